/*
 * Binds the task rows of the open-membership dialog by comparing each task's level with the
 * currentLevel given at construction. Levels below it are shown as finished, the equal level as
 * the one to join, and higher levels hide the state label. Clicking the label on the current level
 * posts a "homepage" event and closes the hosting OpenVipActivity.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.QueryActivityProgressBean;
import com.bf.shanmi.mvp.ui.activity.OpenVipActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 开通会员的弹窗
 */
public class OpenVipDialogAdapter extends BaseQuickAdapter<QueryActivityProgressBean.ActivityTasksBean, BaseViewHolder> {
    private int currentLevel;
    private Context context;

    public OpenVipDialogAdapter(Context context, List<QueryActivityProgressBean.ActivityTasksBean> data, int currentLevel) {
        super(R.layout.item_dialog_open_membership, data);
        this.context = context;
        this.currentLevel = currentLevel;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryActivityProgressBean.ActivityTasksBean item) {
        if (item == null) {
            return;
        }

        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.tv_answer_partake_num, item.getContent());
        } else {
            helper.setText(R.id.tv_answer_partake_num, "");
        }

        // Progress appears as "完成" plus current/total, for example "完成3/5", only when both parts
        // are non-empty; otherwise the text is cleared.
        if (!TextUtils.isEmpty(item.getCurrentProcess()) && !TextUtils.isEmpty(item.getTotalProcess())) {
            helper.setText(R.id.tv_process, "完成" + item.getCurrentProcess() + "/" + item.getTotalProcess());
        } else {
            helper.setText(R.id.tv_process, "");
        }

        // With currentLevel 2, a level-1 task shows "已完成" in orange, a level-2 task shows "去参与" in
        // white, and a level-3 task hides the label.
        if (currentLevel > item.getLevel()) {
            helper.setText(R.id.tv_state, "已完成");
            helper.setTextColor(R.id.tv_state, Color.parseColor("#FFFF6F42"));
            helper.setBackgroundRes(R.id.tv_state, R.drawable.dialog_partake_bg_finish);
            helper.setVisible(R.id.tv_state, true);
        } else if (currentLevel == item.getLevel()) {
            helper.setText(R.id.tv_state, "去参与");
            helper.setTextColor(R.id.tv_state, Color.parseColor("#FFFFFFFF"));
            helper.setBackgroundRes(R.id.tv_state, R.drawable.dialog_partake_bg);
            helper.setVisible(R.id.tv_state, true);
        } else {
            helper.setVisible(R.id.tv_state, false);
        }

        // The listener is set on every row but acts only for the current level and only when the
        // context is an OpenVipActivity. It posts an empty string under the "homepage" tag before
        // finishing that activity.
        helper.itemView.findViewById(R.id.tv_state).setOnClickListener(v -> {
            if (currentLevel == item.getLevel() && context instanceof OpenVipActivity) {
                EventBus.getDefault().post("", "homepage");
                ((OpenVipActivity) context).finish();
            }
        });
    }
}
