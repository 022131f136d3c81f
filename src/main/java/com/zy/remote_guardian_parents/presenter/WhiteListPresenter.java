/*
 * Sends whitelist query, add and delete requests for a device to WhiteListModel and returns the
 * results to the attached view. getWhiteList passes the AppInfoBean list from the reply to the
 * view. addWhiteList and deleteWhiteList only signal success and drop the reply's string data.
 * Each callback ignores replies when no view is attached, sends server-reported and transport
 * failures to the view's onFail, and hands its Disposable to the base presenter.
 */
package com.zy.remote_guardian_parents.presenter;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.presenter.BasePresenter;
import com.zy.remote_guardian_parents.entity.AppInfoBean;
import com.zy.remote_guardian_parents.model.WhiteListContract;
import com.zy.remote_guardian_parents.model.WhiteListModel;
import com.zy.remote_guardian_parents.net.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class WhiteListPresenter extends BasePresenter<WhiteListContract.IWhiteListView> implements WhiteListContract.IWhiteListPresenter {

    /**
     * A single model from newInstance() handles all three requests of this presenter.
     */
    private WhiteListModel model = WhiteListModel.newInstance();

    @Override
    public void getWhiteList(String deviceId, boolean isAllowLock) {
        // isAllowLock goes to the model unchanged. This presenter treats both values the same way.
        model.getWhiteList(deviceId, isAllowLock, new ResultCallback<HttpResult<List<AppInfoBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<AppInfoBean>> listHttpResult) {
                if (isAttachView()) {
                    if (listHttpResult.isSuccess()) {
                        // The data list goes to the view unchanged, including when it is empty or
                        // null.
                        mView.getWhiteList(listHttpResult.getData());
                    } else {
                        mView.onFail(listHttpResult.getCode(), listHttpResult.getMsg());
                    }
                }
            }

            // Transport errors come with the callback's own code and message. The view receives
            // them through the same onFail used for failed replies.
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
    public void addWhiteList(Map<String, Object> params) {
        // The params map is forwarded as given. On success the view is notified with no arguments,
        // so the server's data field is not used.
        model.addWhiteList(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.addWhiteList();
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
    public void deleteWhiteList(Map<String, Object> params) {
        // Mirrors addWhiteList: what is removed depends only on params, and success reaches the
        // view as a bare deleteWhiteList() call.
        model.deleteWhiteList(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.deleteWhiteList();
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
}
