/*
 * Forwards order creation and the VIP-info read and delete to the Api, passing each call and the
 * ResultCallback to the inherited subscribe.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.BaseModel;
import com.zy.remote_guardian_parents.net.Api;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;

import java.util.Map;

public class OrderModel extends BaseModel implements OrderContract.IOrderModel {

    public static OrderModel newInstance() {
        return new OrderModel();
    }

    @Override
    public void createOrder(Map<String, Object> params, ResultCallback listener) {
        // Only order creation carries data, and its map is converted by parseRequestBodyByJson.
        subscribe(new AppRetrofitServiceManager().create(Api.class).createOrder(parseRequestBodyByJson(params)), listener);
    }

    @Override
    public void getVipInfo(ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).getVipInfo(), listener);
    }

    @Override
    public void deleteVipInfo(ResultCallback listener) {
        // Like getVipInfo, the delete sends no arguments at all.
        subscribe(new AppRetrofitServiceManager().create(Api.class).deleteVipInfo(), listener);
    }
}
