/*
 * Connects MeFragment to its inflated layout: the constructor finds each required view, casts it
 * into the fragment's field, and hooks the clickable ones to MeFragment.onClick. It keeps its own
 * reference to each clickable view so that unbind can detach the listeners and null the fragment's
 * fields afterwards. Construction must happen after the layout exists, and unbind may run only
 * once per binding.
 */
package com.zy.remote_guardian_parents.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.plw.commonlibrary.view.weigit.BoldTextView;
import com.zy.remote_guardian_parents.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null value is what lets unbind detect a
   * second call.
   */
  private MeFragment target;

  /**
   * Held only so unbind can reach the clickable views again; several of them, such as
   * tvHelpFeedback and reInvite, have no field in MeFragment.
   */
  private View ivExitClickable;
  private View tvVipGoClickable;
  private View tvFreeVipClickable;
  private View tvExitClickable;
  private View tvLoginClickable;
  private View tvHelpFeedbackClickable;
  private View tvXyClickable;
  private View tvAboutClickable;
  private View tvUserXyClickable;
  private View tvShareClickable;
  private View reInviteClickable;
  private View tvBindDeviceClickable;

  /**
   * Each lookup fails at once if the id is missing from source or has the wrong type, and the
   * quoted text names the field or method that needed it for the error message.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.rvBindDevice = Utils.findRequiredViewAsType(source, R.id.rvBindDevice, "field 'rvBindDevice'", RecyclerView.class);
    target.btUserName = Utils.findRequiredViewAsType(source, R.id.btUserName, "field 'btUserName'", BoldTextView.class);
    // For views that are both fields and click targets, one lookup serves both: the view is cast
    // into the field, stored for unbind, and given a click listener.
    view = Utils.findRequiredView(source, R.id.ivExit, "field 'ivExit' and method 'onClick'");
    target.ivExit = Utils.castView(view, R.id.ivExit, "field 'ivExit'", ImageView.class);
    ivExitClickable = view;
    // The debouncing listener drops quick repeat taps before forwarding to onClick, so one tap
    // cannot open the same screen twice; every click target forwards to the same onClick, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVipGo, "field 'tvVipGo' and method 'onClick'");
    target.tvVipGo = Utils.castView(view, R.id.tvVipGo, "field 'tvVipGo'", TextView.class);
    tvVipGoClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVipIcon = Utils.findRequiredViewAsType(source, R.id.ivVipIcon, "field 'ivVipIcon'", ImageView.class);
    target.tvVipDes = Utils.findRequiredViewAsType(source, R.id.tvVipDes, "field 'tvVipDes'", TextView.class);
    target.ivVipBg = Utils.findRequiredViewAsType(source, R.id.ivVipBg, "field 'ivVipBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvFreeVip, "field 'tvFreeVip' and method 'onClick'");
    target.tvFreeVip = Utils.castView(view, R.id.tvFreeVip, "field 'tvFreeVip'", TextView.class);
    tvFreeVipClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.ivLine, "field 'ivLine'", ImageView.class);
    target.ivInviteBanner = Utils.findRequiredViewAsType(source, R.id.ivInviteBanner, "field 'ivInviteBanner'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvExit, "field 'tvExit' and method 'onClick'");
    target.tvExit = Utils.castView(view, R.id.tvExit, "field 'tvExit'", TextView.class);
    tvExitClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views have click handling but no field, so findRequiredView is used without a cast and
    // only the click reference is kept.
    view = Utils.findRequiredView(source, R.id.tvHelpFeedback, "method 'onClick'");
    tvHelpFeedbackClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvXy, "method 'onClick'");
    tvXyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAbout, "method 'onClick'");
    tvAboutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserXy, "method 'onClick'");
    tvUserXyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'onClick'");
    tvShareClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reInvite, "method 'onClick'");
    reInviteClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBindDevice, "method 'onClick'");
    tvBindDeviceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases every view reference that the constructor set so the fragment does not keep the old
   * layout alive after its views are destroyed.
   */
  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBindDevice = null;
    target.btUserName = null;
    target.ivExit = null;
    target.tvVipGo = null;
    target.ivVipIcon = null;
    target.tvVipDes = null;
    target.ivVipBg = null;
    target.tvFreeVip = null;
    target.ivLine = null;
    target.ivInviteBanner = null;
    target.tvExit = null;
    target.tvLogin = null;

    // Listeners are cleared before the references are dropped, so a late click cannot reach a
    // fragment whose view fields are already null.
    ivExitClickable.setOnClickListener(null);
    ivExitClickable = null;
    tvVipGoClickable.setOnClickListener(null);
    tvVipGoClickable = null;
    tvFreeVipClickable.setOnClickListener(null);
    tvFreeVipClickable = null;
    tvExitClickable.setOnClickListener(null);
    tvExitClickable = null;
    tvLoginClickable.setOnClickListener(null);
    tvLoginClickable = null;
    tvHelpFeedbackClickable.setOnClickListener(null);
    tvHelpFeedbackClickable = null;
    tvXyClickable.setOnClickListener(null);
    tvXyClickable = null;
    tvAboutClickable.setOnClickListener(null);
    tvAboutClickable = null;
    tvUserXyClickable.setOnClickListener(null);
    tvUserXyClickable = null;
    tvShareClickable.setOnClickListener(null);
    tvShareClickable = null;
    reInviteClickable.setOnClickListener(null);
    reInviteClickable = null;
    tvBindDeviceClickable.setOnClickListener(null);
    tvBindDeviceClickable = null;
  }
}
