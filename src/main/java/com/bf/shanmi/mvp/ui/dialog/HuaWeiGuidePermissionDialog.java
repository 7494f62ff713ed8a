/*
 * A full-screen dialog that offers to open a phone-brand-specific guide for granting permissions.
 * The constructor applies a full-screen ImmersionBar to the hosting Activity. onCreate inflates
 * the layout and wires the buttons. The go button chooses a guide screen from the brand string
 * reported by NotificationPermissionUtil. The close text also stores a PERMISSION_GUIDE flag in
 * shared preferences, while the close icon and taps on the root view just dismiss.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.NotificationPermissionUtil;
import com.bf.shanmi.app.utils.SharedPreferencesUtils;
import com.bf.shanmi.mvp.ui.activity.HWPermissionGuideActivity;
import com.bf.shanmi.mvp.ui.activity.OppoPermissionGuideActivity;
import com.bf.shanmi.mvp.ui.activity.VivoPermissionGuideActivity;
import com.bf.shanmi.mvp.ui.activity.XMPermissionGuideActivity;
import com.gyf.barlibrary.ImmersionBar;

public class HuaWeiGuidePermissionDialog extends Dialog {
    private ImageView iv_close;
    private TextView tvClose;
    private TextView tvGo;
    private Context context;
    private LinearLayout ll_root_view,ll_content;

    /**
     * The context must be an Activity. It is cast for ImmersionBar, and the guide screens are
     * started from it.
     */
    public HuaWeiGuidePermissionDialog(Context context) {
        super(context,R.style.EasyInputDialog);
        this.context=context;
        ImmersionBar.with((Activity) context, this).fullScreen(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_huawei_permission);
        initView();
    }

    private void initView() {
        iv_close=findViewById(R.id.iv_close);
        tvClose=findViewById(R.id.tv_close);
        tvGo=findViewById(R.id.tv_go);
        ll_root_view=findViewById(R.id.ll_root_view);
        ll_content=findViewById(R.id.ll_content);

        // Tapping the root view outside ll_content dismisses the dialog without recording
        // anything.
        ll_root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the brand strings huawei, xiaomi, vivo and oppo have guide screens. Any
                // other value starts nothing and the dialog is just dismissed. An exception from
                // starting the activity is printed and swallowed, so the dismiss below still runs.
                try {
                    if("huawei".equals(NotificationPermissionUtil.getMobileType())){
                        context.startActivity(new Intent(context,HWPermissionGuideActivity.class));
                    }else if("xiaomi".equals(NotificationPermissionUtil.getMobileType())){
                        context.startActivity(new Intent(context,XMPermissionGuideActivity.class));
                    }else if("vivo".equals(NotificationPermissionUtil.getMobileType())){
                        context.startActivity(new Intent(context,VivoPermissionGuideActivity.class));
                    }else if("oppo".equals(NotificationPermissionUtil.getMobileType())){
                        context.startActivity(new Intent(context,OppoPermissionGuideActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores true under PERMISSION_GUIDE before closing. The other dismiss paths leave
                // the flag untouched, so only this button records the choice.
                SharedPreferencesUtils.setParam("PERMISSION_GUIDE", true);
                dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // consume clicks on the content so they don't reach the root view
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
