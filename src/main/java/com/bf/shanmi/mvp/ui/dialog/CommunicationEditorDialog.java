/*
 * A bottom-anchored keypad dialog that builds a digit string of at most eight characters and
 * passes it to a callback for one of two actions. The constructor creates a DialogView whose
 * convert hook looks up the keypad views and routes their clicks to this object's onClick. onClick
 * appends or removes digits, hides the dialog, or calls clickEvent with 1002 for the message
 * button and 1001 for the call button, together with the current string. The string lives only in
 * the value field and is not cleared by dismiss, so reopening the same instance keeps the earlier
 * digits.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

public class CommunicationEditorDialog implements View.OnClickListener {
    private DialogView dialogView;

    private LinearLayout lyEditValue;
    private TextView tvEditValue;
    private ImageView ivEditMessage;
    private ImageView ivEditCall;
    private TextView tvEdit1;
    private TextView tvEdit2;
    private TextView tvEdit3;
    private TextView tvEdit4;
    private TextView tvEdit5;
    private TextView tvEdit6;
    private TextView tvEdit7;
    private TextView tvEdit8;
    private TextView tvEdit9;
    private ImageView ivEditPackUp;
    private TextView tvEdit0;
    private ImageView ivEditDelete;
    private OnClickEventForButton onClickEventForButton;
    /**
     * Starting from an empty string lets the length checks and substring in onClick work before
     * any key is pressed; tvEditValue only mirrors this field.
     */
    private String value = "";

    public CommunicationEditorDialog(Context context,OnClickEventForButton onClickEventForButton){
        this.onClickEventForButton = onClickEventForButton;
        // All view fields are assigned only inside convert, so onClick depends on DialogView
        // having called convert before any click can arrive.
        dialogView = new DialogView(context, R.layout.new_activity_communication_dialog, Gravity.BOTTOM) {
            @Override
            public void convert(View holder) {
                lyEditValue = holder.findViewById(R.id.lyEditValue);
                tvEditValue = holder.findViewById(R.id.tvEditValue);
                ivEditMessage = holder.findViewById(R.id.ivEditMessage);
                ivEditCall = holder.findViewById(R.id.ivEditCall);
                tvEdit1 = holder.findViewById(R.id.tvEdit1);
                tvEdit2 = holder.findViewById(R.id.tvEdit2);
                tvEdit3 = holder.findViewById(R.id.tvEdit3);
                tvEdit4 = holder.findViewById(R.id.tvEdit4);
                tvEdit5 = holder.findViewById(R.id.tvEdit5);
                tvEdit6 = holder.findViewById(R.id.tvEdit6);
                tvEdit7 = holder.findViewById(R.id.tvEdit7);
                tvEdit8 = holder.findViewById(R.id.tvEdit8);
                tvEdit9 = holder.findViewById(R.id.tvEdit9);
                ivEditPackUp = holder.findViewById(R.id.ivEditPackUp);
                tvEdit0 = holder.findViewById(R.id.tvEdit0);
                ivEditDelete = holder.findViewById(R.id.ivEditDelete);

                // The value text is registered here but onClick has no case for its ID, so a tap
                // on it falls through the switch and changes nothing.
                tvEditValue.setOnClickListener(CommunicationEditorDialog.this);
                ivEditMessage.setOnClickListener(CommunicationEditorDialog.this);
                ivEditCall.setOnClickListener(CommunicationEditorDialog.this);
                tvEdit1.setOnClickListener(CommunicationEditorDialog.this);
                tvEdit2.setOnClickListener(CommunicationEditorDialog.this);
                tvEdit3.setOnClickListener(CommunicationEditorDialog.this);
                tvEdit4.setOnClickListener(CommunicationEditorDialog.this);
                tvEdit5.setOnClickListener(CommunicationEditorDialog.this);
                tvEdit6.setOnClickListener(CommunicationEditorDialog.this);
                tvEdit7.setOnClickListener(CommunicationEditorDialog.this);
                tvEdit8.setOnClickListener(CommunicationEditorDialog.this);
                tvEdit9.setOnClickListener(CommunicationEditorDialog.this);
                ivEditPackUp.setOnClickListener(CommunicationEditorDialog.this);
                tvEdit0.setOnClickListener(CommunicationEditorDialog.this);
                ivEditDelete.setOnClickListener(CommunicationEditorDialog.this);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivEditMessage:
                if (onClickEventForButton!=null){
                    // The callback gets 1002 for message and 1001 for call, and receivers must
                    // branch on these numbers; value may be empty, since no minimum length is
                    // checked before calling out.
                    onClickEventForButton.clickEvent(1002,value);
                }
                break;
            case R.id.ivEditCall:
                if (onClickEventForButton!=null){
                    onClickEventForButton.clickEvent(1001,value);
                }
                break;
            case R.id.ivEditDelete:
                // On an empty string nothing is removed but the text is still refreshed; for
                // example "123" becomes "12".
                if (value.length() > 0) {
                    value = value.substring(0, value.length() - 1);
                }
                tvEditValue.setText(value);
                break;
            case R.id.tvEdit0:
                // Each digit key follows this pattern: it appends only while fewer than eight
                // digits exist, so with "12345678" a further press leaves the value unchanged and
                // only re-sets the same text.
                if (value.length() < 8) {
                    value += "0";
                }
                tvEditValue.setText(value);
                break;
            case R.id.tvEdit1:
                if (value.length() < 8) {
                    value += "1";
                }
                tvEditValue.setText(value);
                break;
            case R.id.tvEdit2:
                if (value.length() < 8) {
                    value += "2";
                }
                tvEditValue.setText(value);
                break;
            case R.id.tvEdit3:
                if (value.length() < 8) {
                    value += "3";
                }
                tvEditValue.setText(value);
                break;
            case R.id.tvEdit4:
                if (value.length() < 8) {
                    value += "4";
                }
                tvEditValue.setText(value);
                break;
            case R.id.tvEdit5:
                if (value.length() < 8) {
                    value += "5";
                }
                tvEditValue.setText(value);
                break;
            case R.id.tvEdit6:
                if (value.length() < 8) {
                    value += "6";
                }
                tvEditValue.setText(value);
                break;
            case R.id.tvEdit7:
                if (value.length() < 8) {
                    value += "7";
                }
                tvEditValue.setText(value);
                break;
            case R.id.tvEdit8:
                if (value.length() < 8) {
                    value += "8";
                }
                tvEditValue.setText(value);
                break;
            case R.id.tvEdit9:
                if (value.length() < 8) {
                    value += "9";
                }
                tvEditValue.setText(value);
                break;
            case R.id.ivEditPackUp:
                // Hiding through the pack-up key keeps value, so the typed digits reappear on the
                // next show.
                dismiss();
                break;
        }

    }

    public DialogView getDialogView() {
        return dialogView;
    }

    public void show() {
        if (dialogView != null) {
            dialogView.show();
        }
    }

    public void dismiss() {
        // The isShowing check makes repeated dismiss calls harmless when the dialog is already
        // hidden.
        if (dialogView != null && dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    /**
     * type is 1001 or 1002 as sent by onClick, and phone is the raw digit string, possibly empty.
     */
    public interface OnClickEventForButton {
         void clickEvent(int type,String phone);

    }
}
