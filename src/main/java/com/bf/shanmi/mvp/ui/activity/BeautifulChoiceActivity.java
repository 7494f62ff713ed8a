/*
 * Shows a pageable two-column grid of numbers and lets the user pick one through a confirmation
 * dialog. initData wires the search row and the list, then asks the presenter for page 1 with 30
 * items; pull-to-refresh and load-more repeat that request through dohttpList. Every presenter
 * reply returns through handleMessage, where code 0 carries the list for
 * ShanCommonUtil.setListData and the other codes switch the visible panel or open a dialog. Apart
 * from onResume, the page field changes only in the setListData callbacks, so it tracks the next
 * page to load once a result has arrived.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.entity.BeautifulBean;
import com.bf.shanmi.mvp.presenter.BeautifulChoicePresenter;
import com.bf.shanmi.mvp.ui.dialog.BeautifulChoiceNDialog;
import com.bf.shanmi.mvp.ui.dialog.BeautifulChoiceYDialog;
import com.bf.shanmi.mvp.ui.dialog.OutAppDialog;
import com.bf.shanmi.view.rv.SpaceFollowItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class BeautifulChoiceActivity extends BaseActivity<BeautifulChoicePresenter> implements IView {

    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_n_login)
    TextView tvNLogin;
    @BindView(R.id.fl_tag)
    FrameLayout flTag;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Built in initList and filled only through setListData in handleMessage, so initList must run
     * before a list reply is handled.
     */
    private BaseQuickAdapter<BeautifulBean, BaseViewHolder> mAdapter;
    /**
     * Next page for load-more: a refresh result sets it to 2 and each load-more result adds one,
     * so a refresh followed by two load-mores fetches pages 1, 2 and 3 and leaves it at 4.
     */
    private int page = 1;
    /**
     * Passed to setListData to tell a refresh result from a load-more result; the refresh and
     * load-more handlers set it just before each request.
     */
    private boolean isRefresh = true;
    /**
     * When true, onResume reloads page 1 and then clears the flag.
     */
    private boolean hasNewData;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_beautiful_choice;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // The null check covers calls after the views are unbound; both finish calls run because
        // either a refresh or a load-more may be in progress.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails here instead of reaching the snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // what is the reply code attached to the Message that was handed to the presenter.
        switch (message.what) {
            case 0:
                // Unchecked cast: code 0 is expected to carry a List of BeautifulBean.
                List<BeautifulBean> beautifulBeans = (List<BeautifulBean>) message.obj;
                // 30 is the same page size every request sends; the callbacks below keep page in
                // step with the result.
                ShanCommonUtil.setListData(isRefresh, 30, mAdapter, beautifulBeans, refreshLayout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onRefreshEvent() {
                        // After a refresh fetched page 1, the next load-more must ask for page 2.
                        page = 2;
                    }

                    @Override
                    public void onEmptyEvent() {

                    }

                    @Override
                    public void onLoadMoreEvent() {
                        // Each appended page moves the counter on to the following one.
                        page++;
                    }
                });
                break;
            case 1:
                // Code 1 hides the ll container and shows the fl_tag frame in its place.
                ll.setVisibility(View.GONE);
                flTag.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Codes 2 and 3 both show BeautifulChoiceNDialog with the text carried in
                // message.str.
                new BeautifulChoiceNDialog(this, message.str).show();
                break;
            case 3:
                new BeautifulChoiceNDialog(this, message.str).show();
                break;
            default:
                break;
        }
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ivCancel.setVisibility(View.GONE);
        // The search row here does not accept input; tapping it opens SearchBeautifulActivity.
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BeautifulChoiceActivity.this, SearchBeautifulActivity.class));
            }
        });
        tvNLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OutAppDialog(BeautifulChoiceActivity.this, true).show();
            }
        });
        // First load is page 1 of 30, with isRefresh still at its initial true.
        mPresenter.getSmNumByPage(Message.obtain(this, "msg"), "1", "30");
        initList();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more sends the stored page; the field itself advances only when the result
                // arrives.
                isRefresh = false;
                dohttpList(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always asks for page 1; page is reset to 2 when that result comes back.
                isRefresh = true;
                dohttpList(1);
            }
        });
    }

    private void dohttpList(int page) {
        // The parameter, not the field, is sent, so a refresh can ask for page 1 without touching
        // the stored next page.
        mPresenter.getSmNumByPage(Message.obtain(this, "msg"), page + "", "30");
    }

    private void initList() {
        // Each cell shows only the item's number.
        mAdapter = new BaseQuickAdapter<BeautifulBean, BaseViewHolder>(R.layout.item_beautiful_choice) {
            @Override
            protected void convert(BaseViewHolder helper, BeautifulBean item) {
                TextView tvNum = helper.getView(R.id.tv_num);
                tvNum.setText(item.getNum());
            }
        };
        // Tapping a cell opens the confirm dialog with that item's number and the logged-in user's
        // current number; confirming sends the number the dialog returns to updateUserSmNum.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BeautifulChoiceYDialog beautifulChoiceYDialog = new BeautifulChoiceYDialog(BeautifulChoiceActivity.this, mAdapter.getItem(position).getNum() + "", "" + LoginUserInfoUtil.getLoginUserInfoBean().getSmNum(), new BeautifulChoiceYDialog.OnSelectListener() {
                    @Override
                    public void onSure(String num, String value) {
                        mPresenter.updateUserSmNum(Message.obtain(BeautifulChoiceActivity.this, "msg"), num);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                beautifulChoiceYDialog.show();
            }
        });

        // Two columns stacked vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        // 防止item位置互换
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(manager);
        // No item animator, so refreshed cells change in place without animating.
        recyclerView.setItemAnimator(null);
        // Spacing of 10dp, converted to pixels, sized for the two columns.
        recyclerView.addItemDecoration(new SpaceFollowItemDecoration(this, 2, ShanCommonUtil.dip2px(10f)));
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public BeautifulChoicePresenter obtainPresenter() {
        // The presenter is built from the app-wide component taken from this context.
        return new BeautifulChoicePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void onResume() {

        // A pending update reloads page 1 when the screen comes back; clearing the flag limits
        // that to one reload per update.
        if (hasNewData) {
            page = 1;
            mPresenter.getSmNumByPage(Message.obtain(this, "msg"), page + "", "30");
            hasNewData = false;
        }
        super.onResume();
    }
}
