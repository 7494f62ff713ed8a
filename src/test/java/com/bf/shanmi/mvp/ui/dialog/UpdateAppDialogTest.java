package com.bf.shanmi.mvp.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.ui.activity.NewLoginPhoneActivity;
import com.bf.shanmi.mvp.ui.service.DownloadService;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screen checks for a new version; "update now" records the download, and the download service fetches the package and opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppDialogTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void newerVersionOffersTheUpdateAndConfirmStartsTheDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Dialog dialog = updateOffered(app);
        assertFalse(dialog.findViewById(R.id.ll_strong_updata).isShown()); // an optional update offers no forced one
        assertTrue(dialog.findViewById(R.id.confirm_tv).isShown());
        assertFalse(dialog.findViewById(R.id.number_bar).isShown()); // no download bar before a download

        dialog.findViewById(R.id.confirm_tv).performClick();
        Intent service = downloadStarted(app);
        assertEquals(backend.server().url() + "/download/app.apk", service.getStringExtra("downLoadUrl"));
        BackendRule.await(() -> backend.server().store().downloadRecords.size() == 1);

        // the service downloads the package from the server, then hands it to the installer
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath()); // DCIM on external storage, as on a phone
        Robolectric.buildService(DownloadService.class, service).create();
        Intent[] install = new Intent[1];
        BackendRule.await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // the package is kept in the app's own folder, not in shared storage other apps can write
        assertTrue(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), install[0].getData().getLastPathSegment()).isFile());
    }

    @Test
    public void failedForcedDownloadStopsAndOffersTheUpdateAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.server().store().app.addProperty("updateState", "2");
        Dialog dialog = updateOffered(app);
        backend.server().store().app.addProperty("downloadUrl", "/download/gone.apk"); // the package is no longer there
        dialog.findViewById(R.id.ll_strong_updata).performClick();
        Intent service = downloadStarted(app);

        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        DownloadService download = Robolectric.buildService(DownloadService.class, service).create().get();
        BackendRule.await(() -> shadowOf(download).isStoppedBySelf());
        assertTrue(ShadowToast.showedToast("下载失败，请重试"));
        assertTrue(dialog.findViewById(R.id.ll_strong_updata).isShown()); // the user can start it again
        assertFalse(dialog.findViewById(R.id.number_bar).isShown());
    }

    /** A newer version on the server: the login screen offers it in the update dialog. */
    private Dialog updateOffered(Application app) throws Exception {
        backend.server().store().app.addProperty("versionCode", 1000);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(NewLoginPhoneActivity.class).setup();
        Dialog[] shown = new Dialog[1];
        BackendRule.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof UpdateAppDialog) shown[0] = d;
            return shown[0] != null;
        });
        return shown[0];
    }

    /** The download service start that the dialog's update button asked for. */
    private static Intent downloadStarted(Application app) throws Exception {
        Intent[] service = new Intent[1];
        BackendRule.await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (DownloadService.class.getName().equals(i.getComponent().getClassName())) service[0] = i;
            }
            return service[0] != null;
        });
        return service[0];
    }

    @Test
    public void upToDateVersionShowsTheWelcomeInstead() throws Exception {
        backend.server().store().app.addProperty("versionCode", 0);
        Robolectric.buildActivity(NewLoginPhoneActivity.class).setup();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() instanceof WelcomeDialog);
    }
}
