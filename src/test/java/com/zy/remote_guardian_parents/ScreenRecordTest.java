/*
 * Tests MainActivity's screen-recording tab, its history list, playback, sharing and guided tour
 * under Robolectric, with the test acting as the phone. startRecording walks through the reminder
 * screen and returns grantScreenCapture's projection token as the consent result. frames posts a
 * canvas to the activity's ImageReader surface so that ShadowScreenFrame returns a full blue
 * image, then advances the TestScheduler that RxJava's computation scheduler is routed to, so each
 * 3-second shot fires at once. Session state lives in DataManager and the ShotsFileManager
 * singleton; freshProcess clears the singleton before each test and resetClock removes the
 * scheduler hook afterwards.
 */
package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.Image;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.plw.commonlibrary.utils.ImageSynthesisUtils;
import com.zy.remote_guardian_parents.activity.LoginActivity;
import com.zy.remote_guardian_parents.activity.ScreenShotsAuthActivity;
import com.zy.remote_guardian_parents.activity.ShotsScreenHistoryActivity;
import com.zy.remote_guardian_parents.dialog.GuideDialog;
import com.zy.remote_guardian_parents.entity.ShotsFileBean;
import com.zy.remote_guardian_parents.model.db.DataManager;
import com.zy.remote_guardian_parents.model.db.ShotsFileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The Screen-record tab. The test plays the phone: the system's capture consent (grantScreenCapture), the
 * display behind the virtual display (ShadowScreenFrame) and the clock of the periodic shots (a TestScheduler).
 */
@Config(shadows = {ScreenRecordTest.ShadowScreenFrame.class, ScreenRecordTest.ShadowGallery.class})
public class ScreenRecordTest extends AppTestBase {
    // This clock drives the periodic shots and the elapsed-time counter in virtual time, so
    // nothing moves until a test calls advanceTimeBy.
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(ShotsFileManager.class, "instance", null); // its map outlives a test otherwise
        // Every computation-scheduler lookup now returns this same TestScheduler, so intervals the
        // app creates run only when clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void resetClock() {
        // Restores RxJava's default schedulers so that later test classes in the run do not
        // inherit the paused clock.
        RxJavaPlugins.reset();
    }

    @Test
    public void recordStopSeeSummaryAndReplay() {
        MainActivity main = screenTab();
        // No tour is expected here because this test never accepted the agreement at login, unlike
        // guidedTourAfterAgreementAcceptedAtLogin.
        assertNull("no tour before the agreement", tour());
        startRecording(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llEnd).getVisibility());
        // After one virtual second the counter reads 00:00:02; settle lets the tick's UI update
        // reach the view before it is read.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        settle();
        assertEquals("00:00:02", ((TextView) main.findViewById(R.id.tvCurrentTime)).getText().toString());
        // Two frames give two shots, which is why the summary's 截屏数量 is expected to be 2 and the
        // replay counter to end at /2.
        frames(main, 2);
        stop(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llStart).getVisibility());
        Dialog summary = ShadowDialog.getLatestDialog();
        String shown = texts(summary.getWindow().getDecorView());
        // The start and end times come from the wall clock, not the TestScheduler, so they are
        // matched only by their yyyy-MM-dd HH:mm:ss shape.
        String time = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
        assertTrue(shown, shown.matches(".*开始时间\\|" + time + "\\|结束时间\\|" + time + "\\|截屏数量\\|2\\|结束方式\\|正常结束.*"));
        summary.findViewById(R.id.tvPlay).performClick();
        // Both the summary's play button and the tab's preview image must open playback at the
        // first of the two shots.
        assertEquals("1/2", replay());
        main.findViewById(R.id.reImg).performClick(); // the tab's preview of the latest session
        assertEquals("1/2", replay());
    }

    @Test
    public void historyListsSessionPlaysAndDeletesIt() {
        MainActivity main = screenTab();
        startRecording(main);
        frames(main, 1);
        stop(main);
        RecyclerView list = history(main).findViewById(R.id.rvFile);
        // substring(11, 16) cuts the HH:mm part out of a yyyy-MM-dd HH:mm:ss start time, because
        // the row shows only hours and minutes under the 今天 heading.
        assertEquals("今天|" + DataManager.getInstance().getShotsStartTime().substring(11, 16) + "|正常结束", row(list));
        list.getChildAt(0).performClick();
        assertEquals("1/1", replay());
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("您确认删除吗？"));
        // Confirming the dialog deletes the session. settle lets the list rebind so that the
        // empty-state text is what the list then shows.
        ask.findViewById(R.id.tvOk).performClick();
        settle();
        assertEquals("暂无历史记录", texts(list));
        // Deleting a session removes only its history entry; its image folder still holds the one
        // file the single frame produced.
        assertEquals("the images stay", 1, new File(DataManager.getInstance().getCurrentsShotsPath()).list().length);
    }

    @Test
    public void historyHeadsEachEarlierDay() {
        Map<String, ShotsFileBean> sessions = new HashMap<>(); // sessions recorded 3 and 10 days ago
        for (int daysAgo : new int[]{3, 10}) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -daysAgo);
            ShotsFileBean session = new ShotsFileBean();
            // The file name packs the start time as yyyyMMddHHmmss, and the map key prefixes it
            // with the pictures directory.
            session.setFileName(new SimpleDateFormat("yyyyMMddHHmmss").format(day.getTime()));
            session.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day.getTime()));
            sessions.put(Environment.DIRECTORY_PICTURES + "/" + session.getFileName(), session);
        }
        // Seeding the manager directly skips recording. The history screen must still give both
        // earlier-day rows a non-empty day heading.
        ShotsFileManager.getInstance().setShotsFileBeans(sessions);
        RecyclerView list = launch(ShotsScreenHistoryActivity.class).findViewById(R.id.rvFile);
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertFalse("row " + i, ((TextView) list.getChildAt(i).findViewById(R.id.tvTime)).getText().toString().isEmpty());
        }
    }

    @Test
    public void reopeningAfterUnfinishedRecordingShowsAbnormalEnd() {
        MainActivity main = screenTab();
        startRecording(main);
        frames(main, 1);
        MainActivity again = screenTab(); // the app died while recording and starts again
        // A second MainActivity is launched while the recording flag is still set; it must close
        // the session as 异常结束 with its one shot and clear the flag.
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("截屏数量|1|结束方式|异常结束"));
        assertFalse(DataManager.getInstance().isRecordScreenStatus());
        assertTrue(row(history(again).findViewById(R.id.rvFile)).endsWith("|异常结束"));
    }

    @Test
    public void recordingNeedsBothConsentsAndOneShot() {
        MainActivity main = screenTab();
        main.findViewById(R.id.ivStart).performClick();
        // The first activity started for a result is the reminder screen, and its result decides
        // whether capture consent is asked at all.
        IntentForResult remind = shadowOf(main).getNextStartedActivityForResult();
        ScreenShotsAuthActivity auth = open(remind.intent);
        auth.findViewById(R.id.tvQuit).performClick();
        // The reminder's own result code after 取消 is fed back, and no capture request may follow.
        shadowOf(main).receiveResult(remind.intent, shadowOf(auth).getResultCode(), null);
        assertNull("no capture asked after 取消", shadowOf(main).getNextStartedActivityForResult());

        main.findViewById(R.id.ivStart).performClick();
        remind = shadowOf(main).getNextStartedActivityForResult();
        // RESULT_OK from the reminder leads to the system's capture request, which is then
        // refused, so recording must not start.
        shadowOf(main).receiveResult(remind.intent, Activity.RESULT_OK, null);
        IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_CANCELED, null); // the system's consent refused
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llStart).getVisibility());
        assertFalse(DataManager.getInstance().isRecordScreenStatus());

        startRecording(main);
        frames(main, 1);
        stop(main);
        String last = DataManager.getInstance().getCurrentsShotsPath();
        startRecording(main);
        Dialog before = ShadowDialog.getLatestDialog();
        // Stopping before the first 3-second shot leaves no images. The app must then toast, show
        // no summary, keep the previous session's path and add nothing to the history.
        stop(main); // before the first shot
        assertEquals("截屏时间太短", ShadowToast.getTextOfLatestToast());
        // An identity comparison: the latest dialog must still be the one from before the stop,
        // not a new summary.
        assertTrue("no summary", before == ShadowDialog.getLatestDialog());
        assertEquals("the preview stays on the last session", last, DataManager.getInstance().getCurrentsShotsPath());
        assertEquals("not in the history", 1, ShotsFileManager.getInstance().getShotsFileList().size());
        startRecording(main);
        // Restarting with no shot taken must not turn the previous session's 正常结束 into an abnormal
        // end.
        MainActivity again = screenTab(); // the app died before the first shot and starts again
        assertTrue("the last session keeps its normal end", row(history(again).findViewById(R.id.rvFile)).endsWith("|正常结束"));
    }

    @Test
    public void guidedTourAfterAgreementAcceptedAtLogin() {
        // Logs in through the real login screen with the code the test server issued for that
        // phone, because the tour follows the agreement accepted there.
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800138021");
        login.findViewById(R.id.tvSendCode).performClick();
        settle();
        ((EditText) login.findViewById(R.id.etCode)).setText(server.lastCode("13800138021"));
        login.findViewById(R.id.tvLogin).performClick();
        settle();
        assertTrue(login.isFinishing());

        MainActivity main = screenTab();
        GuideDialog tour = tour();
        assertNotNull(tour);
        // Tapping each page's advance view in order walks the tour to its end; this dismisses it
        // and reveals the tutorial play button.
        tour.findViewById(R.id.iv_01_03).performClick();
        tour.findViewById(R.id.iv_02_02).performClick();
        tour.findViewById(R.id.ivBanner_03_02).performClick();
        assertFalse(tour.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivjgPlay).getVisibility());
        // Opening the tab again must not show the tour a second time.
        screenTab();
        assertNull("shown once", tour());
    }

    @Test
    public void tutorialVideoPlays() {
        MainActivity main = screenTab();
        main.findViewById(com.plw.commonlibrary.R.id.common_action_bar_right).performClick();
        // The action bar's right button and the play button must both carry the same local asset
        // URL to the tutorial screen.
        String fromBar = next().getStringExtra("videoUrl");
        main.findViewById(R.id.ivjgPlay).performClick();
        Activity video = open(next());
        assertTrue(texts(video.getWindow().getDecorView()).contains("使用教程"));
        Player player = ((StyledPlayerView) video.findViewById(R.id.plVideo)).getPlayer();
        assertEquals("asset:///video.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("asset:///video.mp4", fromBar);
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void shareSelectedShotsSaveAndSendToWeChat() {
        MainActivity main = screenTab();
        startRecording(main);
        // Five frames give five shots, one more than the share limit of four, so the cap can be
        // hit.
        frames(main, 5);
        stop(main);
        ((RecyclerView) history(main).findViewById(R.id.rvFile)).getChildAt(0).findViewById(R.id.ivShare).performClick();
        Activity select = open(next());
        select.findViewById(R.id.tvOk).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = select.findViewById(R.id.rvImg);
        assertEquals(5, grid.getChildCount());
        // The fifth tap is refused at the cap of four. Untapping the first row then leaves three
        // selected, the count checked in the chosen intent.
        for (int i = 0; i < 5; i++) {
            tap(grid.getChildAt(i));
        }
        assertEquals("最多只能分享4张图片哦~", ShadowToast.getTextOfLatestToast());
        tap(grid.getChildAt(0));
        select.findViewById(R.id.tvOk).performClick();
        Intent chosen = next();
        assertEquals(3, chosen.getStringArrayListExtra("imgs").size());

        Activity panel = open(chosen);
        assertTrue(texts(panel.getWindow().getDecorView()).contains("截屏时间：" + chosen.getStringExtra("time")));
        assertNotNull(((ImageView) panel.findViewById(R.id.ivQrCode)).getDrawable());
        panel.findViewById(R.id.llDown).performClick();
        // settle lets the save finish before the toast and the one file in the picker directory
        // are checked.
        settle();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ImageSynthesisUtils.getPickerFileDirectory(panel).list().length);
        panel.findViewById(R.id.llShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llFriend).performClick();
        // No WeChat client is installed under the test, so sharing to a friend stops at this
        // toast.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    private static MainActivity screenTab() {
        MainActivity main = launch(MainActivity.class);
        // settle drains the main looper so the tab's fragment is laid out before any view is
        // looked up.
        main.findViewById(R.id.tvTabScreen).performClick();
        settle();
        return main;
    }

    /** Taps "开始录屏", agrees on the reminder screen and grants the system's capture consent. */
    private static void startRecording(MainActivity main) {
        main.findViewById(R.id.ivStart).performClick();
        IntentForResult remind = shadowOf(main).getNextStartedActivityForResult();
        ScreenShotsAuthActivity auth = open(remind.intent);
        auth.findViewById(R.id.tvStart).performClick();
        // The reminder's own result code and intent are returned, so the app acts on whatever
        // ScreenShotsAuthActivity actually set.
        shadowOf(main).receiveResult(remind.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        // The second request for a result is the system's capture consent. RESULT_OK with a
        // projection token lets the app go on to set up capture.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, grantScreenCapture());
        settle();
    }

    /** The screen shows a new frame before each 3-second shot. */
    private void frames(MainActivity main, int count) {
        for (int i = 0; i < count; i++) {
            // Locking and posting a canvas on the activity's imageReader surface queues one image,
            // whose pixels ShadowScreenFrame supplies.
            Surface surface = main.imageReader.getSurface();
            Canvas canvas = surface.lockCanvas(null);
            surface.unlockCanvasAndPost(canvas);
            // Three virtual seconds fire the next periodic shot, which reads the image just
            // queued.
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            settle();
        }
    }

    private static void stop(MainActivity main) {
        main.findViewById(R.id.ivEnd).performClick();
        settle();
    }

    private static ShotsScreenHistoryActivity history(MainActivity main) {
        main.findViewById(R.id.tvHistFile).performClick();
        return open(next());
    }

    private static Intent next() {
        // Reads the application's queue of started activities, so intents started from any
        // activity or dialog are seen, each once.
        return shadowOf(APP.instance).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            // The class comes from the intent's component name, so the caller gets whichever
            // screen was actually started. An unknown class fails the test.
            T activity = (T) Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the playback screen just started and returns its counter. */
    private static String replay() {
        // tvSize shows the current position over the count, for example 1/2 for the first of two
        // shots.
        return ((TextView) open(next()).findViewById(R.id.tvSize)).getText().toString();
    }

    /** A tap, then the next frame lays the list out again. */
    private static void tap(View view) {
        view.performClick();
        // Runs 100 ms of main-looper time so the list's re-layout after a selection change
        // finishes before the next tap reads its children.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static String row(RecyclerView list) {
        View row = list.getChildAt(0);
        // Joins the first row's day heading, start time and end mode with "|", the form the
        // history assertions compare.
        return ((TextView) row.findViewById(R.id.tvTime)).getText() + "|" + ((TextView) row.findViewById(R.id.tvStartTime)).getText()
                + "|" + ((TextView) row.findViewById(R.id.tvWay)).getText();
    }

    private static GuideDialog tour() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is a GuideDialog that is showing, so a tour that
        // was dismissed counts as none.
        return dialog instanceof GuideDialog && dialog.isShowing() ? (GuideDialog) dialog : null;
    }

    /** The system's consent screen answers RESULT_OK with a projection token, as the phone does. */
    static Intent grantScreenCapture() {
        Binder token = new Binder();
        // A dynamic proxy answers every IMediaProjection call: asBinder returns the token, boolean
        // methods return true, int methods return 0 and all others return null.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    return method.getName().equals("asBinder") ? token : type == boolean.class ? true : type == int.class ? 0 : null;
                });
        // attachInterface makes the Binder's queryLocalInterface return the proxy for this
        // descriptor, so the framework's asInterface call gets it back without a remote
        // transaction.
        token.attachInterface(projection, "android.media.projection.IMediaProjection");
        // The token travels under the extra name the platform reads for a granted projection.
        return new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
    }

    /** The phone's display behind the virtual display: each posted frame reads back as a screen of blue pixels. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class ShadowScreenFrame extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        Image image;

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int readerFormat, long readerUsage) throws Exception {
            // Four bytes per pixel: each pixel is written as 0, 0, 255, 255, which in RGBA order
            // is opaque blue.
            ByteBuffer pixels = ByteBuffer.allocate(image.getWidth() * image.getHeight() * 4);
            while (pixels.hasRemaining()) {
                pixels.put(new byte[]{0, 0, (byte) 255, (byte) 255});
            }
            // rewind moves the position back to zero so that the reader starts at the first pixel.
            pixels.rewind();
            Class<?> planeType = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Object planes = Array.newInstance(planeType, 1);
            // Builds one plane with a row stride of width*4 and a pixel stride of 4, matching the
            // buffer's layout, through the hidden SurfacePlane constructor by reflection.
            Array.set(planes, 0, ReflectionHelpers.callConstructor(planeType, ClassParameter.from(image.getClass(), image),
                    ClassParameter.from(int.class, image.getWidth() * 4), ClassParameter.from(int.class, 4), ClassParameter.from(ByteBuffer.class, pixels)));
            return planes;
        }
    }

    /**
     * The gallery's insertImage(path): Robolectric 4.18 cannot decode a file through SDK 35's ImageDecoder, so the file is
     * decoded here and handed to the platform's insertImage(Bitmap), as the platform does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGallery {
        @Implementation
        protected static String insertImage(ContentResolver resolver, String imagePath, String name, String description) throws FileNotFoundException {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // decodeFile returns null for a missing or undecodable file, and that case is reported
            // as the FileNotFoundException this method declares.
            if (bitmap == null) {
                throw new FileNotFoundException(imagePath);
            }
            return MediaStore.Images.Media.insertImage(resolver, bitmap, name, description);
        }
    }
}
