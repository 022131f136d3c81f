/*
 * Runs the screen-capture supervision page. Tapping start opens an authorization activity with
 * request code 1002, and a RESULT_OK reply asks the hosting MainActivity to start. Public setters
 * then fill currentShotsFileBean, and updateShotsSreenData stores that bean under currentPath in
 * the map loaded from ShotsFileManager and writes the whole map back. The session ends in one of
 * two ways: the end button records way 1, and a recording flag still set in DataManager at startup
 * records way 2. Each way shows a summary dialog. While recording, a one-second RxJava interval
 * refreshes the elapsed-time label.
 */
package com.zy.remote_guardian_parents.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.util.Log;
import com.plw.commonlibrary.utils.BitmapUtils;
import com.plw.commonlibrary.utils.DensityUtils;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.BaseActivity;
import com.plw.commonlibrary.view.BaseFragment;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.plw.commonlibrary.view.weigit.BoldTextView;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.MainActivity;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;
import com.zy.remote_guardian_parents.activity.ImgDisplayActivity;
import com.zy.remote_guardian_parents.activity.ScreenShotsAuthActivity;
import com.zy.remote_guardian_parents.activity.ShotsScreenHistoryActivity;
import com.zy.remote_guardian_parents.activity.UseTutorialActivity;
import com.zy.remote_guardian_parents.dialog.GuideDialog;
import com.zy.remote_guardian_parents.entity.ShotsFileBean;
import com.zy.remote_guardian_parents.model.db.DataManager;
import com.zy.remote_guardian_parents.model.db.ShotsFileManager;
import com.zy.remote_guardian_parents.widget.FoldingLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/***
 * 截屏监管
 */
public class ScreenshotsFragment extends BaseFragment {

    @BindView(R.id.tvCurrentTime)
    TextView tvCurrentTime;
    @BindView(R.id.llEnd)
    LinearLayout llEnd;
    @BindView(R.id.llStart)
    LinearLayout llStart;
    @BindView(R.id.foldingLayout)
    FoldingLayout foldingLayout;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.ivText)
    ImageView ivText;
    @BindView(R.id.ivStart)
    ImageView ivStart;
    @BindView(R.id.tvStartTxt)
    BoldTextView tvStartTxt;
    @BindView(R.id.ivjgPlay)
    ImageView ivjgPlay;
    @BindView(R.id.reImg)
    RelativeLayout reImg;
    /**
     * Mirrored into APP.isRecord whenever it changes, and exposed through isRecord().
     */
    private boolean isRecord = false;//是否在截屏记录中
    private boolean isException = false;//是否异常退出
    /**
     * Set only from outside through setStartRecord; on the end click it chooses between the
     * summary dialog and the "too short" toast.
     */
    private boolean isStartRecord = false;//是否开始截屏开始
    private boolean isGuide = false;//是否正在引导
    private boolean isPlayer = false;
    private Disposable disposable;
    /**
     * Session beans keyed by capture file path; never null once initData has run.
     */
    private Map<String, ShotsFileBean> shotsFileBeans;
    /**
     * Replaced by a fresh bean on every startTime call, so setters called before the first
     * startTime have nothing to write into.
     */
    private ShotsFileBean currentShotsFileBean;
    /**
     * Set by setFilePath or restored from DataManager after an abnormal exit; used as the map key
     * and as the path handed to the playback screen.
     */
    private String currentPath;
    private GuideDialog guideDialog;

    public static ScreenshotsFragment newInstance() {
        Bundle args = new Bundle();
        ScreenshotsFragment fragment = new ScreenshotsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_shots;
    }

    @Override
    protected void initView(View view) {
        // Pads the action bar by the status bar height; the cast requires the host to be a
        // BaseActivity.
        ActionBar.setPaddingTop(view, ((BaseActivity) mContext).getStatusBarHeight());
        ActionBar.setTitle(view, "录屏监管");
        ActionBar.setBarColor(view, R.color.color_00000000);
        ActionBar.setRightIcon(view, R.mipmap.icon_jiaocheng, v -> {
            UMEvent.setEvent(mContext, UMEvent.App_RecordScreen_course);
            Intent intent = new Intent(mContext, UseTutorialActivity.class);
            intent.putExtra("videoUrl", "asset:///video.mp4");
            startActivity(intent);
        });
        ActionBar.setRightIcon2(view, R.mipmap.icon_kefu_min, v -> {
            UMEvent.setEvent(mContext, UMEvent.App_RecordScreen_service);
            showKefuDialog();
        });
        //是否在录屏时异常退出了，如果异常退出，则显示异常退出弹窗
        isException = DataManager.getInstance().isRecordScreenStatus();
        // The persisted status is cleared by the end click and by the abnormal-exit path in
        // initData, so true here means a session was left running. The dialog reads its figures
        // from DataManager, not from the bean restored later.
        if (isException) {
            showStopTipDialog(2);
        }
        // Sizes the tutorial image to screen width minus 60dp at a fixed aspect ratio. For
        // example, at width 1080px with dip2px(60) = 180, the width is 900 and the height is
        // (int)(900 * 0.56666666) = 509.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivjgPlay.getLayoutParams();
        layoutParams.width = ((getResources().getDisplayMetrics().widthPixels) - DensityUtils.dip2px(60));
        layoutParams.height = (int) ((layoutParams.width) * 0.56666666f);
        ivjgPlay.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        shotsFileBeans = ShotsFileManager.getInstance().getShotsFileList();
        // A null map is replaced by an empty one so the later get and put calls have a map to work
        // on.
        if (shotsFileBeans == null) {
            shotsFileBeans = new HashMap<>();
        }
        if (isException) {
            UMEvent.setEvent(mContext, UMEvent.App_RecordScreen_end_abnormal);
            // Clears the status, reloads the last path and marks its bean as ended abnormally (way
            // 2) off the main thread. It also assigns currentPath, which the summary dialog's
            // playback button reads.
            new Thread(() -> {
                DataManager.getInstance().setRecordScreenStatus(false);
                currentPath = DataManager.getInstance().getCurrentsShotsPath();
                currentShotsFileBean = shotsFileBeans.get(currentPath);
                if (currentShotsFileBean != null) {
                    currentShotsFileBean.setWay(2);
                    updateShotsSreenData();
                }
            }).start();
        }
        UMEvent.setEvent(mContext, UMEvent.App_RecordScreen_Pageshow);
        //设置首页最后截屏图片
        getFilePath();
        //开始视频引导
        ivText.post(() -> {
            // Runs inside ivText.post so the views are laid out before startGuide reads their
            // screen positions. The guide starts only if it has never been shown and the protocol
            // has been agreed.
            if (!DataManager.getInstance().isGuide()) {
                if (DataManager.getInstance().isAgreeProtocol()) {
                    startGuide();
                }
            }
        });
    }

    /**
     * Reads the on-screen positions of the text image, banner, start button (with its size) and
     * start label, and hands them to GuideDialog to place its steps. Called before layout, every
     * coordinate would be zero. Finishing the guide shows the tutorial image in place of the
     * latest-capture panel.
     */
    public void startGuide() {
        int[] imgText = new int[2];
        ivText.getLocationOnScreen(imgText);
        int[] banner = new int[2];
        foldingLayout.getLocationOnScreen(banner);
        int[] imgStart = new int[2];
        ivStart.getLocationOnScreen(imgStart);
        int imgStartWidth = ivStart.getWidth();
        int imgStartHeight = ivStart.getHeight();
        int[] startTxt = new int[2];
        tvStartTxt.getLocationOnScreen(startTxt);
        guideDialog = new GuideDialog(mContext).setImgTextMargin(imgText[0], imgText[1])
                .setBannerMargin(banner[0], banner[1])
                .setStep0102Margin(imgStart[0], imgStart[1], imgStartWidth, imgStartHeight)
                .setStep0104Margin(startTxt[0], startTxt[1]);
        guideDialog.setCancelable(false);
        guideDialog.setOnGuideCompleteListener(() -> {
            ivjgPlay.setVisibility(View.VISIBLE);
            reImg.setVisibility(View.GONE);

        });
        guideDialog.show();
        // Persisting the flag keeps initData from starting the guide again on later visits.
        DataManager.getInstance().setIsGuide(true);
        // After 1000 ms the same dialog is shown again and the flag is set again, provided
        // guideDialog is non-null.
        APP.getHandler().postDelayed(() -> {
            if (guideDialog != null) {
                guideDialog.show();
                DataManager.getInstance().setIsGuide(true);
            }
        }, 1000);
    }

    /***
     * 设置首页最新图片
     */
    private void getFilePath() {
        // Exactly one of the two panels ends up visible. A non-empty saved path loads that file
        // into foldingLayout, and a null or empty path shows the tutorial image instead.
        String currentsShotsPath = DataManager.getInstance().getCurrentsShotsPath();
        if (!TextUtils.isEmpty(currentsShotsPath)) {
            reImg.setVisibility(View.VISIBLE);
            foldingLayout.setFilePath(currentsShotsPath);
            ivjgPlay.setVisibility(View.GONE);
        } else {
            ivjgPlay.setVisibility(View.VISIBLE);
            reImg.setVisibility(View.GONE);
        }
    }

    /**
     * All five ids are wired to this method by the generated binding class.
     */
    @OnClick({R.id.tvHistFile, R.id.ivEnd, R.id.ivStart, R.id.ivjgPlay, R.id.reImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvHistFile:
                startActivity(new Intent(mContext, ShotsScreenHistoryActivity.class));
                break;
            case R.id.ivEnd:
                // End sequence: clear the persisted status, ask MainActivity to stop, dispose the
                // timer, swap the start and end panels, then clear both recording flags.
                UMEvent.setEvent(mContext, UMEvent.App_RecordScreen_end_normal);
                //关闭截屏
                DataManager.getInstance().setRecordScreenStatus(false);
                //停止录屏
                ((MainActivity) mContext).stopAuth();
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                llEnd.setVisibility(View.GONE);
                tvCurrentTime.setVisibility(View.GONE);
                llStart.setVisibility(View.VISIBLE);
                isRecord = false;
                APP.isRecord = false;
                // Both branches reset isStartRecord, so a second end click without a new
                // setStartRecord(true) takes the toast branch. Only the dialog branch persists the
                // bean, with way 1.
                if (isStartRecord) {
                    isStartRecord = false;
                    showStopTipDialog(1);
                    if (currentShotsFileBean != null) {
                        //录屏的结束方式
                        currentShotsFileBean.setWay(1);
                        updateShotsSreenData();
                    }
                } else {
                    isStartRecord = false;
                    ToastUtils.showToast("截屏时间太短");
                }
                // Refreshes the panel with whatever path setFilePath last stored.
                getFilePath();
                break;
            case R.id.ivStart://点击开始
                // The request code 1002 is matched in onActivityResult.
                startActivityForResult(new Intent(mContext, ScreenShotsAuthActivity.class), 1002);
                break;
            case R.id.ivjgPlay://引导视频
                UMEvent.setEvent(mContext, UMEvent.App_RecordScreen_Video_CoursePlay);
                Intent intent = new Intent(mContext, UseTutorialActivity.class);
                intent.putExtra("videoUrl", "asset:///video.mp4");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                isPlayer = true;
                break;
            case R.id.reImg:
                // Opens the viewer only when foldingLayout reports that it holds an image file;
                // otherwise the tap does nothing.
                if (foldingLayout.isFileImg()) {
                    UMEvent.setEvent(mContext, UMEvent.App_RecordScreen_Video_HistoryPlay);
                    Intent intentImg = new Intent(mContext, ImgDisplayActivity.class);
                    intentImg.putExtra("filePath", foldingLayout.getFilePath());
                    startActivity(intentImg);
                }
                break;

        }
    }

    /***
     * 开始计时
     */
    public void startTime(String startTime) {
        // Disposes any earlier timer so two intervals never write the same label.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        llEnd.setVisibility(View.VISIBLE);
        tvCurrentTime.setVisibility(View.VISIBLE);
        llStart.setVisibility(View.GONE);
        isRecord = true;
        APP.isRecord = true;
        currentShotsFileBean = new ShotsFileBean();
        currentShotsFileBean.setStartTime(startTime);
        // One-element arrays let the anonymous observer update values that must be effectively
        // final.
        final int[] elapsedSeconds = {0};
        String hour[] = new String[1];
        String minute[] = new String[1];
        String seconde[] = new String[1];
        // The first tick fires at once, on the io scheduler, and each tick is observed on the main
        // thread so setText runs on the UI thread.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the handle lets the end click, the next startTime call and
                        // onDestroy stop the ticks.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long time) {
                        // The counter is incremented before formatting, so the first label shows
                        // 00:00:01.
                        elapsedSeconds[0]++;
                        // Example: 3725 seconds gives h = 1, m = 125 / 60 = 2, s = 125 % 60 = 5,
                        // which prints "01:02:05". Hours of 100 or more print three digits rather
                        // than wrapping.
                        int h = elapsedSeconds[0] / 3600;
                        int m = (elapsedSeconds[0] % 3600) / 60;
                        int s = (elapsedSeconds[0] % 3600) % 60;
                        if (h < 10) {
                            hour[0] = "0" + h;
                        } else {
                            hour[0] = String.valueOf(h);
                        }
                        if (s < 10) {
                            seconde[0] = "0" + s;
                        } else {
                            seconde[0] = String.valueOf(s);
                        }
                        if (m < 10) {
                            minute[0] = "0" + m;
                        } else {
                            minute[0] = String.valueOf(m);
                        }
                        //更新界面
                        tvCurrentTime.setText(hour[0] + ":" + minute[0] + ":" + seconde[0]);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Way 1 labels the session a normal end and any other value an abnormal end. The start time,
     * end time and count come from DataManager, and an empty time string leaves the layout's
     * default text in place.
     */
    private void showStopTipDialog(int way) {
        new CustomDialog(mContext, 0.8f, 0, Gravity.CENTER) {
            @Override
            protected int getLayoutId() {
                return R.layout.dialog_show_stop;
            }

            @Override
            protected void onBindView() {
                TextView tvStartTime = getView(R.id.tvStartTime);
                TextView tvEndTime = getView(R.id.tvEndTime);
                TextView tvShotsCount = getView(R.id.tvShotsCount);
                TextView tvEndWay = getView(R.id.tvEndWay);
                TextView tvPlay = getView(R.id.tvPlay);
                TextView tvCancel = getView(R.id.tvCancel);

                String shotsStartTime = DataManager.getInstance().getShotsStartTime();
                String shotsEndTime = DataManager.getInstance().getShotsEndTime();
                int shotsCount = DataManager.getInstance().getShotsCount();
                if (!TextUtils.isEmpty(shotsStartTime)) {
                    tvStartTime.setText(shotsStartTime);
                }
                if (!TextUtils.isEmpty(shotsEndTime)) {
                    tvEndTime.setText(shotsEndTime);
                }
                tvShotsCount.setText(shotsCount + "");
                if (way == 1) { //正常结束
                    tvEndWay.setText("正常结束");
                } else {//异常结束
                    tvEndWay.setText("异常结束");
                }
                tvCancel.setOnClickListener(v -> dismiss());
                // Playback opens the file at currentPath as it stands when the button is tapped,
                // not when the dialog was built.
                tvPlay.setOnClickListener(v -> {
                    //跳转到录屏回放界面
                    UMEvent.setEvent(ScreenshotsFragment.this.mContext, UMEvent.App_RecordScreen_playback);
                    Intent intent = new Intent(ScreenshotsFragment.this.mContext, ImgDisplayActivity.class);
                    intent.putExtra("filePath", currentPath);
                    startActivity(intent);
                    dismiss();
                });
            }
        }.show();

    }

    /**
     * Requires the host to be MainActivity.
     */
    private void startAuth() {
        ((MainActivity) mContext).startAuth();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the interval so it cannot update the label after the fragment is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /***
     * 设置文件路径
     */
    public void setFilePath(String fileName) {
        // Builds <cache dir>/Pictures/<fileName>; for example, "a.png" becomes the cache directory
        // path followed by /Pictures/a.png.
        String filePath = Environment.DIRECTORY_PICTURES + "/" + fileName;
        currentPath = new File(BitmapUtils.getCacheDir(mContext), filePath).getPath();
        // Saved even when there is no current bean, so getFilePath and abnormal-exit recovery can
        // still find the path.
        DataManager.getInstance().setCurrentsShotsPath(currentPath);
        if (currentShotsFileBean != null) {
            currentShotsFileBean.setFilePath(currentPath);
            currentShotsFileBean.setFileName(fileName);
        }
    }

    /***
     * 设置截屏的数量
     */
    public void setShotsScreenCount(int count) {
        if (currentShotsFileBean != null) {
            currentShotsFileBean.setCount(count);
        }
    }

    /**
     * put replaces any earlier bean stored under the same path, and the whole map is passed back
     * to ShotsFileManager.
     */
    private void setShotsFileBean(String filePath, ShotsFileBean bean) {
        if (shotsFileBeans != null) {
            shotsFileBeans.put(filePath, bean);
            ShotsFileManager.getInstance().setShotsFileBeans(shotsFileBeans);
        }
    }

    /***
     * 设置结束时间
     */
    public void setShotsScreenEndTime(String endTime) {
        if (currentShotsFileBean != null) {
            currentShotsFileBean.setEndTime(endTime);
        }
    }

    /**
     * Stores the bean under currentPath, so setFilePath should run first for the entry to land
     * under the file's path.
     */
    public void updateShotsSreenData() {
        if (currentShotsFileBean != null) {
            setShotsFileBean(currentPath, currentShotsFileBean);
        }
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setLastImgPath(String lastImgPath) {
        if (currentShotsFileBean != null) {
            currentShotsFileBean.setLastImgPath(lastImgPath);
        }
    }

    public void setAppCount(int appCount) {
        if (currentShotsFileBean != null) {
            currentShotsFileBean.setAppCount(appCount);
        }
    }

    private void showKefuDialog() {
        new CustomDialog(mContext, 0.88f, 0, Gravity.CENTER) {
            @Override
            protected int getLayoutId() {
                return R.layout.dialog_kefu;
            }

            @Override
            protected void onBindView() {
                ImageView ivClose = getView(R.id.ivClose);
                ivClose.setOnClickListener((view) -> {
                    dismiss();
                });
            }
        }.show();
    }

    /**
     * Must be set to true before the end click for the summary dialog to appear and the bean to be
     * saved.
     */
    public void setStartRecord(boolean startRecord) {
        isStartRecord = startRecord;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("xkff", "requestCode:" + requestCode);
        // Only request 1002 with RESULT_OK starts capture; a cancelled authorization does nothing.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                //申请录屏权限后，启动录屏动作
                startAuth();
            }
        }
    }

    public void setGuideStatus(boolean guideStatus) {
        isGuide = guideStatus;
    }
}
