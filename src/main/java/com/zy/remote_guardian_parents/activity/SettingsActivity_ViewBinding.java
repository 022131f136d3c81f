/*
 * Attaches debounced click listeners to the logout and tvZx labels of a SettingsActivity, both
 * forwarding to its onClick. No activity fields are assigned, so unbind only detaches and drops
 * these two views, and it throws if called a second time.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zy.remote_guardian_parents.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    private View tvLogoutView;
    private View tvZxView;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Searching from the window's decor view lets both ids be found anywhere in the content.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // Throws here if the layout lacks the id, naming onClick in the message.
        view = Utils.findRequiredView(source, R.id.tvLogout, "method 'onClick'");
        tvLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvZx, "method 'onClick'");
        tvZxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A cleared target means unbind already ran, so a repeat call fails instead of detaching
        // the listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;
        tvZxView.setOnClickListener(null);
        tvZxView = null;
    }
}
