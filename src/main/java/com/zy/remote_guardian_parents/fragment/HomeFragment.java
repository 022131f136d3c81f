/*
 * Drives the parent's home screen for a selected child device, or a demo state when no one is
 * logged in. Device data flows from getDeviceInfo() through DeviceInfoPresenter into the
 * getDeviceInfo(List) callback, then into bindData, which picks the selected device, fills the
 * status tiles and the lock menu entry, and requests today's app usage. Lock and unlock requests
 * go out through requestChildControl; each accepted request arms a 15-second timer that refreshes
 * the device list, unless a WebSocketEvent with the same task id triggers the refresh first. The
 * selected device and the VIP status are also kept in static fields on APP, which the click
 * handlers read to decide between navigation, a VIP prompt and the login screen.
 */
package com.zy.remote_guardian_parents.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.presenter.MultiplePresenter;
import com.plw.commonlibrary.utils.DateUtils;
import com.plw.commonlibrary.utils.DensityUtils;
import com.plw.commonlibrary.utils.LogUtils;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.BaseActivity;
import com.plw.commonlibrary.view.BaseMVPFragment;
import com.plw.commonlibrary.view.adapter.ItemListener;
import com.plw.commonlibrary.view.weigit.BoldTextView;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;
import com.zy.remote_guardian_parents.activity.BindDeviceActivity;
import com.zy.remote_guardian_parents.activity.LoginActivity;
import com.zy.remote_guardian_parents.activity.ScreenshotsActivity;
import com.zy.remote_guardian_parents.activity.SystemUseLimitActivity;
import com.zy.remote_guardian_parents.activity.TimingLockActivity;
import com.zy.remote_guardian_parents.activity.VipInfoActivity;
import com.zy.remote_guardian_parents.activity.WhiteListActivity;
import com.zy.remote_guardian_parents.adapter.HomeMenuAdapter;
import com.zy.remote_guardian_parents.adapter.HomeMoreAdapter;
import com.zy.remote_guardian_parents.dialog.DevicePop;
import com.zy.remote_guardian_parents.dialog.LockTimeSelectDialog;
import com.zy.remote_guardian_parents.dialog.TipDialog;
import com.zy.remote_guardian_parents.entity.AppUseBean;
import com.zy.remote_guardian_parents.entity.ControlTaskBean;
import com.zy.remote_guardian_parents.entity.DeviceInfoBean;
import com.zy.remote_guardian_parents.entity.HomeAppUseAdapter;
import com.zy.remote_guardian_parents.entity.HomeMenuBean;
import com.zy.remote_guardian_parents.entity.HomeMoreBean;
import com.zy.remote_guardian_parents.entity.LoginBean;
import com.zy.remote_guardian_parents.entity.TimeBean;
import com.zy.remote_guardian_parents.entity.VipInfoBean;
import com.zy.remote_guardian_parents.event.EventFlutterMessage;
import com.zy.remote_guardian_parents.event.EventHomeRefresh;
import com.zy.remote_guardian_parents.event.EventLocationRefresh;
import com.zy.remote_guardian_parents.event.WebSocketEvent;
import com.zy.remote_guardian_parents.model.DeviceInfoContract;
import com.zy.remote_guardian_parents.model.OrderModel;
import com.zy.remote_guardian_parents.model.event.HomeEvent;
import com.zy.remote_guardian_parents.net.HttpResult;
import com.zy.remote_guardian_parents.net.LoginInfoManager;
import com.zy.remote_guardian_parents.presenter.DeviceInfoPresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for DeviceInfoPresenter, which calls the IDeviceInfoView methods below, and as
 * the listener for the lock-time dialog opened from the lock menu entry.
 */
public class HomeFragment extends BaseMVPFragment<MultiplePresenter> implements DeviceInfoContract.IDeviceInfoView, LockTimeSelectDialog.OnLockTimeListener {

    @BindView(R.id.requestLayout)
    SmartRefreshLayout requestLayout;
    @BindView(R.id.tvDeviceName)
    BoldTextView tvDeviceName;

    @BindView(R.id.tvConnectedTime)
    BoldTextView tvConnectedTime;
    @BindView(R.id.llDl)
    LinearLayout llDl;
    @BindView(R.id.tvElectricQuantity)
    BoldTextView tvElectricQuantity;
    @BindView(R.id.tvGkStatus)
    BoldTextView tvGkStatus;
    @BindView(R.id.llGkStatus)
    LinearLayout llGkStatus;
    @BindView(R.id.tvTotalTime)
    BoldTextView tvTotalTime;
    @BindView(R.id.rvMenu)
    RecyclerView rvMenu;
    @BindView(R.id.rvMore)
    RecyclerView rvMore;

    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.rvAppUse)
    RecyclerView rvAppUse;
    @BindView(R.id.tvBind)
    BoldTextView tvBind;
    /**
     * Task id returned by the latest accepted control request. socketEvent ignores every socket
     * message whose task id differs from it.
     */
    private String taskId;

    /**
     * Kept as a field so the fragment can call the device presenter directly; it is also
     * registered inside the MultiplePresenter in createPresenter.
     */
    private DeviceInfoPresenter deviceInfoPresenter;
    /**
     * Not read or changed anywhere in this class.
     */
    private int requestTaskCount = 0;
    /**
     * Set by requestChildControl (1 = lock, 2 = unlock) and reset to 0 once the server accepts the
     * request, so onFail only logs a lock or unlock failure while a request is still outstanding.
     */
    private int czType;
    private DevicePop devicePop;
    private boolean isShow = false;
    /**
     * The same list instance is handed to DevicePop in initPop, so it must be cleared and refilled
     * in place, never reassigned, or the popup would keep showing the old list.
     */
    private List<DeviceInfoBean> datas = new ArrayList<>();
    @BindView(R.id.tvLockStatus)
    BoldTextView tvLockStatus;
    @BindView(R.id.llLockStatus)
    LinearLayout llLockStatus;
    @BindView(R.id.ivLock)
    ImageView ivLock;

    private HomeAppUseAdapter useAdapter;
    /**
     * Formats today's date as yyyy-MM-dd for the app-usage request in bindData.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Backing list of useAdapter. Every change must be followed by notifyDataSetChanged, which
     * addUseBeansData leaves to its callers.
     */
    private List<AppUseBean> useBeans = new ArrayList<>();
    private List<HomeMenuBean> menuBeans = new ArrayList<>();
    private List<HomeMoreBean> moreBeans = new ArrayList<>();
    @BindView(R.id.llMore)
    LinearLayout llMore;
    @BindView(R.id.llLastNetWork)
    LinearLayout llLastNetWork;
    private Disposable disposable;
    private HomeMenuAdapter menuAdapter;
    private HomeMoreAdapter moreAdapter;
    private DeviceInfoBean deviceInfoBean;
    /**
     * Red marks the menu tile while the child device is locked; blue is used for every other tile
     * and for the unlocked state.
     */
    private int redColor = Color.parseColor("#F84758");
    private int blueColor = Color.parseColor("#0585FC");
    /**
     * The one menu entry whose type, text, colour and arrow bindData rewrites to match the
     * device's lock state. Because menuBeans holds this same instance,
     * menuAdapter.notifyDataSetChanged is enough to redraw it.
     */
    private HomeMenuBean lockHomeMenuBean;
    private LockTimeSelectDialog lockTimeSelectDialog;

    private String brand = Build.BRAND.toLowerCase();//设备

    /**
     * Creates the fragment with an empty argument bundle; nothing is read back from the arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // The matching unregister happens in onDestroy. Without it, HomeEvent, EventHomeRefresh
        // and WebSocketEvent posts would not reach this fragment.
        EventBus.getDefault().register(this);
        // Pads the top bar by the status bar height so its content starts below the system bar.
        llTop.setPadding(0, ((BaseActivity) mContext).getStatusBarHeight(), 0, 0);
        tvBind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tvBind.getPaint().setAntiAlias(true);//去锯齿
        // Two columns, so the four menu entries form a 2 x 2 grid.
        rvMenu.setLayoutManager(new GridLayoutManager(mContext, 2));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMore.setLayoutManager(layoutManager);
        LinearLayoutManager useManager = new LinearLayoutManager(mContext);
        useManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAppUse.setLayoutManager(useManager);
        useAdapter = new HomeAppUseAdapter(useBeans);
        rvAppUse.setAdapter(useAdapter);
        // The menu, the "more" row and the tile sizes are built once per view; data requests start
        // later, in initData.
        addMenuData();
        addMoreData();
        llMore.setVisibility(View.VISIBLE);
        addPhoneStatusParams();
        initPop();
        // Pull-to-refresh only reloads the device list. Each path through getDeviceInfo ends with
        // finishRefresh, either directly or in a callback.
        requestLayout.setOnRefreshListener(refreshLayout -> getDeviceInfo());
        UMEvent.setEvent(mContext, UMEvent.App_GuardHome_PageShow);
    }

    /**
     * The third entry is stored in lockHomeMenuBean because its type flips between UN_LOCK and
     * LOCK at runtime. The click handler picks among four cases: logged in with a device and VIP
     * calls jump; logged in with a device but no VIP still lets a LOCK entry send an unlock
     * request (type 2), while every other entry shows the VIP prompt; logged in with no device
     * calls jump with an empty child id; logged out opens the demo screens directly. In that last
     * case a LOCK entry does nothing.
     */
    private void addMenuData() {
        menuBeans.add(new HomeMenuBean(R.mipmap.icon_xz_time, R.mipmap.icon_blue_arrow, "限制使用时长", "设置每天的可使用总时长", "时间限制", HomeMenuBean.MenuType.TIME_LIMIT, blueColor));
        menuBeans.add(new HomeMenuBean(R.mipmap.icon_ds_lock, R.mipmap.icon_blue_arrow, "设置禁用时段", "设置孩子手机不可用时段", "定时锁屏", HomeMenuBean.MenuType.TIMING_LOCK, blueColor));
        menuBeans.add(lockHomeMenuBean = new HomeMenuBean(R.mipmap.icon_unlock, R.mipmap.icon_blue_arrow, "立即锁屏", "发现孩子玩游戏，立刻锁定手机", "一键锁定", HomeMenuBean.MenuType.UN_LOCK, blueColor));
        menuBeans.add(new HomeMenuBean(R.mipmap.icon_app_manager, R.mipmap.icon_blue_arrow, "应用管理", "只能使用学习类APP", "去管理", HomeMenuBean.MenuType.APP_MANGER, blueColor));
        menuAdapter = new HomeMenuAdapter(menuBeans);
        rvMenu.setAdapter(menuAdapter);
        menuAdapter.setOnMenuClickListener(bean -> {
            if (LoginInfoManager.getInstance().getLoginInfo() != null) {
                if (deviceInfoBean != null) {
                    if (APP.vipInfoBean != null && APP.vipInfoBean.isVip()) {
                        jump(bean);
                    } else {
                        if (bean.type == HomeMenuBean.MenuType.LOCK) {
                            showProgressDialog("解锁中");
                            requestChildControl(2, null);
                        } else {
                            showVipTipDialog();
                        }
                    }
                } else {
                    jump(bean);
                }
            } else {
                if (bean.type == HomeMenuBean.MenuType.TIME_LIMIT) {
                    SystemUseLimitActivity.start(mContext, deviceInfoBean != null ? deviceInfoBean.getChildId() : "");
                    UMEvent.setEvent(mContext, UMEvent.App_GuardHome_LimitSettingsClick);
                } else if (bean.type == HomeMenuBean.MenuType.TIMING_LOCK) {
                    TimingLockActivity.start(mContext, deviceInfoBean != null ? deviceInfoBean.getChildId() : "");
                    UMEvent.setEvent(mContext, UMEvent.App_GuardHome_LockSettingsClick);
                } else if (bean.type == HomeMenuBean.MenuType.APP_MANGER) {
                    WhiteListActivity.start(mContext, deviceInfoBean != null ? deviceInfoBean.getChildId() : "");
                    UMEvent.setEvent(mContext, UMEvent.App_GuardHome_AppMngClick);
                } else if (bean.type == HomeMenuBean.MenuType.UN_LOCK) {
                    lockTimeSelectDialog = new LockTimeSelectDialog(mContext);
                    lockTimeSelectDialog.setOnLockTimeListener(HomeFragment.this);
                    lockTimeSelectDialog.show();
                    UMEvent.setEvent(mContext, UMEvent.App_Lock_Tap);
                }
            }

        });
    }

    /**
     * Opens the screen for the tapped entry and passes the selected child's id, or an empty string
     * when there is none. UN_LOCK opens the lock-time dialog, which answers through
     * onLockTimeClick with a lock request (type 1). LOCK sends an unlock request (type 2) at once
     * and needs deviceInfoBean to be non-null, because requestChildControl reads its child id.
     */
    private void jump(HomeMenuBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.type == HomeMenuBean.MenuType.TIME_LIMIT) {
            SystemUseLimitActivity.start(mContext, deviceInfoBean != null ? deviceInfoBean.getChildId() : "");
            UMEvent.setEvent(mContext, UMEvent.App_GuardHome_LimitSettingsClick);
        } else if (bean.type == HomeMenuBean.MenuType.TIMING_LOCK) {
            TimingLockActivity.start(mContext, deviceInfoBean != null ? deviceInfoBean.getChildId() : "");
            UMEvent.setEvent(mContext, UMEvent.App_GuardHome_LockSettingsClick);
        } else if (bean.type == HomeMenuBean.MenuType.APP_MANGER) {
            WhiteListActivity.start(mContext, deviceInfoBean != null ? deviceInfoBean.getChildId() : "");
            UMEvent.setEvent(mContext, UMEvent.App_GuardHome_AppMngClick);
        } else if (bean.type == HomeMenuBean.MenuType.UN_LOCK) {
            lockTimeSelectDialog = new LockTimeSelectDialog(mContext);
            lockTimeSelectDialog.setOnLockTimeListener(HomeFragment.this);
            lockTimeSelectDialog.show();
            UMEvent.setEvent(mContext, UMEvent.App_Lock_Tap);
        } else if (bean.type == HomeMenuBean.MenuType.LOCK) {
            showProgressDialog("锁屏中");
            requestChildControl(2, null);
            UMEvent.setEvent(mContext, UMEvent.App_Unlock_Tap);
        }

    }

    /**
     * Of the two entries, only SCREENSHOTS opens a screen. MORE has no action, except that it also
     * shows the VIP prompt for a logged-in non-VIP user who has a device.
     */
    private void addMoreData() {
        moreBeans.add(new HomeMoreBean(R.mipmap.icon_screenshots, "远程截屏",
                HomeMoreBean.MoreType.SCREENSHOTS));
        moreBeans.add(new HomeMoreBean(R.mipmap.icon_more, "敬请期待",
                HomeMoreBean.MoreType.MORE));
        moreAdapter = new HomeMoreAdapter(moreBeans);
        rvMore.setAdapter(moreAdapter);
        moreAdapter.setItemListener(new ItemListener<HomeMoreBean>() {
            @Override
            public void onItemClick(View v, HomeMoreBean data, int position) {
                if (LoginInfoManager.getInstance().getLoginInfo() != null) {
                    if (deviceInfoBean != null) {
                        if (APP.vipInfoBean != null && APP.vipInfoBean.isVip()) {
                            if (data.type == HomeMoreBean.MoreType.SCREENSHOTS) {
                                ScreenshotsActivity.start(mContext, deviceInfoBean.getChildId());
                            }
                        } else {
                            showVipTipDialog();
                        }
                    } else {
                        if (data.type == HomeMoreBean.MoreType.SCREENSHOTS) {
                            ScreenshotsActivity.start(mContext, "");
                        }
                    }

                } else {
                    if (data.type == HomeMoreBean.MoreType.SCREENSHOTS) {
                        ScreenshotsActivity.start(mContext, deviceInfoBean != null ? deviceInfoBean.getChildId() : "");
                    }
                }

            }

            @Override
            public boolean onItemLongClick(View v, HomeMoreBean data, int position) {
                return false;
            }
        });
    }

    private void addPhoneStatusParams() {
        // Sizes the four square status tiles as a quarter of the screen width left after 120dp of
        // margins. For example, on a 1080 px wide screen where dip2px(120) returns 360, each tile
        // is (1080 - 360) / 4 = 180 px square.
        int tileSize = (getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(120)) / 4;
        // The casts require each tile's parent to be a LinearLayout; with any other parent they
        // throw ClassCastException.
        LinearLayout.LayoutParams lockLayoutParams = (LinearLayout.LayoutParams) llLockStatus.getLayoutParams();
        lockLayoutParams.width = tileSize;
        lockLayoutParams.height = tileSize;
        llLockStatus.setLayoutParams(lockLayoutParams);

        LinearLayout.LayoutParams gkLayoutParams = (LinearLayout.LayoutParams) llGkStatus.getLayoutParams();
        gkLayoutParams.width = tileSize;
        gkLayoutParams.height = tileSize;
        llGkStatus.setLayoutParams(gkLayoutParams);

        LinearLayout.LayoutParams connectedLayoutParams = (LinearLayout.LayoutParams) llLastNetWork.getLayoutParams();
        connectedLayoutParams.width = tileSize;
        connectedLayoutParams.height = tileSize;
        llLastNetWork.setLayoutParams(connectedLayoutParams);

        LinearLayout.LayoutParams dlLayoutParams = (LinearLayout.LayoutParams) llDl.getLayoutParams();
        dlLayoutParams.width = tileSize;
        dlLayoutParams.height = tileSize;
        llDl.setLayoutParams(dlLayoutParams);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The progress dialog shown here is hidden by whichever callback answers first:
        // getVipInfo's success or failure, getDeviceInfo(List), or onFail.
        super.initData(savedInstanceState);
        getDeviceInfo();
        showProgressDialog();
        getVipInfo();
    }

    /**
     * Stores the result in the static APP.vipInfoBean. Until this returns, that field may be null,
     * and then the bind button and onLockTimeClick do nothing for a logged-in user.
     */
    private void getVipInfo() {
        OrderModel.newInstance().getVipInfo(new ResultCallback<HttpResult<VipInfoBean>>() {
            @Override
            public void onSuccess(HttpResult<VipInfoBean> data) {
                hideProgressDialog();
                APP.vipInfoBean = data.getData();
            }

            @Override
            public void onFail(int code, String msg) {
                hideProgressDialog();
            }

            @Override
            public void onDisposable(Disposable disposable) {

            }
        });
    }

    /**
     * Reads the login state once per click. Unbound or logged-out users are sent to the login
     * screen, except for the customer-service icon.
     */
    @OnClick({R.id.tvBind, R.id.ivBindMore, R.id.ivKefu, R.id.tvDeviceName})
    public void onClick(View view) {
        LoginBean loginInfo = LoginInfoManager.getInstance().getLoginInfo();
        switch (view.getId()) {
            case R.id.ivKefu:
                showKefuDialog();
                break;
            case R.id.ivBindMore:
            case R.id.tvBind: //绑定
                if (loginInfo != null) {
                    // Binding a new child is allowed when the account may add children without
                    // VIP, or when it is a VIP account; any other account sees the VIP prompt.
                    if (APP.vipInfoBean != null) {
                        if (APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                            BindDeviceActivity.start(mContext);
                        } else {
                            if (APP.vipInfoBean.isVip()) {
                                BindDeviceActivity.start(mContext);
                            } else {
                                showVipTipDialog();
                            }
                        }
                    }
                } else {
                    UMEvent.setEvent(mContext.getApplicationContext(), UMEvent.App_Demo_AddChild);
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.tvDeviceName://切换设备
                if (loginInfo != null) {
                    // The device switcher opens only after at least one device has been loaded
                    // into datas.
                    if (devicePop != null && datas != null && datas.size() > 0) {
                        devicePop.showPop(tvDeviceName);
                    }
                } else {
                    LoginActivity.start(mContext);
                }

                break;
        }
    }

    /**
     * A LOGIN event clears the selection, so bindData falls back to the first device of the new
     * account, and then reloads devices and VIP status. Any other type resets the screen to the
     * demo state and clears the shared APP.deviceInfoBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(HomeEvent data) {
        if (data.getType() == HomeEvent.LOGIN) {
            if (deviceInfoBean != null) {
                deviceInfoBean = null;
            }
            getDeviceInfo();
            getVipInfo();
        } else {
            tvDeviceName.setText("演示设备");
            datas.clear();
            deviceInfoBean = null;
            APP.deviceInfoBean = null;
            addUseBeansData();
            if (useAdapter != null) {
                useAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Disposing the timer here stops its completion callback from calling getDeviceInfo on a
     * destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * When logged out, the screen shows sample usage data and stops the refresh spinner, and no
     * request is made. Otherwise the presenter is asked for the device list with type 1, and the
     * answer arrives in getDeviceInfo(List).
     */
    private void getDeviceInfo() {
        if (LoginInfoManager.getInstance().getLoginInfo() == null) {
            requestLayout.finishRefresh();
            addUseBeansData();
            if (useAdapter != null) {
                useAdapter.notifyDataSetChanged();
            }
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", 1);
        deviceInfoPresenter.getDeviceInfo(map);
    }

    /**
     * Fragment presenter setup: the device presenter is wrapped in a MultiplePresenter so the base
     * fragment manages it, while the field keeps direct access for calls made here.
     */
    @Override
    protected MultiplePresenter createPresenter() {
        MultiplePresenter presenter = new MultiplePresenter(this);
        deviceInfoPresenter = new DeviceInfoPresenter();
        presenter.addPresenter(deviceInfoPresenter);
        return presenter;
    }

    @Override
    public void refreshPdmCode(String pdmCode) {

    }

    @Override
    public void getDeviceInfo(List<DeviceInfoBean> data) {
        hideProgressDialog();
        requestLayout.finishRefresh();
        datas.clear();
        if (data != null && data.size() > 0) {
            datas.addAll(data);
            if (isShow) {
                isShow = false;
            }
            bindData();
        } else {
            tvDeviceName.setText("演示设备");
            useBeans.clear();
            addUseBeansData();
            if (useAdapter != null) {
                useAdapter.notifyDataSetChanged();
            }
        }
        if (devicePop != null) {
            devicePop.notifyData();
        }
    }

    /**
     * 绑定儿童机信息
     */
    private void bindData() {
        // Keeps the current selection across refreshes by matching childId against the new list
        // and swapping in the fresh copy. If that childId is gone, the loop finds nothing and the
        // first device is chosen below.
        if (deviceInfoBean != null) {//保持原来选中不变
            for (int i = 0; i < datas.size(); i++) {
                if (deviceInfoBean.getChildId().equals(datas.get(i).getChildId())) {
                    deviceInfoBean = datas.get(i);
                    APP.deviceInfoBean = deviceInfoBean;
                    EventBus.getDefault().post(new EventFlutterMessage(deviceInfoBean));
                    break;
                }
            }
        }
        if (!datas.contains(deviceInfoBean)) {
            // With no prior selection, or one no longer in the list, the first device is chosen.
            // datas must be non-empty here; getDeviceInfo(List) only calls bindData when the list
            // has entries.
            deviceInfoBean = datas.get(0);
            APP.deviceInfoBean = datas.get(0);
            EventBus.getDefault().post(new EventFlutterMessage(deviceInfoBean));
        }

        // Past this point deviceInfoBean is never null, since it was set from a non-empty datas
        // above.
        tvDeviceName.setText(deviceInfoBean.getName());
        // A control status of 1 shows the idle label; every other value shows the under-control
        // label.
        tvGkStatus.setText(deviceInfoBean.getControlStatus() == 1 ? "空闲中" : "管控中");
        if (!TextUtils.isEmpty(deviceInfoBean.getRemainingElectricity())) {
            tvElectricQuantity.setText(deviceInfoBean.getRemainingElectricity() + "%");
        } else {
            // A fixed 50% is shown when the device reports no battery level.
            tvElectricQuantity.setText("50%");
        }

        if (!TextUtils.isEmpty(deviceInfoBean.getLastNetworkingTime())) {
            // Assumes the yyyy-MM-dd HH:mm:ss form that isOffLine parses. Characters 10 to 15 are
            // the separating space and HH:mm, so a value of 12:34:56 displays " 12:34". A string
            // shorter than 16 characters makes substring throw.
            tvConnectedTime.setText(deviceInfoBean.getLastNetworkingTime().substring(10, 16));
        } else {
            tvConnectedTime.setText("14:50");
        }
        // A lock status of 1 means unlocked: the menu entry becomes UN_LOCK in blue, which opens
        // the lock-time dialog. Any other value makes it LOCK in red, which sends an unlock
        // request. The same branch also logs the lock or unlock success event on every refresh.
        if (deviceInfoBean.getLockScreenStatus() == 1) {//解锁
            tvLockStatus.setText("未锁屏");
            lockHomeMenuBean.type = HomeMenuBean.MenuType.UN_LOCK;
            lockHomeMenuBean.des = "一键锁定";
            lockHomeMenuBean.colorId = blueColor;
            lockHomeMenuBean.arrowId = R.mipmap.icon_blue_arrow;
            llLockStatus.setBackgroundResource(R.mipmap.home_blue_bg);
            ivLock.setImageResource(R.mipmap.icon_remote_unlock);
            menuAdapter.notifyDataSetChanged();
            UMEvent.setEvent(mContext.getApplicationContext(), UMEvent.App_Unlock_Success);
        } else {
            tvLockStatus.setText("已锁屏");
            lockHomeMenuBean.type = HomeMenuBean.MenuType.LOCK;
            lockHomeMenuBean.des = "立即解锁";
            lockHomeMenuBean.colorId = redColor;
            lockHomeMenuBean.arrowId = R.mipmap.icon_red_arrow;
            menuAdapter.notifyDataSetChanged();
            llLockStatus.setBackgroundResource(R.mipmap.home_red_bg);
            ivLock.setImageResource(R.mipmap.icon_home_lock);

            UMEvent.setEvent(mContext.getApplicationContext(), UMEvent.App_Lock_Success);
        }
        // Requests today's usage for the selected child; the answer arrives in
        // getAppUseRecord(List).
        deviceInfoPresenter.getAppUseRecord(deviceInfoBean.getChildId(), true, format.format(new Date()));
    }


    /**
     * Returns false for an empty timestamp. Otherwise it returns true when the last network
     * contact is more than an hour old (1000 * 60 * 60 = 3,600,000 ms). Both branches log the
     * timestamp and a flag to analytics.
     */
    private boolean isOffLine(String lastNetworkingTime) {
        if (TextUtils.isEmpty(lastNetworkingTime)) {
            return false;
        }
        long stamp = DateUtils.getTimeStamp("yyyy-MM-dd HH:mm:ss", lastNetworkingTime);
        if (System.currentTimeMillis() - stamp > 1000 * 60 * 60) {
            Map<String, Object> map = new ArrayMap<>();
            map.put("lastNetworkingTime", lastNetworkingTime);
            map.put("online", true);
            UMEvent.setEvent(mContext, UMEvent.App_use_status, map);
            return true;
        } else {
            Map<String, Object> map = new ArrayMap<>();
            map.put("lastNetworkingTime", lastNetworkingTime);
            map.put("online", false);
            UMEvent.setEvent(mContext, UMEvent.App_use_status, map);
            return false;
        }
    }

    /**
     * The popup is 120dp wide and lists datas. Picking a row makes that device the selection;
     * bindData keeps it because its child id is in the list. The location and Flutter listeners
     * are then told about the new device.
     */
    private void initPop() {
        devicePop = new DevicePop(mContext, DensityUtils.dip2px(120), datas);
        devicePop.setOnItemClickListener((parent, view, position, id) -> {
            devicePop.dismiss();
            deviceInfoBean = datas.get(position);
            bindData();
            if (deviceInfoBean != null) {
                EventLocationRefresh eventLocationRefresh = new EventLocationRefresh();
                eventLocationRefresh.setDeviceInfoBean(deviceInfoBean);
                EventBus.getDefault().post(eventLocationRefresh);
                EventBus.getDefault().post(new EventFlutterMessage(deviceInfoBean));
            }
        });
    }

    @Override
    public void unBindChild(String resultCode) {

    }

    @Override
    public void updateChildInfo(String resultCode) {

    }

    /**
     * Called when the server accepts a control request. It saves the task id for socketEvent and
     * starts the fallback timer. czType is reset to 0 here, so a later onFail is no longer counted
     * as a lock or unlock failure.
     */
    @Override
    public void childControl(String taskId, int czType) {
        startTime();
        this.taskId = taskId;
        this.czType = 0;
    }

    @Override
    public void queryTaskId(List<ControlTaskBean> data) {

    }

    @Override
    public void getAppUseRecord(List<AppUseBean> data) {
        useBeans.clear();
        if (data != null && data.size() > 0) {
            useBeans.addAll(data);
            int totalTime = 0;
            for (int i = 0; i < useBeans.size(); i++) {
                totalTime += useBeans.get(i).getUsageTime();
            }
            tvTotalTime.setText(getMineDes(totalTime));
        } else {
            tvTotalTime.setText("0小时0分钟");
        }
        // With no records, a single item of view type 0 is added, unlike the view type 2 of the
        // sample entries, so the horizontal list still has one item to show.
        if (useBeans.size() == 0) {
            AppUseBean appUseBean = new AppUseBean();
            appUseBean.setViewType(0);
            useBeans.add(appUseBean);
        }
        useAdapter.notifyDataSetChanged();

    }


    /**
     * Splits minutes into whole hours and the remainder, for example 126 becomes 2 hours and 6
     * minutes. Negative input gives negative parts.
     */
    private String getMineDes(int min) {
        int hour = min / 60;
        int minute = min % 60;
        return hour + "小时" + minute + "分钟";
    }


    /**
     * Shared failure callback for every presenter request in this fragment. It hides the progress
     * dialog, shows the server message and stops the refresh spinner, whichever request failed.
     */
    @Override
    public void onFail(int code, String msg) {
        hideProgressDialog();
        ToastUtils.showToast(msg);
        requestLayout.finishRefresh();
        // czType is the control request still waiting for its answer: 1 locks, 2 unlocks.
        if (czType == 1) {
            UMEvent.setEvent(mContext.getApplicationContext(), UMEvent.App_Lock_Fail);
        } else if (czType == 2) {
            UMEvent.setEvent(mContext.getApplicationContext(), UMEvent.App_Unlock_Fail);
        }

    }


    /**
     * Called by the lock-time dialog with the chosen window. It sends a lock request (type 1)
     * holding one TimeBean, but only when logged in, allowed by VIP status, and a device is
     * selected. Missing a device shows a bind prompt; a non-VIP account shows the VIP prompt. When
     * APP.vipInfoBean is still null, nothing happens.
     */
    @Override
    public void onLockTimeClick(String startTime, String endTime) {
        if (LoginInfoManager.getInstance().getLoginInfo() != null) {
            if (APP.vipInfoBean != null) {
                if (APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                    if (deviceInfoBean != null) {
                        List<TimeBean> timeBeanList = new ArrayList<>();
                        TimeBean timeBean = new TimeBean();
                        timeBean.setBeginTime(startTime);
                        timeBean.setEndTime(endTime);
                        timeBeanList.add(timeBean);
                        showProgressDialog("锁屏中...");
                        requestChildControl(1, timeBeanList);
                    } else {
                        new TipDialog(mContext)
                                .setCancelText("先体验")
                                .setSureText("去绑定")
                                .setOnSureListener(() -> {
                                    BindDeviceActivity.start(mContext);
                                })
                                .showDialog("您还未绑定孩子，确认绑定吗？");
                    }
                } else {
                    if (APP.vipInfoBean.isVip()) {
                        if (deviceInfoBean != null) {
                            List<TimeBean> timeBeanList = new ArrayList<>();
                            TimeBean timeBean = new TimeBean();
                            timeBean.setBeginTime(startTime);
                            timeBean.setEndTime(endTime);
                            timeBeanList.add(timeBean);
                            showProgressDialog("锁屏中...");
                            requestChildControl(1, timeBeanList);
                        } else {
                            new TipDialog(mContext)
                                    .setCancelText("先体验")
                                    .setSureText("去绑定")
                                    .setOnSureListener(() -> {
                                        BindDeviceActivity.start(mContext);
                                    })
                                    .showDialog("您还未绑定孩子，确认绑定吗？");
                        }
                    } else {
                        new TipDialog(mContext)
                                .setCancelText("继续体验")
                                .setSureText("去开通")
                                .setOnSureListener(() -> {
                                    VipInfoActivity.start(mContext);
                                })
                                .showDialog("此功能为VIP功能，是否去充值VIP？");
                    }
                }
            }
        } else {
            LoginActivity.start(mContext);
        }
    }

    /**
     * Requires deviceInfoBean to be non-null, because its child id is read unconditionally. The
     * time list is sent only for lock requests, and czType is recorded before the call so onFail
     * can tell a lock failure from an unlock failure.
     */
    private void requestChildControl(int czType, List<TimeBean> timeBeans) {
        Map<String, Object> map = new HashMap<>();
        if (timeBeans != null) {
            map.put("time", timeBeans);
        }
        map.put("childId", deviceInfoBean.getChildId());
        map.put("type", czType);
        this.czType = czType;
        deviceInfoPresenter.childControl(map, czType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Fills useBeans with five sample apps of view type 2 and shows their total: 50 + 40 + 33 + 2
     * + 1 = 126 minutes, shown as 2 hours 6 minutes. It clears the list first, so repeated calls
     * do not duplicate entries. The caller must notify useAdapter.
     */
    private void addUseBeansData() {
        useBeans.clear();
        AppUseBean wzryBean = new AppUseBean();
        wzryBean.setAppName("王者荣耀");
        wzryBean.setImgResId(R.mipmap.icon_wzry);
        wzryBean.setUsageTime(50);
        wzryBean.setViewType(2);
        useBeans.add(wzryBean);
        AppUseBean yingyuBean = new AppUseBean();
        yingyuBean.setAppName("扇贝英语");
        yingyuBean.setImgResId(R.mipmap.sanbei_yingyu);
        yingyuBean.setUsageTime(40);
        yingyuBean.setViewType(2);
        useBeans.add(yingyuBean);
        AppUseBean xiaoxiaoBean = new AppUseBean();
        xiaoxiaoBean.setAppName("开心消消乐");
        xiaoxiaoBean.setImgResId(R.mipmap.xiaoxiao_le);
        xiaoxiaoBean.setUsageTime(33);
        xiaoxiaoBean.setViewType(2);
        useBeans.add(xiaoxiaoBean);
        AppUseBean wxBean = new AppUseBean();
        wxBean.setAppName("微信");
        wxBean.setImgResId(R.mipmap.icon_wx);
        wxBean.setUsageTime(2);
        wxBean.setViewType(2);
        useBeans.add(wxBean);
        AppUseBean hepingBean = new AppUseBean();
        hepingBean.setAppName("和平精英");
        hepingBean.setImgResId(R.mipmap.heping_jingying);
        hepingBean.setUsageTime(1);
        hepingBean.setViewType(2);
        useBeans.add(hepingBean);

        int totalTime = 0;
        for (int i = 0; i < useBeans.size(); i++) {
            totalTime += useBeans.get(i).getUsageTime();
        }
        tvTotalTime.setText(getMineDes(totalTime));

    }

    /**
     * Shared VIP prompt; confirming opens the VIP purchase screen.
     */
    private void showVipTipDialog() {
        new TipDialog(mContext)
                .setCancelText("继续体验")
                .setSureText("去开通")
                .setOnSureListener(() -> {
                    VipInfoActivity.start(mContext);
                })
                .showDialog("此功能为VIP功能，是否去充值VIP？");
    }


    private Disposable timeDisposable;

    /**
     * Fallback refresh after a control request. intervalRange(0, 15, 0, 1, SECONDS) emits 15
     * ticks, the first at once and then one per second, and completes after the last tick, about
     * 14 seconds in. Completion then reloads the device list on the main thread. Any earlier timer
     * is disposed first, so only the latest request's countdown is live.
     */
    private void startTime() {
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
        }
        timeDisposable = Flowable.intervalRange(0, 15, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    getDeviceInfo();
                }).subscribe();
    }

    private void showKefuDialog() {
        // The dialog takes 0.88 of the screen width and is centred; only its close button is
        // wired.
        CustomDialog customDialog = new CustomDialog(mContext, 0.88f, 0f, Gravity.CENTER) {
            @Override
            protected void onBindView() {
                ImageView ivClose = getView(R.id.ivClose);
                ivClose.setOnClickListener(v -> {
                    dismiss();
                });
            }

            @Override
            protected int getLayoutId() {
                return R.layout.dialog_kefu;
            }
        };
        customDialog.show();
    }

    /**
     * Lets another screen change the selected device. bindData keeps it if its child id is in
     * datas, and otherwise falls back to the first device. Events without a device are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefresh(EventHomeRefresh event) {
        if (event == null) return;

        if (event.getDeviceInfoBean() != null) {
            deviceInfoBean = event.getDeviceInfoBean();

        } else {
            return;
        }
        tvDeviceName.setText(deviceInfoBean.getName());
        bindData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketEvent(WebSocketEvent event) {
        // Only the reply for the latest control request counts. Its arrival cancels the 15-second
        // fallback and reloads the device list at once, so the lock state shown on the tiles
        // updates without waiting.
        if (event == null || event.getTaskId() == null || !event.getTaskId().equals(taskId)) {
            return;
        }
        LogUtils.i("xkff", "收到taskId：" + event.getTaskId());
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
        }
        getDeviceInfo();
    }
}
