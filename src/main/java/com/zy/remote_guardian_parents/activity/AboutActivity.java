package com.zy.remote_guardian_parents.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.plw.commonlibrary.presenter.MultiplePresenter;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.utils.language.AppUtils;
import com.plw.commonlibrary.view.BaseMVPActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.model.ApkInfoContract;
import com.zy.remote_guardian_parents.presenter.ApkInfoPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the app's version name. Tapping the update row posts the parent APK entry through
 * ApkInfoPresenter.
 */
public class AboutActivity extends BaseMVPActivity<MultiplePresenter> implements ApkInfoContract.IApkInfoView {
    @BindView(R.id.tvVersionName)
    TextView tvVersionName;
    @BindView(R.id.reCheckUpdate)
    RelativeLayout reCheckUpdate;

    /**
     * Assigned in createPresenter and registered with the MultiplePresenter there; the update
     * click handler relies on it being set.
     */
    private ApkInfoPresenter presenter;
    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setTitle(this, "关于我们");
        ActionBar.setBackIcon(this, view -> finish());
        tvVersionName.setText(AppUtils.getVersionName(getApplicationContext()));
        reCheckUpdate.setOnClickListener(view -> {
            Map<String, Object> map = new HashMap<>();
            map.put("key", "parentApk");
            map.put("value", "http://image.example/apk/parents_1.3.5.apk");
            map.put("secret", "YOUR_SECRET");
            presenter.postApk(map);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected MultiplePresenter createPresenter() {
        MultiplePresenter thisPresenter = new MultiplePresenter(this);
        presenter = new ApkInfoPresenter();
        thisPresenter.addPresenter(presenter);
        return thisPresenter;
    }

    @Override
    public void postApk() {
        ToastUtils.showToast("成功");
    }

    @Override
    public void onFail(int code, String msg) {
        ToastUtils.showToast(msg);
    }
}
