package com.zy.remote_guardian_parents.presenter;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.presenter.BasePresenter;
import com.zy.remote_guardian_parents.entity.InviteRecordBean;
import com.zy.remote_guardian_parents.model.InviteContract;
import com.zy.remote_guardian_parents.model.InviteModel;
import com.zy.remote_guardian_parents.net.HttpResult;

import io.reactivex.disposables.Disposable;

/**
 * Presenter for the invite screen. InviteModel has no newInstance factory, so it is built with new.
 */
public class InvitePresenter extends BasePresenter<InviteContract.IInviteView> implements InviteContract.IInvitePresenter {

    private InviteModel model = new InviteModel();

    @Override
    public void getInviteRecord() {
        model.getInviteRecord(new ResultCallback<HttpResult<InviteRecordBean>>() {
            @Override
            public void onSuccess(HttpResult<InviteRecordBean> beanHttpResult) {
                if (isAttachView()) {
                    if (beanHttpResult.isSuccess()) {
                        // May be null; the view then clears its list and keeps the counters.
                        mView.getInviteRecord(beanHttpResult.getData());
                    } else {
                        mView.onFail(beanHttpResult.getCode(), beanHttpResult.getMsg());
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
