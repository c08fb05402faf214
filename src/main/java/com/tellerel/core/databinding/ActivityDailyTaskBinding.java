/*
 * Holds the daily task screen's views: a back view, the done and total counters, tv0, a progress
 * bar and two task lists, rvJichu and rvRenzheng. Each is found by id once. The inflate factory
 * builds the layout without a parent and returns the binding for the caller to attach.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.activity_daily_task. */
public abstract class ActivityDailyTaskBinding extends ViewDataBinding {
  public final View back;
  public final TextView tvDone;
  public final TextView tvTotal;
  public final TextView tv0;
  public final ProgressBar progressBar;
  public final RecyclerView rvJichu;
  public final RecyclerView rvRenzheng;

  /**
   * Zero observed fields: the counters, progress and lists are filled by the screen, not by this
   * binding.
   */
  protected ActivityDailyTaskBinding(View root) {
    super(null, root, 0);
    back = root.findViewById(R.id.back);
    tvDone = root.findViewById(R.id.tvDone);
    tvTotal = root.findViewById(R.id.tvTotal);
    tv0 = root.findViewById(R.id.tv0);
    progressBar = root.findViewById(R.id.progressBar);
    rvJichu = root.findViewById(R.id.rvJichu);
    rvRenzheng = root.findViewById(R.id.rvRenzheng);
  }

  public static ActivityDailyTaskBinding inflate(LayoutInflater inflater) {
    // Null parent and attachToRoot false, so the caller attaches the root and no parent layout
    // params apply.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_daily_task, null, false, DataBindingUtil.getDefaultComponent());
  }
}
