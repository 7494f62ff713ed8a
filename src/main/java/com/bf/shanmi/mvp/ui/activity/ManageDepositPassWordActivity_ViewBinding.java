/*
 * Connects the deposit-password screen's two rows to its OnClick method and removes those
 * listeners on unbind. The one-argument constructor searches the activity's window decor view, and
 * findRequiredView fails if either id is missing from the layout. The rows are kept in fields only
 * so unbind can detach their listeners. unbind clears target first, so a second call throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class ManageDepositPassWordActivity_ViewBinding implements Unbinder {
    private ManageDepositPassWordActivity target;
    private View view2131296646;
    private View view2131296944;

    public ManageDepositPassWordActivity_ViewBinding(ManageDepositPassWordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ManageDepositPassWordActivity_ViewBinding(final ManageDepositPassWordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.change_code_cl, "method 'OnClick'");
        view2131296646 = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so a quick double tap starts only one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_code_cl, "method 'OnClick'");
        view2131296944 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296646.setOnClickListener(null);
        view2131296646 = null;
        view2131296944.setOnClickListener(null);
        view2131296944 = null;
    }
}
