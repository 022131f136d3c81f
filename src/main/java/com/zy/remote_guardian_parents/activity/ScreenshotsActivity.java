package com.zy.remote_guardian_parents.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.plw.commonlibrary.presenter.MultiplePresenter;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.BaseMVPActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.zy.remote_guardian_parents.MockDataManager;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;
import com.zy.remote_guardian_parents.adapter.ScreenshotsAdapter;
import com.zy.remote_guardian_parents.dialog.TipDialog;
import com.zy.remote_guardian_parents.entity.MockDataBean;
import com.zy.remote_guardian_parents.entity.ScreenshotsBean;
import com.zy.remote_guardian_parents.event.WebSocketEvent;
import com.zy.remote_guardian_parents.model.ScreenshotsContract;
import com.zy.remote_guardian_parents.model.event.HomeEvent;
import com.zy.remote_guardian_parents.net.LoginInfoManager;
import com.zy.remote_guardian_parents.presenter.ScreenshotsPresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 远程截屏: the child phone's screenshots for one child. With no childId it shows the demo list,
 * and every action is stopped by the login and binding checks.
 */
public class ScreenshotsActivity extends BaseMVPActivity<MultiplePresenter> implements ScreenshotsContract.IScreenshotsView, ScreenshotsAdapter.OnScreenshotsListener {
    @BindView(R.id.rvScreenshots)
    RecyclerView rvScreenshots;
    @BindView(R.id.tvDelete)
    TextView tvDelete;

    private List<ScreenshotsBean.DataBean> datas = new ArrayList<>();
    private ScreenshotsAdapter screenshotsAdapter;
    private ScreenshotsPresenter screenshotsPresenter;
    private String childId;
    /**
     * Task id of the last capture; the WebSocket reply carrying it triggers the reload.
     */
    private String taskId;
    private Disposable timeDisposable;

    public static void start(Context context, String childId) {
        Intent intent = new Intent(context, ScreenshotsActivity.class);
        intent.putExtra("childId", childId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screenshots;
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setTitle(this, "远程截屏");
        ActionBar.setBackIcon(this, v -> finish());
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        childId = getIntent().getStringExtra("childId");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The EMPTY placeholder row fills both columns.
                return datas.get(position).getViewType() == ScreenshotsBean.DataBean.EMPTY ? 2 : 1;
            }
        });
        rvScreenshots.setLayoutManager(gridLayoutManager);
        screenshotsAdapter = new ScreenshotsAdapter(datas);
        screenshotsAdapter.setOnScreenshotsListener(this);
        rvScreenshots.setAdapter(screenshotsAdapter);
        UMEvent.setEvent(this, UMEvent.App_RemoteScreenshot_PageShow);
        if (!TextUtils.isEmpty(childId)) {
            showProgressDialog();
            request();
        } else {
            requestMockData();
        }
    }

    private void request() {
        screenshotsPresenter.getScreenshotsList(childId);
    }

    private void requestMockData() {
        MockDataBean mockDataBean = MockDataManager.getInstance().getMockDataBean();
        if (mockDataBean != null && mockDataBean.getScreenshotsInfos() != null) {
            datas.addAll(mockDataBean.getScreenshotsInfos());
            screenshotsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected MultiplePresenter createPresenter() {
        MultiplePresenter multiplePresenter = new MultiplePresenter(this);
        multiplePresenter.addPresenter(screenshotsPresenter = new ScreenshotsPresenter());
        return multiplePresenter;
    }

    /**
     * Not logged in → login; no bound child → offer binding. True when the action may go on.
     */
    private boolean checkChild() {
        if (LoginInfoManager.getInstance().getLoginInfo() == null) {
            LoginActivity.start(this);
            return false;
        }
        if (TextUtils.isEmpty(childId)) {
            new TipDialog(this)
                    .setCancelText("先体验")
                    .setSureText("去绑定")
                    .setOnSureListener(() -> BindDeviceActivity.start(this))
                    .showDialog("您还未绑定孩子，确认绑定吗？");
            return false;
        }
        return true;
    }

    @OnClick({R.id.tvDelete, R.id.tvAddScreenshots})
    public void onClick(View view) {
        if (!checkChild()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvAddScreenshots: //截屏
                showProgressDialog("截屏中...");
                screenshotsPresenter.screenshots(childId);
                break;
            case R.id.tvDelete: //全部删除
                new TipDialog(this)
                        .setOnSureListener(() -> {
                            showProgressDialog();
                            screenshotsPresenter.deleteAllScreenshots(childId);
                        }).showDialog("确认删除全部截屏吗？");
                break;
        }
    }

    @Override
    public void onDeleteClick(ScreenshotsBean.DataBean dataBean) {
        if (checkChild()) {
            new TipDialog(this)
                    .setOnSureListener(() -> {
                        showProgressDialog();
                        screenshotsPresenter.deleteScreenshots(dataBean.getId());
                    }).showDialog("确认删除吗？");
        }
    }

    @Override
    public void onShareClick(ScreenshotsBean.DataBean dataBean) {
        if (checkChild()) {
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(dataBean.getPictureAddress());
            ScreenshotsShareDetailsActivity.start(this, imgs, dataBean.getCreateTime());
        }
    }

    @Override
    public void getScreenshotsList(ScreenshotsBean bean) {
        hideProgressDialog();
        datas.clear();
        if (bean != null && bean.getData() != null) {
            datas.addAll(bean.getData());
        }
        // An empty result gets one EMPTY placeholder so the adapter draws "暂无截屏数据".
        if (datas.size() == 0) {
            ScreenshotsBean.DataBean dataBean = new ScreenshotsBean.DataBean();
            dataBean.setViewType(ScreenshotsBean.DataBean.EMPTY);
            datas.add(dataBean);
        }
        screenshotsAdapter.notifyDataSetChanged();
    }

    @Override
    public void screenshots(String taskId) {
        // The progress dialog stays up until the list is reloaded: on the WebSocket reply with this
        // task id, or after 14 seconds if none arrives.
        this.taskId = taskId;
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
        }
        timeDisposable = Flowable.timer(14, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> request());
    }

    @Override
    public void deleteScreenshots(String resultCode) {
        request();
    }

    @Override
    public void deleteAllScreenshots(String resultCode) {
        request();
    }

    @Override
    public void onFail(int code, String msg) {
        hideProgressDialog();
        ToastUtils.showToast(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketEvent(WebSocketEvent event) {
        if (event == null || event.getTaskId() == null || !event.getTaskId().equals(taskId)) {
            return;
        }
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
        }
        request();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(HomeEvent homeEvent) {
        // After a login started from here, close like the other child screens; the home screen
        // reloads.
        if (homeEvent.getType() == HomeEvent.LOGIN) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
        }
        super.onDestroy();
    }
}
