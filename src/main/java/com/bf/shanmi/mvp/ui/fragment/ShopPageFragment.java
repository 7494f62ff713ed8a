/*
 * Shows a merchant's shop page: a header with avatar, title, notice and online badge, a collapsing
 * app bar whose toolbar fades to white as it scrolls, and a child ShopPageDiscountListFragment
 * below. The shop is picked by personalId, read from the "linkId" argument. initData wires the
 * clicks, adds the child and asks MyWorldPresenter for merchant info; handleMessage then stores
 * the ShopDetailBean in bean and draws it through setDataView. updateTitle switches the controls
 * between owner and visitor mode, and updateSlideShop or getData can point the same fragment at
 * another shop.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.common.utils.DeviceUtils;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.ChangePageEvent;
import com.bf.shanmi.event.ShopEvents;
import com.bf.shanmi.mvp.model.entity.SeckretBean;
import com.bf.shanmi.mvp.model.entity.ShopDetailBean;
import com.bf.shanmi.mvp.presenter.MyWorldPresenter;
import com.bf.shanmi.mvp.ui.activity.EditShopInfoActivity;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.NewPublishReleaseActivity;
import com.bf.shanmi.mvp.ui.activity.NewPublishTrendsActivity;
import com.bf.shanmi.mvp.ui.activity.ReleaseDiscountActivity;
import com.bf.shanmi.mvp.ui.activity.ShopDetailActivity;
import com.bf.shanmi.mvp.ui.activity.ShowPictureActivity;
import com.bf.shanmi.mvp.ui.dialog.MyWorldAddBlackPopupWindow;
import com.bf.shanmi.mvp.ui.dialog.PersonalShareDialog;
import com.bf.shanmi.view.CommonPopWindow;
import com.bf.shanmi.view.IdentityImageView;
import com.bf.shanmi.view.MarqueeTextView;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.Api;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ShopPageFragment extends BaseFragment<MyWorldPresenter> implements IView, View.OnClickListener, CommonPopWindow.ViewClickListener {

    /**
     * Call and message controls, shown only when a visitor views someone else's shop (see
     * updateTitle).
     */
    FrameLayout flCallphone;
    LinearLayout main_content_ll;
    ImageView iv_send_sms;
    MarqueeTextView tv_shop_advice;
    RelativeLayout rl_shop_detail;
    ImageView tvEdit;
    ImageView tvUploadVideo;
    ImageView iv_share;

    ImageView ivMore;
    ImageView ivMenu;
    TextView tv_shop_title;

    IdentityImageView iv_my_world_head;

    Toolbar toolbar;

    /**
     * User id of the shop owner being shown; compared with the logged-in user to choose owner or
     * visitor mode, and sent with every merchant-info request.
     */
    String personalId;

    /**
     * Latest merchant detail received in handleMessage; null until the first response, so each
     * click handler that reads it checks for null first.
     */
    ShopDetailBean bean;
    AppBarLayout appBarLayout;

    /**
     * Set from the "isSlide" argument; when true, the non-MyWorldActivity owner view gets a back
     * icon instead of the personal-center icon, and the flag travels in ChangePageEvent.
     */
    private boolean isSlide = false;

    View mRootView;

    RelativeLayout tab_cl;

    View noNetView;
    TextView no_notwork_retry_tv;

    FrameLayout fragment;

    /**
     * Child list of discounts, added in initData; updateSlideShop and getData reach it to clear or
     * reload it for a new personalId.
     */
    ShopPageDiscountListFragment shopPageDiscountListFragment;
    /**
     * Keys passed to needPhotoPermission to choose which publish screen opens once permissions are
     * granted.
     */
    private static final String SEND_DISCOUNT = "send_discount";
    private static final String SEND_RELEASE = "send_release";
    private static final String SEND_TRENDS = "send_trends";

    @Override
    protected boolean userLazy() {
        return true;
    }

    /**
     * Builds the fragment with only "linkId", so isSlide later reads its default of false.
     */
    public static ShopPageFragment newInstance(String linkId) {
        ShopPageFragment fragment = new ShopPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("linkId", linkId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the one-argument factory but also stores isSlide. initView reads getArguments()
     * directly, so the fragment must be built through one of these factories.
     */
    public static ShopPageFragment newInstance(String linkId, boolean isSlide) {
        ShopPageFragment fragment = new ShopPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("linkId", linkId);
        bundle.putBoolean("isSlide", isSlide);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Re-points the page at another shop without recreating the fragment. Nothing happens if the
     * id is unchanged. personalId must not be null, since equals is called on it.
     */
    public void updateSlideShop(String personalId) {
        if (!personalId.equals(this.personalId)) {
            this.personalId = personalId;

            // An empty bean resets the header to blank text and the default notice before new data
            // arrives; the avatar is then forced back to the default drawable, overriding the
            // empty URL load.
            setDataView(new ShopDetailBean());
            Glide.with(this)
                    .load(R.drawable.icon_myworld_default)
                    .into(iv_my_world_head.getBigCircleImageView());

            iv_my_world_head.getSmallCircleImageView().setVisibility(View.GONE);
            tv_onlineStatus.setVisibility(View.GONE);

            // The count is cleared here and filled again only when a matching "discountTotal"
            // event arrives.
            tv_discountTotal.setText("");

            if (shopPageDiscountListFragment != null) {
                shopPageDiscountListFragment.clearData();
            }
            //展开app bar
            appBarLayout.setExpanded(true);
            // Runs after personalId is replaced so owner or visitor mode follows the new shop.
            updateTitle();
        }
    }

    /**
     * Owner mode (personalId equals the logged-in user): share, upload and edit show; more and
     * call are hidden. Visitor mode is the reverse and always uses the back icon.
     */
    private void updateTitle() {
        if (TextUtils.equals(personalId, LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
            tv_change_person_page.setText("个人主页");
            ivMore.setVisibility(View.GONE);
            // Inside MyWorldActivity the owner always gets a back icon; elsewhere it depends on
            // isSlide.
            if (getAttachActivity() instanceof MyWorldActivity) {
                ivMenu.setImageResource(R.drawable.circle_nav_ico_back_white);
            } else {
                if (isSlide) {
                    ivMenu.setImageResource(R.drawable.circle_nav_ico_back_white);
                } else {
                    ivMenu.setImageResource(R.drawable.ico_gerenzhongxin);
                }
            }
            iv_share.setVisibility(View.VISIBLE);
            tvUploadVideo.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.VISIBLE);
            flCallphone.setVisibility(View.GONE);
        } else {
            tv_change_person_page.setText("TA的主页");
            tvUploadVideo.setVisibility(View.GONE);
            ivMore.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.GONE);
            tvEdit.setVisibility(View.GONE);

            ivMenu.setImageResource(R.drawable.circle_nav_ico_back_white);
            flCallphone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ivMore.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvUploadVideo.setOnClickListener(this);
        rl_shop_detail.setOnClickListener(this);
        tv_change_person_page.setOnClickListener(this);
        iv_send_sms.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_shop_advice.setOnClickListener(this);

        // The hide and show in one transaction cancel out, so the child is added visible inside
        // the R.id.fragment container.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        shopPageDiscountListFragment = ShopPageDiscountListFragment.newInstance(personalId);
        fragmentTransaction.add(R.id.fragment, shopPageDiscountListFragment).hide(shopPageDiscountListFragment).show(shopPageDiscountListFragment).commit();


        if (appBarLayout != null) {
            // Fades the toolbar in as the bar collapses. Example: verticalOffset -150 with a total
            // scroll range of 300 gives alpha 0.5, so the toolbar is half-opaque white; fully
            // collapsed gives 1.0.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                    toolbar.setBackgroundColor(changeAlpha(getResources().getColor(com.bf.shanmi.R.color.white), alpha));
                }
            });
        }

        no_notwork_retry_tv.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Retries the same request that first loaded the page; a result arrives through
                // handleMessage.
                mPresenter.getMerchantInfo(Message.obtain(ShopPageFragment.this, ""), personalId);
            }
        });

        // setOnClickListener replaces the fragment listener set above, so taps on rl_shop_detail
        // are handled here and never reach onClick.
        rl_shop_detail.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }

                if (bean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("ShopDetailBean", bean);
                    intent.setClass(getAttachActivity(), ShopDetailActivity.class);
                    startActivity(intent);
                }
            }
        });


        //点击去编辑商铺入口
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                if (bean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("ShopDetailBean", bean);
                    intent.setClass(getAttachActivity(), EditShopInfoActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Opens the merchant image full screen; a one-element ArrayList is sent as a Serializable
        // under "imageUrl".
        iv_my_world_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    List<String> imgList = new ArrayList<>();
                    imgList.add(bean.getMerchantImgUrl());

                    startActivity(new Intent(getAttachActivity(), ShowPictureActivity.class)
                            .putExtra("imageUrl", (Serializable) imgList));
                }

            }
        });

        // First load; nothing is drawn from server data until handleMessage receives the reply.
        mPresenter.getMerchantInfo(Message.obtain(this, ""), personalId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes refetch merchant info so the header reflects any change made while the
        // page was hidden; an empty id skips the request.
        if (!isFirstLoad && !TextUtils.isEmpty(personalId)) {
            mPresenter.getMerchantInfo(Message.obtain(this, ""), personalId);
        }
    }

    /**
     * Swaps all content, including the discount list container and the call controls, for the
     * no-network view; setDataView undoes this on the next good response.
     */
    public void showNoHTTP() {
        flCallphone.setVisibility(View.GONE);
        main_content_ll.setVisibility(View.GONE);
        tab_cl.setVisibility(View.GONE);

        noNetView.setVisibility(View.VISIBLE);
        fragment.setVisibility(View.GONE);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_shop_page, container, false);

        tv_discountTotal = mRootView.findViewById(R.id.tv_discountTotal);
        iv_my_world_head = mRootView.findViewById(R.id.iv_my_world_head);
        tv_change_person_page = mRootView.findViewById(R.id.tv_change_person_page);

        tv_shop_title = mRootView.findViewById(R.id.tv_shop_title);
        ivMore = mRootView.findViewById(R.id.iv_more);
        ivMenu = mRootView.findViewById(R.id.iv_menu);
        tvEdit = mRootView.findViewById(R.id.tv_edit);
        tvUploadVideo = mRootView.findViewById(R.id.tv_upload_video);
        rl_shop_detail = mRootView.findViewById(R.id.rl_shop_detail);
        tv_shop_advice = mRootView.findViewById(R.id.tv_shop_advice);
        flCallphone = mRootView.findViewById(R.id.fl_call_phone);
        iv_send_sms = mRootView.findViewById(R.id.iv_send_sms);
        appBarLayout = mRootView.findViewById(R.id.appBarLayout);
        toolbar = mRootView.findViewById(R.id.toolbar);

        noNetView = mRootView.findViewById(R.id.noNetView_shop);
        tab_cl = mRootView.findViewById(R.id.tab_cl);
        main_content_ll = mRootView.findViewById(R.id.main_content_ll);
        iv_share = mRootView.findViewById(R.id.iv_share);
        tv_onlineStatus = mRootView.findViewById(R.id.tv_onlineStatus);
        fragment = mRootView.findViewById(R.id.fragment);
        no_notwork_retry_tv = mRootView.findViewById(R.id.no_shop_notwork_retry_tv);

        // Pads the toolbar by the status bar height so its icons sit below the status bar.
        toolbar.setPadding(0, ShanCommonUtil.getStateBarHeight(getAttachActivity()), 0, 0);


        // Read before updateTitle, which compares personalId with the logged-in user.
        personalId = getArguments().getString("linkId");

        isSlide = getArguments().getBoolean("isSlide", false);

        updateTitle();

        return mRootView;
    }


    //设置toolbar的颜色
    public int changeAlpha(int color, float fraction) {
        // Keeps the colour's RGB and scales only its alpha. Example: white 0xFFFFFFFF with
        // fraction 0.5 gives alpha (int)(255 * 0.5) = 127, so the result is 0x7FFFFFFF.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    ImageView tv_onlineStatus;
    private TextView tv_change_person_page;
    private TextView tv_discountTotal;

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public MyWorldPresenter obtainPresenter() {
        return new MyWorldPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // General throttle for every id; some cases below add a second check through CheckUtils.
        if (com.aliyun.svideo.common.utils.FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {

            case R.id.iv_menu:
                // Inside MyWorldActivity the menu icon acts as back and closes the host activity.
                if (getAttachActivity() instanceof MyWorldActivity) {
                    getAttachActivity().finish();
                } else {
                    if (isSlide) {

                    } else {

                    }
                }
                break;
            case R.id.tv_shop_advice:

                if (!CheckUtils.isFastClick()) {
                    return;
                }

                // Tapping the notice opens the editor only when a notice exists and the shop
                // belongs to the logged-in user; visitors get no action.
                if (bean != null && !TextUtils.isEmpty(bean.getMerchantNotice())) {
                    if (bean.getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                        Intent intent = new Intent();
                        intent.putExtra("ShopDetailBean", bean);
                        intent.setClass(getAttachActivity(), EditShopInfoActivity.class);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.iv_send_sms:
                if (bean != null) {
                    RongCallKitUtils.toChatActivity(getAttachActivity(), bean.getUserId(), bean.getNickName(), bean.getAvatar());
                }

                break;
            case R.id.iv_more:
                if (bean != null) {
                    // Visitor "more" popup; of its callbacks only report (shows a toast) and share
                    // (requests the share URL) do anything.
                    MyWorldAddBlackPopupWindow myWorldAddBlackPopupWindow = new MyWorldAddBlackPopupWindow(getAttachActivity(), null, 1);
                    myWorldAddBlackPopupWindow.setPopupGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    myWorldAddBlackPopupWindow.setOffsetX(ShanCommonUtil.dip2px(10f));
                    myWorldAddBlackPopupWindow.setOffsetY(0);
                    myWorldAddBlackPopupWindow.setPersonalPopupClickListener(new MyWorldAddBlackPopupWindow.PersonalPopupClickListener() {
                        @Override
                        public boolean onReportEvent() {
                            ToastUtils.showShort(getAttachActivity(), "功能暂未开放！");
                            return false;
                        }

                        @Override
                        public boolean onAddBlackList(String id) {

                            return false;
                        }

                        @Override
                        public boolean onRemarkEvent() {
                            return false;
                        }

                        @Override
                        public boolean onShare() {
                            if (FastClickUtil.isFastClick()) {
                                return false;
                            }
                            // The share URL request here and under iv_share both pass "1" and the
                            // shop owner's id; the reply is handled as what 7 in handleMessage.
                            mPresenter.getSeckretUrl(Message.obtain(ShopPageFragment.this, "msg"), "1", bean.getUserId());
                            return false;
                        }
                    });
                    myWorldAddBlackPopupWindow.showPopupWindow(ivMore);
                }

                break;
            case R.id.iv_share:

                if (!CheckUtils.isFastClick()) {
                    return;
                }
                if (bean != null) {
                    mPresenter.getSeckretUrl(Message.obtain(this, "msg"), "1", bean.getUserId());
                }

                break;
            case R.id.tv_upload_video:
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getAttachActivity(), ReleaseDiscountActivity.class));

                break;
            case R.id.tv_change_person_page:
                // Uses a 500 ms window instead of the default.
                if (!CheckUtils.isFastClick(500)) {
                    return;
                }
                // Asks the host to switch to the personal page: a plain "0" string on "changePage"
                // inside MyWorldActivity, otherwise a ChangePageEvent on "newmyworld_change" that
                // also carries isSlide.
                if (getAttachActivity() instanceof MyWorldActivity) {
                    EventBus.getDefault().post("0", "changePage");
                } else {

                    EventBus.getDefault().post(new ChangePageEvent(0, isSlide), "newmyworld_change");
                }
                break;
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message, then shows the text both as a snackbar and as a toast.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
        ShanToastUtil.TextToast(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            // what 0 carries a ShopDetailBean; it becomes the page's bean and makes the discount
            // list container visible again after showNoHTTP.
            case 0:
                bean = (ShopDetailBean) message.obj;
                fragment.setVisibility(View.VISIBLE);
                setDataView(bean);
                break;
            case 7:
                // what 7 carries a SeckretBean; its userId fills the share_shop_page_url format,
                // which is appended to the share prefix from Api and opened in PersonalShareDialog
                // with the current bean.
                SeckretBean obj = (SeckretBean) message.obj;
                String shop_page_url = String.format(getResources().getString(R.string.share_shop_page_url), obj.getUserId());
                new PersonalShareDialog(getAttachActivity(), bean, Api.getNewShareUrlPre() + shop_page_url).show();
                break;
        }
    }

    /**
     * Draws a bean into the header and restores the content views hidden by showNoHTTP. It also
     * calls updateTitle again, so mode is recomputed on each draw.
     */
    private void setDataView(ShopDetailBean bean) {
        main_content_ll.setVisibility(View.VISIBLE);
        tab_cl.setVisibility(View.VISIBLE);
        noNetView.setVisibility(View.GONE);
        updateTitle();

        iv_my_world_head.getSmallCircleImageView().setImageResource(R.drawable.icon_merchant_certification);
        iv_my_world_head.getSmallCircleImageView().setVisibility(View.VISIBLE);
        iv_my_world_head.setBorderWidth(ShanCommonUtil.dip2px(6f));
        Glide.with(getAttachActivity())
                .load(bean.getMerchantImgUrl())
                .into(iv_my_world_head.getBigCircleImageView());


        // The online badge is hidden on one's own shop and shown otherwise.
        if (ShanCommonUtil.checkSelf(bean.getUserId())) {
            tv_onlineStatus.setVisibility(View.GONE);
        } else {
            tv_onlineStatus.setVisibility(View.VISIBLE);
        }

        // Only the string "0" shows the online icon; any other value, including null, shows the
        // offline icon.
        if ("0".equals(bean.getOnLineStatus())) {
            tv_onlineStatus.setImageResource(R.drawable.icon_online);
        } else {
            tv_onlineStatus.setImageResource(R.drawable.icon_exit_online);
        }
        tv_shop_title.setText(bean.getMerchantName());

        // A null or empty notice shows the default greeting instead.
        if (TextUtils.isEmpty(bean.getMerchantNotice())) {
            tv_shop_advice.setText("欢迎来到我的店铺");
        } else {
            tv_shop_advice.setText(bean.getMerchantNotice());
        }

    }

    /**
     * Refreshes the whole page for the current personalId: mode, header data through the
     * presenter, and the child discount list.
     */
    public void getData() {

        updateTitle();

        mPresenter.getMerchantInfo(Message.obtain(this, ""), personalId);

        if (shopPageDiscountListFragment != null) {
            shopPageDiscountListFragment.updateById(personalId);
        }
    }


    /**
     * Receives discount counts from the bus; events for another user are ignored. Example: num 5
     * for this shop shows "商铺折扣（5）".
     */
    @Subscriber(tag = "discountTotal")
    public void updateTotal(ShopEvents event) {
        if (event == null) return;
        if (event.getUserId().equals(personalId)) {
            tv_discountTotal.setText("商铺折扣（" + event.getNum() + "）");
        }
    }


    /**
     * Requests storage and camera permissions together; RxPermissions.request emits a single true
     * only when all three are granted. Then type picks the screen to open; an unknown type opens
     * nothing.
     */
    private void needPhotoPermission(final String type) {
        RxPermissions rxPermission = new RxPermissions(getAttachActivity());
        rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (type.equals(SEND_RELEASE)) {
                                //单独发布福利视频
                                Intent intent = new Intent(getAttachActivity(), NewPublishReleaseActivity.class);
                                startActivity(intent);
                            } else if (type.equals(SEND_TRENDS)) {
                                Intent intent = new Intent(getAttachActivity(), NewPublishTrendsActivity.class);
                                startActivity(intent);
                            } else if (type.equals(SEND_DISCOUNT)) {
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
     * Builds a 168×150 dp popup from dialog_mine_send_trends under the upload button and registers
     * this fragment as its ViewClickListener; the entries are wired in getChildView.
     */
    private void showSendPopWindow() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_mine_send_trends)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(DeviceUtils.dip2px(getAttachActivity(), 168), DeviceUtils.dip2px(getAttachActivity(), 150))
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(1.0f)
                .build(getAttachActivity())
                .showAsDown(tvUploadVideo);
    }

    @Override
    public void getChildView(PopupWindow popupWindow, View view, int layoutResId) {
        switch (layoutResId) {

            case R.layout.dialog_mine_send_trends:
                View trendsView = view.findViewById(R.id.lt_send_trends);
                View weflareView = view.findViewById(R.id.lt_send_welfare);
                View discountView = view.findViewById(R.id.lt_send_discount);
                trendsView.setOnClickListener(v -> {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                    needPhotoPermission(SEND_TRENDS);
                });
                weflareView.setOnClickListener(v -> {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                    needPhotoPermission(SEND_RELEASE);
                });
                discountView.setVisibility(View.VISIBLE);
                discountView.setOnClickListener(v -> {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                    needPhotoPermission(SEND_DISCOUNT);
                });
                break;

        }
    }


    @Override
    public void hideLoading() {

    }

}
