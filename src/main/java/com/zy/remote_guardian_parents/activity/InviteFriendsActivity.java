/*
 * Shows referral counts and a list of invite records for the logged-in user, and shares an invite
 * link to WeChat chat or Moments. createPresenter wraps an InvitePresenter in a MultiplePresenter
 * and keeps a direct reference, which request uses to fetch records. The fetch runs from initView
 * and again on every resume after the first. Results come back through getInviteRecord or onFail,
 * and both close the progress dialog that request opened. Sharing requires login, otherwise the
 * login screen opens.
 */
package com.zy.remote_guardian_parents.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.plw.commonlibrary.presenter.MultiplePresenter;
import com.plw.commonlibrary.utils.BitmapUtils;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.BaseMVPActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.adapter.InviteRecordAdapter;
import com.zy.remote_guardian_parents.entity.InviteRecordBean;
import com.zy.remote_guardian_parents.entity.LoginBean;
import com.zy.remote_guardian_parents.model.InviteContract;
import com.zy.remote_guardian_parents.net.LoginInfoManager;
import com.zy.remote_guardian_parents.presenter.InvitePresenter;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsActivity extends BaseMVPActivity<MultiplePresenter> implements InviteContract.IInviteView {
    @BindView(R.id.ivDes)
    ImageView ivDes;
    @BindView(R.id.rvRecord)
    RecyclerView rvRecord;
    @BindView(R.id.tvVipNum)
    TextView tvVipNum;
    @BindView(R.id.tvBindNum)
    TextView tvBindNum;
    @BindView(R.id.tvRegisterNum)
    TextView tvRegisterNum;
    private InvitePresenter presenter;
    private List<InviteRecordBean.DataBean> datas = new ArrayList<>();
    private InviteRecordAdapter adapter;
    private IWXAPI iwxapi;
    /**
     * Skips the first onResume so the load already started in initView is not repeated. Later
     * resumes, such as returning from login, refresh the data.
     */
    private boolean isFirst = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        // SINGLE_TOP reuses the instance if it is already at the top of the task instead of
        // stacking a duplicate.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setTitle(this, "推荐我们");
        ActionBar.setBackIcon(this, view -> {
            finish();
        });

        // The same app id string is passed to both createWXAPI and registerApp.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        Glide.with(this).load(R.mipmap.invite_des).into(ivDes);
        adapter = new InviteRecordAdapter(datas);
        rvRecord.setAdapter(adapter);

        request();
    }

    private void request() {
        // Without login info, nothing is requested and no dialog is shown, so the counts keep
        // their layout values.
        if (LoginInfoManager.getInstance().getLoginInfo() != null) {
            showProgressDialog();
            presenter.getInviteRecord();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isFirst) {
            request();
        }
        isFirst = false;
    }

    @Override
    protected MultiplePresenter createPresenter() {
        MultiplePresenter multiplePresenter = new MultiplePresenter(this);
        InvitePresenter invitePresenter = new InvitePresenter();
        multiplePresenter.addPresenter(invitePresenter);
        // request calls through this field, so createPresenter must run before the first request.
        presenter = invitePresenter;

        return multiplePresenter;
    }


    @OnClick(R.id.tvShare)
    public void onClick(View v) {
        if (v.getId() == R.id.tvShare) {
            //邀请好友
            if (LoginInfoManager.getInstance().getLoginInfo() != null) {
                showShareDialog();
            } else {
                LoginActivity.start(this);
            }
        }
    }

    @Override
    public void getInviteRecord(InviteRecordBean inviteRecordBean) {
        hideProgressDialog();
        // Cleared first so old records disappear even when the result is null.
        datas.clear();
        if (inviteRecordBean == null) {
            adapter.notifyDataSetChanged();
            //显示默认值
            return;
        }
        // The ints are turned into strings with + "" because TextView.setText(int) would treat the
        // number as a string resource id.
        tvRegisterNum.setText(inviteRecordBean.getRegisterPeople() + "");
        tvBindNum.setText(inviteRecordBean.getBindPeople() + "");
        tvVipNum.setText(inviteRecordBean.getVipNumber() + "");
        if (inviteRecordBean.getPeopleData() != null) {
            datas.addAll(inviteRecordBean.getPeopleData());
        }
        // An empty result becomes a single placeholder item with view type 0, so the adapter
        // always gets at least one row.
        if (datas.size() == 0) {
            InviteRecordBean.DataBean dataBean = new InviteRecordBean.DataBean();
            dataBean.setViewType(0);
            datas.add(dataBean);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(int code, String message) {
        hideProgressDialog();
        ToastUtils.showToast(message);
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        // Bottom-anchored share sheet. Each option dismisses the dialog before the request is
        // sent.
        new CustomDialog(this, 1f, 0f, Gravity.BOTTOM) {
            @Override
            protected int getLayoutId() {
                return R.layout.dialog_share;
            }

            @Override
            protected void onBindView() {
                LinearLayout llFriend = getView(R.id.llFriend);
                LinearLayout llFriends = getView(R.id.llFriends);
                TextView tvCancel = getView(R.id.tvCancel);
                tvCancel.setOnClickListener(v -> {
                    dismiss();
                });
                //分享给朋友
                llFriend.setOnClickListener(v -> {
                    dismiss();

                    sendToShare(SendMessageToWX.Req.WXSceneSession);
                });

                //分享到朋友圈
                llFriends.setOnClickListener(v -> {
                    dismiss();

                    sendToShare(SendMessageToWX.Req.WXSceneTimeline);
                });
            }
        }.show();
    }

    /**
     * scene is the WeChat scene. Needs login info and APP.vipInfoBean, both read without a null
     * check, to build the shared link.
     */
    private void sendToShare(int scene) {
        LoginBean loginInfo = LoginInfoManager.getInstance().getLoginInfo();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://invite.app.example/?phone=" + loginInfo.getPhone() + "&invitationCode=" + APP.vipInfoBean.getInvitationCode();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "管游戏，防沉迷，推荐你使用星辰伴行，孩子的网络管家。";
        msg.description = "现在加入，还可以免费领取超级会员噢。";

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The launcher icon is converted to bytes with BitmapUtils.readBitmap to serve as the
        // share thumbnail.
        msg.thumbData = BitmapUtils.readBitmap(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with a unique id, for example "webpage1600000000000".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;   //发送到聊天界面 0  朋友圈1
        iwxapi.sendReq(req);
    }

    public String buildTransaction(final String type) {
        // A null type yields just the millisecond count. Otherwise the type is prefixed to it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
