/*
 * Maps each of the device model's eight calls to the Api endpoint of the same name and hands the
 * call plus the ResultCallback to the inherited subscribe. getDeviceInfo, childControl,
 * unBindChild and updateChildInfo convert their parameter maps with parseRequestBodyByJson.
 * queryTaskId, refreshPdmCode, checkVersion and getAppUseRecord pass their strings and boolean
 * through as separate arguments.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.BaseModel;
import com.zy.remote_guardian_parents.net.Api;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;

import java.util.Map;

public class DeviceInfoModel extends BaseModel implements DeviceInfoContract.IDeviceInfoModel {

    public static DeviceInfoModel newInstance() {
        return new DeviceInfoModel();
    }

    @Override
    public void getDeviceInfo(Map<String, Object> param, ResultCallback listener) {
        // Device info is requested with a converted body rather than a bare child id, so every
        // request field travels in the map.
        subscribe(new AppRetrofitServiceManager().create(Api.class).getDeviceInfo(parseRequestBodyByJson(param)), listener);
    }

    @Override
    public void childControl(Map<String, Object> params, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).childControl(parseRequestBodyByJson(params)), listener);
    }

    @Override
    public void queryTaskId(String task_id, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).queryTaskId(task_id), listener);
    }

    @Override
    public void refreshPdmCode(String child_id, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).refreshPdmCode(child_id), listener);
    }

    @Override
    public void unBindChild(Map<String, Object> params, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).unBindChild(parseRequestBodyByJson(params)), listener);
    }

    @Override
    public void updateChildInfo(Map<String, Object> params, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).updateChildInfo(parseRequestBodyByJson(params)), listener);
    }

    @Override
    public void checkVersion(String type, String version, ResultCallback listener) {
        // checkVersion passes the type and version strings unchanged, and no view method in the
        // contract receives its result.
        subscribe(new AppRetrofitServiceManager().create(Api.class).checkVersion(type, version), listener);
    }

    @Override
    public void getAppUseRecord(String child_id, boolean is_group, String create_time, ResultCallback listener) {
        // The boolean is_group is passed as its own argument next to child_id and create_time,
        // with no body conversion.
        subscribe(new AppRetrofitServiceManager().create(Api.class).getAppUseRecord(child_id, is_group, create_time), listener);
    }
}
