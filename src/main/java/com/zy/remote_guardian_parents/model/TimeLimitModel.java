/*
 * Implements the time-limit model. Add, delete and update convert their parameter maps with
 * parseRequestBodyByJson before calling the matching Api endpoint, while getTimeLimit passes
 * child_id as is. Every call is handed to the inherited subscribe with the caller's
 * ResultCallback.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.BaseModel;
import com.zy.remote_guardian_parents.net.Api;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;

import java.util.Map;

public class TimeLimitModel extends BaseModel implements TimeLimitContract.ITimeLimitModel {

    public static TimeLimitModel newInstance() {
        return new TimeLimitModel();
    }

    @Override
    public void addTimeLimit(Map<String, Object> params, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).addTimeLimit(parseRequestBodyByJson(params)), listener);
    }

    @Override
    public void deleteTimeLimit(Map<String, Object> params, ResultCallback listener) {
        // Delete takes the same map form as add and update, so the fields that identify the limit
        // must be in the map rather than in a separate id argument.
        subscribe(new AppRetrofitServiceManager().create(Api.class).deleteTimeLimit(parseRequestBodyByJson(params)), listener);
    }

    @Override
    public void updateTimeLimit(Map<String, Object> params, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).updateTimeLimit(parseRequestBodyByJson(params)), listener);
    }

    @Override
    public void getTimeLimit(String child_id, ResultCallback listener) {
        // Only the read takes a bare string, and it is not wrapped in a request body.
        subscribe(new AppRetrofitServiceManager().create(Api.class).getTimeLimit(child_id), listener);
    }
}
