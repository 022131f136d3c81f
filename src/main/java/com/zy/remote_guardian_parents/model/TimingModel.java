/*
 * Sends the timing-lock requests to the server. Each method builds an Api instance through a new
 * AppRetrofitServiceManager, turns the params map into a JSON request body where there is one, and
 * passes the resulting call with the caller's ResultCallback to the inherited subscribe.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.BaseModel;
import com.zy.remote_guardian_parents.net.Api;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;

import java.util.Map;

public class TimingModel extends BaseModel implements TimingContract.ITimingModel {
    public static TimingModel newInstance() {
        return new TimingModel();
    }

    @Override
    public void addTimingLock(Map<String, Object> params, ResultCallback callback) {
        // A fresh service manager and Api are built on every call; nothing is kept between
        // requests.
        subscribe(new AppRetrofitServiceManager().create(Api.class)
                .addTimingLock(parseRequestBodyByJson(params)), callback);
    }

    @Override
    public void updateTimingLock(Map<String, Object> params, ResultCallback callback) {
        subscribe(new AppRetrofitServiceManager().create(Api.class)
                .updateTimingLock(parseRequestBodyByJson(params)), callback);
    }

    @Override
    public void deleteTimingLock(Map<String, Object> params, ResultCallback callback) {
        subscribe(new AppRetrofitServiceManager().create(Api.class)
                .deleteTimingLock(parseRequestBodyByJson(params)), callback);
    }

    @Override
    public void getTimingLockList(String deviceCode, ResultCallback callback) {
        // The device code goes to the Api as a plain argument, not wrapped in a JSON body.
        subscribe(new AppRetrofitServiceManager().create(Api.class)
                .getTimingLockList(deviceCode), callback);
    }
}
