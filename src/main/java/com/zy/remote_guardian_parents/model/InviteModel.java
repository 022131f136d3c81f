/*
 * Fetches the invite record from the Api without parameters and delivers it through the inherited
 * subscribe to the caller's ResultCallback.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.BaseModel;
import com.zy.remote_guardian_parents.net.Api;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;

/**
 * Unlike the other models here, this one has no newInstance factory, so callers use the default
 * constructor.
 */
public class InviteModel extends BaseModel implements InviteContract.IInviteModel {

    @Override
    public void getInviteRecord(ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).getInviteRecord(), listener);
    }
}
