/*
 * Entry screen. On first launch it shows a Flutter guide; afterwards it goes straight to
 * MainActivity. On first launch it attaches a FlutterFragment on a cached engine and sets
 * DataManager's start flag. It then registers a handler on "messageChannel" of APP's engine and
 * sends a one-time session event. Messages from the guide either record tracking events or choose
 * where to go next. The lifecycle overrides pass stop, post-resume, back and destroy on to the
 * fragment.
 */
package com.zy.remote_guardian_parents.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.plw.commonlibrary.utils.LogUtils;
import com.plw.commonlibrary.view.BaseActivity;
import com.plw.commonlibrary.view.PermissionListener;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.MainActivity;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;
import com.zy.remote_guardian_parents.event.EventModel;
import com.zy.remote_guardian_parents.model.db.DataManager;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartActivity extends BaseActivity {

    private FlutterFragment flutterFragment;
    private BasicMessageChannel basicMessageChannel;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        // The start flag is set as soon as the guide is shown, so the guide appears only once even
        // if the user leaves it early.
        boolean start = DataManager.getInstance().isStart();
        if (!start) {

            UMEvent.setEvent(this, UMEvent.App_Guide_PageShow);

            // Needs an engine already stored under this id in FlutterEngineCache.
            flutterFragment = FlutterFragment.withCachedEngine("my_engine_id").build();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.flContent, flutterFragment)
                    .commit();

            DataManager.getInstance().setStart(true);

            initMessage();

            requestPhoneState();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    private void initMessage() {
        // StandardMessageCodec decodes Dart maps as HashMap and Dart strings as String, which is
        // why the handler branches on those two types.
        basicMessageChannel = new BasicMessageChannel<Object>(APP.getFlutterEngine().getDartExecutor().getBinaryMessenger(), "messageChannel", new StandardMessageCodec());
        basicMessageChannel.setMessageHandler((message, reply) -> {
            if (message instanceof HashMap) {
                Map map = (HashMap) message;
                // A map with a trackingMethod value forwards its string to UMEvent.setEvent; other
                // maps are ignored.
                Object trackingMethod = map.get("trackingMethod");
                if (trackingMethod != null) {
                    LogUtils.i("xkff", "==============message:" + message.toString());
                    UMEvent.setEvent(StartActivity.this, trackingMethod.toString());
                }
            } else if (message instanceof String) {
                // This message and the next both open MainActivity and differ only in the index
                // extra, 2 here and 0 there.
                if (message.toString().equals("experience_immediately")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("index", 2);
                    startActivity(intent);
                    UMEvent.setEvent(StartActivity.this, UMEvent.App_Guide_Success);
                    finish();
                } else if (message.toString().equals("experience_immediately_home")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("index", 0);
                    startActivity(intent);
                    UMEvent.setEvent(StartActivity.this, UMEvent.App_Guide_Success);
                    finish();
                } else if (message.toString().equals("go_download")) {
                    // FLAG_ACTIVITY_NEW_TASK starts the viewer for the link in its own task, and
                    // this screen then finishes.
                    Uri uri = Uri.parse("https://api.app-download.example/dl/childApk");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void requestPhoneState() {
        boolean isNewPermissionModel = false;
        // When both the target SDK and the device are above Android 9, READ_PHONE_STATE is not
        // requested and the event is sent directly.
        if (getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.P && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            isNewPermissionModel = true;
        }
        if (!isNewPermissionModel) {
            requestRunPermissions(new String[]{
                    Manifest.permission.READ_PHONE_STATE
            }, new PermissionListener() {
                @Override
                public void onGranted() {
                    // The isActionSession flag limits the session event to one send for as long as
                    // DataManager keeps the flag.
                    if (!DataManager.getInstance().isActionSession()) {
                        DataManager.getInstance().setActionSession(true);
                        Map<String, Object> map = new HashMap<>();
                        map.put("brand", Build.BRAND);
                        map.put("channel", "YINGYONGBAO");
                        // VisitorID is added here and in the no-request branch, but not when
                        // permission is denied.
                        map.put("VisitorID", EventModel.getInstance().getVisitorId(StartActivity.this));
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        map.put("OpenTime", dateFormat.format(new Date()));
                        EventModel.getInstance().uploadEvent(StartActivity.this, "ParentApp_Action_Sessions", map);
                        // uploadActionEvent runs right after the session event is queued, in each
                        // of the three branches.
                        EventModel.getInstance().uploadActionEvent();
                    }
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    if (!DataManager.getInstance().isActionSession()) {
                        DataManager.getInstance().setActionSession(true);
                        Map<String, Object> map = new HashMap<>();
                        map.put("brand", Build.BRAND);
                        map.put("channel", "YINGYONGBAO");
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        map.put("OpenTime", dateFormat.format(new Date()));
                        EventModel.getInstance().uploadEvent(StartActivity.this, "ParentApp_Action_Sessions", map);
                        EventModel.getInstance().uploadActionEvent();
                    }
                }
            });
        } else {
            if (!DataManager.getInstance().isActionSession()) {
                DataManager.getInstance().setActionSession(true);
                Map<String, Object> map = new HashMap<>();
                map.put("brand", Build.BRAND);
                map.put("channel", "YINGYONGBAO");
                map.put("VisitorID", EventModel.getInstance().getVisitorId(StartActivity.this));
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                map.put("OpenTime", dateFormat.format(new Date()));
                EventModel.getInstance().uploadEvent(StartActivity.this, "ParentApp_Action_Sessions", map);
                EventModel.getInstance().uploadActionEvent();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fragment's lifecycle calls are forwarded by hand here and in onStop and
        // onPostResume.
        if (flutterFragment != null) {
            flutterFragment.onDestroy();
        }
        // The channel lives on APP's engine: its handler must not keep this screen after it.
        if (basicMessageChannel != null) {
            basicMessageChannel.setMessageHandler(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (flutterFragment != null) {
            flutterFragment.onStop();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (flutterFragment != null) {
            flutterFragment.onPostResume();
        }
    }

    @Override
    public void onBackPressed() {
        // The guide handles back first; at its first page Flutter hands it back to this screen.
        if (flutterFragment != null) {
            flutterFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
