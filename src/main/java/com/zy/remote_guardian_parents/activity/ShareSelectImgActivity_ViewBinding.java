/*
 * Connects ShareSelectImgActivity to its layout. The constructor looks up the rvImg RecyclerView
 * and the tvOk view and fails if either is missing. It routes tvOk clicks through a debouncing
 * listener to the activity's onClick. unbind clears these links and may run only once.
 */
package com.zy.remote_guardian_parents.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zy.remote_guardian_parents.R;

public class ShareSelectImgActivity_ViewBinding implements Unbinder {
    private ShareSelectImgActivity target;

    private View tvOkView;

    public ShareSelectImgActivity_ViewBinding(ShareSelectImgActivity target) {
        // Uses the window's decor view as the root to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    public ShareSelectImgActivity_ViewBinding(final ShareSelectImgActivity target, View source) {
        this.target = target;

        View view;
        target.rvImg = Utils.findRequiredViewAsType(source, R.id.rvImg, "field 'rvImg'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvOk, "method 'onClick'");
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareSelectImgActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvImg = null;

        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
