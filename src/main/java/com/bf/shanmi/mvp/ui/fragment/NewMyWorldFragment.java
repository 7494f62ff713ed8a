/*
 * Shows one user's profile page (header, counters, follow button, comment barrage and a single
 * video tab) either as the signed-in user's own page or as someone else's, decided by comparing
 * linkId with the login user id. The factories store linkId, type, cache and slide mode in the
 * arguments. initView draws any cached summary at once, and initData wires listeners and asks
 * MyWorldPresenter for user info, barrage comments and group state. Every presenter reply comes
 * back through handleMessage, keyed by message.what, which stores newPersonalDataEntity and
 * redraws through setDataView. Most clicks and several later replies read that stored entity, so
 * they do nothing until user info has loaded.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.common.utils.DeviceUtils;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.CommonUtil;
import com.bf.shanmi.app.utils.DateUtil;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.PersonInfoSpUtils;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.app.utils.SharedPreferencesUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.circle.bean.GroupAuditVOBean;
import com.bf.shanmi.circle.bean.GroupNoticeBean;
import com.bf.shanmi.circle.bean.InviteInGroupVOBean;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.db.FollowList;
import com.bf.shanmi.db.FollowListDao;
import com.bf.shanmi.db.RongYunFriendBean;
import com.bf.shanmi.db.ShanDBManager;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.index.find.UserCommentListDialog;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.live.dialog.ConfirmCallDialog;
import com.bf.shanmi.live.dialog.SuperLivePullGiftRechargeDialog;
import com.bf.shanmi.live.dialog.SuperLivePullPayDialog;
import com.bf.shanmi.live.entity.LiveFrontPayInfoEntity;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveReservationDetailEntity;
import com.bf.shanmi.live.entity.LiveResultPayEntity;
import com.bf.shanmi.live.view.SuperLiveJoinDetailActivity;
import com.bf.shanmi.live.view.SuperLivePullActivity;
import com.bf.shanmi.mvp.model.entity.MyWorldCacheBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.SeckretBean;
import com.bf.shanmi.mvp.model.entity.UserComment;
import com.bf.shanmi.mvp.presenter.MyWorldPresenter;
import com.bf.shanmi.mvp.ui.activity.FansActivity;
import com.bf.shanmi.mvp.ui.activity.FollowActivity;
import com.bf.shanmi.mvp.ui.activity.HelpCenterActivity;
import com.bf.shanmi.mvp.ui.activity.MineCollectActivity;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.NewEditPersonalInformationActivity;
import com.bf.shanmi.mvp.ui.activity.NewPublishReleaseActivity;
import com.bf.shanmi.mvp.ui.activity.NewPublishTrendsActivity;
import com.bf.shanmi.mvp.ui.activity.NewSetRemarkNameActivity;
import com.bf.shanmi.mvp.ui.activity.PersonalLetterActivity;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;
import com.bf.shanmi.mvp.ui.activity.ReleaseDiscountActivity;
import com.bf.shanmi.mvp.ui.activity.SalesDetailsActivity;
import com.bf.shanmi.mvp.ui.activity.ShowPictureActivity;
import com.bf.shanmi.mvp.ui.activity.TipOffActivity;
import com.bf.shanmi.mvp.ui.activity.VisitorActivity;
import com.bf.shanmi.mvp.ui.adapter.PersonalPageAdapter;
import com.bf.shanmi.mvp.ui.dialog.EasyCommonDialog;
import com.bf.shanmi.mvp.ui.dialog.MyWorldAddBlackPopupWindow;
import com.bf.shanmi.mvp.ui.dialog.OpenVipForVisitorDialog;
import com.bf.shanmi.mvp.ui.dialog.PersonalShareDialog;
import com.bf.shanmi.mvp.ui.dialog.PraiseDialog;
import com.bf.shanmi.view.CommonPopWindow;
import com.bf.shanmi.view.IdentityImageView;
import com.bf.shanmi.view.MarqueeTextView;
import com.bf.shanmi.view.widget_new.NewMyWorldViewPager;
import com.bf.shanmi.view.widget_new.UserDanmuView;
import com.blankj.utilcode.util.PhoneUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.event.RemarkEvent;
import me.jessyan.armscomponent.commonsdk.http.Api;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.aspectj.lang.JoinPoint;
import org.greenrobot.greendao.query.QueryBuilder;
import org.simple.eventbus.EventBus;
import com.bf.shanmi.event.ChangePageEvent;
import org.simple.eventbus.Subscriber;

/**
 * As IView it receives every presenter result in handleMessage. As View.OnClickListener it handles
 * nearly every button. As CommonPopWindow.ViewClickListener it fills popup layouts in
 * getChildView. As PersonalShareDialog.ShareFriends it serves the share-to-friends option.
 */
public class NewMyWorldFragment extends BaseFragment<MyWorldPresenter> implements IView, View.OnClickListener, CommonPopWindow.ViewClickListener, PersonalShareDialog.ShareFriends {
    /**
     * userId, headUrl, userName and smNum are copied from each profile in setDataView and are read
     * only by shareFriends to fill the share intent.
     */
    private String userId;
    private String headUrl;
    private String userName;
    private String smNum;
    /**
     * Created in addViewPager as the only tab page; the user-info branch of handleMessage creates
     * it only if it is still null at that point.
     */
    private MyWorldWorkFragment myWorldWorkFragment;
    private MyWorldTalkFragment myWorldTalkFragment;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();
    private PersonalPageAdapter personalPageAdapter;
    private SuperLivePullGiftRechargeDialog superLivePullGiftRechargeDialog;
    private ConfirmCallDialog confirmCallDialog;
    private PraiseDialog praiseDialog;
    private PersonalShareDialog personalShareDialog;
    /**
     * Id of the profile being shown. It is compared with the login id to choose the
     * own-versus-other layout and is sent with every profile, barrage and group request;
     * updateSlideView replaces it when a slide page is reused.
     */
    private String linkId;
    /**
     * True in the vertical page-flip mode. It keeps the back icon, keeps the bottom menu hidden
     * and skips the follow-button styling in setCacheView and the guide in eventShowGuide.
     */
    private boolean isSlide = false;
    /**
     * Profile summary held locally and drawn before the network reply so the header is not blank;
     * null when the factory passed none.
     */
    private MyWorldCacheBean cacheBean;
    private String type;
    /**
     * Starts as "0" and is overwritten from each loaded profile; shareFriends attaches video
     * covers only while it equals "0".
     */
    private String blacklistStatus = "0";
    /**
     * Set only when the page was opened from a group notice; it enables the group membership
     * check, the agree and refuse pair and the invite button.
     */
    private GroupNoticeBean mGroupNoticeBean;
    private GroupAuditVOBean groupAuditVOBean;
    private InviteInGroupVOBean mInviteInGroupVOBean;
    private int applyStatus;//审核状态 1：同意，2：拒绝
    private OpenVipForVisitorDialog openVipForVisitorDialog;
    private boolean isBarrageStates = true;//开启弹幕
    /**
     * Built on the first comment tap and set back to null by updateSlideView, so a reused slide
     * page builds a new dialog with the new user's count and names.
     */
    private UserCommentListDialog userCommentListDialog;
    /**
     * Every barrage comment loaded so far for this profile; it is replayed into the barrage view
     * once no further page exists.
     */
    private List<UserComment> danmuList = new ArrayList<>();
    /**
     * 1-based page index for barrage comments, reset to 1 before each fresh load and advanced by
     * the barrage view's load-more callback; danmuLimit is the page size sent with every request.
     */
    private int danmuPage = 1;
    private int danmuLimit = 15;
    /**
     * Turned false when a page comes back empty; from then on the load-more callback replays
     * danmuList instead of asking for further page numbers.
     */
    private boolean isHasNextDanmuPage = true;

    private View mRootView;
    TextView tv_change_shop_page;
    ConstraintLayout cl_my_world_head;
    IdentityImageView iv_my_world_head;
    ImageView iv_my_world_head_bg;
    ConstraintLayout cl_my_world_reservation;
    /**
     * Minimum number of video covers before shareFriends attaches them to the share intent; with 2
     * covers the intent is sent without a cover list, with 3 or more it carries all of them.
     */
    public static final int LIST_SIZE = 3;
    MarqueeTextView tv_my_world_reservation;
    TextView tv_my_world_nick;
    ImageView iv_my_world_video;
    TextView tv_my_world_hope;
    ImageView iv_my_world_vip;
    TextView tv_my_world_job;
    LinearLayout ll_my_world_location;
    TextView tv_my_world_location;
    TextView tv_my_world_fans_num;
    TextView tvSunNum;//阳光号
    TextView tvfollownum;//关注
    TextView tv_shop_title;
    TextView tv_my_world_praise_num;
    TextView call_num;//被呼次数
    TextView tv_my_world_comment_num;
    TextView tvTopicDetailComment;
    TextView ivTopicDetailCommend;
    ImageView ivMore;
    RelativeLayout rlWorldTitle;
    ImageView ivMenu;
    ImageView tvEdit;
    ImageView tvUploadVideo;
    SlidingTabLayout tl_5;
    NewMyWorldViewPager mViewPager;
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    ConstraintLayout tab_cl;
    NestedScrollView ll_young;
    NestedScrollView black_ll;
    TextView black_tv;
    ImageView iv_share;
    ImageView iv_my_world_sex;
    RelativeLayout rl_collect_num;
    TextView tv_my_world_collect_num;
    FrameLayout flCallphone;
    FrameLayout flCall;
    ImageView iv_send_sms;//聊天按钮
    RelativeLayout rl_follow_num;
    RelativeLayout rl_fun_num;
    ImageView iv_my_world_barrage;//弹幕指令
    View noNetView;
    LinearLayout main_content_ll;
    TextView no_notwork_retry_tv;
    RelativeLayout rl_visitor_num;
    TextView tv_my_world_visitor_num;
    RelativeLayout rl_praise_num;
    RelativeLayout rl_comment_num;
    ImageView iv_cer_icon;
    private LinearLayout layoutBottom;//底部菜单
    ImageView ivPlay;
    /**
     * Header swing animation, built once for the first profile that has a live room and reused; a
     * later profile without a live room cancels it and clears it from the header.
     */
    private Animation animation;
    UserDanmuView mUserDanmuView;
    private View main_my_world;
    /**
     * Reservation from the reservation reply; the reservation banner click opens its detail only
     * when this is non-null.
     */
    private LiveReservationDetailEntity liveReservationDetailEntity;
    /**
     * Pay info from the 8500 reply. The 40 branch reads it again for live type "1", so that reply
     * must have arrived before the live bean does.
     */
    private LiveFrontPayInfoEntity liveFrontPayInfoEntity;
    /**
     * Latest profile from the user-info reply. It is null until the first reply, and almost every
     * click and several replies read it.
     */
    NewPersonalDataEntity newPersonalDataEntity;
    /**
     * Remark received from the NewSetRemarkName event, kept until the save reply so branch 5 can
     * write it to the entity and the local tables.
     */
    String nickStr;

    private View lt_state;
    private TextView tv_agree;
    private TextView tv_refuse;
    private View rl_state;
    private TextView tv_submit;


    /**
     * Builds a page for linkId with a request type that is passed to every getUserInfo call. There
     * is no cache, so the header stays empty until the reply; keys not put here read back as null
     * or false in initView.
     */
    public static NewMyWorldFragment newInstance(String linkId, String type) {
        NewMyWorldFragment fragment = new NewMyWorldFragment();
        Bundle bundle = new Bundle();
        bundle.putString("linkId", linkId);//网络查询的linkid
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds a cached summary, serialized into the bundle, which initView draws before any request
     * returns.
     */
    public static NewMyWorldFragment newInstance(String linkId, String type, MyWorldCacheBean cacheBean) {
        NewMyWorldFragment fragment = new NewMyWorldFragment();
        Bundle bundle = new Bundle();
        bundle.putString("linkId", linkId);//网络查询的linkid
        bundle.putSerializable("MyWorldCacheBean", cacheBean);//本地有的缓存数据
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds the slide flag, for pages that are pointed at other users through updateSlideView
     * instead of being recreated.
     */
    public static NewMyWorldFragment newInstance(String linkId, String type, MyWorldCacheBean cacheBean, boolean isSlide) {
        NewMyWorldFragment fragment = new NewMyWorldFragment();
        Bundle bundle = new Bundle();
        bundle.putString("linkId", linkId);//网络查询的linkid
        bundle.putSerializable("MyWorldCacheBean", cacheBean);//本地有的缓存数据
        bundle.putString("type", type);
        bundle.putBoolean("isSlide", isSlide);//是否是上下翻屏模式
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Slide-mode page without type or cache; type stays null and is passed as null in the
     * user-info requests.
     */
    public static NewMyWorldFragment newInstance(String linkId, boolean isSlide) {
        NewMyWorldFragment fragment = new NewMyWorldFragment();
        Bundle bundle = new Bundle();
        bundle.putString("linkId", linkId);//网络查询的linkid
        bundle.putBoolean("isSlide", isSlide);//是否是上下翻屏模式
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Page opened from a group notice; the bean triggers the group membership check in initData
     * and drives the agree, refuse or invite row in branch 0.
     */
    public static NewMyWorldFragment newInstance(String linkId, String type, GroupNoticeBean bean) {
        NewMyWorldFragment fragment = new NewMyWorldFragment();
        Bundle bundle = new Bundle();
        bundle.putString("linkId", linkId);//网络查询的linkid
        bundle.putString("type", type);
        bundle.putSerializable("GroupNoticeBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Points a reused slide page at another user. Nothing happens when the id equals the current
     * one. Otherwise the comment dialog, header, child lists, tab position, app bar and title are
     * reset. No request is made here; getData fetches the new profile. linkId must be non-null
     * because equals is called on it.
     */
    public void updateSlideView(String linkId, MyWorldCacheBean cacheBean) {
        if (!linkId.equals(this.linkId)) {
            this.linkId = linkId;
            this.cacheBean = cacheBean;
            userCommentListDialog = null;
            // Draws a freshly constructed entity so the previous user's counters and texts are
            // replaced before the new reply arrives.
            setDataView(new NewPersonalDataEntity());
            Glide.with(this).load(R.drawable.icon_myworld_default).into(iv_my_world_head.getBigCircleImageView());
            iv_my_world_vip.setVisibility(View.GONE);
            iv_my_world_video.setImageResource(R.drawable.icon_myworld_vcr_default);
            // Child lists are cleared so the previous user's items do not show under the new
            // header while the new ones load.
            if (myWorldTalkFragment != null)
                myWorldTalkFragment.clearData();
            if (myWorldWorkFragment != null)
                myWorldWorkFragment.clearData();
            // Back to the first tab with the header fully expanded, which the offset listener
            // turns into a transparent toolbar again.
            mViewPager.setCurrentItem(0);
            ivTopicDetailCommend.setVisibility(View.GONE);
            appBarLayout.setExpanded(true);
            updateTitle();
            mViewPager.setCanScroll(true);
        }
    }

    /**
     * Refreshes the page for the current linkId: title, cached header, a new user-info request and
     * the child lists. It runs each time the page becomes visible or is unhidden, so one instance
     * can call it many times.
     */
    public void getData() {
        updateTitle();
        setCacheView(cacheBean);
        mPresenter.getUserInfo(Message.obtain(this, "msg"), linkId, type);
        if (myWorldWorkFragment != null)
            myWorldWorkFragment.updateById(linkId);
        if (myWorldTalkFragment != null)
            myWorldTalkFragment.updateById(linkId);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_new_my_world, container, false);
        tv_change_shop_page = mRootView.findViewById(R.id.tv_change_shop_page);
        cl_my_world_head = mRootView.findViewById(R.id.cl_my_world_head);
        iv_my_world_head = mRootView.findViewById(R.id.iv_my_world_head);
        iv_my_world_head_bg = mRootView.findViewById(R.id.iv_my_world_head_bg);
        cl_my_world_reservation = mRootView.findViewById(R.id.cl_my_world_reservation);
        tv_my_world_reservation = mRootView.findViewById(R.id.tv_my_world_reservation);
        tv_my_world_nick = mRootView.findViewById(R.id.tv_my_world_nick);
        iv_my_world_video = mRootView.findViewById(R.id.iv_my_world_video);
        ivPlay = mRootView.findViewById(R.id.iv_play);//播放按钮
        tv_my_world_hope = mRootView.findViewById(R.id.tv_my_world_hope);
        iv_my_world_vip = mRootView.findViewById(R.id.iv_my_world_vip);
        tv_my_world_job = mRootView.findViewById(R.id.tv_my_world_job);
        ll_my_world_location = mRootView.findViewById(R.id.ll_my_world_location);
        tv_my_world_location = mRootView.findViewById(R.id.tv_my_world_location);
        tv_my_world_fans_num = mRootView.findViewById(R.id.tv_my_world_fans_num);
        tvSunNum = mRootView.findViewById(R.id.tv_sun_num);//阳光号
        tvfollownum = mRootView.findViewById(R.id.tv_follow_num);//关注
        tv_shop_title = mRootView.findViewById(R.id.tv_shop_title);
        tv_my_world_praise_num = mRootView.findViewById(R.id.tv_my_world_praise_num);
        call_num = mRootView.findViewById(R.id.call_num);//被呼次数
        tv_my_world_comment_num = mRootView.findViewById(R.id.tv_my_world_comment_num);
        iv_my_world_sex = mRootView.findViewById(R.id.iv_my_world_sex);
        tvTopicDetailComment = mRootView.findViewById(R.id.tvTopicDetailComment);
        ivTopicDetailCommend = mRootView.findViewById(R.id.ivTopicDetailCommend);
        ivMore = mRootView.findViewById(R.id.iv_more);
        rlWorldTitle = mRootView.findViewById(R.id.rl_world_title);
        ivMenu = mRootView.findViewById(R.id.iv_menu);
        tvEdit = mRootView.findViewById(R.id.tv_edit);
        tvUploadVideo = mRootView.findViewById(R.id.tv_upload_video);
        tl_5 = mRootView.findViewById(R.id.tl_5);
        mViewPager = mRootView.findViewById(R.id.mViewPager);
        appBarLayout = mRootView.findViewById(R.id.appBarLayout);
        toolbar = mRootView.findViewById(R.id.toolbar);
        tab_cl = mRootView.findViewById(R.id.tab_cl);
        ll_young = mRootView.findViewById(R.id.ll_young);
        black_ll = mRootView.findViewById(R.id.black_ll);
        black_tv = mRootView.findViewById(R.id.black_tv);
        iv_share = mRootView.findViewById(R.id.iv_share);
        tv_my_world_job = mRootView.findViewById(R.id.tv_my_world_job);
        rl_collect_num = mRootView.findViewById(R.id.rl_collect_num);
        tv_my_world_collect_num = mRootView.findViewById(R.id.tv_my_world_collect_num);
        flCallphone = mRootView.findViewById(R.id.fl_call_phone);
        flCall = mRootView.findViewById(R.id.fl_call);
        iv_send_sms = mRootView.findViewById(R.id.iv_send_sms);//聊天按钮
        rl_follow_num = mRootView.findViewById(R.id.rl_follow_num);
        rl_fun_num = mRootView.findViewById(R.id.rl_fun_num);
        noNetView = mRootView.findViewById(R.id.noNetView);//没有网络状态
        main_content_ll = mRootView.findViewById(R.id.main_content_ll);//当没有网络的时候隐藏掉头布局用来显示没有网络的显示
        no_notwork_retry_tv = mRootView.findViewById(R.id.no_notwork_retry_tv);
        rl_visitor_num = mRootView.findViewById(R.id.rl_visitor_num);
        tv_my_world_visitor_num = mRootView.findViewById(R.id.tv_my_world_visitor_num);
        // A 6 dp ring around the avatar; setDataView later colors it white or red depending on
        // whether the user has a live room.
        iv_my_world_head.setBorderWidth(ShanCommonUtil.dip2px(6));
        rl_praise_num = mRootView.findViewById(R.id.rl_praise_num);
        rl_comment_num = mRootView.findViewById(R.id.rl_comment_num);
        iv_cer_icon = mRootView.findViewById(R.id.iv_cer_icon);
        layoutBottom = mRootView.findViewById(R.id.layoutBottom);
        iv_my_world_barrage = mRootView.findViewById(R.id.iv_my_world_barrage);//弹幕指令
        mUserDanmuView = mRootView.findViewById(R.id.mDanmuView);
        main_my_world = mRootView.findViewById(R.id.main_my_world);
        lt_state = mRootView.findViewById(R.id.lt_state);
        tv_agree = mRootView.findViewById(R.id.tv_agree);
        tv_refuse = mRootView.findViewById(R.id.tv_refuse);
        rl_state = mRootView.findViewById(R.id.rl_state);
        tv_submit = mRootView.findViewById(R.id.tv_submit);

        // getArguments() must be non-null here, so the page has to be built through one of the
        // newInstance factories.
        linkId = getArguments().getString("linkId");
        type = getArguments().getString("type");
        // Null when the factory passed no cache, in which case setCacheView below is skipped.
        cacheBean = (MyWorldCacheBean) getArguments().getSerializable("MyWorldCacheBean");
        isSlide = getArguments().getBoolean("isSlide", false);
        mGroupNoticeBean = (GroupNoticeBean) getArguments().getSerializable("GroupNoticeBean");
        // The bottom menu is shown only inside the main index screen outside slide mode; in any
        // other host it keeps the visibility from the layout.
        if (getActivity() instanceof IndexActivity && !isSlide) {
            layoutBottom.setVisibility(View.VISIBLE);
        }
        // Top padding equal to the status bar height keeps toolbar content below the status bar.
        toolbar.setPadding(0, ShanCommonUtil.getStateBarHeight(getAttachActivity()), 0, 0);
        // The cached summary shows immediately; the user-info reply later overwrites the same
        // views.
        if (cacheBean != null)
            setCacheView(cacheBean);
        return mRootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        iv_share.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        tv_change_shop_page.setOnClickListener(this);
        tvUploadVideo.setOnClickListener(this);
        iv_my_world_video.setOnClickListener(this);
        tvTopicDetailComment.setOnClickListener(this);
        ivTopicDetailCommend.setOnClickListener(this);
        tv_my_world_hope.setOnClickListener(this);
        iv_my_world_head.setOnClickListener(this);
        cl_my_world_reservation.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        iv_send_sms.setOnClickListener(this);
        // Call button: ignored until user info has loaded, then asks for confirmation before
        // recording the call relation.
        flCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newPersonalDataEntity == null) {
                    return;
                }
                confirmCallDialog = new ConfirmCallDialog(mActivity, new ConfirmCallDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        // The caller is the signed-in user and the callee the shown profile,
                        // together with the contact from the loaded profile.
                        saveCallRelation(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), newPersonalDataEntity.getUserId(), newPersonalDataEntity.getContact());
                    }
                });
                confirmCallDialog.show();
            }
        });
        tv_my_world_nick.setOnClickListener(this);
        tvSunNum.setOnClickListener(this);
        tv_my_world_location.setOnClickListener(this);
        tv_my_world_job.setOnClickListener(this);
        rl_collect_num.setOnClickListener(this);
        rl_fun_num.setOnClickListener(this);
        iv_my_world_barrage.setOnClickListener((this));
        rl_visitor_num.setOnClickListener(this);
        rl_follow_num.setOnClickListener(this);
        rl_praise_num.setOnClickListener(this);
        rl_comment_num.setOnClickListener(this);
        tv_refuse.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        updateTitle();
        initDanmuView();
        if (appBarLayout != null) {
            // Fades the toolbar in as the header collapses. Offset i runs from 0 down to minus the
            // total scroll range; with a range of 300 px and i = -150 the fraction is 0.5 and the
            // white alpha becomes (int)(255 × 0.5) = 127.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.white), Math.abs(i * 1f) / appBarLayout.getTotalScrollRange()));
                }
            });
        }
        addViewPager();
        // The retry button on the no-network view repeats only the user-info request; barrage and
        // group requests are not sent again.
        no_notwork_retry_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getUserInfo(Message.obtain(NewMyWorldFragment.this, "msg"), linkId, type);
            }
        });
        // No user-info request is made for an empty id, while the barrage query below still goes
        // out.
        if (!TextUtils.isEmpty(linkId)) {
            mPresenter.getUserInfo(Message.obtain(this, "msg"), linkId, type);
        }
        // Barrage comments start at page 1 with 15 per page; the reply arrives as what 51000.
        danmuPage = 1;
        mPresenter.queryUserCommentList(Message.obtain(this, ""), danmuLimit, danmuPage, linkId, "");
        // The shown user's group state is checked only when the page came from a group notice and
        // has an id.
        if (mGroupNoticeBean != null && linkId != null) {
            mPresenter.checkGroupUser(Message.obtain(this, ""), mGroupNoticeBean.getGroupId(), linkId);
        }
    }

    /**
     * Swaps the profile content for the no-network view and hides both call buttons; setDataView
     * reverses the content part on the next successful load.
     */
    public void showNoHTTP() {
        flCallphone.setVisibility(View.GONE);
        flCall.setVisibility(View.GONE);
        main_content_ll.setVisibility(View.GONE);
        tab_cl.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        noNetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstLoad && !TextUtils.isEmpty(linkId)) {
            mPresenter.getUserInfo(Message.obtain(this, "msg"), linkId, type);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mPresenter != null && mRootView != null) {
            getData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mPresenter != null) {
                getData();
            }
        } else {
            if (myWorldWorkFragment != null) {
                myWorldWorkFragment.dissmissDialog();
            }
            if (myWorldTalkFragment != null) {
                myWorldTalkFragment.dissmissDialog();
            }
            if (personalShareDialog != null) {
                personalShareDialog.dismiss();
            }
            if (praiseDialog != null) {
                praiseDialog.dismiss();
            }
            if (openVipForVisitorDialog != null) {
                openVipForVisitorDialog.dismiss();
            }
            // Dismisses through the object returned by CommonPopWindow.newBuilder(), the same
            // entry that showGroupPopWindow and showSendPopWindow use to build their popups.
            if (CommonPopWindow.newBuilder() != null) {
                CommonPopWindow.newBuilder().onDismiss();
            }
        }
    }

    /**
     * Sets the header controls for one's own page versus another user's by comparing linkId with
     * the login id. The own page gets 我的店铺, the upload button and the follow counter, plus the
     * collect counter outside MyWorldActivity. Another user's page gets TA的店铺, the more menu and
     * the call row. Share and edit are hidden at the end in both cases; setDataView and
     * setCacheView may show share again.
     */
    private void updateTitle() {
        if (TextUtils.equals(linkId, LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
            tv_change_shop_page.setText("我的店铺");
            ivMore.setVisibility(View.GONE);
            // Inside MyWorldActivity the menu icon is a back arrow and the collect counter is
            // hidden; elsewhere the icon depends on slide mode.
            if (getActivity() instanceof MyWorldActivity) {
                ivMenu.setImageResource(R.drawable.circle_nav_ico_back_white);
                rl_collect_num.setVisibility(View.GONE);
            } else {
                if (isSlide) {
                    ivMenu.setImageResource(R.drawable.circle_nav_ico_back_white);
                } else {
                    ivMenu.setImageResource(R.drawable.ico_gerenzhongxin);
                }
                rl_collect_num.setVisibility(View.VISIBLE);
            }
            tvUploadVideo.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.VISIBLE);
            flCallphone.setVisibility(View.GONE);
            rl_follow_num.setVisibility(View.VISIBLE);
        } else {
            tv_change_shop_page.setText("TA的店铺");
            tvUploadVideo.setVisibility(View.GONE);
            ivMore.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.GONE);
            tvEdit.setVisibility(View.GONE);
            ivMenu.setImageResource(R.drawable.circle_nav_ico_back_white);
            flCallphone.setVisibility(View.VISIBLE);
            rl_follow_num.setVisibility(View.GONE);
            rl_collect_num.setVisibility(View.GONE);
        }
        //隐藏分享和编辑
        iv_share.setVisibility(View.GONE);
        tvEdit.setVisibility(View.GONE);
    }

    /**
     * Scales only the alpha channel of color by fraction and keeps red, green and blue. For opaque
     * white and fraction 0.25, the alpha is (int)(255 × 0.25) = 63 and the result is a
     * quarter-opaque white.
     */
    public int changeAlpha(int color, float fraction) {
        int alpha = (int) (Color.alpha(color) * fraction);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public MyWorldPresenter obtainPresenter() {
        // The presenter gets its dependencies from the app component reachable from this
        // fragment's context.
        return new MyWorldPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
        ShanToastUtil.TextToast(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // Gap between the follow icon and its text, shared by every follow-button branch below.
        int dp4 = (int) getResources().getDimension(R.dimen.dp4);//text距离图标的距离
        switch (message.what) {
            // Group state: arg1 of 1 hides the row. Otherwise, with a group notice, applyStatus 0
            // shows the agree and refuse pair and any other status shows the submit button;
            // without a notice the row is hidden.
            case 0:
                if (message.arg1 == 1) {
                    rl_state.setVisibility(View.GONE);
                } else if (mGroupNoticeBean != null) {
                    if (mGroupNoticeBean.getApplyStatus() == 0) {
                        rl_state.setVisibility(View.VISIBLE);
                        lt_state.setVisibility(View.VISIBLE);
                        tv_submit.setVisibility(View.GONE);
                    } else {
                        rl_state.setVisibility(View.VISIBLE);
                        lt_state.setVisibility(View.GONE);
                        tv_submit.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_state.setVisibility(View.GONE);
                }
                break;
            // Stores the profile, syncs the stored login info when it is the signed-in user, hands
            // the profile to the work tab, asks for the current reservation and redraws the page.
            case 1://用户信息
                NewPersonalDataEntity data = (NewPersonalDataEntity) message.obj;
                this.newPersonalDataEntity = data;
                //同步本地数据
                if (ShanCommonUtil.checkSelf(linkId)) {
                    //缓存个人信息
                    PersonInfoSpUtils.setPersonInfo(data);
                    LoginMessage info = LoginUserInfoUtil.getLoginUserInfoBean();
                    info.setMerchantApproveStatus(data.getMerchantApproveStatus());
                    info.setOrganizationApproveStatus(data.getOrganizationApproveStatus());
                    info.setPersonalApproveStatus(data.getPersonalApproveStatus());
                    info.setAvatar(data.getAvatar());
                    // isMember is a string. A non-numeric value throws here and the stored member
                    // flag keeps its old value, while the other copied fields are still saved on
                    // the next line.
                    try {
                        info.setMember(Integer.valueOf(data.getIsMember()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LoginUserInfoUtil.setLoginUserInfoBean(info);
                }
                // Reused when addViewPager already made it; a new instance is created only if the
                // field is still null.
                if (myWorldWorkFragment == null) {
                    myWorldWorkFragment = MyWorldWorkFragment.newInstance(linkId);
                }
                myWorldWorkFragment.setNewPersonalDataEntity(data);
                // Asks for this user's current reservation by the loaded user id, before the
                // header is redrawn.
                mPresenter.queryCurrentSubscribe(Message.obtain(this, "msg"), data.getUserId());
                setDataView(data);
                break;
            // Follow toggle result: VideoUtil.toFollow turns str into the new follow type. The
            // type is saved into the entity, drawn on the button, broadcast as a FollowEvent and
            // applied to the fans counter.
            case 3://关注类型
                String str = message.str;
                this.newPersonalDataEntity.setFollowType(VideoUtil.toFollow(str) + "");
                //分类打开不同的关注按钮的视图
                switch ("" + this.newPersonalDataEntity.getFollowType()) {
                    case "0":
                    case "3":
                        ivTopicDetailCommend.setText("关注");
                        ivTopicDetailCommend.setTextColor(Color.parseColor("#FFFFFF"));
                        ivTopicDetailCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_commend);
                        Drawable drawable_commend = getResources().getDrawable(R.drawable.icon_follow_new);
                        drawable_commend.setBounds(0, 0, drawable_commend.getMinimumWidth(), drawable_commend.getMinimumHeight());
                        ivTopicDetailCommend.setCompoundDrawablesRelative(drawable_commend, null, null, null);
                        ivTopicDetailCommend.setCompoundDrawablePadding(dp4);
                        break;
                    case "1":
                        ivTopicDetailCommend.setText("已关");
                        Drawable drawable_unCommend = getResources().getDrawable(R.drawable.icon_following_new);
                        drawable_unCommend.setBounds(0, 0, drawable_unCommend.getMinimumWidth(), drawable_unCommend.getMinimumHeight());
                        ivTopicDetailCommend.setCompoundDrawablesRelative(drawable_unCommend, null, null, null);
                        ivTopicDetailCommend.setCompoundDrawablePadding(dp4);
                        ivTopicDetailCommend.setTextColor(Color.parseColor("#555555"));
                        ivTopicDetailCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                        break;
                    case "2":
                        ivTopicDetailCommend.setText("互关");
                        Drawable drawable_each_other = getResources().getDrawable(R.drawable.icon_follow_each_other);
                        drawable_each_other.setBounds(0, 0, drawable_each_other.getMinimumWidth(), drawable_each_other.getMinimumHeight());
                        ivTopicDetailCommend.setCompoundDrawablesRelative(drawable_each_other, null, null, null);
                        ivTopicDetailCommend.setCompoundDrawablePadding(dp4);
                        ivTopicDetailCommend.setTextColor(Color.parseColor("#555555"));
                        ivTopicDetailCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                        break;
                }
                // Other pages learn of the change through this event, which carries the new follow
                // type and the profile's id, avatar, number and nickname, with an empty remark
                // slot.
                EventBus.getDefault().post(new FollowEvent(getClass(), newPersonalDataEntity.getUserId(), newPersonalDataEntity.getAvatar(), newPersonalDataEntity.getSmNum(), newPersonalDataEntity.getNickName(), "", "" + VideoUtil.toFollow(str)));
                //更新粉丝数量
                switch ("" + VideoUtil.toFollow(str)) {
                    case "0":
                    case "3":
                        try {
                            // Skipped when the loaded profile had no fans count.
                            if (newPersonalDataEntity != null && !TextUtils.isEmpty(newPersonalDataEntity.getFansNum())) {
                                String uFansNum = tv_my_world_fans_num.getText().toString();
                                int fansNum = Integer.valueOf(uFansNum) - 1;
                                tv_my_world_fans_num.setText(VideoUtil.toWatchCount("" + fansNum));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "1":
                    case "2":
                        try {
                            if (newPersonalDataEntity != null && !TextUtils.isEmpty(newPersonalDataEntity.getFansNum())) {
                                String uFansNum = tv_my_world_fans_num.getText().toString();
                                int fansNum = Integer.valueOf(uFansNum) + 1;
                                tv_my_world_fans_num.setText(VideoUtil.toWatchCount("" + fansNum));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                EventBus.getDefault().post("", "PersonalSecretActivity");
                break;
            // Shows the blacklist-added toast and reloads the profile, so setDataView draws the
            // new blacklist status.
            case 4:
                ShanToastUtil.TextToast("已加入到黑名单，您可以在设置中取消该操作");
                mPresenter.getUserInfo(Message.obtain(this, "msg"), linkId, type);
                break;
            // Remark saved: writes nickStr into the entity, the followed-user table and the local
            // friend record, or clears the remark when nickStr is empty, then posts a RemarkEvent.
            // The header keeps showing the nickname, not the remark.
            case 5:
                ShanToastUtil.TextToast("设置成功");
                if (!TextUtils.isEmpty(nickStr)) {
                    newPersonalDataEntity.setRemarkName(nickStr);
                    tv_my_world_nick.setText(newPersonalDataEntity.getNickName());
                    // Follow-table rows are touched only while VideoUtil.checkFollow reports that
                    // the profile is followed.
                    if (VideoUtil.checkFollow(newPersonalDataEntity.getFollowType())) {
                        // Each followed-user row for this id gets the new remark in memory. All
                        // those rows are then deleted without detaching the loaded entities, and
                        // only the first one is reinserted. The rows must be read before the
                        // delete, or there would be nothing left to write back. After this step
                        // exactly one row per user id holds the remark; a user followed before
                        // this install has no row here and gets none.
                        QueryBuilder<FollowList> queryBuilder = ShanDBManager.getInstance().getDaoSession().getFollowListDao().queryBuilder();
                        List<FollowList> followLists = queryBuilder.where(FollowListDao.Properties.UserId.eq(newPersonalDataEntity.getUserId())).build().list();
                        for (int i = 0; i < followLists.size(); i++) {
                            followLists.get(i).setRemarkName(newPersonalDataEntity.getRemarkName());
                        }
                        queryBuilder.where(FollowListDao.Properties.UserId.eq(newPersonalDataEntity.getUserId())).buildDelete().executeDeleteWithoutDetachingEntities();
                        if (!followLists.isEmpty()) {
                            ShanDBManager.getInstance().getDaoSession().getFollowListDao().insertOrReplaceInTx(followLists.get(0));
                        }
                    }
                    // The friend record takes its first character from the pinyin of the remark,
                    // so a remark starting with 张 is filed under the first letter of that
                    // character's pinyin.
                    RongYunFriendBean bean = new RongYunFriendBean();
                    bean.setNickName(newPersonalDataEntity.getNickName());
                    bean.setRemarkName(nickStr);
                    bean.setFirstCharacter(String.valueOf(CommonUtil.convertHanzi2Pinyin(nickStr, false).charAt(0)));
                    DBController.getInstance().insertOrReplaceRongYunFriendBean(bean);
                } else {
                    // Empty remark: the entity's remark is cleared, and the friend record falls
                    // back to the first pinyin letter of the nickname.
                    newPersonalDataEntity.setRemarkName("");
                    RongYunFriendBean bean = new RongYunFriendBean();
                    bean.setFirstCharacter(String.valueOf(CommonUtil.convertHanzi2Pinyin(newPersonalDataEntity.getNickName(), false).charAt(0)));
                    bean.setNickName(newPersonalDataEntity.getNickName());
                    DBController.getInstance().insertOrReplaceRongYunFriendBean(bean);
                }
                // Posted in both cases. The remark field is nickStr itself, which is empty or null
                // when the remark was cleared.
                RemarkEvent event = new RemarkEvent();
                event.setUserId(newPersonalDataEntity.getUserId());
                event.setRemark(nickStr);
                event.setNickName(newPersonalDataEntity.getNickName());
                EventBus.getDefault().post(event);
                break;
            // Unblocked: reloads by the loaded user id with type "0", or by linkId and the page
            // type when no user id is loaded.
            case 6:
                ShanToastUtil.TextToast("已取消拉黑");
                if (newPersonalDataEntity != null && !TextUtils.isEmpty(newPersonalDataEntity.getUserId())) {
                    mPresenter.getUserInfo(Message.obtain(this, "msg"), newPersonalDataEntity.getUserId(), "0");
                } else {
                    mPresenter.getUserInfo(Message.obtain(this, "msg"), linkId, type);
                }
                break;
            // Share link: the string resource is formatted with the user id and prefixed with
            // Api.getShareUrlPre(). The dialog shares the loaded profile and uses this fragment as
            // its ShareFriends callback.
            case 7:
                SeckretBean bean = (SeckretBean) message.obj;
                String url = Api.getShareUrlPre() + String.format(getResources().getString(R.string.share_new_personal_url), bean.getUserId());
                personalShareDialog = new PersonalShareDialog(getActivity(), newPersonalDataEntity, url);
                personalShareDialog.setShareFriends(this);
                personalShareDialog.show();
                break;
            // Restyles the follow button from str with the same rules as branch 3, but does not
            // store the type, post events or touch the fans count.
            case 8:
                switch ("" + VideoUtil.toFollow(message.str)) {
                    case "0":
                    case "3":
                        ivTopicDetailCommend.setText("关注");
                        Drawable drawable_add = getResources().getDrawable(R.drawable.icon_follow_new);
                        drawable_add.setBounds(0, 0, drawable_add.getMinimumWidth(), drawable_add.getMinimumHeight());
                        ivTopicDetailCommend.setCompoundDrawablesRelative(drawable_add, null, null, null);
                        ivTopicDetailCommend.setCompoundDrawablePadding(dp4);
                        ivTopicDetailCommend.setTextColor(Color.parseColor("#FFFFFF"));
                        ivTopicDetailCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_commend);
                        break;
                    case "1":
                        ivTopicDetailCommend.setText("已关");
                        Drawable drawable_topic = getResources().getDrawable(R.drawable.icon_following_new);
                        drawable_topic.setBounds(0, 0, drawable_topic.getMinimumWidth(), drawable_topic.getMinimumHeight());
                        ivTopicDetailCommend.setCompoundDrawablesRelative(drawable_topic, null, null, null);
                        ivTopicDetailCommend.setCompoundDrawablePadding(dp4);
                        ivTopicDetailCommend.setTextColor(Color.parseColor("#555555"));
                        ivTopicDetailCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                        break;
                    case "2":
                        ivTopicDetailCommend.setText("互关");
                        Drawable drawable_each = getResources().getDrawable(R.drawable.icon_follow_each_other);
                        drawable_each.setBounds(0, 0, drawable_each.getMinimumWidth(), drawable_each.getMinimumHeight());
                        ivTopicDetailCommend.setCompoundDrawablesRelative(drawable_each, null, null, null);
                        ivTopicDetailCommend.setCompoundDrawablePadding(dp4);
                        ivTopicDetailCommend.setTextColor(Color.parseColor("#555555"));
                        ivTopicDetailCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                        break;
                }
                break;
            // Reservation reply: a non-null entity shows the banner with its live name and enables
            // its click; null hides the banner.
            case 99999:
                LiveReservationDetailEntity liveReservationDetailEntity = (LiveReservationDetailEntity) message.obj;
                this.liveReservationDetailEntity = liveReservationDetailEntity;
                if (liveReservationDetailEntity != null) {
                    cl_my_world_reservation.setVisibility(View.VISIBLE);
                    tv_my_world_reservation.setText(liveReservationDetailEntity.getLiveName());
                } else {
                    cl_my_world_reservation.setVisibility(View.GONE);
                }
                break;
            // Paid-live gate. For live type "0", a free room (sun empty or "0") or a payStatus
            // other than "0" fetches the live bean, and payStatus "0" shows the pay dialog, whose
            // confirm pays with payId. Live type "1" opens the join detail with payId as
            // subscribeId. Any other type does nothing.
            case 8500:
                liveFrontPayInfoEntity = (LiveFrontPayInfoEntity) message.obj;
                if (TextUtils.equals("0", liveFrontPayInfoEntity.getLiveType())) {
                    if (TextUtils.isEmpty(liveFrontPayInfoEntity.getSun()) || TextUtils.equals("0", liveFrontPayInfoEntity.getSun())) {
                        mPresenter.queryLiveBean(Message.obtain(this, "msg"), newPersonalDataEntity.getLiveInfoId());
                    } else {
                        if (TextUtils.equals("0", liveFrontPayInfoEntity.getPayStatus())) {
                            SuperLivePullPayDialog superLivePullPayDialog = new SuperLivePullPayDialog(getAttachActivity(), 0, liveFrontPayInfoEntity.getSun());
                            superLivePullPayDialog.setOnPayListener(new SuperLivePullPayDialog.OnPayListener() {
                                @Override
                                public void onPay() {
                                    mPresenter.payAndWatch(Message.obtain(NewMyWorldFragment.this, "msg"), liveFrontPayInfoEntity.getPayId());
                                }
                            });
                            superLivePullPayDialog.show();
                        } else {
                            mPresenter.queryLiveBean(Message.obtain(this, "msg"), newPersonalDataEntity.getLiveInfoId());
                        }
                    }
                } else if (TextUtils.equals("1", liveFrontPayInfoEntity.getLiveType())) {
                    Intent intent = new Intent(getAttachActivity(), SuperLiveJoinDetailActivity.class);
                    intent.putExtra("subscribeId", liveFrontPayInfoEntity.getPayId());
                    startActivity(intent);
                }
                break;
            // The dialog is built on the first shortage and reused afterwards; its confirm opens
            // the recharge screen.
            case 6000://余额不足
                if (superLivePullGiftRechargeDialog == null) {
                    superLivePullGiftRechargeDialog = new SuperLivePullGiftRechargeDialog(getAttachActivity());
                    superLivePullGiftRechargeDialog.setOnConfirmListener(new SuperLivePullGiftRechargeDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(getAttachActivity(), RechargeDetailActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                superLivePullGiftRechargeDialog.show();
                break;
            // Opens the dialer with the string form of obj.
            case 10001:
                PhoneUtils.dial(String.valueOf(message.obj));
                break;
            // Live bean: a blockStatus other than "0" only shows the kicked-out toast. Type "0"
            // opens the player. Type "1" checks the pay info saved by branch 8500: a free room or
            // a payStatus other than "0" opens the player, and payStatus "0" opens the join detail
            // for the bean's subscribeId.
            case 40://直播
                LiveInfoDetailEntity liveInfoDetailEntity = (LiveInfoDetailEntity) message.obj;
                if (TextUtils.equals("0", liveInfoDetailEntity.getBlockStatus())) {
                    if (TextUtils.equals("0", liveInfoDetailEntity.getLiveType())) {
                        Intent intent = new Intent(getAttachActivity(), SuperLivePullActivity.class);
                        intent.putExtra("bean", liveInfoDetailEntity);
                        startActivity(intent);
                    } else if (TextUtils.equals("1", liveInfoDetailEntity.getLiveType())) {
                        if (TextUtils.isEmpty(liveFrontPayInfoEntity.getSun()) || TextUtils.equals("0", liveFrontPayInfoEntity.getSun())) {
                            Intent intent = new Intent(getAttachActivity(), SuperLivePullActivity.class);
                            intent.putExtra("bean", liveInfoDetailEntity);
                            startActivity(intent);
                        } else {
                            if (TextUtils.equals("0", liveFrontPayInfoEntity.getPayStatus())) {
                                Intent intent = new Intent(getAttachActivity(), SuperLiveJoinDetailActivity.class);
                                intent.putExtra("subscribeId", liveInfoDetailEntity.getSubscribeId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getAttachActivity(), SuperLivePullActivity.class);
                                intent.putExtra("bean", liveInfoDetailEntity);
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    ToastUtils.showLong(getAttachActivity(), "您已被踢出该直播间");
                }
                break;
            // Pay result: only payStatus "1" with a watch result continues, and the player opens
            // unless that result is blocked. Any other outcome is silent here.
            case 8501://付费看直播回调
                LiveResultPayEntity liveResultPayEntity = (LiveResultPayEntity) message.obj;
                if (TextUtils.equals("1", liveResultPayEntity.getPayStatus())) {
                    if (liveResultPayEntity.getWatchLiveResult() != null) {
                        if (TextUtils.equals("0", liveResultPayEntity.getWatchLiveResult().getBlockStatus())) {
                            Intent intent = new Intent(getAttachActivity(), SuperLivePullActivity.class);
                            intent.putExtra("bean", liveResultPayEntity.getWatchLiveResult());
                            startActivity(intent);
                        } else {
                            ToastUtils.showLong(getAttachActivity(), "您已被踢出该直播间");
                        }

                    }
                }
                break;
            // Audit result for the agree or refuse tap, read together with applyStatus saved at
            // tap time. Only an agree whose state equals "2.0" keeps the page open, showing the
            // group popup when applyType is 0. Every other outcome refreshes the notice list and
            // closes the activity.
            case 25://审核申请结果
                String state = (String) message.obj;
                if (applyStatus == 1) {
                    if (state != null && state.equals("2.0")) {
                        if (mGroupNoticeBean != null && mGroupNoticeBean.getApplyType() == 0) {
                            showGroupPopWindow();
                        }
                    } else {
                        EventBus.getDefault().post("", "GroupNoticeList");
                        if (getAttachActivity() != null) {
                            getAttachActivity().finish();
                        }
                    }
                } else {
                    EventBus.getDefault().post("", "GroupNoticeList");
                    if (getAttachActivity() != null) {
                        getAttachActivity().finish();
                    }
                }
                break;
            // Invite sent: shows a long toast and closes the hosting activity.
            case 48:
                Toast.makeText(getAttachActivity(), "邀请成功，等待对方确认", Toast.LENGTH_LONG).show();
                getAttachActivity().finish();
                break;
            case 49://弹出引导群弹窗
                showGroupPopWindow();
                break;
            // Barrage page: a non-empty page is appended to danmuList and to the view and keeps
            // paging on. A null or empty page ends paging and switches the barrage view to
            // automatic looping.
            case 51000:
                List<UserComment> list = (List<UserComment>) message.obj;
                if (list != null && list.size() > 0) {
                    isHasNextDanmuPage = true;
                    danmuList.addAll(list);
                    mUserDanmuView.add(list);
                } else {
                    isHasNextDanmuPage = false;
                    mUserDanmuView.setAutomaticLoop(true);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Centered popup 255 dp wide with the background dimmed to 0.6; getChildView fills its text
     * and buttons.
     */
    private void showGroupPopWindow() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_group_message)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(DeviceUtils.dip2px(getAttachActivity(), 255), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(getAttachActivity())
                .showAtLocation(main_my_world, Gravity.CENTER, 0, 0);
    }

    /**
     * Draws the cached summary into the header: number, avatar, nickname, intro or placeholder,
     * VIP badge, sex icon and the occupation when there is one. Follow-button styling from
     * attentionStatus runs only outside slide mode. A null bean draws nothing.
     */
    private void setCacheView(MyWorldCacheBean data) {
        if (data != null) {
            tvSunNum.setText(data.getSmNum());
            Glide.with(getAttachActivity()).load(data.getAvatar()).into(iv_my_world_head.getBigCircleImageView());
            tv_my_world_nick.setText(data.getNickname());
            if (!TextUtils.isEmpty(data.getIntro())) {
                tv_my_world_hope.setText("介绍：" + data.getIntro());
            } else {
                tv_my_world_hope.setText("介绍：这个人很懒，什么都没有留下！");
            }
            // Member "1" shows the VIP badge and uses the VIP sex icons. Sex "1" selects the woman
            // icon and any other value the man icon.
            if (TextUtils.equals(data.getIsMember(), "1")) {
                iv_my_world_head.getSmallCircleImageView().setVisibility(View.VISIBLE);
                iv_my_world_head.getSmallCircleImageView().setBackgroundResource(R.drawable.icon_new_vip);
                if (TextUtils.equals(data.getSex(), "1")) {
                    iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_woman_vip);
                } else {
                    iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_man_vip);
                }
            } else {
                if (TextUtils.equals(data.getSex(), "1")) {
                    iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_woman);
                } else {
                    iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_man);
                }
                iv_my_world_head.getSmallCircleImageView().setVisibility(View.GONE);
            }
            // An empty occupation leaves whatever text the job label already had.
            if (!TextUtils.isEmpty(data.getUserOccupation())) {
                tv_my_world_job.setText(data.getUserOccupation());
            }
            if (!isSlide) {
                if (ShanCommonUtil.checkSelf(data.getUserId())) {
                    iv_share.setVisibility(View.VISIBLE);
                    ivTopicDetailCommend.setVisibility(View.GONE);
                } else {
                    iv_share.setVisibility(View.GONE);
                    int dp4 = (int) getResources().getDimension(R.dimen.dp4);
                    // attentionStatus must be non-null, since a switch on a null String throws.
                    // Values other than "0" to "3" keep the old style but still make the button
                    // visible.
                    switch (data.getAttentionStatus()) {
                        case "0":
                        case "3":
                            ivTopicDetailCommend.setText("关注");
                            Drawable drawable_commend = getResources().getDrawable(R.drawable.icon_follow_new);
                            drawable_commend.setBounds(0, 0, drawable_commend.getMinimumWidth(), drawable_commend.getMinimumHeight());
                            ivTopicDetailCommend.setCompoundDrawablePadding(dp4);
                            ivTopicDetailCommend.setCompoundDrawablesRelative(drawable_commend, null, null, null);
                            ivTopicDetailCommend.setTextColor(Color.parseColor("#FFFFFF"));
                            ivTopicDetailCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_commend);
                            break;
                        case "1":
                            ivTopicDetailCommend.setText("已关");
                            Drawable drawable_unCommend = getResources().getDrawable(R.drawable.icon_following_new);
                            drawable_unCommend.setBounds(0, 0, drawable_unCommend.getMinimumWidth(), drawable_unCommend.getMinimumHeight());
                            ivTopicDetailCommend.setCompoundDrawablePadding(dp4);
                            ivTopicDetailCommend.setCompoundDrawablesRelative(drawable_unCommend, null, null, null);
                            ivTopicDetailCommend.setTextColor(Color.parseColor("#555555"));
                            ivTopicDetailCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                            break;
                        case "2":
                            ivTopicDetailCommend.setText("互关");
                            Drawable drawable_each_other = getResources().getDrawable(R.drawable.icon_follow_each_other);
                            drawable_each_other.setBounds(0, 0, drawable_each_other.getMinimumWidth(), drawable_each_other.getMinimumHeight());
                            ivTopicDetailCommend.setCompoundDrawablesRelative(drawable_each_other, null, null, null);
                            ivTopicDetailCommend.setCompoundDrawablePadding(dp4);
                            ivTopicDetailCommend.setTextColor(Color.parseColor("#555555"));
                            ivTopicDetailCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                            break;
                        default:
                            break;
                    }
                    ivTopicDetailCommend.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Rebuilds the tab pager with one page, a new work fragment titled 视频, under the child
     * fragment manager; any earlier work fragment reference is replaced.
     */
    private void addViewPager() {
        tab_cl.setVisibility(View.VISIBLE);
        fragments.clear();
        myWorldWorkFragment = MyWorldWorkFragment.newInstance(linkId);
        fragments.add(myWorldWorkFragment);
        titles.clear();
        titles.add("视频");
        personalPageAdapter = new PersonalPageAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(personalPageAdapter);
        tl_5.setViewPager(mViewPager);
    }

    //设置主页显示数据
    private void setDataView(NewPersonalDataEntity data) {
        // Redraws the whole page from one profile. It first restores the content hidden by
        // showNoHTTP and copies the share fields, then fills counters, header, video cover, badges
        // and follow button. Youth-mode, blacklist and contact rules come last, in that order,
        // because each can override the tab visibility set before it.
        noNetView.setVisibility(View.GONE);
        tab_cl.setVisibility(View.VISIBLE);
        main_content_ll.setVisibility(View.VISIBLE);
        userId = data.getUserId();
        headUrl = data.getAvatar();
        userName = data.getNickName();
        smNum = data.getSmNum();
        // Saved for shareFriends; the blacklist rule further down reads the value from data again.
        blacklistStatus = data.getBlacklistStatus();
        boolean whetherMineWorld = ShanCommonUtil.checkSelf(data.getUserId()) ? true : false;
        //最后在线时间
        if (!"0".equals(data.getOnLineStatus())) {
            try {
                long currentTime = System.currentTimeMillis();
                long lastLoginTime = Long.valueOf(data.getOnlineTime());
            } catch (Exception e) {

            }
        }
        // Each counter shows "0" when its field is empty and otherwise the text produced by
        // VideoUtil.toWatchCount.
        if (!TextUtils.isEmpty(data.getCollectCount())) {
            tv_my_world_collect_num.setText(VideoUtil.toWatchCount(data.getCollectCount()));
        } else {
            tv_my_world_collect_num.setText("0");
        }
        if (!TextUtils.isEmpty(data.getVisitorCount())) {
            tv_my_world_visitor_num.setText(VideoUtil.toWatchCount(data.getVisitorCount()));
        } else {
            tv_my_world_visitor_num.setText("0");
        }
        if (!TextUtils.isEmpty(data.getSalesVolume())) {
            tv_my_world_praise_num.setText(VideoUtil.toWatchCount(data.getSalesVolume()));
        } else {
            tv_my_world_praise_num.setText("0");
        }
        if (!TextUtils.isEmpty(data.getCalledNum())) {
            call_num.setText(VideoUtil.toWatchCount(data.getCalledNum()));
        } else {
            call_num.setText("0");
        }
        if (!TextUtils.isEmpty(data.getCommentNum())) {
            tv_my_world_comment_num.setText(VideoUtil.toWatchCount(data.getCommentNum()));
        } else {
            tv_my_world_comment_num.setText("0");
        }

        // The number is set without an empty check, unlike the counters above.
        tvSunNum.setText(data.getSmNum());
        if (!TextUtils.isEmpty(data.getShowIcon())) {
            Glide.with(getAttachActivity()).load(data.getShowIcon()).apply(new RequestOptions().centerCrop()).into(iv_my_world_vip);
            iv_my_world_vip.setVisibility(View.VISIBLE);
        } else {
            iv_my_world_vip.setVisibility(View.GONE);
        }
        // No live room: white border, hidden ring and no swing. With a live room: red border,
        // visible ring and the swing animation on the header container.
        if (TextUtils.isEmpty(data.getLiveInfoId())) {//普通用户
            iv_my_world_head.setBorderColor(R.color.white);
            iv_my_world_head_bg.setVisibility(View.INVISIBLE);
            if (animation != null) {
                animation.cancel();
                cl_my_world_head.clearAnimation();
            }
        } else {
            iv_my_world_head.setBorderColor(R.color.my_world_head_red);
            iv_my_world_head_bg.setVisibility(View.VISIBLE);
            if (animation == null) {
                // Swings between -5 and +5 degrees around the center. CycleInterpolator(2) maps
                // time t to sin(4πt), which scales the 0 to 5 range, so each 3000 ms run holds two
                // full swings and repeats forever.
                animation = new RotateAnimation(0, 5, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                animation.setInterpolator(new CycleInterpolator(2));
                animation.setRepeatCount(Animation.INFINITE);
                animation.setDuration(3000);
            }
            cl_my_world_head.setAnimation(animation);
        }
        // Only merchant approval shows a title line with its description; organization approval,
        // personal approval and no approval all hide it.
        if (data.getMerchantApproveStatus() == 1) {
            tv_shop_title.setVisibility(View.VISIBLE);
            tv_shop_title.setText("商家认证：" + data.getMerchantApproveDesc());
        } else if (data.getOrganizationApproveStatus() == 1) {
            tv_shop_title.setVisibility(View.GONE);
        } else if (data.getPersonalApproveStatus() == 1) {
            tv_shop_title.setVisibility(View.GONE);
        } else {
            tv_shop_title.setVisibility(View.GONE);
        }
        Glide.with(getAttachActivity()).load(data.getAvatar()).into(iv_my_world_head.getBigCircleImageView());
        tv_my_world_nick.setText(data.getNickName());
        //判断视频
        if (isBarrageStates) {//开启弹幕
            ivPlay.setVisibility(View.GONE);
        } else {//封面图
            if (TextUtils.isEmpty(data.getVcrUrl())) {
                ivPlay.setVisibility(View.GONE);
            } else {
                if ("0".equals(data.getVcrStatus())) {//审核中
                    ivPlay.setVisibility(View.VISIBLE);
                } else if ("1".equals(data.getVcrStatus())) {//审核通过
                    ivPlay.setVisibility(View.VISIBLE);
                } else if ("2".equals(data.getVcrStatus())) {//审核未通过
                    ivPlay.setVisibility(View.GONE);
                } else {
                    ivPlay.setVisibility(View.VISIBLE);
                }
            }
        }
        // No video or a rejected one shows a blurred avatar in the video frame; every other status
        // shows the cover image.
        if (TextUtils.isEmpty(data.getVcrUrl())) {
            ShanImageLoader.Blur2(getAttachActivity(), data.getAvatar(), iv_my_world_video);
        } else {
            if ("0".equals(data.getVcrStatus())) {
                ShanImageLoader.defaultWith(this, data.getCover(), iv_my_world_video);
            } else if ("1".equals(data.getVcrStatus())) {
                ShanImageLoader.defaultWith(this, data.getCover(), iv_my_world_video);
            } else if ("2".equals(data.getVcrStatus())) {
                ShanImageLoader.Blur2(getAttachActivity(), data.getAvatar(), iv_my_world_video);
            } else {
                ShanImageLoader.defaultWith(this, data.getCover(), iv_my_world_video);
            }
        }
        if (!TextUtils.isEmpty(data.getIntro())) {
            tv_my_world_hope.setText("介绍：" + data.getIntro());
        } else {
            tv_my_world_hope.setText("介绍：这个人很懒，什么都没有留下！");
        }
        if (TextUtils.equals(data.getIsMember(), "1")) {
            iv_my_world_head.getSmallCircleImageView().setVisibility(View.VISIBLE);
            iv_my_world_head.getSmallCircleImageView().setBackgroundResource(R.drawable.icon_new_vip);
            if (TextUtils.equals(data.getSex(), "1")) {
                iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_woman_vip);
            } else {
                iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_man_vip);
            }
        } else {
            if (TextUtils.equals(data.getSex(), "1")) {
                iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_woman);
            } else {
                iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_man);
            }
            iv_my_world_head.getSmallCircleImageView().setVisibility(View.GONE);
        }
        // Occupation label: grey 暂无职业 when empty, orange with the orange icon when personal
        // approval is 1, grey otherwise.
        if (TextUtils.isEmpty(data.getUserOccupation())) {
            iv_cer_icon.setImageResource(R.drawable.icon_pager_occupation);
            tv_my_world_job.setBackgroundResource(R.drawable.person_page_gray);
            tv_my_world_job.setTextColor(Color.parseColor("#BBBBBB"));
            tv_my_world_job.setText("暂无职业");
        } else {
            tv_my_world_job.setText(data.getUserOccupation());
            if (data.getPersonalApproveStatus() == 1) {
                iv_cer_icon.setImageResource(R.drawable.icon_pager_occupation_orange);
                tv_my_world_job.setBackgroundResource(R.drawable.person_page_orange);
                tv_my_world_job.setTextColor(Color.parseColor("#FE9D1F"));
            } else {
                iv_cer_icon.setImageResource(R.drawable.icon_pager_occupation);
                tv_my_world_job.setBackgroundResource(R.drawable.person_page_gray);
                tv_my_world_job.setTextColor(Color.parseColor("#BBBBBB"));
            }
        }
        // Fans and follow counts fall back to "0" when empty; branch 3 later edits the fans label
        // in place.
        if (!TextUtils.isEmpty(data.getFansNum())) {
            tv_my_world_fans_num.setText("" + VideoUtil.toWatchCount(data.getFansNum()));
        } else {
            tv_my_world_fans_num.setText("0");
        }
        if (!TextUtils.isEmpty(data.getAttentionNum())) {
            tvfollownum.setText("" + VideoUtil.toWatchCount(data.getAttentionNum()));
        } else {
            tvfollownum.setText("0");
        }
        // The city label is hidden when there is no city name.
        if (TextUtils.isEmpty(data.getCityName())) {
            tv_my_world_location.setVisibility(View.GONE);
        } else {
            tv_my_world_location.setVisibility(View.VISIBLE);
            tv_my_world_location.setText(data.getCityName());
        }
        // One's own page shows share and hides follow. On another user's page the follow button
        // follows followType and is hidden when that is empty.
        if (ShanCommonUtil.checkSelf(data.getUserId())) {
            iv_share.setVisibility(View.VISIBLE);
            ivTopicDetailCommend.setVisibility(View.GONE);
        } else {
            iv_share.setVisibility(View.GONE);
            int dp4 = (int) getResources().getDimension(R.dimen.dp4);
            if (TextUtils.isEmpty(data.getFollowType())) {
                ivTopicDetailCommend.setVisibility(View.GONE);
            } else {
                switch (data.getFollowType()) {
                    case "0":
                    case "3":
                        ivTopicDetailCommend.setText("关注");
                        Drawable drawable_commend = getResources().getDrawable(R.drawable.icon_follow_new);
                        drawable_commend.setBounds(0, 0, drawable_commend.getMinimumWidth(), drawable_commend.getMinimumHeight());
                        ivTopicDetailCommend.setCompoundDrawablePadding(dp4);
                        ivTopicDetailCommend.setCompoundDrawablesRelative(drawable_commend, null, null, null);
                        ivTopicDetailCommend.setTextColor(Color.parseColor("#FFFFFF"));
                        ivTopicDetailCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_commend);
                        break;
                    case "1":
                        ivTopicDetailCommend.setText("已关");
                        Drawable drawable_unCommend = getResources().getDrawable(R.drawable.icon_following_new);
                        drawable_unCommend.setBounds(0, 0, drawable_unCommend.getMinimumWidth(), drawable_unCommend.getMinimumHeight());
                        ivTopicDetailCommend.setCompoundDrawablePadding(dp4);
                        ivTopicDetailCommend.setCompoundDrawablesRelative(drawable_unCommend, null, null, null);
                        ivTopicDetailCommend.setTextColor(Color.parseColor("#555555"));
                        ivTopicDetailCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                        break;
                    case "2":
                        ivTopicDetailCommend.setText("互关");
                        Drawable drawable_each_other = getResources().getDrawable(R.drawable.icon_follow_each_other);
                        drawable_each_other.setBounds(0, 0, drawable_each_other.getMinimumWidth(), drawable_each_other.getMinimumHeight());
                        ivTopicDetailCommend.setCompoundDrawablesRelative(drawable_each_other, null, null, null);
                        ivTopicDetailCommend.setCompoundDrawablePadding(dp4);
                        ivTopicDetailCommend.setTextColor(Color.parseColor("#555555"));
                        ivTopicDetailCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                        break;
                    default:
                        break;
                }
                ivTopicDetailCommend.setVisibility(View.VISIBLE);
            }
        }
        // Youth mode applies only to other users' pages. It hides works and the follow button and
        // returns early, so the blacklist and contact rules below are skipped and the call button
        // keeps its previous state.
        if (!whetherMineWorld) {
            //青少年模式处理
            if (KasumiUtils.isAntiAddictioni()) {
                LoadingDialogUtil.cancel();
                tab_cl.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                ll_young.setVisibility(View.VISIBLE);
                ivTopicDetailCommend.setVisibility(View.GONE);
                return;
            } else {
                ivTopicDetailCommend.setVisibility(View.VISIBLE);
                tab_cl.setVisibility(View.VISIBLE);
                ll_young.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
            }
        }
        // Status "1" and statuses "2" or "3" replace the works with a notice and hide the follow
        // button; any other status shows the works again. The "2"/"3" branch leaves ll_young as
        // set above.
        if (TextUtils.equals(data.getBlacklistStatus(), "1")) {
            ll_young.setVisibility(View.GONE);
            tab_cl.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            black_tv.setText("你已经拉黑对方，无法查看TA的作品");
            black_ll.setVisibility(View.VISIBLE);
            ivTopicDetailCommend.setVisibility(View.GONE);
        } else if (TextUtils.equals(data.getBlacklistStatus(), "3") || TextUtils.equals(data.getBlacklistStatus(), "2")) {
            //3:对方拉黑了你 2:对方已设置不允许查看作品
            tab_cl.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            black_tv.setText("由于对方的隐私设置，你无法查看TA的作品");
            black_ll.setVisibility(View.VISIBLE);
            ivTopicDetailCommend.setVisibility(View.GONE);
        } else {
            black_ll.setVisibility(View.GONE);
            ll_young.setVisibility(View.GONE);
            tab_cl.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        }
        // The call button shows only when contactShow is "1" and a contact exists. INVISIBLE keeps
        // its space in the layout in every other case.
        if (TextUtils.isEmpty(data.getContactShow())) {//不显示
            flCall.setVisibility(View.INVISIBLE);
        } else if ("1".equals(data.getContactShow())) {//显示
            if (TextUtils.isEmpty(data.getContact())) {
                flCall.setVisibility(View.INVISIBLE);
            } else {
                flCall.setVisibility(View.VISIBLE);
            }
        } else {
            flCall.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Only cancels the shared loading dialog. showLoading is empty, so the dialog is opened by
        // callers such as the blacklist confirmations.
        LoadingDialogUtil.cancel();
    }

    final void closeKeyboard() {
        // peekDecorView returns null before the window has a decor view, and then there is no
        // keyboard to hide.
        View view = getAttachActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getAttachActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 保存通话联系人
     */
    private void saveCallRelation(String callerId, String calleeId, String contact) {
        // The arguments go to the presenter unchanged; callers pass the login user as caller and
        // the shown profile as callee.
        mPresenter.saveCallRelation(Message.obtain(this, ""), callerId, calleeId, contact);
    }


    @Override
    public void onStart() {
        // Sticky registration also delivers the latest sticky event for each subscribed method at
        // once, not only later posts; it happens before super.onStart.
        EventBus.getDefault().registerSticky(this);
        super.onStart();
    }

    /**
     * Keys for the publish menu rows, matched by jumpToEditor and needPhotoPermission.
     */
    private static final String SEND_RELEASE = "send_release";
    private static final String SEND_TRENDS = "send_trends";
    private static final String SEND_DISCOUNT = "send_discount";

    /**
     * Opens the release or trends editor with request code 98765; SEND_DISCOUNT and any other
     * value start nothing.
     */
    private void jumpToEditor(String Type) {
        if (Type.equals(SEND_RELEASE)) {
            Intent intent = new Intent(getAttachActivity(), NewPublishReleaseActivity.class);
            startActivityForResult(intent, 98765);
        } else if (Type.equals(SEND_TRENDS)) {
            Intent intent = new Intent(getAttachActivity(), NewPublishTrendsActivity.class);
            startActivityForResult(intent, 98765);
        }
    }

    /**
     * 解除拉黑
     */
    final void showRemoveBlackList() {
        // Touching outside does not cancel. Confirm shows the loading dialog before the unblock
        // request, and the request is skipped if no profile is loaded.
        EasyCommonDialog.getInstance(getActivity())
                .setMessage("你确定要解除拉黑该用户吗？")
                .touchCancel(false)
                .setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                    @Override
                    public boolean onPositiveEvent(Dialog dialog, View view) {
                        LoadingDialogUtil.show(getActivity());
                        if (newPersonalDataEntity != null) {
                            mPresenter.removeBlackList(Message.obtain(NewMyWorldFragment.this, "msg"), newPersonalDataEntity.getUserId());
                        }
                        return false;
                    }
                })
                .setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
                    @Override
                    public boolean onNegativeEvent(Dialog dialog, View view) {
                        return false;
                    }
                })
                .create()
                .show();
    }

    /**
     * 加入黑名单
     */
    final void showAddBlackList() {
        // Same flow as the unblock dialog, with a message listing what will no longer be received;
        // confirm sends the add-to-blacklist request for the loaded user.
        EasyCommonDialog.getInstance(getAttachActivity())
                .setMessage("加入黑名单，你将不再收到对方的消息、视频、聊天、动态等更新内容")
                .touchCancel(false)
                .setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                    @Override
                    public boolean onPositiveEvent(Dialog dialog, View view) {
                        LoadingDialogUtil.show(getAttachActivity());
                        if (newPersonalDataEntity != null) {
                            mPresenter.addBlackList(Message.obtain(NewMyWorldFragment.this, "msg"), newPersonalDataEntity.getUserId());
                        }
                        return false;
                    }
                })
                .setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
                    @Override
                    public boolean onNegativeEvent(Dialog dialog, View view) {
                        return false;
                    }
                })
                .create()
                .show();
    }

    //SingleClickAspect 放行后执行的点击体
    static final void onClickBody(NewMyWorldFragment fragment, View view, JoinPoint joinPoint) {
        fragment.onClick(view);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.iv_menu) {//返回
            if (getActivity() instanceof MyWorldActivity) {
                getAttachActivity().finish();
            }
            return;
        }
        if (newPersonalDataEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_follow_num://跳转关注列表
                startActivity(new Intent(getAttachActivity(), FollowActivity.class).putExtra("linkId", newPersonalDataEntity.getUserId()));
                break;
            // The fans list opens only on the signed-in user's own page.
            case R.id.rl_fun_num://我的粉丝
                if (ShanCommonUtil.checkSelf(linkId)) {
                    Intent intent1 = new Intent(getActivity(), FansActivity.class);
                    intent1.putExtra("linkId", linkId);
                    startActivity(intent1);
                }
                break;
            case R.id.rl_praise_num://点赞
                if (newPersonalDataEntity == null) {
                    return;
                }
                Intent intent2 = new Intent(getActivity(), SalesDetailsActivity.class);
                intent2.putExtra("from", 2);
                intent2.putExtra("linkId", newPersonalDataEntity.getUserId());
                startActivity(intent2);
                break;
            case R.id.rl_comment_num://评论
                if (userCommentListDialog == null) {
                    // The dialog is built once per profile, with the comment count at the first
                    // tap. An empty count is taken as 0; parseInt throws if any other
                    // getCommentNum() is not an integer string. Both comment entries
                    // share this one instance.
                    userCommentListDialog = new UserCommentListDialog(getAttachActivity(),
                            VideoUtil.StringToNum(newPersonalDataEntity.getCommentNum()), newPersonalDataEntity.getUserId(), newPersonalDataEntity.getNickName(), newPersonalDataEntity.getAvatar());
                    // After a comment is added with the dialog's static refreshDanmaData flag set,
                    // the barrage reloads from page 1 with danmuList emptied, so older pages are
                    // not appended twice.
                    userCommentListDialog.setOnCommentAddListener(new UserCommentListDialog.OnCommentAddListener() {
                        @Override
                        public void commentAddSuccess() {
                            if (UserCommentListDialog.refreshDanmaData) {
                                danmuPage = 1;
                                danmuList.clear();
                                mPresenter.queryUserCommentList(Message.obtain(NewMyWorldFragment.this, ""), danmuLimit, danmuPage, linkId, "");
                            }

                        }
                    });
                }
                userCommentListDialog.show();
                break;
            // Visitors open only on one's own page and only for members (member 1). Non-members
            // get the VIP dialog, which is built once and not shown again while it is showing.
            case R.id.rl_visitor_num://查看访客
                if (ShanCommonUtil.checkSelf(linkId)) {
                    if (LoginUserInfoUtil.getLoginUserInfoBean().getMember() == 1) {//已开通会员
                        startActivity(new Intent(getAttachActivity(), VisitorActivity.class));
                    } else {
                        if (openVipForVisitorDialog == null) {
                            openVipForVisitorDialog = new OpenVipForVisitorDialog(getAttachActivity());
                        }
                        if (!openVipForVisitorDialog.isShowing()) {
                            openVipForVisitorDialog.show();
                        }
                    }
                }
                break;
            case R.id.rl_collect_num://我的收藏
                if (ShanCommonUtil.checkSelf(linkId)) {
                    startActivity(new Intent(getAttachActivity(), MineCollectActivity.class));
                }
                break;
            case R.id.tv_change_shop_page://店铺（ShopPageFragment 的 tv_change_person_page 切回）
                // Asks the host to flip to the shop page: the string "1" on the changePage tag
                // inside MyWorldActivity, or a ChangePageEvent carrying the slide flag on
                // newmyworld_change elsewhere.
                if (getAttachActivity() instanceof MyWorldActivity) {
                    EventBus.getDefault().post("1", "changePage");
                } else {
                    EventBus.getDefault().post(new ChangePageEvent(1, isSlide), "newmyworld_change");
                }
                break;
            case R.id.tv_upload_video://发布
                // Continues only when CheckUtils.isFastClick() returns true; the same guard sits
                // on the edit and share buttons.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                showSendPopWindow();
                break;
            case R.id.tvTopicDetailComment://评论
                if (userCommentListDialog == null) {
                    // Builds or reuses the same dialog instance as the comment counter, so both
                    // entries show identical state and share one listener.
                    userCommentListDialog = new UserCommentListDialog(getAttachActivity(),
                            VideoUtil.StringToNum(newPersonalDataEntity.getCommentNum()), newPersonalDataEntity.getUserId(), newPersonalDataEntity.getNickName(), newPersonalDataEntity.getAvatar());
                    userCommentListDialog.setOnCommentAddListener(new UserCommentListDialog.OnCommentAddListener() {
                        @Override
                        public void commentAddSuccess() {
                            if (UserCommentListDialog.refreshDanmaData) {
                                danmuPage = 1;
                                danmuList.clear();
                                mPresenter.queryUserCommentList(Message.obtain(NewMyWorldFragment.this, ""), danmuLimit, danmuPage, linkId, "");
                            }
                        }
                    });
                }
                userCommentListDialog.show();
                break;
            case R.id.ivTopicDetailCommend://点击关注
                if (newPersonalDataEntity == null) {
                    return;
                }
                // Sends the current followType with the user id; nothing changes on screen until
                // the presenter replies.
                mPresenter.userAttentionUser(Message.obtain(this, "msg"), newPersonalDataEntity.getUserId(), newPersonalDataEntity.getFollowType());
                break;
            case R.id.tv_edit://编辑
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                if (newPersonalDataEntity != null) {
                    startActivity(new Intent(getActivity(), NewEditPersonalInformationActivity.class));
                }
                break;
            case R.id.iv_more://弹出拉黑框
                // The popup receives the current blacklist and follow statuses so its labels
                // match. Each callback handles its action and returns false.
                if (newPersonalDataEntity != null) {
                    MyWorldAddBlackPopupWindow mPersonalPopupWindow = new MyWorldAddBlackPopupWindow(getAttachActivity(), newPersonalDataEntity, 0);
                    mPersonalPopupWindow.setBlackListStatus(newPersonalDataEntity.getBlacklistStatus());
                    mPersonalPopupWindow.setAttentionStatus(newPersonalDataEntity.getFollowType());
                    mPersonalPopupWindow.setPopupGravity(Gravity.END | Gravity.BOTTOM);
                    mPersonalPopupWindow.setPersonalPopupClickListener(new MyWorldAddBlackPopupWindow.PersonalPopupClickListener() {
                        @Override
                        public boolean onShare() {
                            // Share from the popup fetches the same share link as the share icon.
                            mPresenter.getSeckretUrl(Message.obtain(NewMyWorldFragment.this, "msg"), "1", newPersonalDataEntity.getUserId());
                            return false;
                        }

                        @Override
                        public boolean onRemarkEvent() {
                            // The remark screen receives the nickname and the current remark.
                            Intent intent = new Intent(getAttachActivity(), NewSetRemarkNameActivity.class);
                            intent.putExtra("nick_name", newPersonalDataEntity.getNickName());
                            intent.putExtra("remark_name", newPersonalDataEntity.getRemarkName());
                            startActivity(intent);
                            return false;
                        }

                        @Override
                        public boolean onAddBlackList(String status) {
                            // Status "0" or "3" (label "加入黑名单") adds the user to the blacklist;
                            // any other status removes them.
                            if (TextUtils.equals(status, "0") || TextUtils.equals(status, "3")) {
                                showAddBlackList();
                            } else {
                                showRemoveBlackList();
                            }
                            return false;
                        }

                        //举报
                        @Override
                        public boolean onReportEvent() {
                            Intent intent = new Intent(getAttachActivity(), TipOffActivity.class);
                            intent.putExtra("content", newPersonalDataEntity.getUserId());
                            startActivity(intent);
                            return false;
                        }
                    });
                    mPersonalPopupWindow.showPopupWindow(ivMore);
                }
                break;
            case R.id.iv_send_sms://发送消息
                // Opens a chat with the shown user by id, nickname and avatar.
                RongCallKitUtils.toChatActivity(getAttachActivity(), newPersonalDataEntity.getUserId(), newPersonalDataEntity.getNickName(), newPersonalDataEntity.getAvatar());
                break;
            case R.id.iv_my_world_barrage://弹幕
                // Toggles the barrage. On shows the barrage and hides the play icon; off hides the
                // barrage and applies the same play-icon rule as setDataView.
                isBarrageStates = !isBarrageStates;//true打开弹幕
                if (isBarrageStates) {
                    iv_my_world_barrage.setImageResource(R.drawable.icon_my_world_barrage);
                    mUserDanmuView.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.GONE);
                } else {//只展示封面图
                    iv_my_world_barrage.setImageResource(R.drawable.icon_my_world_barrage_un);
                    mUserDanmuView.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(newPersonalDataEntity.getVcrUrl())) {
                        ivPlay.setVisibility(View.GONE);
                    } else {
                        if ("0".equals(newPersonalDataEntity.getVcrStatus())) {//审核中
                            ivPlay.setVisibility(View.VISIBLE);
                        } else if ("1".equals(newPersonalDataEntity.getVcrStatus())) {//审核通过
                            ivPlay.setVisibility(View.VISIBLE);
                        } else if ("2".equals(newPersonalDataEntity.getVcrStatus())) {//审核未通过
                            ivPlay.setVisibility(View.GONE);
                        } else {
                            ivPlay.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.iv_my_world_head://直播间
                // Avatar tap: without a live room it opens the avatar full screen; with one it
                // requests pay info for the live room.
                if (TextUtils.isEmpty(newPersonalDataEntity.getLiveInfoId())) {
                    List<String> imageList = new ArrayList<>();
                    imageList.add(newPersonalDataEntity.getAvatar());
                    // The list holds the one avatar URL and is passed as Serializable under
                    // imageUrl.
                    startActivity(new Intent(getAttachActivity(), ShowPictureActivity.class).putExtra("imageUrl", (Serializable) imageList));
                } else {
                    mPresenter.queryLivePayInfo(Message.obtain(this, "msg"), newPersonalDataEntity.getLiveInfoId());
                }
                break;
            case R.id.cl_my_world_reservation://预约
                if (liveReservationDetailEntity != null) {
                    Intent intent = new Intent(getAttachActivity(), SuperLiveJoinDetailActivity.class);
                    intent.putExtra("subscribeId", liveReservationDetailEntity.getId());
                    startActivity(intent);
                }
                break;
            case R.id.iv_my_world_video://播放视频
                // Video taps are ignored while the barrage is on. On one's own page a video under
                // review shows a toast, a rejected one does nothing and anything else plays.
                // Another user's video plays only when its status is neither "0" nor "2". With no
                // video, only one's own page under review shows the toast.
                if (isBarrageStates) {
                    return;
                }
                if (newPersonalDataEntity == null) {
                    return;
                }
                if (TextUtils.isEmpty(newPersonalDataEntity.getVcrUrl())) {
                    if (ShanCommonUtil.checkSelf(linkId)) {
                        if ("0".equals(newPersonalDataEntity.getVcrStatus())) {
                            ShanCommonUtil.toast("VCR审核中");
                        }
                    }
                } else {
                    if (ShanCommonUtil.checkSelf(linkId)) {//本人
                        if ("0".equals(newPersonalDataEntity.getVcrStatus())) {//审核中
                            ShanCommonUtil.toast("VCR审核中");
                        } else if ("2".equals(newPersonalDataEntity.getVcrStatus())) {//审核未通过

                        } else {
                            ARouter.getInstance().build("/video/activity/SinglePlayerActivity")
                                    .withString("videoPath", newPersonalDataEntity.getVcrUrl())
                                    .withString("cover", newPersonalDataEntity.getCover())
                                    .navigation();
                        }
                    } else {
                        if ("0".equals(newPersonalDataEntity.getVcrStatus())) {//审核中

                        } else if ("2".equals(newPersonalDataEntity.getVcrStatus())) {//审核未通过

                        } else {//可以播放
                            ARouter.getInstance().build("/video/activity/SinglePlayerActivity")
                                    .withString("videoPath", newPersonalDataEntity.getVcrUrl())
                                    .withString("cover", newPersonalDataEntity.getCover())
                                    .navigation();
                        }
                    }
                }
                break;
            case R.id.iv_share: //分享
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                mPresenter.getSeckretUrl(Message.obtain(this, "msg"), "1", newPersonalDataEntity.getUserId());
                break;
            // Refuse and agree save applyStatus before sending, because the audit result branch 25
            // reads it.
            case R.id.tv_refuse:
                if (mGroupNoticeBean != null) {
                    applyStatus = 2;
                    auditApply(applyStatus, mGroupNoticeBean.getId(), "");
                }
                break;
            case R.id.tv_agree:
                if (mGroupNoticeBean != null) {
                    applyStatus = 1;
                    auditApply(applyStatus, mGroupNoticeBean.getId(), "");
                }
                break;
            case R.id.tv_submit:
                // Builds the invite for the shown user into the notice's group; the bean is
                // created once and reused across taps.
                if (mPresenter != null && mGroupNoticeBean != null) {
                    if (mInviteInGroupVOBean == null) {
                        mInviteInGroupVOBean = new InviteInGroupVOBean();
                    }
                    List<String> userIds = new ArrayList<>();
                    userIds.add(linkId);
                    mInviteInGroupVOBean.setGroupId(mGroupNoticeBean.getGroupId());
                    mInviteInGroupVOBean.setUserIds(userIds);
                }
                mPresenter.inGroupApply(Message.obtain(this, "msg"), mInviteInGroupVOBean);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the reused audit bean with status, notice id and reason and sends it; nothing is sent
     * while the presenter is null.
     */
    private void auditApply(int applyStatus, String noticeId, String reason) {
        if (groupAuditVOBean == null) {
            groupAuditVOBean = new GroupAuditVOBean();
        }
        groupAuditVOBean.setApplyStatus(applyStatus);
        groupAuditVOBean.setId(noticeId);
        groupAuditVOBean.setReason(reason);
        if (mPresenter != null) {
            mPresenter.auditApply(Message.obtain(this, "msg"), groupAuditVOBean);
        }
    }

    /**
     * Stores 1 under a key made of the login id plus the current yyyy-MM-dd date before showing,
     * so the guide appears at most once per user per calendar day. The page highlights the upload
     * button as a circle and closes only through iv_know.
     */
    private void showGuide() {
        CoordinatorLayout root = mRootView.findViewById(R.id.cl_anchor);
        SharedPreferencesUtils.setParam(LoginUserInfoUtil.getLoginUserInfoBean().getUserId() + DateUtil.timeStamp2Date(new Date().getTime(), "yyyy-MM-dd"), 1);
        NewbieGuide.with(getAttachActivity()).setLabel("anchor")
                .alwaysShow(true)
                .anchor(root)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(tvUploadVideo, HighLight.Shape.CIRCLE, 0)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.guide_dynamic_upload, R.id.iv_know)
                        .setBackgroundColor(Color.parseColor("#99000000")))
                .show();
    }

    //设置备注名：事件为 {对方昵称, 新备注}，只由该用户的主页保存
    @Subscriber(tag = "NewSetRemarkName")
    public void eventSetRemarkName(String[] remark) {
        // Matches on nickname, because the event carries the nickname and the remark rather than
        // an id; any open page showing that nickname sends the save.
        if (newPersonalDataEntity != null && TextUtils.equals(newPersonalDataEntity.getNickName(), remark[0])) {
            nickStr = remark[1];
            mPresenter.changeReMarkName(Message.obtain(this, "msg"), nickStr, linkId);
        }
    }

    //显示引导
    @Subscriber(tag = "upload_guide")
    public void eventShowGuide(String str) {
        // The guide shows only for the index-screen page outside slide mode, and only while
        // today's flag for this user is still 0.
        if (getActivity() instanceof IndexActivity && !isSlide) {
            if ((int) SharedPreferencesUtils.getParam(LoginUserInfoUtil.getLoginUserInfoBean().getUserId() + DateUtil.timeStamp2Date(new Date().getTime(), "yyyy-MM-dd"), 0) == 0) {
                showGuide();
            }
        }
    }

    /**
     * 请求读写与相机权限
     */
    private void needPhotoPermission(String type) {
        // The result is true only when all three permissions are granted; a denial shows a toast.
        // The type then picks trends, release or discount publishing.
        new RxPermissions(getAttachActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (type.equals(SEND_RELEASE)) {
                                //福利发布
                                Intent intent = new Intent(getAttachActivity(), NewPublishReleaseActivity.class);
                                NewMyWorldFragment.this.startActivity(intent);
                            } else if (type.equals(SEND_TRENDS)) {
                                //动态发布
                                Intent intent = new Intent(getAttachActivity(), NewPublishTrendsActivity.class);
                                NewMyWorldFragment.this.startActivity(intent);
                            } else if (type.equals(SEND_DISCOUNT)) {
                                //优惠券
                                Intent intent = new Intent(getAttachActivity(), ReleaseDiscountActivity.class);
                                NewMyWorldFragment.this.startActivity(intent);
                            }
                        } else {
                            ToastUtils.showLong(getAttachActivity(), "读取权限或录像权限被拒绝");
                        }
                    }
                });
    }

    private void showSendPopWindow() {
        // Popup of 160 × 90 dp under the upload button with no dimming alpha; getChildView wires
        // its three rows.
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_send_trends)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(DeviceUtils.dip2px(getAttachActivity(), 160), DeviceUtils.dip2px(getAttachActivity(), 90))
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(1f)
                .build(getAttachActivity())
                .showAsDown(tvUploadVideo);
    }

    /**
     * 弹窗填充
     */
    @Override
    public void getChildView(PopupWindow mPopupWindow, View mChildView, int layoutId) {
        // Fills popups built with this listener, chosen by layout id. Each publish row closes the
        // popup and then starts the permission check for its type. The group popup gets its text,
        // cancel only closes it and confirm also opens the help center.
        if (layoutId == R.layout.dialog_send_trends) {
            View album = mChildView.findViewById(R.id.lt_send_trends);
            View videoTrends = mChildView.findViewById(R.id.lt_send_welfare);
            View discount = mChildView.findViewById(R.id.lt_send_discount);
            // The popup is dismissed before the permission prompt, so the prompt is not drawn over
            // it.
            album.setOnClickListener(v -> {
                FastClickUtil.isFastClick();
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
                needPhotoPermission(SEND_TRENDS);
            });
            videoTrends.setOnClickListener(v -> {
                FastClickUtil.isFastClick();
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
                needPhotoPermission(SEND_RELEASE);
            });
            discount.setOnClickListener(v -> {
                FastClickUtil.isFastClick();
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
                needPhotoPermission(SEND_DISCOUNT);
            });
        } else if (layoutId == R.layout.dialog_group_message) {
            TextView tvContent = mChildView.findViewById(R.id.tv_content);
            TextView tvCancel = mChildView.findViewById(R.id.tv_cancel);
            TextView tvConfirm = mChildView.findViewById(R.id.tv_confirm);
            // The body text comes from the group_dialog_crammed string resource.
            tvContent.setText(getResources().getString(R.string.group_dialog_crammed));
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    startActivity(new Intent(getAttachActivity(), HelpCenterActivity.class));
                }
            });
        }
    }

    @Override
    public void shareFriends() {
        // Share-to-friends sends the profile fields copied by setDataView. Covers come from the
        // work tab and are attached only when there are at least LIST_SIZE of them and
        // blacklistStatus is "0". Nothing happens without a work fragment.
        if (myWorldWorkFragment != null) {
            ArrayList<String> list = myWorldWorkFragment.getListVideoCover();
            // A null cover list becomes an empty one, so the size check below needs no null test.
            if (list == null) {
                list = new ArrayList<>();
            }
            Intent intent = new Intent(getAttachActivity(), PersonalLetterActivity.class);//分享给知己好友
            intent.putExtra("userId", userId);
            intent.putExtra("headUrl", headUrl);
            intent.putExtra("userName", userName);
            intent.putExtra("smNum", smNum);
            intent.putExtra("type", "0");
            if (list.size() >= LIST_SIZE && blacklistStatus.equals("0")) {
                intent.putStringArrayListExtra("coverList", list);
            }
            startActivity(intent);
        }
    }

    @Override
    protected boolean userLazy() {
        return true;
    }

    /**
     * Starts the barrage view and sets its load-more callback. While pages remain the callback
     * requests the next one; after an empty page it replays danmuList. Starting from page 1, the
     * first callback asks for page 2 with the same limit of 15.
     */
    private void initDanmuView() {
        mUserDanmuView.startPlay(false);
        mUserDanmuView.setOnMoreListener(new UserDanmuView.OnMoreListener() {
            @Override
            public void onMoreListener() {
                if (isHasNextDanmuPage) {
                    danmuPage++;
                    mPresenter.queryUserCommentList(Message.obtain(NewMyWorldFragment.this, ""), danmuLimit, danmuPage, linkId, "");
                } else {
                    // Replays every loaded comment once paging has ended, so the barrage keeps
                    // running.
                    mUserDanmuView.add(danmuList);
                }
            }
        });
    }
}
