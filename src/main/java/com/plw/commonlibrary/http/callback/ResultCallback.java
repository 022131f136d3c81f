/*
 * Contract for one request's outcome: a success value, an int code and message on failure, or its
 * subscription handle.
 */
package com.plw.commonlibrary.http.callback;

import io.reactivex.disposables.Disposable;

/**
 * 网络请求回调，全部在主线程回调
 */
public interface ResultCallback<T> {
    void onSuccess(T t);

    void onFail(int code, String msg);

    void onDisposable(Disposable disposable);
}
