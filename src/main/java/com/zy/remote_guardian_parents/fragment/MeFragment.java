/*
 * Drives the parent's profile screen: it shows the signed-in user's masked phone, VIP state and
 * bound child devices, or demo devices when nobody is signed in. initData picks the path from the
 * stored login; when signed in it asks the device presenter and the order presenter, whose
 * callbacks fill the device list and the VIP header. Login and logout after startup arrive as
 * HomeEvent posts handled by refreshEvent, so EventBus registration must last from initView to
 * onDestroy. The VIP result is also saved in APP.vipInfoBean, which the bind-device click reads
 * later.
 */
package com.zy.remote_guardian_parents.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.plw.commonlibrary.presenter.MultiplePresenter;
import com.plw.commonlibrary.view.BaseMVPFragment;
import com.plw.commonlibrary.view.adapter.ItemListener;
import com.plw.commonlibrary.view.weigit.BoldTextView;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.MockDataManager;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;
import com.zy.remote_guardian_parents.activity.AboutActivity;
import com.zy.remote_guardian_parents.activity.AgreementActivity;
import com.zy.remote_guardian_parents.activity.BindDeviceActivity;
import com.zy.remote_guardian_parents.activity.ChildDetailsActivity;
import com.zy.remote_guardian_parents.activity.FreeVipActivity;
import com.zy.remote_guardian_parents.activity.InviteFriendsActivity;
import com.zy.remote_guardian_parents.activity.LoginActivity;
import com.zy.remote_guardian_parents.activity.RecommendedActivity;
import com.zy.remote_guardian_parents.activity.SettingsActivity;
import com.zy.remote_guardian_parents.activity.UserSurveyActivity;
import com.zy.remote_guardian_parents.activity.VipInfoActivity;
import com.zy.remote_guardian_parents.adapter.BindDeviceAdapter;
import com.zy.remote_guardian_parents.dialog.TipDialog;
import com.zy.remote_guardian_parents.entity.AppUseBean;
import com.zy.remote_guardian_parents.entity.ControlTaskBean;
import com.zy.remote_guardian_parents.entity.CreateOrderBean;
import com.zy.remote_guardian_parents.entity.DeviceInfoBean;
import com.zy.remote_guardian_parents.entity.LoginBean;
import com.zy.remote_guardian_parents.entity.MockDataBean;
import com.zy.remote_guardian_parents.entity.VipInfoBean;
import com.zy.remote_guardian_parents.event.EventFlutterMessage;
import com.zy.remote_guardian_parents.model.DeviceInfoContract;
import com.zy.remote_guardian_parents.model.OrderContract;
import com.zy.remote_guardian_parents.model.event.HomeEvent;
import com.zy.remote_guardian_parents.net.LoginInfoManager;
import com.zy.remote_guardian_parents.presenter.DeviceInfoPresenter;
import com.zy.remote_guardian_parents.presenter.OrderPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for two presenters at once through one MultiplePresenter; only the device-list
 * and VIP callbacks do any work, and the others are left empty.
 */
public class MeFragment extends BaseMVPFragment<MultiplePresenter> implements DeviceInfoContract.IDeviceInfoView, OrderContract.IOrderView {


    /**
     * Passed to refreshUI and compared with HomeEvent.getType(), so they must match the type
     * values that posters of HomeEvent use.
     */
    public final int LOGIN = 1;
    public final int LOGOUT = 2;
    @BindView(R.id.rvBindDevice)
    RecyclerView rvBindDevice;
    @BindView(R.id.btUserName)
    BoldTextView btUserName;
    @BindView(R.id.ivExit)
    ImageView ivExit;
    @BindView(R.id.tvVipGo)
    TextView tvVipGo;
    @BindView(R.id.ivVipIcon)
    ImageView ivVipIcon;
    @BindView(R.id.tvVipDes)
    TextView tvVipDes;
    @BindView(R.id.ivVipBg)
    ImageView ivVipBg;
    @BindView(R.id.tvFreeVip)
    TextView tvFreeVip;
    @BindView(R.id.ivLine)
    ImageView ivLine;
    @BindView(R.id.ivInviteBanner)
    ImageView ivInviteBanner;
    @BindView(R.id.tvExit)
    TextView tvExit;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    /**
     * The same list object is handed to the adapter in initView and is only cleared and refilled,
     * never reassigned, so each change shows once notifyDataSetChanged runs.
     */
    private List<DeviceInfoBean> datas = new ArrayList<>();
    private BindDeviceAdapter deviceAdapter;


    /**
     * Assigned in createPresenter; getVipInfo() and getDeviceInfo() call through these, so they
     * need createPresenter to have run first.
     */
    private OrderPresenter orderPresenter;
    private DeviceInfoPresenter deviceInfoPresenter;

    /**
     * Uses an empty Bundle, so the fragment reads no arguments and takes all its state from
     * LoginInfoManager.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View view) {
        // Must stay paired with the unregister in onDestroy; without it refreshEvent never runs
        // and the screen ignores login changes made elsewhere.
        EventBus.getDefault().register(this);
        rvBindDevice.setLayoutManager(new LinearLayoutManager(mContext));
        deviceAdapter = new BindDeviceAdapter(datas);
        rvBindDevice.setAdapter(deviceAdapter);

        Glide.with(mContext).load(R.mipmap.invite_banner).into(ivInviteBanner);

        Glide.with(mContext).load(R.mipmap.vip_bg).into(ivVipBg);
        UMEvent.setEvent(mContext, UMEvent.App_MyInfo_PageShow);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A null login selects the demo path; any non-null value counts as signed in, whatever its
        // fields hold.
        LoginBean loginInfo = LoginInfoManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            refreshUI(LOGIN);
            ivExit.setVisibility(View.VISIBLE);
            // The masking needs a phone of at least seven characters: for "12345678901" it keeps
            // indices 0 to 2 and 7 onward, giving "123 **** 8901".
            if (!TextUtils.isEmpty(loginInfo.getPhone()))
                btUserName.setText(loginInfo.getPhone().substring(0, 3) + " **** " + loginInfo.getPhone().substring(7));
            getDeviceInfo();
            getVipInfo();
        } else {
            refreshUI(LOGOUT);
            ivExit.setVisibility(View.GONE);
            //放演示数据
            requestMockData();

        }

        // Tapping a device row opens the child detail screen with the child id as an extra and the
        // whole bean as a Serializable under "data".
        deviceAdapter.setItemListener(new ItemListener<DeviceInfoBean>() {
            @Override
            public void onItemClick(View view, DeviceInfoBean deviceInfoBean, int position) {
                Intent intent = new Intent(mContext, ChildDetailsActivity.class);
                intent.putExtra("childId", deviceInfoBean.getChildId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", deviceInfoBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, DeviceInfoBean deviceInfoBean, int position) {
                return false;
            }
        });


    }

    /**
     * Appends without clearing, so callers that need a fresh list must clear datas first, as the
     * device-info callback does; a null bean or null device list just refreshes the adapter with
     * what is already there.
     */
    private void requestMockData() {
        MockDataBean mockDataBean = MockDataManager.getInstance().getMockDataBean();
        if (mockDataBean != null && mockDataBean.getDeviceInfos() != null) {
            datas.addAll(mockDataBean.getDeviceInfos());
        }
        deviceAdapter.notifyDataSetChanged();

    }

    private void getVipInfo() {
        orderPresenter.getVipInfo();
    }

    /**
     * Sends the single parameter type=1; the result comes back through the getDeviceInfo(List)
     * callback, not as a return value.
     */
    private void getDeviceInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        deviceInfoPresenter.getDeviceInfo(params);
    }

    @Override
    protected MultiplePresenter createPresenter() {
        // Both presenters are added to one MultiplePresenter and also kept in fields, so this
        // fragment can call each one directly while the base class manages them as a group.
        MultiplePresenter multiplePresenter = new MultiplePresenter(this);
        deviceInfoPresenter = new DeviceInfoPresenter();
        multiplePresenter.addPresenter(deviceInfoPresenter);
        orderPresenter = new OrderPresenter();
        multiplePresenter.addPresenter(orderPresenter);
        return multiplePresenter;
    }

    @OnClick({R.id.tvUserXy,R.id.tvAbout, R.id.tvXy, R.id.ivExit, R.id.tvLogin, R.id.tvFreeVip, R.id.reInvite, R.id.tvBindDevice, R.id.tvShare, R.id.tvExit, R.id.tvVipGo, R.id.tvHelpFeedback})
    public void onClick(View view) {
        // Read again on each click rather than cached, so a login or logout since the screen
        // opened is taken into account.
        LoginBean loginInfo = LoginInfoManager.getInstance().getLoginInfo();

        switch (view.getId()) {
            case R.id.ivExit:
                if (loginInfo != null) {
                    Intent intent = new Intent(mContext, SettingsActivity.class);
                    startActivity(intent);
                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.tvLogin://登录
                LoginActivity.start(mContext);
                break;
            case R.id.tvExit://退出登录
                showExitDialog();
                break;
            // When signed in, binding depends on the saved VIP info: if free adding is off, only a
            // VIP goes to the bind screen and anyone else gets a dialog offering the VIP screen;
            // if free adding is on, everyone goes there.
            case R.id.tvBindDevice://绑定设备
                if (loginInfo != null) {
                    // If the VIP reply has not arrived yet, or was null, APP.vipInfoBean is still
                    // null and this tap does nothing.
                    if (APP.vipInfoBean != null) {//vip信息
                        if (!APP.vipInfoBean.isCanAddChildWithoutVIP()) {
                            //不允许免费添加 校验是否是VIP 不是VIP 提示用户去成为VIP
                            if (APP.vipInfoBean.isVip()) {
                                BindDeviceActivity.start(mContext);
                            } else {
                                new TipDialog(mContext)
                                        .setCancelText("继续体验")
                                        .setSureText("去开通")
                                        .setOnSureListener(() -> {
                                            VipInfoActivity.start(mContext);
                                        })
                                        .showDialog("此功能为VIP功能，是否去充值VIP？");

                            }
                            // Leaves onClick so the unconditional BindDeviceActivity.start below
                            // is skipped once the VIP check has already decided.
                            return;

                        }
                        BindDeviceActivity.start(mContext);
                    }


                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.reInvite://邀请
                InviteFriendsActivity.start(mContext);
                break;
            case R.id.tvShare:
                if (loginInfo != null) {

                    RecommendedActivity.start(mContext);

                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.tvFreeVip://免费领取Vip
                if (loginInfo != null) {
                    FreeVipActivity.start(mContext);
                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.tvHelpFeedback:
                UserSurveyActivity.start(mContext);
                break;
            // The About, help and two agreement entries open without a login check; both agreement
            // cases reuse AgreementActivity and differ only in the "url" extra.
            case R.id.tvAbout:
                Intent intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.tvVipGo://vip
                if (loginInfo != null) {
                    VipInfoActivity.start(mContext);
                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.tvXy:
                Intent intent1 = new Intent(mContext, AgreementActivity.class);
                intent1.putExtra("url", "https://docs.example/docs/share/c4e35776-1325-4780-8f8b-951e1346ca4e");
                startActivity(intent1);
                break;
                case R.id.tvUserXy:
                    Intent intent2 = new Intent(mContext, AgreementActivity.class);
                    intent2.putExtra("url", "https://docs.example/docs/share/ba352f2a-b5e3-4a72-a4ac-cff5aafea893");
                    startActivity(intent2);
                    break;
        }
    }

    /**
     * Any state other than LOGIN is treated as logged out; on LOGIN the VIP icon is left as it is,
     * because getVipInfo(VipInfoBean) decides whether it shows.
     */
    private void refreshUI(int state) {
        if (state == LOGIN) {
            tvLogin.setVisibility(View.GONE);
            //已登录
            tvExit.setVisibility(View.VISIBLE);
            tvVipDes.setVisibility(View.VISIBLE);
        } else {
            //未登录
            tvLogin.setVisibility(View.VISIBLE);
            tvExit.setVisibility(View.GONE);
            tvVipDes.setVisibility(View.GONE);
            ivVipIcon.setVisibility(View.GONE);
        }
    }


    @Override
    public void updateChildInfo(String childId) {

    }

    /**
     * A null or empty server list leaves datas empty, so the demo devices are loaded instead and
     * the screen never shows an empty list after this callback.
     */
    @Override
    public void getDeviceInfo(List<DeviceInfoBean> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        if (this.datas.size() == 0) {
            requestMockData();
        }
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void childControl(String controlTaskId, int controlType) {

    }

    @Override
    public void queryTaskId(List<ControlTaskBean> controlTaskBeans) {
    }

    @Override
    public void unBindChild(String str) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can touch views directly even when the event is posted from a
     * worker thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(HomeEvent homeEvent) {
        // Repeats the signed-in setup from initData, re-reading the login because the event
        // carries only a type; the device list is replaced later by the device-info callback.
        if (homeEvent.getType() == LOGIN) {
            //已登录
            refreshUI(LOGIN);
            ivExit.setVisibility(View.VISIBLE);
            LoginBean loginInfo = LoginInfoManager.getInstance().getLoginInfo();
            if (loginInfo != null) {
                ivExit.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(loginInfo.getPhone())) {
                    btUserName.setText(loginInfo.getPhone().substring(0, 3) + " **** " + loginInfo.getPhone().substring(7));
                }
            }
            getDeviceInfo();
            getVipInfo();

        } else if (homeEvent.getType() == LOGOUT) {
            //未登录
            refreshUI(LOGOUT);
            ivExit.setVisibility(View.GONE);
            btUserName.setText("未登录-演示设备");
            // Logout swaps the list for one placeholder row of view type EMPTY instead of loading
            // the demo data that initData uses.
            datas.clear();
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            deviceInfoBean.setViewType(DeviceInfoBean.EMPTY);
            datas.add(deviceInfoBean);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteVipInfo() {

    }

    @Override
    public void createOrder(CreateOrderBean createOrderBean) {

    }

    /**
     * A null result leaves both the header and APP.vipInfoBean untouched; otherwise the bean
     * becomes the shared copy that the bind-device click checks.
     */
    @Override
    public void getVipInfo(VipInfoBean vipInfoBean) {
        if (vipInfoBean == null) return;
        APP.vipInfoBean = vipInfoBean;
        // An empty expire time marks a plain user and hides the icon; a non-empty one shows the
        // icon, and isVip picks between the active and expired image.
        if (!TextUtils.isEmpty(vipInfoBean.getExpireTime())) {

            ivVipIcon.setVisibility(View.VISIBLE);
            if (vipInfoBean.isVip()) {
                ivVipIcon.setImageResource(R.mipmap.icon_vip);
                // Keeps only the first ten characters of the expire time, so a 19-character value
                // loses its last nine; a value shorter than ten characters throws here.
                tvVipDes.setText(vipInfoBean.getExpireTime().substring(0, 10) + "到期");
            } else {
                ivVipIcon.setImageResource(R.mipmap.icon_vip_expire);
                tvVipDes.setText("VIP已过期");
            }
        } else {
            tvVipDes.setText("普通用户");
            ivVipIcon.setVisibility(View.GONE);
        }

    }


    @Override
    public void onFail(int code, String msg) {

    }


    @Override
    public void getAppUseRecord(List<AppUseBean> appUseBeans) {

    }

    @Override
    public void refreshPdmCode(String pdmCode) {

    }

    /**
     * Confirming logout sends HomeEvent.LOGOUT and an empty Flutter message,
     * and then clears the stored login. On the main thread EventBus calls refreshEvent directly,
     * so the demo state is drawn before clear() runs.
     */
    private void showExitDialog() {
        // The local tvExit inside this dialog is the dialog's own button and hides the fragment
        // field of the same name.
        new CustomDialog(mContext, 0.8f, 0, Gravity.CENTER) {
            @Override
            protected void onBindView() {
                TextView tvCancel = getView(R.id.tvCancel);
                TextView tvExit = getView(R.id.tvExit);
                tvCancel.setOnClickListener((v) -> dismiss());

                tvExit.setOnClickListener((v) -> {
                    EventBus.getDefault().post(new HomeEvent(HomeEvent.LOGOUT));
                    EventBus.getDefault().post(new EventFlutterMessage(null));
                    dismiss();
                    //清空登录信息
                    LoginInfoManager.getInstance().clear();

                });
            }

            @Override
            protected int getLayoutId() {
                return R.layout.dialog_exit;
            }
        }.show();
    }
}
