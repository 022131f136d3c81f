/*
 * Connects BlackListFragment to its layout. The constructor looks up rvStrategy and tvAddStrategy
 * in the root view, throwing if either is missing, and routes tvAddStrategy taps through a
 * debouncing listener to the fragment's onClick. unbind undoes this and may be called once.
 */
package com.zy.remote_guardian_parents.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zy.remote_guardian_parents.R;

public class BlackListFragment_ViewBinding implements Unbinder {
  private BlackListFragment target;

  private View tvAddStrategyView;

  public BlackListFragment_ViewBinding(final BlackListFragment target, View source) {
    this.target = target;

    View view;
    target.rvStrategy = Utils.findRequiredViewAsType(source, R.id.rvStrategy, "field 'rvStrategy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvAddStrategy, "method 'onClick'");
    tvAddStrategyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BlackListFragment target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStrategy = null;

    // Detaching the listener drops the click handler's reference to the fragment.
    tvAddStrategyView.setOnClickListener(null);
    tvAddStrategyView = null;
  }
}
