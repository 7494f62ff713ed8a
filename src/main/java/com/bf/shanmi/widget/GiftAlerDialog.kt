/*
 * Dialog that collects a phone number. OK checks the number with DataVerification and shows a
 * toast if the check fails; if it passes, the text goes to the listener and the dialog closes.
 */
package com.bf.shanmi.widget

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.bf.frame.utils.DataVerification
import com.bf.shanmi.R

class GiftAlerDialog(context: Context, val listener: OnPhoneEditListener) : AlertDialog(context, R.style.dialogTransparent) {


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.layout_gift_alter_dialog)
        findViewById<ImageView>(R.id.ivAlterClose).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.btAlterOk).setOnClickListener {
            // The EditText is read here and again on success. Both reads see the same text, since
            // nothing runs in between.
            val isPhone = DataVerification.Builder(null).phone(findViewById<EditText>(R.id.etAlterPhone).text.toString()).verification
            if (!isPhone) {
                Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            } else {
                listener.onPhoneInputSuccess(findViewById<EditText>(R.id.etAlterPhone).text.toString())
                dismiss()
            }
        }
    }

    /**
     * Implemented by the caller, which receives only numbers that passed validation.
     */
    interface OnPhoneEditListener {
        fun onPhoneInputSuccess(phone: String)
    }
}
