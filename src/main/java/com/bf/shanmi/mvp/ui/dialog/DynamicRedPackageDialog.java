/*
 * Shows a full-screen dialog where the user pays to promote a post, either with one amount from
 * the HeatBean sun list or with the first coupon in its coupon list. The state lives in isTicket
 * and in each sun item's select flag. upTicketView repaints the coupon row and, in coupon mode,
 * clears every item flag. updateSun then fills the amount texts and enables or disables the send
 * button, so it must run after upTicketView. The send button passes the dialog to
 * SendClickListener, which reads these package-private fields back, and the context must be an
 * Activity because it is cast to one.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.HeatBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class DynamicRedPackageDialog extends Dialog {
    private String balance;
    private TextView ivClose;
    private LinearLayout llClose;
    private ImageView iv_bg;
    private ImageView iv_ticket;
    private ImageView iv_select;
    private TextView tv_sun1;
    private TextView tv_sun2;
    private TextView btnSendRedPackage;
    private RelativeLayout rl_red_ticket;
    private RelativeLayout rl_select;
    private RecyclerView rcv_list;
    private BaseQuickAdapter<HeatBean.SunListBean, BaseViewHolder> sunAdapter;
    /**
     * SendClickListener reads this field, and when it is null, pressing send does nothing.
     */
    sendRedPackageListener sendRedPackageListener;

    public interface sendRedPackageListener {
        /**
         * sum is the chosen item's dictCode in item mode, or the first coupon's sun as text in
         * coupon mode; ticketId is that coupon's id, or an empty string in item mode.
         */
        void sendRedPackageListener(String dynamicId, boolean isSelectTicket, String sum, String ticketId);
    }

    /**
     * True while the coupon is chosen instead of a sun item; SendClickListener reads it to build
     * the message and to pick the callback arguments.
     */
    boolean isTicket = false;
    /**
     * initData replaces this with heatBean.getSunList(), and SendClickListener reads the selection
     * back through heatBean.getSunList(), so the flags set here must be the ones it sees.
     */
    List<HeatBean.SunListBean> sunList = new ArrayList<>();
    Context context;
    HeatBean heatBean;
    String dynamicId;
    String dynamicTitle;
    private TextView tv_2;
    private TextView tv_sun_flag;

    public DynamicRedPackageDialog(Context context, String dynamicId, String dynamicTitle, HeatBean heatBean) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        this.heatBean = heatBean;
        this.dynamicTitle = dynamicTitle;
        this.dynamicId = dynamicId;
        ImmersionBar.with((Activity) context, this)
                .fullScreen(true)
                .init();
    }


    private static final String NAVIGATION = "navigationBarBackground";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener applies the hiding flags again each time system UI visibility changes, so
        // the navigation bar is hidden again after the system shows it.
        if (isNavigationBarExist((Activity) context)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    int uiOption;
                    // KITKAT and newer get the sticky immersive flag; older releases use
                    // low-profile mode instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        uiOption = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    } else {
                        uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    }
                    getWindow().getDecorView().setSystemUiVisibility(uiOption);

                }
            });
        }
        // setContentView must come first because initView looks views up by id, and initView must
        // come before initData because initData uses sunAdapter and the views.
        setContentView(R.layout.dialog_dynamic_red_package);
        initView();
        initData();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initData() {
        sunList = heatBean.getSunList();
        sunAdapter.setNewData(sunList);
        // With at least one coupon the dialog starts in coupon mode; otherwise the first sun item
        // is preselected, which needs a non-empty sun list.
        if (heatBean.getSunCouponVO() != null && heatBean.getSunCouponVO().size() > 0) {
            rl_red_ticket.setVisibility(View.VISIBLE);
            isTicket = true;
        } else {
            rl_red_ticket.setVisibility(View.GONE);
            isTicket = false;
            sunList.get(0).setSelect(true);
        }
        upTicketView();
        updateSun();
    }


    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(view -> dismiss());
        llClose = findViewById(R.id.ll_close);
        llClose.setOnClickListener(view -> dismiss());
        rcv_list = findViewById(R.id.rcv_list);
        btnSendRedPackage = findViewById(R.id.btn_confirm);
        rl_red_ticket = findViewById(R.id.rl_red_ticket);
        iv_select = findViewById(R.id.iv_select);
        iv_bg = findViewById(R.id.iv_bg);
        iv_ticket = findViewById(R.id.iv_ticket);
        tv_sun1 = findViewById(R.id.tv_sun1);
        tv_sun2 = findViewById(R.id.tv_sun2);
        tv_2 = findViewById(R.id.tv_2);
        rl_select = findViewById(R.id.rl_select);
        tv_sun_flag = findViewById(R.id.tv_sun_flag);

        //关闭 recyclerView 的 Item 刷新动画
        ((SimpleItemAnimator) rcv_list.getItemAnimator()).setSupportsChangeAnimations(false);

        sunAdapter = new BaseQuickAdapter<HeatBean.SunListBean, BaseViewHolder>(R.layout.item_heat_sun, sunList) {
            @Override
            protected void convert(BaseViewHolder helper, HeatBean.SunListBean item) {
                TextView tvSun = helper.getView(R.id.tv_sun);
                tvSun.setText(item.getDictCode() + "阳光");
                if (item.isSelect()) {
                    tvSun.setSelected(true);
                } else {
                    tvSun.setSelected(false);
                }
            }
        };
        sunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an item leaves coupon mode, and upTicketView then only restores the
                // unselected coupon look. The loop below leaves only the tapped position selected,
                // and the full refresh redraws the item that was selected before.
                isTicket = false;
                upTicketView();
                for (int i = 0; i < sunList.size(); i++) {
                    if (i == position) {
                        sunList.get(i).setSelect(true);
                    } else {
                        sunList.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                updateSun();
            }
        });
        rcv_list.setLayoutManager(new GridLayoutManager(context, 3));
        rcv_list.setAdapter(sunAdapter);

        btnSendRedPackage.setOnClickListener(new SendClickListener(this));
        // Choosing the coupon does nothing when coupon mode is already on; otherwise it clears the
        // item selections and shows the coupon amount.
        rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isTicket) {
                    isTicket = true;
                    upTicketView();
                    updateSun();
                }
            }
        });
    }

    /**
     * In item mode the labels show the selected item's dictCode; for example, dictCode 10 gives
     * "10阳光" with a payable amount of 10. With no item selected both labels show 0 and the send
     * button is disabled. In coupon mode the label shows the first coupon's sun, and the payable
     * amount stays 0.
     */
    private void updateSun() {
        if (!isTicket) {
            boolean isShow = true;
            for (HeatBean.SunListBean sunListBean : sunList) {
                if (sunListBean.isSelect()) {
                    tv_sun1.setText(sunListBean.getDictCode() + "阳光");
                    String text = "实付：" + "<font color='#FF9C00'>" + sunListBean.getDictCode() + "阳光</font>";
                    tv_sun2.setText(Html.fromHtml(text));
                    isShow = true;
                    break;
                }else{
                    isShow = false;
                }
            }
            // isShow ends false only when the loop finishes without finding a selected item,
            // because a match sets it true and breaks out.
            if (!isShow){
                tv_sun1.setText("0阳光");
                tv_sun2.setText(Html.fromHtml("实付：" + "<font color='#FF9C00'>" + 0 + "阳光</font>"));
                btnSendRedPackage.setEnabled(false);
            }else{
                btnSendRedPackage.setEnabled(true);
            }

        } else {
            // Coupon mode needs getSunCouponVO to hold at least one entry, and only the first
            // entry is used.
            tv_sun1.setText(heatBean.getSunCouponVO().get(0).getSun() + "阳光");
            tv_sun2.setText(Html.fromHtml("实付：" + "<font color='#FF9C00'>" + 0 + "阳光</font>"));
            btnSendRedPackage.setEnabled(true);

        }

    }


    /**
     * Swaps the coupon row's images and text colors between chosen and not chosen. Choosing also
     * clears every sun item flag and refreshes the grid, so a coupon and an item are never
     * selected together.
     */
    private void upTicketView() {
        if (isTicket) {
            iv_bg.setImageResource(R.drawable.select_red_tickey_bg);
            iv_ticket.setImageResource(R.drawable.icon_ticket_select);
            iv_select.setImageResource(R.drawable.icon_select_red_ticket);
            for (HeatBean.SunListBean sunListBean : sunList) {
                sunListBean.setSelect(false);
            }
            tv_sun_flag.setTextColor(Color.parseColor("#FF9F00"));
            sunAdapter.notifyDataSetChanged();
            tv_2.setTextColor(Color.parseColor("#333333"));
        } else {
            iv_bg.setImageResource(R.drawable.un_select_red_tickey_bg);
            iv_ticket.setImageResource(R.drawable.icon_ticket_unselect);
            iv_select.setImageResource(R.drawable.icon_unselect_red_ticket);
            tv_2.setTextColor(Color.parseColor("#999999"));
            tv_sun_flag.setTextColor(Color.parseColor("#999999"));
        }
    }


    public void setSendRedPackageListener(DynamicRedPackageDialog.sendRedPackageListener sendRedPackageListener) {
        this.sendRedPackageListener = sendRedPackageListener;
    }

    /**
     * Looks only at the direct children of the activity's decor view for one whose id resource
     * name is navigationBarBackground, and returns false when none matches.
     */
    public static boolean isNavigationBarExist(Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // The -1 check skips views that have no id, because looking up the resource entry
                // name of an invalid id throws.
                if (vp.getChildAt(i).getId() != -1 && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }
}
