/*
 * Lists the user's own videos page by page and lets the user pick one to hand back to the caller.
 * Pull-to-refresh resets to page 1 and load-more raises page. Both ask
 * BuyFansPresenter.selectDynamicVideoList, whose reply arrives in handleMessage with code 1000 and
 * is merged into mList, the list the adapter renders. Tapping a row stores it in selectorEntity
 * and opens BuyFansSelectorVideoDetailActivity. If that screen reports a selection, the stored
 * entity becomes this activity's own result.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.MyWorksSelectorEntity;
import com.bf.shanmi.mvp.model.entity.MyWorksSelectorListEntity;
import com.bf.shanmi.mvp.presenter.BuyFansPresenter;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 买粉精选视频列表
 */
public class BuyFansSelectorVideoListActivity extends BaseActivity<BuyFansPresenter> implements IView {

    /**
     * These four view fields are assigned by BuyFansSelectorVideoListActivity_ViewBinding and set
     * back to null by its unbind, which is why showList and hideLoading check them for null.
     */
    ImageView ivBack;
    SmartRefreshLayout smartRefreshLayout;
    CommonStationView commonStationView;
    RecyclerView recyclerView;

    private BaseRecyclerAdapter<MyWorksSelectorEntity> adapter;

    /**
     * The adapter renders this same instance, so handleMessage clears and appends to it in place
     * instead of replacing it.
     */
    private List<MyWorksSelectorEntity> mList = new ArrayList<>();

    /**
     * The current page, starting at 1. It is raised before a load-more request and stepped back in
     * handleMessage when that page comes back empty, so the next load-more asks for the same page
     * again.
     */
    private int page = 1;
    private int limit = 20;


    /**
     * The row tapped last. It is set before the detail screen opens and read in onActivityResult
     * to hand back as the result.
     */
    private MyWorksSelectorEntity selectorEntity;

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.new_activity_buy_fans_selector_video_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // showList(false) shows this placeholder when there are no items, and tapping it starts a
        // refresh.
        commonStationView.setIvNull(R.drawable.myworld_work_empty);
        commonStationView.setTvNull("您还没有发布动态，快去发布吧");
        commonStationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartRefreshLayout.autoRefresh();
            }
        });

        adapter = new BaseRecyclerAdapter<MyWorksSelectorEntity>(this, recyclerView,
                R.layout.new_item_buy_fans_selector_video, mList) {
            @Override
            public void convert(BaseRecyclerHolder holder, MyWorksSelectorEntity item, int position, boolean itemViewType) {

                ConstraintLayout layoutRoot = holder.getView(R.id.layoutRoot);
                TextView tvYear = holder.getView(R.id.tvYear);
                TextView tvDay = holder.getView(R.id.tvDay);
                TextView tvMonth = holder.getView(R.id.tvMonth);
                ImageView ivPicture = holder.getView(R.id.ivPicture);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                TextView tvSun = holder.getView(R.id.tvSun);

                layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is recorded before launching because onActivityResult has no
                        // other way to know which row was chosen.
                        selectorEntity = item;

                        Intent intent = new Intent(BuyFansSelectorVideoListActivity.this,
                                BuyFansSelectorVideoDetailActivity.class);

                        intent.putExtra("selectorEntity", selectorEntity);
                        // 9001 is the request code that onActivityResult matches.
                        startActivityForResult(intent, 9001);

                    }
                });

                tvYear.setText(TextUtils.isEmpty(item.getYEAR()) ? "" : item.getYEAR());
                // The year header appears only on the first row of each run of equal years,
                // because it is hidden when the previous item's year matches. For example, items
                // with years A, A, B show the header on rows 0 and 2 and hide it on row 1.
                // TextUtils.equals also treats two null years as equal.
                if (position > 0) {
                    if (TextUtils.equals(item.getYEAR(), adapter.getList().get(position - 1).getYEAR())) {
                        tvYear.setVisibility(View.GONE);
                    } else {
                        tvYear.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvYear.setVisibility(View.VISIBLE);
                }


                // An empty day or month leaves its text view unchanged.
                if (!TextUtils.isEmpty(item.getDAY()))
                    tvDay.setText(item.getDAY());
                if (!TextUtils.isEmpty(item.getMONTH()))
                    tvMonth.setText(item.getMONTH());
                //封面
                ShanImageLoader.cornerWith(BuyFansSelectorVideoListActivity.this, item.getCover(),
                        ivPicture,
                        DisplayUtils.dp2px(BuyFansSelectorVideoListActivity.this, 5));
                // Titles are converted to full-width characters by ToSBC. INVISIBLE rather than
                // GONE keeps the title's space in the row layout.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(ToSBC(item.getTitle()));
                } else {
                    tvTitle.setVisibility(View.INVISIBLE);
                    tvTitle.setText("");
                }

                // Only items whose is_red_package equals "1" show the received/total sunshine
                // count, and both numbers go through CommenUtils.toNumberForRedEnvelope.
                if (TextUtils.equals(item.getIs_red_package(), "1")) {
                    tvSun.setVisibility(View.VISIBLE);
                    tvSun.setText(CommenUtils.toNumberForRedEnvelope(String.valueOf(item.getReceive_sun())) + "/" + CommenUtils.toNumberForRedEnvelope(String.valueOf(item.getTotal_sun())) + "阳光");
                } else {
                    tvSun.setVisibility(View.INVISIBLE);
                    tvSun.setText("");
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                // A refresh restarts at page 1, so handleMessage clears mList before adding the
                // reply.
                page = 1;
                mPresenter.selectDynamicVideoList(Message.obtain(BuyFansSelectorVideoListActivity.this, "msg"), page, limit);
            }
        });

        //上拉加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request is sent, and handleMessage undoes this if
                // the page returns no items.
                page++;
                mPresenter.selectDynamicVideoList(Message.obtain(BuyFansSelectorVideoListActivity.this, "msg"), page, limit);
            }
        });
        // This triggers the refresh listener above, so the first page loads when the screen opens.
        smartRefreshLayout.autoRefresh();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public BuyFansPresenter obtainPresenter() {
        return new BuyFansPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Both the refresh and the load-more animations are finished, because this one callback
        // ends whichever gesture started the request.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                MyWorksSelectorListEntity listEntity = (MyWorksSelectorListEntity) message.obj;
                // Page 1 replaces the list's contents, and later pages append to it.
                if (page == 1) {
                    mList.clear();
                }
                // An empty page leaves the list untouched. Beyond page 1 the counter goes back, so
                // an empty page 3 sets page to 2 and the next load-more requests page 3 again.
                if (listEntity.getList() != null && listEntity.getList().size() > 0) {
                    mList.addAll(listEntity.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    if (page > 1) {
                        page = page - 1;
                    }
                }

                // An empty list swaps in the placeholder view, and any items show the RecyclerView
                // instead.
                if (mList.size() <= 0) {
                    showList(false);
                } else {
                    showList(true);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a RESULT_OK reply to request 9001 whose selectorState extra is true passes
            // selectorEntity back as this screen's RESULT_OK result and closes the list. Any other
            // reply leaves the list open.
            if (requestCode == 9001) {
                //如果返回选中的数据
                if (data.getBooleanExtra("selectorState", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("selectorEntity", selectorEntity);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // This releases the status-bar helper that initView set up.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

    /**
     * 半角转全角
     *
     * @param input String.
     * @return 全角字符串.
     */
    public static String ToSBC(String input) {
        //半角转全角：
        char c[] = input.toCharArray();
        // Each char is mapped in place. A space becomes U+3000, and each char from '!' to '~' (33
        // to 126, since '\177' is 127) is shifted by 65248, so 'A' (65) becomes 65313 (U+FF21).
        // All other chars stay as they are, and the input must be non-null.
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * true shows the list and hides the placeholder, and false does the reverse. Each view is
     * null-checked because unbind may already have cleared it.
     */
    private void showList(boolean state) {
        if (state) {
            if (commonStationView != null)
                commonStationView.setVisibility(View.GONE);
            if (recyclerView != null)
                recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (commonStationView != null)
                commonStationView.setVisibility(View.VISIBLE);
            if (recyclerView != null)
                recyclerView.setVisibility(View.GONE);
        }
    }


}
