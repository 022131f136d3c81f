/*
 * Connects a ScreenshotsActivity to its layout. The constructor looks up the screenshot list and
 * the delete label and stores both in the activity's fields. It then sends clicks on the delete
 * and add-screenshots views to the activity's single onClick, which tells them apart by view id.
 * unbind undoes all of this and may run only once.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zy.remote_guardian_parents.R;

public class ScreenshotsActivity_ViewBinding implements Unbinder {
    private ScreenshotsActivity target;

    private View tvDeleteView;
    private View tvAddScreenshotsView;

    public ScreenshotsActivity_ViewBinding(ScreenshotsActivity target) {
        // Searching from the window's decor view lets the ids be found anywhere in the activity
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public ScreenshotsActivity_ViewBinding(final ScreenshotsActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing or the view has another class, this throws with the quoted field
        // name in its message, rather than leaving the field null.
        target.rvScreenshots = Utils.findRequiredViewAsType(source, R.id.rvScreenshots, "field 'rvScreenshots'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onClick'");
        target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        tvDeleteView = view;
        // The debounced listener drops repeated clicks that arrive in quick succession, then
        // forwards the view to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAddScreenshots, "method 'onClick'");
        tvAddScreenshotsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ScreenshotsActivity target = this.target;
        // A cleared target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvScreenshots = null;
        target.tvDelete = null;

        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        tvAddScreenshotsView.setOnClickListener(null);
        tvAddScreenshotsView = null;
    }
}
