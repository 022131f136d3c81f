/*
 * Sends timed-lock add, update, delete and list requests for a device to TimingModel and reports
 * the outcome to the attached view. The three write operations take a params map and signal
 * success to the view without passing on the reply's string data. getTimingLockList takes a device
 * id and hands back a TimingLockBean list. Every callback drops replies when no view is attached
 * and routes server-side and transport failures to the same onFail. Each request's Disposable goes
 * to the base presenter.
 */
package com.zy.remote_guardian_parents.presenter;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.presenter.BasePresenter;
import com.zy.remote_guardian_parents.entity.TimingLockBean;
import com.zy.remote_guardian_parents.model.TimingContract;
import com.zy.remote_guardian_parents.model.TimingModel;
import com.zy.remote_guardian_parents.net.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class TimingPresenter extends BasePresenter<TimingContract.ITimingView> implements TimingContract.ITimingPresenter {

    /**
     * Created once per presenter through newInstance() and shared by all four requests.
     */
    private TimingModel model = TimingModel.newInstance();

    @Override
    public void addTimingLock(Map<String, Object> params) {
        // The params map goes to the model unchanged. On success the view's addTimingLock() gets
        // no arguments, so the reply's data field is discarded.
        model.addTimingLock(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.addTimingLock();
                    } else {
                        mView.onFail(stringHttpResult.getCode(), stringHttpResult.getMsg());
                    }
                }
            }

            // Called for failures that produce no HttpResult. Its code and message reach the same
            // view method as a reply whose isSuccess() is false.
            @Override
            public void onFail(int errorCode, String msg) {
                if (isAttachView()) {
                    mView.onFail(errorCode, msg);
                }
            }

            @Override
            public void onDisposable(Disposable d) {
                setDisposable(d);
            }
        });
    }

    @Override
    public void updateTimingLock(Map<String, Object> params) {
        // Update and delete follow the same pattern as add. Which lock is changed is decided only
        // by the keys the caller puts in params.
        model.updateTimingLock(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.updateTimingLock();
                    } else {
                        mView.onFail(stringHttpResult.getCode(), stringHttpResult.getMsg());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (isAttachView()) {
                    mView.onFail(errorCode, msg);
                }
            }

            @Override
            public void onDisposable(Disposable d) {
                setDisposable(d);
            }
        });
    }

    @Override
    public void deleteTimingLock(Map<String, Object> params) {
        // A successful delete only calls deleteTimingLock() on the view. Refreshing any displayed
        // list is left to the view, for instance by calling getTimingLockList again.
        model.deleteTimingLock(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.deleteTimingLock();
                    } else {
                        mView.onFail(stringHttpResult.getCode(), stringHttpResult.getMsg());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (isAttachView()) {
                    mView.onFail(errorCode, msg);
                }
            }

            @Override
            public void onDisposable(Disposable d) {
                setDisposable(d);
            }
        });
    }

    @Override
    public void getTimingLockList(String deviceId) {
        // The reply's TimingLockBean list is passed on without filtering or null checks. An empty
        // list reaches the view like any other.
        model.getTimingLockList(deviceId, new ResultCallback<HttpResult<List<TimingLockBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<TimingLockBean>> listHttpResult) {
                if (isAttachView()) {
                    if (listHttpResult.isSuccess()) {
                        mView.getTimingLockList(listHttpResult.getData());
                    } else {
                        mView.onFail(listHttpResult.getCode(), listHttpResult.getMsg());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (isAttachView()) {
                    mView.onFail(errorCode, msg);
                }
            }

            @Override
            public void onDisposable(Disposable d) {
                setDisposable(d);
            }
        });
    }
}
