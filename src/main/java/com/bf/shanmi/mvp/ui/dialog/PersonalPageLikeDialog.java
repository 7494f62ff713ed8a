/*
 * Shows a dialog holding the given like-count text and a confirm label; tapping either the confirm
 * label or the root layout dismisses it, while touches outside the window do not. Both
 * constructors set up ImmersionBar with navigation-bar handling turned off and cast the context to
 * Activity.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

public class PersonalPageLikeDialog extends Dialog  {
    private String likeCount ;

    public PersonalPageLikeDialog(@NonNull Context context, String likeCount) {
        super(context, R.style.EasyInputDialog);
        this.likeCount = likeCount;
            ImmersionBar.with((Activity) context, this)
                    .navigationBarEnable(false)
                    .init();
    }

    /**
     * imgResouce is not stored and likeCount stays null, so dialogs made this way set the content
     * text to null.
     */
    public PersonalPageLikeDialog(@NonNull Context context, int imgResouce) {
        super(context, R.style.EasyInputDialog);
            ImmersionBar.with((Activity) context, this)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_personal_page_like);
        // Outside touches are blocked, so tapping root_view through its own listener is the way to
        // dismiss from the background.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView contentTv = findViewById(R.id.content_tv);
        contentTv.setText(likeCount);
        TextView confirmTv = findViewById(R.id.confirm_tv);

        ConstraintLayout constraintLayout = findViewById(R.id.root_view);

        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
