/*
 * Handles the cancel button of the remark dialog opened from the profile popup. It reaches the
 * fragment through the popup listener it was given and returns false.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.bf.shanmi.mvp.ui.dialog.EasyEditDialog;

class NewMyWorldFragment$MorePopupClickListener$RemarkNegativeClickListener implements EasyEditDialog.OnNegativeClickListener {
        final NewMyWorldFragment$MorePopupClickListener popupListener;

        NewMyWorldFragment$MorePopupClickListener$RemarkNegativeClickListener(NewMyWorldFragment$MorePopupClickListener popupListener) {
            this.popupListener = popupListener;
        }

        /**
         * Cancel only closes the keyboard opened for the remark input; the entered text is
         * dropped.
         */
        @Override
        public boolean onNegativeEvent(Dialog dialog, View view, EditText editText, String content) {
            // The fragment is reached through the enclosing popup listener's fragment field.
            popupListener.fragment.closeKeyboard();
            return false;
        }
    }
