/*
 * Base fragment that keeps one root view for its whole life. onCreateView inflates and binds it
 * once; later calls detach it from any old parent and return it again. The initialized flag runs
 * the init hooks on the first onViewCreated only. Views stay bound until onDestroy because they
 * outlive each view recreation. The loading dialog is shown on the host activity.
 */
package com.plw.commonlibrary.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：根布局只 inflate、绑定一次（视图重建时复用），
 * initView(view) 和 initData() 每个实例只调用一次
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private View rootView;
    private Unbinder unbinder;
    private boolean initialized;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!initialized) {
            initialized = true;
            initView(view);
            // savedInstanceState here comes from the first creation only; later recreations never
            // pass theirs to initData.
            initData(savedInstanceState);
        }
    }

    public void showProgressDialog() {
        showProgressDialog(null, true);
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    public void showProgressDialog(boolean cancelable) {
        showProgressDialog(null, cancelable);
    }

    private void showProgressDialog(String msg, boolean cancelable) {
        // With no host activity, LoadingDialog.show does nothing and the field keeps its current
        // value.
        loadingDialog = LoadingDialog.show(loadingDialog, getActivity(), msg, cancelable);
    }

    public void hideProgressDialog() {
        LoadingDialog.hide(loadingDialog);
    }

    @Override
    public void onDestroy() {
        LoadingDialog.hide(loadingDialog);
        super.onDestroy();
        if (unbinder != null) {
            // Unbinding waits for onDestroy rather than onDestroyView because the bound views are
            // reused.
            unbinder.unbind();
            unbinder = null;
        }
    }
}
