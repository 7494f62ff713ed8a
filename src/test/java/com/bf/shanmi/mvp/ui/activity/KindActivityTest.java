package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.google.android.flexbox.FlexboxLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 15.1: the kind page (started from its manifest entry) shows the most searched words. */
@RunWith(RobolectricTestRunner.class)
public class KindActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsTheHotWords() throws Exception {
        SeedLogin.alice(backend);
        backend.server().store().searchCounts.put("Noodles", 3);
        KindActivity kind = Robolectric.buildActivity(KindActivity.class).setup().get();
        FlexboxLayout hot = kind.findViewById(R.id.flexLayout);
        BackendRule.await(() -> hot.getChildCount() == 1);
        assertEquals("Noodles", ((TextView) hot.getChildAt(0).findViewById(R.id.item_hot_tv)).getText().toString());
    }
}
