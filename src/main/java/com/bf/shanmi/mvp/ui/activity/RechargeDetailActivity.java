/*
 * Shows recharge options in a two-column grid together with the current recharge balance. Tapping
 * an option marks it as the only selected one and opens a RechargeDialog with its money and sun
 * values. The presenter loads the options in initData and the balance on every onResume, and
 * answers in handleMessage with what 0 for the list and what 2 for the balance. showNoHTTP, when
 * called, replaces the grid with a NoNetworkView whose back action retries both requests, and a
 * PrettynumChoiceOk event closes the page.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.RechargeListBean;
import com.bf.shanmi.mvp.model.entity.WalletSunshaneBean;
import com.bf.shanmi.mvp.presenter.WalletPresenter;
import com.bf.shanmi.mvp.ui.dialog.RechargeDialog;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.LogUtils;

import org.simple.eventbus.Subscriber;

/**
 * 描述:充值明细
 */
public class RechargeDetailActivity extends BaseActivity<WalletPresenter> implements IView {

    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_sunshine)
    TextView tvSunshine;
    @BindView(R.id.ll_yue)
    LinearLayout ll_yue;
    @BindView(R.id.tv_flag)
    TextView tv_flag;

    private BaseQuickAdapter<RechargeListBean, BaseViewHolder> mAdapter;
    private int page = 1;
    /**
     * The adapter's backing list; it is appended to and changed in place, so the adapter sees
     * every change.
     */
    private List<RechargeListBean> mList = new ArrayList<>();
    private double totalSunshine;
    private View mheadView;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_recharge_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initRecyclerView();
        mPresenter.getChargeList(Message.obtain(this, "msg"));
    }

    @Override
    protected void onResume() {
        // The balance is fetched again each time the page resumes; the option list is not.
        mPresenter.getWalletSunshaneData(Message.obtain(this, "msg"));
        super.onResume();
    }

    public void showNoHTTP() {
        ShanToastUtil.TextToast(R.string.net_not_goode);
        ll_yue.setVisibility(View.GONE);
        tv_flag.setVisibility(View.GONE);
        // Hides the balance row, drops header views and sets the no-network view as the adapter's
        // empty view, which shows only while the list has no items.
        mAdapter.removeAllHeaderView();
        mAdapter.setEmptyView(new NoNetworkView(RechargeDetailActivity.this, new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(RechargeDetailActivity.this)) {
                    mPresenter.getWalletSunshaneData(Message.obtain(RechargeDetailActivity.this, "msg"));
                    mPresenter.getChargeList(Message.obtain(RechargeDetailActivity.this, "msg"));
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));
    }

    private void initRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(RechargeDetailActivity.this, 2);
        ((SimpleItemAnimator) recycler_view.getItemAnimator()).setSupportsChangeAnimations(false);
        recycler_view.setLayoutManager(manager);
        // Two columns, a 24dp outer margin, 14dp top spacing and a 20dp gutter that the decoration
        // splits into 10dp on each side.
        recycler_view.addItemDecoration(new GridItemDecoration(RechargeDetailActivity.this,2,ShanCommonUtil.dip2px(24.f),ShanCommonUtil.dip2px(14.f),ShanCommonUtil.dip2px(20.f)));
        mAdapter = new BaseQuickAdapter<RechargeListBean, BaseViewHolder>(R.layout.item_wallect_recharge, mList) {
            @Override
            protected void convert(BaseViewHolder helper, RechargeListBean item) {
                TextView tv_sunshine = helper.getView(R.id.tv_sunshine);
                LinearLayout rl_item_content = helper.getView(R.id.rl_item_content);
                tv_sunshine.setText(item.getSun());
                TextView tv_money = helper.getView(R.id.tv_money);
                tv_money.setText("¥" + item.getMoney());
                if (item.isSelect()) {
                    rl_item_content.setBackgroundResource(R.drawable.bg_rechange_list_sel);
                } else {
                    rl_item_content.setBackgroundResource(R.drawable.bg_rechange_list_def);
                }
            }
        };

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag first so that exactly one item ends up selected; the full
                // rebind redraws both the old and the new background.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(false);
                }
                mList.get(position).setSelect(true);
                mAdapter.notifyDataSetChanged();
                //充值弹框
                RechargeDialog dialog = new RechargeDialog(RechargeDetailActivity.this, mList.get(position).getMoney(), mList.get(position).getSun());
                dialog.show();
            }
        });
        recycler_view.setAdapter(mAdapter);

    }

    @Override
    public WalletPresenter obtainPresenter() {
        return new WalletPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * 收到 PrettynumChoiceOk 事件后关闭页面
     * @param data
     */
    @Subscriber(tag = "PrettynumChoiceOk")
    public void sub(String data){
        finish();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // what 0 appends to mList without clearing it, so each list reply adds its items to those
        // already shown.
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    ll_yue.setVisibility(View.VISIBLE);
                    tv_flag.setVisibility(View.VISIBLE);
                    List<RechargeListBean> bean = (List<RechargeListBean>) message.obj;
                    mList.addAll(bean);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // what 2 shows "0" when the bean is null or its rechargeBalance is empty.
                WalletSunshaneBean bean = (WalletSunshaneBean) message.obj;
                if(bean != null && !TextUtils.isEmpty(bean.getRechargeBalance())){
                    tvSunshine.setText(bean.getRechargeBalance());
                }else {
                    tvSunshine.setText("0");
                }
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Adds top spacing to each cell and splits the gutter between columns. A cell in the first
     * column gets the outer margin on its left and centerMargin/count on its right; every other
     * cell gets the reverse. With the values above, position 0 gets 24dp left and 10dp right, and
     * position 1 gets 10dp left and 24dp right. The context argument is not stored.
     */
    public static class GridItemDecoration extends RecyclerView.ItemDecoration{
        private int margin;
        private int top;
        private int count;
        private int centerMargin;
        public GridItemDecoration(Context context,int count,int margin,int top,int centerMargin ) {
            this.margin = margin;
            this.count = count;
            this.top = top;
            this.centerMargin = centerMargin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            LogUtils.debugInfo(parent.getChildLayoutPosition(view) + "###################");
            // A removed view can report NO_POSITION (-1); in Java -1 % 2 is -1, so such a view
            // takes the else branch.
            int position = parent.getChildLayoutPosition(view);
            //每行第一列为左边，其余为右边
            if (position % count == 0){
                outRect.set(margin, top, centerMargin/count, 0);
            }else {
                outRect.set(centerMargin/count, top, margin, 0);
            }
        }
    }
}
