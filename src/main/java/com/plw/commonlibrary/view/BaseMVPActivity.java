/*
 * Fills mPresenter from createPresenter during BaseActivity.onCreate, and attaches the activity
 * only if it implements IBaseView.
 */
package com.plw.commonlibrary.view;

import com.plw.commonlibrary.presenter.BasePresenter;

/**
 * MVP Activity 基类：initView() 之前创建并绑定 Presenter，onDestroy 时解绑
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity {
    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    void onPresenterCreate() {
        mPresenter = createPresenter();
        // createPresenter may return null; the screen then works without a presenter.
        if (mPresenter != null && this instanceof IBaseView) {
            mPresenter.attachView((IBaseView) this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Detaching cancels the presenter's pending requests before the base class tears down.
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
