/*
 * Holds the attached view and collects request Disposables. detachView drops the view and cancels
 * everything collected, and isAttachView lets callbacks check before touching mView.
 */
package com.plw.commonlibrary.presenter;

import com.plw.commonlibrary.view.IBaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类：持有 View，detachView 时取消所有未完成的请求
 */
public class BasePresenter<V extends IBaseView> {
    protected V mView;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        // clear disposes the pending requests but leaves the container usable for later attaches.
        compositeDisposable.clear();
    }

    public boolean isAttachView() {
        return mView != null;
    }

    public void setDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }
}
