/*
 * Binds the flContent frame layout of UserSurveyActivity from a view tree and clears it again on
 * unbind. Binding must happen before the activity reads flContent, and unbind may run only once.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zy.remote_guardian_parents.R;

public class UserSurveyActivity_ViewBinding implements Unbinder {
  private UserSurveyActivity target;

  @UiThread
  public UserSurveyActivity_ViewBinding(UserSurveyActivity target) {
    // With no root given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSurveyActivity_ViewBinding(UserSurveyActivity target, View source) {
    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSurveyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
  }
}
