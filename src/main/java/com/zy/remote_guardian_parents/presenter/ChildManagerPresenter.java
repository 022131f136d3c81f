/*
 * Connects the child-management screen to ChildManagerModel: each request gets an anonymous
 * ResultCallback that, while the view is attached, sends a successful reply's data to the view and
 * any failure to onFail, and registers its Disposable with the base presenter. checkChildBind
 * sends only the device code and keeps its type argument in the callback, returning it with the
 * bind status so the view knows which check answered. A TimePickerView field is held for the
 * private showBothDay.
 */
package com.zy.remote_guardian_parents.presenter;

import com.bigkoo.pickerview.view.TimePickerView;
import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.presenter.BasePresenter;
import com.zy.remote_guardian_parents.entity.BindStatusBean;
import com.zy.remote_guardian_parents.model.ChildManagerContract;
import com.zy.remote_guardian_parents.model.ChildManagerModel;
import com.zy.remote_guardian_parents.net.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Map;

public class ChildManagerPresenter extends BasePresenter<ChildManagerContract.IChildManagerView>
        implements ChildManagerContract.IChildManagerPresenter {
    private ChildManagerModel model;
    /**
     * Null until showBothDay first runs, then kept for later calls.
     */
    private TimePickerView pvTime;


    public ChildManagerPresenter() {
        model = ChildManagerModel.newInstance();
    }

    @Override
    public void createChild(Map<String, Object> params) {
        model.createChild(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> result) {
                if (isAttachView()) {
                    if (result.isSuccess()) {
                        // The string the server returns in data is passed to the view unchecked.
                        mView.createChildSuccess(result.getData());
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
    public void checkChildBind(String deviceCode, int type) {
        // type is not sent to the model; the callback captures it and hands it back unchanged.
        model.checkChildBind(deviceCode, new ResultCallback<HttpResult<BindStatusBean>>() {
            @Override
            public void onSuccess(HttpResult<BindStatusBean> result) {
                if (isAttachView()) {
                    if (result.isSuccess()) {
                        mView.checkChildBind(result.getData(), type);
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

    /**
     * 创建期限选择器
     */
    private void showBothDay() {
        // Building happens only when no picker exists yet, so repeat calls keep the first
        // instance.
        if (pvTime == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 1, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2099, 12, 31);
            pvTime = new TimePickerView(null);
        }
    }
}
