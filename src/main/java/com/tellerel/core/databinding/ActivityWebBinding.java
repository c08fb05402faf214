/*
 * Holds every view of the in-app web screen. These are the root and content layouts, a title bar,
 * the bridge web view with its progress bar, a close button and a container for custom views.
 * There is also a second top bar with its own status bar space, back view, icon and title. inflate
 * builds the layout detached so the screen can set the root as its content.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.uicustom.TitleLayout;

import wendu.dsbridge.DWebView;

/** Binding for R.layout.activity_web. */
public abstract class ActivityWebBinding extends ViewDataBinding {
  public final View rootLayout;
  public final View contentLayout;
  public final TitleLayout titleLayout;
  public final DWebView webView;
  public final ProgressBar progressBar;
  public final View closeButton;
  public final ViewGroup customViewContainer;
  public final View topBarLayout;
  public final View topBar;
  public final View statusBarSpace;
  public final View topBarBack;
  public final ImageView topBarIcon;
  public final TextView topBarTitle;

  protected ActivityWebBinding(View root) {
    super(null, root, 0);
    // The root is itself the root layout, so rootLayout and getRoot() return the same view without
    // a lookup.
    rootLayout = root;
    contentLayout = root.findViewById(R.id.content_layout);
    titleLayout = root.findViewById(R.id.title_layout);
    webView = root.findViewById(R.id.web_view);
    progressBar = root.findViewById(R.id.progress_bar);
    closeButton = root.findViewById(R.id.close_button);
    // Typed as ViewGroup so callers can add or remove child views without a cast.
    customViewContainer = root.findViewById(R.id.custom_view_container);
    // The second top bar is separate from titleLayout; the screen decides which of the two to
    // show.
    topBarLayout = root.findViewById(R.id.top_bar_layout);
    topBar = root.findViewById(R.id.top_bar);
    statusBarSpace = root.findViewById(R.id.status_bar_space);
    topBarBack = root.findViewById(R.id.top_bar_back);
    topBarIcon = root.findViewById(R.id.top_bar_icon);
    topBarTitle = root.findViewById(R.id.top_bar_title);
  }

  public static ActivityWebBinding inflate(LayoutInflater inflater) {
    // Null parent and attachToRoot false, so no parent layout params are applied and the caller
    // attaches the root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_web, null, false, DataBindingUtil.getDefaultComponent());
  }
}
