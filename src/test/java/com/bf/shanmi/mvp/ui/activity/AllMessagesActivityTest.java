/*
 * Creates one chat from Bob to Alice by posting straight to the backend's gift-chat endpoint, with
 * Bob's user sign as apiToken. It then signs in as Alice and opens the message hub. The await
 * requires one chat row and a like count of 1. The list is then measured and laid out, so the
 * first row has a view whose name and content can be checked, along with the notification count.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** 消息 of the older hub: the unread counts and the chats I am in. */
@RunWith(RobolectricTestRunner.class)
public class AllMessagesActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsTheUnreadCountsAndTheChats() throws Exception {
        // Logging in as Bob yields his user sign for the raw HTTP call. Alice is seeded
        // afterwards, so the screen opens as her.
        String bob = SeedLogin.logIn(backend, "13800000002", "bob123456").getUserSign();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server().url() + "/api/v1/pay/giftChat").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("apiToken", bob);
        try (OutputStream os = c.getOutputStream()) {
            // organiserId is the sender, Bob (10002), and receiverId is the recipient, Alice
            // (10001).
            os.write("{\"organiserId\":\"10002\",\"receiverId\":\"10001\",\"content\":\"Hi Alice\"}".getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 means the chat was not accepted, and the later row count would
        // never reach 1.
        assertEquals(200, c.getResponseCode());
        SeedLogin.alice(backend);

        AllMessagesActivity activity = Robolectric.buildActivity(AllMessagesActivity.class).setup().get();
        RecyclerView chats = activity.findViewById(R.id.rcv_oneself_list);
        TextView likes = activity.findViewById(R.id.like_number_tv);
        BackendRule.await(() -> chats.getAdapter().getItemCount() == 1 && "1".contentEquals(likes.getText()));
        // Measuring with 0,0 specs and then laying out in a 1080x1920 box makes the RecyclerView
        // create its child views. findViewHolderForAdapterPosition needs those views to return a
        // holder.
        chats.measure(0, 0);
        chats.layout(0, 0, 1080, 1920);
        android.view.View row = chats.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Hi Alice", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.notification_number_tv)).getText().toString());
    }
}
