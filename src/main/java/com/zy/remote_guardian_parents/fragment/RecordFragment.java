/*
 * Hosts a Flutter page from a cached engine under a native header that names the child device, and
 * keeps that page told which device is shown. Each device update is a JSON map of childId,
 * childName, authorization and host, sent as a string over the "messageChannel"
 * BasicMessageChannel. Updates come from the device list fetched by DeviceInfoPresenter, from the
 * DevicePop picker (via EventBus events that come back to this fragment) and from other EventBus
 * events. The picker reads the shared datas list, so that list is refilled before the picker is
 * notified. Lifecycle callbacks are also passed on to the child FlutterFragment.
 */
package com.zy.remote_guardian_parents.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.plw.commonlibrary.presenter.MultiplePresenter;
import com.plw.commonlibrary.utils.DensityUtils;
import com.plw.commonlibrary.utils.LogUtils;
import com.plw.commonlibrary.view.BaseActivity;
import com.plw.commonlibrary.view.BaseMVPFragment;
import com.plw.commonlibrary.view.weigit.BoldTextView;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;
import com.zy.remote_guardian_parents.activity.LoginActivity;
import com.zy.remote_guardian_parents.dialog.DevicePop;
import com.zy.remote_guardian_parents.entity.AppUseBean;
import com.zy.remote_guardian_parents.entity.ControlTaskBean;
import com.zy.remote_guardian_parents.entity.DeviceInfoBean;
import com.zy.remote_guardian_parents.entity.LoginBean;
import com.zy.remote_guardian_parents.event.EventFlutterMessage;
import com.zy.remote_guardian_parents.event.EventHomeRefresh;
import com.zy.remote_guardian_parents.event.EventLocationRefresh;
import com.zy.remote_guardian_parents.model.DeviceInfoContract;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;
import com.zy.remote_guardian_parents.net.LoginInfoManager;
import com.zy.remote_guardian_parents.presenter.DeviceInfoPresenter;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordFragment extends BaseMVPFragment<MultiplePresenter> implements DeviceInfoContract.IDeviceInfoView {
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.tvDeviceName)
    BoldTextView tvDeviceName;
    /**
     * Taken from APP in initView; the message channel is built on this engine's messenger, so
     * sends reach the Dart code running in it.
     */
    private FlutterEngine engine;
    private FlutterFragment flutterFragment;
    private BasicMessageChannel basicMessageChannel;
    private DeviceInfoPresenter deviceInfoPresenter;
    /**
     * Passed by reference to DevicePop in initPop, so it is cleared and refilled in place, never
     * replaced; picker clicks index into it.
     */
    private List<DeviceInfoBean> datas = new ArrayList<>();
    private DevicePop devicePop;
    /**
     * The device now shown; bindData sends it to Flutter, and getDo sets it back to null.
     */
    private DeviceInfoBean deviceInfoBean;

    public static RecordFragment newInstance() {
        Bundle args = new Bundle();
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    protected MultiplePresenter createPresenter() {
        // deviceInfoPresenter is kept as a field so request() can call it directly, and is added
        // to the combined presenter so results come back to this view.
        MultiplePresenter multiplePresenter = new MultiplePresenter(this);
        deviceInfoPresenter = new DeviceInfoPresenter();
        multiplePresenter.addPresenter(deviceInfoPresenter);
        return multiplePresenter;
    }

    @Override
    protected void initView(View rootView) {
        // Pads the header by the status bar height; the cast needs the host context to be a
        // BaseActivity.
        llTop.setPadding(0, ((BaseActivity) mContext).getStatusBarHeight(), 0, 0);
        // Registered before any event can arrive and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        engine = APP.instance.getRecordEngine();
        // Looks up the engine cached under "record_id" and draws into a transparent texture so the
        // page blends with the native layout.
        flutterFragment = FlutterFragment.withCachedEngine("record_id").renderMode(RenderMode.texture)
                .transparencyMode(TransparencyMode.transparent).build();
        getChildFragmentManager().beginTransaction().replace(R.id.flContent, flutterFragment).commit();
        basicMessageChannel = new BasicMessageChannel<>(engine.getDartExecutor().getBinaryMessenger(), "messageChannel", new StandardMessageCodec());
        // Messages from Dart are only logged; no reply is ever sent back.
        basicMessageChannel.setMessageHandler((message, reply) ->
                LogUtils.i("xkff", "==========================message:" + message.toString()));
        LoginBean loginInfo = LoginInfoManager.getInstance().getLoginInfo();
        // Without a stored device or a login, the first payload still goes out with empty strings
        // for everything except host.
        if (APP.deviceInfoBean != null && loginInfo != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("childId", APP.deviceInfoBean.getChildId());
            map.put("childName", APP.deviceInfoBean.getName());
            map.put("authorization", loginInfo.getAuthorization());
            map.put("host", AppRetrofitServiceManager.getBaseUrl());
            Gson gson = new Gson();
            String json = gson.toJson(map);
            basicMessageChannel.send(json);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("childId", "");
            map.put("childName", "");
            map.put("authorization", "");
            map.put("host", AppRetrofitServiceManager.getBaseUrl());
            Gson gson = new Gson();
            String json = gson.toJson(map);
            basicMessageChannel.send(json);
        }
        // Runs after datas exists, since the picker keeps a reference to that list.
        initPop();
        UMEvent.setEvent(mContext, UMEvent.App_ChildRecord_PageShow);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        request();
        // A logged-in click opens the picker only when at least one device has been loaded; a
        // logged-out click opens the login screen instead.
        tvDeviceName.setOnClickListener(v -> {
            if (LoginInfoManager.getInstance().getLoginInfo() != null) {
                if (devicePop != null && datas != null && datas.size() > 0) {
                    devicePop.showPop(tvDeviceName);
                }
            } else {
                LoginActivity.start(mContext);
            }

        });
    }

    private void request() {
        // Without a login nothing is requested, so the header keeps its layout text.
        if (LoginInfoManager.getInstance().getLoginInfo() != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", 1);
            deviceInfoPresenter.getDeviceInfo(params);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // flutterFragment is created in initView, so it is null-checked before each forwarded
        // call.
        if (flutterFragment != null) {
            flutterFragment.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initView; the cached engine is destroyed
        // along with the fragment.
        EventBus.getDefault().unregister(this);
        if (engine != null) {
            engine.destroy();
        }
        if (flutterFragment != null) {
            flutterFragment.onDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (flutterFragment != null) {
            flutterFragment.onStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (flutterFragment != null) {
            flutterFragment.onPause();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On the first attach flutterFragment is still null because it is built later in initView,
        // so this only forwards on a later attach.
        if (flutterFragment != null) {
            flutterFragment.onAttach(context);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefresh(EventHomeRefresh event) {
        // The picker in initPop also posts this event, so a selection made here comes back through
        // this handler to bindData.
        if (event != null && event.getDeviceInfoBean() != null) {
            deviceInfoBean = event.getDeviceInfoBean();
            bindData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDo(HomeFragment event) {
        // Switches Flutter to the placeholder device and empties datas, so header clicks do
        // nothing until getDeviceInfo refills the list.
        if (event != null && basicMessageChannel != null) {
            Map<String, String> map = new HashMap<>();
            map.put("childId", "");
            map.put("childName", "演示设备");
            map.put("authorization", "");
            map.put("host", AppRetrofitServiceManager.getBaseUrl());
            Gson gson = new Gson();
            String json = gson.toJson(map);
            basicMessageChannel.send(json);
            deviceInfoBean = null;
            datas.clear();
        }
    }

    @Override
    public void onFail(int code, String msg) {

    }

    @Override
    public void updateChildInfo(String msg) {

    }

    @Override
    public void getDeviceInfo(List<DeviceInfoBean> data) {
        // The first returned device becomes the selection; with an empty or null list only the
        // placeholder label is shown and nothing is sent to Flutter.
        hideProgressDialog();
        datas.clear();
        if (data != null && data.size() > 0) {
            datas.addAll(data);
            deviceInfoBean = datas.get(0);
            bindData();
        } else {
            tvDeviceName.setText("演示设备");
        }
        // Notified after datas is refilled so the picker shows the new rows.
        if (devicePop != null) {
            devicePop.notifyData();
        }
    }

    // Shows the selected device and passes its details to the Flutter page
    private void bindData() {
        // Reads the authorization from the current login, so login info must be present whenever a
        // device is set.
        if (deviceInfoBean != null) {
            tvDeviceName.setText(deviceInfoBean.getName());
            Map<String, Object> map = new HashMap<>();
            map.put("childId", deviceInfoBean.getChildId());
            map.put("childName", deviceInfoBean.getName());
            map.put("authorization", LoginInfoManager.getInstance().getLoginInfo().getAuthorization());
            map.put("host", AppRetrofitServiceManager.getBaseUrl());
            Gson gson = new Gson();
            String json = gson.toJson(map);
            basicMessageChannel.send(json);
        }
    }

    @Override
    public void refreshPdmCode(String pdmCode) {

    }

    @Override
    public void unBindChild(String msg) {

    }

    @Override
    public void queryTaskId(List<ControlTaskBean> data) {

    }

    @Override
    public void childControl(String msg, int type) {

    }

    @Override
    public void getAppUseRecord(List<AppUseBean> data) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMessage(EventFlutterMessage msg) {
        // A null device shows the placeholder label and sends empty id and authorization, like
        // getDo but without clearing datas.
        if (msg.getDeviceInfoBean() != null) {
            deviceInfoBean = msg.getDeviceInfoBean();
            bindData();
        } else {
            tvDeviceName.setText("演示设备");
            Map<String, String> map = new HashMap<>();
            map.put("childId", "");
            map.put("childName", "演示设备");
            map.put("authorization", "");
            map.put("host", AppRetrofitServiceManager.getBaseUrl());
            Gson gson = new Gson();
            String json = gson.toJson(map);
            basicMessageChannel.send(json);
        }
    }


    private void initPop() {
        // The width is given as 120 dp converted to pixels.
        devicePop = new DevicePop(mContext, DensityUtils.dip2px(120), datas);
        devicePop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                devicePop.dismiss();
                // The position indexes the same datas list the picker displays; the two events
                // then update the location screen and, through onHomeRefresh, this fragment.
                deviceInfoBean = datas.get(position);
                if (deviceInfoBean != null) {
                    EventLocationRefresh eventLocationRefresh = new EventLocationRefresh();
                    eventLocationRefresh.setDeviceInfoBean(deviceInfoBean);
                    EventBus.getDefault().post(eventLocationRefresh);
                    EventHomeRefresh eventHomeRefresh = new EventHomeRefresh();
                    eventHomeRefresh.setDeviceInfoBean(deviceInfoBean);
                    EventBus.getDefault().post(eventHomeRefresh);
                }

            }
        });
    }
}
