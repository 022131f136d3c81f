/*
 * Implements the child-management model. createChild converts its parameter map with
 * parseRequestBodyByJson before calling the Api, while checkChildBind passes the code string as
 * is. Both hand the call and the ResultCallback to the inherited subscribe.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.BaseModel;
import com.zy.remote_guardian_parents.net.Api;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;

import java.util.Map;

public class ChildManagerModel extends BaseModel implements ChildManagerContract.IChildManagerModel {

    public static ChildManagerModel newInstance() {
        return new ChildManagerModel();
    }

    @Override
    public void createChild(Map<String, Object> params, ResultCallback listener) {
        // A new service manager and Api instance are built for each request.
        subscribe(new AppRetrofitServiceManager().create(Api.class).createChild(parseRequestBodyByJson(params)), listener);
    }

    @Override
    public void checkChildBind(String code, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).checkChildBind(code), listener);
    }
}
