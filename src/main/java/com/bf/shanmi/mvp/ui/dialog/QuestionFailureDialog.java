/*
 * Shows a centered failure notice using the dialogWindowAnim style, with a single button that
 * closes it.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

public class QuestionFailureDialog {

    private DialogView dialogView;
    private TextView tvKnow;


    public QuestionFailureDialog(Context context){
        dialogView = new DialogView(context,R.layout.new_activity_topic_dialog_question_failure, Gravity.CENTER,R.style.dialogWindowAnim) {
            @Override
            public void convert(View v) {
                tvKnow = v.findViewById(R.id.tvKnow);
                tvKnow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inside this DialogView subclass, dismiss() resolves to DialogView's own
                        // method rather than the outer wrapper's, so it closes without the
                        // isShowing check.
                        dismiss();
                    }
                });
            }
        };
        dialogView.setWProportion(6.4, 10);
    }

    public void show(){
        dialogView.show();
    }

    public void dismiss(){
        // Skips the dismiss when the window is not showing, so calling this twice is harmless.
        if(dialogView.isShowing()){
            dialogView.dismiss();
        }
    }

}
