/*
 * Walks from TaskDialogActivity's task entry to TaskCenterActivity and checks the center. The list
 * is laid out at 1080x1920 so its rows exist as children; it holds three items. Clicking the first
 * row's button shows a dialog whose title_tv says the task failed, and tv_task_rule starts
 * TaskRuleActivity.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Task prompt → task center: three task cards; a card's button tells the task failed, the rule link opens the rules. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void taskCenterShowsTasks() {
        TaskDialogActivity prompt = Robolectric.buildActivity(TaskDialogActivity.class).setup().get();
        // Ten virtual minutes let delayed work posted during setup run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        prompt.findViewById(R.id.ll_task).performClick();
        Intent next = shadowOf(prompt).getNextStartedActivity();
        assertEquals(TaskCenterActivity.class.getName(), next.getComponent().getClassName());

        TaskCenterActivity center = Robolectric.buildActivity(TaskCenterActivity.class, next).setup().get();
        RecyclerView list = center.findViewById(R.id.mRecyclerView);
        // Without measure and layout the RecyclerView has no child views, and getChildAt(0) would
        // return nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.tv_task).performClick();
        String shown = "";
        // Keeps the title of the last shown dialog that has a title_tv; with none the empty string
        // fails the assertion.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.title_tv);
            if (t != null) shown = t.getText().toString();
        }
        assertEquals("由于您在规定时间内未完成任务，现任务已失败", shown);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        center.findViewById(R.id.tv_task_rule).performClick();
        assertEquals(TaskRuleActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }
}
