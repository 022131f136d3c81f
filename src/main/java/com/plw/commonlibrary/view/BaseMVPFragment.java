/*
 * Fills mPresenter from createPresenter in onCreate, and attaches the fragment only if it
 * implements IBaseView.
 */
package com.plw.commonlibrary.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.plw.commonlibrary.presenter.BasePresenter;

/**
 * MVP Fragment 基类：onCreate 时创建并绑定 Presenter（早于 initView/initData），onDestroy 时解绑
 */
public abstract class BaseMVPFragment<P extends BasePresenter> extends BaseFragment {
    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once per instance and before onCreateView, so the presenter exists when
        // initView and initData run.
        mPresenter = createPresenter();
        if (mPresenter != null && this instanceof IBaseView) {
            mPresenter.attachView((IBaseView) this);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Detaching cancels pending requests; mPresenter stays set afterwards but has no view.
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
