/*
 * Shows a screen where the user picks a delivery type, 全国 (0) or 同城 (1), above a three-column grid
 * of options that follows that type: six amount labels for type 0 and six duration labels for type
 * 1. The shared state is is_tui_check, mList and IS_DIALOT_SHOW. initData builds the adapter over
 * mList before getShowType fills it for the default type. After that, the click handler clears and
 * refills the same list and notifies the adapter. Other taps open the recharge, coupon and rule
 * dialogs or fold the grid away, and an event-bus message swaps which of two panels is visible.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.CouponPackagePresenter;
import com.bf.shanmi.mvp.ui.dialog.CouponRuleDialog;
import com.bf.shanmi.mvp.ui.dialog.RechargeDialog;
import com.bf.shanmi.mvp.ui.dialog.UseFlowDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FlowActivity extends BaseActivity<CouponPackagePresenter> implements IView {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_recyler_view)
    RelativeLayout rl_recyler_view;
    @BindView(R.id.rl_pay)
    RelativeLayout rl_pay;
    @BindView(R.id.rl_use_quan)
    RelativeLayout rl_use_quan;
    @BindView(R.id.iv_quanguo_type)
    ImageView iv_quanguo_type;//投放类型 全国
    @BindView(R.id.iv_tongcheng_type)
    ImageView iv_tongcheng_type;//投放类型 同城
    @BindView(R.id.iv_tongcheng)
    ImageView iv_tongcheng;
    @BindView(R.id.rp_arrow)
    ImageView rp_arrow;
    @BindView(R.id.tv_title_type)
    TextView tv_title_type;
    @BindView(R.id.iv_rule)
    ImageView iv_rule;//投放规则
    @BindView(R.id.ll_show_tui)
    LinearLayout ll_show_tui; // 投放金额,投放时长父布局
    @BindView(R.id.ll_card_tui)
    RelativeLayout ll_card_tui;

    private int is_tui_check=0;//投放类型 0 全国 1 同城
    /**
     * Built once in initRecyclerView over mList itself, so any later change to mList needs a
     * notifyDataSetChanged on this adapter to reach the screen.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    /**
     * Backing list for the grid. Each refill in onClick clears it first; the only fill without a
     * clear is the first one from initData, when it is still empty.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * True while the option grid is expanded. rl_tongcheng inverts it, rl_use_quan clears it, the
     * type buttons set it, and onDestroy sets it back to true.
     */
    private boolean IS_DIALOT_SHOW = true;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_flow;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter must exist before getShowType fills mList. Because the adapter holds the
        // same list, the entries added next appear on the grid's first layout without another
        // notify.
        initRecyclerView();
        getShowType();
        //默认显示recyclerView
        if (mList != null || mList.size() > 0 || IS_DIALOT_SHOW) {
            rl_recyler_view.setVisibility(View.VISIBLE);
        }
    }

    //默认显示全国类型
    private void getShowType() {
        // Both branches give iv_tongcheng and rp_arrow the same icons, so only the two type icons,
        // the title and the list content depend on the type. onClick repeats these steps for each
        // type button.
        if (is_tui_check==0) {
            iv_quanguo_type.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz));
            iv_tongcheng_type.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz_no));
            iv_tongcheng.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz));
            rp_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz_no));
            tv_title_type.setText("投放金额");
            // Appends without clearing, which relies on mList being empty when this runs from
            // initData; a second call would leave twelve entries.
            setData();
        } else {
            iv_quanguo_type.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz_no));
            iv_tongcheng_type.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz));
            iv_tongcheng.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz));
            rp_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz_no));
            tv_title_type.setText("投放时长");
            setData1();
        }
    }

    /**
     * 投放金额
     */
    private void setData() {
        // Six labels fill exactly two rows of the three-column grid.
        mList.add("¥50");
        mList.add("¥250");
        mList.add("¥500");
        mList.add("¥1000");
        mList.add("¥1500");
        mList.add("¥5000");
    }

    /**
     * 投放时长
     */
    private void setData1() {
        mList.add("3小时");
        mList.add("6小时");
        mList.add("9小时");
        mList.add("12小时");
        mList.add("15小时");
        mList.add("18小时");
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Three cells per row with vertical scrolling, so six entries lay out as a 2x3 grid.
        GridLayoutManager manager = new GridLayoutManager(FlowActivity.this, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_flow, mList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Each cell binds only its label string into tv_text.
                TextView tv_text = ((TextView) (helper.getView(R.id.tv_text)));
                tv_text.setText(item);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.rl_pay,R.id.rl_quanguo_tui,R.id.rl_tongcheng_tui,R.id.rl_use_quan, R.id.rl_tongcheng,R.id.iv_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the recharge dialog; nothing on this screen changes.
            case R.id.rl_pay:
                RechargeDialog rechargeDialog = new RechargeDialog(FlowActivity.this);
                rechargeDialog.show();
                break;
            case R.id.rl_quanguo_tui:
                // Selecting 全国 sets type 0, shows the grid expanded, and swaps its entries to the
                // amount labels. The clear() before setData() keeps the list at six entries;
                // without it, every tap would add six more.
                is_tui_check=0;
                iv_quanguo_type.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz));
                iv_tongcheng_type.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz_no));
                iv_tongcheng.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz));
                rp_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz_no));
                tv_title_type.setText("投放金额");
                rl_recyler_view.setVisibility(View.VISIBLE);
                IS_DIALOT_SHOW = true;
                mList.clear();
                setData();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_tongcheng_tui:
                // Same steps as the 全国 case, but with type 1, the 投放时长 title and the duration
                // labels from setData1.
                is_tui_check=1;
                iv_quanguo_type.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz_no));
                iv_tongcheng_type.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz));
                iv_tongcheng.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz));
                rp_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz_no));
                tv_title_type.setText("投放时长");
                rl_recyler_view.setVisibility(View.VISIBLE);
                IS_DIALOT_SHOW = true;
                mList.clear();
                setData1();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_use_quan: //使用优惠劵
                // Hands the dialog the current type, 0 or 1, then collapses the grid. Setting the
                // flag false means the next rl_tongcheng tap expands the grid again.
                UseFlowDialog useFlowDialog = new UseFlowDialog(FlowActivity.this,is_tui_check);
                useFlowDialog.show();
                IS_DIALOT_SHOW = false;
                rl_recyler_view.setVisibility(View.GONE);
                iv_tongcheng.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz_no));
                rp_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz));
                break;
            case R.id.rl_tongcheng: //展开/收起列表
                // Flips the flag, then derives both the grid visibility and the iv_tongcheng icon
                // from the new value. For example, after rl_use_quan has set it false, one tap
                // makes it true and shows the grid.
                IS_DIALOT_SHOW = IS_DIALOT_SHOW ? false : true;
                if (IS_DIALOT_SHOW) {
                    rl_recyler_view.setVisibility(View.VISIBLE);
                    iv_tongcheng.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz));
                } else {
                    rl_recyler_view.setVisibility(View.GONE);
                    iv_tongcheng.setImageDrawable(getResources().getDrawable(R.drawable.icon_flow_xz_no));
                }
                break;
            case R.id.iv_rule: //规则说明
                // Opens the rule dialog; nothing on this screen changes.
                CouponRuleDialog couponRuleDialog = new CouponRuleDialog(FlowActivity.this);
                couponRuleDialog.show();
                break;
            default:
                break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IS_DIALOT_SHOW = true;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    @Nullable
    public CouponPackagePresenter obtainPresenter() {
        return null;
    }

    /**
     * Runs on the main thread for events posted with the tag flow_change_type and an int payload.
     * A value of 0 shows ll_show_tui and hides ll_card_tui, 1 does the reverse, and any other
     * value leaves both panels as they are.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "flow_change_type")
    public void changeType(int type) {
        if (type == 0) {
            ll_show_tui.setVisibility(View.VISIBLE);
            ll_card_tui.setVisibility(View.GONE);
        } else if (type == 1) {
            ll_show_tui.setVisibility(View.GONE);
            ll_card_tui.setVisibility(View.VISIBLE);
        }
    }
}
