/*
 * Logs in as the second seeded user, opens MyCircleActivity and awaits exactly two rows in its
 * list, one for each circle that user belongs to.
 */
package com.bf.shanmi.circle;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My circles. */
@RunWith(RobolectricTestRunner.class)
public class MyCircleActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsTheCirclesIAmIn() throws Exception {
        SeedLogin.logIn(backend, "13800000002", "bob123456");

        MyCircleActivity activity = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2);
    }
}
