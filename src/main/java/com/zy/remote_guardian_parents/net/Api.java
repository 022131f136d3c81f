package com.zy.remote_guardian_parents.net;

import com.zy.remote_guardian_parents.entity.AppInfoBean;
import com.zy.remote_guardian_parents.entity.AppLimitBean;
import com.zy.remote_guardian_parents.entity.AppUseBean;
import com.zy.remote_guardian_parents.entity.BindStatusBean;
import com.zy.remote_guardian_parents.entity.ChildLocationBean;
import com.zy.remote_guardian_parents.entity.ControlTaskBean;
import com.zy.remote_guardian_parents.entity.CreateOrderBean;
import com.zy.remote_guardian_parents.entity.DeviceInfoBean;
import com.zy.remote_guardian_parents.entity.InviteRecordBean;
import com.zy.remote_guardian_parents.entity.LoginBean;
import com.zy.remote_guardian_parents.entity.ScreenshotsBean;
import com.zy.remote_guardian_parents.entity.SystemTimeLimitBean;
import com.zy.remote_guardian_parents.entity.TimingLockBean;
import com.zy.remote_guardian_parents.entity.VersionUpdateBean;
import com.zy.remote_guardian_parents.entity.VipInfoBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 服务端接口。路径相对于 AppRetrofitServiceManager.getBaseUrl()；带 body 的请求都是 POST，body 由
 * BaseModel.parseRequestBodyByJson 生成的 JSON。
 */
public interface Api {

    @POST("apk")
    Observable<HttpResult<String>> postApk(@Body RequestBody body);

    /* ---------------应用限制 */
    @POST("appLimit/add")
    Observable<HttpResult<String>> addAppUseLimit(@Body RequestBody body);

    @POST("appLimit/update")
    Observable<HttpResult<String>> updateAppLimit(@Body RequestBody body);

    @POST("appLimit/delete")
    Observable<HttpResult<String>> deleteAppLimit(@Body RequestBody body);

    @GET("appLimit/list")
    Observable<HttpResult<List<AppLimitBean>>> getAppLimitList(@Query("childId") String childId);

    /* ---------------位置 */
    @GET("child/location")
    Observable<HttpResult<List<ChildLocationBean>>> getChildLocation(@Query("childId") String childId, @Query("day") String day);

    @GET("child/location/last")
    Observable<HttpResult<ChildLocationBean>> getChildLastLocation(@Query("childId") String childId);

    /* ---------------孩子与设备 */

    /**
     * data 为绑定码。
     */
    @POST("child/create")
    Observable<HttpResult<String>> createChild(@Body RequestBody body);

    @GET("child/bindStatus")
    Observable<HttpResult<BindStatusBean>> checkChildBind(@Query("code") String code);

    @POST("device/info")
    Observable<HttpResult<List<DeviceInfoBean>>> getDeviceInfo(@Body RequestBody body);

    /**
     * data 为任务 id，任务完成后 WebSocket 推送同一 taskId。
     */
    @POST("child/control")
    Observable<HttpResult<String>> childControl(@Body RequestBody body);

    @GET("task/query")
    Observable<HttpResult<List<ControlTaskBean>>> queryTaskId(@Query("taskId") String taskId);

    @GET("child/pdmCode/refresh")
    Observable<HttpResult<String>> refreshPdmCode(@Query("childId") String childId);

    @POST("child/unbind")
    Observable<HttpResult<String>> unBindChild(@Body RequestBody body);

    @POST("child/update")
    Observable<HttpResult<String>> updateChildInfo(@Body RequestBody body);

    @GET("version/check")
    Observable<HttpResult<VersionUpdateBean>> checkVersion(@Query("type") String type, @Query("version") String version);

    @GET("app/useRecord")
    Observable<HttpResult<List<AppUseBean>>> getAppUseRecord(@Query("childId") String childId, @Query("isGroup") boolean isGroup, @Query("createTime") String createTime);

    /* ---------------登录 */
    @POST("sms/send")
    Observable<HttpResult<String>> sendSms(@Body RequestBody body);

    @POST("user/login")
    Observable<HttpResult<LoginBean>> login(@Body RequestBody body);

    @GET("invite/record")
    Observable<HttpResult<InviteRecordBean>> getInviteRecord();

    /* ---------------VIP */
    @POST("order/create")
    Observable<HttpResult<CreateOrderBean>> createOrder(@Body RequestBody body);

    @GET("vip/info")
    Observable<HttpResult<VipInfoBean>> getVipInfo();

    @POST("vip/delete")
    Observable<HttpResult<String>> deleteVipInfo();

    /* ---------------远程截屏 */
    @GET("screenshots/list")
    Observable<HttpResult<ScreenshotsBean>> getScreenshotsList(@Query("childId") String childId);

    @POST("screenshots/take")
    Observable<HttpResult<String>> screenshots(@Query("childId") String childId);

    @POST("screenshots/delete")
    Observable<HttpResult<String>> deleteScreenshots(@Query("id") String id);

    @POST("screenshots/deleteAll")
    Observable<HttpResult<String>> deleteAllScreenshots(@Query("childId") String childId);

    /* ---------------每日使用时长 */
    @POST("timeLimit/add")
    Observable<HttpResult<String>> addTimeLimit(@Body RequestBody body);

    @POST("timeLimit/delete")
    Observable<HttpResult<String>> deleteTimeLimit(@Body RequestBody body);

    @POST("timeLimit/update")
    Observable<HttpResult<String>> updateTimeLimit(@Body RequestBody body);

    @GET("timeLimit/list")
    Observable<HttpResult<List<SystemTimeLimitBean>>> getTimeLimit(@Query("childId") String childId);

    /* ---------------定时锁屏 */
    @POST("timingLock/add")
    Observable<HttpResult<String>> addTimingLock(@Body RequestBody body);

    @POST("timingLock/update")
    Observable<HttpResult<String>> updateTimingLock(@Body RequestBody body);

    @POST("timingLock/delete")
    Observable<HttpResult<String>> deleteTimingLock(@Body RequestBody body);

    @GET("timingLock/list")
    Observable<HttpResult<List<TimingLockBean>>> getTimingLockList(@Query("childId") String childId);

    /* ---------------白名单 */
    @GET("whiteList/list")
    Observable<HttpResult<List<AppInfoBean>>> getWhiteList(@Query("childId") String childId, @Query("isAllowLock") boolean isAllowLock);

    @POST("whiteList/add")
    Observable<HttpResult<String>> addWhiteList(@Body RequestBody body);

    @POST("whiteList/delete")
    Observable<HttpResult<String>> deleteWhiteList(@Body RequestBody body);

    /* ---------------统计 */
    @POST("event/upload")
    Observable<HttpResult<String>> uploadEvent(@Body RequestBody body);

    @GET("event/action")
    Observable<HttpResult<String>> uploadActionEvent(@Query("visitorId") String visitorId, @Query("action") String action);
}
