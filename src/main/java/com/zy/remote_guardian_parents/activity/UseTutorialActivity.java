/*
 * Plays a single video, whose address comes from the "videoUrl" intent extra, in a
 * StyledPlayerView. initView builds an ExoPlayer, binds it to the view, loads the media item and
 * prepares it to start as soon as it is ready. After that, the lifecycle methods only toggle
 * playWhenReady, with onResume and onPause also telling the view, and onDestroy releases the
 * player. The player is created once per activity instance and is not rebuilt after onStop.
 */
package com.zy.remote_guardian_parents.activity;

import android.net.Uri;

import butterknife.BindView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.plw.commonlibrary.view.BaseActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.zy.remote_guardian_parents.R;

public class UseTutorialActivity extends BaseActivity implements StyledPlayerControlView.VisibilityListener {// StyledPlayerControlView.VisibilityListener控制器可见性变化时会收到通知
    @BindView(R.id.plVideo)
    StyledPlayerView plVideo;

    private DefaultTrackSelector.Parameters trackSelectionParameters;
    private DefaultTrackSelector trackSelector;
    private DataSource.Factory dataSourceFactory;

    /**
     * Null until initPlayer runs; each lifecycle method checks it before use.
     */
    protected ExoPlayer player;
    private String videoUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_tutorial;
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setBackIcon(this,R.mipmap.icon_white_back, v -> finish());
        ActionBar.setTitle(this,R.color.color_ffffff,"使用教程");
        ActionBar.setBarColor(this,R.color.color_00000000);
        videoUrl = getIntent().getStringExtra("videoUrl");
        initPlayer();
    }


    private void initPlayer() {
        player = new ExoPlayer.Builder(this).build();
        plVideo.setPlayer(player);// 与视图绑定;播放器连接也可以后完成
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));// 项（播放曲目、广告、直播流）是媒体的最小可播放单元
        player.setMediaItem(mediaItem);
        player.setPlayWhenReady(true);// setPlayWhenReady启动或暂停播放
        // prepare() begins loading the item; because playWhenReady is already true, playback
        // starts once enough has loaded.
        player.prepare();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Pausing in onStop as well as in onPause keeps the player from playing while the screen
        // is not visible.
        if (player != null)
            player.setPlayWhenReady(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (plVideo != null && player != null) {
            player.setPlayWhenReady(true);
            plVideo.onResume();// 视图暂停和恢复播放
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (plVideo != null && player != null) {
            player.setPlayWhenReady(false);
            plVideo.onPause();// 视图暂停和恢复播放
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release() the player instance cannot be used again, which is why this happens only
        // in onDestroy.
        if (player != null)
            player.release();// 播放器销毁
    }

    @Override
    public void onVisibilityChange(int visibility) {
    }
}
