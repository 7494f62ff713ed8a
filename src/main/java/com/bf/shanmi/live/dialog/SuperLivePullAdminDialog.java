/*
 * Presents a bottom sheet of admin actions built from live_dialog_super_push_admin. When the views
 * are bound, the warning option is made visible if any entry in the list has type 3, and the close
 * option if any entry has type 4; otherwise their visibility comes from the layout. Choosing
 * warning or close calls the matching listener method and then closes the sheet, while cancel and
 * vView only close it.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.live.entity.LiveInfoAdminEntity;
import com.bf.shanmi.view.widget_new.DialogView;

import java.util.List;

public class SuperLivePullAdminDialog {

    private DialogView dialogView;
    private TextView tvWarning;
    private TextView tvClose;
    private TextView tvCancel;
    private Context mContext;
    private View vView;
    //显示的数据内容
    private List<LiveInfoAdminEntity> liveInfoAdminEntities;

    public SuperLivePullAdminDialog(Context context, List<LiveInfoAdminEntity> liveInfoAdminEntities) {
        mContext = context;
        this.liveInfoAdminEntities = liveInfoAdminEntities;
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_push_admin, Gravity.BOTTOM, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View view) {
                vView = view.findViewById(R.id.vView);
                tvWarning = view.findViewById(R.id.tvWarning);
                tvClose = view.findViewById(R.id.tvClose);
                tvCancel = view.findViewById(R.id.tvCancel);
                // Scans every entry, so several entries of one type act like one. An empty list
                // leaves both options as the layout sets them.
                for (int i = 0; i < liveInfoAdminEntities.size(); i++) {
                    //3警告
                    if (liveInfoAdminEntities.get(i).getType() == 3) {
                        tvWarning.setVisibility(View.VISIBLE);
                    }
                    //4关闭
                    if (liveInfoAdminEntities.get(i).getType() == 4) {
                        tvClose.setVisibility(View.VISIBLE);
                    }
                }
                // vView is bound as a plain close target, the same as tvCancel.
                vView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                tvWarning.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onViewClickListener != null) {
                            onViewClickListener.onWarning();
                        }
                        dismiss();
                    }
                });
                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onViewClickListener != null) {
                            onViewClickListener.onClose();
                        }
                        dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        };
        // Passes 1 and 1 to setWProportion, unlike the 0.72 used by the centred dialogs.
        dialogView.setWProportion(1, 1);
        dialogView.setCancelable(true);
    }

    public void show() {
        dialogView.show();
    }

    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    /**
     * Read at click time, so the listener may be set after construction as long as that happens
     * before the user taps.
     */
    private OnViewClickListener onViewClickListener;

    public interface OnViewClickListener {
        void onWarning();

        void onClose();
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        onViewClickListener = listener;
    }
}
