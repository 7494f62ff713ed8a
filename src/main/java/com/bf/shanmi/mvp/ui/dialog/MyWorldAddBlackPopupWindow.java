/*
 * Builds a popup menu of share, remark, report and blacklist rows for a user's page and forwards
 * each tap to a PersonalPopupClickListener. The layout is inflated in initView through
 * onCreatePopupView. The first constructor then shows or hides the remark and blacklist rows by
 * type and labels the blacklist row from the entity's status. Each listener method returns true to
 * keep the popup open or false to have it dismissed; with no listener set, taps do nothing.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;

import razerdp.basepopup.BasePopupWindow;

public class MyWorldAddBlackPopupWindow extends BasePopupWindow {


    private LinearLayout remark_ll, blacklist_ll;
    private TextView black_list_tv;

    private PersonalPopupClickListener personalPopupClickListener;

    private NewPersonalDataEntity userHomePage;

    /**
     * 0 shows the remark and blacklist rows; any other value hides them.
     */
    private int type;

    public MyWorldAddBlackPopupWindow(Context context, NewPersonalDataEntity userHomePage, int type) {
        super((Activity) context);
        this.userHomePage = userHomePage;
        this.type = type;
        // The view fields read here are assigned in initView, so the popup view must already be
        // built by the time the super call returns.
        if (type == 0) {
            remark_ll.setVisibility(View.VISIBLE);
            black_list_tv.setVisibility(View.VISIBLE);
            blacklist_ll.setVisibility(View.VISIBLE);
            // Example: status "3" gives the add label, while "1" gives the remove label.
            setBlackListStatus(userHomePage.getBlacklistStatus());
        } else {
            remark_ll.setVisibility(View.GONE);
            black_list_tv.setVisibility(View.GONE);
            blacklist_ll.setVisibility(View.GONE);
        }
        // Only the width is set here, to wrap content.
        getPopupWindow().setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Sets the size through the base class and applies none of the type-based row visibility or
     * the blacklist label.
     */
    public MyWorldAddBlackPopupWindow(Context context, int width, int height, NewPersonalDataEntity userHomePage) {
        super((Activity) context, width, height);
        this.userHomePage = userHomePage;
    }


    @Override
    public View onCreatePopupView() {

        return initView();
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    private View initView() {

        View popView = createPopupById(R.layout.layout_myworld_addblack_popup_window);
        black_list_tv = popView.findViewById(R.id.black_list_tv);
        LinearLayout report_ll = popView.findViewById(R.id.report_ll);
        blacklist_ll = popView.findViewById(R.id.blacklist_ll);
        remark_ll = popView.findViewById(R.id.remark_ll);

        LinearLayout shareLL = popView.findViewById(R.id.ll_share);

        shareLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != personalPopupClickListener) {
                    // A true return means the listener took over and the popup stays open; false
                    // falls through to dismiss.
                    if (personalPopupClickListener.onShare()) {
                        return;
                    }
                    dismiss();
                }
            }
        });
        remark_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (null != personalPopupClickListener) {
                    if (personalPopupClickListener.onRemarkEvent()) {
                        return;
                    }
                    dismiss();
                }

            }
        });

        report_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (null != personalPopupClickListener) {
                    if (personalPopupClickListener.onReportEvent()) {
                        return;
                    }
                    dismiss();
                }
            }
        });

        blacklist_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (null != personalPopupClickListener) {
                    // Passes the entity's current status as read at tap time, not the label shown
                    // on screen.
                    if (personalPopupClickListener.onAddBlackList(userHomePage.getBlacklistStatus())) {
                        return;
                    }
                    dismiss();
                }
            }
        });


        return popView;
    }


    @Override
    public View getClickToDismissView() {
        return null;
    }


    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    public void setPersonalPopupClickListener(PersonalPopupClickListener personalPopupClickListener) {
        this.personalPopupClickListener = personalPopupClickListener;
    }

    public void setBlackListStatus(String status) {
        // TextUtils.equals accepts null, so a null status falls to the else branch and shows the
        // remove label.
        if (TextUtils.equals(status, "0") || TextUtils.equals(status, "3")) {
            black_list_tv.setText("加入黑名单");
        } else {
            black_list_tv.setText("解除黑名单");
        }
    }

    public void setAttentionStatus(String status) {

        // The remark row is shown only when VideoUtil.checkFollow accepts the status.
        if (VideoUtil.checkFollow(status)) {
            remark_ll.setVisibility(View.VISIBLE);
        } else {
            remark_ll.setVisibility(View.GONE);
        }
    }


    /**
     * Each method returns whether the popup should stay open after the tap.
     */
    public interface PersonalPopupClickListener {

        boolean onShare();

        boolean onRemarkEvent();

        boolean onReportEvent();

        boolean onAddBlackList(String status);

    }


}
