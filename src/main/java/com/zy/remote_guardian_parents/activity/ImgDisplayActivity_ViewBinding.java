/*
 * Butter Knife binding for ImgDisplayActivity. It looks up the banner and the two text views by id
 * and assigns them to the activity's fields, and unbind nulls them again. findRequiredViewAsType
 * throws if a view is missing or has the wrong type.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.zy.remote_guardian_parents.R;

public class ImgDisplayActivity_ViewBinding implements Unbinder {
  private ImgDisplayActivity target;

  @UiThread
  public ImgDisplayActivity_ViewBinding(ImgDisplayActivity target) {
    // With no source view given, the lookup root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgDisplayActivity_ViewBinding(ImgDisplayActivity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgDisplayActivity target = this.target;
    // A second unbind call fails, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvSize = null;
    target.tvTime = null;
  }
}
