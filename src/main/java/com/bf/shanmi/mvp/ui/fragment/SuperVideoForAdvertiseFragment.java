/*
 * Shows one advertisement item from a SuperVideoActivity pager: setVideoData hands it a
 * BaseVideoBean, and initData picks one of three layouts by the bean's check status, builds a
 * TXPlayerVideoView for video items or a cover-only player otherwise, and binds watch count, tag,
 * title, ad link, follow and share controls. Playback follows visibility, since
 * setUserVisibleHint, onResume and onPause resume or pause the player, gated by isDisplay. Watch,
 * follow and collect changes are written into the bean, sent through SuperVideoPresenter and
 * posted on EventBus; download progress events drive a dialog and a status that onPause and
 * onDestroy read.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.listener.OnSuperVideoClickListener;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.FileUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.DownLoadProgressEvent;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.event.ToCollectVideoListEvents;
import com.bf.shanmi.event.ToVideoInfoForAttentionEvents;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.presenter.SuperVideoPresenter;
import com.bf.shanmi.mvp.ui.activity.SuperVideoActivity;
import com.bf.shanmi.mvp.ui.dialog.DownLoadProgressDialog;
import com.bf.shanmi.mvp.ui.dialog.IndexShareDialog;
import com.bf.shanmi.view.MarqueeTextView;
import com.bf.shanmi.view.widget_new.TXPlayerVideoView;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Each instance binds exactly one bean; the presenter's replies come back through handleMessage,
 * which ignores them, so the UI is updated optimistically before each request.
 */
public class SuperVideoForAdvertiseFragment extends BaseFragment<SuperVideoPresenter> implements IView {
    private ConstraintLayout layout_super_video;
    private RelativeLayout layout_audit_process;
    private RelativeLayout layout_audit_failure;
    private TXPlayerVideoView mainSuperPlayerView;

    private LinearLayout linkLayout;
    private TextView tvLinkContent;
    private TextView tvLinkCopy;

    private ImageView ivVideoHot;
    private TextView tvVideoHot;
    private TextView tvVideoTag;
    private MarqueeTextView tvVideoContent;
    private TextView tvAttention;
    private ImageView ivShare;
    private IndexShareDialog indexShareDialog;

    /**
     * Created with the looper of the thread that builds the fragment; startVideo uses it to delay
     * resuming playback.
     */
    private Handler mHandler = new Handler();
    /**
     * Stored and returned unchanged; nothing in this fragment reads it otherwise.
     */
    private int initNum = 0;
    private BaseVideoBean baseVideoBean;
    private OnSuperVideoClickListener onSuperVideoClickListener;//手势事件监听
    private SuperVideoActivity superVideoActivity;
    private int videoPosition = 0;
    private GestureDetector mGestureDetector;
    private boolean isVideoPlayerOne = false;//标识，本次播放是否已计数。
    private DownLoadProgressDialog downLoadProgressDialog;
    private boolean isVisibleToUser = false; //标识Fragment是否可见。
    private int mDownloadStatus = -1; //下载状态

    /**
     * Must run before initData, which reads baseVideoBean once to build the whole UI; if the bean
     * is still null then, no layout, player or listener is set up. The bean is held by reference,
     * so counts and statuses written here are seen by whoever else holds it.
     */
    public void setVideoData(BaseVideoBean baseVideoBean, int position, int initNum) {
        this.baseVideoBean = baseVideoBean;
        this.videoPosition = position;
        this.initNum = initNum;
    }

    public int getInitNum() {
        return initNum;
    }

    public int getVideoPosition() {
        return videoPosition;
    }

    public BaseVideoBean getBaseVideoBean() {
        return baseVideoBean;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_super_video_advertise, container, false);
        layout_super_video = view.findViewById(R.id.layout_super_video);
        layout_audit_process = view.findViewById(R.id.layout_audit_process);
        layout_audit_failure = view.findViewById(R.id.layout_audit_failure);
        mainSuperPlayerView = view.findViewById(R.id.main_super_player_view);
        linkLayout = view.findViewById(R.id.linkLayout);
        tvLinkContent = view.findViewById(R.id.tvLinkContent);
        tvLinkCopy = view.findViewById(R.id.tvLinkCopy);
        ivVideoHot = view.findViewById(R.id.iv_video_hot);
        tvVideoHot = view.findViewById(R.id.tv_video_hot);
        tvVideoTag = view.findViewById(R.id.tv_video_tag);
        tvVideoContent = view.findViewById(R.id.tv_video_content);
        tvAttention = view.findViewById(R.id.tvAttention);
        ivShare = view.findViewById(R.id.ivShare);
        return view;
    }

    @Override
    public SuperVideoPresenter obtainPresenter() {
        // Builds the presenter from the app component of the attached activity, so the fragment
        // must be attached when this is called.
        return new SuperVideoPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The cast ties this fragment to SuperVideoActivity; isDisplay calls its isShowing on
        // every check.
        superVideoActivity = (SuperVideoActivity) getAttachActivity();
        onSuperVideoClickListener = new OnSuperVideoClickListener();
        onSuperVideoClickListener.setOnSingleClickListener(new OnSuperVideoClickListener.OnSingleClickListener() {
            @Override
            public void onSingle(MotionEvent e) {//切换播放状态
                // Image and text items have no stream, so a single tap does nothing for them.
                if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                    mainSuperPlayerView.toChangePlayState();
                }
            }
        });
        onSuperVideoClickListener.setOnFilingListener(new OnSuperVideoClickListener.OnFilingListener() {
            @Override
            public void onFilingToRight() {
                // A fling to the right closes the whole activity; the other three directions are
                // left empty and do nothing.
                if (getAttachActivity() != null) {
                    getAttachActivity().finish();
                }
            }

            @Override
            public void onFilingToLeft() {

            }

            @Override
            public void onFilingToTop() {

            }

            @Override
            public void onFilingToBottom() {

            }
        });
        // One detector serves all three layouts below, whichever one is made visible.
        mGestureDetector = new GestureDetector(getAttachActivity(), onSuperVideoClickListener);
        if (baseVideoBean != null) {
            // Exactly one of the three layouts is shown: "0" shows layout_audit_failure, "2" shows
            // layout_audit_process and "1" shows layout_super_video. Any other status, including
            // null, leaves all three as inflated, attaches no touch listener and creates no
            // player, yet the controls below are still bound.
            if (TextUtils.equals("0", baseVideoBean.getCheckStatus())) {
                layout_super_video.setVisibility(View.GONE);
                layout_audit_process.setVisibility(View.GONE);
                layout_audit_failure.setVisibility(View.VISIBLE);
                // Returning true consumes every event, so the detector receives the full down,
                // move and up sequence it needs to see taps and flings.
                layout_audit_failure.setOnTouchListener((v, event) -> {
                    mGestureDetector.onTouchEvent(event);
                    return true;
                });
            } else if (TextUtils.equals("2", baseVideoBean.getCheckStatus())) {
                layout_super_video.setVisibility(View.GONE);
                layout_audit_process.setVisibility(View.VISIBLE);
                layout_audit_failure.setVisibility(View.GONE);
                layout_audit_process.setOnTouchListener((v, event) -> {
                    mGestureDetector.onTouchEvent(event);
                    return true;
                });
            } else if (TextUtils.equals("1", baseVideoBean.getCheckStatus())) {
                layout_super_video.setVisibility(View.VISIBLE);
                layout_audit_process.setVisibility(View.GONE);
                layout_audit_failure.setVisibility(View.GONE);

                layout_super_video.setOnTouchListener((v, event) -> {
                    mGestureDetector.onTouchEvent(event);
                    return true;
                });
                // videoType is 1 only for landscape sizes, for example height "1080" and width
                // "1920" give 1080 < 1920, so 1; equal sizes, portrait sizes or an empty height or
                // width give 0.
                int videoType = (!TextUtils.isEmpty(baseVideoBean.getHeight()) && !TextUtils.isEmpty(baseVideoBean.getWidth()) && Integer.parseInt(baseVideoBean.getHeight()) < Integer.parseInt(baseVideoBean.getWidth())) ? 1 : 0;
                if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                    // Passes false for the fourth argument and the cover image, so the cover is
                    // shown until the start listener below hides it.
                    mainSuperPlayerView.createPlayer(getAttachActivity(), baseVideoBean.getPlayUrl(), baseVideoBean.getCover(), false, videoType);
                    mainSuperPlayerView.setPlayIcon(R.drawable.new_icon_dynamic_player, 46, 46);
                    mainSuperPlayerView.setOnPlayPreparedListener(new TXPlayerVideoView.OnPlayPreparedListener() {
                        @Override
                        public void prepared() {
                            // Acts as autoplay once the stream is prepared, but only when the page
                            // is actually on screen and the player is not already playing;
                            // otherwise playback waits for startVideo or onResume.
                            if (isDisplay()) {
                                if (!mainSuperPlayerView.isPlayerStates()) {
                                    mainSuperPlayerView.resume();
                                }
                            }
                        }
                    });
                    mainSuperPlayerView.setOnPlayStartListener(new TXPlayerVideoView.OnPlayStartListener() {
                        @Override
                        public void start() {
                            mainSuperPlayerView.hideCover();
                        }
                    });
                    mainSuperPlayerView.setOnPlayProgressListener(new TXPlayerVideoView.OnPlayProgressListener() {
                        @Override
                        public void event(int loadProgress, int playProgress, int duration) {
                            if (isDisplay()) {
                                // The window from 2000 inclusive to 3000 exclusive, in the
                                // progress units the player reports, catches the first progress
                                // tick past the threshold; isVideoPlayerOne keeps later ticks
                                // inside the same window from counting again.
                                if (playProgress >= 2000 && playProgress < 3000) {//视频播放超过两秒
                                    if (!isVideoPlayerOne) {
                                        // Like the display code further down, an empty watch count
                                        // is taken as 0. A non-numeric watch count throws here.
                                        int number = VideoUtil.StringToNum(baseVideoBean.getWatchCount()) + 1;
                                        // The new count is stored in the shared bean and shown at
                                        // once, before the server request below is sent.
                                        baseVideoBean.setWatchCount(number + "");
                                        tvVideoHot.setText(CommenUtils.toNumber(number + ""));
                                        mPresenter.videoPlayCount(Message.obtain(SuperVideoForAdvertiseFragment.this, "msg"), baseVideoBean.getId());
                                        isVideoPlayerOne = true;
                                    }
                                }
                            } else {
                                // Progress arriving while the page is off screen pauses the
                                // player, stopping playback that began after the page was swiped
                                // away.
                                mainSuperPlayerView.pause();
                            }
                        }
                    });
                    mainSuperPlayerView.setOnPlayEndListener(new TXPlayerVideoView.OnPlayEndListener() {
                        @Override
                        public void end() {
                            // Clearing the flag at the end lets a replay of the same video count
                            // one more view when it passes the threshold again.
                            isVideoPlayerOne = false;
                        }
                    });
                } else {
                    // Non-video items get a player with an empty URL, which only shows the cover.
                    mainSuperPlayerView.createPlayer(getAttachActivity(), "", baseVideoBean.getCover(), false, videoType);
                    // The flag lives on the bean rather than the fragment, so a new fragment built
                    // with the same bean object does not count the item again.
                    if (!baseVideoBean.isFinishedPlayer()) {//图文只计数一次
                        int number = VideoUtil.StringToNum(baseVideoBean.getWatchCount()) + 1;
                        baseVideoBean.setWatchCount(number + "");
                        tvVideoHot.setText(CommenUtils.toNumber(number + ""));
                        mPresenter.videoPlayCount(Message.obtain(SuperVideoForAdvertiseFragment.this, "msg"), baseVideoBean.getId());
                        isVideoPlayerOne = true;
                        baseVideoBean.setFinishedPlayer(true);
                    }
                }
            }
            // The share button, follow button, link and text fields below are bound for every
            // non-null bean, whatever layout the check status chose.
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (baseVideoBean != null) {
                        // The dialog and its listeners are created once and reused; later taps
                        // only refresh its data before showing it.
                        if (indexShareDialog == null) {
                            indexShareDialog = new IndexShareDialog(getAttachActivity(), 1, true);
                            indexShareDialog.setShareItemClick(new IndexShareDialog.ShareItemClick() {
                                @Override
                                public void setShareNum() {
                                }
                            });
                            indexShareDialog.setOnShareCollectLisener(new IndexShareDialog.OnShareCollectLisener() {
                                @Override
                                public void shareCollect(boolean isCollect) {
                                    // Type 0 with operating state 0 means collected and 1 means
                                    // uncollected, and the position lets listeners find this item
                                    // in their list; the bean's isCollect is set to "1" or "0"
                                    // before posting so receivers see the new value.
                                    ToCollectVideoListEvents events = new ToCollectVideoListEvents();
                                    events.setType(0);
                                    if (isCollect) {
                                        events.setOperatingState(0);
                                        baseVideoBean.setIsCollect("1");
                                    } else {
                                        events.setOperatingState(1);
                                        baseVideoBean.setIsCollect("0");
                                    }
                                    events.setBaseVideoBean(baseVideoBean);
                                    events.setSelectorPosition(videoPosition);
                                    EventBus.getDefault().post(events);
                                }
                            });
                        }
                        // A second tap while the dialog is open is ignored, so its data is not
                        // reset mid-use.
                        if (!indexShareDialog.isShowing()) {
                            indexShareDialog.setData(baseVideoBean, null);
                            indexShareDialog.setShareImage(baseVideoBean.getCover());
                            indexShareDialog.show();
                        }
                    }
                }
            });
            // Statuses "1" and "2" both show the followed label and background; any other value,
            // including null, shows the follow label.
            if (TextUtils.equals("1", baseVideoBean.getAttentionStatus())) {
                tvAttention.setText("已关");
                tvAttention.setBackgroundResource(R.drawable.new_main_home_recommend_advertise_attention_un_bg);
            } else if (TextUtils.equals("2", baseVideoBean.getAttentionStatus())) {
                tvAttention.setText("已关");
                tvAttention.setBackgroundResource(R.drawable.new_main_home_recommend_advertise_attention_un_bg);
            } else {
                tvAttention.setText("关注");
                tvAttention.setBackgroundResource(R.drawable.new_main_home_recommend_advertise_attention_bg);
            }
            tvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (baseVideoBean != null) {
                        // VideoUtil.toFollow derives the next status from the current one, and the
                        // bean is updated before the label, toast and events so that all of them
                        // use the new value.
                        int stats = VideoUtil.toFollow(baseVideoBean.getAttentionStatus());
                        baseVideoBean.setAttentionStatus(String.valueOf(stats));
                        if (TextUtils.equals("1", baseVideoBean.getAttentionStatus())) {
                            tvAttention.setText("已关");
                            tvAttention.setBackgroundResource(R.drawable.new_main_home_recommend_advertise_attention_un_bg);
                        } else if (TextUtils.equals("2", baseVideoBean.getAttentionStatus())) {
                            tvAttention.setText("已关");
                            tvAttention.setBackgroundResource(R.drawable.new_main_home_recommend_advertise_attention_un_bg);
                        } else {
                            tvAttention.setText("关注");
                            tvAttention.setBackgroundResource(R.drawable.new_main_home_recommend_advertise_attention_bg);
                        }
                        if (TextUtils.equals("1", baseVideoBean.getAttentionStatus())) {
                            ToastUtils.showLong(getContext(), "关注成功");
                        } else if (TextUtils.equals("2", baseVideoBean.getAttentionStatus())) {
                            ToastUtils.showLong(getContext(), "关注成功");
                        } else {
                            ToastUtils.showLong(getContext(), "取消关注");
                        }
                        // The sender's class name is passed as the event's first argument,
                        // followed by the author's details, an empty string and the new status.
                        EventBus.getDefault().post(new FollowEvent(getClass().getName(), baseVideoBean.getUserId(), baseVideoBean.getAvatar(), baseVideoBean.getSmNum(), baseVideoBean.getNickname(), "", baseVideoBean.getAttentionStatus()));
                        // The server request is sent after the UI and events have already changed,
                        // and its reply is not used to correct them.
                        mPresenter.attention(Message.obtain(SuperVideoForAdvertiseFragment.this, "msg"), baseVideoBean.getUserId());
                        // Any subscriber to this event, including videoInfoForAttention below when
                        // this fragment is registered, receives the same user ID and new status.
                        EventBus.getDefault().post(new ToVideoInfoForAttentionEvents(baseVideoBean.getUserId(), baseVideoBean.getAttentionStatus()));
                    }
                }
            });
            //隐藏链接或判断是否显示
            if (TextUtils.isEmpty(baseVideoBean.getAdVideoRecommendVO().getAdsLink())) {
                // The link row is shown only for a non-empty ads link, but the copy listener below
                // is set either way.
                linkLayout.setVisibility(View.GONE);
            } else {
                linkLayout.setVisibility(View.VISIBLE);
                tvLinkContent.setText(baseVideoBean.getAdVideoRecommendVO().getAdsLink());
            }
            tvLinkCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the current ads link as plain text under the label "text", so it is
                    // read again at tap time rather than captured at binding.
                    ClipboardManager cmb = (ClipboardManager) getAttachActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("text", baseVideoBean.getAdVideoRecommendVO().getAdsLink()));
                    ToastUtils.showLong(getAttachActivity(), "复制成功");
                }
            });

            // An empty tag falls back to a fixed default tag, and the text colour comes from
            // CommenUtils.toTagColor for whichever tag is shown.
            if (!TextUtils.isEmpty(baseVideoBean.getTagName())) {
                tvVideoTag.setText("#" + baseVideoBean.getTagName() + "#");
                tvVideoTag.setTextColor(Color.parseColor(CommenUtils.toTagColor(baseVideoBean.getTagName())));
            } else {
                tvVideoTag.setText("#其他#");
                tvVideoTag.setTextColor(Color.parseColor(CommenUtils.toTagColor("其他")));
            }
            if (!TextUtils.isEmpty(baseVideoBean.getTitle())) {
                tvVideoContent.setText(baseVideoBean.getTitle());
            } else {
                tvVideoContent.setText("");
            }
            if (!TextUtils.isEmpty(baseVideoBean.getWatchCount())) {
                tvVideoHot.setText(CommenUtils.toNumber(baseVideoBean.getWatchCount()));
                // The hot icon and red colour apply only above 10000, so "10001" is hot while
                // "10000" keeps the plain icon and white text.
                if (Integer.parseInt(baseVideoBean.getWatchCount()) > 10000) {
                    ivVideoHot.setImageResource(R.drawable.new_icon_main_home_dynamic_hot);
                    tvVideoHot.setTextColor(Color.parseColor("#FD5D5A"));
                } else {
                    ivVideoHot.setImageResource(R.drawable.new_icon_main_home_dynamic_hot_un);
                    tvVideoHot.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                // With no count, only the text is set to "0"; the icon and colour keep their
                // layout defaults.
                tvVideoHot.setText("0");
            }
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Cancels both loading dialogs the presenter may have opened, since either kind may be
        // showing.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(getContext(), message);
    }

    @Override
    public void handleMessage(Message message) {

    }

    private boolean isDisplay() {
        // Playback needs both conditions: the pager marks this page visible and the host activity
        // reports it is showing, so a visible page under a hidden activity stays paused.
        return isVisibleToUser && superVideoActivity.isShowing();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is stored first so isDisplay sees it even when the view is not built yet; the
        // player is then left alone until initData has run.
        this.isVisibleToUser = isVisibleToUser;
        if (mainSuperPlayerView == null) return;
        if (isDisplay()) {
            startVideo();
        } else {
            stopVideo();
        }
    }

    public void startVideo() {
        if (mainSuperPlayerView == null || baseVideoBean == null) return;
        // Resuming waits 200 ms and checks isDisplay again inside the runnable, so a page swiped
        // past within that delay does not start playing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDisplay()) {
                    if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                        mainSuperPlayerView.resume();
                        Log.d(TAG, "我在播放：" + videoPosition);
                    }
                }
            }
        }, 200);
    }

    public void stopVideo() {
        if (mainSuperPlayerView == null || baseVideoBean == null) return;
        // Only video items have a stream to pause; for other types this does nothing.
        if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
            mainSuperPlayerView.pause();
        }
    }

    @Override
    public void onPause() {
        // Only the visible page pauses its player here, so off-screen pages are not touched.
        if (isVisibleToUser) {
            if (mainSuperPlayerView == null) return;
            if (baseVideoBean != null && TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                mainSuperPlayerView.pause();
            }
        }
        // Status 0 is set when a download event reports state 0; leaving the page then deletes the
        // cached video and resets the status to -1 so it is deleted only once.
        if (mDownloadStatus == 0) {
            FileUtils.deleteCacheVideo(getAttachActivity());
            mDownloadStatus = -1;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes only the visible video page on returning to the foreground, matching the pause
        // in onPause.
        if (isVisibleToUser) {
            if (mainSuperPlayerView == null) return;
            if (baseVideoBean != null && TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                mainSuperPlayerView.resume();
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Dismisses the share dialog and stops the player before the fragment goes, then removes
        // the cached video and any progress dialog through loadVideoFail.
        if (indexShareDialog != null) {
            indexShareDialog.dismiss();
        }
        if (mainSuperPlayerView != null) {
            mainSuperPlayerView.stop();
        }
        loadVideoFail();
        super.onDestroy();
    }


    @Subscriber
    public void updateVideoBean(DownLoadProgressEvent event) {
        // State 1 and any state other than 0 both create and show the progress dialog if absent
        // and pass the progress with mode 1 or 2 respectively; state 0 dismisses and drops the
        // dialog so the next event builds a new one.
        if (event.getState() == 1) {
            if (downLoadProgressDialog == null) {
                downLoadProgressDialog = new DownLoadProgressDialog(getAttachActivity());
                downLoadProgressDialog.show();
            }
            downLoadProgressDialog.setProgress(event.getProgress(), 1);
            mDownloadStatus = 1;
        } else if (event.getState() == 0) {
            if (downLoadProgressDialog != null) {
                downLoadProgressDialog.dismiss();
            }
            downLoadProgressDialog = null;
            // Records state 0 for onPause, which deletes the cached video the next time the
            // fragment pauses.
            mDownloadStatus = 0;
        } else {
            if (downLoadProgressDialog == null) {
                downLoadProgressDialog = new DownLoadProgressDialog(getAttachActivity());
                downLoadProgressDialog.show();
            }
            downLoadProgressDialog.setProgress(event.getProgress(), 2);
            mDownloadStatus = 2;
        }
    }

    /**
     * Used from onDestroy: deletes the cached video and dismisses the progress dialog if one was
     * shown, without clearing the dialog field.
     */
    private void loadVideoFail() {
        FileUtils.deleteCacheVideo(getAttachActivity());
        if (downLoadProgressDialog != null) {
            downLoadProgressDialog.dismiss();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void videoInfoForAttention(ToVideoInfoForAttentionEvents events) {
        // Matches by author ID, so every page showing the same author updates together; the bean's
        // status is updated even when the label is not.
        if (baseVideoBean != null && TextUtils.equals(baseVideoBean.getUserId(), events.getUserId())) {
            baseVideoBean.setAttentionStatus(events.getIsAttention());
            // The label is only refreshed when the author is not the logged-in user, so one's own
            // items keep their follow button unchanged.
            if (!TextUtils.equals(baseVideoBean.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                if (TextUtils.equals("1", baseVideoBean.getAttentionStatus())) {
                    tvAttention.setText("已关");
                    tvAttention.setBackgroundResource(R.drawable.new_main_home_recommend_advertise_attention_un_bg);
                } else if (TextUtils.equals("2", baseVideoBean.getAttentionStatus())) {
                    tvAttention.setText("已关");
                    tvAttention.setBackgroundResource(R.drawable.new_main_home_recommend_advertise_attention_un_bg);
                } else {
                    tvAttention.setText("关注");
                    tvAttention.setBackgroundResource(R.drawable.new_main_home_recommend_advertise_attention_bg);
                }
            }
        }
    }
}
