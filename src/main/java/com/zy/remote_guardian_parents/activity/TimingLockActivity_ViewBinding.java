/*
 * Binds TimingLockActivity's views. It looks up the list and the add button in the given root,
 * keeps the button so unbind can clear its listener, and forwards clicks to the activity's
 * onClick. unbind may run only once, because target is nulled on the first call and a second call
 * throws.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zy.remote_guardian_parents.R;

public class TimingLockActivity_ViewBinding implements Unbinder {
  private TimingLockActivity target;

  private View tvAddLockView;

  public TimingLockActivity_ViewBinding(TimingLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimingLockActivity_ViewBinding(final TimingLockActivity target, View source) {
    this.target = target;

    View view;
    target.rvLock = Utils.findRequiredViewAsType(source, R.id.rvLock, "field 'rvLock'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvAddLock, "method 'onClick'");
    tvAddLockView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimingLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLock = null;

    tvAddLockView.setOnClickListener(null);
    tvAddLockView = null;
  }
}
