/*
 * Confirmation dialog that shows a given message and, on confirm, calls the listener supplied at
 * construction; cancel only dismisses it. The layout is inflated and wired inside the constructor,
 * so the views exist before show() is called.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.NewReleaseAdvertisPresenter;

public class SunInsufficientDialog extends Dialog {

    private NewReleaseAdvertisPresenter advertisPresenter;
    private String sun;
    private PersonalPopupClickListener personalPopupClickListener;
    private TextView title_content,confirm_tv,cancel_tv;

    public SunInsufficientDialog(Context context, String sun, PersonalPopupClickListener personalPopupClickListener) {
        super(context, R.style.EasyInputDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_sun_insufficient, null);
        // The content is set before initView so that its findViewById calls can find the views.
        setContentView(view);

        this.advertisPresenter = advertisPresenter;
        this.sun = sun;
        this.personalPopupClickListener = personalPopupClickListener;
        initView();
    }

    private void initView() {
        title_content = findViewById(R.id.title_content);
        cancel_tv = findViewById(R.id.cancel_tv);
        confirm_tv = findViewById(R.id.confirm_tv);
        title_content.setText(sun);
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Confirm does not dismiss the dialog, so closing it is left to the callback. The
               // field is read at click time, so a listener given later through the setter
               // replaces the one from the constructor.
               personalPopupClickListener.confirm();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
    }

    public void setPersonalPopupClickListener(PersonalPopupClickListener personalPopupClickListener) {
        this.personalPopupClickListener = personalPopupClickListener;
    }

    public interface PersonalPopupClickListener {
        void confirm();
    }

}
