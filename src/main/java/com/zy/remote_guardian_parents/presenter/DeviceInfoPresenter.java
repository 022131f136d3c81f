/*
 * Forwards device-related requests from a view to DeviceInfoModel and routes each asynchronous
 * reply back to the attached view. Every public method builds an anonymous ResultCallback that
 * works the same way. On a reply it checks that a view is still attached, then hands the view
 * either the payload or the server's code and message. On a transport failure it passes the error
 * to the view's onFail. It also hands the request's Disposable to the base presenter through
 * setDisposable. Apart from the model instance, no state is kept between calls.
 */
package com.zy.remote_guardian_parents.presenter;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.presenter.BasePresenter;
import com.zy.remote_guardian_parents.entity.AppUseBean;
import com.zy.remote_guardian_parents.entity.ControlTaskBean;
import com.zy.remote_guardian_parents.entity.DeviceInfoBean;
import com.zy.remote_guardian_parents.model.DeviceInfoContract;
import com.zy.remote_guardian_parents.model.DeviceInfoModel;
import com.zy.remote_guardian_parents.net.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class DeviceInfoPresenter extends BasePresenter<DeviceInfoContract.IDeviceInfoView> implements DeviceInfoContract.IDevicePresenter {

    /**
     * Obtained once per presenter through newInstance() and used for every request this presenter
     * sends. The presenter only wraps the model's callbacks and never talks to the network itself.
     */
    private DeviceInfoModel model = DeviceInfoModel.newInstance();

    @Override
    public void getDeviceInfo(Map<String, Object> params) {
        // The params map goes to the model untouched. The DeviceInfoBean list in the reply is
        // handed to the view as is, so an empty list or a null data field reaches the view without
        // any check.
        model.getDeviceInfo(params, new ResultCallback<HttpResult<List<DeviceInfoBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<DeviceInfoBean>> listHttpResult) {
                // When no view is attached the reply is dropped, so a response that arrives after
                // the view has detached never touches mView. The same guard appears in every
                // callback in this class.
                if (isAttachView()) {
                    // A reply can be delivered and still report failure, and isSuccess() separates
                    // the two. A failed reply goes to the same onFail as a network error, carrying
                    // the server's code and message, so the view cannot tell the two cases apart
                    // by the method called.
                    if (listHttpResult.isSuccess()) {
                        mView.getDeviceInfo(listHttpResult.getData());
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

            // The model passes the request's Disposable here, and it is handed to the base
            // presenter through setDisposable. Every callback in this file does the same.
            @Override
            public void onDisposable(Disposable d) {
                setDisposable(d);
            }
        });
    }

    @Override
    public void childControl(Map<String, Object> params, int controlType) {
        // controlType is never sent to the model. The anonymous callback captures it and returns
        // it with the reply, so a single view method can tell which control command a given answer
        // belongs to.
        model.childControl(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.childControl(stringHttpResult.getData(), controlType);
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
    public void queryTaskId(String taskId) {
        // Queries the task named by taskId and passes the resulting ControlTaskBean list to the
        // view. taskId is not checked for null or empty before the call.
        model.queryTaskId(taskId, new ResultCallback<HttpResult<List<ControlTaskBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<ControlTaskBean>> controlTaskBeanHttpResult) {
                if (isAttachView()) {
                    if (controlTaskBeanHttpResult.isSuccess()) {
                        mView.queryTaskId(controlTaskBeanHttpResult.getData());
                    } else {
                        mView.onFail(controlTaskBeanHttpResult.getCode(), controlTaskBeanHttpResult.getMsg());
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
    public void refreshPdmCode(String deviceId) {
        // On success the view receives the reply's string data rather than a bean. An empty or
        // null data field is passed through unchanged.
        model.refreshPdmCode(deviceId, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.refreshPdmCode(stringHttpResult.getData());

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
    public void unBindChild(Map<String, Object> params) {
        // Forwards the params map and gives only the reply's string data to the view. It follows
        // the same pattern as childControl, without the extra argument.
        model.unBindChild(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.unBindChild(stringHttpResult.getData());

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
    public void updateChildInfo(Map<String, Object> params) {
        // The params map is not read or changed here, so its keys are whatever the model and
        // server expect. On success the view gets the reply's string data.
        model.updateChildInfo(params, new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.updateChildInfo(stringHttpResult.getData());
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
    public void getAppUseRecord(String childId, boolean isGroup, String createTime) {
        // The three arguments go to the model separately rather than in a map. isGroup and
        // createTime are not checked or converted here, so their meaning is set by the model.
        model.getAppUseRecord(childId, isGroup, createTime, new ResultCallback<HttpResult<List<AppUseBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<AppUseBean>> listHttpResult) {
                if (isAttachView()) {
                    if (listHttpResult.isSuccess()) {
                        mView.getAppUseRecord(listHttpResult.getData());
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
