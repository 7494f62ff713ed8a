/*
 * Shows a paged, pull-to-refresh list of comment notifications and lets the user open the
 * commented video, visit the commenter's profile, or long-press an entry to delete it. Refresh and
 * load-more ask MessageCommentPresenter for a page of ROWS items, and the results come back
 * through handleMessage. There, entries whose primary id matches a locally stored
 * NotifyCommentList record get readStatus 1 before being appended to mList, the list the adapter
 * renders. Tapping a flagged entry posts a tagged event that music() handles to clear the flag. A
 * long press records the row in mPos, and the later delete_comment_item event removes that row, so
 * the two must happen in that order.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.db.NotifyCommentList;
import com.bf.shanmi.event.MessageTypeEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.MessageCommentBean;
import com.bf.shanmi.mvp.model.entity.MessageCommentListBean;
import com.bf.shanmi.mvp.presenter.MessageCommentPresenter;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.TopicDetailActivity;
import com.bf.shanmi.mvp.ui.activity.TopicDetailQuestionActivity;
import com.bf.shanmi.mvp.ui.dialog.DeleteItemDialog;
import com.bf.shanmi.view.MiRingLayout;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.armscomponent.commonsdk.constant.ShanConstants;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MessageCommentFragment extends BaseFragment<MessageCommentPresenter> implements IView {
    RecyclerView recycler_view;
    SmartRefreshLayout small_layout;
    /**
     * Last page number whose result was applied. It starts at 1 and is reset to 1 on every
     * refresh, while load-more requests page + 1.
     */
    private int page = 1;
    /**
     * Page size, sent to the presenter as a string on both refresh and load-more.
     */
    private String ROWS = "15";
    private BaseQuickAdapter<MessageCommentListBean, BaseViewHolder> mAdapter;
    /**
     * Backing list handed to the adapter by reference, so rows change by adding to or clearing
     * this list and then calling notifyDataSetChanged.
     */
    private List<MessageCommentListBean> mList = new ArrayList<>();
    private boolean isVisibleToUser;
    /**
     * Adapter position of the last long-pressed row, -1 until a row is pressed; deleteItem removes
     * the entry at this index.
     */
    private int mPos=-1;
    /**
     * Created lazily on the first long press and reused for later ones, with its data replaced
     * each time.
     */
    private DeleteItemDialog dialog;

    public static MessageCommentFragment newInstance() {
        MessageCommentFragment fragment = new MessageCommentFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_message_comment, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        initListener();
        // Starts the first load at once. autoRefresh fires the OnRefreshListener set in
        // initListener, so initListener must run before this line.
        small_layout.autoRefresh();
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(MessageTypeEvent event) {
        // Reacts only while nothing is loaded and only to message type 2, so this event never
        // refetches a list that already has entries.
        if (mList.size() == 0) {
            if (event.getMessageType() == 2) {
                KasumiUtils.setLocation();
                small_layout.autoRefresh();
            }
        }
    }

    /**
     * Asks the presenter to clear the comment notifications and wipes the local NotifyCommentList
     * table. It then posts updata_count_home so other screens can refresh their counts before the
     * host activity closes.
     */
    public void onBackPressed() {
        mPresenter.clearCommentNotify(Message.obtain(this, "msg"));
        DBController.getInstance().deleteNotifyCommentListAll();
        EventBus.getDefault().post("", "updata_count_home");
        getAttachActivity().finish();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getAttachActivity());
        //设置为垂直布局，这也是默认的
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        recycler_view.setLayoutManager(manager);

        // Binds each MessageCommentListBean to item_fragment_message_comment; the adapter holds
        // the same mList object the fragment fills.
        mAdapter = new BaseQuickAdapter<MessageCommentListBean, BaseViewHolder>(R.layout.item_fragment_message_comment, mList) {
            @Override
            protected void convert(BaseViewHolder helper, MessageCommentListBean item) {
                TextView tvContent = helper.getView(R.id.content_tv);
                TextView tvTime = helper.getView(R.id.time_tv);
                MiRingLayout circleImageView = helper.getView(R.id.head_circle_img);
                circleImageView.setHttpImage(item.getAvatar());
                circleImageView.setHttpRing(item.getAuthIconUrl());

                ImageView img_user = helper.getView(R.id.img_bg);
                ShanImageLoader.cornerWith(MessageCommentFragment.this.getContext(), item.getCover(), img_user, ShanCommonUtil.dip2px(4), RoundedCornersTransformation.CornerType.ALL);


                helper.setText(R.id.name_tv, item.getNickName());

                // The nickname and video-title fields are set to empty text rather than hidden
                // when the linked video is absent or the field is empty, so recycled views don't
                // keep text from an earlier item.
                if (item.getVideoRecommendResultVO() == null || TextUtils.isEmpty(item.getVideoRecommendResultVO().getNickname())) {
                    helper.setText(R.id.tv_nick_name, "");
                } else {
                    helper.setText(R.id.tv_nick_name, "@" + item.getVideoRecommendResultVO().getNickname());
                }

                if (item.getVideoRecommendResultVO() == null || TextUtils.isEmpty(item.getVideoRecommendResultVO().getTitle())) {
                    helper.setText(R.id.tv_video_info, "");
                } else {
                    helper.setText(R.id.tv_video_info, item.getVideoRecommendResultVO().getTitle());
                }

                // Both the avatar and the name open MyWorldActivity for the commenter, passing the
                // user id as linkId with type 0.
                circleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click goes ahead only when CheckUtils.isFastClick returns true;
                        // every click handler in this fragment repeats this guard.
                        if (!CheckUtils.isFastClick()) return;
                        Intent intent = new Intent();
                        intent.putExtra("linkId", item.getUserId());
                        intent.putExtra("type", 0);
                        intent.setClass(getAttachActivity(), MyWorldActivity.class);
                        startActivity(intent);
                    }
                });

                helper.getView(R.id.name_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtils.isFastClick()) return;
                        Intent intent = new Intent();
                        intent.putExtra("linkId", item.getUserId());
                        intent.putExtra("type", 0);
                        intent.setClass(getAttachActivity(), MyWorldActivity.class);
                        startActivity(intent);
                    }
                });

                LinearLayout linearLayout = helper.getView(R.id.ll_bg);
                View view = helper.getView(R.id.v_is_read);
                // readStatus 1 draws the row grey (0xfff5f5f5) with the v_is_read marker shown,
                // and 0 draws it white with the marker gone. Any other value leaves whatever the
                // recycled view showed last.
                if (item.getReadStatus() == 1) {
                    linearLayout.setBackgroundColor(0xfff5f5f5);
                    view.setVisibility(View.VISIBLE);
                } else if (item.getReadStatus() == 0) {
                    linearLayout.setBackgroundColor(0xffffffff);
                    view.setVisibility(View.GONE);
                }

                Long time = item.getCreateTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
                String date = dateFormat.format(time);
                if (TextUtils.equals(item.getOptType(), "0")) {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(item.getContent());
                    tvTime.setText(CommenUtils.toDate(item.getCreateTime()));
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(item.getContent());
                    tvTime.setText(CommenUtils.toDate(item.getCreateTime()));
                }

                linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The position is read from the holder at press time rather than captured
                        // at bind time, so it stays current after rows above it are removed.
                        mPos = helper.getAdapterPosition();
                        if (dialog == null) {
                            dialog = new DeleteItemDialog(getAttachActivity());
                        }
                        // The dialog gets the comment id as a string plus this fragment's name.
                        // deleteItem, subscribed to delete_comment_item, later removes the row at
                        // mPos.
                        dialog.setData(item.getCommentId() + "", "MessageCommentFragment");
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        return true;
                    }
                });

            }

        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CheckUtils.isFastClick()) return;
                // Ignores positions outside mList, such as a click that arrives after a refresh
                // has cleared the list.
                if (mList == null || mList.size() <= 0 || position > mList.size() - 1){
                    return;
                }
                // For a flagged row, the view turns white at once and the position is posted under
                // message_comment. music() then clears readStatus in the data as well, so later
                // rebinds keep the row white.
                if (mList.get(position).getReadStatus() == 1) {
                    EventBus.getDefault().post("", "updata_count_home");
                    EventBus.getDefault().post(position, "message_comment");
                    view.findViewById(R.id.ll_bg).setBackgroundColor(0xffffffff);
                    view.findViewById(R.id.v_is_read).setVisibility(View.GONE);
                }
                if (mList.get(position).getVideoRecommendResultVO() != null) {
                    // videoType "5" opens TopicDetailActivity, and "7", "8" and "9" open
                    // TopicDetailQuestionActivity; both are keyed by the video id as a string.
                    if (mList.get(position).getVideoRecommendResultVO().getVideoType().equals("5")) {
                        Intent intent = new Intent(getAttachActivity(), TopicDetailActivity.class);
                        intent.putExtra("videoId", String.valueOf(mList.get(position).getVideoRecommendResultVO().getId()));
                        startActivity(intent);
                    } else if (mList.get(position).getVideoRecommendResultVO().getVideoType().equals("7") ||
                            mList.get(position).getVideoRecommendResultVO().getVideoType().equals("8") ||
                            mList.get(position).getVideoRecommendResultVO().getVideoType().equals("9")) {
                        Intent intent = new Intent(getAttachActivity(), TopicDetailQuestionActivity.class);
                        intent.putExtra("videoId", String.valueOf(mList.get(position).getVideoRecommendResultVO().getId()));
                        startActivity(intent);
                    } else {
                        // Any other type opens the video detail screen with a one-element list
                        // holding this video, plus the comment id and the commenter id.
                        List<BaseVideoBean> listBase = new ArrayList<>();
                        listBase.add(mList.get(position).getVideoRecommendResultVO());
                        VideoUtil.goVideoDetailComment(getAttachActivity(), listBase, mList.get(position).getCommentId(), mList.get(position).getUserId());
                    }
                }
            }
        });

        recycler_view.setAdapter(mAdapter);

    }

    private void initListener() {
        small_layout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        small_layout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        small_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Clearing before the request leaves the list empty while page 1 loads, so
                // handleMessage's append starts from nothing. The request always asks for page
                // "1".
                if (mList != null && mList.size() > 0) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // Unlike load-more, this sets no arg1; page was already reset to 1 above.
                mPresenter.newMessageComment(Message.obtain(MessageCommentFragment.this, "msg"), "1", ROWS);
            }
        });
        small_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page of ROWS (15) items; page moves to it only when its result
                // arrives (what 1), so a failed load-more asks for the same page again.
                Message msg = Message.obtain(MessageCommentFragment.this, "msg");
                msg.arg1 = page + 1;
                mPresenter.newMessageComment(msg, msg.arg1 + "", ROWS);
            }
        });
    }

    @Override
    public MessageCommentPresenter obtainPresenter() {
        return new MessageCommentPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and the load-more indicators, because this method can't tell
        // which of the two requests ended.
        if (small_layout != null) {
            small_layout.finishRefresh();
            small_layout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
        // Sets the same COMMENT_SUCCESS flag that a successful page load sets in handleMessage.
        ShanConstants.COMMENT_SUCCESS = true;
    }

    @Override
    public void setData(Object data) {

    }


    /**
     * Shows a toast and replaces the adapter's empty view with a NoNetworkView, whose retry
     * refreshes only when a network is available.
     */
    public void showNoHTTP() {
        ShanToastUtil.TextToast(R.string.net_not_goode);
        mAdapter.setEmptyView(new NoNetworkView(getAttachActivity(), new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(getAttachActivity())) {
                    small_layout.autoRefresh();
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));
    }

    @Override
    public void handleMessage(Message message) {
        // what 0 does nothing, 1 carries a MessageCommentBean page, and 2 only sets
        // COMMENT_SUCCESS to false.
        switch (message.what) {
            case 0:
                break;
            case 1:
                // A positive arg1 comes from load-more and moves page to it. Example: on page 1,
                // load-more sends arg1 2, this result sets page to 2, and the next load-more asks
                // for 3.
                if (message.arg1 > 0) {
                    page = message.arg1;
                }
                List<MessageCommentListBean> list = ((MessageCommentBean) message.obj).getList();
                // The stored notification records are read for every page, so matching entries are
                // flagged before they are shown.
                List<NotifyCommentList> notifyCommentLists = DBController.getInstance().queryNotifyCommentListAll();
                if (list != null) {
                    // Nested scan over records and entries. Each entry whose primaryId equals a
                    // record's commentCountId gets readStatus 1, so duplicates on either side are
                    // all flagged.
                    for (int i = 0; i < notifyCommentLists.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (notifyCommentLists.get(i).getCommentCountId() == list.get(j).getPrimaryId()) {
                                list.get(j).setReadStatus(1);
                            }
                        }
                    }
                }
                // The empty view is set only for a null list or an empty first page. An empty
                // later page appends nothing and leaves the rows already shown.
                if (list == null || (list.isEmpty() && page == 1)) {//如果一开始数据为null 或者为空
                    mAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.empty_message_like, "赶快发布优质作品，召集好友前来评论"));
                } else {
                    mList.addAll(list);
                }
                // A full rebind covers both the appended rows and the flags set above.
                mAdapter.notifyDataSetChanged();
                ShanConstants.COMMENT_SUCCESS = true;
                break;
            case 2:
                ShanConstants.COMMENT_SUCCESS = false;
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps the visibility hint in a field as well as passing it to the superclass.
        this.isVisibleToUser = isVisibleToUser;
    }


    /**
     * Lets a host reload from the top. autoRefresh triggers the refresh listener, and the scroll
     * to row 0 happens only when rows are present.
     */
    public void toRefresh() {
        if (small_layout != null) {
            small_layout.autoRefresh();
        }
        if (recycler_view != null && mList.size() > 0) {
            recycler_view.scrollToPosition(0);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "message_comment")
    public void music(int position) {
        // Clears the flag at the position posted on tap. That is the index at tap time, so it
        // points at the intended entry only if mList hasn't shifted since.
        mList.get(position).setReadStatus(0);
        mAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "delete_comment_item")
    public void deleteItem(String strId){
        // Removes the row recorded by the last long press; the strId argument isn't used to find
        // it.
        mList.remove(mPos);
        // Once the last row is gone, it shows the same empty view as an empty first page.
        if (mList == null || mList.isEmpty()) {
            mAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.empty_message_like, "赶快发布优质作品，召集好友前来评论"));
        }
        mAdapter.notifyDataSetChanged();
    }
}
