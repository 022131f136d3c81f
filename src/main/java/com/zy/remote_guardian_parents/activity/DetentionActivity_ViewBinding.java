/*
 * Finds ivBg and tvJiaoChen by id for DetentionActivity. It attaches debounced click listeners to
 * tvBind and tvUnBind, both of which call the activity's onClick(View), which switches on the view
 * id. The two clicked views are kept so that unbind() can remove their listeners and clear every
 * reference.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zy.remote_guardian_parents.R;

public class DetentionActivity_ViewBinding implements Unbinder {
  private DetentionActivity target;

  private View tvBindView;

  private View tvUnBindView;

  public DetentionActivity_ViewBinding(DetentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetentionActivity_ViewBinding(final DetentionActivity target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.tvJiaoChen = Utils.findRequiredViewAsType(source, R.id.tvJiaoChen, "field 'tvJiaoChen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBind, "method 'onClick'");
    tvBindView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUnBind, "method 'onClick'");
    tvUnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DetentionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvJiaoChen = null;

    // Removing the listeners drops the references their anonymous classes hold to the activity.
    tvBindView.setOnClickListener(null);
    tvBindView = null;
    tvUnBindView.setOnClickListener(null);
    tvUnBindView = null;
  }
}
