/*
 * Sends time-limit add, update, delete and query requests for a device to TimeLimitModel and
 * reports the outcome to the attached view. The three write operations take a params map and only
 * tell the view that they succeeded, discarding the reply's string data. getTimeLimit takes a
 * device id and passes the returned SystemTimeLimitBean list to the view. In every callback a
 * reply is ignored when no view is attached, and both server-reported failures and transport
 * errors reach the view's onFail. Each request's Disposable goes to the base presenter.
 */
package com.zy.remote_guardian_parents.presenter;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.presenter.BasePresenter;
import com.zy.remote_guardian_parents.entity.SystemTimeLimitBean;
import com.zy.remote_guardian_parents.model.TimeLimitContract;
import com.zy.remote_guardian_parents.model.TimeLimitModel;
import com.zy.remote_guardian_parents.net.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class TimeLimitPresenter extends BasePresenter<TimeLimitContract.ITimeLimitView> implements TimeLimitContract.ITimeLimitPresenter {

    /**
     * One model instance from newInstance() serves all four requests of this presenter.
     */
    private TimeLimitModel model = TimeLimitModel.newInstance();

    @Override
    public void addTimeLimit(Map<String, Object> params) {
        // The params map is forwarded unchanged. On success the view's addTimeLimit() is called
        // with no arguments, so whatever the server put in the data field is unused. A view that
        // needs the stored entry has to fetch it, for example through getTimeLimit.
        model.addTimeLimit(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.addTimeLimit();
                    } else {
                        mView.onFail(stringHttpResult.getCode(), stringHttpResult.getMsg());
                    }
                }
            }

            // Transport failures arrive here with the callback's own code and message rather than
            // from an HttpResult. They share the view's onFail with server-reported failures.
            @Override
            public void onFail(int code, String msg) {
                if (isAttachView()) {
                    mView.onFail(code, msg);
                }
            }

            @Override
            public void onDisposable(Disposable d) {
                setDisposable(d);
            }
        });
    }

    @Override
    public void deleteTimeLimit(Map<String, Object> params) {
        // Follows the same path as addTimeLimit. Which entry is removed is decided entirely by the
        // params map the caller builds.
        model.deleteTimeLimit(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.deleteTimeLimit();
                    } else {
                        mView.onFail(stringHttpResult.getCode(), stringHttpResult.getMsg());
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isAttachView()) {
                    mView.onFail(code, msg);
                }
            }

            @Override
            public void onDisposable(Disposable d) {
                setDisposable(d);
            }
        });
    }

    @Override
    public void updateTimeLimit(Map<String, Object> params) {
        // Like add and delete, success is signalled with no data, and a failed reply is reported
        // with the server's code and message.
        model.updateTimeLimit(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.updateTimeLimit();
                    } else {
                        mView.onFail(stringHttpResult.getCode(), stringHttpResult.getMsg());
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isAttachView()) {
                    mView.onFail(code, msg);
                }
            }

            @Override
            public void onDisposable(Disposable d) {
                setDisposable(d);
            }
        });
    }

    @Override
    public void getTimeLimit(String deviceId) {
        // The list passed to the view is the reply's data as is. An empty list and a null data
        // field are not told apart here.
        model.getTimeLimit(deviceId, new ResultCallback<HttpResult<List<SystemTimeLimitBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<SystemTimeLimitBean>> listHttpResult) {
                if (isAttachView()) {
                    if (listHttpResult.isSuccess()) {
                        mView.getTimeLimit(listHttpResult.getData());
                    } else {
                        mView.onFail(listHttpResult.getCode(), listHttpResult.getMsg());
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isAttachView()) {
                    mView.onFail(code, msg);
                }
            }

            @Override
            public void onDisposable(Disposable d) {
                setDisposable(d);
            }
        });
    }
}
