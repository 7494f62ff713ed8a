/*
 * Binds the widgets of the set-password screen from a root view into the activity's fields. Clicks
 * on the submit, get-code and show-password views go to the activity's single OnClick, which tells
 * them apart by id. The activity's initData and listeners read these fields, so binding must
 * happen before them. unbind clears the fields and removes the three click listeners, and may be
 * called only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class NewPasswordActivity_ViewBinding implements Unbinder {

    private NewPasswordActivity target;

    /**
     * The clickable views are kept here, apart from the activity's fields, so unbind can still
     * detach their listeners after those fields are nulled.
     */
    private View buttonView;
    private View getCodeView;
    private View showPasswordView;

    public NewPasswordActivity_ViewBinding(NewPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewPasswordActivity_ViewBinding(final NewPasswordActivity target, View source) {
        this.target = target;
        View view;

        target.code_et = Utils.findRequiredViewAsType(source,
                R.id.code_et, "field 'code_et'", EditText.class);

        // Clickable views are found as plain View first so the same object can get the listener,
        // then cast to the field's type; a wrong type fails with an exception naming the field.
        view = Utils.findRequiredView(source, R.id.button_tv, "field 'button_tv' and method 'OnClick'");
        target.button_tv = Utils.castView(view, R.id.button_tv, "field 'button_tv'", TextView.class);
        buttonView = view;
        // The debouncing listener ignores clicks that arrive before the main thread has run again
        // after the previous one, so a fast double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        target.phone_tv = Utils.findRequiredViewAsType(source,
                R.id.phone_tv, "field 'phone_tv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'get_code_tv' and method 'OnClick'");
        target.get_code_tv = Utils.castView(view, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        target.code_ll = Utils.findRequiredViewAsType(source,
                R.id.code_ll, "field 'code_ll'", LinearLayout.class);

        target.password_ll = Utils.findRequiredViewAsType(source,
                R.id.password_ll, "field 'password_ll'", LinearLayout.class);

        target.password_et = Utils.findRequiredViewAsType(source,
                R.id.password_et, "field 'password_et'", EditText.class);

        view = Utils.findRequiredView(source, R.id.show_password_iv, "field 'show_password_iv' and method 'OnClick'");
        target.show_password_iv = Utils.castView(view, R.id.show_password_iv, "field 'show_password_iv'", ImageView.class);
        showPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        target.titleBar = Utils.findRequiredViewAsType(source,
                R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);

    }

    @Override
    public void unbind() {

        NewPasswordActivity target = this.target;
        // Calling unbind twice fails here rather than touching views of a released screen.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.code_et = null;
        target.button_tv = null;
        target.phone_tv = null;
        target.get_code_tv = null;
        target.code_ll = null;
        target.password_ll = null;
        target.password_et = null;
        target.show_password_iv = null;
        target.titleBar = null;

        // Listeners are removed as well as fields because each listener holds the activity through
        // target.
        buttonView.setOnClickListener(null);
        buttonView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        showPasswordView.setOnClickListener(null);
        showPasswordView = null;

    }

}
