/*
 * Butter Knife binding for InviteFriendsActivity. It looks up five views from the decor view, or
 * from a given root, and assigns them to the activity's fields. It also wires the share view's
 * clicks to the activity's onClick. unbind nulls the fields and detaches the click listener, and
 * it can run only once.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zy.remote_guardian_parents.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvShareView;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.ivDes = Utils.findRequiredViewAsType(source, R.id.ivDes, "field 'ivDes'", ImageView.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rvRecord, "field 'rvRecord'", RecyclerView.class);
    target.tvVipNum = Utils.findRequiredViewAsType(source, R.id.tvVipNum, "field 'tvVipNum'", TextView.class);
    target.tvBindNum = Utils.findRequiredViewAsType(source, R.id.tvBindNum, "field 'tvBindNum'", TextView.class);
    target.tvRegisterNum = Utils.findRequiredViewAsType(source, R.id.tvRegisterNum, "field 'tvRegisterNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'onClick'");
    tvShareView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap opens the share
    // dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view along, and onClick checks its id before acting.
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDes = null;
    target.rvRecord = null;
    target.tvVipNum = null;
    target.tvBindNum = null;
    target.tvRegisterNum = null;

    // Detaches the listener so the view no longer calls into the unbound activity.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
