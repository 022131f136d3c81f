package com.zy.remote_guardian_parents.presenter;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.presenter.BasePresenter;
import com.zy.remote_guardian_parents.model.ApkInfoContract;
import com.zy.remote_guardian_parents.model.ApkInfoModel;
import com.zy.remote_guardian_parents.net.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Presenter for the about screen. postApk forwards no data, only success, so the view just shows
 * that the server accepted the record.
 */
public class ApkInfoPresenter extends BasePresenter<ApkInfoContract.IApkInfoView> implements ApkInfoContract.IApkInfoPresenter {

    private ApkInfoModel model = ApkInfoModel.newInstance();

    @Override
    public void postApk(Map<String, Object> params) {
        model.postApk(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.postApk();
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
