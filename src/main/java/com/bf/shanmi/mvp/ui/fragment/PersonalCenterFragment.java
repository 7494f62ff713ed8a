/*
 * Shows the signed-in user's own profile page and routes each tap on it to the matching screen,
 * dialog or permission-gated flow. The user id comes from LoginUserInfoUtil. Each resume, and each
 * time the fragment is shown again, asks MyWorldPresenter for fresh profile data. The presenter
 * answers through handleMessage, which switches on message.what. A profile result fills the views
 * and is cached in newPersonalDataEntity, and most click handlers need that cache, so they do
 * nothing until the first result arrives. Publishing, advertising and live flows first request
 * runtime permissions through RxPermissions and only go on once every requested permission is
 * granted.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.common.utils.DeviceUtils;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.PersonInfoSpUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.authentication.ShanMiAuthenticationActivity;
import com.bf.shanmi.circle.MyCircleActivity;
import com.bf.shanmi.index.find.UserCommentListDialog;
import com.bf.shanmi.live.entity.LiveFrontInfoEntity;
import com.bf.shanmi.live.view.SuperLiveCertificationActivity;
import com.bf.shanmi.live.view.SuperLiveListActivity;
import com.bf.shanmi.live.view.SuperLivePushActivity;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.SeckretBean;
import com.bf.shanmi.mvp.presenter.MyWorldPresenter;
import com.bf.shanmi.mvp.ui.activity.AdvertisementActivity;
import com.bf.shanmi.mvp.ui.activity.FansActivity;
import com.bf.shanmi.mvp.ui.activity.FollowActivity;
import com.bf.shanmi.mvp.ui.activity.MineCollectActivity;
import com.bf.shanmi.mvp.ui.activity.NewEditPersonalInformationActivity;
import com.bf.shanmi.mvp.ui.activity.NewPublishReleaseActivity;
import com.bf.shanmi.mvp.ui.activity.NewPublishTrendsActivity;
import com.bf.shanmi.mvp.ui.activity.NewWalletActivity;
import com.bf.shanmi.mvp.ui.activity.PersonalLetterActivity;
import com.bf.shanmi.mvp.ui.activity.ReleaseDiscountActivity;
import com.bf.shanmi.mvp.ui.activity.SalesDetailsActivity;
import com.bf.shanmi.mvp.ui.activity.SettingActivity;
import com.bf.shanmi.mvp.ui.activity.ShowPictureActivity;
import com.bf.shanmi.mvp.ui.activity.TrendsActivity;
import com.bf.shanmi.mvp.ui.activity.VisitorActivity;
import com.bf.shanmi.mvp.ui.activity.WorksListActivity;
import com.bf.shanmi.mvp.ui.dialog.AddMobileDialog;
import com.bf.shanmi.mvp.ui.dialog.OpenVipForVisitorDialog;
import com.bf.shanmi.mvp.ui.dialog.PersonalShareDialog;
import com.bf.shanmi.mvp.ui.dialog.PraiseDialog;
import com.bf.shanmi.view.CommonPopWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.http.Api;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * @Description:我的
 */
public class PersonalCenterFragment extends BaseFragment<MyWorldPresenter> implements IView, View.OnClickListener, CommonPopWindow.ViewClickListener, PersonalShareDialog.ShareFriends {

    //私信页面最多展示的封面数
    private static final int LIST_SIZE = 3;

    private View mRootView;
    private LinearLayout ll_root_view;
    private View iv_edit, iv_photo, iv_share;
    private ImageView iv_head, iv_my_world_video, iv_icon_vip, iv_icon_r_z;
    private TextView tv_username, tv_id;
    private View lt_follow, lt_visitor, lt_fun, lt_assist, lt_comment,rl_circle,rl_live,rl_open;
    /**
     * Passed unchanged as the last argument of every getUserInfo request; nothing in this class
     * reassigns it.
     */
    private String isEncryption = "0";
    private TextView tv_follow_num, tv_visitor_num, tv_fun_num, tv_assist_num, tv_comment_num, tv_live_state;
    private TextView tv_ad_num, tv_authentication_state, tv_collection_num,call_num;
    private View
            rl_wallet,
            rl_authentication,
            rl_reward,
            rl_me_live,
            rl_ad,
            rl_works,
            rl_collection,
            rl_set,
            rl_me_circle,
            rl_me_order,
            rl_me_r_z;


    /**
     * These dialogs are kept in fields so onHiddenChanged can dismiss them, and so the visitor and
     * comment dialogs can be created once and reused on later taps.
     */
    private PraiseDialog praiseDialog;
    private AddMobileDialog addMobileDialog;
    private OpenVipForVisitorDialog openVipForVisitorDialog;
    private UserCommentListDialog userCommentListDialog;
    /**
     * Last profile received in handleMessage; it stays null until then, and click handlers that
     * need profile data return early while it is null.
     */
    private NewPersonalDataEntity newPersonalDataEntity;

    /**
     * Read once in initData from the login bean; if no user is logged in it stays null, and
     * onResume and onHiddenChanged then skip the profile request.
     */
    private String userId;

    /**
     * Takes no arguments, because the page always shows the logged-in user rather than a user
     * passed in.
     */
    public static PersonalCenterFragment newInstance() {
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_personal_center, container, false);
        ll_root_view = mRootView.findViewById(R.id.ll_root_view);
        // Extra bottom padding of 46dp keeps the last rows from sitting under whatever is drawn at
        // the bottom of the host screen.
        ll_root_view.setPadding(0, 0, 0, ShanCommonUtil.dip2px(46));
        iv_edit = mRootView.findViewById(R.id.iv_edit);
        iv_photo = mRootView.findViewById(R.id.iv_photo);
        iv_share = mRootView.findViewById(R.id.iv_share);
        iv_my_world_video = mRootView.findViewById(R.id.iv_my_world_video);
        iv_head = mRootView.findViewById(R.id.iv_head);
        iv_icon_vip = mRootView.findViewById(R.id.iv_icon_vip);
        iv_icon_r_z = mRootView.findViewById(R.id.iv_icon_r_z);
        tv_username = mRootView.findViewById(R.id.tv_username);
        tv_id = mRootView.findViewById(R.id.tv_id);
        lt_follow = mRootView.findViewById(R.id.lt_follow);
        lt_visitor = mRootView.findViewById(R.id.lt_visitor);
        lt_fun = mRootView.findViewById(R.id.lt_fun);
        lt_assist = mRootView.findViewById(R.id.lt_assist);
        lt_comment = mRootView.findViewById(R.id.lt_comment);
        rl_circle = mRootView.findViewById(R.id.rl_circle);
        rl_live = mRootView.findViewById(R.id.rl_live);
        rl_open = mRootView.findViewById(R.id.rl_open);
        tv_follow_num = mRootView.findViewById(R.id.tv_follow_num);
        tv_visitor_num = mRootView.findViewById(R.id.tv_visitor_num);
        tv_fun_num = mRootView.findViewById(R.id.tv_fun_num);
        tv_assist_num = mRootView.findViewById(R.id.tv_assist_num);
        tv_comment_num = mRootView.findViewById(R.id.tv_comment_num);
        call_num = mRootView.findViewById(R.id.call_num);
        tv_live_state = mRootView.findViewById(R.id.tv_live_state);
        tv_ad_num = mRootView.findViewById(R.id.tv_ad_num);
        tv_authentication_state = mRootView.findViewById(R.id.tv_authentication_state);
        tv_collection_num = mRootView.findViewById(R.id.tv_collection_num);
        rl_wallet = mRootView.findViewById(R.id.rl_wallet);
        // The contact-visibility switch is looked up here although its field is declared further
        // down; setDataView reattaches its listener on every profile load.
        isOpen = mRootView.findViewById(R.id.is_open);
        rl_authentication = mRootView.findViewById(R.id.rl_authentication);
        rl_reward = mRootView.findViewById(R.id.rl_reward);
        rl_me_live = mRootView.findViewById(R.id.rl_me_live);
        rl_me_order = mRootView.findViewById(R.id.rl_me_order);
        rl_works = mRootView.findViewById(R.id.rl_works);
        rl_collection = mRootView.findViewById(R.id.rl_collection);
        rl_set = mRootView.findViewById(R.id.rl_set);
        rl_ad = mRootView.findViewById(R.id.rl_ad);
        rl_me_circle = mRootView.findViewById(R.id.rl_me_circle);
        rl_me_r_z = mRootView.findViewById(R.id.rl_me_r_z);

        return mRootView;

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before addListener and before onResume, because the profile requests and the
        // share tap both read userId.
        if (LoginUserInfoUtil.getLoginUserInfoBean() != null) {
            userId = LoginUserInfoUtil.getLoginUserInfoBean().getUserId();
        }

        // Listeners are attached only after initView has bound every view, since addListener
        // dereferences each field directly.
        addListener();

    }


    @Override
    protected boolean userLazy() {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume picks up changes made on screens opened from this page, such
        // as profile edits or verification, when the user comes back.
        if (mPresenter != null && !TextUtils.isEmpty(userId)) {
            mPresenter.getUserInfo(Message.obtain(this, "msg"), userId, isEncryption);
        }
        // When KasumiUtils.isAntiAddictioni() returns true, the wallet, circle, live, open and
        // verification rows are hidden. The check runs on every resume, so toggling the mode
        // elsewhere takes effect here on return.
        if (KasumiUtils.isAntiAddictioni()) {
            rl_wallet.setVisibility(View.GONE);
            rl_me_circle.setVisibility(View.GONE);
            rl_me_live.setVisibility(View.GONE);
            rl_open.setVisibility(View.GONE);
            rl_me_r_z.setVisibility(View.GONE);
        } else {
            rl_wallet.setVisibility(View.VISIBLE);
            rl_me_circle.setVisibility(View.VISIBLE);
            rl_me_live.setVisibility(View.VISIBLE);
            rl_open.setVisibility(View.VISIBLE);
            rl_me_r_z.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Dialogs opened from this page are closed when it is hidden so they do not stay over
        // another tab; the comment and share dialogs are not dismissed here.
        if (hidden) {
            if (openVipForVisitorDialog != null) {
                openVipForVisitorDialog.dismiss();
            }
            if (praiseDialog != null) {
                praiseDialog.dismiss();
            }
        } else {
            // Becoming visible again triggers the same profile refresh as onResume, because a
            // fragment that is only hidden and shown gets no onResume.
            if (mPresenter != null && !TextUtils.isEmpty(userId)) {
                mPresenter.getUserInfo(Message.obtain(this, "msg"), userId, isEncryption);
            }
        }

    }

    @Override
    public MyWorldPresenter obtainPresenter() {
        // The presenter is built from the application component taken from the current context.
        return new MyWorldPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Both loading dialog helpers are cancelled, so whichever style the presenter showed is
        // closed.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        // A null message fails here with an exception instead of reaching the toast call.
        Preconditions.checkNotNull(message);
        ToastUtils.showShort(getAttachActivity(), message);
    }

    /**
     * Cover URLs collected for the private-letter screen; it is cleared at the start of each fill
     * and holds at most LIST_SIZE entries.
     */
    ArrayList<String> list = new ArrayList<>();

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // Each branch casts message.obj to the type that result carries; any what value not listed
        // falls through with no effect.
        switch (message.what) {
            case 1:
                NewPersonalDataEntity bean = (NewPersonalDataEntity) message.obj;
                newPersonalDataEntity = bean;
                if (bean != null) {
                    // The fresh profile is stored through PersonInfoSpUtils and its verification
                    // statuses, avatar and member flag are copied into the login bean, so other
                    // screens reading either source see current values.
                    PersonInfoSpUtils.setPersonInfo(bean);
                    LoginMessage loginUserInfoBean = LoginUserInfoUtil.getLoginUserInfoBean();
                    loginUserInfoBean.setMerchantApproveStatus(bean.getMerchantApproveStatus());
                    loginUserInfoBean.setOrganizationApproveStatus(bean.getOrganizationApproveStatus());
                    loginUserInfoBean.setPersonalApproveStatus(bean.getPersonalApproveStatus());
                    loginUserInfoBean.setAvatar(bean.getAvatar());
                    // isMember arrives as a string; if it is not integer text, the exception is
                    // only printed and the login bean keeps its previous member value.
                    try {
                        loginUserInfoBean.setMember(Integer.valueOf(bean.getIsMember()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LoginUserInfoUtil.setLoginUserInfoBean(loginUserInfoBean);
                }
                // Called even when bean is null; setDataView then leaves the views as they were.
                setDataView(bean);
                break;
            case 2000:
                LiveFrontInfoEntity entity = (LiveFrontInfoEntity) message.obj;
                // enableLive 1 means the user may go live, and hasNotFinished decides which extras
                // the push screen gets. With 0 it gets the cover plus hasLiveNum and canSubscribe;
                // with 1 it gets the cover plus the unfinished live's info under "bean". Any other
                // value opens nothing.
                if (entity.getEnableLive() == 1) {
                    //是否有未关闭的直播
                    if (entity.getHasNotFinished() == 0) {
                        Intent intent = new Intent(getAttachActivity(), SuperLivePushActivity.class);
                        intent.putExtra("cover", entity.getCover());
                        intent.putExtra("hasLiveNum", entity.getHasLiveNum());
                        intent.putExtra("canSubscribe", entity.getCanSubscribe());
                        startActivity(intent);
                    } else if (entity.getHasNotFinished() == 1) {
                        Intent intent = new Intent(getAttachActivity(), SuperLivePushActivity.class);
                        intent.putExtra("cover", entity.getCover());
                        intent.putExtra("bean", entity.getLiveInfoVO());
                        startActivity(intent);
                    }
                } else if (entity.getEnableLive() == 0) {
                    //跳到认证
                    Intent intent = new Intent(getAttachActivity(), SuperLiveCertificationActivity.class);
                    startActivity(intent);
                }
                break;
            case 2001:
                // Builds the cover list from the result: only videos with checkStatus "1" and
                // releaseStatus "0" count, in list order, up to LIST_SIZE. For example, six videos
                // whose (check, release) pairs are (1,0), (0,0), (1,1), (1,0), (1,0), (1,0) give
                // the covers of the 1st, 4th and 5th; the 6th is skipped because the list is
                // already full.
                List<BaseVideoBean> beans = (List<BaseVideoBean>) message.obj;

                list.clear();
                if (beans != null && beans.size() > 0) {
                    for (BaseVideoBean info : beans) {
                        if (info.getCheckStatus().equals("1") && "0".equals(info.getReleaseStatus())) {
                            if (list.size() < LIST_SIZE) {
                                list.add(info.getCover());
                            }
                        }
                    }
                }
                // The letter screen opens even when no video qualifies; in that case the empty
                // list is simply not attached.
                goToPersonalLetterActivity();
                break;
            case 2002:
                // This result carries no videos, so the list is emptied and the letter screen
                // opens without covers.
                list.clear();
                goToPersonalLetterActivity();
                break;
            case 7:
                SeckretBean seckretBean = (SeckretBean) message.obj;
                if (seckretBean == null || newPersonalDataEntity == null) {
                    return;
                }
                // The share link is the API share prefix followed by the share_new_personal_url
                // resource formatted with the user id from the SeckretBean. The dialog needs both
                // that bean and a loaded profile, so a missing one ends handling silently.
                String url = Api.getShareUrlPre() + String.format(getResources().getString(R.string.share_new_personal_url), seckretBean.getUserId());
                PersonalShareDialog personalShareDialog = new PersonalShareDialog(getActivity(), newPersonalDataEntity, url);
                // Registers this fragment as the dialog's ShareFriends callback, so the dialog can
                // call shareFriends() below.
                personalShareDialog.setShareFriends(this);
                personalShareDialog.show();
                break;
            case 10001:
            // Both codes only trigger a fresh profile request, so views such as the contact switch
            // reflect what the server now holds.
            case 10002:
                if (mPresenter != null && !TextUtils.isEmpty(userId)) {
                    mPresenter.getUserInfo(Message.obtain(this, "msg"), userId, isEncryption);
                }
                break;

        }
    }

    /**
     * Name, avatar, id and shan number are read from the login bean, not from
     * newPersonalDataEntity, so this works before any profile has loaded; like all login-bean
     * reads here, it expects a logged-in user.
     */
    private void goToPersonalLetterActivity() {
        Intent intent = new Intent(getAttachActivity(), PersonalLetterActivity.class);
        intent.putExtra("userId", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
        intent.putExtra("headUrl", LoginUserInfoUtil.getLoginUserInfoBean().getAvatar());
        intent.putExtra("userName", LoginUserInfoUtil.getLoginUserInfoBean().getNickname());
        intent.putExtra("smNum", LoginUserInfoUtil.getLoginUserInfoBean().getSmNum());
        intent.putExtra("type", "0");
        // Covers are attached only when the list is full. With exactly LIST_SIZE (3) covers the
        // extra is sent; with 0, 1 or 2 the screen gets no coverList extra at all.
        if (list.size() >= LIST_SIZE) {
            intent.putStringArrayListExtra("coverList", list);
        }
        startActivity(intent);
    }


    /**
     * Every view listed here is routed to onClick, which dispatches on the view id; a view left
     * out of this method never reacts to taps.
     */
    private void addListener() {
        iv_edit.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        iv_share.setOnClickListener(this);

        rl_wallet.setOnClickListener(this);
        rl_authentication.setOnClickListener(this);
        rl_reward.setOnClickListener(this);
        rl_me_live.setOnClickListener(this);

        rl_me_order.setOnClickListener(this);
        rl_works.setOnClickListener(this);
        rl_collection.setOnClickListener(this);
        rl_set.setOnClickListener(this);
        rl_ad.setOnClickListener(this);

        rl_me_live.setOnClickListener(this);
        rl_me_circle.setOnClickListener(this);
        rl_me_order.setOnClickListener(this);


        iv_head.setOnClickListener(this);
        iv_my_world_video.setOnClickListener(this);
        lt_follow.setOnClickListener(this);
        lt_visitor.setOnClickListener(this);
        lt_fun.setOnClickListener(this);
        lt_assist.setOnClickListener(this);
        lt_comment.setOnClickListener(this);
        rl_circle.setOnClickListener(this);
        rl_live.setOnClickListener(this);
        rl_me_r_z.setOnClickListener(this);
    }

    /**
     * Reused holder for the single avatar URL passed to the picture viewer; it is cleared before
     * each use.
     */
    private List<String> urlList = new ArrayList<>();

    private boolean isCheck = false;
    /**
     * Bound in initView; its checked state mirrors the profile's contactShow value.
     */
    private Switch isOpen;

    @Override
    public void onClick(View v) {
        // A tap is dropped when CheckUtils.isFastClick() returns false, which guards every branch
        // below against repeated rapid taps.
        if (!CheckUtils.isFastClick()) {
            return;
        }
        Preconditions.checkNotNull(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_edit:
                startActivity(new Intent(getAttachActivity(), NewEditPersonalInformationActivity.class));
                break;
            case R.id.rl_ad:
                // The advertising screen opens only after the camera and storage permissions are
                // granted.
                needPermission();
                break;
            case R.id.rl_reward://我的打赏:打赏记录页
                // The reward record reuses SalesDetailsActivity with "from" 2 and the logged-in
                // user's id; the assistant entry below uses "from" 0 and the profile's user id.
                intent = new Intent(getAttachActivity(), SalesDetailsActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("linkId", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                startActivity(intent);
                break;
            case R.id.iv_head://头像
                // The viewer takes a list of URLs passed as a Serializable under "imageUrl", so
                // the single avatar is wrapped in a one-element list.
                if (newPersonalDataEntity == null || urlList == null) {
                    return;
                }
                urlList.clear();
                urlList.add(newPersonalDataEntity.getAvatar());
                startActivity(new Intent(getAttachActivity(), ShowPictureActivity.class).putExtra("imageUrl", (Serializable) urlList));
                break;
            case R.id.iv_share://分享
                // Only a null userId is caught here; an empty one still goes on to the request.
                if (null == userId) {
                    Toast.makeText(getAttachActivity(), "分享失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Asks the presenter for the share data; handleMessage's case 7 builds the link
                // and opens the share dialog.
                mPresenter.getSeckretUrl(Message.obtain(this, "msg"), "1", userId);
                break;
            case R.id.lt_follow://关注
                if (newPersonalDataEntity == null) {
                    return;
                }
                // Follow and fans lists are keyed by the profile's user id, so they stay inert
                // until a profile has loaded.
                startActivity(new Intent(getAttachActivity(), FollowActivity.class).putExtra("linkId", newPersonalDataEntity.getUserId()));
                break;
            case R.id.lt_fun://粉丝
                if (newPersonalDataEntity == null) {
                    return;
                }
                intent = new Intent(getActivity(), FansActivity.class);
                intent.putExtra("linkId", newPersonalDataEntity.getUserId());
                startActivity(intent);
                break;
            case R.id.rl_set://设置
                startActivity(new Intent(getAttachActivity(), SettingActivity.class));
                break;
            case R.id.iv_photo://上传
                //查看青少年模式开关
                if (KasumiUtils.isAntiAddictioni()) {
                    Toast.makeText(getAttachActivity(), "青少年模式不可上传作品，请关闭后再操作", Toast.LENGTH_LONG).show();
                    return;
                }
                // The publish menu is a popup whose entries are wired in getChildView once it has
                // been inflated.
                showSendPopWindow();
                break;
            case R.id.rl_wallet:
                intent = new Intent(getAttachActivity(), NewWalletActivity.class);
                // The VIP end time is added only when a profile is loaded; otherwise the wallet
                // opens without the "time" extra.
                if (newPersonalDataEntity != null) {
                    intent.putExtra("time", newPersonalDataEntity.getVipEndTime());
                }
                startActivity(intent);
                break;
            case R.id.rl_authentication://实名认证
                startActivity(new Intent(getAttachActivity(), ShanMiAuthenticationActivity.class));
                break;
            case R.id.rl_works://我的作品
                startActivity(new Intent(getAttachActivity(), WorksListActivity.class));
                break;
            case R.id.rl_collection://我的收藏
                startActivity(new Intent(getAttachActivity(), MineCollectActivity.class));
                break;
            case R.id.rl_me_live:
                startActivity(new Intent(getAttachActivity(), SuperLiveListActivity.class));
                break;
            case R.id.rl_me_circle:
                startActivity(new Intent(getAttachActivity(), MyCircleActivity.class));
                break;
            case R.id.iv_my_world_video://VCR播放
                if (newPersonalDataEntity == null) {
                    return;
                }
                // Decision on the VCR status: with no URL, only status "0" shows the under-review
                // toast. With a URL, "0" shows the toast, "2" does nothing, and any other status,
                // for example "1", opens the router path with the video URL and cover.
                if (TextUtils.isEmpty(newPersonalDataEntity.getVcrUrl())) {
                    if ("0".equals(newPersonalDataEntity.getVcrStatus())) {
                        ShanCommonUtil.toast("VCR审核中");
                    }
                } else {
                    if ("0".equals(newPersonalDataEntity.getVcrStatus())) {
                        ShanCommonUtil.toast("VCR审核中");
                    } else if ("2".equals(newPersonalDataEntity.getVcrStatus()))
                        return;
                    else {
                        ARouter.getInstance().build("/video/activity/SinglePlayerActivity")
                                .withString("videoPath", newPersonalDataEntity.getVcrUrl())
                                .withString("cover", newPersonalDataEntity.getCover())
                                .navigation();
                    }
                }
                break;
            case R.id.lt_visitor:
                // Member 1 opens the visitor list directly; everyone else gets the VIP prompt,
                // built on the first tap and reused after that.
                if (LoginUserInfoUtil.getLoginUserInfoBean().getMember() == 1) {
                    startActivity(new Intent(getAttachActivity(), VisitorActivity.class));
                } else {
                    if (openVipForVisitorDialog == null) {
                        openVipForVisitorDialog = new OpenVipForVisitorDialog(getAttachActivity());
                    }
                    openVipForVisitorDialog.show();
                }
                break;
            case R.id.lt_assist://销售助理
                if (newPersonalDataEntity == null) {
                    return;
                }
                // Sales details with "from" 0 is keyed by the profile's user id and is skipped
                // until a profile exists.
                intent = new Intent(getActivity(), SalesDetailsActivity.class);
                intent.putExtra("from", 0);
                intent.putExtra("linkId", newPersonalDataEntity.getUserId());
                startActivity(intent);
                break;
            case R.id.lt_comment://评论
                // The dialog is built once with the count, id, name and avatar current at the
                // first tap and reused afterwards; later profile loads do not rebuild it.
                if (userCommentListDialog == null) {
                    if (newPersonalDataEntity == null) {
                        return;
                    }
                    // An empty or missing commentNum counts as 0; otherwise it must be plain
                    // integer text, because Integer.parseInt throws on anything else.
                    userCommentListDialog = new UserCommentListDialog(getAttachActivity(), VideoUtil.StringToNum(newPersonalDataEntity.getCommentNum()), newPersonalDataEntity.getUserId(), newPersonalDataEntity.getNickName(), newPersonalDataEntity.getAvatar());
                    userCommentListDialog.setOnCommentAddListener(new UserCommentListDialog.OnCommentUpdateListener() {
                        @Override
                        public void updateCount(int count) {
                            // A count change reported by the dialog is written back into the
                            // cached profile and reformatted into the comment counter, so both
                            // agree without a refetch.
                            newPersonalDataEntity.setCommentNum(count + "");
                            tv_comment_num.setText(VideoUtil.toWatchCount(newPersonalDataEntity.getCommentNum()));
                        }
                    });
                }
                userCommentListDialog.show();
                break;
            case R.id.rl_circle:
                startActivity(new Intent(getAttachActivity(), TrendsActivity.class));
                break;
            case R.id.rl_me_r_z:
                //跳转到实名认证
                startActivity(new Intent(getAttachActivity(), ShanMiAuthenticationActivity.class));
                break;

        }
    }

    /**
     * 给布局填充数据
     */
    private void setDataView(final NewPersonalDataEntity bean) {
        if (bean != null) {
            // With no VCR uploaded, the video tile shows a blurred copy of the avatar; otherwise
            // it shows the VCR cover.
            if (TextUtils.isEmpty(bean.getVcrUrl())) {
                ShanImageLoader.Blur2(getAttachActivity(), bean.getAvatar(), iv_my_world_video);
            } else {
                ShanImageLoader.defaultWith(getAttachActivity(), bean.getCover(), iv_my_world_video);
            }
            // The avatar uses 4dp rounded corners. An empty nickname leaves the previous text in
            // place, while empty counters below are reset to "0".
            ShanImageLoader.cornerWith(getAttachActivity(), bean.getAvatar(), iv_head, ShanCommonUtil.dip2px(4));
            if (!TextUtils.isEmpty(bean.getNickName()))
                tv_username.setText(bean.getNickName());

            // 0 非会员 1 会员
            if (TextUtils.equals(bean.getIsMember(), "1")) {
                iv_icon_vip.setVisibility(View.VISIBLE);
            } else {
                iv_icon_vip.setVisibility(View.GONE);
            }

            // Only personal verification status 1 counts as verified and shows the badge icon
            // supplied by the profile; any other status hides it.
            if (bean.getPersonalApproveStatus() == 1) {
                iv_icon_r_z.setVisibility(View.VISIBLE);
                tv_authentication_state.setText("已认证");
                ShanImageLoader.defaultWith(getContext(), bean.getShowIcon(), iv_icon_r_z);
            } else {
                iv_icon_r_z.setVisibility(View.GONE);
                tv_authentication_state.setText("未认证");
            }


            // The id line is updated only when smNum is non-empty, so an empty value keeps
            // whatever text the layout had.
            if (!TextUtils.isEmpty(bean.getSmNum())) {
                tv_id.setText("闪米号:" + bean.getSmNum());
            }
            // Each counter falls back to "0" when its string is empty and is otherwise formatted
            // by VideoUtil.toWatchCount.
            if (!TextUtils.isEmpty(bean.getAttentionNum())) {
                tv_follow_num.setText(VideoUtil.toWatchCount(bean.getAttentionNum()));
            } else tv_follow_num.setText("0");

            if (!TextUtils.isEmpty(bean.getVisitorCount())) {
                tv_visitor_num.setText(VideoUtil.toWatchCount(bean.getVisitorCount()));
            } else tv_visitor_num.setText("0");

            if (!TextUtils.isEmpty(bean.getFansNum())) {
                tv_fun_num.setText(VideoUtil.toWatchCount(bean.getFansNum()));
            } else tv_fun_num.setText("0");

            if (!TextUtils.isEmpty(bean.getSalesVolume())) {
                tv_assist_num.setText(VideoUtil.toWatchCount(bean.getSalesVolume()));
            } else tv_assist_num.setText("0");

            if (!TextUtils.isEmpty(bean.getCommentNum())) {
                tv_comment_num.setText(VideoUtil.toWatchCount(bean.getCommentNum()));
            } else tv_comment_num.setText("0");
            if (!TextUtils.isEmpty(bean.getCalledNum())) {
                call_num.setText(VideoUtil.toWatchCount(bean.getCalledNum()));
            } else call_num.setText("0");


            if (!TextUtils.isEmpty(bean.getCollectCount())) {
                tv_collection_num.setText(VideoUtil.toWatchCount(bean.getCollectCount()));
            } else tv_collection_num.setText("0");

            // The advertising row is hidden on every profile load, whatever the profile contains.
            rl_ad.setVisibility(View.GONE);

            //是否公开联系方式
            isOpen.setOnCheckedChangeListener(null);
            // The listener was removed just before, so these setChecked calls do not fire it;
            // otherwise restoring the server state would open the contact dialog or send an
            // update. Only contactShow "1" checks the switch.
            if (TextUtils.isEmpty(bean.getContactShow())) {
                isOpen.setChecked(false);
            } else if ("1".equals(bean.getContactShow())) {
                isOpen.setChecked(true);
                isCheck = true;
            } else {
                isOpen.setChecked(false);
            }

            // isCheck takes the switch's final state, so the true assigned in the "1" branch is
            // kept and every other case leaves it false.
            isCheck = isOpen.isChecked();
            // The new listener captures this load's bean, so changes the user makes are written
            // into that object and sent to the presenter as a whole.
            isOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch on does not send anything by itself; the profile is
                    // uploaded only when the contact dialog is confirmed.
                    if (isChecked) {
                        addMobileDialog = new AddMobileDialog(getActivity(), bean.getContact());
                        addMobileDialog.setOnConfirmListener(new AddMobileDialog.OnConfirmListener() {
                            @Override
                            public void confirm(String contact) {
                                // The confirmed contact and contactShow "1" are set on the bean
                                // before it is sent, so the request carries both.
                                bean.setContact(contact);
                                bean.setContactShow("1");
                                mPresenter.userAddFormation(Message.obtain(PersonalCenterFragment.this, "msg"), bean);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        addMobileDialog.show();
                    } else {
                        // Turning the switch off sends the update at once with contactShow "0";
                        // the stored contact value is kept.
                        bean.setContactShow("0");
                        mPresenter.userAddFormation(Message.obtain(PersonalCenterFragment.this, "msg"), bean);
                    }

                }
            });
        }
    }

    private void showSendPopWindow() {
        // The popup is 168 by 150 dp and anchored below the upload icon. Passing this as the view
        // listener makes the builder call getChildView with the inflated layout.
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_mine_send_mine)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(DeviceUtils.dip2px(getAttachActivity(), 168), DeviceUtils.dip2px(getAttachActivity(), 150))
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(1.0f)
                .build(getAttachActivity())
                .showAsDown(iv_photo);
    }

    /**
     * Codes passed to the permission helpers to pick the destination once access is granted.
     */
    private static final String SEND_TRENDS = "send_trends";
    private static final String SEND_LIVE = "send_live";//创建直播间
    private static final String SEND_RELEASE = "send_release";//发布福利
    private static final String SEND_DISCOUNT = "send_discount";//发布特惠

    //权限判断 发布广告所需要的权限
    private void needPermission() {
        // RxPermissions emits true only when all three permissions are granted; a single denial
        // shows the toast instead.
        RxPermissions rxPermissions = new RxPermissions(getAttachActivity());
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(getAttachActivity(), AdvertisementActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showLong(getAttachActivity(), "摄像头权限或麦克风权限被拒绝");
                        }
                    }
                });
    }


    @Override
    public void getChildView(PopupWindow pw, View view, int layoutResId) {
        // Only the publish menu layout is handled; other layouts passed to this callback are
        // ignored.
        if (layoutResId == R.layout.dialog_mine_send_mine) {
            View lt_send_trends = view.findViewById(R.id.lt_send_trends);
            View lt_send_live = view.findViewById(R.id.lt_send_live);
            View lt_send_welfare = view.findViewById(R.id.lt_send_welfare);

            lt_send_trends.setOnClickListener((v) -> {
                FastClickUtil.isFastClick();
                // Each entry closes the popup before the permission request, so the system prompt
                // is not shown over it.
                if (pw != null) {
                    pw.dismiss();
                }
                needPhotoPermission(SEND_TRENDS);
            });
            lt_send_live.setOnClickListener((v) -> {
                FastClickUtil.isFastClick();
                if (pw != null) {
                    pw.dismiss();
                }
                needLivePermission(SEND_LIVE);
            });
            lt_send_welfare.setOnClickListener((v) -> {
                FastClickUtil.isFastClick();
                if (pw != null) {
                    pw.dismiss();
                }
                needPhotoPermission(SEND_RELEASE);
            });


        }

    }

    /**
     * Camera and storage permissions gate the publishing screens, and code selects the screen; a
     * code with no matching branch opens nothing even after everything is granted.
     */
    private void needPhotoPermission(String code) {
        RxPermissions rxPermissions = new RxPermissions(getAttachActivity());
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Codes are compared with equals, so callers must pass the constants
                            // above, or strings equal to them.
                            if (code.equals(SEND_RELEASE)) {
                                Intent intent = new Intent(getAttachActivity(), NewPublishReleaseActivity.class);
                                startActivity(intent);
                            } else if (code.equals(SEND_TRENDS)) {
                                Intent intent = new Intent(getAttachActivity(), NewPublishTrendsActivity.class);
                                startActivity(intent);
                            } else if (code.equals(SEND_DISCOUNT)) {
                                Intent intent = new Intent(getAttachActivity(), ReleaseDiscountActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.showLong(getAttachActivity(), "读取权限或录像权限被拒绝");
                        }
                    }
                });
    }

    /**
     * Going live needs camera and microphone access. After both are granted, the presenter is
     * asked for the live start info, which handleMessage's case 2000 reads as a
     * LiveFrontInfoEntity.
     */
    private void needLivePermission(String code) {
        RxPermissions rxPermissions = new RxPermissions(getAttachActivity());
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Only SEND_LIVE leads to the request; any other code is accepted but
                            // has no effect.
                            if (code.equals(SEND_LIVE)) {
                                //打开超级直播
                                mPresenter.queryStartLiveInfo(Message.obtain(PersonalCenterFragment.this, "msg"));
                            }
                        } else {
                            ToastUtils.showLong(getAttachActivity(), "摄像头权限或麦克风权限被拒绝");
                        }
                    }
                });
    }

    @Override
    public void shareFriends() {
        if (mPresenter != null) {
            mPresenter.getDynamicList(Message.obtain(this, "msg"), 1, 10, (LoginUserInfoUtil.getLoginUserInfoBean()).getUserId());
        }
    }
}
