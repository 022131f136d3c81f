package com.zy.remote_guardian_parents;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;
import com.zy.remote_guardian_parents.entity.DeviceInfoBean;
import com.zy.remote_guardian_parents.entity.LoginBean;
import com.zy.remote_guardian_parents.entity.VipInfoBean;
import com.zy.remote_guardian_parents.event.WebSocketEvent;
import com.zy.remote_guardian_parents.model.event.HomeEvent;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;
import com.zy.remote_guardian_parents.net.LoginInfoManager;
import com.zy.websoket.SocketListener;
import com.zy.websoket.WebSocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * 应用入口：全局 Context、主线程 Handler、两个 Flutter 引擎（引导页 "my_engine_id"、行踪页 "record_id"）、
 * 统计 SDK 初始化，以及登录后的 WebSocket 连接（服务器消息转为 WebSocketEvent 发出）。
 */
public class APP extends Application implements SocketListener {
    public static APP instance;
    public static VipInfoBean vipInfoBean;
    public static DeviceInfoBean deviceInfoBean;
    public static String bindCode;
    public static boolean isRecord;

    private static Context context;
    private static Handler handler;
    private String socketToken;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "YINGYONGBAO", UMConfigure.DEVICE_TYPE_PHONE, null);
        new FlurryAgent.Builder().build(this, "YOUR_FLURRY_APIKEY");
        // 引导页的引擎须在 StartActivity 使用 withCachedEngine 之前缓存好
        createEngine("my_engine_id");
        EventBus.getDefault().register(this);
        connectSocket();
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static FlutterEngine getFlutterEngine() {
        return FlutterEngineCache.getInstance().get("my_engine_id");
    }

    /**
     * RecordFragment 在 onDestroy 中销毁该引擎，所以每次取用时若已销毁就重新创建。
     */
    public FlutterEngine getRecordEngine() {
        FlutterEngine engine = FlutterEngineCache.getInstance().get("record_id");
        if (engine == null || engine.isDestroyed()) {
            engine = createEngine("record_id");
        }
        return engine;
    }

    private FlutterEngine createEngine(String id) {
        FlutterEngine engine = new FlutterEngine(this);
        engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        FlutterEngineCache.getInstance().put(id, engine);
        return engine;
    }

    @Subscribe
    public void onHomeEvent(HomeEvent event) {
        if (event.getType() == HomeEvent.LOGIN) {
            connectSocket();
        } else if (event.getType() == HomeEvent.LOGOUT) {
            WebSocketManager.getInstance().closeConnect();
        }
    }

    /**
     * 已登录时连接 WebSocket，地址由接口地址得出并带上登录凭证。
     */
    private void connectSocket() {
        LoginBean loginBean = LoginInfoManager.getInstance().getLoginInfo();
        // 多个页面用 HomeEvent(LOGIN) 刷新首页：同一登录已连接时不重连
        if (loginBean == null || (WebSocketManager.getInstance().isConnect() && loginBean.getAuthorization().equals(socketToken))) {
            return;
        }
        socketToken = loginBean.getAuthorization();
        WebSocketManager.getInstance().closeConnect();
        String url = AppRetrofitServiceManager.getBaseUrl().replaceFirst("^http", "ws") + "ws?token=" + loginBean.getAuthorization();
        WebSocketManager.getInstance().initSocket(url, this);
        WebSocketManager.getInstance().connect();
    }

    @Override
    public void onOpen(int status, String statusMessage) {
    }

    @Override
    public void onMessage(String message) {
        EventBus.getDefault().post(new Gson().fromJson(message, WebSocketEvent.class));
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(String error) {
    }
}
