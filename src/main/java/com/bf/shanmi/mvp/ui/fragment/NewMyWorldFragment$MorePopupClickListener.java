/*
 * Handles the four actions of the profile's more-menu popup for the fragment it holds: setting a
 * remark, reporting, blocking or unblocking, and sharing. Each handler returns false after
 * starting its action.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.bf.shanmi.mvp.ui.activity.ReportingOthersListActivity;
import com.bf.shanmi.mvp.ui.dialog.EasyEditDialog;
import com.bf.shanmi.mvp.ui.dialog.MyWorldAddBlackPopupWindow;

import me.jessyan.art.mvp.Message;

class NewMyWorldFragment$MorePopupClickListener implements MyWorldAddBlackPopupWindow.PersonalPopupClickListener {
    final NewMyWorldFragment fragment;

    NewMyWorldFragment$MorePopupClickListener(NewMyWorldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onRemarkEvent() {
        // Opens an edit dialog filled with the current remark. The confirm listener checks and
        // sends the new name.
        EasyEditDialog.getInstance(fragment.getAttachActivity())
                .touchCancel(false)
                .title("设置备注")
                .setMessage(fragment.newPersonalDataEntity.getRemarkName())
                .setHint("请输入备注")
                .setPositiveButton("确认", new NewMyWorldFragment$MorePopupClickListener$RemarkPositiveClickListener(this))
                .setNegativeButton("取消", new NewMyWorldFragment$MorePopupClickListener$RemarkNegativeClickListener(this))
                .create()
                .show();

        return false;
    }


    @Override
    public boolean onReportEvent() {
        // The report screen opens only once profile data has loaded.
        if (fragment.newPersonalDataEntity != null) {
            fragment.startActivity(new Intent(fragment.getAttachActivity(), ReportingOthersListActivity.class)
                    .putExtra("reportUserId", fragment.newPersonalDataEntity.getUserId()));
        }
        return false;
    }

    @Override
    public boolean onAddBlackList(String status) {
        // 状态为0或3时提供拉黑，其余提供移除拉黑
        if (TextUtils.equals(status, "0") || TextUtils.equals(status, "3")) {
            // TextUtils.equals handles null, so a null status goes to showRemoveBlackList.
            fragment.showAddBlackList();
        } else {
            fragment.showRemoveBlackList();
        }
        return false;
    }

    @Override
    public boolean onShare() {
        // Passes the literal "1" and the profile's user id; the reply Message is addressed to the
        // fragment.
        fragment.mPresenter.getSeckretUrl(Message.obtain(fragment, "msg"), "1", fragment.newPersonalDataEntity.getUserId());
        return false;
    }
}
