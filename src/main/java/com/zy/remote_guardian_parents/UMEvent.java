package com.zy.remote_guardian_parents;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Holds the analytics event IDs and sends each event to both Umeng (MobclickAgent) and Flurry. The
 * string values are the IDs the two services record, so changing a value starts a new event in
 * both; the field names only matter inside the app.
 */
public class UMEvent {
    //激活用户（开月亮手护app的情况）
    public static String App_Active_User="App_Active_User";
    //新用户
    public static String App_New_User="App_New_User";
    //登录注册
    public static String App_Login_show="App_Login_show";
    public static String App_Login_success="App_Login_success";
    //登录成功后，绑定新的孩子
    public static String App_ChildAdd_Show="App_ChildAdd_Show";
    public static String App_ChildAdd_Success="App_ChildAdd_Success";
    //孩子绑定成功
    public static String App_ChildBind_Success="App_ChildBind_Success";
    //远程定位
    public static String App_ChildLocation_PageShow="App_ChildLocation_PageShow";
    //行踪记录
    public static String App_ChildRecord_PageShow="App_ChildRecord_PageShow";
    //提醒屏幕录制
    public static String App_RecordScreen_Remind_PageShow="App_RecordScreen_Remind_PageShow";
    public static String App_RecordScreen_Remind_start="App_RecordScreen_Remind_start";
    public static String App_RecordScreen_Remind_quit="App_RecordScreen_Remind_quit";
    //提醒屏幕录制引导
    public static String App_RecordScreen_Guide_show="App_RecordScreen_Guide_show";
    public static String App_RecordScreen_Guide_step1="App_RecordScreen_Guide_step1";
    public static String App_RecordScreen_Guide_step2="App_RecordScreen_Guide_step2";
    public static String App_RecordScreen_Guide_step3="App_RecordScreen_Guide_step3";
    public static String App_RecordScreen_Pageshow="App_RecordScreen_Pageshow";
    public static String App_RecordScreen_Video_CoursePlay="App_RecordScreen_Video_CoursePlay";
    public static String App_RecordScreen_Video_HistoryPlay="App_RecordScreen_Video_HistoryPlay";
    public static String App_RecordScreen_Video_CourseShow="App_RecordScreen_Video_CourseShow";
    //屏幕录制权限弹窗引导
    public static String App_RecordScreen_permission="App_RecordScreen_permission";
    public static String App_RecordScreen_success="App_RecordScreen_success";
    //监控录制服务
    public static String App_RecordScreen_service="App_RecordScreen_service";
    //回看录制的视频
    public static String App_RecordScreen_playback="App_RecordScreen_playback";
    //录屏历史
    public static String App_RecordScreen_history="App_RecordScreen_history";
    //录屏历史点击
    public static String App_RecordScreen_history_play="App_RecordScreen_history_play";
    //录屏历史侧滑删除
    public static String App_RecordScreen_history_delete="App_RecordScreen_history_delete";
    //录屏使用教程
    public static String App_RecordScreen_course="App_RecordScreen_course";
    //录屏成功(播放 、实现退出)
    public static String App_RecordScreen_end_normal="App_RecordScreen_end_normal";
    //录屏成功(长按)
    public static String App_RecordScreen_end_abnormal="App_RecordScreen_end_abnormal";


    //家长端首页展示
    public static String App_GuardHome_PageShow="App_GuardHome_PageShow";
    //应用锁点击
    public static String App_GuardHome_LockSettingsClick="App_GuardHome_LockSettingsClick";
    //限制使用时长点击
    public static String App_GuardHome_LimitSettingsClick="App_GuardHome_LimitSettingsClick";
    //应用管理点击
    public static String App_GuardHome_AppMngClick="App_GuardHome_AppMngClick";
    //演示添加孩子点击
    public static String App_Demo_AddChild="App_Demo_AddChild";
    //演示锁屏/解锁点击
    public static String App_Demo_LockUnlock="App_Demo_LockUnlock";
    //远程屏幕截图页面展示
    public static String App_RemoteScreenshot_PageShow="App_RemoteScreenshot_PageShow";
    //我的页面展示
    public static String App_MyInfo_PageShow="App_MyInfo_PageShow";
    //点击某个功能
    public static String App_function_click="App_function_click";
    //iP使用状态点击
    public static String App_use_status="App_use_status";
    //应用限制设置页
    public static String App_app_limit_setting="App_app_limit_setting";
    //时间限制设置页
    public static String App_time_limit_setting="App_time_limit_setting";
    //定时锁屏设置页
    public static String App_timing_lock_setting="App_timing_lock_setting";
    //应用白名单设置页
    public static String App_white_list_setting="App_white_list_setting";
    //远程锁屏
    public static String App_Lock_Success="App_Lock_Success";
    public static String App_Lock_Tap="App_Lock_Tap";
    public static String App_Lock_Fail="App_Lock_Fail";
    // 应用白名单列表页
    public static String App_Whitelist_ListPageShow="App_Whitelist_ListPageShow";
    //应用白名单编辑页
    public static String App_Whitelist_EditPageShow="App_Whitelist_EditPageShow";
    //应用限制编辑页展示
    public static String App_PackageLimitEditPageShow="App_PackageLimitEditPageShow";
    //总体限制编辑页
    public static String App_OverallLimitEditPageShow="App_OverallLimitEditPageShow";
    //定时锁屏编辑页页
    public static String App_PeriodicLockEditPageShow="App_PeriodicLockEditPageShow";
    //引导页展示
    public static String App_Guide_PageShow="App_Guide_PageShow";
    //引导页成功
    public static String App_Guide_Success="App_Guide_Success";
    //应用限制列表页
    public static String App_PackageLimit_PageShow="App_PackageLimit_PageShow";
    //remoteUnLock
    public static String App_Unlock_Success="App_Unlock_Success";
    public static String App_Unlock_Tap="App_Unlock_Tap";
    public static String App_Unlock_Fail="App_Unlock_Fail";
    //充值页展示
    public static String App_VIP_Recharge_PageShow="App_VIP_Recharge_PageShow";
    //充值页点购买
    public static String App_VIP_Recharge_GoBuy="App_VIP_Recharge_GoBuy";
    //充值页退出
    public static String App_VIP_Recharge_PageExit="App_VIP_Recharge_PageExit";
    //充值页点击购买后的结果
    public static String App_VIP_Recharge_BuySuccess="App_VIP_Recharge_BuySuccess";
    public static String App_VIP_Recharge_BuyCancel="App_VIP_Recharge_BuyCancel";
    //VIP提醒弹窗
    public static String App_VIP_HintPopup_Sure="App_VIP_HintPopup_Sure";
    public static String App_VIP_HintPopup_Cancel="App_VIP_HintPopup_Cancel";
    public static String App_VIP_HintPopup_PageShow="App_VIP_HintPopup_PageShow";

    /**
     * Logs a plain event under the same ID to Umeng and then Flurry.
     */
    public static void setEvent(Context context,String eventId){
        MobclickAgent.onEvent(context,eventId);
        FlurryAgent.logEvent(eventId);
    }
    /**
     * Umeng receives the map as given, with its original value types, while Flurry receives a
     * string-valued copy built from the JSON below.
     */
    public static void setEvent(Context context, String eventId, Map<String,Object> map){
        // Scalar values come back as strings, e.g. {"count": 3} becomes {"count": "3"} for Flurry.
        // A nested map or list as a value cannot be read as a string, so Gson throws.
        String json=new Gson().toJson(map);
        // Umeng is called before the Flurry conversion, so it has already logged the event when
        // that conversion throws.
        MobclickAgent.onEventObject(context,eventId,map);
        //Flurry only accepts string values, so convert the map through JSON
        FlurryAgent.logEvent(eventId,  new Gson().fromJson(json, new TypeToken<Map<String, String>>() {}.getType()));
    }
}
