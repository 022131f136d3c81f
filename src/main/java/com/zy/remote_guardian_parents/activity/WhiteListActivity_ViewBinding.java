/*
 * Binds the MagicIndicator tab strip and the ViewPager of WhiteListActivity from a view tree and
 * clears both on unbind, after which the activity must not touch them.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zy.remote_guardian_parents.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WhiteListActivity_ViewBinding implements Unbinder {
  private WhiteListActivity target;

  @UiThread
  public WhiteListActivity_ViewBinding(WhiteListActivity target) {
    // The one-argument form searches the activity window's decor view, so setContentView must have
    // run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhiteListActivity_ViewBinding(WhiteListActivity target, View source) {
    this.target = target;

    // A view that is missing or of another type makes the lookup throw, with the field named in
    // the message.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
  }
}
