/*
 * Connects BindDeviceActivity's annotated fields to views found under a root view and sends clicks
 * on six views to its onClick. Each click goes through a DebouncingOnClickListener, which
 * suppresses rapid repeat clicks. unbind() undoes all of this, and the stored views make it
 * possible to detach their listeners.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuhart.stepview.StepView;
import com.zy.remote_guardian_parents.R;

public class BindDeviceActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private BindDeviceActivity target;

    /**
     * Views kept only so unbind can remove their click listeners; tvLastTwo, tvYJDown, tvLastThree
     * and tvComplete have no field in the activity.
     */
    private View tvNextOneView;
    private View tvBothDayView;
    private View tvLastTwoView;
    private View tvYJDownView;
    private View tvLastThreeView;
    private View tvCompleteView;

    public BindDeviceActivity_ViewBinding(BindDeviceActivity bindDeviceActivity) {
        // With no root given, lookups search the whole window through its decor view.
        this(bindDeviceActivity, bindDeviceActivity.getWindow().getDecorView());
    }

    public BindDeviceActivity_ViewBinding(BindDeviceActivity target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing from the layout; the string names the
        // field or method in that error.
        target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", StepView.class);
        // One lookup serves two purposes: the view is cast into the activity's field and also
        // receives the click listener.
        View view = Utils.findRequiredView(source, R.id.tvNextOne, "field 'tvNextOne' and method 'onClick'");
        target.tvNextOne = Utils.castView(view, R.id.tvNextOne, "field 'tvNextOne'", TextView.class);
        tvNextOneView = view;
        // All six listeners forward the clicked view, so onClick tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.etNick = Utils.findRequiredViewAsType(source, R.id.etNick, "field 'etNick'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvBothDay, "field 'tvBothDay' and method 'onClick'");
        target.tvBothDay = Utils.castView(view, R.id.tvBothDay, "field 'tvBothDay'", TextView.class);
        tvBothDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.llStepOne = Utils.findRequiredViewAsType(source, R.id.llStepOne, "field 'llStepOne'", LinearLayout.class);
        target.llStepTwo = Utils.findRequiredViewAsType(source, R.id.llStepTwo, "field 'llStepTwo'", LinearLayout.class);
        target.llStepThree = Utils.findRequiredViewAsType(source, R.id.llStepThree, "field 'llStepThree'", LinearLayout.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
        // Registered for clicks only; the activity holds no field for this view.
        view = Utils.findRequiredView(source, R.id.tvLastTwo, "method 'onClick'");
        tvLastTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvYJDown, "method 'onClick'");
        tvYJDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLastThree, "method 'onClick'");
        tvLastThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvComplete, "method 'onClick'");
        tvCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BindDeviceActivity target = this.target;
        // Unbinding twice is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stepView = null;
        target.tvNextOne = null;
        target.etNick = null;
        target.tvBothDay = null;
        target.llStepOne = null;
        target.llStepTwo = null;
        target.llStepThree = null;
        target.tvCode = null;
        target.ivQrCode = null;

        // Removing each listener drops its reference to the activity, so the stored views no
        // longer keep it reachable.
        tvNextOneView.setOnClickListener(null);
        tvNextOneView = null;
        tvBothDayView.setOnClickListener(null);
        tvBothDayView = null;
        tvLastTwoView.setOnClickListener(null);
        tvLastTwoView = null;
        tvYJDownView.setOnClickListener(null);
        tvYJDownView = null;
        tvLastThreeView.setOnClickListener(null);
        tvLastThreeView = null;
        tvCompleteView.setOnClickListener(null);
        tvCompleteView = null;
    }
}
