/*
 * Wires the fragment's views and click handler for ButterKnife. The constructor finds each view by
 * id in source, casts it and stores it in the fragment's field. For five ids it installs a
 * DebouncingOnClickListener that forwards to onClick. unbind reverses both steps, and a required
 * view missing from the layout makes binding fail.
 */
package com.zy.remote_guardian_parents.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.plw.commonlibrary.view.weigit.BoldTextView;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.widget.FoldingLayout;

public class ScreenshotsFragment_ViewBinding implements Unbinder {
  private ScreenshotsFragment target;

  /**
   * Kept so unbind can detach the listeners; for tvHistFile and ivEnd these are the only
   * references, since the fragment has no field for them.
   */
  private View ivStartView;

  private View ivjgPlayView;

  private View reImgView;

  private View tvHistFileView;

  private View ivEndView;

  public ScreenshotsFragment_ViewBinding(ScreenshotsFragment target, View source) {
    this.target = target;

    View view;
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
    target.llEnd = Utils.findRequiredViewAsType(source, R.id.llEnd, "field 'llEnd'", LinearLayout.class);
    target.llStart = Utils.findRequiredViewAsType(source, R.id.llStart, "field 'llStart'", LinearLayout.class);
    target.foldingLayout = Utils.findRequiredViewAsType(source, R.id.foldingLayout, "field 'foldingLayout'", FoldingLayout.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.ivText = Utils.findRequiredViewAsType(source, R.id.ivText, "field 'ivText'", ImageView.class);
    // ivStart is both a field and a click target, so it is found generically and then cast, rather
    // than found with findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.ivStart, "field 'ivStart' and method 'onClick'");
    target.ivStart = Utils.castView(view, R.id.ivStart, "field 'ivStart'", ImageView.class);
    ivStartView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread runs,
    // so a fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStartTxt = Utils.findRequiredViewAsType(source, R.id.tvStartTxt, "field 'tvStartTxt'", BoldTextView.class);
    view = Utils.findRequiredView(source, R.id.ivjgPlay, "field 'ivjgPlay' and method 'onClick'");
    target.ivjgPlay = Utils.castView(view, R.id.ivjgPlay, "field 'ivjgPlay'", ImageView.class);
    ivjgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reImg, "field 'reImg' and method 'onClick'");
    target.reImg = Utils.castView(view, R.id.reImg, "field 'reImg'", RelativeLayout.class);
    reImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvHistFile is bound only for clicks and is never assigned to a fragment field.
    view = Utils.findRequiredView(source, R.id.tvHistFile, "method 'onClick'");
    tvHistFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEnd, "method 'onClick'");
    ivEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling target first makes a second unbind throw. Clearing the fields and listeners leaves the
   * fragment and the views with no references to each other.
   */
  @Override
  public void unbind() {
    ScreenshotsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentTime = null;
    target.llEnd = null;
    target.llStart = null;
    target.foldingLayout = null;
    target.ivPlay = null;
    target.ivText = null;
    target.ivStart = null;
    target.tvStartTxt = null;
    target.ivjgPlay = null;
    target.reImg = null;

    ivStartView.setOnClickListener(null);
    ivStartView = null;
    ivjgPlayView.setOnClickListener(null);
    ivjgPlayView = null;
    reImgView.setOnClickListener(null);
    reImgView = null;
    tvHistFileView.setOnClickListener(null);
    tvHistFileView = null;
    ivEndView.setOnClickListener(null);
    ivEndView = null;
  }
}
