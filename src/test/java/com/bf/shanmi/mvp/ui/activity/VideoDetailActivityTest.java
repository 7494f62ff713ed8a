package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import server.Store;

/** A paid video (20003 by Carol, 30 sunshine) opened full screen from a list: unlock it with sunshine. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The feed page as the list screens receive it. */
    private List<BaseVideoBean> feed() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server().url() + "/api/v1/video/getVideoRecommend").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write("{\"page\":1,\"limit\":10}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        return new Gson().fromJson(answer.getAsJsonObject("data").get("list"), new TypeToken<List<BaseVideoBean>>() { }.getType());
    }

    /** The lock shown on a page of the pager (the other pages keep theirs hidden). */
    private static View shownLock(View v) {
        if (v.getId() == R.id.item_lock_iv && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownLock(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Dialog shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.dialog_show_text);
            if (d.isShowing() && t != null && t.getText().toString().contains(text)) return d;
        }
        return null;
    }

    /** Taps the lock of the paid video on screen and confirms the sunshine price. */
    private static void unlock(VideoDetailActivity activity) throws Exception {
        BackendRule.await(() -> shownLock(activity.getWindow().getDecorView()) != null);
        shownLock(activity.getWindow().getDecorView()).performClick();
        BackendRule.await(() -> shown("探索TA的作品需要消耗30") != null);
        Dialog price = shown("探索TA的作品需要消耗30");
        price.findViewById(R.id.dialog_positive_bt).performClick();
        price.dismiss();
    }

    @Test
    public void sunshineUnlocksThePaidVideoAndAShortBalanceAsksToRecharge() throws Exception {
        Store store = backend.server().store();
        SeedLogin.alice(backend);
        store.lockedVideos.add("20003");
        store.user("10003").settings.put("lockVideoFee", "30");
        List<BaseVideoBean> list = feed();
        assertEquals("", list.get(0).getPlayUrl());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUtil.goVideoDetail(2, host, list, 1, 0, "", 0); // page 1, position 0
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        store.user("10001").rechargeBalance = 10;
        store.user("10001").giftBalance = 0;
        unlock(activity);
        BackendRule.await(() -> shown("您的阳光值余额不足，请充值。") != null);
        shown("您的阳光值余额不足，请充值。").dismiss();
        assertTrue(store.unlockedVideos.isEmpty());

        store.user("10001").rechargeBalance = 500;
        unlock(activity);
        BackendRule.await(() -> store.unlockedVideos.getOrDefault("10001", Collections.emptySet()).contains("20003"));
        assertEquals(470.0, store.user("10001").rechargeBalance, 0.001);
        assertEquals(30.0, store.user("10003").giftBalance, 0.001);
    }
}
