/*
 * Gives the common web screen fields for its bridge web view, status view, root layout, close
 * icon, action button and title. Each is found by id once from the inflated root.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.views.StatusView;

import wendu.dsbridge.DWebView;

/** Binding for R.layout.activity_common_web. */
public abstract class ActivityCommonWebBinding extends ViewDataBinding {
  public final DWebView webView;
  public final StatusView statusView;
  public final ConstraintLayout clRoot;
  public final ImageView ivClose;
  public final TextView tvActionButton;
  public final TextView tvTitle;

  protected ActivityCommonWebBinding(View root) {
    super(null, root, 0);
    // Typed as dsbridge's DWebView, so callers get its bridge methods without a cast.
    webView = root.findViewById(R.id.web_view);
    statusView = root.findViewById(R.id.status_view);
    // A ConstraintLayout type lets callers change constraints on the root without casting.
    clRoot = root.findViewById(R.id.cl_root);
    ivClose = root.findViewById(R.id.iv_close);
    tvActionButton = root.findViewById(R.id.tv_action_button);
    tvTitle = root.findViewById(R.id.tv_title);
  }
}
