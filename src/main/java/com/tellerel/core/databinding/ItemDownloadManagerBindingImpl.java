/*
 * Each setter stores its input and requests a rebind. executeBindings then reads all inputs
 * together: it loads the name and icon, and it works out the status, speed, time, error and
 * selection views from the current field values.
 */
package com.tellerel.core.databinding;

import android.view.View;

import androidx.databinding.ObservableField;

import com.tellerel.core.R;
import com.tellerel.core.beans.DownTaskBean;
import com.tellerel.core.utils.image.ImageLoader;

public class ItemDownloadManagerBindingImpl extends ItemDownloadManagerBinding {

  public ItemDownloadManagerBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setItem(DownTaskBean item) {
    mItem = item;
    requestRebind();
  }

  @Override
  public void setSpeed(ObservableField<String> speed) {
    mSpeed = observe(speed);
    requestRebind();
  }

  @Override
  public void setDownLoadTime(ObservableField<String> downLoadTime) {
    mDownLoadTime = observe(downLoadTime);
    requestRebind();
  }

  @Override
  public void setDownloadingStatus(ObservableField<Integer> downloadingStatus) {
    mDownloadingStatus = observe(downloadingStatus);
    requestRebind();
  }

  @Override
  public void setSelectMode(ObservableField<Boolean> selectMode) {
    mSelectMode = observe(selectMode);
    requestRebind();
  }

  @Override
  public void setNetWorkError(ObservableField<Boolean> netWorkError) {
    mNetWorkError = observe(netWorkError);
    requestRebind();
  }

  @Override
  public void setSelectAll(ObservableField<Boolean> selectAll) {
    mSelectAll = observe(selectAll);
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The name and icon are refreshed only when an item is set; the rest of the row binds even
    // without one.
    if (mItem != null) {
      tvName.setText(mItem.getName());
      ImageLoader.load(ivIcon.getContext(), ivIcon, mItem.getIcon(), null);
    }
    tvSpeed.setText(value(mSpeed));
    tvTime.setText(value(mDownLoadTime));
    Integer status = value(mDownloadingStatus);
    // Example: status 3 makes done true, so the status text shows and speed and time hide; status
    // 5 or null keeps speed and time visible.
    boolean done = status != null && (status == 3 || status == 7);
    // The text is set even while the view is hidden: 7 chooses the installed string, and any other
    // value, null included, chooses the finish string.
    tvStatus.setText(status != null && status == 7 ? R.string.download_status_installed : R.string.download_status_finish);
    tvStatus.setVisibility(done ? View.VISIBLE : View.GONE);
    tvSpeed.setVisibility(done ? View.GONE : View.VISIBLE);
    tvTime.setVisibility(done ? View.GONE : View.VISIBLE);
    tvError.setVisibility(Boolean.TRUE.equals(value(mNetWorkError)) ? View.VISIBLE : View.GONE);
    cbSelect.setVisibility(Boolean.TRUE.equals(value(mSelectMode)) ? View.VISIBLE : View.GONE);
    cbSelect.setChecked(Boolean.TRUE.equals(value(mSelectAll)));
  }

  /**
   * Reads a field that may not have been set yet, returning null instead of failing; the
   * Boolean.TRUE.equals checks then treat that null as false.
   */
  private static <T> T value(ObservableField<T> field) {
    return field == null ? null : field.get();
  }
}
