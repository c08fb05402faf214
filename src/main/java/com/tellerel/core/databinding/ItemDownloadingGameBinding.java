/*
 * Holds the views of a played-game row (icon, name, number, two tags with their separator points,
 * and a download button) together with the UserPlayingGameVo and a divider flag that the subclass
 * binds into them. The constructor looks up the views by id, and inflate builds the row with the
 * default binding component.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.beans.UserPlayingGameVo;
import com.tellerel.core.views.download.DownloadButton;

/** Binding for R.layout.item_downloading_game: a played game (its game-info include) with its download button. */
public abstract class ItemDownloadingGameBinding extends ViewDataBinding {
  public final View divider;
  public final ImageView gameIcon;
  public final TextView gameName;
  public final TextView gameNumber;
  /**
   * Separator shown before the first tag when the game asks for it; secondPoint does the same for
   * the second tag.
   */
  public final View firstPoint;
  public final TextView gameTag1;
  public final View secondPoint;
  public final TextView gameTag2;
  public final DownloadButton downloadButton;
  protected UserPlayingGameVo mDataBean;
  /**
   * Starts as false, so the divider stays hidden until setShowDivider(true) is called.
   */
  protected boolean mShowDivider;

  protected ItemDownloadingGameBinding(View root) {
    super(null, root, 0);
    divider = root.findViewById(R.id.divider);
    gameIcon = root.findViewById(R.id.gameIcon);
    gameName = root.findViewById(R.id.gameName);
    gameNumber = root.findViewById(R.id.gameNumber);
    firstPoint = root.findViewById(R.id.firstPoint);
    gameTag1 = root.findViewById(R.id.gameTag1);
    secondPoint = root.findViewById(R.id.secondPoint);
    gameTag2 = root.findViewById(R.id.gameTag2);
    downloadButton = root.findViewById(R.id.downloadButton);
  }

  public abstract void setDataBean(UserPlayingGameVo dataBean);

  public abstract void setShowDivider(boolean showDivider);

  public UserPlayingGameVo getDataBean() {
    return mDataBean;
  }

  public boolean getShowDivider() {
    return mShowDivider;
  }

  public static ItemDownloadingGameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was registered with DataBindingUtil, which
    // may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_downloading_game, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
