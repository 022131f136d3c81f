/*
 * Sends the APK parameter map to the Api service's postApk call. The inherited subscribe then
 * reports the outcome through the caller's ResultCallback.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.BaseModel;
import com.zy.remote_guardian_parents.net.Api;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;

import java.util.Map;

public class ApkInfoModel extends BaseModel implements ApkInfoContract.IApkInfoModel {

    public static ApkInfoModel newInstance() {
        return new ApkInfoModel();
    }

    @Override
    public void postApk(Map<String, Object> params, ResultCallback listener) {
        // A new AppRetrofitServiceManager and Api instance are built on every call, and the map is
        // first converted by the inherited parseRequestBodyByJson.
        subscribe(new AppRetrofitServiceManager().create(Api.class).postApk(parseRequestBodyByJson(params)), listener);
    }
}
