/*
 * Butter Knife binding for SystemUseLimitActivity. The constructor looks up rvStrategy and the
 * add-strategy view, throwing if either is missing, and routes debounced clicks on the add view to
 * onClick. unbind clears the field and the listener, and a second call throws.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zy.remote_guardian_parents.R;

public class SystemUseLimitActivity_ViewBinding implements Unbinder {
  private SystemUseLimitActivity target;

  private View tvAddStrategyView;

  public SystemUseLimitActivity_ViewBinding(SystemUseLimitActivity target) {
    // Uses the window's decor view as the root, so both ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SystemUseLimitActivity_ViewBinding(final SystemUseLimitActivity target, View source) {
    this.target = target;

    View view;
    target.rvStrategy = Utils.findRequiredViewAsType(source, R.id.rvStrategy, "field 'rvStrategy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvAddStrategy, "method 'onClick'");
    tvAddStrategyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SystemUseLimitActivity target = this.target;
    // target doubles as the bound flag. Clearing it first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStrategy = null;

    tvAddStrategyView.setOnClickListener(null);
    tvAddStrategyView = null;
  }
}
