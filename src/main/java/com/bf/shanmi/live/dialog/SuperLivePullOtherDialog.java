/*
 * Builds a bottom sheet of extra actions for a live room and passes taps on to an
 * OnViewClickListener. The constructor creates a DialogView whose convert callback fills mList
 * with labels. A BaseRecyclerAdapter binds each label to an icon and text, and the cells sit in a
 * one-row grid sized to the list. Tapping either the icon or the text of a cell runs the same
 * switch on the label string, calls the matching listener method if one is set, then hides the
 * dialog. The listener field is read at click time, so it may be set before or after show.
 */
package com.bf.shanmi.live.dialog;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.view.widget_new.DialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他点击事件
 */

public class SuperLivePullOtherDialog {

    private Activity mActivity;
    private DialogView dialogView;
    private RecyclerView recyclerView;
    private View vView;

    /**
     * Holds the labels shown as grid cells, in display order. The labels double as the keys that
     * both the icon switch and the click switches compare against.
     */
    private List<String> mList = new ArrayList<>();
    private BaseRecyclerAdapter<String> adapter;
    /**
     * Stays null until setOnViewClickListener is called. Every click path checks for null, so taps
     * without a listener only close the dialog.
     */
    private OnViewClickListener onViewClickListener;
    /**
     * A value of 1 adds the admin entry and widens the grid to four columns. Any other value gives
     * three entries in three columns.
     */
    private int adminStatus;

    public SuperLivePullOtherDialog(Activity context, int adminStatus) {
        mActivity = context;
        this.adminStatus = adminStatus;
        // Anchors the layout to the bottom of the window. The setup inside convert runs on the
        // view it receives, so vView and recyclerView are only assigned there.
        dialogView = new DialogView(mActivity, R.layout.live_dialog_super_pull_other, Gravity.BOTTOM, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {
                vView = view.findViewById(R.id.vView);
                recyclerView = view.findViewById(R.id.recyclerView);
                // Share and report always come first and close-live always comes last. The admin
                // entry, when present, sits third.
                mList.add("分享");
                mList.add("举报");
                if (adminStatus == 1) {
                    mList.add("管理员操作");
                }
                mList.add("关闭直播");

                // The adapter is given mList itself, and its convert is called per item with that
                // item's label.
                adapter = new BaseRecyclerAdapter<String>(mActivity, recyclerView, R.layout.live_item_dialog_super_pull_other, mList) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, final String item, int position, boolean isScrolling) {
                        final ImageView ivIcon = holder.getView(R.id.imageView);
                        TextView tvName = holder.getView(R.id.tvName);
                        // Picks the icon by exact label match. A label matching no case keeps
                        // whatever image and text the recycled holder already had, because only
                        // the matched cases set them.
                        switch (item) {
                            case "分享":
                                ivIcon.setImageResource(R.drawable.live_icon_other_share);
                                tvName.setText(item);
                                break;
                            case "举报":
                                ivIcon.setImageResource(R.drawable.live_icon_other_report);
                                tvName.setText(item);
                                break;
                            case "关闭特效":
                                ivIcon.setImageResource(R.drawable.live_icon_other_specialeffects_un);
                                tvName.setText(item);
                                break;
                            case "送礼特效":
                                ivIcon.setImageResource(R.drawable.live_icon_other_specialeffects);
                                tvName.setText(item);
                                break;
                            case "管理员操作":
                                ivIcon.setImageResource(R.drawable.live_icon_other_admin);
                                tvName.setText(item);
                                break;
                            case "关闭直播":
                                ivIcon.setImageResource(R.drawable.live_icon_other_close);
                                tvName.setText(item);
                                break;
                            default:
                                break;
                        }
                        // The icon and the text each get their own listener with the same switch,
                        // so a tap on either part of a cell acts the same way.
                        ivIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each handled case calls its listener method first and dismiss
                                // second, so the callback runs while the dialog is still showing.
                                switch (item) {
                                    case "分享":
                                        if (onViewClickListener != null) {
                                            onViewClickListener.onShare();
                                        }
                                        dismiss();
                                        break;
                                    case "举报":
                                        if (onViewClickListener != null) {
                                            onViewClickListener.onReport();
                                        }
                                        dismiss();
                                        break;
                                    case "关闭特效":
                                        mList.remove(1);
                                        mList.add(1, "送礼特效");
                                        if (onViewClickListener != null) {
                                            onViewClickListener.onSpecialEffects(1);
                                        }
                                        dismiss();
                                        break;
                                    case "送礼特效":
                                        mList.remove(1);
                                        mList.add(1, "关闭特效");
                                        if (onViewClickListener != null) {
                                            onViewClickListener.onSpecialEffects(0);
                                        }
                                        dismiss();
                                        break;
                                    case "管理员操作":
                                        if (onViewClickListener != null) {
                                            onViewClickListener.onAdmin();
                                        }
                                        dismiss();
                                        break;
                                    case "关闭直播":
                                        if (onViewClickListener != null) {
                                            onViewClickListener.onClose();
                                        }
                                        dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        // Mirrors the icon's click switch case by case. A change to one must be
                        // copied into the other, or the icon and the label of a cell will act
                        // differently.
                        tvName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (item) {
                                    case "分享":
                                        if (onViewClickListener != null) {
                                            onViewClickListener.onShare();
                                        }
                                        dismiss();
                                        break;
                                    case "举报":
                                        if (onViewClickListener != null) {
                                            onViewClickListener.onReport();
                                        }
                                        dismiss();
                                        break;
                                    case "关闭特效":
                                        // Replaces the entry at index 1 with the other effects
                                        // label, so the next bind of that cell shows the opposite
                                        // state.
                                        mList.remove(1);
                                        mList.add(1, "送礼特效");
                                        if (onViewClickListener != null) {
                                            onViewClickListener.onSpecialEffects(1);
                                        }
                                        dismiss();
                                        break;
                                    case "送礼特效":
                                        mList.remove(1);
                                        mList.add(1, "关闭特效");
                                        if (onViewClickListener != null) {
                                            onViewClickListener.onSpecialEffects(0);
                                        }
                                        dismiss();
                                        break;
                                    case "管理员操作":
                                        if (onViewClickListener != null) {
                                            onViewClickListener.onAdmin();
                                        }
                                        dismiss();
                                        break;
                                    case "关闭直播":
                                        if (onViewClickListener != null) {
                                            onViewClickListener.onClose();
                                        }
                                        dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                };
                // Matches the column count to the list size so all entries fit in one row. For
                // example, adminStatus 1 gives four labels in four columns, while 0 gives three
                // labels in three columns.
                if (adminStatus == 1) {
                    recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
                }

                recyclerView.setAdapter(adapter);
                // vView is a separate view in the layout, and tapping it closes the sheet without
                // calling the listener.
                vView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        };
        // Passes 1 for both proportions, unlike the 0.72 and 0.8 used by the centred pay and stop
        // dialogs.
        dialogView.setWProportion(1d, 1d);
        // Set here at construction, while the pay and stop dialogs set it in show after the dialog
        // appears.
        dialogView.setCancelable(true);
    }


    public void show() {
        dialogView.show();
    }

    /**
     * Checks isShowing first, so a second call after the dialog is already hidden does nothing.
     * The click handlers and vView rely on this.
     */
    public void dismiss() {
        if (dialogView.isShowing()){
            dialogView.dismiss();
        }
    }

    //自定义接口
    public interface OnViewClickListener {
        void onShare();//分享

        void onReport();//举报

        void onAdmin();//管理员操作

        void onClose();//关闭直播

        /**
         * The click handlers pass 1 from the 关闭特效 entry and 0 from the 送礼特效 entry.
         */
        void onSpecialEffects(int specialEffectsState);//特效
    }

    //设置接口
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
}
