/*
 * Looks up the nine views of ChildDetailsActivity by id and assigns them to its fields, failing if
 * a view is missing or of the wrong type; unbind() later sets those fields back to null.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.plw.commonlibrary.view.weigit.BoldTextView;
import com.zy.remote_guardian_parents.R;

public class ChildDetailsActivity_ViewBinding implements Unbinder {
  private ChildDetailsActivity target;

  public ChildDetailsActivity_ViewBinding(ChildDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be inflated when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChildDetailsActivity_ViewBinding(ChildDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted string names the field in that error.
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", EditText.class);
    target.tvBothDay = Utils.findRequiredViewAsType(source, R.id.tvBothDay, "field 'tvBothDay'", TextView.class);
    target.tvGkStatus = Utils.findRequiredViewAsType(source, R.id.tvGkStatus, "field 'tvGkStatus'", BoldTextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tvModel, "field 'tvModel'", TextView.class);
    target.tvLwTime = Utils.findRequiredViewAsType(source, R.id.tvLwTime, "field 'tvLwTime'", BoldTextView.class);
    target.tvFzfw = Utils.findRequiredViewAsType(source, R.id.tvFzfw, "field 'tvFzfw'", BoldTextView.class);
    target.tvDeviceManager = Utils.findRequiredViewAsType(source, R.id.tvDeviceManager, "field 'tvDeviceManager'", BoldTextView.class);
    target.tvUnbind = Utils.findRequiredViewAsType(source, R.id.tvUnbind, "field 'tvUnbind'", BoldTextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildDetailsActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNick = null;
    target.tvBothDay = null;
    target.tvGkStatus = null;
    target.tvModel = null;
    target.tvLwTime = null;
    target.tvFzfw = null;
    target.tvDeviceManager = null;
    target.tvUnbind = null;
    target.tvUpdate = null;
  }
}
