/*
 * Shows a video's comments in a bottom panel, with nested replies under each comment, posting of
 * new comments and replies, and a drag-down gesture that closes the panel. setData inflates the
 * layout, registers with EventBus, sizes the panel and asks VideoTextCommentPresenter for the
 * first page of 20 comments. Presenter results come back through handleMessage, keyed by msg.what,
 * and update mAdapter and the mirror list videoTextCommentBeanList, which must stay
 * position-aligned with it. Text from InputDialog is routed by inputType to a new comment, a reply
 * to a comment or a reply to a reply. dismiss destroys the presenter, closes the input dialog and
 * unregisters from EventBus, so setData must run again before the panel is shown again.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.VideoCommentSunBean;
import com.bf.shanmi.mvp.model.entity.VideoTextCommentBean;
import com.bf.shanmi.mvp.presenter.VideoTextCommentPresenter;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.jessyan.armscomponent.commonsdk.constant.ShanConstants;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 首页的评论
 *
 */
public class IndexCommentDialog extends Dialog implements View.OnClickListener, IView {

    private static final int YDISTANCE_MIN = 100;
    private static final int XDISTANCE_MIN = 100;
    /**
     * Fling threshold in pixels per second, compared with getScrollVelocity, which measures over
     * 1000 ms; a drag faster than this dismisses the panel on release whatever its distance.
     */
    private static final int YSPEED_MIN = 1000;
    private Activity mContext;
    /**
     * Next comment page to request. setData, the retry view and the "VideoComments_ok" event reset
     * it to 1, and addData's callbacks advance it, to 2 after a refresh and by one after each
     * load-more.
     */
    private int page = 1;
    /**
     * True only while the comment list's accumulated scroll offset is zero, as kept by the scroll
     * listener in initRecyclerView; the drag-to-dismiss code in dispatchTouchEvent acts only while
     * this holds.
     */
    private boolean isTop = true;
    private VideoTextCommentPresenter mPresenter;
    private BaseVideoBean videoBean;
    private List<VideoTextCommentBean> commentList = new ArrayList<>();
    private BaseQuickAdapter<VideoTextCommentBean, BaseViewHolder> mAdapter;
    TextView title_tv;
    TextView answer_edt;
    ImageView back_img;
    LinearLayout ll_answer;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private InputDialog inputDialog;
    private int inputType = 0;//0代表评论，1代表一级回复，2代表二级回复
    /**
     * Targets of the next reply: both are set before showInputMsgDialog when inputType is 2, and
     * only currentCommentBean when it is 1; the input listener reads them when the text is
     * submitted, not when the dialog opens.
     */
    private VideoTextCommentBean.ReplyListBean currentReplyBean;
    private VideoTextCommentBean currentCommentBean;
    /**
     * Menu order matters: the long-press handlers switch on the tapped index, with 0 copying and 1
     * deleting for the three-item menus, while index 1 of otherMenuItems is the cancel entry and
     * does nothing.
     */
    private String[] selfMenuItems = {"复制", "删除", "取消"};
    private String[] otherMenuItems = {"复制", "取消"};
    private String[] menuItems = {"复制", "删除", "取消"};
    /**
     * Panel height selector used by resetHeight: 0 gives two thirds of the screen height, any
     * other value gives half.
     */
    private int style;
    View back_view;
    private LinearLayout root_ll;
    private LinearLayout video_reply_ll;
    /**
     * Prefix put in front of the target's nickname to build the input hint for replies, e.g. "回复@"
     * + nick + ":".
     */
    private final String commentString = "回复@";
    /**
     * Reassigned with a new nested adapter each time a comment row is bound, so it only refers to
     * the reply list of the most recently bound row.
     */
    private BaseQuickAdapter<VideoTextCommentBean.ReplyListBean, BaseViewHolder> replyAdapter;
    /**
     * These view fields are likewise overwritten by setReplyView on every row bind and point at
     * the views of the row being bound at that moment.
     */
    private RecyclerView reply_list_ll;
    private LinearLayout look_more_ll;
    private TextView comment_dialog_more_tv;
    private ImageView look_more_iv;
    /**
     * Mirror of the rows shown by mAdapter, indexed by adapter position in the look-more handler
     * and in handleMessage; commentComplete and the comment delete case insert and remove in both
     * lists together to keep the indexes matching.
     */
    private List<VideoTextCommentBean> videoTextCommentBeanList = new ArrayList<>();
    /**
     * Serialized copies of the loaded comment pages, built by deepCopy in handleMessage so later
     * edits to the shown beans do not reach them; cleared whenever a refresh result arrives.
     */
    private List<VideoTextCommentBean> newList = new ArrayList<>();
    private Random random = new Random();
    /**
     * Coupons delivered by handleMessage case 7; case 8 and its confirm button read this list, so
     * case 7 has to have arrived first.
     */
    private List<CouponBean> couponList;
    /**
     * The reply object carried by the last delete-reply result, matched by id against the row's
     * reply list.
     */
    private VideoTextCommentBean.ReplyListBean replyListBean2;

    /**
     * Callback for a tap on a commenter's avatar, given that comment's user id.
     */
    public interface onHeaderClick {
        void headerClick(String userId);
    }

    private onHeaderClick onHeaderClick;
    /**
     * Comment id passed along with each page request; when it is non-empty, handleMessage opens a
     * reply input for the first listed comment once the first page has loaded.
     */
    private String commentId;


    /**
     * Only applies ImmersionBar with keyboard handling enabled and stores the Activity and style;
     * the content view is not inflated until setData.
     */
    public IndexCommentDialog(@NonNull Activity context, int style) {
        super(context, R.style.push_animation_dialog_style);
        ImmersionBar.with(context, this).navigationBarEnable(false).keyboardEnable(true).init();
        this.mContext = context;
        this.style = style;
    }


    /**
     * Entry point that must run before the dialog is shown. It inflates the layout, caches the
     * views, installs the adapters and listeners, resets paging and drag state and requests page
     * 1. isRefresh is set first so the coming result replaces the list instead of appending. The
     * EventBus registration made here is undone in dismiss.
     */
    public void setData(BaseVideoBean videoBean, String commentId) {
        isRefresh = true;
        this.videoBean = videoBean;
        this.commentId = commentId;
        setContentView(R.layout.dialog_index_comment);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        EventBus.getDefault().register(this);
        // initView has to run before the title, the adapters and resetHeight below, because they
        // use the views it looks up.
        initView();
        title_tv.setText(videoBean.getCommentNum() + "条评论");
        initRecyclerView();
        initListener();
        page = 1;
        // Clears any drag offset left from a previous showing, so the touch code starts from the
        // resting position.
        yPosition = 0;
        resetHeight();
        videoTextCommentBeanList.clear();
        newList.clear();
        // Requests page 1 with a page size of "20"; the list result is handled by handleMessage
        // case 0.
        getPresenter().videoTextCommentList(Message.obtain(this, "msg"), page + "", "20", videoBean.getId(),commentId);
    }


    /**
     * Creates the presenter lazily from the app component. dismiss destroys it and sets it to
     * null, so the next call after a dismiss builds a fresh one.
     */
    private VideoTextCommentPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new VideoTextCommentPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
        }
        return mPresenter;
    }

    /**
     * EventBus subscriber for the "VideoComments_ok" tag; resetting page to 1 makes the next
     * load-more set isRefresh and replace the list rather than append to it.
     */
    @Subscriber(tag = "VideoComments_ok")
    public void sub(String s) {
        page = 1;
    }

    /**
     * Sets root_ll's height from the screen height, e.g. with a 1920-pixel screen style 0 gives
     * 1920 * 2 / 3 = 1280 and any other style gives 960.
     */
    private void resetHeight() {
        ViewGroup.LayoutParams layoutParams = root_ll.getLayoutParams();
        if (style == 0) {
            layoutParams.height = ShanCommonUtil.getScreenHeith() * 2 / 3;
        } else {
            layoutParams.height = ShanCommonUtil.getScreenHeith() / 2;
        }
        root_ll.setLayoutParams(layoutParams);
    }


    /**
     * Caches the views from dialog_index_comment; pull-to-refresh is switched off, so only
     * load-more at the bottom fetches further pages.
     */
    private void initView() {
        video_reply_ll = findViewById(R.id.video_reply_ll);
        title_tv = findViewById(R.id.title_tv);
        answer_edt = findViewById(R.id.answer_edt);
        back_img = findViewById(R.id.back_img);
        ll_answer = findViewById(R.id.ll_answer);
        refreshLayout = findViewById(R.id.smallLabel);
        recyclerView = findViewById(R.id.recyclerView);
        back_view = findViewById(R.id.back_view);
        root_ll = findViewById(R.id.root_ll);

        //不支持上下拉刷新了
        refreshLayout.setEnableRefresh(false);
        // The back view and back_img share onClick, which dismisses the dialog.
        back_view.setOnClickListener(this);

    }

    /**
     * Collects touch events for fling speed; createVelocityTracker obtains it on demand and
     * recycleVelocityTracker releases it and sets it to null.
     */
    private VelocityTracker mVelocityTracker;
    //设置dialog 向下滑动消失
    private float yDown;
    /**
     * The move and down coordinates are overwritten on every ACTION_MOVE, so distanceX and
     * distanceY hold the change since the previous move event, not since the finger went down.
     */
    private float yMove;
    /**
     * Translation the panel is animated to on the current move, clamped to at least 0.
     */
    private float yMoveDistance;
    private float xDown;
    private float xMove;
    private int distanceX;
    private int distanceY;
    private boolean isOutSide = false;//是否在评论框外滑动
    /**
     * Current translationY of root_ll in pixels: 0 means the panel rests in place, and any
     * positive value means it has been dragged down that far.
     */
    private float yPosition = 0;

    /**
     * Whether the last drag move was faster than YSPEED_MIN; read on ACTION_UP to choose between
     * dismissing and springing back.
     */
    private boolean isSpeed = false;
    /**
     * Last vertical scroll step reported by the list's scroll listener.
     */
    private int scrollY;

    /**
     * Turns a downward drag on the panel into a translation of root_ll while the list sits at its
     * top. Touches that start in the top third of the screen are marked as outside and ignored
     * until they lift. On release the panel is dismissed after a fast fling or a drag past a third
     * of the screen height, and otherwise animates back to 0. Returning true during a drag keeps
     * the event from reaching the list, so the list does not scroll while the panel moves.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        createVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDown = event.getRawY();
                xDown = event.getRawX();

                // E.g. on a 1920-pixel screen a press above y = 640 counts as outside the panel.
                if (yDown < ShanCommonUtil.getScreenHeith() / 3) {
                    isOutSide = true;
                } else {
                    if (!isTop) {

                    } else {

                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isOutSide) {

                } else {
                    xMove = event.getRawX();
                    yMove = event.getRawY();
                    distanceY = (int) (yMove - yDown);
                    distanceX = (int) (xMove - xDown);
                    yDown = event.getRawY();
                    xDown = event.getRawX();

                    if (isTop) {
                        // A negative offset is snapped back to 0 and the event is left to the
                        // normal dispatch.
                        if (yPosition < 0) {
                            yPosition = 0;
                        } else {
                            // The panel is already dragged down, so moves in either direction
                            // change the offset, and an upward move can shrink it only down to 0.
                            if (yPosition != 0) {
                                yMoveDistance = yPosition + distanceY;
                                if (yMoveDistance < 0) {
                                    yMoveDistance = 0;
                                }
                                // A 50 ms animation from the old to the new offset keeps the panel
                                // following the finger without visible jumps between move events.
                                ObjectAnimator mAnimator = ObjectAnimator.ofFloat(root_ll, "translationY", yPosition, yMoveDistance);
                                mAnimator.setDuration(50);
                                AnimatorSet mAnimatorSet = new AnimatorSet();
                                mAnimatorSet.play(mAnimator);
                                mAnimatorSet.start();
                                int scrollVelocity = getScrollVelocity();
                                if (scrollVelocity > YSPEED_MIN) {
                                    isSpeed = true;
                                } else {
                                    isSpeed = false;
                                }
                                yPosition = yMoveDistance;
                                // The drag consumes the event, so the list underneath does not
                                // also scroll.
                                return true;
                            } else {
                                // At rest, an upward move is not a drag, so it falls through to
                                // normal dispatch and scrolls the list.
                                if (distanceY < 0) {
                                    break;
                                }
                                // E.g. a press at y = 1000 followed by a move to 1030 gives
                                // distanceY 30, moving the panel from 0 to 30 pixels down.
                                yMoveDistance = yPosition + distanceY;
                                //设置移动属性
                                if (yMoveDistance < 0) {
                                    yMoveDistance = 0;
                                }
                                ObjectAnimator mAnimator = ObjectAnimator.ofFloat(root_ll, "translationY", yPosition, yMoveDistance);
                                mAnimator.setDuration(50);
                                AnimatorSet mAnimatorSet = new AnimatorSet();
                                mAnimatorSet.play(mAnimator);
                                mAnimatorSet.start();
                                int scrollVelocity = getScrollVelocity();
                                if (scrollVelocity > YSPEED_MIN) {
                                    isSpeed = true;
                                } else {
                                    isSpeed = false;
                                }
                                yPosition = yMoveDistance;
                                return true;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isOutSide) {
                    isOutSide = false;
                } else {
                    if (isTop) {
                        // The tracker is released here and obtained again by createVelocityTracker
                        // on the next touch event.
                        recycleVelocityTracker();
                        if (yPosition <= 0) {
                            yPosition = 0;
                        } else {
                            if (!isSpeed) {
                                // E.g. on a 1920-pixel screen a slow release at an offset of 700
                                // passes 640 and dismisses, while an offset of 300 animates back
                                // to 0 over 200 ms.
                                if (yPosition > ShanCommonUtil.getScreenHeith() / 3) {
                                    dismiss();
                                } else {
                                    ObjectAnimator mAnimator = ObjectAnimator.ofFloat(root_ll, "translationY", yPosition, 0);
                                    mAnimator.setDuration(200);
                                    AnimatorSet mAnimatorSet = new AnimatorSet();
                                    mAnimatorSet.play(mAnimator);
                                    mAnimatorSet.start();
                                    yPosition = 0;
                                }
                                return true;
                            } else {
                                // A fast drag dismisses regardless of how far the panel was moved.
                                dismiss();
                            }

                        }
                    } else {

                    }
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Speed of the tracked drag in pixels per second, since the units argument is 1000 ms; the
     * absolute value is returned, so upward and downward speed compare alike. It is only called
     * after createVelocityTracker has run for the same event, so the tracker exists.
     */
    private int getScrollVelocity() {
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getYVelocity();
        return (Math.abs(velocity));
    }

    /**
     * 创建滑动速度检测对象
     */
    private void createVelocityTracker(MotionEvent event) {
        // Obtains a tracker on the first event after a recycle, then feeds it every event,
        // including down and up.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * 回收滑动速度对象
     */
    private void recycleVelocityTracker() {
        // Setting the field to null after recycling makes the next createVelocityTracker obtain a
        // new tracker instead of reusing the released one.
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * Builds the vertical comment list, the scroll listener that keeps isTop, the main row adapter
     * with its nested reply adapters, and the tap and long-press handlers on comments.
     */
    private void initRecyclerView() {
        LinearLayoutManager basicLayoutManager = new LinearLayoutManager(mContext);
        basicLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(basicLayoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are switched off just before this, so the frequent notifyItemChanged
        // calls for likes and replies redraw a row in place without a cross-fade.
        recyclerView.setFocusableInTouchMode(false);

        // Keeps a running sum of scroll steps; isTop is true only when the sum returns to exactly
        // 0, e.g. after scrolling down 120 pixels and back up 120 pixels.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalDy = 0;


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY = dy;
                totalDy += dy;
                if (totalDy == 0) {
                    isTop = true;
                } else {
                    isTop = false;
                }
            }
        });

        // Binds one top-level comment per row: text, nickname, avatar, like count, time and the
        // nested replies, plus the like, look-more and avatar handlers.
        mAdapter = new BaseQuickAdapter<VideoTextCommentBean, BaseViewHolder>(R.layout.item_index_comment) {

            @Override
            protected void convert(BaseViewHolder helper, VideoTextCommentBean item) {
                ((TextView) helper.getView(R.id.content_tv)).setText(item.getContent());

                // setReplyView runs first because it assigns the look_more_ll field that the
                // look-more listener below is attached to.
                setReplyView(item, helper);
                helper.setText(R.id.nick_tv, item.getNickName());
                ImageView headIv = helper.getView(R.id.head_iv);
                ImageView likeIv = helper.getView(R.id.item_like_iv);
                ShanImageLoader.headWith(mContext, item.getAvatar(), headIv);
                helper.setText(R.id.item_like_tv, item.getCommentPraiseNum());
                helper.setText(R.id.item_time_tv, CommenUtils.toDate(item.getCreateTime()));

                // A praise status of "0" shows the not-liked icon; any other value shows the liked
                // icon.
                if (TextUtils.equals("0", item.getPraiseStatus())) {
                    likeIv.setImageResource(R.drawable.index_home_like);
                } else {
                    likeIv.setImageResource(R.drawable.index_home_liked);
                }
                helper.getView(R.id.item_like_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Liking is refused for the signed-in user's own comments, which get a
                        // toast instead.
                        if (!item.getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                            // Parses the displayed like count; a value that is not a number throws
                            // NumberFormatException here.
                            int likeNum = Integer.valueOf(item.getCommentPraiseNum());
                            /**
                             * 已点赞
                             */
                            String status = "1";
                            if (TextUtils.equals(item.getPraiseStatus(), "1")) {
                                getPresenter().cancelPraiseComment(Message.obtain(IndexCommentDialog.this, "msg"), videoBean.getUserId(), videoBean.getCover()
                                        , videoBean.getPlayUrl(), videoBean.getId(), helper.getAdapterPosition(), item.getId());
                                // The count and status are updated on screen right after the
                                // request is sent, without waiting for its result, e.g. a liked
                                // comment showing 5 drops to 4 with status "0".
                                likeNum -= 1;
                                status = "0";
                            } else {
                                getPresenter().praiseComment(Message.obtain(IndexCommentDialog.this, "msg"), videoBean.getUserId(), videoBean.getCover()
                                        , videoBean.getPlayUrl(), videoBean.getId(), helper.getAdapterPosition(), item.getId());
                                likeNum += 1;
                            }
                            // Keeps the shown count from going below 0.
                            if (likeNum < 1) {
                                likeNum = 0;
                            }
                            mAdapter.getItem(helper.getAdapterPosition()).setPraiseStatus(status);
                            mAdapter.getItem(helper.getAdapterPosition()).setCommentPraiseNum(likeNum + "");
                            // This is the row adapter's own notifyItemChanged, so only this
                            // comment row is rebound with the new count and icon.
                            notifyItemChanged(helper.getAdapterPosition());
                        } else {
                            ShanToastUtil.TextToast(mContext, "不能给自己的评论点赞");
                        }
                    }
                });
                // Footer tap with three outcomes: if the row is collapsed it is only expanded,
                // showing the replies already loaded; if it is expanded and showMore is set, the
                // next page of 10 replies is fetched; otherwise the row is collapsed and its
                // replies are reloaded from page 1.
                look_more_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.showTenData) {
                            item.showTenData = true;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            if (item.showMore) {
                                // Fetches page replyPage with page size "10"; handleMessage case 5
                                // appends the result to this row's reply list.
                                getPresenter().replyList(Message.obtain(IndexCommentDialog.this, "msg"), item.getReplyPage() + "", "10", item.getId(), helper.getAdapterPosition());
                            } else {
                                // The row is reset through the mirror list by adapter position,
                                // relying on it being aligned with mAdapter; replyPage is set to 2
                                // because page 1 is requested right after.
                                videoTextCommentBeanList.get(helper.getAdapterPosition()).showMore = false;
                                videoTextCommentBeanList.get(helper.getAdapterPosition()).showTenData = false;
                                videoTextCommentBeanList.get(helper.getAdapterPosition()).getReplyList().clear();
                                videoTextCommentBeanList.get(helper.getAdapterPosition()).setReplyPage(2);
                                getPresenter().replyList(Message.obtain(IndexCommentDialog.this, "msg"), 1 + "", "10", item.getId(), helper.getAdapterPosition());
                            }
                        }

                    }
                });
                headIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onHeaderClick != null) {
                            onHeaderClick.headerClick(item.getUserId());
                        }
                    }
                });
            }

            // Sets the footer text, icon and visibility and the item's showMore and replyPage from
            // its reply count, then builds a fresh nested adapter and chooses which replies it
            // shows from showTenData.
            private void setReplyView(VideoTextCommentBean item, BaseViewHolder helper) {
                ConstraintLayout reply_ll = helper.getView(R.id.reply_ll);
                // The look_more_ll field and the local variable of the same name declared below
                // hold the same footer view of this row.
                look_more_ll = helper.getView(R.id.look_more_ll);

                reply_list_ll = helper.getView(R.id.reply_list_ll);
                reply_list_ll.setFocusableInTouchMode(false);


                LinearLayout look_more_ll = helper.getView(R.id.look_more_ll);
                comment_dialog_more_tv = helper.getView(R.id.comment_dialog_more_tv);
                look_more_iv = helper.getView(R.id.look_more_iv);

                // A comment with no replies hides the whole reply block and clears showMore.
                if (item.getReplyList().size() > 0) {
                    reply_ll.setVisibility(View.VISIBLE);

                    // Up to 10 replies: 3 to 9 means everything is loaded, so showMore is false
                    // and the footer only expands; 1 or 2 hide the footer; exactly 10 may be
                    // followed by more, so showMore is set and the next fetch asks for page 2.
                    if (item.getReplyList().size() <= 10) {
                        if (item.getReplyList().size() > 2 && item.getReplyList().size() < 10) {
                            comment_dialog_more_tv.setText("展开全部回复");
                            look_more_iv.setImageResource(R.drawable.triangle);
                            look_more_ll.setVisibility(View.VISIBLE);
                            item.showMore = false;
                            item.replyPage = 2;
                        } else if (item.getReplyList().size() > 0 && item.getReplyList().size() <= 2) {
                            item.showMore = false;
                            item.replyPage = 2;
                            look_more_ll.setVisibility(View.GONE);
                        } else {
                            comment_dialog_more_tv.setText("展开全部回复");
                            look_more_iv.setImageResource(R.drawable.triangle);
                            look_more_ll.setVisibility(View.VISIBLE);
                            item.showMore = true;
                            item.replyPage = 2;
                        }
                    } else {
                        // Past 10 replies, a count below replyPage * 10 means the last page came
                        // back short, so everything is loaded and the footer offers collapse. E.g.
                        // 15 replies with replyPage 2 gives 15 < 20. With 20 replies and replyPage
                        // 2 the count equals 20, so another page is expected and replyPage becomes
                        // 3. A later bind with 20 replies, replyPage 3 and showMore still set keeps
                        // offering that page.
                        if (item.getReplyList().size() < item.getReplyPage() * 10 && !(item.showMore && item.getReplyList().size() == (item.getReplyPage() - 1) * 10)) {
                            look_more_iv.setImageResource(R.drawable.hide_comment);
                            look_more_ll.setVisibility(View.VISIBLE);
                            comment_dialog_more_tv.setText("收起");
                            item.showMore = false;
                        } else {
                            // E.g. 20 replies with replyPage 2 fill exactly two pages, so another
                            // page is expected and replyPage becomes 3.
                            if (item.getReplyList().size() == item.getReplyPage() * 10) {
                                comment_dialog_more_tv.setText("展开全部回复");
                                look_more_iv.setImageResource(R.drawable.triangle);
                                look_more_ll.setVisibility(View.VISIBLE);
                                item.showMore = true;
                                item.setReplyPage(item.getReplyPage() + 1);
                            } else {
                                comment_dialog_more_tv.setText("展开全部回复");
                                look_more_iv.setImageResource(R.drawable.triangle);
                                look_more_ll.setVisibility(View.VISIBLE);
                                item.showMore = true;
                                // Any other count rounds the next page up from the count, e.g. 25
                                // replies with replyPage 2 fail 25 < 20 and set replyPage to 25 /
                                // 10 + 1 = 3.
                                item.setReplyPage(item.getReplyList().size() / 10 + 1);
                            }
                        }
                    }
                } else {
                    item.showMore = false;
                    reply_ll.setVisibility(View.GONE);
                }


                // Each bind gives the nested list its own new vertical layout manager.
                LinearLayoutManager basicLayoutManager1 = new LinearLayoutManager(mContext);
                basicLayoutManager1.setOrientation(RecyclerView.VERTICAL);
                reply_list_ll.setLayoutManager(basicLayoutManager1);

                // A new nested adapter is created on each bind with an empty list and receives its
                // data from the showTenData checks below.
                replyAdapter = new BaseQuickAdapter<VideoTextCommentBean.ReplyListBean, BaseViewHolder>(R.layout.item_replylist, new ArrayList<VideoTextCommentBean.ReplyListBean>()) {

                    @Override
                    protected void convert(BaseViewHolder holder, final VideoTextCommentBean.ReplyListBean replyListBean) {

                        TextView tv_sent = holder.getView(R.id.tv_text);
                        // Without a target nickname the line reads "author: text"; with one it
                        // reads "author回复target: text".
                        if (TextUtils.isEmpty(replyListBean.getCommentUserNickName())) {
                            tv_sent.setText(replyListBean.getReplyUserNickName() + ": " + replyListBean.getReplyContent());
                        } else {
                            tv_sent.setText(replyListBean.getReplyUserNickName()
                                    + "回复" + replyListBean.getCommentUserNickName() + ": " + replyListBean.getReplyContent());
                        }
                        tv_sent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping another user's reply opens a reply-to-reply input
                                // (inputType 2) aimed at that reply's author; tapping one's own
                                // reply does nothing.
                                if (!TextUtils.equals(replyListBean.getReplyUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                                    inputType = 2;
                                    currentCommentBean = item;
                                    currentReplyBean = replyListBean;
                                    // The row's adapter position is passed as pos and goes to the
                                    // presenter together with the reply.
                                    showInputMsgDialog(commentString + replyListBean.getReplyUserNickName() + ":", 1, helper.getAdapterPosition());

                                }
                            }
                        });

                        tv_sent.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Long-press menu choice: the reply's author gets copy and delete,
                                // the video's owner also gets copy and delete for others' replies,
                                // and everyone else gets copy only.
                                if (TextUtils.equals(replyListBean.getReplyUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                                    // scanForActivity walks ContextWrapper base contexts until it
                                    // reaches an Activity; mContext is already an Activity, so it
                                    // is returned as is.
                                    new EasyBottomDialog(scanForActivity(mContext))
                                            .setCommonRV()
                                            .setCommonTitleItems(selfMenuItems)
                                            .setCommonItemClickListener(new EasyBottomDialog.onDialogItemListener() {
                                                @Override
                                                public boolean onDialogItemEvent(EasyBottomDialog dialog, BaseQuickAdapter adapter, View view, int which) {
                                                    switch (which) {
                                                        case 0:
                                                            ((ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE)).setText(replyListBean.getReplyContent());
                                                            ShanToastUtil.TextToast(getContext(), "复制成功");
                                                            break;
                                                        case 1:
                                                            // Deletes by reply object and row position;
                                                            // handleMessage case 6 removes the reply from that
                                                            // row when the result comes back.
                                                            getPresenter().deleteReply(Message.obtain(IndexCommentDialog.this, "msg"), replyListBean, helper.getAdapterPosition(), videoBean.getId(),"0");
                                                            break;
                                                        case 2:

                                                            break;
                                                    }
                                                    return false;
                                                }
                                            }).show();
                                } else {
                                    if (TextUtils.equals(videoBean.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                                        new EasyBottomDialog(scanForActivity(mContext))
                                                .setCommonRV()
                                                .setCommonTitleItems(menuItems)
                                                .setCommonItemClickListener(new EasyBottomDialog.onDialogItemListener() {
                                                    @Override
                                                    public boolean onDialogItemEvent(EasyBottomDialog dialog, BaseQuickAdapter adapter, View view, int which) {
                                                        switch (which) {
                                                            case 0:
                                                                ((ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE)).setText(replyListBean.getReplyContent());
                                                                ShanToastUtil.TextToast(getContext(), "复制成功");
                                                                break;
                                                            case 1:
                                                                getPresenter().deleteReply(Message.obtain(IndexCommentDialog.this, "msg"), replyListBean, helper.getAdapterPosition(), videoBean.getId(),"0");
                                                                break;
                                                            case 2:

                                                                break;
                                                        }
                                                        return false;
                                                    }
                                                }).show();
                                    } else {
                                        new EasyBottomDialog(scanForActivity(mContext))
                                                .setCommonRV()
                                                .setCommonTitleItems(otherMenuItems)
                                                .setCommonItemClickListener(new EasyBottomDialog.onDialogItemListener() {
                                                    @Override
                                                    public boolean onDialogItemEvent(EasyBottomDialog dialog, BaseQuickAdapter adapter, View view, int which) {
                                                        switch (which) {
                                                            case 0:
                                                                ((ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE)).setText(replyListBean.getReplyContent());
                                                                ShanToastUtil.TextToast(getContext(), "复制成功");
                                                                break;
                                                            case 1:

                                                                break;
                                                        }
                                                        return false;
                                                    }
                                                }).show();
                                    }
                                }
                                return false;
                            }
                        });
                    }
                };


                // Collapsed row (showTenData false). With more than two replies, the branch below
                // shows the full list with a collapse footer when the count is over 10 and
                // divisible by replyPage - 1, e.g. 20 replies with replyPage 3 give 20 % 2 == 0;
                // otherwise only the first two replies are shown with an expand footer, e.g. 5
                // replies.
                if (!item.showTenData) {
                    if (item.getReplyList().size() > 2) {
                        if (item.getReplyList().size() % (item.replyPage - 1) == 0 && item.getReplyList().size() > 10) {
                            look_more_iv.setImageResource(R.drawable.hide_comment);
                            look_more_ll.setVisibility(View.VISIBLE);
                            comment_dialog_more_tv.setText("收起");
                            item.showMore = false;
                            replyAdapter.setNewData(item.getReplyList());
                        } else {
                            // The first two replies are copied into a new list, so the nested
                            // adapter does not hold a view backed by the item's own reply list.
                            replyAdapter.setNewData(new ArrayList<>(item.getReplyList().subList(0, 2)));
                            comment_dialog_more_tv.setText("展开全部回复");
                            look_more_iv.setImageResource(R.drawable.triangle);
                            look_more_ll.setVisibility(View.VISIBLE);
                        }
                    } else if (item.getReplyList().size() == 1) {
                        // One or two replies are shown in full through a copied sublist and need
                        // no footer.
                        replyAdapter.setNewData(new ArrayList<>(item.getReplyList().subList(0, 1)));
                    } else if (item.getReplyList().size() == 2) {
                        replyAdapter.setNewData(new ArrayList<>(item.getReplyList().subList(0, 2)));
                    } else if (item.getReplyList().size() == 0) {
                        // With no replies, showMore is cleared and the footer hidden.
                        item.showMore = false;
                        look_more_ll.setVisibility(View.GONE);
                    }
                } else {
                    // Expanded row: the nested adapter is given the item's own reply list, and
                    // with 3 to 9 replies the footer switches to collapse because nothing more is
                    // left to fetch.
                    replyAdapter.setNewData(item.getReplyList());
                    if (item.getReplyList().size() > 2 && item.getReplyList().size() < 10) {
                        look_more_iv.setImageResource(R.drawable.hide_comment);
                        look_more_ll.setVisibility(View.VISIBLE);
                        comment_dialog_more_tv.setText("收起");
                        item.showMore = false;
                    }
                }


                // The nested adapter is attached only after its data is set above.
                reply_list_ll.setAdapter(replyAdapter);
                replyAdapter.notifyItemChanged(helper.getAdapterPosition());


            }
        };
        // Long-pressing a comment is ignored while the panel is dragged away from rest. The menu
        // depends on who is pressing: the comment's author or the video's owner gets copy and
        // delete, everyone else gets copy only.
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (yPosition != 0) {
                    return false;
                }
                // The comment's author is compared with the signed-in user before the video owner
                // is, so an owner pressing their own comment gets the author menu.
                if (TextUtils.equals(mAdapter.getItem(position).getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                    new EasyBottomDialog(mContext)
                            .setCommonRV()
                            .setCommonTitleItems(selfMenuItems)
                            .setCommonItemClickListener(new EasyBottomDialog.onDialogItemListener() {
                                @Override
                                public boolean onDialogItemEvent(EasyBottomDialog dialog, BaseQuickAdapter adapter, View view, int which) {
                                    switch (which) {
                                        case 0:
                                            ((ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE)).setText(mAdapter.getItem(position).getContent());
                                            ShanToastUtil.TextToast(getContext(), "复制成功");
                                            break;
                                        case 1:
                                            try {
                                                if (mAdapter != null) {
                                                    // Deletes by comment id and position; the result is
                                                    // handled by handleMessage case 9, which falls back
                                                    // to an id search if the position has moved.
                                                    getPresenter().deleteComment(Message.obtain(IndexCommentDialog.this, "msg"), mAdapter.getItem(position).getId(), position, videoBean.getId(), "1");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                    }
                                    return false;
                                }
                            }).show();
                } else if (TextUtils.equals(videoBean.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                    new EasyBottomDialog(mContext)
                            .setCommonRV()
                            .setCommonTitleItems(menuItems)
                            .setCommonItemClickListener(new EasyBottomDialog.onDialogItemListener() {
                                @Override
                                public boolean onDialogItemEvent(EasyBottomDialog dialog, BaseQuickAdapter adapter, View view, int which) {
                                    switch (which) {
                                        case 0:
                                            ((ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE)).setText(mAdapter.getItem(position).getContent());
                                            ShanToastUtil.TextToast(getContext(), "复制成功");
                                            break;
                                        case 1:
                                            try {
                                                if (mAdapter != null) {
                                                    getPresenter().deleteComment(Message.obtain(IndexCommentDialog.this, "msg"), mAdapter.getItem(position).getId(), position, videoBean.getId(), "1");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                    }
                                    return false;
                                }
                            }).show();
                } else {
                    new EasyBottomDialog(mContext)
                            .setCommonRV()
                            .setCommonTitleItems(otherMenuItems)
                            .setCommonItemClickListener(new EasyBottomDialog.onDialogItemListener() {
                                @Override
                                public boolean onDialogItemEvent(EasyBottomDialog dialog, BaseQuickAdapter adapter, View view, int which) {
                                    switch (which) {
                                        case 0:
                                            ((ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE)).setText(mAdapter.getItem(position).getContent());
                                            ShanToastUtil.TextToast(getContext(), "复制成功");
                                            break;
                                        case 1:

                                            // Index 1 of otherMenuItems is the cancel entry, so
                                            // nothing happens here.
                                            break;
                                    }
                                    return false;
                                }
                            }).show();
                }
                return false;
            }
        });
        // Tapping another user's comment opens a reply input (inputType 1) aimed at it; tapping
        // one's own comment does nothing.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!TextUtils.equals(mAdapter.getItem(position).getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                    currentCommentBean = mAdapter.getItem(position);
                    inputType = 1;
                    showInputMsgDialog(commentString + mAdapter.getItem(position).getNickName() + ":", 1, position);
                }
            }
        });

        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Wires the back button, load-more paging and the fake input field that opens the comment
     * InputDialog.
     */
    private void initListener() {
        back_img.setOnClickListener(this);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more appends rather than replaces, unless paging was reset to page 1.
                // page has already been advanced by addData.
                isRefresh = page == 1;
                // Requests the current page of 20; the result goes through handleMessage case 0,
                // whose isRefresh check decides between replacing and appending.
                getPresenter().videoTextCommentList(Message.obtain(IndexCommentDialog.this, "msg"), page + "", "20", videoBean.getId(),commentId);
            }
        });
        // The read-only input field only opens the real InputDialog, for a new top-level comment
        // (inputType 0).
        answer_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputType = 0;
                showInputMsgDialog("快来说点什么吧…", 1, 0);
            }
        });
    }


    /**
     * Network failure: closes the loading dialog, shows a toast and puts a no-network view in the
     * list; its retry restarts from page 1 with isRefresh set, but only if the network is
     * available again.
     */
    public void showNoHTTP() {
        LoadingDialogUtil.cancel();
        ShanToastUtil.TextToast(R.string.net_not_goode);
        mAdapter.setEmptyView(new NoNetworkView(mContext, new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(mContext)) {
                    isRefresh = true;
                    page = 1;
                    getPresenter().videoTextCommentList(Message.obtain(IndexCommentDialog.this, "msg"), page + "", "20", videoBean.getId(),commentId);
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));
    }

    /**
     * Opens a new InputDialog each time. The submit listener reads inputType and the current
     * comment and reply beans when the text is sent, so callers set them before calling. Empty or
     * whitespace-only text is rejected with a toast. Nothing happens when mContext is null.
     */
    private void showInputMsgDialog(String hitString, int maxLine, int pos) {
        if (mContext == null) {
            return;
        }
        inputDialog = new InputDialog(mContext, hitString, maxLine, new InputDialog.OnInputListener() {
            @Override
            public void onInputEvent(String msg) {
                if (TextUtils.isEmpty(msg) || RegularUtils.checkBlankSpace(msg)) {
                    ShanToastUtil.TextToast(mContext, "输入内容不能为空");
                    return;
                }
                switch (inputType) {
                    case 0:

                        // New comment: a local bean is filled with the signed-in user's avatar,
                        // name and id, 0 likes, status "0" and an empty reply list, and handed to
                        // the presenter with the text; the result goes to handleMessage case 1,
                        // and addNumByTypeNew is sent for the "comment" type.
                        VideoTextCommentBean commentInfo = new VideoTextCommentBean();
                        commentInfo.setAvatar(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar());
                        commentInfo.setCommentPraiseNum("0");
                        commentInfo.setContent(msg);
                        commentInfo.setCreateTime(System.currentTimeMillis());
                        commentInfo.setNickName(LoginUserInfoUtil.getLoginUserInfoBean().getName());
                        commentInfo.setUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                        commentInfo.setPraiseStatus("0");
                        commentInfo.setReplyList(new ArrayList<>());
                        getPresenter().videoTextComment(Message.obtain(IndexCommentDialog.this, "msg"), videoBean.getId(), msg, commentInfo);
                        // mPresenter is non-null here because getPresenter on the previous
                        // statement created it if needed.
                        mPresenter.addNumByTypeNew(Message.obtain(IndexCommentDialog.this, "msg"), "comment", videoBean.getId());
                        break;
                    case 1:
                        // Reply to a top-level comment: the target fields hold the comment's
                        // author and the reply fields hold the signed-in user; the result goes to
                        // handleMessage case 2.
                        VideoTextCommentBean.ReplyListBean replyListBean = new VideoTextCommentBean.ReplyListBean();
                        replyListBean.setCommentUserAvatar(currentCommentBean.getAvatar());
                        replyListBean.setCommentUserId(currentCommentBean.getUserId());
                        replyListBean.setCommentUserNickName(currentCommentBean.getNickName());
                        replyListBean.setCreateTime(System.currentTimeMillis() + "");
                        replyListBean.setReplyContent(msg);
                        replyListBean.setReplyUserAvatar(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar());
                        replyListBean.setReplyUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                        replyListBean.setReplyUserNickName(LoginUserInfoUtil.getLoginUserInfoBean().getName());
                        getPresenter().videoTextReply(Message.obtain(IndexCommentDialog.this, "msg"), videoBean.getId(), currentCommentBean.getId(),
                                msg, replyListBean.getCommentUserId(), replyListBean, pos);
                        break;
                    case 2:
                        // Reply to a reply: the target fields hold that reply's author, while the
                        // parent comment id still comes from currentCommentBean, so the new reply
                        // joins the same comment's list.
                        VideoTextCommentBean.ReplyListBean replyListBean1 = new VideoTextCommentBean.ReplyListBean();
                        replyListBean1.setCommentUserAvatar(currentReplyBean.getReplyUserAvatar());
                        replyListBean1.setCommentUserId(currentReplyBean.getReplyUserId());
                        replyListBean1.setCommentUserNickName(currentReplyBean.getReplyUserNickName());
                        replyListBean1.setCreateTime(System.currentTimeMillis() + "");
                        replyListBean1.setReplyContent(msg);
                        replyListBean1.setReplyUserAvatar(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar());
                        replyListBean1.setReplyUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                        replyListBean1.setReplyUserNickName(LoginUserInfoUtil.getLoginUserInfoBean().getName());
                        getPresenter().videoTextReply(Message.obtain(IndexCommentDialog.this, "msg"), videoBean.getId(), currentCommentBean.getId(),
                                msg, currentReplyBean.getReplyUserId(), replyListBean1, pos);
                        break;
                }
            }
        });

        inputDialog.show();
    }


    /**
     * back_img and back_view both close the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
            case R.id.back_view:
                dismiss();
                break;
        }
    }


    /**
     * True when the next comment page should replace the list and false when it should append; it
     * is set in setData, in onLoadMore and in the retry handler.
     */
    private boolean isRefresh = true;

    /**
     * Hands a page to ShanCommonUtil.setListData with a page size of 20, passing the refresh flag;
     * its callbacks set page to 2 after a refresh, advance it after a load-more, and install the
     * empty view when nothing is loaded.
     */
    public void addData(List<VideoTextCommentBean> list) {
        ShanCommonUtil.setListData(isRefresh, 20, mAdapter, list, refreshLayout, new ShanCommonUtil.OnNextPageListener() {
            @Override
            public void onLoadMoreEvent() {
                page++;
            }

            @Override
            public void onRefreshEvent() {
                page = 2;
            }

            @Override
            public void onEmptyEvent() {
                mAdapter.setEmptyView(new EmptyView(mContext, R.drawable.empty_index_comment, R.string.empty_index_comment_tip));
            }
        });
    }



    /**
     * Confirms a posted comment: the count string is parsed and increased by one, e.g. "12"
     * becomes "13", a VideoEvent is posted with the updated bean, and the comment goes to position
     * 0 in both the adapter and the mirror list so their indexes stay aligned.
     */
    public void commentComplete(VideoTextCommentBean data) {
        ShanToastUtil.TextToast(mContext, "评论成功");
        int commentSize = Integer.valueOf(videoBean.getCommentNum()) + 1;
        videoBean.setCommentNum(commentSize + "");
        EventBus.getDefault().post(new VideoEvent(getClass(), videoBean));
        title_tv.setText(commentSize + "条评论");
        mAdapter.addData(0, data);
        videoTextCommentBeanList.add(0, data);
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Finds the comment by id rather than by the position passed in, and appends the new reply
     * only when showMore is false, i.e. when that row has no further pages to fetch.
     */
    public void replyComplete(VideoTextCommentBean.ReplyListBean data, String currentId, int cuttentPos) {
        ShanToastUtil.TextToast(mContext, "回复成功");
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (TextUtils.equals(currentId, mAdapter.getData().get(i).getId())) {
                if (!mAdapter.getData().get(i).showMore) {
                    mAdapter.getData().get(i).getReplyList().add(data);
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Besides closing the dialog, destroys the presenter and clears the field, closes any open
     * InputDialog and unregisters from EventBus.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }

        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(mContext);
    }

    @Override
    public void hideLoading() {
        // Ends both the load-more and refresh indicators before closing the loading dialog.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String s) {
        ShanToastUtil.TextToast(s);
    }

    /**
     * Applies presenter results by msg.what: 0 comment page, 1 posted comment, 2 posted reply, 5
     * reply page, 6 deleted reply, 7 coupons, 8 comment price, and 9 deleted comment.
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 0: {
                List<VideoTextCommentBean> data = (List<VideoTextCommentBean>) msg.obj;
                // A refresh result empties both local lists before the new page is added.
                if (isRefresh) {
                    videoTextCommentBeanList.clear();
                    newList.clear();
                }
                if (data != null && !data.isEmpty()) {
                    try {
                        // deepCopy runs first, so if serialization throws, the page goes into
                        // neither local list, while the adapter below still receives it through
                        // addData.
                        newList.addAll(deepCopy(data));
                        videoTextCommentBeanList.addAll(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // addData advances page, so the page == 2 check below holds right after a
                // first-page load.
                addData(data);

                // Auto-reply: when the dialog was opened with a comment id, the first page is
                // loaded and the first comment is someone else's, the reply input opens aimed at
                // that comment.
                if (!TextUtils.isEmpty(commentId) && page == 2) {
                    if (!TextUtils.equals(videoTextCommentBeanList.get(0).getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                        currentCommentBean = videoTextCommentBeanList.get(0);
                        inputType = 1;
                        showInputMsgDialog(commentString + videoTextCommentBeanList.get(0).getNickName() + ":", 1, 0);
                    }
                }
                break;
            }
            case 1: {
                VideoTextCommentBean data = (VideoTextCommentBean) msg.obj;
                commentComplete(data);
                break;
            }
            case 2: {
                // msg.str carries the parent comment's id, which replyComplete uses to find the
                // row.
                VideoTextCommentBean.ReplyListBean data = (VideoTextCommentBean.ReplyListBean) msg.obj;
                replyComplete(data, msg.str, msg.arg1);
                break;
            }
            case 5: {//回复列表数据
                List<VideoTextCommentBean.ReplyListBean> data = (List<VideoTextCommentBean.ReplyListBean>) msg.obj;
                int cuttentPos = msg.arg1;
                String commentId = msg.str;
                // The page size sets showMore: 1 to 9 replies mean the last page arrived; 0 also
                // collapses the row; exactly 10 means more may follow; any larger count leaves
                // showMore unchanged.
                if (data.size() > 0 && data.size() < 10) {
                    videoTextCommentBeanList.get(cuttentPos).showMore = false;
                } else if (data.size() == 0) {
                    videoTextCommentBeanList.get(cuttentPos).showMore = false;
                    videoTextCommentBeanList.get(cuttentPos).showTenData = false;
                } else {
                    if (data.size() == 10) {
                        videoTextCommentBeanList.get(cuttentPos).showMore = true;
                    }
                }
                // The position is trusted only if it is still in range and still holds the same
                // comment id; otherwise rows have shifted (e.g. a new comment was inserted at 0)
                // and the loop below searches by id.
                if (cuttentPos < mAdapter.getData().size() && TextUtils.equals(mAdapter.getItem(cuttentPos).getId(), commentId)) {
                    videoTextCommentBeanList.get(cuttentPos).getReplyList().addAll(data);
                    // The adapter gets a new list holding the same beans as the mirror list, so
                    // later removals from the adapter's list do not change the mirror.
                    mAdapter.setNewData(new ArrayList<>(videoTextCommentBeanList));
                    mAdapter.notifyItemChanged(cuttentPos);
                } else {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (TextUtils.equals(mAdapter.getItem(i).getId(), commentId)) {
                            videoTextCommentBeanList.get(i).getReplyList().addAll(data);
                            mAdapter.setNewData(new ArrayList<>(videoTextCommentBeanList));
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                }

                break;
            }
            // Removes the deleted reply from the comment row at the reported position by matching
            // ids, then rebinds that row; any exception is printed and logged.
            case 6: {
                int position = msg.arg1;
                replyListBean2 = (VideoTextCommentBean.ReplyListBean) msg.obj;
                try {
                    // 做删除操作
                    if (mAdapter != null) {
                        for (int i = 0; i < mAdapter.getItem(position).getReplyList().size(); i++) {
                            if (TextUtils.equals(mAdapter.getItem(position).getReplyList().get(i).getId(), replyListBean2.getId())) {
                                mAdapter.getItem(position).getReplyList().remove(replyListBean2);
                                mAdapter.notifyItemChanged(position);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShanLogUtil.e("delete===>", e.toString());
                }
                break;
            }
            case 7: {
                // Stores the coupon list, then requests the comment price for the video owner;
                // case 8 shows the price dialog when it arrives.
                couponList = (List<CouponBean>) msg.obj;
                getPresenter().getVideoCommentSun(Message.obtain(IndexCommentDialog.this, "msg"),videoBean.getUserId());
                break;
            }
            case 8: {//视频评论阳光值
                VideoCommentSunBean sunBean = (VideoCommentSunBean) msg.obj;
                int count = 0;
                // Adds up the coupon counts, e.g. counts "2" and "3" give 5 tickets to show in the
                // dialog.
                for (int i = 0; i < couponList.size(); i++) {
                    count = count + Integer.valueOf(couponList.get(i).getCount());
                }

                CommonCouponDialog.getInstance(mContext)
                        .setStyle(2)
                        .setTicketCount(count)
                        .setSpannablePic("视频评论每次需支付" + sunBean.getCommentSun() + "   ，是否继续？", 13)
                        .IsSpannable(true)
                        .touchCancel(false)
                        .setPositiveButton("确认", new CommonCouponDialog.OnPositiveClickListener() {
                            @Override
                            public boolean onPositiveEvent(Dialog dialog, boolean isUseTicket, View view) {
                                // Confirming sets shared ShanConstants values describing the paid
                                // comment (coupon choice, video id and owner id) and then requests
                                // the recording permissions.
                                ShanConstants.RECORD_VIDEO_TYPE = 1;

                                if (isUseTicket) {//使用优惠券
                                    // Using a ticket takes the ids of the first coupon in the
                                    // list.
                                    ShanConstants.VIDEO_COMMENT_USE_COUPON_ID = couponList.get(0).getCouponsId();
                                    ShanConstants.VIDEO_COMMENT_USE_ID = couponList.get(0).getId();
                                    ShanConstants.VIDEO_COMMENT_USE_COUPON = "1";
                                    ShanConstants.VIDEO_COMMENT_LINKID = videoBean.getId();
                                    ShanConstants.VIDEO_COMMENT_USER_ID=videoBean.getUserId();
                                    needRecordPermission();
                                } else {//不使用优惠券
                                    ShanConstants.VIDEO_COMMENT_USE_COUPON_ID = "";
                                    // Without a ticket the balance must cover the price, e.g. a
                                    // balance of 5 against a price of 10 only shows a toast and
                                    // sets nothing further.
                                    if (sunBean.getBalance() < sunBean.getCommentSun()) {
                                        ShanToastUtil.TextToast(mContext, "阳光值不足！请您充值！");
                                    } else {
                                        ShanConstants.VIDEO_COMMENT_USE_COUPON = "0";
                                        ShanConstants.VIDEO_COMMENT_LINKID = videoBean.getId();
                                        ShanConstants.VIDEO_COMMENT_USER_ID=videoBean.getUserId();
                                        needRecordPermission();
                                    }
                                }
                                return false;
                            }
                        })
                        .setNegativeButton("取消", new CommonCouponDialog.OnNegativeClickListener() {
                            @Override
                            public boolean onNegativeEvent(Dialog dialog, View view) {
                                return false;
                            }
                        }).create().show();

                break;
            }
            case 9: {//删除评论：视频文字

                int position = msg.arg1;
                String commentId = msg.str;

                // Same position-then-id check as for replies. The comment count is lowered by one,
                // e.g. "1" becomes "0"; if the result would be negative, the title shows 0 while
                // the stored count and the VideoEvent are left unchanged. The bean is removed from
                // the mirror list by object and from the adapter by index.
                if (position < mAdapter.getData().size() && TextUtils.equals(commentId, mAdapter.getItem(position).getId())) {
                    int commentNumSub = Integer.valueOf(videoBean.getCommentNum()) - 1;
                    if (commentNumSub >= 0) {
                        videoBean.setCommentNum(commentNumSub + "");
                        EventBus.getDefault().post(new VideoEvent(-1, videoBean));
                        title_tv.setText(commentNumSub + "条评论");
                    } else {
                        title_tv.setText("0条评论");
                    }
                    videoTextCommentBeanList.remove(mAdapter.getItem(position));
                    mAdapter.getData().remove(position);
                    mAdapter.notifyItemRemoved(position);
                } else {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (TextUtils.equals(commentId, mAdapter.getItem(i).getId())) {
                            int commentNumSub = Integer.valueOf(videoBean.getCommentNum()) - 1;
                            if (commentNumSub >= 0) {
                                videoBean.setCommentNum(commentNumSub + "");
                                EventBus.getDefault().post(new VideoEvent(-1, videoBean));
                                title_tv.setText(commentNumSub + "条评论");
                            } else {
                                title_tv.setText("0条评论");
                            }
                            videoTextCommentBeanList.remove(mAdapter.getItem(i));
                            mAdapter.getData().remove(i);
                            mAdapter.notifyItemRemoved(i);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Only when VIDEO_UPLOADING is 0 are the storage, camera, phone-state, notification-policy and
     * audio permissions requested; RxPermissions emits true only when all of them are granted, and
     * then RECORD_VIDEO_TYPE is set to 1 and PAIKE_TYPE cleared. Otherwise a toast asks the user
     * to finish the current upload first.
     */
    private void needRecordPermission() {
        if (ShanConstants.VIDEO_UPLOADING == 0) {
            RxPermissions rxPermissions = new RxPermissions(mContext);
            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_NOTIFICATION_POLICY,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                ShanConstants.RECORD_VIDEO_TYPE = 1;
                                ShanConstants.PAIKE_TYPE = "";
                            } else {
                                ShanCommonUtil.toast("读取权限或录像权限被拒绝");
                            }
                        }
                    });
        } else {
            ShanToastUtil.TextToast(mContext, "你有正在上传的作品，请发布完成后再进行拍摄");
        }

    }

    /**
     * 深拷贝
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // Copies the list by serializing it into a byte array and reading it back, so the result
        // shares no objects with src; the list and every element must be Serializable, otherwise
        // writeObject throws an IOException.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();
        return dest;

    }

    /**
     * Walks the ContextWrapper chain through base contexts until it finds an Activity, returning
     * null for a null context or when none is found.
     */
    private static Activity scanForActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * Passing null turns avatar taps into no-ops, since the click handler checks the callback for
     * null.
     */
    public void setOnHeaderClick(IndexCommentDialog.onHeaderClick onHeaderClick) {
        this.onHeaderClick = onHeaderClick;
    }
}
