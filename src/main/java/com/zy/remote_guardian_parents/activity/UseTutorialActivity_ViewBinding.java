/*
 * Finds the required StyledPlayerView in the activity's root and assigns it to plVideo. unbind
 * clears that field and throws if it is called a second time, since target is nulled on the first
 * call.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zy.remote_guardian_parents.R;

public class UseTutorialActivity_ViewBinding implements Unbinder {
  private UseTutorialActivity target;

  public UseTutorialActivity_ViewBinding(UseTutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UseTutorialActivity_ViewBinding(UseTutorialActivity target, View source) {
    this.target = target;

    target.plVideo = Utils.findRequiredViewAsType(source, R.id.plVideo, "field 'plVideo'", StyledPlayerView.class);
  }

  @Override
  public void unbind() {
    UseTutorialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plVideo = null;
  }
}
