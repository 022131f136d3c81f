/*
 * Shows three VIP plans in a horizontal list, lets the user pick one, and pays for it through
 * Alipay. initView sizes a banner image and fills the plan list with the quarter plan preselected.
 * A tap on the go button asks OrderPresenter to create an order, and the reply arrives in
 * createOrder(CreateOrderBean). For the Alipay channel, the order string is paid on a worker
 * thread and the result is handed to mHandler on the main thread. mHandler logs success or cancel,
 * and on success it posts a HomeEvent and closes the page.
 */
package com.zy.remote_guardian_parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.plw.commonlibrary.presenter.MultiplePresenter;
import com.plw.commonlibrary.utils.DensityUtils;
import com.plw.commonlibrary.utils.LogUtils;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.BaseMVPActivity;
import com.plw.commonlibrary.view.adapter.ItemListener;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;
import com.zy.remote_guardian_parents.adapter.VipInfoAdapter;
import com.zy.remote_guardian_parents.entity.CreateOrderBean;
import com.zy.remote_guardian_parents.entity.PayResult;
import com.zy.remote_guardian_parents.entity.VipBean;
import com.zy.remote_guardian_parents.entity.VipInfoBean;
import com.zy.remote_guardian_parents.model.OrderContract;
import com.zy.remote_guardian_parents.model.event.HomeEvent;
import com.zy.remote_guardian_parents.presenter.OrderPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VipInfoActivity extends BaseMVPActivity<MultiplePresenter> implements OrderContract.IOrderView  {
    @BindView(R.id.rvVip)
    RecyclerView rvVip;
    @BindView(R.id.ivVipDes)
    ImageView ivVipDes;
    @BindView(R.id.ivVip)
    ImageView ivVip;

    private VipInfoAdapter vipInfoAdapter;
    private List<VipBean> vipBeans = new ArrayList<>();
    private OrderPresenter orderPresenter;

    /**
     * The plan that the go button buys. It is set to the quarter plan in initVip and replaced on
     * each item tap, so it is non-null once initView has run.
     */
    private VipBean currentVipBean;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VipInfoActivity.class));
    }

    @Override
    public void onBackPressed() {
        // The toolbar back icon logs the same exit event itself, because it calls finish() rather
        // than going through here.
        UMEvent.setEvent(APP.getContext(), UMEvent.App_VIP_Recharge_PageExit);
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_info;
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setBackIcon(this, R.mipmap.icon_white_back, view -> {
            finish();
            UMEvent.setEvent(APP.getContext(), UMEvent.App_VIP_Recharge_PageExit);
        });
        ActionBar.setTitle(this, R.color.color_ffffff,"会员");
        ActionBar.setBarColor(this, R.color.color_00000000);
        UMEvent.setEvent(APP.getContext(), UMEvent.App_VIP_Recharge_PageShow);
        Glide.with(this)
                .load(R.mipmap.vip_des_bg)
                .into(ivVipDes);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivVip.getLayoutParams();

        // The banner is the screen width less a 30dp margin, at an aspect ratio of 1.62:1. For a
        // 1080px screen where 30dp comes to 90px, width is 990 and height is 990 / 1.62 = 611.1,
        // truncated to 611.
        int dp = DensityUtils.dip2px(30);
        int width = screenWidth - dp;
        float height = width / 1.62F;
        linearParams.width = width;
        linearParams.height = (int) height;
        initVip();
    }

    private void initVip() {
        vipBeans.add(new VipBean("VIP月卡", "30", "","bfa7d0ac-7f2e-4298-bbce-4d3d9e501669", false));
        // The quarter plan starts selected and is also the initial current plan, so the
        // highlighted item and the plan that gets bought match from the start.
        vipBeans.add(currentVipBean = new VipBean("VIP季卡", "76", getString(R.string.vip_jk_des), "c90197a0-f612-4be1-b452-64218aaf5f38", true));
        vipBeans.add(new VipBean("VIP年卡", "198", getString(R.string.vip_nk_des),"37b4051a-10ab-43c9-9769-e97ca64a57c9", false));
        vipInfoAdapter = new VipInfoAdapter(vipBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVip.setLayoutManager(linearLayoutManager);
        rvVip.setAdapter(vipInfoAdapter);
        vipInfoAdapter.setItemListener(new ItemListener<VipBean>() {
            @Override
            public void onItemClick(View v, VipBean item, int position) {
                // Tapping the plan that is already selected only reassigns currentVipBean.
                // Otherwise every flag is cleared before the tapped one is set, so one plan at a
                // time stays selected.
                currentVipBean = item;
                if (!item.isSelect()) {
                    for (int i = 0; i < vipBeans.size(); i++) {
                        vipBeans.get(i).setSelect(false);
                    }
                    item.setSelect(true);
                    vipInfoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View v, VipBean item, int position) {
                return false;
            }
        });
    }

    @Override
    protected MultiplePresenter createPresenter() {
        MultiplePresenter multiplePresenter = new MultiplePresenter(this);
        // orderPresenter is assigned only here, so the private createOrder depends on the
        // presenter having been created first.
        multiplePresenter.addPresenter(orderPresenter = new OrderPresenter());
        return multiplePresenter;
    }



    /**
     * Reply to the request made by the private createOrder. The progress dialog it opened is
     * closed before anything else, even when the bean is null.
     */
    @Override
    public void createOrder(CreateOrderBean orderBean) {
        hideProgressDialog();
        if (null == orderBean) {
            return;
        }
        // Only channel 2 with a non-empty pay string starts a payment, and the click handler
        // always requests channel 2.
        if (orderBean.getChannel() == 2) {
            if (!TextUtils.isEmpty(orderBean.getAlipay())) {
                aliPay(orderBean.getAlipay());
            }
        } else if (orderBean.getChannel() == 3) {

        }
    }

    @Override
    public void getVipInfo(VipInfoBean vipInfoBean) {

    }

    @Override
    public void deleteVipInfo() {

    }

    /**
     * Closes the dialog opened by the private createOrder and shows the failure message as a
     * toast.
     */
    @Override
    public void onFail(int requestCode, String msg) {
        hideProgressDialog();
        ToastUtils.showToast(msg);
    }

    @OnClick({R.id.tvGo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGo:
                Map<String, Object> map = new HashMap<>();
                // The chosen plan's price is attached to the purchase event before the order
                // request goes out.
                map.put("money", currentVipBean.getMoney());
                UMEvent.setEvent(APP.getContext(), UMEvent.App_VIP_Recharge_GoBuy, map);
                createOrder(currentVipBean.getProductId(), 2);
                break;
        }
    }


    /**
     * Channel and product id make up the whole request. The progress dialog stays up until
     * createOrder(CreateOrderBean) or onFail answers.
     */
    private void createOrder(String productId, int type) {
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("channel", type);
        params.put("product_id", productId);
        orderPresenter.createOrder(params);
    }

    private void aliPay(String alipay) {
        Runnable payRunnable = () -> {
            PayTask alipay1 = new PayTask(this);
            // payV2 blocks until the payment flow ends, which is why it runs off the main thread.
            // Its result map travels to mHandler as message 1.
            Map<String,String> result = alipay1.payV2(alipay,true);
            LogUtils.e("msp",result.toString());

            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created together with the activity, so its messages are handled on the main thread, where
     * finishing and toasts are allowed.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /*
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.e("xkff", "alipay_status: " + resultStatus);
                    // Only the status string "9000" takes the success path. Any other value,
                    // including a missing one, is logged and shown as a cancellation.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        UMEvent.setEvent(APP.getContext(), UMEvent.App_VIP_Recharge_BuySuccess);
                        // HomeEvent(1) goes out to EventBus subscribers before this page closes.
                        EventBus.getDefault().post(new HomeEvent(1));
                        finish();
                    } else {
                        UMEvent.setEvent(APP.getContext(), UMEvent.App_VIP_Recharge_BuyCancel);
                        ToastUtils.showToast("支付取消");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
