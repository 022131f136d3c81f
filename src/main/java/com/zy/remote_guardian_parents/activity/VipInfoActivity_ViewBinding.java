/*
 * Binds the list and the two image views of VipInfoActivity from a view tree and routes clicks on
 * tvGo to the activity's onClick. Unbind undoes all of it. tvGo is kept in a field only so that
 * unbind can detach its listener.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zy.remote_guardian_parents.R;

public class VipInfoActivity_ViewBinding implements Unbinder {
  private VipInfoActivity target;

  private View tvGo;

  @UiThread
  public VipInfoActivity_ViewBinding(VipInfoActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipInfoActivity_ViewBinding(final VipInfoActivity target, View source) {
    this.target = target;

    View view;
    target.rvVip = Utils.findRequiredViewAsType(source, R.id.rvVip, "field 'rvVip'", RecyclerView.class);
    target.ivVipDes = Utils.findRequiredViewAsType(source, R.id.ivVipDes, "field 'ivVipDes'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvGo, "method 'onClick'");
    tvGo = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched and
    // the main thread moves on, so a quick double tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipInfoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVip = null;
    target.ivVipDes = null;
    target.ivVip = null;

    tvGo.setOnClickListener(null);
    tvGo = null;
  }
}
