/*
 * Shows a paged gift ranking for the user whose id comes in the "linkId" intent extra. initData
 * reads that id, sets up the list adapter and the refresh and load-more listeners, then asks the
 * presenter for page 1 with a page size of "20". Each result comes back through handleMessage with
 * what 3. On page 1 with at least three entries, the first three fill a separate podium area, are
 * kept in mListTwo for the podium click handlers, and are removed before the rest reach the
 * adapter. isHide records whether that happened so row numbers can be offset, and hideLoading
 * stops every loading indicator once a request ends.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.RankGiftBean;
import com.bf.shanmi.mvp.presenter.GiftRankingPresenter;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.bf.shanmi.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 月度礼物排行榜
 */
public class GiftRankingActivity extends BaseActivity<GiftRankingPresenter> implements IView {

    @BindView(R.id.small_layout)
    SmartRefreshLayout small_layout;//刷新控件
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;//列表
    @BindView(R.id.monthly_focus_ll)
    LinearLayout monthly_focus_ll;//本月关注列表

    /**
     * Backing list of the adapter, passed to its constructor, so every change here appears in the
     * list after notifyDataSetChanged.
     */
    private List<RankGiftBean> mList = new ArrayList<>();
    /**
     * Podium users in rank order: index 0 champion, 1 runner-up, 2 third. It is refilled only when
     * page 1 returns at least three entries.
     */
    private List<RankGiftBean> mListTwo = new ArrayList<>();
    /**
     * 1-based page number, sent to the presenter as a string. Refresh resets it to 1 and load-more
     * increments it, and handleMessage uses it to decide between rebuilding and appending.
     */
    private int page = 1;
    private BaseQuickAdapter<RankGiftBean, BaseViewHolder> mAdapter;//适配器
    /**
     * True when page 1 had fewer than three entries, so nothing was moved to the podium. It
     * selects the numbering offset in convert.
     */
    private boolean isHide = false;//前三名区域是否隐藏
    @BindView(R.id.runner_up_img)
    ImageView runner_up_img;//本月亚军用户头像
    @BindView(R.id.number_runner_up_tv)
    TextView number_runner_up_tv;//本月亚军获取礼物数
    @BindView(R.id.runner_up_id_tv)
    TextView runner_up_id_tv;//本月亚军用户ID
    @BindView(R.id.runner_up_name_tv)
    TextView runner_up_name_tv;//本月亚军用户昵称
    @BindView(R.id.champion_img)
    ImageView champion_img;//本月冠军用户头像
    @BindView(R.id.number_champion_tv)
    TextView number_champion_tv;//本月冠军获取礼物数
    @BindView(R.id.champion_id_tv)
    TextView champion_id_tv;//本月冠军用户ID
    @BindView(R.id.champion_name_tv)
    TextView champion_name_tv;//本月冠军用户昵称
    @BindView(R.id.third_img)
    ImageView third_img;//本月季军用户头像
    @BindView(R.id.number_third_tv)
    TextView number_third_tv;//本月季军获取礼物数
    @BindView(R.id.third_id_tv)
    TextView third_id_tv;//本月季军用户ID
    @BindView(R.id.third_name_tv)
    TextView third_name_tv;//本月季军用户昵称

    /**
     * Id read from the intent and forwarded unchanged with every page request.
     */
    private String linkId;//对方id

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_gift_ranking;//初始化view
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        linkId = getIntent().getStringExtra("linkId");
        initRecycler();//初始化列表
        initListener();//初始化监听器
        LoadingDialogUtil.show(this);
        // First request for page 1. The loading dialog shown just before is dismissed in
        // hideLoading.
        mPresenter.giftRanking(Message.obtain(this, "msg"), linkId, page + "", "20");//获取列表
    }

    /**
     * 初始化列表
     */
    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        // The adapter holds mList itself, so handleMessage only mutates mList and then notifies
        // the adapter.
        mAdapter = new BaseQuickAdapter<RankGiftBean, BaseViewHolder>(R.layout.item_gift_ranking, mList) {
            @Override
            protected void convert(BaseViewHolder helper, RankGiftBean item) {
                TextView numericalOrder_tv = helper.getView(R.id.numerical_order_tv);//排序序号
                CircleImageView head_circle_img = helper.getView(R.id.head_circle_img);//头像
                TextView name_tv = helper.getView(R.id.name_tv);//用户昵称
                TextView content_tv = helper.getView(R.id.content_tv);//用户ID
                TextView gif_tv = helper.getView(R.id.gif_tv);//礼物信息
                //用户头像
                Glide.with(GiftRankingActivity.this)
                        .load(item.getAvatar())
                        .into(head_circle_img);
                //用户昵称
                name_tv.setText(item.getNickName());
                //用户ID
                content_tv.setText("ID：" + item.getSumNum());
                //礼物信息
                gif_tv.setText("礼物：" + item.getSun());
                //排序序号
                if (isHide) {
                    // Example: with the podium shown, the first three users were removed, so
                    // adapter position 0 is rank 4 and shows 0 + 4 = "4". With the podium hidden,
                    // position 0 shows "1".
                    numericalOrder_tv.setText(helper.getAdapterPosition() + 1 + "");
                } else {
                    numericalOrder_tv.setText(helper.getAdapterPosition() + 4 + "");
                }
            }
        };
        // Rows come from mList only, so podium users are opened through their own avatar
        // listeners, not here.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //用户详情
                startActivity(new Intent(GiftRankingActivity.this, PersonalPageActivity.class)
                        .putExtra("linkId", mAdapter.getItem(position).getUserId()));
            }
        });
        recycler_view.setAdapter(mAdapter);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        small_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is increased before the request, so handleMessage sees page > 1 and appends
                // instead of clearing.
                page++;
                mPresenter.giftRanking(Message.obtain(GiftRankingActivity.this, "msg"), linkId, page + "", "20");//获取列表
            }
        });
        small_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page 1, so handleMessage clears mList and rebuilds the podium from the
                // fresh first page.
                page = 1;
                mPresenter.giftRanking(Message.obtain(GiftRankingActivity.this, "msg"), linkId, page + "", "20");//获取列表
            }
        });
        //冠军
        champion_img.setOnClickListener(new View.OnClickListener() {
            // Each podium avatar reads its user from mListTwo by fixed index, which handleMessage
            // fills only when page 1 returned at least three entries.
            @Override
            public void onClick(View v) {
                //冠军用户详情
                startActivity(new Intent(GiftRankingActivity.this, PersonalPageActivity.class)
                        .putExtra("linkId", mListTwo.get(0).getUserId()));
            }
        });
        //亚军
        runner_up_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //亚军用户详情
                startActivity(new Intent(GiftRankingActivity.this, PersonalPageActivity.class)
                        .putExtra("linkId", mListTwo.get(1).getUserId()));
            }
        });
        //季军
        third_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //季军用户详情
                startActivity(new Intent(GiftRankingActivity.this, PersonalPageActivity.class)
                        .putExtra("linkId", mListTwo.get(2).getUserId()));
            }
        });
    }


    @Override
    public GiftRankingPresenter obtainPresenter() {
        return new GiftRankingPresenter(ArtUtils.obtainAppComponentFromContext(this));//需要绑定 Presenter
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Both the load-more and refresh animations are stopped, along with the dialog, whichever
        // one started the request.
        small_layout.finishLoadMore();
        small_layout.finishRefresh();
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // what 3 carries one page of the ranking as a List<RankGiftBean>.
            case 3:
                List<RankGiftBean> list = (List<RankGiftBean>) msg.obj;
                // An empty first page clears the list and shows the empty view. An empty list on a
                // later page reaches the else branch, where addAll appends nothing.
                if ((list == null || list.isEmpty()) && page == 1) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEmptyView(new EmptyView(this, R.drawable.empty_active_gift_ranking, R.string.empty_gift_ranking_tip));//设置空布局
                } else {
                    if (page == 1) {
                        mList.clear();
                        // Example: page 1 returns 20 entries. Entries 0–2 go to the podium and the
                        // other 17 rows are listed and numbered 4–20.
                        if (list.size() >= 3) {
                            monthly_focus_ll.setVisibility(View.VISIBLE);
                            Glide.with(this)//本月关注列表 冠军头像
                                    .load(list.get(0).getAvatar())
                                    .into(champion_img);
                            number_champion_tv.setText(list.get(0).getSun() + "");//本月关注列表 冠军礼物数
                            champion_id_tv.setText("ID：" + list.get(0).getSumNum());//本月关注列表 冠军ID
                            champion_name_tv.setText(list.get(0).getNickName());//本月关注列表 冠军昵称
                            Glide.with(this)//本月关注列表 亚军头像
                                    .load(list.get(1).getAvatar())
                                    .into(runner_up_img);
                            number_runner_up_tv.setText(list.get(1).getSun() + "");//本月关注列表 亚军礼物数
                            runner_up_id_tv.setText("ID：" + list.get(1).getSumNum());//本月关注列表 亚军ID
                            runner_up_name_tv.setText(list.get(1).getNickName());//本月关注列表 亚军昵称
                            Glide.with(this)//本月关注列表 季军头像
                                    .load(list.get(2).getAvatar())
                                    .into(third_img);
                            number_third_tv.setText(list.get(2).getSun() + "");//本月关注列表 季军礼物数
                            third_id_tv.setText("ID：" + list.get(2).getSumNum());//本月关注列表 季军ID
                            third_name_tv.setText(list.get(2).getNickName());//本月关注列表 季军昵称
                            mListTwo.clear();
                            mListTwo.add(list.get(0));//添加头像用户
                            mListTwo.add(list.get(1));
                            mListTwo.add(list.get(2));
                            // Removing index 0 three times drops the first three entries, because
                            // each removal shifts the rest down. This changes the received list
                            // before it is copied into mList.
                            list.remove(0);
                            list.remove(0);
                            list.remove(0);
                            isHide = false;
                        } else {
                            // With fewer than three entries there is no podium, and every entry is
                            // listed and numbered from 1.
                            isHide = true;
                            monthly_focus_ll.setVisibility(View.GONE);//不显示本月关注列表
                        }
                    }
                    // On page 1 this refills the cleared list. On later pages it appends after the
                    // rows already shown.
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
        }
    }
}
