/*
 * Shows a two-column, paged grid of live rooms filtered by type, category and condition, and
 * routes a tap on a card to watching, paying, booking or starting a broadcast. Pull-to-refresh and
 * load-more listeners call the presenter with the shared page counter. Replies arrive in
 * handleMessage, keyed by message.what, which fills mList in place and switches between the grid
 * and the empty view. A tap on a paid room goes through a chain: pay info, then a pay dialog, then
 * payAndWatch, then the watch screen. The setCondition and setUserVisibleHint methods share a
 * pending-refresh flag, so a hidden page reloads only once it is shown.
 */
package com.bf.shanmi.live.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.config.Variable;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.live.dialog.SuperLivePullGiftRechargeDialog;
import com.bf.shanmi.live.dialog.SuperLivePullPayDialog;
import com.bf.shanmi.live.entity.LiveFrontPayInfoEntity;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoListDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoListEntity;
import com.bf.shanmi.live.entity.LiveResultPayEntity;
import com.bf.shanmi.live.presenter.SuperLiveSquareListPresenter;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 类说明：  直播
 */

public class SuperLiveSquareListFragment extends BaseFragment<SuperLiveSquareListPresenter> implements IView {

    /**
     * Set in initData from getAttachActivity(). It is the context for toasts, dialogs and intents,
     * and it is cast to IView when the start-broadcast answer must go to the host activity.
     */
    private Activity oThis;
    private SmartRefreshLayout smartRefreshLayout;
    private CommonStationView commonStationView;
    private RecyclerView recyclerView;

    /**
     * Built on mList itself, so every update must change mList in place (clear/addAll) rather than
     * replace the list, or the grid would stop reflecting the data.
     */
    private BaseRecyclerAdapter<LiveInfoListDetailEntity> adapter;
    private List<LiveInfoListDetailEntity> mList = new ArrayList<>();
    /**
     * 1-based page number sent with each list request. Refresh resets it to 1 and load-more raises
     * it before the call.
     */
    private int page = 1;
    /**
     * Page size sent with every request. It is not compared with the reply size, so an empty reply
     * is the only end-of-data signal.
     */
    private int limit = 10;

    /**
     * Query filters taken from the arguments bundle and passed unchanged to queryLiveListAll. The
     * condition filter can also be replaced later through setCondition.
     */
    private String type = "";
    private String categoryId = "";
    private String condition = "";

    /**
     * Stores the three filters in the arguments bundle so they survive recreation. initData reads
     * them back under the same keys, overwriting these field defaults.
     */
    public static SuperLiveSquareListFragment newInstance(String type, String categoryId, String condition) {
        SuperLiveSquareListFragment chatSquareListFragment = new SuperLiveSquareListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("categoryId", categoryId);
        bundle.putString("condition", condition);
        chatSquareListFragment.setArguments(bundle);
        return chatSquareListFragment;
    }


    /**
     * If the page is visible and inflated, the new filter is applied at once through autoRefresh,
     * which fires the refresh listener. If the page is hidden, the reload is deferred by raising
     * isRefreshToUser, which setUserVisibleHint consumes. When the page is visible but not yet
     * inflated, nothing is scheduled here.
     */
    public void setCondition(String condition) {
        this.condition = condition;
        if (isVisibleToUser) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
                isRefreshToUser = false;
            }
        } else {
            isRefreshToUser = true;
        }
    }

    public void setRefreshToUser(boolean refreshToUser) {
        isRefreshToUser = refreshToUser;
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initData dereferences smartRefreshLayout, commonStationView and recyclerView, so
        // initView must already have filled them.
        oThis = getAttachActivity();

        if (getArguments() != null) {
            type = getArguments().getString("type");
            categoryId = getArguments().getString("categoryId");
            condition = getArguments().getString("condition");
        }
        commonStationView.setIvNull(R.drawable.new_live_empty);
        commonStationView.setTvNull("主播正在赶来的路上～", "#999999");
        commonStationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartRefreshLayout.autoRefresh();
            }
        });


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Offline, no request is made. The spinner is stopped by hand, because hideLoading
                // will not be called, and the empty view is shown only if nothing was loaded
                // before.
                if (Variable.isNetworkState) {
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    // A refresh always asks for page 1. The handleMessage 1000 branch clears mList
                    // only when page is 1, so this reset is what makes a refresh replace the list
                    // rather than append to it.
                    page = 1;
                    mPresenter.queryLiveListAll(Message.obtain(SuperLiveSquareListFragment.this, "msg"), page, limit, type, condition, categoryId);
                } else {
                    ToastUtils.customToastCenter(oThis, "当前网络链接异常，请注检查网络", 1500);
                    smartRefreshLayout.finishRefresh();
                    if (mList.size() <= 0) {
                        showList(false);
                    } else {
                        showList(true);
                    }
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (Variable.isNetworkState) {
                    // The page is raised before the request. If that page comes back empty, case
                    // 1000 lowers it again, so the next load-more asks for the same page.
                    page++;
                    mPresenter.queryLiveListAll(Message.obtain(SuperLiveSquareListFragment.this, "msg"), page, limit, type, condition, categoryId);
                } else {
                    ToastUtils.customToastCenter(oThis, "当前网络链接异常，请注检查网络", 1500);
                    smartRefreshLayout.finishLoadMore();
                    if (mList.size() <= 0) {
                        showList(false);
                    } else {
                        showList(true);
                    }
                }
            }
        });

        adapter = new BaseRecyclerAdapter<LiveInfoListDetailEntity>(oThis, recyclerView, R.layout.live_item_super_list, mList) {
            @Override
            public void convert(BaseRecyclerHolder holder, LiveInfoListDetailEntity item, int position, boolean isScrolling) {
                ConstraintLayout layoutRoot = holder.getView(R.id.layoutRoot);
                ImageView ivPicture = holder.getView(R.id.ivPicture);
                ImageView ivNum = holder.getView(R.id.ivNum);
                TextView tvNum = holder.getView(R.id.tvNum);
                ImageView ivTollState = holder.getView(R.id.ivTollState);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                ImageView ivHead = holder.getView(R.id.ivHead);
                TextView tvName = holder.getView(R.id.tvName);

                //直播状态0:正常 1:预约中
                if (TextUtils.equals("1", item.getLiveType())) {
                    ivTollState.setVisibility(View.VISIBLE);
                    ivTollState.setImageResource(R.drawable.live_list_toll_state_reserve);
                    ivNum.setImageResource(R.drawable.live_icon_reserve_num);
                    tvNum.setText(CommenUtils.toNumber(item.getWatchNum()) + "人已预约");
                } else {
                    // The paid badge needs a numeric sun above zero. For example, "5" shows it,
                    // while "0" or an empty value hides it with INVISIBLE, which keeps the badge's
                    // space in the layout. A non-numeric sun makes parseDouble throw.
                    if (!TextUtils.isEmpty(item.getSun()) && Double.parseDouble(item.getSun()) > 0) {
                        ivTollState.setVisibility(View.VISIBLE);
                        ivTollState.setImageResource(R.drawable.live_list_toll_state_paid);
                    } else {
                        ivTollState.setVisibility(View.INVISIBLE);
                    }
                    ivNum.setImageResource(R.drawable.live_icon_watch_num);
                    tvNum.setText(CommenUtils.toNumber(item.getWatchNum()) + "人观看");
                }

                ShanImageLoader.defaultWith1(SuperLiveSquareListFragment.this, item.getCover(), ivPicture);
                tvTitle.setText(item.getLiveName());
                ShanImageLoader.headWith(SuperLiveSquareListFragment.this, item.getAvatar(), ivHead);
                tvName.setText(item.getNickName());

                layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is stored before the fast-click check, so case 8500 can
                        // later look up this item's id by index in mList.
                        currentSize = position;

                        // The code goes on only when isFastClick returns true. Otherwise the tap
                        // is dropped without feedback.
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }

                        // The logged-in user's id is compared with the room owner's, so an owner
                        // tapping their own card never enters the watch or pay flow.
                        if (TextUtils.equals(item.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                            //当属于自己的房间时，无需进入直播详情，直接去开播页面
                            mPresenter.queryStartLiveInfo(Message.obtain((IView) oThis, "msg")); // the host activity reads the answer (2000)
                        } else if (TextUtils.equals("0", item.getLiveType())) {
                            //直播状态0:正常 1:预约中
                            if (TextUtils.isEmpty(item.getSun()) || TextUtils.equals("0", item.getSun())) {
                                //免费直播直接查询是否可以观看
                                mPresenter.queryLiveBean(Message.obtain(SuperLiveSquareListFragment.this, "msg"), item.getId());
                            } else {
                                //付费直播查询需要支付的信息
                                mPresenter.queryLivePayInfo(Message.obtain(SuperLiveSquareListFragment.this, "msg"), item.getId());
                            }
                        } else if (TextUtils.equals("1", item.getLiveType())) {
                            Intent intent = new Intent(oThis, SuperLiveJoinDetailActivity.class);
                            intent.putExtra("subscribeId", item.getSubscribeId());
                            startActivity(intent);
                        }
                    }
                });
            }
        };

        // Two-column grid. The adapter already holds mList, so later notifyDataSetChanged calls
        // are all that is needed to redraw it.
        recyclerView.setLayoutManager(new GridLayoutManager(oThis, 2));
        recyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(2, 15, false));
        recyclerView.setAdapter(adapter);

        // Starts the first load through the refresh listener, so the initial request also goes
        // through the network check and the page reset.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_fragment_square_list, container, false);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        commonStationView = view.findViewById(R.id.commonStationView);
        recyclerView = view.findViewById(R.id.recyclerView);
        return view;
    }


    @Override
    public void setData(Object data) {

    }

    @Override
    public SuperLiveSquareListPresenter obtainPresenter() {
        return new SuperLiveSquareListPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {
        LoadingBackDialogUtil.show(oThis);
    }

    @Override
    public void hideLoading() {
        // Cancels both loading dialogs and ends whichever of refresh or load-more is running,
        // since a reply gives no sign of which one started it.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(oThis, message);
    }

    /**
     * Index in mList of the last tapped card, read by case 8500 when the room is already paid for.
     * It is meaningful only while mList keeps the same order.
     */
    private int currentSize = 0;
    private boolean isVisibleToUser = false;
    /**
     * Set when a reload is wanted while the page is hidden, and cleared once a refresh has been
     * started or the page has been shown.
     */
    private boolean isRefreshToUser = false;
    /**
     * Created on the first 8504 reply and then reused, so its confirm listener is attached only
     * once.
     */
    private SuperLivePullGiftRechargeDialog superLivePullGiftRechargeDialog;

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                LiveInfoListEntity liveInfoListEntity = (LiveInfoListEntity) message.obj;
                // When page is 1 this reply starts a new list; later pages are appended. For
                // example, after a refresh, a reply of 10 rooms replaces the old list, and a
                // page-2 reply of 4 rooms brings the list to 14.
                if (page == 1) {
                    mList.clear();
                }
                if (liveInfoListEntity.getList() != null && liveInfoListEntity.getList().size() > 0) {
                    mList.addAll(liveInfoListEntity.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty reply undoes the load-more increment, but never goes below page 1.
                    if (page > 1) {
                        page--;
                    }
                }
                if (mList.size() <= 0) {
                    showList(false);
                } else {
                    showList(true);
                }
                break;
            case 3000:
                LiveInfoDetailEntity liveInfoDetailEntity = (LiveInfoDetailEntity) message.obj;

                // Only a blockStatus of "0" opens the watch screen, with the detail entity passed
                // as the "bean" extra. Any other value gets the kicked-out toast.
                if (TextUtils.equals("0", liveInfoDetailEntity.getBlockStatus())) {
                    //未被踢出时进入直播间观看
                    Intent intent = new Intent(oThis, SuperLivePullActivity.class);
                    intent.putExtra("bean", liveInfoDetailEntity);
                    startActivity(intent);
                } else {
                    ToastUtils.showLong(oThis, "您已被踢出该直播间");
                }
                break;
            case 8500://详情预支付信息
                LiveFrontPayInfoEntity liveFrontPayInfoEntity = (LiveFrontPayInfoEntity) message.obj;
                //0:未付款 1:已付款，主要针对已付费的直播
                if (TextUtils.equals("0", liveFrontPayInfoEntity.getPayStatus())) {
                    SuperLivePullPayDialog silverCoinQuestionPayDialog = new SuperLivePullPayDialog(oThis, 0, liveFrontPayInfoEntity.getSun());
                    silverCoinQuestionPayDialog.setOnPayListener(new SuperLivePullPayDialog.OnPayListener() {
                        @Override
                        public void onPay() {
                            mPresenter.payAndWatch(Message.obtain(SuperLiveSquareListFragment.this, "msg"), liveFrontPayInfoEntity.getPayId());
                        }
                    });
                    silverCoinQuestionPayDialog.show();
                } else {
                    mPresenter.queryLiveBean(Message.obtain(SuperLiveSquareListFragment.this, "msg"), mList.get(currentSize).getId());
                }
                break;
            case 8501:
                LiveResultPayEntity resultPayEntity = (LiveResultPayEntity) message.obj;
                //已付款以及满足条件的允许进直播间
                if (TextUtils.equals("1", resultPayEntity.getPayStatus()) && resultPayEntity.getWatchLiveResult() != null) {
                    //被踢出直播间的用户点进后提示：已被踢出直播间。
                    if (TextUtils.equals("0", resultPayEntity.getWatchLiveResult().getBlockStatus())) {
                        Intent intent = new Intent(oThis, SuperLivePullActivity.class);
                        intent.putExtra("bean", resultPayEntity.getWatchLiveResult());
                        startActivity(intent);
                    } else {
                        ToastUtils.showLong(oThis, "您已被踢出该直播间");
                    }
                }
                break;
            case 8504:
                // Confirming this dialog opens RechargeDetailActivity. The reply's obj is not
                // read.
                if (superLivePullGiftRechargeDialog == null) {
                    superLivePullGiftRechargeDialog = new SuperLivePullGiftRechargeDialog(oThis);
                    superLivePullGiftRechargeDialog.setOnConfirmListener(new SuperLivePullGiftRechargeDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(oThis, RechargeDetailActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                superLivePullGiftRechargeDialog.show();
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is saved before the check so that setCondition can later tell whether to
        // refresh at once or defer.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // A deferred reload runs once when the page becomes visible. The flag is cleared even
            // if the layout does not exist yet, in which case that reload is skipped.
            if (isRefreshToUser) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.autoRefresh();
                }
                isRefreshToUser = false;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Public trigger for a reload through the refresh listener. It does nothing before initView
     * has run.
     */
    public void toRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * true shows the grid and hides the empty view, and false does the reverse. The null checks
     * make the call harmless before the views are inflated.
     */
    private void showList(boolean isShow) {
        if (isShow) {
            if (commonStationView != null) {
                commonStationView.setVisibility(View.GONE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (commonStationView != null) {
                commonStationView.setVisibility(View.VISIBLE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

}
