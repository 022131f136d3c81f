/*
 * Checks the update offer that MainActivity shows at launch against the version the test server
 * publishes. A newer version opens VersionUpdateDialog, and confirming it starts UpdateApkService
 * with the APK URL. A download from a URL where nothing is served must toast a failure and stop
 * the service. Publishing nothing, or the installed version, shows no dialog, and declining starts
 * no service. unpublish clears the published version after each test so later tests find none.
 */
package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zy.remote_guardian_parents.dialog.VersionUpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update offer: the server publishes a version newer than the installed 1.0.0. */
public class UpdateTest extends AppTestBase {

    @After
    public void unpublish() {
        server.setLatestVersion(null, null);
    }

    @Test
    public void newerVersionOffersUpdateAndConfirmStartsDownload() {
        String apk = server.baseUrl() + "apk/parents_1.0.10.apk";
        // The third part, 10, has two digits; the offer must still appear and quote this exact
        // version.
        server.setLatestVersion("1.0.10", apk);
        launch(MainActivity.class);
        Dialog offer = offer();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("发现新版本 1.0.10，是否立即更新？"));
        offer.findViewById(R.id.tvSure).performClick();
        Intent download = shadowOf(APP.instance).getNextStartedService();
        assertEquals(UpdateApkService.class.getName(), download.getComponent().getClassName());
        assertEquals(apk, download.getStringExtra("downUrl"));
        assertFalse(offer.isShowing());

        // a file that cannot be fetched (nothing is served there): the download says so and the service stops
        download.putExtra("downUrl", server.baseUrl() + "shots/missing.apk");
        // Start id 1 is passed here, so the wait below ends once the service stops itself with
        // that same id.
        UpdateApkService service = Robolectric.buildService(UpdateApkService.class, download).create().startCommand(0, 1).get();
        until(() -> shadowOf(service).getStopSelfResultId() == 1);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noOfferWithoutNewerVersionAndLaterDeclines() {
        launch(MainActivity.class);
        assertNull("nothing published", offer());
        server.setLatestVersion("1.0.0", server.baseUrl() + "apk/parents_1.0.0.apk");
        launch(MainActivity.class);
        assertNull("same version", offer());
        // 1.1 differs from 1.0.0 both in its second part and in how many parts it has, and it must
        // still be offered.
        server.setLatestVersion("1.1", server.baseUrl() + "apk/parents_1.1.apk");
        launch(MainActivity.class);
        Dialog offer = offer();
        offer.findViewById(R.id.tvCancel).performClick();
        assertFalse(offer.isShowing());
        // Declining leaves the application's queue of started services empty.
        assertNull(shadowOf(APP.instance).getNextStartedService());
    }

    private static Dialog offer() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a VersionUpdateDialog that is showing counts, so an earlier or dismissed dialog
        // reads as none.
        return dialog instanceof VersionUpdateDialog && dialog.isShowing() ? dialog : null;
    }
}
