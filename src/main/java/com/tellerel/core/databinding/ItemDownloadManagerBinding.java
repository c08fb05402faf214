/*
 * Declares the views of one download manager row and the data bound to them: a DownTaskBean for
 * the name and icon, plus six ObservableFields for speed, download time, status code, select mode,
 * network error and select-all. The constructor looks up each view by id once. The subclass
 * implements the setters and turns the current values into text and visibility on each rebind.
 * Each getter returns whatever was last stored, and null until it is set.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.beans.DownTaskBean;
import com.tellerel.core.views.download.DownloadButton;

/** Binding for R.layout.item_download_manager, one row of the download manager. */
public abstract class ItemDownloadManagerBinding extends ViewDataBinding {
  public final View layout;
  public final CheckBox cbSelect;
  public final ImageView ivIcon;
  public final TextView tvName;
  public final TextView tvSpeed;
  public final TextView tvTime;
  public final TextView tvStatus;
  public final TextView tvError;
  public final DownloadButton downloadButton;
  /**
   * Null until setItem is called; until then the subclass leaves the name and icon untouched.
   */
  protected DownTaskBean mItem;
  protected ObservableField<String> mSpeed;
  protected ObservableField<String> mDownLoadTime;
  /**
   * The subclass reads this as a code: 3 or 7 shows the finished status, and 7 chooses the
   * installed text.
   */
  protected ObservableField<Integer> mDownloadingStatus;
  /**
   * When true, the subclass shows the row's check box.
   */
  protected ObservableField<Boolean> mSelectMode;
  protected ObservableField<Boolean> mNetWorkError;
  /**
   * When true, the subclass checks the row's check box; the value is read again on every rebind.
   */
  protected ObservableField<Boolean> mSelectAll;

  protected ItemDownloadManagerBinding(View root) {
    super(null, root, 0);
    layout = root.findViewById(R.id.layout);
    cbSelect = root.findViewById(R.id.cbSelect);
    ivIcon = root.findViewById(R.id.ivIcon);
    tvName = root.findViewById(R.id.tvName);
    tvSpeed = root.findViewById(R.id.tvSpeed);
    tvTime = root.findViewById(R.id.tvTime);
    tvStatus = root.findViewById(R.id.tvStatus);
    tvError = root.findViewById(R.id.tvError);
    downloadButton = root.findViewById(R.id.downloadButton);
  }

  public abstract void setItem(DownTaskBean item);

  public abstract void setSpeed(ObservableField<String> speed);

  public abstract void setDownLoadTime(ObservableField<String> downLoadTime);

  public abstract void setDownloadingStatus(ObservableField<Integer> downloadingStatus);

  public abstract void setSelectMode(ObservableField<Boolean> selectMode);

  public abstract void setNetWorkError(ObservableField<Boolean> netWorkError);

  public abstract void setSelectAll(ObservableField<Boolean> selectAll);

  public DownTaskBean getItem() {
    return mItem;
  }

  public ObservableField<String> getSpeed() {
    return mSpeed;
  }

  public ObservableField<String> getDownLoadTime() {
    return mDownLoadTime;
  }

  public ObservableField<Integer> getDownloadingStatus() {
    return mDownloadingStatus;
  }

  public ObservableField<Boolean> getSelectMode() {
    return mSelectMode;
  }

  public ObservableField<Boolean> getNetWorkError() {
    return mNetWorkError;
  }

  public ObservableField<Boolean> getSelectAll() {
    return mSelectAll;
  }
}
