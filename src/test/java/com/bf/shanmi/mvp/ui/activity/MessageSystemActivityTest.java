package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A user reads his system notices and deletes one with a long press. */
@RunWith(RobolectricTestRunner.class)
public class MessageSystemActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void readsAndDeletesASystemNotice() throws Exception {
        SeedLogin.alice(backend);
        MessageSystemActivity activity = Robolectric.buildActivity(MessageSystemActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_message);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Welcome to the app.", ((TextView) row.itemView.findViewById(R.id.tv_message_content)).getText().toString());

        row.itemView.findViewById(R.id.ll_bg).performLongClick();
        Dialog delete = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.tv_delete) != null) delete = d;
        delete.findViewById(R.id.tv_delete).performClick();

        BackendRule.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertTrue(backend.server().store().noticesDeleted.get("10001").contains(1L));
    }
}
