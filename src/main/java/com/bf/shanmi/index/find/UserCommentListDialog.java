/*
 * Shows, in a centered dialog, the evaluations that one user has received, split into a good tab
 * (type 0) and a bad tab (type 2). Each tab keeps its own list, page counter, refresh layout,
 * ExpandableListView and adapter. The views are bound inside the DialogView's convert callback,
 * which also wires the click and refresh listeners and requests page one of both lists. Every
 * request goes through a lazily created presenter with a Message aimed back at this object, and
 * each result arrives in handleMessage, where msg.what picks which list, counter, label and
 * listener to update. dismiss destroys the presenter, so the next request builds a fresh one.
 */
package com.bf.shanmi.index.find;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.UserComment;
import com.bf.shanmi.mvp.model.entity.UserCommentReply;
import com.bf.shanmi.mvp.ui.dialog.EasyBottomDialog;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.bf.shanmi.view.widget_new.DialogView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class UserCommentListDialog implements IView {
    /**
     * Backing list of the good tab; the same instance is handed to the good adapter, so changes
     * here show after notifyDataSetChanged.
     */
    private List<UserComment> mList = new ArrayList<>();
    /**
     * Page number for the good list: starts at 1, goes up by one on load-more and goes back to 1
     * on refresh; result code 50000 clears mList only while it is 1.
     */
    private int page = 1;
    private int limit = 10;

    /**
     * Bad-tab counterparts of mList, page and limit, handled the same way but reported under
     * result code 51000.
     */
    private List<UserComment> badList = new ArrayList<>();
    private int badPage = 1;
    private int badLimit = 10;

    /**
     * Tab that is currently shown: 0 for good and 2 for bad, set by the tab labels. It is also
     * sent as the type of new evaluations, replies, deletions and reply queries, so what is posted
     * depends on the open tab.
     */
    private int type = 0;

    /**
     * Times in milliseconds passed to reply-list queries; 0 after a refresh, and set to the
     * current time when the user sends a reply in that tab.
     */
    private long lastTalkDate = 0;
    private long badLastTalkDate = 0;

    /**
     * Pending entities built in the input callbacks and kept here until handleMessage receives
     * their id and inserts them into the list.
     */
    private UserComment myUserComment;
    private UserCommentReply myUserCommentReply;

    /**
     * Group that a reply or load-more was last started from; -1 until the user taps one. Result
     * codes 20000/52000 (good) and 20001/52001 (bad) index their list with it.
     */
    private int selectedGroupPosition = -1;
    private int badSelectedGroupPosition = -1;

    private DialogView dialogView;

    private View view1, view2;
    private TextView tvNum, tvBadNum;
    private ImageView ivClose;
    private SmartRefreshLayout smartRefreshLayout;
    private CommonStationView commonStationView;
    private ExpandableListView expandableListView;
    private UserCommentExpandAdapter adapter;
    private SmartRefreshLayout badSmartRefreshLayout;
    private CommonStationView badCommonStationView;
    private ExpandableListView badExpandableListView;
    private UserCommentExpandAdapter badAdapter;
    private TextView tvEditor;

    private Activity mActivity;
    /**
     * goodNum and badNum count loaded comments plus their reply counts and drive the tab labels;
     * totalNum starts from the constructor argument and is only adjusted, never recomputed, then
     * reported through updateCount.
     */
    private int goodNum, badNum, totalNum;

    private String userId, userNickName, userAvatar;
    /**
     * Stores the profile user's id, nickname and avatar, which become the target of new
     * evaluations, then builds the dialog. The view fields stay null until convert runs, which is
     * why hideLoading and showList check for null.
     */
    public UserCommentListDialog(Activity activity, int totalNum, String userId, String userNickName, String userAvatar) {
        this.mActivity = activity;
        this.totalNum = totalNum;
        this.userId = userId;
        this.userNickName = userNickName;
        this.userAvatar = userAvatar;

        // All view lookups and listener wiring happen inside convert, so this code runs only when
        // DialogView calls it, not when the constructor runs.
        dialogView = new DialogView(mActivity, R.layout.dialog_index_find_user_list, Gravity.CENTER, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View dialogView) {
                view1 = dialogView.findViewById(R.id.view1);
                view2 = dialogView.findViewById(R.id.view2);
                tvNum = dialogView.findViewById(R.id.tvNum);
                tvBadNum = dialogView.findViewById(R.id.tvBadNum);
                ivClose = dialogView.findViewById(R.id.ivClose);
                smartRefreshLayout = dialogView.findViewById(R.id.smartRefreshLayout);
                commonStationView = dialogView.findViewById(R.id.commonStationView);
                expandableListView = dialogView.findViewById(R.id.expandableListView);
                badSmartRefreshLayout = dialogView.findViewById(R.id.bad_smartRefreshLayout);
                badCommonStationView = dialogView.findViewById(R.id.bad_commonStationView);
                badExpandableListView = dialogView.findViewById(R.id.bad_expandableListView);
                tvEditor = dialogView.findViewById(R.id.tvEditor);

                // Switching tabs only flips which refresh layout is visible and which label is
                // highlighted; it does not reload data.
                tvNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = 0;

                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        badSmartRefreshLayout.setVisibility(View.GONE);

                        tvNum.setTextColor(Color.parseColor("#FF9F00"));
                        tvBadNum.setTextColor(Color.parseColor("#333333"));
                    }
                });

                tvBadNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = 2;

                        smartRefreshLayout.setVisibility(View.GONE);
                        badSmartRefreshLayout.setVisibility(View.VISIBLE);

                        tvNum.setTextColor(Color.parseColor("#333333"));
                        tvBadNum.setTextColor(Color.parseColor("#FF9F00"));
                    }
                });

                // Empty-state view for the good tab, showing text without an image; showList
                // decides when it is visible.
                commonStationView.setIvNull(false);
                commonStationView.setTvNull("还没有评价，你的机会来了～", "#999999");
                smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        // Load-more asks for the next page; result 50000 appends it because page
                        // is no longer 1.
                        page = page + 1;
                        queryUserCommentList(limit, page, userId, "");
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // Refresh resets the reply time and page, so result 50000 replaces the
                        // list instead of appending.
                        lastTalkDate = 0;
                        page = 1;
                        queryUserCommentList(limit, page, userId, "");
                    }
                });

                badCommonStationView.setIvNull(false);
                badCommonStationView.setTvNull("还没有评价，你的机会来了～", "#999999");
                // Same paging scheme for the bad tab, using badPage and badLastTalkDate and
                // reporting under result 51000.
                badSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        badPage = badPage + 1;
                        queryBadUserCommentList(badLimit, badPage , userId, "");
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        badLastTalkDate = 0;
                        badPage = 1;
                        queryBadUserCommentList(badLimit, badPage, userId, "");
                    }
                });

                // Adapters must exist before the first query below is sent, because handleMessage
                // calls notifyDataSetChanged on them.
                initExpandableListView(mList);
                initBadExpandableListView(badList);

                // Labels show the counts held at bind time; handleMessage rewrites them once data
                // arrives.
                tvNum.setText("好评(" + goodNum + ")");
                tvBadNum.setText("差评(" + badNum + ")");

                // view1, view2 and the close icon all go through dismiss, which also releases the
                // presenter.
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserCommentListDialog.this.dismiss();
                    }
                });

                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserCommentListDialog.this.dismiss();
                    }
                });

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserCommentListDialog.this.dismiss();
                    }
                });

                // The evaluation input dialog is created fresh on each tap; the posted entry goes
                // to whichever tab is open, since the current type is passed along.
                tvEditor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userCommentInputDialog = new UserCommentInputDialog(mActivity, "请输入你的评价");
                        userCommentInputDialog.setOnInputListener(new UserCommentInputDialog.OnInputListener() {
                            @Override
                            public void onInputFinish(String content) {
                                // Builds the local copy of the new evaluation from the logged-in
                                // user's info and the profile user's fields; it is kept in
                                // myUserComment until result 10000 or 10001 supplies its id.
                                myUserComment = new UserComment();
                                myUserComment.setContent(content);
                                myUserComment.setFromUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                                myUserComment.setFromUser(LoginUserInfoUtil.getLoginUserInfoBean().getNickname());
                                myUserComment.setFromUserAvatar(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar());
                                myUserComment.setToUserId(userId);
                                myUserComment.setToUser(userNickName);
                                myUserComment.setToUserAvatar(userAvatar);
                                myUserComment.setReplyNum(0);
                                // Creation time is the device clock in milliseconds, stored as a
                                // string.
                                myUserComment.setCreateTime("" + System.currentTimeMillis());

                                addUserComment(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), userId, type, content, "");
                            }
                        });
                        userCommentInputDialog.show();
                    }
                });

                // Initial load of both tabs: clear the list and reset to page 1 so the first
                // results replace rather than append.
                mList.clear();
                page = 1;
                queryUserCommentList(limit, page, userId, "");

                badList.clear();
                badPage = 1;
                queryBadUserCommentList(badLimit, badPage, userId, "");
            }
        };
        // Touches outside the dialog do not close it; it closes only through the three views wired
        // to dismiss.
        dialogView.setCanceledOnTouchOutside(false);
    }

    /**
     * Empty on purpose; the refresh layouts show their own progress.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Ends both the refresh and the load-more animation of both tabs whichever request finished,
     * since the presenter gives no tab here.
     */
    @Override
    public void hideLoading() {
        if(smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }

        if(badSmartRefreshLayout != null) {
            badSmartRefreshLayout.finishRefresh();
            badSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Shows presenter messages as a long toast on the host activity.
     */
    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(mActivity, message);
    }

    /**
     * Single entry point for every presenter result; msg.what picks the action and msg.obj carries
     * an id or a list depending on the code. Codes not listed fall through to default and are
     * ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A new evaluation was saved: msg.obj holds its id, which completes myUserComment
            // before it is put at the top of the good list.
            case 10000://添加评价
                String id = (String)msg.obj;
                myUserComment.setId(id);
                mList.add(0, myUserComment);
                adapter.notifyDataSetChanged();
                // Collapsing and then expanding every group after the insert at position 0 makes
                // each group, including the new one, expanded again, since the list view keeps
                // expansion state by position.
                for(int j = 0; j < mList.size(); j++) {
                    expandableListView.collapseGroup(j);
                }
                for(int n = 0; n < mList.size(); n++) {
                    expandableListView.expandGroup(n);
                }
                // The new entry counts once in goodNum and totalNum; only new evaluations, not
                // replies, set refreshDanmaData and call the add listener.
                goodNum++;
                totalNum++;
                tvNum.setText("好评(" + goodNum + ")");
                showList(type);
                refreshDanmaData = true;
                if(onCommentAddListener != null) {
                    onCommentAddListener.commentAddSuccess();
                }
                if(onCommentUpdateListener != null) {
                    onCommentUpdateListener.updateCount(totalNum);
                }
                break;
            // Same as 10000 for the bad tab: inserts into badList and updates badNum.
            case 10001://添加差评
                id = (String)msg.obj;
                myUserComment.setId(id);
                badList.add(0, myUserComment);
                badAdapter.notifyDataSetChanged();
                for(int j = 0; j < badList.size(); j++) {
                    badExpandableListView.collapseGroup(j);
                }
                for(int n = 0; n < badList.size(); n++) {
                    badExpandableListView.expandGroup(n);
                }
                badNum++;
                totalNum++;
                tvBadNum.setText("差评(" + badNum + ")");
                showList(type);
                refreshDanmaData = true;
                if(onCommentAddListener != null) {
                    onCommentAddListener.commentAddSuccess();
                }
                if(onCommentUpdateListener != null) {
                    onCommentUpdateListener.updateCount(totalNum);
                }
                break;
            // A reply was saved: msg.obj is its id. The reply is appended to the group at
            // selectedGroupPosition, and that group's reply count, default show size and
            // shown-reply count all go up by one, so its visible replies include the new one.
            case 20000://回复评价
                String replyId = (String)msg.obj;
                myUserCommentReply.setReplyId(replyId);
                mList.get(selectedGroupPosition).setReplyNum(mList.get(selectedGroupPosition).getReplyNum() + 1);
                mList.get(selectedGroupPosition).addDefaultShowSize(1);
                mList.get(selectedGroupPosition).addReplyBean(myUserCommentReply);
                mList.get(selectedGroupPosition).setShowReplyNum(mList.get(selectedGroupPosition).getShowReplyNum() + 1);
                adapter.notifyDataSetChanged();
                for(int j = 0; j < mList.size(); j++) {
                    expandableListView.collapseGroup(j);
                }
                for(int n = 0; n < mList.size(); n++) {
                    expandableListView.expandGroup(n);
                }
                // A reply counts toward goodNum and totalNum like a comment, matching the
                // size-plus-replyNum count from result 50000.
                goodNum++;
                totalNum++;
                tvNum.setText("好评(" + goodNum + ")");
                if(onCommentUpdateListener != null) {
                    onCommentUpdateListener.updateCount(totalNum);
                }
                break;
            // Bad-tab version of 20000, indexed by badSelectedGroupPosition.
            case 20001://回复差评
                replyId = (String)msg.obj;
                myUserCommentReply.setReplyId(replyId);
                badList.get(badSelectedGroupPosition).setReplyNum(badList.get(badSelectedGroupPosition).getReplyNum() + 1);
                badList.get(badSelectedGroupPosition).addDefaultShowSize(1);
                badList.get(badSelectedGroupPosition).addReplyBean(myUserCommentReply);
                badList.get(badSelectedGroupPosition).setShowReplyNum(badList.get(badSelectedGroupPosition).getShowReplyNum() + 1);
                badAdapter.notifyDataSetChanged();
                for(int j = 0; j < badList.size(); j++) {
                    badExpandableListView.collapseGroup(j);
                }
                for(int n = 0; n < badList.size(); n++) {
                    badExpandableListView.expandGroup(n);
                }
                badNum++;
                totalNum++;
                tvBadNum.setText("差评(" + badNum + ")");
                if(onCommentUpdateListener != null) {
                    onCommentUpdateListener.updateCount(totalNum);
                }
                break;
            // A whole good comment was deleted; it was already removed from mList locally, so only
            // the counters change here.
            case 40000://删除对应评论
                // Removes the replies (msg.arg1) plus the comment itself, floored at zero. For
                // example goodNum 5 and arg1 2 give 5 − 3 = 2, while goodNum 2 and arg1 4 give 0.
                int delReplyNum = msg.arg1 + 1;
                if(goodNum >= delReplyNum) {
                    goodNum = goodNum - delReplyNum;
                } else {
                    goodNum = 0;
                }
                if(totalNum >= delReplyNum) {
                    totalNum = totalNum - delReplyNum;
                } else {
                    totalNum = 0;
                }
                tvNum.setText("好评(" + goodNum + ")");
                if(onCommentUpdateListener != null) {
                    onCommentUpdateListener.updateCount(totalNum);
                }
                break;
            // A single reply was deleted: subtracts exactly one from goodNum and totalNum.
            case 40001://删除指定回复
                goodNum = goodNum - 1;
                totalNum = totalNum - 1;
                tvNum.setText("好评(" + goodNum + ")");
                if(onCommentUpdateListener != null) {
                    onCommentUpdateListener.updateCount(totalNum);
                }
                break;
            // Bad-tab version of 40000, applied to badNum with the same floor at zero.
            case 40002://删除差评对应评论
                delReplyNum = msg.arg1 + 1;
                if(badNum >= delReplyNum) {
                    badNum = badNum - delReplyNum;
                } else {
                    badNum = 0;
                }
                if(totalNum >= delReplyNum) {
                    totalNum = totalNum - delReplyNum;
                } else {
                    totalNum = 0;
                }
                tvBadNum.setText("差评(" + badNum + ")");
                if(onCommentUpdateListener != null) {
                    onCommentUpdateListener.updateCount(totalNum);
                }
                break;
            // Bad-tab version of 40001, taking one from badNum and totalNum.
            case 40003://删除差评指定回复
                badNum = badNum - 1;
                totalNum = totalNum - 1;
                tvBadNum.setText("差评(" + badNum + ")");
                if(onCommentUpdateListener != null) {
                    onCommentUpdateListener.updateCount(totalNum);
                }
                break;
            // A page of good comments arrived; it replaces the list on page 1 and is appended on
            // later pages.
            case 50000://好评列表
                List<UserComment> dataList = (List<UserComment>)msg.obj;
                if(page == 1) {
                    mList.clear();
                }
                mList.addAll(dataList);
                adapter.notifyDataSetChanged();
                // goodNum is recomputed from everything loaded: group count plus each group's
                // reply count. Three comments with 2, 0 and 1 replies give 3 + 3 = 6. Every group
                // is expanded so its replies show under it.
                goodNum = mList.size();
                for(int n = 0; n < mList.size(); n++) {
                    goodNum = goodNum + mList.get(n).getReplyNum();
                    expandableListView.expandGroup(n);
                }
                tvNum.setText("好评(" + goodNum + ")");
                // Uses 0 and not the current type, so the good tab's empty state is updated even
                // while the bad tab is open.
                showList(0);
                break;
            // Bad-tab version of 50000, using badPage, badList and badNum and updating the bad
            // empty state.
            case 51000://差评列表
                dataList = (List<UserComment>)msg.obj;
                if(badPage == 1) {
                    badList.clear();
                }
                badList.addAll(dataList);
                badAdapter.notifyDataSetChanged();
                badNum = badList.size();
                for(int n = 0; n < badList.size(); n++) {
                    badNum = badNum + badList.get(n).getReplyNum();
                    badExpandableListView.expandGroup(n);
                }
                tvBadNum.setText("差评(" + badNum + ")");
                showList(2);
                break;
            // More replies for the group at selectedGroupPosition: they are appended and its
            // shown-reply count grows by the number received.
            case 52000://好评回复列表
                List<UserCommentReply> replyList = (List<UserCommentReply>)msg.obj;
                mList.get(selectedGroupPosition).addReplyList(replyList);
                mList.get(selectedGroupPosition).setShowReplyNum(mList.get(selectedGroupPosition).getShowReplyNum() +  replyList.size());
                adapter.notifyDataSetChanged();
                break;
            // Bad-tab version of 52000, indexed by badSelectedGroupPosition.
            case 52001://差评回复列表
                replyList = (List<UserCommentReply>)msg.obj;
                badList.get(badSelectedGroupPosition).addReplyList(replyList);
                badList.get(badSelectedGroupPosition).setShowReplyNum(badList.get(badSelectedGroupPosition).getShowReplyNum() +  replyList.size());
                badAdapter.notifyDataSetChanged();
                break;
            // Only re-evaluates the empty state of the current tab.
            case 54000:
                showList(type);
                break;
            default:
                break;
        }
    }

    public void show() {
        dialogView.show();
    }

    /**
     * Destroys and drops the presenter first, so any later request goes through getPresenter and
     * builds a new one. The dialog is dismissed only if it is still showing.
     */
    public void dismiss() {
        if(mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        if(dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    private UserCommentListPresenter mPresenter;
    /**
     * Builds the presenter on first use from the app component of the host activity; every request
     * method below goes through here.
     */
    private UserCommentListPresenter getPresenter() {
        if(mPresenter == null) {
            mPresenter = new UserCommentListPresenter(ArtUtils.obtainAppComponentFromContext(mActivity));
        }
        return mPresenter;
    }

    //添加用户评论
    private void addUserComment(String fromUserId, String toUserId, int type, String content, String replyId) {
        // Each request passes a new Message whose target is this view; the result comes back
        // through handleMessage. replyId is passed as "" by the caller.
        getPresenter().addUserComment(Message.obtain(this, ""), fromUserId, toUserId, type, content, replyId);
    }

    //添加回复
    private void addUserCommentReply(String fromUserId, String toUserId, int type, String content, String commentId) {
        getPresenter().addUserCommentReply(Message.obtain(this, ""), fromUserId, toUserId, type, content, commentId);
    }

    //删除指定评论或回复
    private void delUserComment(String commentId, String replyId, boolean delComment, int replyNum) {
        // Sends the current tab's type rather than a parameter, so a deletion is tagged with the
        // open tab. replyNum is the deleted comment's reply count, or 0 for a single reply.
        getPresenter().delUserComment(Message.obtain(this, ""), commentId, replyId, type, delComment, replyNum);
    }

    //查询用户评价列表
    private void queryUserCommentList(int limit, int page, String queryUserId, String userId) {
        // The good list is always queried with type 0 and the bad list with type 2. Callers pass
        // "" as the last id argument, which shadows the userId field inside these two methods.
        getPresenter().queryUserCommentList(Message.obtain(this, ""), limit,  page, 0, queryUserId, userId);
    }

    //查询用户差评列表
    private void queryBadUserCommentList(int limit, int page, String queryUserId, String userId) {
        getPresenter().queryUserCommentList(Message.obtain(this, ""), limit,  page, 2, queryUserId, userId);
    }

    //查询评论的回复列表
    private void queryUserCommentReplyList(int limit, int page, String queryUserId, String commentId, long lastTalkTime) {
        // The type of the open tab goes with the reply query, and lastTalkTime is that tab's last
        // reply time, or 0 after a refresh.
        getPresenter().queryUserCommentReplyList(Message.obtain(this, ""),limit, page, queryUserId, commentId, lastTalkTime, type);
    }

    //添加好评/回复
    private UserCommentInputDialog userCommentInputDialog;
    /**
     * Builds the good adapter over the given list (mList) and wires its reply, load-more and
     * delete callbacks, then sets up the list view.
     */
    private void initExpandableListView(List<UserComment> mCommentList) {
        adapter = new UserCommentExpandAdapter(mActivity, mCommentList, userId);
        adapter.setOnReplyListener(new UserCommentExpandAdapter.OnReplyListener() {
            @Override
            public void onReplyListener(int groupPosition, boolean rootState, String toCommentId, String toUserId, String toUser, String toUserAvatar) {
                // Remembers the group so result 20000 knows which comment gets the reply; the
                // prompt names the user being replied to.
                selectedGroupPosition = groupPosition;
                userCommentInputDialog = new UserCommentInputDialog(mActivity, "回复" + toUser + ":");
                userCommentInputDialog.setOnInputListener(new UserCommentInputDialog.OnInputListener() {
                    @Override
                    public void onInputFinish(String content) {
                        myUserCommentReply = new UserCommentReply();
                        myUserCommentReply.setContent(content);
                        myUserCommentReply.setReplyUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                        myUserCommentReply.setReplyUser(LoginUserInfoUtil.getLoginUserInfoBean().getNickname());
                        myUserCommentReply.setReplyUserAvatar(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar());
                        myUserCommentReply.setToUserId(toUserId);
                        myUserCommentReply.setToUser(toUser);
                        myUserCommentReply.setToUserAvatar(toUserAvatar);

                        myUserCommentReply.setCreateTime("" + System.currentTimeMillis());

                        addUserCommentReply(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), toUserId, type, content, toCommentId);
                        // Stamped after the request is sent; later load-more queries for replies
                        // pass this time.
                        lastTalkDate = System.currentTimeMillis();
                    }
                });
                userCommentInputDialog.show();
            }
        });
        adapter.setOnMoreListener(new UserCommentExpandAdapter.OnMoreListener() {
            @Override
            public void onMoreListener(int groupPosition) {
                    selectedGroupPosition = groupPosition;
                    // Each group keeps its own reply page; it goes up by one before the query, and
                    // result 52000 appends to the group stored in selectedGroupPosition.
                    mList.get(groupPosition).setPage(mList.get(groupPosition).getPage() + 1);
                    queryUserCommentReplyList(mList.get(groupPosition).getLimit(), mList.get(groupPosition).getPage(), "", mList.get(groupPosition).getId(), lastTalkDate);
            }
        });
        adapter.setOnDeleteListener(new UserCommentExpandAdapter.OnDeleteListener() {
            @Override
            public void onDeleteListener(boolean delSelf, int groupPosition, int childPosition, String userUId) {
                // Only the logged-in user's own entries open the delete sheet; taps on anyone
                // else's do nothing.
                if(TextUtils.equals(userUId, LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                    new EasyBottomDialog(mActivity).setCommonRV().setCommonTitleItems(new String[]{"删除", "取消"}).setCommonItemClickListener(new EasyBottomDialog.onDialogItemListener() {
                        @Override
                        public boolean onDialogItemEvent(EasyBottomDialog dialog, BaseQuickAdapter adapter, View view, int position) {
                            // Item 0 of the sheet is "删除" (delete); "取消" (cancel) and any other
                            // position do nothing.
                            if(position == 0) {
                                if(delSelf) {
                                    // Deleting a whole comment sends its reply count so the
                                    // counters can be reduced in 40000. The comment is removed
                                    // from the list right away, without waiting for the result.
                                    delUserComment(mList.get(groupPosition).getId(), "", true, mList.get(groupPosition).getReplyNum());
                                    mList.remove(groupPosition);
                                    // The qualified reference is needed because the callback's own
                                    // parameter named adapter hides the field.
                                    UserCommentListDialog.this.adapter.notifyDataSetChanged();
                                } else {
                                    // Deleting one reply takes its id from the group's shown-reply
                                    // list and removes it from that list.
                                    delUserComment(mList.get(groupPosition).getId(), mList.get(groupPosition).showReplyList().get(childPosition).getReplyId(), false, 0);
                                    mList.get(groupPosition).showReplyList().remove(childPosition);
                                    UserCommentListDialog.this.adapter.notifyDataSetChanged();
                                }
                            }
                            return false;
                        }
                    }).show();
                }
            }
        });

        expandableListView.setAdapter(adapter);
        // Removes the default expand arrow from each group.
        expandableListView.setGroupIndicator(null);
        // Consuming group clicks stops the list from collapsing a group on tap, so groups stay
        // expanded.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });

        //ExpandableListView展开事件监听
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
    }

    //添加差评/回复
    private void initBadExpandableListView(List<UserComment> mCommentList) {
        // Bad-tab twin of initExpandableListView, working on badList with its own selection, reply
        // time and badAdapter.
        badAdapter = new UserCommentExpandAdapter(mActivity, mCommentList, userId);
        badAdapter.setOnReplyListener(new UserCommentExpandAdapter.OnReplyListener() {
            @Override
            public void onReplyListener(int groupPosition, boolean rootState, String toCommentId, String toUserId, String toUser, String toUserAvatar) {
                // Remembered for result 20001, which adds the reply to this group of badList.
                badSelectedGroupPosition = groupPosition;
                userCommentInputDialog = new UserCommentInputDialog(mActivity, "回复" + toUser + ":");
                userCommentInputDialog.setOnInputListener(new UserCommentInputDialog.OnInputListener() {
                    @Override
                    public void onInputFinish(String content) {
                        myUserCommentReply = new UserCommentReply();
                        myUserCommentReply.setContent(content);
                        myUserCommentReply.setReplyUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                        myUserCommentReply.setReplyUser(LoginUserInfoUtil.getLoginUserInfoBean().getNickname());
                        myUserCommentReply.setReplyUserAvatar(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar());
                        myUserCommentReply.setToUserId(toUserId);
                        myUserCommentReply.setToUser(toUser);
                        myUserCommentReply.setToUserAvatar(toUserAvatar);

                        myUserCommentReply.setCreateTime("" + System.currentTimeMillis());

                        addUserCommentReply(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), toUserId, type, content, toCommentId);

                        // Same role as lastTalkDate in the good tab, for reply queries in the bad
                        // tab.
                        badLastTalkDate = System.currentTimeMillis();
                    }
                });
                userCommentInputDialog.show();
            }
        });
        badAdapter.setOnMoreListener(new UserCommentExpandAdapter.OnMoreListener() {
            @Override
            public void onMoreListener(int groupPosition) {
                // Advances this group's reply page; result 52001 appends to the group in
                // badSelectedGroupPosition.
                badSelectedGroupPosition = groupPosition;
                badList.get(groupPosition).setPage(badList.get(groupPosition).getPage() + 1);
                queryUserCommentReplyList(badList.get(groupPosition).getLimit(), badList.get(groupPosition).getPage(), "", badList.get(groupPosition).getId(), badLastTalkDate);
            }
        });
        // Same ownership check and delete sheet as the good tab, applied to badList.
        badAdapter.setOnDeleteListener(new UserCommentExpandAdapter.OnDeleteListener() {
            @Override
            public void onDeleteListener(boolean delSelf, int groupPosition, int childPosition, String userUId) {
                if(TextUtils.equals(userUId, LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                    new EasyBottomDialog(mActivity).setCommonRV().setCommonTitleItems(new String[]{"删除", "取消"}).setCommonItemClickListener(new EasyBottomDialog.onDialogItemListener() {
                        @Override
                        public boolean onDialogItemEvent(EasyBottomDialog dialog, BaseQuickAdapter adapter, View view, int position) {
                            if(position == 0) {
                                if(delSelf) {
                                    delUserComment(badList.get(groupPosition).getId(), "", true, badList.get(groupPosition).getReplyNum());
                                    badList.remove(groupPosition);
                                } else {
                                    delUserComment(badList.get(groupPosition).getId(), badList.get(groupPosition).showReplyList().get(childPosition).getReplyId(), false, 0);
                                    badList.get(groupPosition).showReplyList().remove(childPosition);
                                }
                                // The bad-tab field name is not hidden by the callback's adapter
                                // parameter, so one call after both branches is enough.
                                badAdapter.notifyDataSetChanged();
                            }
                            return false;
                        }
                    }).show();
                }
            }
        });

        badExpandableListView.setAdapter(badAdapter);
        badExpandableListView.setGroupIndicator(null);
        badExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        badExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });

        //ExpandableListView展开事件监听
        badExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

    }

    /**
     * Shows the list or the empty-state view for one tab based on whether its list has entries; 0
     * means the good tab and any other value the bad tab. The null checks cover calls made before
     * convert has bound the views.
     */
    private void showList(int type) {
        if(type == 0) {
            if(mList.size() > 0) {
                if(commonStationView != null) commonStationView.setVisibility(View.GONE);
                if(expandableListView != null) expandableListView.setVisibility(View.VISIBLE);
            } else {
                if(commonStationView != null) commonStationView.setVisibility(View.VISIBLE);
                if(expandableListView != null) expandableListView.setVisibility(View.GONE);
            }
        } else {
            if(badList.size() > 0) {
                if(badCommonStationView != null) badCommonStationView.setVisibility(View.GONE);
                if(badExpandableListView != null) badExpandableListView.setVisibility(View.VISIBLE);
            } else {
                if(badCommonStationView != null) badCommonStationView.setVisibility(View.VISIBLE);
                if(badExpandableListView != null) badExpandableListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registered through the first setOnCommentAddListener overload; Java chooses between the two
     * overloads by the argument's listener type.
     */
    private OnCommentUpdateListener onCommentUpdateListener;
    public void setOnCommentAddListener(OnCommentUpdateListener onCommentUpdateListener) {
        this.onCommentUpdateListener = onCommentUpdateListener;
    }

    /**
     * Receives the updated totalNum after every add, reply or delete result.
     */
    public interface OnCommentUpdateListener {
        void updateCount(int totalNum);
    }

    //新增了一条评价(好评或差评)后置为 true,个人页的弹幕据此从第一页重新加载
    public static boolean refreshDanmaData = false;

    /**
     * Called only after a new evaluation is added (result 10000 or 10001), not after a reply.
     */
    private OnCommentAddListener onCommentAddListener;

    public void setOnCommentAddListener(OnCommentAddListener onCommentAddListener) {
        this.onCommentAddListener = onCommentAddListener;
    }

    public interface OnCommentAddListener {
        void commentAddSuccess();
    }

}
