/*
 * Checks the live list's start button against the user's face-check record. tapStartLive logs
 * alice in, grants camera and microphone, opens the live list, waits out the click guard and taps
 * start, returning the first screen that tap launches. Without a record that screen is the
 * certification page, whose button leads on to real-name authentication and closes the page;
 * passedFaceCheck stores a passed record for the user, after which the tap goes straight to the
 * push screen.
 */
package com.bf.shanmi.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.authentication.ShanMiAuthenticationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** Live certification: going live from my live list asks an uncertified user to certify first. */
@RunWith(RobolectricTestRunner.class)
public class SuperLiveCertificationActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Taps "start live" on my live list as the app opens it and returns the screen it starts. */
    private Intent tapStartLive() throws Exception {
        SeedLogin.alice(backend);
        // Grants camera and record-audio permissions to the application before the list is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SuperLiveListActivity list = Robolectric.buildActivity(SuperLiveListActivity.class).setup().get();
        Thread.sleep(350); // CheckUtils.isFastClick reads the wall clock
        list.findViewById(R.id.ivStart).performClick();
        // peek leaves the intent in place while polling; the get that follows removes it.
        BackendRule.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void uncertifiedUserIsLedToRealNameCertification() throws Exception {
        Intent open = tapStartLive();
        assertEquals(SuperLiveCertificationActivity.class.getName(), open.getComponent().getClassName());

        SuperLiveCertificationActivity cert = Robolectric.buildActivity(SuperLiveCertificationActivity.class, open).setup().get();
        // The certification button opens authentication and closes this page.
        cert.findViewById(R.id.tvCertification).performClick();
        assertEquals(ShanMiAuthenticationActivity.class.getName(), shadowOf(cert).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cert.isFinishing());
    }

    /** The user passed the real-name face check, which live needs. */
    static void passedFaceCheck(Store store, String userId) {
        // The record is keyed by its bizId, built from the user id; status 1 stands for a passed
        // check.
        Store.FaceVerify passed = new Store.FaceVerify();
        passed.bizId = "face-" + userId;
        passed.userId = userId;
        passed.status = 1;
        store.faceVerifies.put(passed.bizId, passed);
    }

    @Test
    public void certifiedUserGoesLiveWithoutCertification() throws Exception {
        // The record has to be in the store before the tap, which is when the app asks the server.
        passedFaceCheck(backend.server().store(), "10001");
        assertEquals(SuperLivePushActivity.class.getName(), tapStartLive().getComponent().getClassName());
    }
}
