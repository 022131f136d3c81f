/*
 * Passes login-screen requests to LoginModel and returns replies to the attached view. sendSms
 * forwards a String-valued params map and reports the reply's string data, while login forwards an
 * Object-valued map and reports the LoginBean. Both callbacks drop replies that arrive while no
 * view is attached. They send server-side failures and transport errors alike to the view's
 * onFail, and register the request's Disposable through setDisposable.
 */
package com.zy.remote_guardian_parents.presenter;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.presenter.BasePresenter;
import com.zy.remote_guardian_parents.entity.LoginBean;
import com.zy.remote_guardian_parents.model.ILoginContract;
import com.zy.remote_guardian_parents.model.LoginModel;
import com.zy.remote_guardian_parents.net.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class LoginPresenter extends BasePresenter<ILoginContract.ILoginView> implements ILoginContract.ILoginPresent {

    private LoginModel model = LoginModel.newInstance();

    @Override
    public void sendSms(Map<String, String> params) {
        // The view is told sendSmsSuccess only when the server marks the reply successful. A
        // delivered but failed reply goes to onFail with the server's code and message.
        model.sendSms(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.sendSmsSuccess(stringHttpResult.getData());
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
    public void login(Map<String, Object> params) {
        // The LoginBean is not stored here. Keeping any of its data is left to the view's
        // loginSuccess.
        model.login(params, new ResultCallback<HttpResult<LoginBean>>() {
            @Override
            public void onSuccess(HttpResult<LoginBean> loginBeanHttpResult) {
                if (isAttachView()) {
                    if (loginBeanHttpResult.isSuccess()) {
                        mView.loginSuccess(loginBeanHttpResult.getData());
                    } else {
                        mView.onFail(loginBeanHttpResult.getCode(), loginBeanHttpResult.getMsg());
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
