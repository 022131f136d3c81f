/*
 * Connects a ScreenshotsShareDetailsActivity to its views. The constructor finds the seventeen
 * required views by id, casts each one and assigns it to the matching activity field. It also
 * attaches debounced click listeners to the save and share rows, and both listeners call the
 * activity's onClick. The activity's view fields stay null until this constructor has run. unbind
 * clears the fields and listeners so the activity no longer holds its views, and throws if called
 * twice.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zy.remote_guardian_parents.R;

public class ScreenshotsShareDetailsActivity_ViewBinding implements Unbinder {
    private ScreenshotsShareDetailsActivity target;

    private View llDownView;
    private View llShareView;

    public ScreenshotsShareDetailsActivity_ViewBinding(ScreenshotsShareDetailsActivity target) {
        // Searching from the window's decor view lets any view in the activity content be found.
        this(target, target.getWindow().getDecorView());
    }

    public ScreenshotsShareDetailsActivity_ViewBinding(final ScreenshotsShareDetailsActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class throws here, naming the field in the message,
        // so a layout change fails at bind time rather than later as a null field.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
        target.reShareContent = Utils.findRequiredViewAsType(source, R.id.reShareContent, "field 'reShareContent'", RelativeLayout.class);
        target.ivImg02_01 = Utils.findRequiredViewAsType(source, R.id.ivImg02_01, "field 'ivImg02_01'", ImageView.class);
        target.ivImg02_02 = Utils.findRequiredViewAsType(source, R.id.ivImg02_02, "field 'ivImg02_02'", ImageView.class);
        target.llImg02 = Utils.findRequiredViewAsType(source, R.id.llImg02, "field 'llImg02'", LinearLayout.class);
        target.llImg03 = Utils.findRequiredViewAsType(source, R.id.llImg03, "field 'llImg03'", LinearLayout.class);
        target.ivImg03_01 = Utils.findRequiredViewAsType(source, R.id.ivImg03_01, "field 'ivImg03_01'", ImageView.class);
        target.ivImg03_02 = Utils.findRequiredViewAsType(source, R.id.ivImg03_02, "field 'ivImg03_02'", ImageView.class);
        target.ivImg03_03 = Utils.findRequiredViewAsType(source, R.id.ivImg03_03, "field 'ivImg03_03'", ImageView.class);
        target.llImg04 = Utils.findRequiredViewAsType(source, R.id.llImg04, "field 'llImg04'", LinearLayout.class);
        target.ivImg04_01 = Utils.findRequiredViewAsType(source, R.id.ivImg04_01, "field 'ivImg04_01'", ImageView.class);
        target.ivImg04_02 = Utils.findRequiredViewAsType(source, R.id.ivImg04_02, "field 'ivImg04_02'", ImageView.class);
        target.ivImg04_03 = Utils.findRequiredViewAsType(source, R.id.ivImg04_03, "field 'ivImg04_03'", ImageView.class);
        target.ivImg04_04 = Utils.findRequiredViewAsType(source, R.id.ivImg04_04, "field 'ivImg04_04'", ImageView.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
        // llDown and llShare have no activity field; their views are kept in this object only so
        // unbind can detach the listeners.
        view = Utils.findRequiredView(source, R.id.llDown, "method 'onClick'");
        llDownView = view;
        // The debounced listener drops rapid repeated taps before they reach onClick and its
        // permission request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llShare, "method 'onClick'");
        llShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ScreenshotsShareDetailsActivity target = this.target;
        // A cleared target means unbind already ran, so a second call throws instead of touching
        // the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each of the seventeen fields assigned in the constructor, so the activity keeps no
        // references to its views.
        target.tvTime = null;
        target.ivImg = null;
        target.ivQrCode = null;
        target.reShareContent = null;
        target.ivImg02_01 = null;
        target.ivImg02_02 = null;
        target.llImg02 = null;
        target.llImg03 = null;
        target.ivImg03_01 = null;
        target.ivImg03_02 = null;
        target.ivImg03_03 = null;
        target.llImg04 = null;
        target.ivImg04_01 = null;
        target.ivImg04_02 = null;
        target.ivImg04_03 = null;
        target.ivImg04_04 = null;
        target.llInfo = null;

        // Removing the listeners before dropping the references means the views no longer call
        // back into the old activity.
        llDownView.setOnClickListener(null);
        llDownView = null;
        llShareView.setOnClickListener(null);
        llShareView = null;
    }
}
