/*
 * Shows one to four screenshots, their capture time and a QR code on a share card. The user can
 * save the card as an image to the gallery, or send it to WeChat as a friend message or a timeline
 * post. initView reads the image sources and the time from the Intent that start builds, then
 * picks one of four image groups by list size. Both actions first ask for storage write
 * permission. After that, the card is drawn from reShareContent into a new bitmap, which hzDownImg
 * saves on a background thread and hzShareImg hands to sendToShare through the API object created
 * in initView.
 */
package com.zy.remote_guardian_parents.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.plw.commonlibrary.utils.DensityUtils;
import com.plw.commonlibrary.utils.ImageSynthesisUtils;
import com.plw.commonlibrary.utils.LogUtils;
import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.BaseActivity;
import com.plw.commonlibrary.view.PermissionListener;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.utils.QRCodeUtils;
import com.zy.remote_guardian_parents.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotsShareDetailsActivity extends BaseActivity {
    /**
     * Edge length in pixels of the square thumbnail attached to a shared image. The full picture
     * is squeezed to 150×150 whatever its aspect ratio.
     */
    private int THUMB_SIZE = 150;
    private IWXAPI iwxapi;
    @BindView(R.id.llImg02)
    LinearLayout llImg02;
    @BindView(R.id.llImg03)
    LinearLayout llImg03;
    @BindView(R.id.llImg04)
    LinearLayout llImg04;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.ivImg02_01)
    ImageView ivImg02_01;
    @BindView(R.id.ivImg02_02)
    ImageView ivImg02_02;
    @BindView(R.id.ivImg03_01)
    ImageView ivImg03_01;
    @BindView(R.id.ivImg03_02)
    ImageView ivImg03_02;
    @BindView(R.id.ivImg03_03)
    ImageView ivImg03_03;
    @BindView(R.id.ivImg04_01)
    ImageView ivImg04_01;
    @BindView(R.id.ivImg04_02)
    ImageView ivImg04_02;
    @BindView(R.id.ivImg04_03)
    ImageView ivImg04_03;
    @BindView(R.id.ivImg04_04)
    ImageView ivImg04_04;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.reShareContent)
    RelativeLayout reShareContent;

    /**
     * Image sources passed to Glide, read from the "imgs" extra; this is null when the extra is
     * absent.
     */
    private ArrayList<String> imgs;
    private String time;

    /**
     * Puts the list and the time into the "imgs" and "time" extras that initView reads back. With
     * SINGLE_TOP, an instance already on top of the task is reused instead of a new one being
     * stacked.
     */
    public static void start(Context context, ArrayList<String> imgs, String time) {
        Intent starter = new Intent(context, ScreenshotsShareDetailsActivity.class);
        starter.putStringArrayListExtra("imgs", imgs);
        starter.putExtra("time", time);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screenshots_share_details;
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this,getStatusBarHeight());
        ActionBar.setTitle(this, R.color.color_ffffff, "分享");
        ActionBar.setBackIcon(this, R.mipmap.icon_white_back, view -> finish());
        ActionBar.setBarColor(this, R.color.color_00000000);
        imgs = getIntent().getStringArrayListExtra("imgs");
        time = getIntent().getStringExtra("time");
        tvTime.setText("截屏时间："+time);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        RelativeLayout.LayoutParams l= (RelativeLayout.LayoutParams) llInfo.getLayoutParams();
        // Sets a fixed 700 pixel top margin, in raw pixels rather than dp, directly on the info
        // block's existing layout params object.
        l.topMargin = 700;

        // Registering the app id with the API object is a step the WeChat SDK expects before
        // requests are sent from sendToShare.
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Each branch hides the three groups it doesn't use and fills the one matching the list
        // size. For example, three paths hide ivImg, llImg02 and llImg04, then load paths 0, 1 and
        // 2 into the ivImg03 views in order. A null list, an empty list or five or more entries
        // match no branch, so nothing is hidden or loaded.
        if (imgs != null && imgs.size() == 1) {
            llImg02.setVisibility(View.GONE);
            llImg03.setVisibility(View.GONE);
            llImg04.setVisibility(View.GONE);
            Glide.with(this).load(imgs.get(0)).into(ivImg);
        } else if (imgs != null && imgs.size() == 2) {
            ivImg.setVisibility(View.GONE);
            llImg03.setVisibility(View.GONE);
            llImg04.setVisibility(View.GONE);
            Glide.with(this).load(imgs.get(0)).into(ivImg02_01);
            Glide.with(this).load(imgs.get(1)).into(ivImg02_02);
        } else if (imgs != null && imgs.size() == 3) {
            ivImg.setVisibility(View.GONE);
            llImg02.setVisibility(View.GONE);
            llImg04.setVisibility(View.GONE);
            Glide.with(this).load(imgs.get(0)).into(ivImg03_01);
            Glide.with(this).load(imgs.get(1)).into(ivImg03_02);
            Glide.with(this).load(imgs.get(2)).into(ivImg03_03);
        } else if (imgs != null && imgs.size() == 4) {
            ivImg.setVisibility(View.GONE);
            llImg02.setVisibility(View.GONE);
            llImg03.setVisibility(View.GONE);
            Glide.with(this).load(imgs.get(0)).into(ivImg04_01);
            Glide.with(this).load(imgs.get(1)).into(ivImg04_02);
            Glide.with(this).load(imgs.get(2)).into(ivImg04_03);
            Glide.with(this).load(imgs.get(3)).into(ivImg04_04);
        }

        // The QR code bitmap is 50dp square, converted to pixels for the current screen density.
        Bitmap qrCode = QRCodeUtils.createQRCodeBitmap("https://download.example/dl/childApk", DensityUtils.dip2px(50), DensityUtils.dip2px(50));
        ivQrCode.setImageBitmap(qrCode);
    }

    @OnClick({R.id.llDown, R.id.llShare})
    public void onClick(View view) {
        // Both rows request WRITE_EXTERNAL_STORAGE first. The action runs only from onGranted; a
        // denial just shows a toast.
        switch (view.getId()) {
            case R.id.llDown:
                requestRunPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        hzDownImg();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        ToastUtils.showToast("取消授权");
                    }
                });

                break;
            case R.id.llShare:
                requestRunPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        showShareDialog();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        ToastUtils.showToast("取消授权");
                    }
                });
                break;
        }
    }

    /**
     * Renders the share card, as currently laid out, into an ARGB_8888 bitmap of the same size.
     * The card must already be laid out, because a width or height of 0 makes createBitmap throw.
     */
    private void hzDownImg() {
        int width = reShareContent.getWidth();
        int height = reShareContent.getHeight();
        LogUtils.i("xkff", "width:" + width + "  height:" + height);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        reShareContent.draw(canvas);
        // Only the file write moves to the worker thread; drawing the view stays on the UI thread,
        // where views must be touched.
        new Thread(() -> {
            // The file name is "screen_" plus the current millisecond time, so saves made in
            // different milliseconds get different names.
            String filePath = ImageSynthesisUtils.saveBitmap("screen_" + System.currentTimeMillis(), bmp);
            // notifyPhoto shows toasts, so it is posted back to the UI thread once the file is
            // written.
            runOnUiThread(() -> notifyPhoto(filePath));
        }).start();

    }

    /**
     * Captures the card the same way as hzDownImg, but synchronously, and passes the bitmap to
     * sendToShare with the chosen scene. sendToShare recycles that bitmap.
     */
    private void hzShareImg(int scene) {
        int width = reShareContent.getWidth();
        int height = reShareContent.getHeight();
        LogUtils.i("xkff", "width:" + width + "  height:" + height);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        reShareContent.draw(canvas);
        sendToShare(scene, bmp);
    }

    /**
     * Inserts the saved file into the MediaStore image collection, titled with the current
     * millisecond time, then broadcasts a media scan for the path. An exception from either step
     * ends in a failure toast instead of a crash.
     */
    private void notifyPhoto(String filePath) {
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), filePath, System.currentTimeMillis() + "", null);
            //更新相册
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(filePath)));
           ToastUtils.showToast("已保存到相册");
        } catch (Exception e) {
            e.printStackTrace();
          ToastUtils.showToast("保存相册失败");
        }
    }


    /**
     * 分享
     */
    private void showShareDialog() {
        // Shows a dialog at the bottom of the screen. Each share option first dismisses it, then
        // captures and sends the card with its own scene constant.
        new CustomDialog(this, 1, 0, Gravity.BOTTOM) {
            @Override
            protected void onBindView() {
                LinearLayout llFriend = getView(R.id.llFriend);
                LinearLayout llFriends = getView(R.id.llFriends);
                TextView tvCancel = getView(R.id.tvCancel);
                tvCancel.setOnClickListener(v -> {
                    dismiss();
                });
                llFriend.setOnClickListener(v -> {
                    dismiss();
                    //分享给好友
                    hzShareImg(SendMessageToWX.Req.WXSceneSession);
                });
                llFriends.setOnClickListener(v -> {
                    dismiss();
                    //分享到朋友圈
                    hzShareImg(SendMessageToWX.Req.WXSceneTimeline);
                });

            }

            @Override
            protected int getLayoutId() {
                return R.layout.dialog_share;
            }
        }.show();
    }

    /**
     * scene
     * WXSceneSession  //分享给好友
     * WXSceneTimeline //分享到朋友圈
     */
    private void sendToShare(int scene, Bitmap bitmap) {
        // Returns with a toast when WeChat is missing, before any thumbnail or request is built.
        boolean installed = iwxapi.isWXAppInstalled();
        if (!installed) {
            ToastUtils.showToast("请先安装微信客户端");
            return;
        }
        // The full bitmap becomes the message payload, and a scaled copy becomes the thumbnail.
        // That copy is made before the recycle below, because a recycled bitmap can no longer be
        // read.
        WXImageObject image = new WXImageObject(bitmap);

        WXMediaMessage message = new WXMediaMessage();

        message.mediaObject = image;

        int thumbSize = THUMB_SIZE;

        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true);

        bitmap.recycle();

        message.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req request = new SendMessageToWX.Req();

        // Each request gets its own transaction tag: "img" followed by the current millisecond
        // time.
        request.transaction = buildTransaction("img");


        request.message = message;

        request.scene = scene;
        iwxapi.sendReq(request);
    }

    /**
     * Appends the current millisecond time to type. A null type yields only the digits, for
     * example "img" gives "img" plus the millis.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }
}
