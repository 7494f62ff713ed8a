/*
 * Checks the remark name typed in the edit dialog. If it has 1 to 12 characters, it shows a
 * loading dialog, stores the name in the fragment's nickStr and asks the presenter to change the
 * remark for the profile's user id.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bf.shanmi.mvp.ui.dialog.EasyEditDialog;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.mvp.Message;

class NewMyWorldFragment$MorePopupClickListener$RemarkPositiveClickListener implements EasyEditDialog.OnPositiveClickListener {
        final NewMyWorldFragment$MorePopupClickListener popupListener;

        NewMyWorldFragment$MorePopupClickListener$RemarkPositiveClickListener(NewMyWorldFragment$MorePopupClickListener popupListener) {
            this.popupListener = popupListener;
        }

        @Override
        public boolean onPositiveEvent(Dialog dialog, View view, EditText editText, String content) {
            // Returns true on each rejected input and false once the request is sent. length
            // counts UTF-16 chars, so 12 Chinese characters pass and 13 fail.
            if (TextUtils.isEmpty(content)) {
                ShanToastUtil.TextToast(popupListener.fragment.getAttachActivity(), "备注名设置不能为空");
                return true;
            } else if (content.length() > 12) {
                ShanToastUtil.TextToast(popupListener.fragment.getAttachActivity(), "不能超过12个字符");
                return true;
            }
            LoadingDialogUtil.show(popupListener.fragment.getAttachActivity());
            popupListener.fragment.nickStr = content;
            popupListener.fragment.mPresenter.changeReMarkName(Message.obtain(popupListener.fragment, "msg"), content, popupListener.fragment.newPersonalDataEntity.getUserId());
            return false;
        }
    }
