/*
 * Shows one full-screen ad item in a vertical video feed: a video or cover player, tag, title,
 * view count, follow button, an optional ad link and a multiple-choice question whose answers are
 * shown in shuffled order. setVideoData supplies the item, and initData binds everything from it.
 * Visibility comes from setUserVisibleHint and two global flags in Variable, combined by
 * isDisplay, which controls playback, watch reporting and the one-time play count. Answer
 * submission and profile completion go through the presenter, whose results come back to
 * handleMessage by msg.what, while event-bus subscribers handle follow changes, completed profiles
 * and download progress.
 */
package com.bf.shanmi.index.home_video;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.config.Variable;
import com.bf.shanmi.app.listener.OnSuperVideoClickListener;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.FileUtils;
import com.bf.shanmi.app.utils.PersonInfoSpUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.DownLoadProgressEvent;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.event.TopicDetailQuestionEvents;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.model.entity.AdVideoAnswerEntity;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailSelectorSuccessEntity;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.ui.activity.TopicPerfectInfoActivity;
import com.bf.shanmi.mvp.ui.dialog.DownLoadProgressDialog;
import com.bf.shanmi.mvp.ui.dialog.IndexShareDialog;
import com.bf.shanmi.mvp.ui.dialog.QuestionCorrectDialog;
import com.bf.shanmi.mvp.ui.dialog.QuestionFailureDialog;
import com.bf.shanmi.view.MarqueeTextView;
import com.bf.shanmi.view.widget_new.TXPlayerVideoView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/************************************************全屏视频广告*************************************************/
public class IndexHomeVideoAdFragment extends BaseFragment<IndexHomeVideoPresenter> implements IView {
    //广告样式
    private ConstraintLayout mainLayout;
    private TXPlayerVideoView mainSuperPlayerView;
    private ConstraintLayout layoutRoot;
    private LinearLayout linkLayout;
    private TextView tvLinkContent;
    private TextView tvLinkCopy;
    private ImageView ivVideoHot;
    private TextView tvVideoHot;
    private TextView tvVideoTag;
    private MarqueeTextView tvVideoContent;
    private TextView tvAttention;
    private ImageView ivShare;
    private RecyclerView rvSelector;
    private TextView tvSelectorTitle;


    private IndexShareDialog indexShareDialog;


    /**
     * The feed item being shown; most methods dereference it, so they rely on setVideoData having
     * been called.
     */
    private BaseVideoBean baseVideoBean;
    /**
     * Only read in the log line in startVideo.
     */
    private int videoPosition = 0;
    private IndexActivity indexActivity;
    //增加播放数据接口使用
    private IndexHomeVideoFragment recommendFragment;
    /**
     * Posts the delayed resume in startVideo; it is bound to the looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler();
    private OnSuperVideoClickListener onSuperVideoClickListener;
    private GestureDetector mGestureDetector;
    /**
     * Last value passed to setUserVisibleHint; one of the three inputs to isDisplay.
     */
    private boolean isVisibleToUser = false;
    private OnLongClick mOnLongClick;
    /**
     * Set to true when a displayed video's progress is in [2000, 3000), or at once for a non-video
     * item the first time it is bound; reset when playback ends.
     */
    private boolean isVideoPlayerOne = false;


    private BaseRecyclerAdapter selectorAdapter;
    /**
     * Backs the answer adapter; holds a shuffled copy of the item's answers and is refilled in
     * initData.
     */
    private List<AdVideoAnswerEntity> selectorList = new ArrayList<>();
    /**
     * Row last tapped; the answer-result case of handleMessage writes the result into this row.
     */
    private int selectorPosition = 0;
    private QuestionFailureDialog questionFailureDialog;
    private QuestionCorrectDialog questionCorrectDialog;


    /**
     * Profile data from the last consumed TopicDetailQuestionEvents; handleMessage cases 1 and 2
     * read it, so they assume perfectInfo has run first.
     */
    private NewPersonalDataEntity newBean;
    /**
     * True only while this fragment has opened the profile screen, so that only this fragment, of
     * all that receive the broadcast event, acts on it; perfectInfo clears it on first use.
     */
    private boolean perfectInfoPending = false;


    /**
     * Must be called before initData, which binds nothing when the item is null.
     */
    public void setVideoData(BaseVideoBean baseVideoBean, int videoPosition) {
        this.baseVideoBean = baseVideoBean;
        this.videoPosition = videoPosition;
    }

    /**
     * Inflates the ad layout and caches its views; all binding happens later in initData.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_home_recommend_advertise, container, false);
        mainLayout = view.findViewById(R.id.mainLayout);
        mainSuperPlayerView = view.findViewById(R.id.main_super_player_view);
        layoutRoot = view.findViewById(R.id.layoutRoot);
        linkLayout = view.findViewById(R.id.linkLayout);
        tvLinkContent = view.findViewById(R.id.tvLinkContent);
        tvLinkCopy = view.findViewById(R.id.tvLinkCopy);
        ivVideoHot = view.findViewById(R.id.iv_video_hot);
        tvVideoHot = view.findViewById(R.id.tv_video_hot);
        tvVideoTag = view.findViewById(R.id.tv_video_tag);
        tvVideoContent = view.findViewById(R.id.tv_video_content);
        tvAttention = view.findViewById(R.id.tvAttention);
        ivShare = view.findViewById(R.id.ivShare);
        rvSelector = view.findViewById(R.id.rvSelector);
        tvSelectorTitle = view.findViewById(R.id.tvSelectorTitle);

        // With a notch the root has no padding; otherwise the top padding is the status bar height
        // and the bottom padding is 46dp.
        if (Variable.hasNotch) {
            layoutRoot.setPadding(0, 0, 0, 0);
        } else {
            layoutRoot.setPadding(0, ShanCommonUtil.getStateBarHeight(getAttachActivity()), 0, ShanCommonUtil.dip2px(46));
        }
        return view;
    }

    /**
     * Answers the base class's lazy-load query with false.
     */
    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * The presenter is built from the app component of the host activity.
     */
    @Override
    public IndexHomeVideoPresenter obtainPresenter() {
        return new IndexHomeVideoPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // These casts require the host to be an IndexActivity and the parent fragment an
        // IndexHomeVideoFragment; any other host throws ClassCastException.
        indexActivity = (IndexActivity) getAttachActivity();
        recommendFragment = (IndexHomeVideoFragment) getParentFragment();
        onSuperVideoClickListener = new OnSuperVideoClickListener();
        // A single tap toggles play and pause, but only for video items; a long press is forwarded
        // to mOnLongClick when one is set.
        onSuperVideoClickListener.setOnSingleClickListener(new OnSuperVideoClickListener.OnSingleClickListener() {
            @Override
            public void onSingle(MotionEvent e) {
                if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                    mainSuperPlayerView.toChangePlayState();
                }
            }
        });
        onSuperVideoClickListener.setOnLongClickListener(new OnSuperVideoClickListener.OnLongClickListener() {
            @Override
            public void onLong(MotionEvent e) {
                if (mOnLongClick != null) {
                    mOnLongClick.onLongClick();
                }
            }
        });
        mGestureDetector = new GestureDetector(getAttachActivity(), onSuperVideoClickListener);
        // Returning true makes the player consume every touch, so taps and long presses are
        // decoded only by the gesture detector.
        mainSuperPlayerView.setOnTouchListener((v, event) -> {
            mGestureDetector.onTouchEvent(event);
            return true;
        });
        if (baseVideoBean != null) {
            int videoPosition = this.videoPosition;
            // Landscape when both sizes are present and height is less than width, e.g. height
            // "720" and width "1280" gives true and player mode 1; non-numeric strings throw
            // NumberFormatException.
            boolean isTrue = !TextUtils.isEmpty(baseVideoBean.getHeight())
                    && !TextUtils.isEmpty(baseVideoBean.getWidth())
                    && Integer.parseInt(baseVideoBean.getHeight()) < Integer.parseInt(baseVideoBean.getWidth());
            if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                mainSuperPlayerView.createPlayer(getAttachActivity(), baseVideoBean.getPlayUrl(), baseVideoBean.getCover(), false, isTrue ? 1 : 0);
                mainSuperPlayerView.setPlayIcon(R.drawable.new_icon_dynamic_player, 46, 46);
                mainSuperPlayerView.setOnPlayPreparedListener(new TXPlayerVideoView.OnPlayPreparedListener() {
                    @Override
                    public void prepared() {
                        // Resumes only if this page is displayed and not already playing, so a
                        // page that finishes preparing off-screen stays paused.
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
                    public void event(int eventType, int progress, int duration) {
                        /**上报观看记录*/
                        if (isDisplay()) {
                            // Each progress tick while displayed and playing reports the item id
                            // to the parent's watch-duration record.
                            if (mainSuperPlayerView.isPlayerStates()) {
                                recommendFragment.recordWatchDuration(baseVideoBean.getId());
                            }
                        }
                        // A tick arriving while the page is not displayed pauses the player, so
                        // playback that continues off-screen is stopped on the next tick.
                        if (!isDisplay()) {
                            mainSuperPlayerView.pause();
                        }
                        if (isDisplay()) {
                            if (progress >= 2000 && progress < 3000) {
                                if (!isVideoPlayerOne) {
                                    isVideoPlayerOne = true;
                                }
                            }
                        }
                    }
                });
                mainSuperPlayerView.setOnPlayEndListener(new TXPlayerVideoView.OnPlayEndListener() {
                    @Override
                    public void end() {
                        // Clearing the flag at the end lets a later playback set it again.
                        isVideoPlayerOne = false;
                    }
                });
            } else {
                // Non-video items get an empty play URL and show only the cover; the item's
                // finished flag ensures the play flag is set once per item, even if the fragment
                // is rebuilt.
                mainSuperPlayerView.createPlayer(getAttachActivity(), "", baseVideoBean.getCover(), false, isTrue ? 1 : 0);
                if (!baseVideoBean.isFinishedPlayer()) {
                    isVideoPlayerOne = true;
                    baseVideoBean.setFinishedPlayer(true);
                }
            }

            // The share dialog is created once and reused; its data and cover are refreshed on
            // each open, and a tap while it is showing does nothing.
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (baseVideoBean != null) {
                        if (indexShareDialog == null) {
                            indexShareDialog = new IndexShareDialog(getAttachActivity(), 1, true);
                            indexShareDialog.setShareItemClick(new IndexShareDialog.ShareItemClick() {
                                @Override
                                public void setShareNum() {

                                }
                            });
                        }
                        if (!indexShareDialog.isShowing()) {
                            indexShareDialog.setData(baseVideoBean, null);
                            indexShareDialog.setShareImage(baseVideoBean.getCover());
                            indexShareDialog.show();
                        }
                    }
                }
            });


            // Status "1" and "2" both render as followed; anything else, including null, renders
            // the follow button. The same mapping appears in onViewClicked and follow, so a change
            // must be made in all three.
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

            // The link row is shown only when the ad details exist and the link is non-empty.
            if (baseVideoBean.getAdVideoRecommendVO() != null) {
                if (TextUtils.isEmpty(baseVideoBean.getAdVideoRecommendVO().getAdsLink())) {
                    linkLayout.setVisibility(View.GONE);
                } else {
                    linkLayout.setVisibility(View.VISIBLE);
                    tvLinkContent.setText(baseVideoBean.getAdVideoRecommendVO().getAdsLink());
                }
            } else {
                linkLayout.setVisibility(View.GONE);
            }

            // A missing tag falls back to the "其他" tag and its color.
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
            // Counts above 10000 get the hot icon and red text, so exactly 10000 stays plain; an
            // empty count shows "0" and leaves the icon and color as the layout sets them, and a
            // non-numeric count throws.
            if (!TextUtils.isEmpty(baseVideoBean.getWatchCount())) {
                tvVideoHot.setText(CommenUtils.toNumber(baseVideoBean.getWatchCount()));
                if (Integer.parseInt(baseVideoBean.getWatchCount()) > 10000) {
                    ivVideoHot.setImageResource(R.drawable.new_icon_main_home_dynamic_hot);
                    tvVideoHot.setTextColor(Color.parseColor("#FD5D5A"));
                } else {
                    ivVideoHot.setImageResource(R.drawable.new_icon_main_home_dynamic_hot_un);
                    tvVideoHot.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                tvVideoHot.setText("0");
            }

            // The question section is built only when ad details exist; otherwise selectorAdapter
            // stays null.
            if (baseVideoBean.getAdVideoRecommendVO() != null) {
                if (TextUtils.isEmpty(baseVideoBean.getAdVideoRecommendVO().getSubject())) {
                    tvSelectorTitle.setText("");
                } else {
                    tvSelectorTitle.setText(baseVideoBean.getAdVideoRecommendVO().getSubject());
                }
                // The list is cleared before the answers are added. The shuffled answers keep
                // their ids, so a saved choice still matches the right row.
                selectorList.clear();
                selectorList.addAll(randomList(baseVideoBean.getAdVideoRecommendVO().getAnswerVOList()));
                // Each bind first resets the row background and text color, because recycled
                // holders may carry the styling of a previously chosen row, and then styles the
                // row whose id equals the stored choice.
                selectorAdapter = new BaseRecyclerAdapter<AdVideoAnswerEntity>(getAttachActivity(), rvSelector, R.layout.new_item_recommend_advertise_question, selectorList) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, AdVideoAnswerEntity item, int position, boolean isScrolling) {
                        ConstraintLayout layout = holder.getView(R.id.layout);//布局
                        ImageView iv = holder.getView(R.id.imageView);//图像
                        MarqueeTextView tv = holder.getView(R.id.textView);//文本

                        layout.setBackgroundResource(R.drawable.new_main_home_recommend_advertise_selector_bg);
                        tv.setTextColor(Color.parseColor("#555555"));
                        tv.setText(selectorList.get(position).getAnswer());
                        // String.valueOf turns a null choice into "null", so before any answer no
                        // row matches unless an id is literally "null".
                        if (TextUtils.equals(selectorList.get(position).getId(), String.valueOf(baseVideoBean.getAdVideoRecommendVO().getMychoose()))) {
                            // A correct flag of "1" marks the chosen row green with a tick; any
                            // other value marks it red with a cross.
                            if (TextUtils.equals(selectorList.get(position).getCorrect(), "1")) {
                                layout.setBackgroundResource(R.drawable.new_main_home_recommend_advertise_selector_yes_bg);
                                tv.setTextColor(Color.parseColor("#5CD73B"));
                                iv.setVisibility(View.VISIBLE);
                                iv.setImageResource(R.drawable.new_icon_topic_detail_question_yes);
                            } else {
                                layout.setBackgroundResource(R.drawable.new_main_home_recommend_advertise_selector_no_bg);
                                tv.setTextColor(Color.parseColor("#FD5D5A"));
                                iv.setVisibility(View.VISIBLE);
                                iv.setImageResource(R.drawable.new_icon_topic_detail_question_no);
                            }
                        }

                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clicks that CheckUtils.isFastClick rejects are ignored.
                                if (!CheckUtils.isFastClick()) {
                                    return;
                                }
                                // Recorded before the checks so the answer-result handler later
                                // updates this row.
                                selectorPosition = position;
                                // An answer is accepted only when no choice is stored: the item's
                                // own uploader is refused, a user without a complete profile is
                                // sent to the profile screen with the pending flag set, and
                                // otherwise the answer text and id are submitted; a second choice
                                // only shows a toast.
                                if (TextUtils.isEmpty(baseVideoBean.getAdVideoRecommendVO().getMychoose())) {

                                    if (LoginUserInfoUtil.getLoginUserInfoBean().getUserId().equals(baseVideoBean.getUserId())) {
                                        ToastUtils.showLong(getContext(), "不可参与自己发布的悬赏哦！");
                                        return;
                                    }
                                    if (!PersonInfoSpUtils.isPerfectPersonInfo(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                                        Intent intent = new Intent(getAttachActivity(), TopicPerfectInfoActivity.class);
                                        perfectInfoPending = true;
                                        startActivity(intent);
                                        mainSuperPlayerView.resume();
                                    } else {
                                        mPresenter.saveVideoComment(Message.obtain(IndexHomeVideoAdFragment.this, "msg"), baseVideoBean.getId(), item.getAnswer() ,item.getId());
                                    }

                                } else {
                                    ToastUtils.showLong(getContext(), "不可以重复选择答案");
                                }
                            }
                        });
                    }
                };


                // Answers are stacked vertically with spacing from BaseRecyclerSpace, and the list
                // is refreshed once the adapter is attached.
                rvSelector.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false));
                rvSelector.addItemDecoration(BaseRecyclerSpace.itemDecoration(0, 0, 10, 0));
                rvSelector.setAdapter(selectorAdapter);
                selectorAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Dispatches clicks on the follow button and the link copy button by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAttention:
                if (baseVideoBean != null) {
                    // The new status is computed locally by VideoUtil.toFollow, and the button and
                    // toast reflect it before the presenter's follow request is sent.
                    int attention = VideoUtil.toFollow(baseVideoBean.getAttentionStatus());
                    baseVideoBean.setAttentionStatus(String.valueOf(attention));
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
                    mPresenter.attention(Message.obtain(this, "msg"), baseVideoBean.getUserId());
                }
                break;
            case R.id.tvLinkCopy:
                // Puts the ad link on the system clipboard as plain text.
                ClipboardManager cm = (ClipboardManager) getAttachActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("text", baseVideoBean.getAdVideoRecommendVO().getAdsLink()));
                ToastUtils.showLong(getAttachActivity(), "复制成功");
                break;
            default:
                break;
        }
    }


    /**
     * Shuffles by drawing random indices and skipping any already used, until every index has been
     * taken once; e.g. for three answers, draws 1, 1, 0, 2 give [a1, a0, a2]. A null or empty list
     * gives an empty list, and the map only records used indices.
     */
    private List<AdVideoAnswerEntity> randomList(List<AdVideoAnswerEntity> realList) {
        Map<Integer, String> map = new HashMap<>();
        List<AdVideoAnswerEntity> newList = new ArrayList<>();
        while (realList != null && map.size() < realList.size()) {
            int ranIndex = (int) (Math.random() * realList.size());
            if (!map.containsKey(ranIndex)) {
                map.put(ranIndex, "");
                newList.add(realList.get(ranIndex));
            }
        }
        return newList;
    }


    @Override
    public void showLoading() {

    }

    /**
     * Closes both kinds of loading dialog.
     */
    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    /**
     * Presenter messages are shown as long toasts.
     */
    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(getAttachActivity(), message);
    }

    /**
     * Presenter results arrive here by msg.what: 0 stores fetched profile data, 1 follows a saved
     * profile, 2 follows an avatar upload, and 2222 carries the result of a submitted answer.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                NewPersonalDataEntity entity = (NewPersonalDataEntity) msg.obj;
                if (entity != null) {
                    PersonInfoSpUtils.setPersonInfo(entity);
                }
                break;
            case 1:
                ToastUtils.showLong(getAttachActivity(), "修改成功");
                // Only non-empty avatar, nickname and sex values overwrite the stored login info,
                // which is then saved, pushed to the RongIM user cache and re-fetched through
                // getUserInfo.
                LoginMessage loginActivity = LoginUserInfoUtil.getLoginUserInfoBean();
                if (!TextUtils.isEmpty(newBean.getAvatar())) {
                    loginActivity.setAvatar(newBean.getAvatar());
                }
                if (!TextUtils.isEmpty(newBean.getNickName())) {
                    loginActivity.setNickname(newBean.getNickName());
                }
                if (!TextUtils.isEmpty(newBean.getSex())) {
                    loginActivity.setSex(newBean.getSex());
                }
                LoginUserInfoUtil.setLoginUserInfoBean(loginActivity);
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getName(), Uri.parse(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar())));
                mPresenter.getUserInfo(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                break;
            case 2:
                // The uploaded file path becomes the avatar of newBean, and the profile is then
                // saved with it.
                UploadBean uploadBean = (UploadBean) msg.obj;
                newBean.setAvatar(uploadBean.getPathFileName());
                mPresenter.userAddFormation(Message.obtain(this, "msg"), newBean);
                break;
            case 2222:
                TopicDetailSelectorSuccessEntity selectorSuccessEntity = (TopicDetailSelectorSuccessEntity) msg.obj;
                // Stores the chosen id and mean reward on the ad details, so the adapter's id
                // match and the repeat-choice check now see the answer.
                baseVideoBean.getAdVideoRecommendVO().setMychoose(selectorSuccessEntity.getQuestionId());
                baseVideoBean.getAdVideoRecommendVO().setMeanSun(Double.valueOf(selectorSuccessEntity.getSun()));
                // The result is written into the tapped row's correct flag, and the refresh then
                // colors that row.
                if(selectorList != null && selectorList.size() > 0){
                    selectorList.get(selectorPosition).setCorrect(selectorSuccessEntity.getAnswerResult());
                }
                if(selectorAdapter != null){
                    selectorAdapter.notifyDataSetChanged();
                }
                baseVideoBean.setPackageGet("1");
                baseVideoBean.setIsFinished("0");
                // Result "0" shows the failure dialog and "1" the correct dialog; any other value
                // shows neither. The correct dialog is built with the first reward, but each show
                // call passes the current one.
                if (TextUtils.equals("0", selectorSuccessEntity.getAnswerResult())) {
                    if (questionFailureDialog == null) {
                        questionFailureDialog = new QuestionFailureDialog(getAttachActivity());
                    }
                    questionFailureDialog.show();
                } else if (TextUtils.equals("1", selectorSuccessEntity.getAnswerResult())) {
                    if (questionCorrectDialog == null) {
                        questionCorrectDialog = new QuestionCorrectDialog(getAttachActivity(), selectorSuccessEntity.getSun());
                    }
                    questionCorrectDialog.show(selectorSuccessEntity.getSun());
                }
                break;
        }
    }


    /**
     * 滑动切换Fragment时回调
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The root is hidden whenever the page is not visible.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (layoutRoot != null) {
                layoutRoot.setVisibility(View.VISIBLE);
            }
        } else {
            if (layoutRoot != null) {
                layoutRoot.setVisibility(View.GONE);
            }
        }
        // On the first display of an item, its watch count goes up by one locally, e.g. "99"
        // becomes 100 and the label updates, and the play is reported to the parent; the item's
        // flag keeps this to once per item. Before initData the parent is null, so nothing is
        // counted then.
        if (isDisplay()) {
            if (recommendFragment != null) {
                /**上传热度播放量*/
                if (!baseVideoBean.isGetPlayNumApiState()) {
                    int hot = VideoUtil.StringToNum(baseVideoBean.getWatchCount()) + 1;
                    baseVideoBean.setWatchCount(hot + "");
                    baseVideoBean.setGetPlayNumApiState(true);
                    if (tvVideoHot != null) {
                        tvVideoHot.setText(CommenUtils.toNumber(hot + ""));
                    }
                    recommendFragment.videoPlayCount(baseVideoBean.getTitle(), baseVideoBean.getId());
                }
            }
        }
        // Before initView there is no player, so early hints stop here.
        if (mainSuperPlayerView == null) {
            return;
        }
        // Playback follows isDisplay: start when displayed, pause otherwise.
        if (isDisplay()) {
            startVideo();
        } else {
            stopVideo();
        }
    }

    /**
     * 开启播放视频
     */
    public void startVideo() {
        if (mainSuperPlayerView == null) {
            return;
        }
        // Display is checked again when the 200 ms delay ends, so a page left within that time
        // does not start playing; only video items resume.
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

    /**
     * 是否显示当前的Fragment  true是  false不是
     */
    private boolean isDisplay() {
        //判断Fragment是否显示
        boolean isShowing = isVisibleToUser;
        //判断当前页面的Fragment是否显示
        boolean isRecommendFragmentShowing = Variable.isRecommendFragmentShowing;
        boolean isHomeFragmentShowing = Variable.isHomeFragmentShowing;

        return isShowing && isRecommendFragmentShowing && isHomeFragmentShowing;
    }

    /**
     * Pauses only video items; cover-only items have nothing to pause.
     */
    public void stopVideo() {
        if (mainSuperPlayerView == null) {
            return;
        }
        if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
            mainSuperPlayerView.pause();
        }
    }


    /**
     * Pauses video on leaving; if the last download event was state 0, the cached video is deleted
     * and the status goes back to -1.
     */
    @Override
    public void onPause() {
        if (mainSuperPlayerView == null) {
            return;
        }
        if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
            mainSuperPlayerView.pause();
        }
        if (mDownloadStatus == 0) {
            FileUtils.deleteCacheVideo(getAttachActivity());
            mDownloadStatus = -1;
        }
        super.onPause();
    }


    /**
     * Dismisses the share dialog, stops the player, then deletes the cached video and closes any
     * download dialog through loadVideoFail.
     */
    @Override
    public void onDestroy() {
        if (indexShareDialog != null) {
            indexShareDialog.dismiss();
        }
        if (mainSuperPlayerView != null) {
            mainSuperPlayerView.stop();
        }
        loadVideoFail();
        super.onDestroy();
    }


    /**
     * Acts only when this fragment opened the profile screen. Without an image path the profile is
     * saved directly; with one, the avatar is uploaded first and the save follows in handleMessage
     * case 2.
     */
    @Subscriber
    public void perfectInfo(TopicDetailQuestionEvents events) {
        if (!perfectInfoPending) {
            return;
        }
        perfectInfoPending = false;
        newBean = events.getBean();
        if (TextUtils.isEmpty(events.getPath())) {
            mPresenter.userAddFormation(Message.obtain(this, "msg"), newBean);
        } else {
            mPresenter.userAddFormationToHead(Message.obtain(this, "msg"), events.getPath());
        }
    }


    private DownLoadProgressDialog downLoadProgressDialog;
    /**
     * -1 when idle or after cleanup; otherwise the last download state seen while displayed: 1, 0
     * or 2. onPause consumes 0.
     */
    private int mDownloadStatus = -1;

    /**
     * Ignored unless this page is displayed. States 1 and any other state create the progress
     * dialog on the first event and update it with type 1 or 2; state 0 dismisses and drops the
     * dialog so the next download creates a new one.
     */
    @Subscriber
    public void updateVideoBean(DownLoadProgressEvent event) {
        if (isDisplay()) {
            if (event.getState() == 1) {
                if (downLoadProgressDialog == null) {
                    downLoadProgressDialog = new DownLoadProgressDialog(getAttachActivity());
                    downLoadProgressDialog.show();
                }
                downLoadProgressDialog.setProgress(event.getProgress(), 1);
                mDownloadStatus = 1;
            } else if (event.getState() == 0) {
                //隐藏saveDialog
                if (downLoadProgressDialog != null) {
                    downLoadProgressDialog.dismiss();
                }
                downLoadProgressDialog = null;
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
    }


    //加载失败的时候
    private void loadVideoFail() {
        // Deletes the cached video whatever the download status is, and dismisses any open
        // progress dialog.
        FileUtils.deleteCacheVideo(getAttachActivity());
        if (downLoadProgressDialog != null) {
            downLoadProgressDialog.dismiss();
        }
    }


    //长按回调
    public interface OnLongClick {
        /**
         * Called on a long press on the player.
         */
        void onLongClick();
    }

    /**
     * Stores the long-press callback; a null value disables forwarding.
     */
    public void setOnLongClick(OnLongClick mOnLongClick) {
        this.mOnLongClick = mOnLongClick;
    }


    /************************************************接受关注事件*************************************************/
    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent event) {
        // A follow change for this item's uploader, made elsewhere, updates the stored status and
        // the button on the main thread without a toast; other users' events are ignored.
        if (TextUtils.equals(baseVideoBean.getUserId(), event.getUserId())) {
            baseVideoBean.setAttentionStatus(event.getFollowFlag());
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
