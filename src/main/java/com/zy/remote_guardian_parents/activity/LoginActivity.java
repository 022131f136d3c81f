package com.zy.remote_guardian_parents.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.plw.commonlibrary.presenter.MultiplePresenter;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.BaseMVPActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;
import com.zy.remote_guardian_parents.entity.LoginBean;
import com.zy.remote_guardian_parents.model.ILoginContract;
import com.zy.remote_guardian_parents.model.db.DataManager;
import com.zy.remote_guardian_parents.model.event.HomeEvent;
import com.zy.remote_guardian_parents.net.LoginInfoManager;
import com.zy.remote_guardian_parents.presenter.LoginPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号 + 短信验证码登录。登录成功即视为同意用户协议，保存登录信息并发出 HomeEvent(LOGIN)。
 */
public class LoginActivity extends BaseMVPActivity<MultiplePresenter> implements ILoginContract.ILoginView {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;

    private LoginPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected MultiplePresenter createPresenter() {
        MultiplePresenter thisPresenter = new MultiplePresenter(this);
        presenter = new LoginPresenter();
        thisPresenter.addPresenter(presenter);
        return thisPresenter;
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setTitle(this, "登录");
        ActionBar.setBackIcon(this, view -> finish());
        UMEvent.setEvent(this, UMEvent.App_Login_show);
    }

    @OnClick({R.id.tvSendCode, R.id.tvLogin, R.id.tvAgreement})
    public void onClick(View view) {
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tvSendCode:
                if (phone.length() != 11) {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                Map<String, String> smsMap = new HashMap<>();
                smsMap.put("phone", phone);
                presenter.sendSms(smsMap);
                break;
            case R.id.tvLogin:
                String code = etCode.getText().toString().trim();
                if (phone.length() != 11 || TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入手机号和验证码");
                    return;
                }
                Map<String, Object> loginMap = new HashMap<>();
                loginMap.put("phone", phone);
                loginMap.put("code", code);
                presenter.login(loginMap);
                break;
            case R.id.tvAgreement:
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("url", "https://docs.example/docs/share/ba352f2a-b5e3-4a72-a4ac-cff5aafea893");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void sendSmsSuccess(String msg) {
        ToastUtils.showToast("验证码已发送");
    }

    @Override
    public void loginSuccess(LoginBean loginBean) {
        UMEvent.setEvent(this, UMEvent.App_Login_success);
        DataManager.getInstance().setAgreeProtocol(true);
        LoginInfoManager.getInstance().putLoginInfo(loginBean);
        EventBus.getDefault().post(new HomeEvent(HomeEvent.LOGIN));
        finish();
    }

    @Override
    public void onFail(int code, String msg) {
        ToastUtils.showToast(msg);
    }
}
