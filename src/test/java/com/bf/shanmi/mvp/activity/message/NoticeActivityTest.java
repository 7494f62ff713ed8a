/*
 * Signs in against the test backend, opens the notice screen under Robolectric, and checks that
 * its list ends up holding one notice titled "Welcome".
 */
package com.bf.shanmi.mvp.activity.message;

import static org.junit.Assert.assertEquals;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.mvp.activity.KtSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Kotlin screens: read the system notices. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsTheServersNotices() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();

        // The list fills from the backend after setup returns, so the test polls until exactly one
        // entry has arrived before reading it.
        BackendRule.await(() -> activity.getAdapter().getList().size() == 1);
        assertEquals("Welcome", activity.getAdapter().getList().get(0).getNewsTitle());
    }
}
