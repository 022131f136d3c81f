package com.zy.remote_guardian_parents.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.plw.commonlibrary.view.weigit.BoldTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zy.remote_guardian_parents.R;

/**
 * Wires the HomeFragment views to the fragment_home layout and sends four click targets to
 * onClick. ivBindMore and ivKefu get a listener but no field.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;
  private View tvDeviceNameClickable;
  private View tvBindClickable;
  private View ivBindMoreClickable;
  private View ivKefuClickable;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.requestLayout = Utils.findRequiredViewAsType(source, R.id.requestLayout, "field 'requestLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDeviceName, "field 'tvDeviceName' and method 'onClick'");
    target.tvDeviceName = Utils.castView(view, R.id.tvDeviceName, "field 'tvDeviceName'", BoldTextView.class);
    tvDeviceNameClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvConnectedTime = Utils.findRequiredViewAsType(source, R.id.tvConnectedTime, "field 'tvConnectedTime'", BoldTextView.class);
    target.llDl = Utils.findRequiredViewAsType(source, R.id.llDl, "field 'llDl'", LinearLayout.class);
    target.tvElectricQuantity = Utils.findRequiredViewAsType(source, R.id.tvElectricQuantity, "field 'tvElectricQuantity'", BoldTextView.class);
    target.tvGkStatus = Utils.findRequiredViewAsType(source, R.id.tvGkStatus, "field 'tvGkStatus'", BoldTextView.class);
    target.llGkStatus = Utils.findRequiredViewAsType(source, R.id.llGkStatus, "field 'llGkStatus'", LinearLayout.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", BoldTextView.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rvMenu, "field 'rvMenu'", RecyclerView.class);
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rvMore, "field 'rvMore'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.rvAppUse = Utils.findRequiredViewAsType(source, R.id.rvAppUse, "field 'rvAppUse'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvBind, "field 'tvBind' and method 'onClick'");
    target.tvBind = Utils.castView(view, R.id.tvBind, "field 'tvBind'", BoldTextView.class);
    tvBindClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLockStatus = Utils.findRequiredViewAsType(source, R.id.tvLockStatus, "field 'tvLockStatus'", BoldTextView.class);
    target.llLockStatus = Utils.findRequiredViewAsType(source, R.id.llLockStatus, "field 'llLockStatus'", LinearLayout.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.ivLock, "field 'ivLock'", ImageView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", LinearLayout.class);
    target.llLastNetWork = Utils.findRequiredViewAsType(source, R.id.llLastNetWork, "field 'llLastNetWork'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBindMore, "method 'onClick'");
    ivBindMoreClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivKefu, "method 'onClick'");
    ivKefuClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestLayout = null;
    target.tvDeviceName = null;
    target.tvConnectedTime = null;
    target.llDl = null;
    target.tvElectricQuantity = null;
    target.tvGkStatus = null;
    target.llGkStatus = null;
    target.tvTotalTime = null;
    target.rvMenu = null;
    target.rvMore = null;
    target.llTop = null;
    target.rvAppUse = null;
    target.tvBind = null;
    target.tvLockStatus = null;
    target.llLockStatus = null;
    target.ivLock = null;
    target.llMore = null;
    target.llLastNetWork = null;

    tvDeviceNameClickable.setOnClickListener(null);
    tvDeviceNameClickable = null;
    tvBindClickable.setOnClickListener(null);
    tvBindClickable = null;
    ivBindMoreClickable.setOnClickListener(null);
    ivBindMoreClickable = null;
    ivKefuClickable.setOnClickListener(null);
    ivKefuClickable = null;
  }
}
