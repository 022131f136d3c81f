/*
 * Sends SMS and login requests to the Api, and each call is handed to the inherited subscribe with
 * the caller's ResultCallback.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.BaseModel;
import com.zy.remote_guardian_parents.net.Api;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;

import java.util.Map;

public class LoginModel extends BaseModel implements ILoginContract.ILoginModel {

    public static LoginModel newInstance() {
        return new LoginModel();
    }

    @Override
    public void sendSms(Map<String, String> map, ResultCallback listener) {
        // The string-only SMS map goes through parseRequestBodyByJsonString, while login's
        // mixed-value map uses parseRequestBodyByJson, so each helper matches its map type.
        subscribe(new AppRetrofitServiceManager().create(Api.class).sendSms(parseRequestBodyByJsonString(map)), listener);
    }

    @Override
    public void login(Map<String, Object> map, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).login(parseRequestBodyByJson(map)), listener);
    }
}
