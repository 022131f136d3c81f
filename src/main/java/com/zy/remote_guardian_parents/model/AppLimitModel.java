/*
 * Forwards each app-limit request to the Api endpoint of the same name and passes the result to
 * the inherited subscribe with the caller's ResultCallback. Add, update and delete first convert
 * their parameter maps with parseRequestBodyByJson, whereas getAppLimitList passes child_id
 * straight through.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.BaseModel;
import com.zy.remote_guardian_parents.net.Api;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;

import java.util.Map;

public class AppLimitModel extends BaseModel implements AppLimitContract.IAppLimitModel {

    public static AppLimitModel newInstance() {
        return new AppLimitModel();
    }

    @Override
    public void addAppUseLimit(Map<String, Object> params, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).addAppUseLimit(parseRequestBodyByJson(params)), listener);
    }

    @Override
    public void updateAppLimit(Map<String, Object> params, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).updateAppLimit(parseRequestBodyByJson(params)), listener);
    }

    @Override
    public void deleteAppLimit(Map<String, Object> params, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).deleteAppLimit(parseRequestBodyByJson(params)), listener);
    }

    @Override
    public void getAppLimitList(String child_id, ResultCallback listener) {
        // Unlike the write calls, the id is not wrapped in a request body; it is handed to the Api
        // method as is.
        subscribe(new AppRetrofitServiceManager().create(Api.class).getAppLimitList(child_id), listener);
    }
}
