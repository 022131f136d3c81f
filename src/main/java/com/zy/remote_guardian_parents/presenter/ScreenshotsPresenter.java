package com.zy.remote_guardian_parents.presenter;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.presenter.BasePresenter;
import com.zy.remote_guardian_parents.entity.ScreenshotsBean;
import com.zy.remote_guardian_parents.model.ScreenshotsContract;
import com.zy.remote_guardian_parents.model.ScreenshotsModel;
import com.zy.remote_guardian_parents.net.HttpResult;

import io.reactivex.disposables.Disposable;

/**
 * Presenter for remote screenshots. The capture and both deletions forward the reply string (the
 * capture's task id); the view reloads the list itself.
 */
public class ScreenshotsPresenter extends BasePresenter<ScreenshotsContract.IScreenshotsView> implements ScreenshotsContract.IScreenshotsPresenter {

    private ScreenshotsModel model = ScreenshotsModel.newInstance();

    @Override
    public void getScreenshotsList(String childId) {
        model.getScreenshotsList(childId, new ResultCallback<HttpResult<ScreenshotsBean>>() {
            @Override
            public void onSuccess(HttpResult<ScreenshotsBean> beanHttpResult) {
                if (isAttachView()) {
                    if (beanHttpResult.isSuccess()) {
                        mView.getScreenshotsList(beanHttpResult.getData());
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

    @Override
    public void screenshots(String childId) {
        model.screenshots(childId, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        // 返回截屏任务id
                        mView.screenshots(stringHttpResult.getData());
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
    public void deleteScreenshots(String id) {
        model.deleteScreenshots(id, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.deleteScreenshots(stringHttpResult.getData());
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
    public void deleteAllScreenshots(String childId) {
        model.deleteAllScreenshots(childId, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.deleteAllScreenshots(stringHttpResult.getData());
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
