/*
 * Forwards both location queries to the Api service, passing child_id and day unchanged as
 * arguments rather than as a converted body. The inherited subscribe delivers the result to the
 * ResultCallback.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.BaseModel;
import com.zy.remote_guardian_parents.net.Api;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;

public class ChildLocationModel extends BaseModel implements ChildLocationContract.IChildLocationModel {

    public static ChildLocationModel newInstance() {
        return new ChildLocationModel();
    }

    @Override
    public void getChildLocation(String child_id, String day, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).getChildLocation(child_id, day), listener);
    }

    @Override
    public void getChildLastLocation(String child_id, ResultCallback listener) {
        // Same pattern as the day query, with child_id as the only argument.
        subscribe(new AppRetrofitServiceManager().create(Api.class).getChildLastLocation(child_id), listener);
    }
}
