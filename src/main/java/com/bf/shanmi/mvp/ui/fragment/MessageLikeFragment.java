/*
 * Shows the user's like notifications in a paged list. The list first loads when a message-type
 * event with type 1 arrives while the list is empty, and again on pull-to-refresh or load-more.
 * Each request goes through the presenter with this fragment as target, and results come back in
 * handleMessage. There, what 1 carries a page of items, which are checked against read records
 * stored in LitePal and appended to mList, while what 2 only clears the shared praise-success
 * flag. mList is the adapter's own backing list, so rows change by clearing or adding to it
 * followed by a notify call.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.event.MessageTypeEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.CommonListBean;
import com.bf.shanmi.mvp.model.entity.MessagePraiseListBean;
import com.bf.shanmi.mvp.model.entity.PraiseNotifyVOBean;
import com.bf.shanmi.mvp.presenter.MessageLikePresenter;
import com.bf.shanmi.mvp.ui.activity.PersonalPageActivity;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.VideoUtil;
import com.bf.shanmi.view.MiRingLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.armscomponent.commonsdk.constant.ShanConstants;
import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.litepal.LitePal;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * @Description: 点赞
 */
public class MessageLikeFragment extends BaseFragment<MessageLikePresenter> implements IView {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.small_layout)
    SmartRefreshLayout small_layout;
    private BaseQuickAdapter<MessagePraiseListBean, BaseViewHolder> mAdapter;
    /**
     * Last page received. Refresh resets it to 1, and a load-more raises it once its page
     * arrives.
     */
    private int page = 1;
    /**
     * Page size, sent as a string with every list request.
     */
    private String ROWS = "15";
    /**
     * Passed straight into the adapter constructor below, so this list is the data the adapter
     * draws; change it only together with a notify call.
     */
    private List<MessagePraiseListBean> mList = new ArrayList<>();

    public static MessageLikeFragment newInstance() {
        MessageLikeFragment fragment = new MessageLikeFragment();
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_message_like, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        initListener();


    }

    /**
     * 切换到点赞消息且列表为空时，加载点赞列表并清除未读
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(MessageTypeEvent event) {
        // Skips reloading when rows are already shown, so repeated type-1 events do not append the
        // same page again; the dialog shown here is closed by hideLoading.
        if (mList.size() == 0) {
            if (event.getMessageType() == 1) {
                LoadingDialogUtil.show(getActivity());
                KasumiUtils.setLocation();
                // Requests page 1 without setting arg1, so handleMessage leaves page as it is.
                mPresenter.newMessagePraise(Message.obtain(this, "msg"), "1", ROWS);
                mPresenter.clearPraise(Message.obtain(this, "msg"));
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "message_praise")
    public void music(int position) {
        // Sets the row's readStatus to 0, which convert draws as a white row with the unread dot
        // hidden, then redraws only that row; position is the adapter position posted by the item
        // click listener.
        mList.get(position).setReadStatus(0);
        mAdapter.notifyItemChanged(position);
    }



    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);

        mAdapter = new BaseQuickAdapter<MessagePraiseListBean, BaseViewHolder>(R.layout.item_message_like, mList) {

            @Override
            protected void convert(BaseViewHolder holder, MessagePraiseListBean item) {
                MiRingLayout headCircleImg = holder.getView(R.id.head_circle_img);//头像
                TextView praiseTypeTv = holder.getView(R.id.tv_praise_type);
                headCircleImg.setHttpImage(item.getAvatar());        //头像

                headCircleImg.setHttpRing(item.getAuthIconUrl());        //头像框

                ImageView bgImg = holder.getView(R.id.img_bg);//背景
                // Only likes that carry a video load a cover, drawn with 2dp rounded corners.
                if (item.getVideoRecommendResultVO() != null) {
                    ImageLoader.cornerWith(getContext(), item.getVideoRecommendResultVO().getCover(), bgImg, ShanCommonUtil.dip2px(2), RoundedCornersTransformation.CornerType.ALL);
                }

                holder.setText(R.id.name_tv, item.getNickname());
                holder.setText(R.id.content_tv, item.getCreateTime());
                LinearLayout llBg = holder.getView(R.id.ll_bg);//背景
                View vIsRead = holder.getView(R.id.v_is_read);
                // readStatus 1, set in handleMessage for likes found among the LitePal records,
                // gives a grey row with the dot visible; 0 gives a white row without it; any other
                // value leaves the row's colours as they were.
                if (item.getReadStatus() == 1) {
                    llBg.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                    vIsRead.setVisibility(View.VISIBLE);
                } else if (item.getReadStatus() == 0) {
                    llBg.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    vIsRead.setVisibility(View.GONE);
                }

                // A video whose isPraise is "0" labels the row as a like on the user's work;
                // otherwise type "1" labels it as a like on a comment, and any other type leaves
                // the label unchanged.
                if (item.getVideoRecommendResultVO() != null && TextUtils.equals(item.getVideoRecommendResultVO().getIsPraise(), "0")) {
                    praiseTypeTv.setText("赞了你的作品");
                } else {
                    if (TextUtils.equals(item.getType(), "1")) {
                        praiseTypeTv.setText("赞了你的评论");
                    }
                }
                // Tapping the avatar opens that user's personal page, passing the liker's user id
                // as linkId.
                headCircleImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PersonalPageActivity.class);
                        intent.putExtra("linkId", item.getUserId());
                        startActivity(intent);
                    }
                });

            }
        };


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Posts the position to the "message_praise" subscriber only when the row's
                // readStatus is 0; rows at 1 are not posted.
                if (mList.get(position).getReadStatus() == 0) {
                    EventBus.getDefault().post(position, "message_praise");
                }
                // Opens the liked video in the single-video detail screen as a one-item list; rows
                // without a video open nothing.
                if (mList.get(position).getVideoRecommendResultVO() != null) {
                    List<BaseVideoBean> list = new ArrayList<>();
                    list.add(mList.get(position).getVideoRecommendResultVO());
                    VideoUtil.goSingleDetail(getAttachActivity(), list);
                }

            }
        });

        recycler_view.setAdapter(mAdapter);
    }

    private void initListener() {
        small_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh drops every row before asking for page 1, so the response replaces the
                // list instead of extending it.
                page = 1;
                //清空
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.newMessagePraise(Message.obtain(MessageLikeFragment.this, "msg"), "1", ROWS);
            }
        });

        small_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page; page moves to it only when its result arrives (what 1),
                // so a failed load-more asks for the same page again.
                Message msg = Message.obtain(MessageLikeFragment.this, "msg");
                // Example: with page at 2, this asks for "3" and stores 3 in arg1.
                msg.arg1 = page + 1;
                mPresenter.newMessagePraise(msg, msg.arg1 + "", ROWS);
            }
        });
    }


    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and load-more spinners, whichever was running; the null check
        // skips this when the bound view is gone.
        if (small_layout!=null){
            small_layout.finishRefresh();
            small_layout.finishLoadMore();
        }
        // Closes the loading dialog shown by the message-type event handler.
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Only load-more sets arg1, to the page it requested; refresh and the first load
                // leave arg1 unset, and a value that is not positive keeps page unchanged.
                if (message.arg1 > 0) {
                    page = message.arg1;
                }
                //获取列表信息
                List<MessagePraiseListBean> list = ((CommonListBean) message.obj).getList();
                //查找已读点赞（在litepal中）
                List<PraiseNotifyVOBean> praiseNotifyList = LitePal.findAll(PraiseNotifyVOBean.class);
                //已读点赞和点赞列表id比对，相同为已读，设置为已读status
                if (list != null) {
                    // Each stored PraiseNotifyVOBean whose praiseCountId equals an item's id sets
                    // that item's readStatus to 1; every stored record is compared with every
                    // item, so the cost grows with both sizes.
                    for (int i = 0; i < praiseNotifyList.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (praiseNotifyList.get(i).getPraiseCountId() == list.get(j).getId()) {
                                list.get(j).setReadStatus(1);
                            }
                        }
                    }
                }
                // A null list, or an empty first page, shows the empty view. An empty later page
                // adds nothing, yet page still moves to the requested number: a load-more for page
                // 3 that returns no items leaves mList as it is but sets page to 3.
                if (list == null || (list.isEmpty() && page == 1)) {
                    //数据为null或空
                    mAdapter.setEmptyView(new EmptyView(getActivity(), R.drawable.empty_message_like, R.string.empty_message_like));
                } else {
                    //有数据，展示
                    mList.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
                // Shared static flag, set true after a list result is handled here and false on
                // what 2.
                ShanConstants.PRAISE_SUCCESS = true;
                break;

            case 2:
                ShanConstants.PRAISE_SUCCESS = false;
                break;
        }
    }

    @Override
    public MessageLikePresenter obtainPresenter() {
        // Builds the presenter from the application component of the host activity.
        return new MessageLikePresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }
}
