/*
 * Sends the white-list requests: each method builds an Api through a new AppRetrofitServiceManager
 * and hands the call, with the caller's ResultCallback, to the inherited subscribe. Add and delete
 * send their params map as a JSON body.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.BaseModel;
import com.zy.remote_guardian_parents.net.Api;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;

import java.util.Map;

public class WhiteListModel extends BaseModel implements WhiteListContract.IWhiteListModel {
    public static WhiteListModel newInstance() {
        return new WhiteListModel();
    }

    @Override
    public void getWhiteList(String deviceCode, boolean isAllowLock, ResultCallback callback) {
        // The fetch passes deviceCode and isAllowLock straight to the Api rather than in a JSON
        // body.
        subscribe(new AppRetrofitServiceManager().create(Api.class)
                .getWhiteList(deviceCode, isAllowLock), callback);
    }

    @Override
    public void addWhiteList(Map<String, Object> params, ResultCallback callback) {
        subscribe(new AppRetrofitServiceManager().create(Api.class)
                .addWhiteList(parseRequestBodyByJson(params)), callback);
    }

    @Override
    public void deleteWhiteList(Map<String, Object> params, ResultCallback callback) {
        subscribe(new AppRetrofitServiceManager().create(Api.class)
                .deleteWhiteList(parseRequestBodyByJson(params)), callback);
    }
}
