package com.zy.remote_guardian_parents.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zy.remote_guardian_parents.R;

/**
 * Binds rvStrategy and routes tvAddStrategy clicks to target.onClick. The clicked view is kept so
 * unbind can detach its listener.
 */
public class AppRestrictionsActivity_ViewBinding implements Unbinder {
  private AppRestrictionsActivity target;

  private View tvAddStrategyView;

  @UiThread
  public AppRestrictionsActivity_ViewBinding(AppRestrictionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppRestrictionsActivity_ViewBinding(final AppRestrictionsActivity target, View source) {
    this.target = target;

    View view;
    target.rvStrategy = Utils.findRequiredViewAsType(source, R.id.rvStrategy, "field 'rvStrategy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvAddStrategy, "method 'onClick'");
    tvAddStrategyView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens the add dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppRestrictionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStrategy = null;

    // Clearing the listener releases its reference to the activity.
    tvAddStrategyView.setOnClickListener(null);
    tvAddStrategyView = null;
  }
}
