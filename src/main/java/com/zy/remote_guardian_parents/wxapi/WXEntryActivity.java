/*
 * Receives WeChat SDK callbacks. onCreate builds an IWXAPI for APP_ID and hands the launching
 * intent to handleIntent, which calls back onReq or onResp on this activity; onNewIntent does the
 * same for later intents. Both callbacks only log and then finish, so the activity closes after
 * each callback.
 */
package com.zy.remote_guardian_parents.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.plw.commonlibrary.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//app的id，需要获取
    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // Exceptions from handleIntent are caught and printed here, but not in onNewIntent.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so a later getIntent returns the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }



    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()){
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:

                LogUtils.i("xkff","COMMAND_GETMESSAGE_FROM_WX");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                LogUtils.i("xkff","COMMAND_SHOWMESSAGE_FROM_WX");
                break;
        }
        // Reached for every request type, including unlisted ones, which are not logged.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.e ("xkfff","error_code：" + baseResp.errCode);
        // Other error codes are only logged by the line above before finishing.
        switch (baseResp.errCode){
            case BaseResp.ErrCode.ERR_OK:
                LogUtils.i("xkff","分享成功！");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                LogUtils.i("xkff","分享取消！");
                break;

        }
        finish();
    }

    private static class MyHandler extends Handler {

        /**
         * Held weakly, so a pending message does not keep the activity from being collected.
         */
        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity wxEntryActivity) {
            wxEntryActivityWeakReference = new WeakReference<WXEntryActivity>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Expects msg.obj to be set; a message without obj throws on toString.
            LogUtils.i("xkff","微信分享----》" + msg.obj.toString ());
        }
    }
}
