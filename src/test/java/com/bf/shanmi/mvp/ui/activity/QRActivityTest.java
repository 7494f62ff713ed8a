/*
 * Opens the QR card as Alice and waits for the fake backend's invite code to replace whatever was
 * shown first. It then taps copy and reads the system clipboard.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** My QR card: the server's invite code replaces the cached number and can be copied. */
@RunWith(RobolectricTestRunner.class)
public class QRActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void cardShowsAndCopiesMyInviteCode() throws Exception {
        SeedLogin.alice(backend);
        QRActivity qr = Robolectric.buildActivity(QRActivity.class).setup().get();
        TextView code = qr.findViewById(R.id.invite_code_tv);
        BackendRule.await(() -> "ALICE01".equals(code.getText().toString()));

        // Runs ten minutes of scheduled main-looper work before the copy tap, so nothing still
        // pending on the clock runs afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        qr.findViewById(R.id.copy_tv).performClick();
        // Runs anything the click posted so the clip is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clip = (ClipboardManager) qr.getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip returns null if nothing was copied, and this line would then fail with a
        // NullPointerException.
        assertEquals("ALICE01", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
