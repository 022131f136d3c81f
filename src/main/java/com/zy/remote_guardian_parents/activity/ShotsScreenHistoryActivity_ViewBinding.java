/*
 * Connects ShotsScreenHistoryActivity to its layout by looking up the rvFile RecyclerView, failing
 * if it is missing. unbind clears the field and may run only once.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zy.remote_guardian_parents.R;

public class ShotsScreenHistoryActivity_ViewBinding implements Unbinder {
    private ShotsScreenHistoryActivity target;

    public ShotsScreenHistoryActivity_ViewBinding(ShotsScreenHistoryActivity target) {
        // Searches from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ShotsScreenHistoryActivity_ViewBinding(ShotsScreenHistoryActivity target, View source) {
        this.target = target;

        target.rvFile = Utils.findRequiredViewAsType(source, R.id.rvFile, "field 'rvFile'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShotsScreenHistoryActivity target = this.target;
        // target is cleared first, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFile = null;
    }
}
