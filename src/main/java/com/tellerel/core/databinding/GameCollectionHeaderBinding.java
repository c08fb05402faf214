/*
 * Binds a collection header: a title text, three flags that set the visibility of the media
 * container, video player and big image, and a nested game binding for the first game. The setters
 * are abstract; the subclass stores each value and applies them all in one rebind.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tellerel.core.R;

/** Binding for R.layout.game_collection_header: a collection's title, its video or big image and its first game. */
public abstract class GameCollectionHeaderBinding extends ViewDataBinding {
  public final TextView collectionTitle;
  public final View media;
  public final StandardGSYVideoPlayer videoPlayer;
  public final ImageView bigImg;
  public final CollectionGameBinding info;
  protected String mTitle;
  /**
   * Each flag drives one view on its own and none is derived from another. For example, hasMedia
   * false with hasVideo true hides the container while the player itself is still set VISIBLE.
   */
  protected boolean mHasMedia;
  protected boolean mHasVideo;
  protected boolean mImageOnly;

  protected GameCollectionHeaderBinding(View root) {
    super(null, root, 0);
    collectionTitle = root.findViewById(R.id.collectionTitle);
    media = root.findViewById(R.id.media);
    videoPlayer = root.findViewById(R.id.videoPlayer);
    bigImg = root.findViewById(R.id.bigImg);
    // Nested binding over the included view, created once here.
    info = CollectionGameBinding.bind(root.findViewById(R.id.info));
  }

  public abstract void setTitle(String title);

  public abstract void setHasMedia(boolean hasMedia);

  public abstract void setHasVideo(boolean hasVideo);

  public abstract void setImageOnly(boolean imageOnly);

  public String getTitle() {
    return mTitle;
  }

  public boolean getHasMedia() {
    return mHasMedia;
  }

  public boolean getHasVideo() {
    return mHasVideo;
  }

  public boolean getImageOnly() {
    return mImageOnly;
  }

  public static GameCollectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.game_collection_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
