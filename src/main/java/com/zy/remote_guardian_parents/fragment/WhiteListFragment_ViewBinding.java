/*
 * Binds the fragment's RecyclerView and add-button fields to views in the inflated layout,
 * throwing if either id is missing. unbind nulls both fields and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.zy.remote_guardian_parents.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zy.remote_guardian_parents.R;

public class WhiteListFragment_ViewBinding implements Unbinder {
  private WhiteListFragment target;

  public WhiteListFragment_ViewBinding(WhiteListFragment target, View source) {
    this.target = target;

    target.rvWhiteList = Utils.findRequiredViewAsType(source, R.id.rvWhiteList, "field 'rvWhiteList'", RecyclerView.class);
    target.tvAddApps = Utils.findRequiredViewAsType(source, R.id.tvAddApps, "field 'tvAddApps'", TextView.class);
  }

  @Override
  public void unbind() {
    WhiteListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWhiteList = null;
    target.tvAddApps = null;
  }
}
