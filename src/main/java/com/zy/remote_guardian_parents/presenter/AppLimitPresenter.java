/*
 * Connects the app-limit screen to AppLimitModel: each of the four methods forwards its arguments
 * to the matching model call with an anonymous ResultCallback and turns the outcome into a view
 * call. A failure reported through the callback's onFail, or a reply whose isSuccess is false,
 * both reach the view's onFail with a code and message; success calls the matching view method.
 * Every callback first checks isAttachView, and every request's Disposable goes to the inherited
 * setDisposable.
 */
package com.zy.remote_guardian_parents.presenter;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.presenter.BasePresenter;
import com.zy.remote_guardian_parents.entity.AppLimitBean;
import com.zy.remote_guardian_parents.model.AppLimitContract;
import com.zy.remote_guardian_parents.model.AppLimitModel;
import com.zy.remote_guardian_parents.net.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class AppLimitPresenter extends BasePresenter<AppLimitContract.IAppLimitView>
        implements AppLimitContract.IAppLimitPresenter {
    /**
     * Created once in the constructor and shared by all four requests.
     */
    private AppLimitModel model;

    public AppLimitPresenter() {
        model = AppLimitModel.newInstance();
    }

    @Override
    public void addAppUseLimit(Map<String, Object> params) {
        model.addAppUseLimit(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> result) {
                // The reply may arrive after the view is detached, so each callback checks
                // isAttachView and otherwise drops the result.
                if (isAttachView()) {
                    // A delivered reply can still be a server-side failure; isSuccess false sends
                    // the server's own code and message to onFail.
                    if (result.isSuccess()) {
                        mView.addAppUseLimit();
                    } else {
                        mView.onFail(result.getCode(), result.getMsg());
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isAttachView()) {
                    // This path and the isSuccess-false path both end in the view's onFail.
                    mView.onFail(code, msg);
                }
            }

            @Override
            public void onDisposable(Disposable d) {
                // Registers the request's subscription with the base presenter through
                // setDisposable.
                setDisposable(d);
            }
        });
    }

    @Override
    public void updateAppLimit(Map<String, Object> params) {
        // Same flow as addAppUseLimit, ending in the view's updateAppLimit.
        model.updateAppLimit(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> result) {
                if (isAttachView()) {
                    if (result.isSuccess()) {
                        mView.updateAppLimit();
                    } else {
                        mView.onFail(result.getCode(), result.getMsg());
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
    public void deleteAppLimit(Map<String, Object> params) {
        // Same flow again; on success the view's deleteAppLimit is called with no data.
        model.deleteAppLimit(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> result) {
                if (isAttachView()) {
                    if (result.isSuccess()) {
                        mView.deleteAppLimit();
                    } else {
                        mView.onFail(result.getCode(), result.getMsg());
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
    public void getAppLimitList(String deviceCode) {
        model.getAppLimitList(deviceCode, new ResultCallback<HttpResult<List<AppLimitBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<AppLimitBean>> result) {
                if (isAttachView()) {
                    if (result.isSuccess()) {
                        // Only this method forwards data: the list from getData goes to the view
                        // without a null or empty check.
                        mView.getAppLimitList(result.getData());
                    } else {
                        mView.onFail(result.getCode(), result.getMsg());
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
