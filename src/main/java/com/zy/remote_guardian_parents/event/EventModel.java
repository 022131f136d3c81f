/*
 * Lazily created singleton that reports analytics events to the server through Api and
 * AppRetrofitServiceManager. Both upload paths first resolve a visitor ID: the cached field, then
 * the value in DataManager, and finally the device IMEI, which is saved back to DataManager.
 * uploadEvent sends the visitor ID, a millisecond timestamp, the event name and optional
 * JSON-encoded content; uploadActionEvent sends the visitor ID with the lower-cased device brand.
 * Requests go through BaseModel.subscribe with no callback.
 */
package com.zy.remote_guardian_parents.event;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.plw.commonlibrary.model.BaseModel;
import com.plw.commonlibrary.utils.LogUtils;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.model.db.DataManager;
import com.zy.remote_guardian_parents.net.Api;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;
import com.zy.remote_guardian_parents.utils.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class EventModel extends BaseModel {


    public static final String ParentApp_Action_Sessions = "ParentApp_Action_Sessions"; //总会话参数

    /**
     * Cached once resolved, so later calls skip DataManager and the IMEI lookup.
     */
    private String visitorId;

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    private static EventModel INSTANCE;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized EventModel getInstance() {
        if (INSTANCE == null)
            INSTANCE = new EventModel();
        return INSTANCE;
    }

    /**
     * 事件上报接口
     */
    public void uploadEvent(Context context, String event, Map<String, Object> dataMap) {
        // Resolution order is cached field, then stored value, then IMEI; if even the IMEI is
        // empty the event is dropped and no request is made.
        if (TextUtils.isEmpty(visitorId)) {
            visitorId = DataManager.getInstance().getVisitorId();
            if (TextUtils.isEmpty(visitorId)) {
                visitorId = DeviceUtils.getIMEI(context.getApplicationContext());
                if (TextUtils.isEmpty(visitorId))
                    return;
                DataManager.getInstance().setVisitorId(visitorId);
            }
        }
        String time = format.format(new Date());
        Map<String, Object> map = new ArrayMap<>();
        map.put("visitorId", visitorId);
        map.put("time", time);
        map.put("event", event);
        // content is added only when extra data is given, as a JSON string nested inside the outer
        // JSON body.
        if (dataMap != null) {
            Gson gson = new Gson();
            String json = gson.toJson(dataMap);
            map.put("content", json);
        }
        LogUtils.i("xkfff", "visitorId：" + visitorId + "   event：" + event);
        subscribe(new AppRetrofitServiceManager().create(Api.class).uploadEvent(parseRequestBodyByJson(map)), null);
    }

    /**
     * 执行事件上报接口
     */
    public void uploadActionEvent() {
        String visitorId = EventModel.getInstance().getVisitorId(APP.getContext());
        String action = Build.BRAND.toLowerCase();
        subscribe(new AppRetrofitServiceManager().create(Api.class).uploadActionEvent(visitorId, action), null);
    }

    /**
     * 获取访客ID
     */
    public String getVisitorId(Context context) {
        // Same lookup as uploadEvent but with no early exit: whatever DeviceUtils.getIMEI returns,
        // an empty value included, is stored and returned.
        if (TextUtils.isEmpty(visitorId)) {
            visitorId = DataManager.getInstance().getVisitorId();
            if (TextUtils.isEmpty(visitorId)) {
                visitorId = DeviceUtils.getIMEI(context.getApplicationContext());
                DataManager.getInstance().setVisitorId(visitorId);
            }
        }
        return visitorId;
    }

    /**
     * 获取当前时间
     */
    public String getTime() {
        return format.format(new Date());
    }
}
