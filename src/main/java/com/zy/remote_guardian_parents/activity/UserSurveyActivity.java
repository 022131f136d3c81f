/*
 * Shows a survey web page in a WebView that is added to flContent at runtime, and opens a dialog
 * over it on start. initView creates the WebView, sets up JavaScript, DOM storage, caching and
 * file access, attaches plain clients and loads the page, then shows the dialog. onDestroy
 * detaches and destroys the WebView, so it exists only from initView to onDestroy.
 */
package com.zy.remote_guardian_parents.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.plw.commonlibrary.view.BaseActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.R;

public class UserSurveyActivity extends BaseActivity {
    @BindView(R.id.flContent)
    FrameLayout flContent;

    /**
     * Set in initView and kept so onDestroy can remove it from flContent and destroy it.
     */
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_survey;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UserSurveyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setTitle(this, "用户调查");
        ActionBar.setBackIcon(this, view -> finish());

        //创建WebView
        webView = new WebView(APP.getContext());
        // Makes the WebView fill flContent in both directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        flContent.addView(webView);
        WebSettings webSettings = webView.getSettings();
        //设置是否支持JS
        webSettings.setJavaScriptEnabled(true);
        //设置缩放按钮是否显示
        webSettings.setDisplayZoomControls(false);
        //设置是否支持 HTML5 的一些新特性
        webSettings.setDomStorageEnabled(true);
        //设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存,没有缓存时从网络获取数据.
        //设置 支持文件读写
        webSettings.setAllowFileAccess(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        //监听
        webView.setWebViewClient(new WebViewClient());
        //监听
        webView.setWebChromeClient(new WebChromeClient() {
            //监听title变化
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            //监听进度变化
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        //加载页面
        webView.loadUrl("https://www.wjx.cn/vm/hFr2nUw.aspx");
        // Shown right after loading starts, so it appears over the page; it closes when ivClose is
        // tapped, as bound in onBindView.
        showKefuDialog();
    }

    private void showKefuDialog() {
        CustomDialog customDialog = new CustomDialog(this, 0.88f, 0f, Gravity.CENTER) {
            @Override
            protected void onBindView() {
                ImageView ivClose = getView(R.id.ivClose);
                ivClose.setOnClickListener(v->dismiss());
            }

            @Override
            protected int getLayoutId() {
                return R.layout.dialog_kefu;
            }
        };
        customDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The page is stopped with the screen; the WebView is made on the app's context, so it is
        // taken out of the layout and destroyed here.
        flContent.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
