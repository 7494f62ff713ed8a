/*
 * Shows the signed-in user's profile and lets each part be edited in place: avatar, nickname, sex,
 * birthday, occupation, city, intro, keyword tags, inviter code, contact visibility and a short
 * VCR video. Profile data arrives through handleMessage, which keeps the server copy in
 * newPersonalInfoEntity, paints the views and rebuilds updateNewPersonalInfoEntity as the save
 * payload. Each editor writes its field into that payload and sends the whole payload through the
 * presenter. A success reply updates the cached login info and the chat user cache, then fetches
 * the profile again, which resets the payload. The VCR goes through cropping, two upload
 * credentials, an upload service with broadcast progress and an event-bus completion, and is then
 * saved the same way.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.svideo.snap.crop.CropEvent;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.AliYunUtil;
import com.bf.shanmi.app.utils.AvatarsUtils;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.PersonInfoSpUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.IndustryBean;
import com.bf.shanmi.mvp.model.entity.AliVideoRecommendVOBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;
import com.bf.shanmi.mvp.presenter.NewPersonalInfoPresenter;
import com.bf.shanmi.mvp.ui.dialog.AddMobileDialog;
import com.bf.shanmi.mvp.ui.dialog.AddressDialog;
import com.bf.shanmi.mvp.ui.dialog.EditNameOrInviteCodeDialog;
import com.bf.shanmi.mvp.ui.dialog.EditPersonIntroDialog;
import com.bf.shanmi.mvp.ui.dialog.SelectorPictureDialog;
import com.bf.shanmi.mvp.ui.dialog.UploadVcrDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.armscomponent.commonsdk.HelloService;
import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.bean.PublishBean;
import me.jessyan.armscomponent.commonsdk.bean.UploadVideoImageBean;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.LogUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class NewEditPersonalInformationActivity  extends BaseActivity<NewPersonalInfoPresenter>  implements IView {

    /**
     * Filled from the login info in initData and used for every profile fetch; the empty default
     * only holds until then.
     */
    private String userId = "";
    /**
     * Server copy of the profile, replaced on each what == 0 reply; its status fields decide the
     * VCR views and whether the intro is left out of a save.
     */
    NewPersonalDataEntity newPersonalInfoEntity = new NewPersonalDataEntity();
    /**
     * Outgoing save payload shared by every editor. It is recreated on each profile fetch, so it
     * only carries the copied fields plus whatever was edited since that fetch.
     */
    NewPersonalDataEntity updateNewPersonalInfoEntity = new NewPersonalDataEntity();
    /**
     * Request code for the avatar picker; onActivityResult only reacts to this code, and only with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_HEAD = 101;//修改头像
    /**
     * Passed to the VCR crop screen. Its output comes back through the CropEvent subscriber rather
     * than onActivityResult.
     */
    private static final int REQUEST_CODE_PUBLISHIMAGE = 102;//视频封面
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvNameShow)
    TextView tvNameShow;
    @BindView(R.id.iv_play_video)
    ImageView iv_play_video;
    @BindView(R.id.tv_sex_red)
    TextView tv_sex_red;
    @BindView(R.id.tvSexShow)
    TextView tvSexShow;
    @BindView(R.id.tv_birthday_red)
    TextView tv_birthday_red;
    @BindView(R.id.tvBirthdayShow)
    TextView tvBirthdayShow;
    @BindView(R.id.tv_occupation_red)
    TextView tv_occupation_red;
    @BindView(R.id.tvOccupationShow)
    TextView tvOccupationShow;
    @BindView(R.id.tv_city_red)
    TextView tv_city_red;
    @BindView(R.id.tvCityShow)
    TextView tvCityShow;
    @BindView(R.id.tvInvitationCode)
    TextView tvInvitationCode;
    @BindView(R.id.rlInvitationCode)
    RelativeLayout rlInvitationCode;
    @BindView(R.id.tvAutographShow)
    TextView tvAutographShow;
    private OptionsPickerView sexPickerView;
    EditNameOrInviteCodeDialog dialog;
    private TimePickerView birthdayPickerView;
    private OptionsPickerView pvOptions;
    private List<IndustryBean.IndustryItemBean> optionList;
    private AddressDialog addressDialog;

    @BindView(R.id.gv_keyWord)
    RecyclerView gvKeyword;
    @BindView(R.id.tv_add_vcr)
    TextView tv_add_vcr;
    @BindView(R.id.tv_vcr_audit)
    TextView tv_vcr_audit;
    @BindView(R.id.tv_vcr_audit_fail)
    TextView tv_vcr_audit_fail;
    @BindView(R.id.tv_shenhe)
    TextView tv_shenhe;
    @BindView(R.id.iv_vcr_add)
    ImageView iv_vcr_add;
    @BindView(R.id.iv_VCR_image)
    ImageView iv_VCR_image;
    @BindView(R.id.isAdd)
    Switch isAdd;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rl_header_reader)
    RelativeLayout rl_header_reader;
    /**
     * Adapter over keyWordList. Each row's delete button edits that same list, so the list and the
     * adapter must stay the same object.
     */
    BaseQuickAdapter<String, BaseViewHolder> keyWordAdapter;
    List<String> keyWordList = new ArrayList<>();

    @BindView(R.id.iv_edit_intro)
    ImageView ivEditIntro;
    @BindView(R.id.tv_intro_red)
    TextView tv_intro_red;

    private UploadVcrDialog videoUploadDialog;
    private SelectorPictureDialog selectorPictureDialog;

    private AddMobileDialog addMobileDialog;
    /**
     * Whether the contact switch was on after the last profile load. Turning the switch off only
     * saves "0" when this was true, so cancelling the add-contact dialog on a switch that was off
     * sends nothing.
     */
    private boolean isCheck = false;
    /**
     * Collects the image credentials (what == 3) and then the video credentials (what == 4) for
     * one VCR upload. Video_upload later reads the video id and image URL from it.
     */
    private UploadVideoImageBean uploadVideoImageBean;
    /**
     * Built at what == 4 with empty fields except the video id. Video_upload copies its release
     * status, kind and info into the saved video object, so what == 4 must run before that event.
     */
    PublishBean publishBean;
    NewPersonalDataEntity.AliVideoRecommendVO userVcrBean;
    private HuaUploadBean uploadVideoTokenBean;

    /**
     * Sets the status bar mode and hands the base class the layout to inflate.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(NewEditPersonalInformationActivity.this,2);
        return R.layout.activity_edit_personal_information_new;
    }

    /**
     * Registers the upload-progress receiver, creates the dialogs and pickers, wires the keyword
     * grid, then requests the profile and the industry list. The two requests come last so their
     * replies find the views and adapter already set up.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The receiver stays registered for the life of the activity and is removed in onDestroy;
        // without that removal the activity would leak.
        filter = new IntentFilter("upload.action");
        //注册广播
        registerReceiver(broadcastReceiver, filter);

        uploadVideoImageBean = new UploadVideoImageBean();
        userId = LoginUserInfoUtil.getLoginUserInfoBean().getUserId();

        videoUploadDialog = new UploadVcrDialog(this);
        // Cancelling the upload dialog only resets its bar to 0; the upload itself is not stopped
        // here.
        videoUploadDialog.setOnCancelListener(v -> videoUploadDialog.setProgress(0));
        selectorPictureDialog = new SelectorPictureDialog(this);
        // The first callback opens the camera (type 1) and the second opens the gallery (type 2).
        // Both go through needPermission before any picker opens.
        selectorPictureDialog.initData(v -> {
            needPermission(1);
                    }, v -> {
            needPermission(2);

        });
        initSexDialog();
        initBirthdayDialog();
        initAddressDialog();

        // Three keyword tags per row. Change animations are turned off so that
        // notifyDataSetChanged redraws rows in place.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        ((SimpleItemAnimator) gvKeyword.getItemAnimator()).setSupportsChangeAnimations(false);
        gvKeyword.setLayoutManager(manager);
        gvKeyword.addItemDecoration(new GridItemDecoration(this, 3, ShanCommonUtil.dip2px(10f), ShanCommonUtil.dip2px(9f)));

        // Rows show one keyword each. Tapping a row's image removes that keyword and saves the
        // remaining tags at once.
        keyWordAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.new_item_personal_info, keyWordList) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setText(R.id.textView, item);

                ImageView imageView=holder.getView(R.id.imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // List.remove(Object) drops only the first equal string, so with duplicate
                        // tags ["a","a"] one "a" stays.
                        keyWordList.remove(item);
                        keyWordAdapter.notifyDataSetChanged();

                        if (keyWordList.size()<=0){
                            gvKeyword.setVisibility(View.GONE);
                        }
                        // Joins the remaining tags with commas, e.g. ["music","travel"] gives
                        // "music,travel". With no tags left, the marker "#&" is sent in place of
                        // an empty string.
                        if (keyWordList.size()>0){
                            StringBuilder keyword = new StringBuilder();
                            for (int i = 0; i < keyWordList.size(); i++) {
                                if (keyword.length() > 0) {
                                    keyword.append(",");
                                }
                                keyword.append(keyWordList.get(i));
                            }
                            updateNewPersonalInfoEntity.setSpeciality(keyword.toString());

                        }else {
                            updateNewPersonalInfoEntity.setSpeciality("#&");
                        }
                        // A vcrStatus of "0" on the payload is only set by Video_upload. Here it
                        // drops the video object so that a profile edit does not send it again.
                        if ("0".equals(updateNewPersonalInfoEntity.getVcrStatus())) {
                            updateNewPersonalInfoEntity.setAliVideoRecommendVO(null);
                        }
                        // While the server still reports the intro as under review ("0"), the
                        // intro is left out of this save. The same two guards run in every editor
                        // before a save.
                        if ("0".equals(newPersonalInfoEntity.getIntroStatus())) {//认证中
                            updateNewPersonalInfoEntity.setIntro(null);
                        }

                        mPresenter.userAddFormation(Message.obtain(NewEditPersonalInformationActivity.this, "msg"), updateNewPersonalInfoEntity);
                    }
                });
            }
        };
        gvKeyword.setAdapter(keyWordAdapter);
        // Tapping the avatar opens the camera/gallery chooser built above.
        ivHead.setOnClickListener(v -> {
            if(selectorPictureDialog!=null){
                selectorPictureDialog.show();
            }
        });

        // The true flag here differs from the false used in the refetches after a save. The reply
        // arrives as what == 0.
        mPresenter.getUserInfo(Message.obtain(this, "msg"), userId, true);
        getIndustry();
    }

    /**
     * Asks for camera and storage access together and opens a picker only if both are granted.
     * Type 1 takes a photo; any other value opens the gallery. Both paths compress the image, crop
     * it square and return under REQUEST_CODE_HEAD.
     */
    private void needPermission(final int type) {
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    if (type == 1) {
                        PictureSelector.create(NewEditPersonalInformationActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .enableCrop(true)
                                .withAspectRatio(1, 1)
                                .forResult(REQUEST_CODE_HEAD);// 拍照
                    } else {
                        // The gallery allows one picture and hides its own camera entry, so
                        // onActivityResult can read item 0.
                        PictureSelector.create(NewEditPersonalInformationActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .isCamera(false)
                                .compress(true)
                                .enableCrop(true)
                                .withAspectRatio(1, 1)
                                .circleDimmedLayer(false)
                                .forResult(REQUEST_CODE_HEAD);// 相册选择
                    }
                } else {
                    ShanCommonUtil.toast("读取权限或相机权限被拒绝");
                }
            }
        });
    }

    /**
     * Builds the two-option sex picker. Picking a row shows the label and saves the code: "男" maps
     * to "0" and "女" to "1", the same codes setDataView reads back.
     */
    private void initSexDialog() {
        final List<String> array = new ArrayList<>();
        array.add("男");
        array.add("女");
        sexPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvSexShow.setText(array.get(options1));
                switch (array.get(options1)) {
                    case "男":
                        updateNewPersonalInfoEntity.setSex("0");
                        break;
                    case "女":
                        updateNewPersonalInfoEntity.setSex("1");
                        break;
                    default:
                        break;
                }
                // Same guards as the other editors: the pending video object and the under-review
                // intro are kept out of this save.
                if ("0".equals(updateNewPersonalInfoEntity.getVcrStatus())) {
                    updateNewPersonalInfoEntity.setAliVideoRecommendVO(null);
                }
                if ("0".equals(newPersonalInfoEntity.getIntroStatus())) {//认证中
                    updateNewPersonalInfoEntity.setIntro(null);
                }
                mPresenter.userAddFormation(Message.obtain(NewEditPersonalInformationActivity.this, "msg"), updateNewPersonalInfoEntity);
            }
        }).setSelectOptions(0)
                .setTitleSize(16)
                .setSubCalSize(14)
                .setContentTextSize(16)
                .setTitleText("请选择性别")
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#898989"))
                .setSubmitColor(Color.parseColor("#FF9F00"))
                .setTextColorCenter(Color.parseColor("#FF9F00"))
                .setDividerColor(Color.LTGRAY)
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setOutSideCancelable(false)
                .build();
        sexPickerView.setPicker(array);
    }

    /**
     * Birthday in epoch milliseconds. 0 means no known birthday, and then the picker opens on its
     * initial date, which is today.
     */
    private long selectTime = 0;

    /**
     * Day-only picker limited to 1900-01-01 through today. A pick updates the label, stores
     * yyyy-MM-dd in the payload and saves.
     */
    private void initBirthdayDialog() {
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months count from zero, hence the minus one applied to the month value.
        selectedDate.set(KasumiUtils.getYear(), KasumiUtils.getMonth() - 1, KasumiUtils.getDay());
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(KasumiUtils.getYear(), KasumiUtils.getMonth() - 1, KasumiUtils.getDay());
        birthdayPickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Kept so the next opening of the picker starts on this date (see the rl_birthday
                // click).
                selectTime = date.getTime();
                tvBirthdayShow.setText(new SimpleDateFormat("yyyy-MM-dd").format(date.getTime()));
                updateNewPersonalInfoEntity.setBirthday(new SimpleDateFormat("yyyy-MM-dd").format(date.getTime()));
                if ("0".equals(updateNewPersonalInfoEntity.getVcrStatus())) {
                    updateNewPersonalInfoEntity.setAliVideoRecommendVO(null);
                }
                if ("0".equals(newPersonalInfoEntity.getIntroStatus())) {//认证中
                    updateNewPersonalInfoEntity.setIntro(null);
                }
                mPresenter.userAddFormation(Message.obtain(NewEditPersonalInformationActivity.this, "msg"), updateNewPersonalInfoEntity);
            }
        })
                .setType(new boolean[]{true,true,true,false,false,false})
                .setLabel("年","月","日","","","")
                .isCenterLabel(false)
                .setDecorView(null)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setTitleSize(16)
                .setSubCalSize(14)
                .setContentSize(20)
                .setTitleText("请选择年月日")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#898989"))
                .setSubmitColor(Color.parseColor("#FF9F00"))
                .setDividerColor(Color.LTGRAY)
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setOutSideCancelable(false)
                .build();
    }

    /**
     * City picker. The chosen province and city codes and names go into the payload. Every "市"
     * character is stripped from both names before they are stored and shown.
     */
    private void initAddressDialog() {
        addressDialog = new AddressDialog(this, new AddressDialog.OnAddressSelect() {
            @Override
            public void onDialogCallback(AddressDialog.AddressBean provinceBean, AddressDialog.AddressBean.CityListBean cityBean) {
                updateNewPersonalInfoEntity.setProvinceId(provinceBean.getCode());
                String provinceName = provinceBean.getName().replace("市", "");
                updateNewPersonalInfoEntity.setProvinceName(provinceName);
                updateNewPersonalInfoEntity.setCityId(cityBean.getCode());
                String cityName = cityBean.getName().replace("市", "");
                updateNewPersonalInfoEntity.setCityName(cityName);
                if ("0".equals(updateNewPersonalInfoEntity.getVcrStatus())) {
                    updateNewPersonalInfoEntity.setAliVideoRecommendVO(null);
                }
                if ("0".equals(newPersonalInfoEntity.getIntroStatus())) {//认证中
                    updateNewPersonalInfoEntity.setIntro(null);
                }
                tvCityShow.setText(cityName);
                mPresenter.userAddFormation(Message.obtain(NewEditPersonalInformationActivity.this, "msg"), updateNewPersonalInfoEntity);
            }
        });
    }

    @Override
    public NewPersonalInfoPresenter obtainPresenter() {
        return new NewPersonalInfoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    /**
     * The invitation-code error text from the server undoes the optimistic bind: it clears the
     * code in the label and in the payload, tells listeners on "invitationCode" with an empty
     * string, and unlocks the row for another try. Every message is still shown as a toast.
     */
    @Override
    public void showMessage(@NonNull String message) {
        if("邀请码错误".equals(message)){
            tvInvitationCode.setText("");
            updateNewPersonalInfoEntity.setInvitationCode("");
            EventBus.getDefault().post("", "invitationCode");
            rlInvitationCode.setEnabled(true);//弹窗可修改
        }
        ArtUtils.makeText(this, message);
    }

    /**
     * Replies from the presenter are told apart by msg.what: 0 profile, 1 save done, 2 avatar
     * uploaded, 3 image credentials, 4 video credentials, 7 VCR info, 101 refetch, 102 invite
     * bound, 10001 industry list. Any other value is ignored.
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 0: {//个人信息
                newPersonalInfoEntity = (NewPersonalDataEntity) msg.obj;
                // arg1 == 1 becomes the flag passed on to getAliVideoInfo below.
                boolean isGongShi = msg.arg1 == 1 ? true : false;
                setDataView(newPersonalInfoEntity);

                // A new payload is built on each profile load. Only user id, nickname, occupation,
                // invitation code, intro and avatar are copied in; sex, birthday, city, keywords
                // and contact are absent until edited again.
                updateNewPersonalInfoEntity = new NewPersonalDataEntity();
                updateNewPersonalInfoEntity.setUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                updateNewPersonalInfoEntity.setNickName(newPersonalInfoEntity.getNickName());
                updateNewPersonalInfoEntity.setUserOccupation(newPersonalInfoEntity.getUserOccupation());
                updateNewPersonalInfoEntity.setInvitationCode(newPersonalInfoEntity.getInvitationCode());
                updateNewPersonalInfoEntity.setIntro(newPersonalInfoEntity.getIntro());
                updateNewPersonalInfoEntity.setAvatar(newPersonalInfoEntity.getAvatar());
                // The VCR info for the same user is fetched after the profile, and its reply (what
                // == 7) draws the video views.
                mPresenter.getAliVideoInfo(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), isGongShi);
                break;
            }
            case 2: {//上传头像
                // The uploaded avatar URL is shown at once and saved as part of the profile
                // payload, which leads on to the what == 1 handling.
                String cover = ((UploadBean) msg.obj).getPathFileName();
                Glide.with(this).load(cover).into(ivHead);
                updateNewPersonalInfoEntity.setAvatar(cover);
                mPresenter.userAddFormation(Message.obtain(this, "msg"), updateNewPersonalInfoEntity);
                break;
            }
            // After a save, only the non-empty avatar, nickname, sex and inviter code from the
            // payload overwrite the stored login info. Empty fields keep their old values.
            case 1: {
                ToastUtils.showShort(this, "修改成功");
                LoginMessage localData = LoginUserInfoUtil.getLoginUserInfoBean();
                if (!TextUtils.isEmpty(updateNewPersonalInfoEntity.getAvatar())) {
                    localData.setAvatar(updateNewPersonalInfoEntity.getAvatar());
                }
                if (!TextUtils.isEmpty(updateNewPersonalInfoEntity.getNickName())) {
                    localData.setNickname(updateNewPersonalInfoEntity.getNickName());
                }
                if (!TextUtils.isEmpty(updateNewPersonalInfoEntity.getSex())) {
                    localData.setSex(updateNewPersonalInfoEntity.getSex());
                }
                if (!TextUtils.isEmpty(updateNewPersonalInfoEntity.getInviterInviteCode())) {
                    localData.setInviterInviteCode(updateNewPersonalInfoEntity.getInviterInviteCode());
                }
                LoginUserInfoUtil.setLoginUserInfoBean(localData);
                // Pushes the stored name and avatar into the chat library's user cache so chat
                // screens show the new values.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getName(), Uri.parse(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar())));
                // The refetch replaces both entities, so the screen and the payload match the
                // server after every save.
                mPresenter.getUserInfo(Message.obtain(this, "msg"), userId, false);
                break;
            }
            case 101: {
                mPresenter.getUserInfo(Message.obtain(this, "msg"), userId, false);
                break;
            }
            case 10001: {//行业列表
                // The industry list is only held and turned into a picker here; it is not shown at
                // this point.
                optionList = ((IndustryBean) msg.obj).getBizCateVoList();
                initPickerView();
                break;
            }
            case 7: {
                // Kept in a field and drawn by setVcrData. The visible state is chosen from
                // newPersonalInfoEntity's vcrStatus, not from this bean.
                videoRecommendVOBean = (AliVideoRecommendVOBean) msg.obj;
                setVcrData(videoRecommendVOBean);
                break;
            }
            case 4: {
                // Fills the video half of uploadVideoImageBean. The image half must already have
                // been filled at what == 3, since both halves go to the upload service together.
                VideoTokenBean videoToken = (VideoTokenBean) msg.obj;
                uploadVideoImageBean.setVideoId(videoToken.getVideoId());
                uploadVideoImageBean.setUploadVideoAuth(videoToken.getUploadAuth());
                uploadVideoImageBean.setUploadVideoAddress(videoToken.getUploadAddress());
                uploadVideoImageBean.getVideoId();

                publishBean = new PublishBean();
                publishBean.setKindId("");
                publishBean.setKindName("");
                publishBean.setVideoInfo("");
                publishBean.setReleaseStatus("");
                publishBean.setKeyword("");
                publishBean.setVideoSource("");
                publishBean.setVideoId(videoToken.getVideoId());
                // The upload service is looked up by route path and receives the crop output
                // (coverPath, videoPath) saved in cropData. Its progress arrives through the
                // "upload.action" broadcast and its end through the "video_upload" or
                // "video_upload_file" events.
                HelloService helloService = (HelloService) ARouter.getInstance().build("/service/UploadVideoService").navigation();

                helloService.sayHello(0, coverPath, videoPath, uploadVideoImageBean, publishBean);

                // All VCR entry points are hidden while the dialog is up, so no second upload can
                // start from this screen.
                videoUploadDialog.show();
                tv_add_vcr.setVisibility(View.GONE);
                tv_vcr_audit.setVisibility(View.GONE);
                tv_vcr_audit_fail.setVisibility(View.GONE);
                iv_play_video.setVisibility(View.GONE);
                iv_vcr_add.setVisibility(View.GONE);
                break;
            }
            case 3: {
                // Stores the image credentials in the upload bean and then requests the video
                // credentials, which are handled at what == 4.
                uploadVideoTokenBean = (HuaUploadBean) msg.obj;

                uploadVideoImageBean.setImageId(uploadVideoTokenBean.getImageId());
                uploadVideoImageBean.setImageURL(uploadVideoTokenBean.getImageURL());
                uploadVideoImageBean.setUploadImageAddress(uploadVideoTokenBean.getUploadAddress());
                uploadVideoImageBean.setUploadImageAuth(uploadVideoTokenBean.getUploadAuth());

                RequestUploadVideoBean requestUploadVideoBean = new RequestUploadVideoBean();
                requestUploadVideoBean.setTitle("VCR视频");
                // The file name is "shanmi_" followed by the current millisecond clock and ".mp4",
                // so names differ between uploads.
                requestUploadVideoBean.setFileName("shanmi_"+System.currentTimeMillis()+".mp4");
                requestUploadVideoBean.setVideoId("1");
                mPresenter.getVideoToken(Message.obtain(this, "msg"), requestUploadVideoBean);
                break;
            }
            // Same local-info refresh as what == 1, with a bind message in place of the save
            // message.
            case 102: {//绑定邀请码
                ToastUtils.showShort(this, "绑定成功");
                LoginMessage localData = LoginUserInfoUtil.getLoginUserInfoBean();
                if (!TextUtils.isEmpty(updateNewPersonalInfoEntity.getAvatar())) {
                    localData.setAvatar(updateNewPersonalInfoEntity.getAvatar());
                }
                if (!TextUtils.isEmpty(updateNewPersonalInfoEntity.getNickName())) {
                    localData.setNickname(updateNewPersonalInfoEntity.getNickName());
                }
                if (!TextUtils.isEmpty(updateNewPersonalInfoEntity.getSex())) {
                    localData.setSex(updateNewPersonalInfoEntity.getSex());
                }
                if (!TextUtils.isEmpty(updateNewPersonalInfoEntity.getInviterInviteCode())) {
                    localData.setInviterInviteCode(updateNewPersonalInfoEntity.getInviterInviteCode());
                }
                LoginUserInfoUtil.setLoginUserInfoBean(localData);
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getName(), Uri.parse(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar())));
                mPresenter.getUserInfo(Message.obtain(this, "msg"), userId, false);
                break;
            }
            default:
                break;
        }
    }
    /**
     * Paints the profile views from the server entity and stores it through PersonInfoSpUtils.
     * Each empty field shows its red marker. Keywords are split on commas into keyWordList. A
     * bound inviter code locks its row. The contact switch is set from contactShow and then gets a
     * new listener. A null entity leaves everything unchanged.
     */
    private void setDataView(NewPersonalDataEntity personInfoEntity) {

        if (personInfoEntity != null) {
            PersonInfoSpUtils.setPersonInfo(personInfoEntity);//保存自己的信息

            // When AvatarsUtils.comparison accepts the avatar value, a placeholder icon and the
            // upload overlay are shown in place of the picture.
            if (AvatarsUtils.comparison(personInfoEntity.getAvatar())) {
                rl_header_reader.setVisibility(View.VISIBLE);//上传头像蒙层
                Glide.with(this).load(R.drawable.new_icon_upload_avatars).into(ivHead);
            }else {
                Glide.with(this).load(personInfoEntity.getAvatar()).into(ivHead);
                rl_header_reader.setVisibility(View.GONE);//上传头像蒙层
            }
            tvNameShow.setText(personInfoEntity.getNickName());
            // Codes "0" and "1" become the two labels; any other code leaves the label as it was.
            switch (personInfoEntity.getSex()) {
                case "0":
                    tvSexShow.setText("男");
                    break;
                case "1":
                    tvSexShow.setText("女");
                    break;
                default:
                    break;
            }
            if (TextUtils.isEmpty(personInfoEntity.getBirthday())) {
                tv_birthday_red.setVisibility(View.VISIBLE);
            } else {
                tv_birthday_red.setVisibility(View.GONE);
            }
            tvBirthdayShow.setText(personInfoEntity.getBirthday());
            // Keeps selectTime in step with the stored birthday. If the date is missing or will
            // not parse, the exception is caught and selectTime keeps its previous value.
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                java.util.Date date = format.parse(personInfoEntity.getBirthday());
                selectTime = date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(personInfoEntity.getCityName())) {
                tv_city_red.setVisibility(View.VISIBLE);
            } else {
                tv_city_red.setVisibility(View.GONE);
            }
            tvCityShow.setText(personInfoEntity.getCityName());


            if (TextUtils.isEmpty(personInfoEntity.getUserOccupation())) {
                tv_occupation_red.setVisibility(View.VISIBLE);
            } else {
                tv_occupation_red.setVisibility(View.GONE);
            }
            tvOccupationShow.setText(personInfoEntity.getUserOccupation());

            if (TextUtils.isEmpty(personInfoEntity.getIntro())) {
                tv_intro_red.setVisibility(View.VISIBLE);
            } else {
                tv_intro_red.setVisibility(View.GONE);
            }
            // An empty intro leaves the last text in the view, so tvAutographShow is not cleared
            // here.
            if (!TextUtils.isEmpty(personInfoEntity.getIntro())) {
                tvAutographShow.setText(personInfoEntity.getIntro());
            }
            // For example "a,b,c" fills three tags. With no keywords the grid is hidden, but
            // keyWordList keeps whatever it held before.
            if (!TextUtils.isEmpty(personInfoEntity.getSpeciality())) {
                List<String> list = Arrays.asList(personInfoEntity.getSpeciality().split(","));
                keyWordList.clear();
                keyWordList.addAll(list);
                gvKeyword.setVisibility(View.VISIBLE);
                keyWordAdapter.notifyDataSetChanged();
            }else {
                gvKeyword.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(personInfoEntity.getInviterInviteCode())) {
                tvInvitationCode.setText(personInfoEntity.getInviterInviteCode());
                rlInvitationCode.setEnabled(false);//绑定后再拉起弹窗显示不可修改
            }else {
                tvInvitationCode.setText("");
                rlInvitationCode.setEnabled(true);//弹窗可修改
            }

            // Only contactShow "1" turns the switch on; empty or any other value turns it off.
            if(TextUtils.isEmpty(personInfoEntity.getContactShow())){
                isAdd.setChecked(false);
            }else{
                if("1".equals(personInfoEntity.getContactShow())){
                    isAdd.setChecked(true);
                    isCheck = true;
                }else{
                    isAdd.setChecked(false);
                }
            }
            // Read back from the switch, so isCheck always matches the state just set.
            isCheck =isAdd.isChecked();
            // Turning the switch on asks for a contact and saves it with contactShow "1";
            // cancelling the dialog turns the switch off again. Turning it off saves "0" only if
            // it had been on after the load.
            isAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        addMobileDialog=new AddMobileDialog(NewEditPersonalInformationActivity.this,personInfoEntity.getContact());
                        addMobileDialog.setOnConfirmListener(new AddMobileDialog.OnConfirmListener() {
                            @Override
                            public void confirm(String name) {
                                updateNewPersonalInfoEntity.setContact(name);
                                updateNewPersonalInfoEntity.setContactShow("1");
                                mPresenter.userAddFormation(Message.obtain(NewEditPersonalInformationActivity.this, "msg"), updateNewPersonalInfoEntity);
                            }
                            @Override
                            public void cancel() {
                                isAdd.setChecked(false);
                            }
                        });
                        addMobileDialog.show();
                    }else{
                        if(isCheck){
                            updateNewPersonalInfoEntity.setContactShow("0");
                            mPresenter.userAddFormation(Message.obtain(NewEditPersonalInformationActivity.this, "msg"), updateNewPersonalInfoEntity);
                        }
                    }
                }
            });
        }
    }

    /**
     * Chooses which VCR views show from newPersonalInfoEntity's vcrStatus: "0" under review, "1"
     * approved, "2" rejected, anything else treated like approved. A null bean shows only the add
     * entry. Returns early if any of the five status views is null.
     */
    private void setVcrData(AliVideoRecommendVOBean aliVideoRecommendVOBean) {

        if (tv_add_vcr == null || tv_vcr_audit == null || tv_vcr_audit_fail == null || iv_play_video == null || iv_vcr_add == null) {
            return;
        }

        if (aliVideoRecommendVOBean != null) {
            if ("0".equals(newPersonalInfoEntity.getVcrStatus())) {//认证中
                tv_add_vcr.setVisibility(View.GONE);
                tv_vcr_audit.setVisibility(View.VISIBLE);
                tv_vcr_audit_fail.setVisibility(View.GONE);
                iv_play_video.setVisibility(View.GONE);
                iv_vcr_add.setVisibility(View.GONE);
            } else if ("1".equals(newPersonalInfoEntity.getVcrStatus())) {//已认证
                tv_add_vcr.setVisibility(View.GONE);
                tv_vcr_audit.setVisibility(View.GONE);
                tv_vcr_audit_fail.setVisibility(View.GONE);
                iv_play_video.setVisibility(View.VISIBLE);
                iv_vcr_add.setVisibility(View.VISIBLE);
            } else if ("2".equals(newPersonalInfoEntity.getVcrStatus())) {//未通过
                tv_add_vcr.setVisibility(View.GONE);
                tv_vcr_audit.setVisibility(View.GONE);
                tv_vcr_audit_fail.setVisibility(View.VISIBLE);
                iv_play_video.setVisibility(View.GONE);
                iv_vcr_add.setVisibility(View.GONE);
            } else {//未认证
                tv_add_vcr.setVisibility(View.GONE);
                tv_vcr_audit.setVisibility(View.GONE);
                tv_vcr_audit_fail.setVisibility(View.GONE);
                iv_play_video.setVisibility(View.VISIBLE);
                iv_vcr_add.setVisibility(View.VISIBLE);
            }
            // The cover is loaded for every non-null bean, whatever its status.
            ShanImageLoader.defaultWith(this, aliVideoRecommendVOBean.getCover(), iv_VCR_image);
        } else {
            tv_add_vcr.setVisibility(View.VISIBLE);
            tv_vcr_audit.setVisibility(View.GONE);
            tv_vcr_audit_fail.setVisibility(View.GONE);
            iv_play_video.setVisibility(View.GONE);
            iv_vcr_add.setVisibility(View.GONE);
        }
    }
    //视频上传
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //得到广播中得到的数据，并显示出来
            double progressp = intent.getDoubleExtra("progress", 5);
            // The progress extra defaults to 5 when absent, and the cast truncates, e.g. 42.9
            // becomes 42.
            int progress = (int) progressp;
            if(videoUploadDialog!=null){
            videoUploadDialog.setProgress(progress);
            }
        }
    };

    private IntentFilter filter;
    /**
     * Unregisters the receiver registered in initData; the field is set when the activity is
     * built, so the null check always passes here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
            //销毁广播
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        }


    /**
     * Click handler for the profile rows. Rows that edit text open a dialog whose confirm writes
     * the payload and saves. Picker rows show the pickers built in initData. VCR entries request
     * storage access before cropping. IDs without a case, such as tvInvitationCode, do nothing.
     */
    @SingleClick
    @OnClick({
            R.id.ivBack,
            R.id.ivHead,
            R.id.tvNameShow,
            R.id.rl_sex,
            R.id.rl_birthday,
            R.id.rl_occupationShow,
            R.id.rl_city,
            R.id.tvAutographShow,
            R.id.tvInvitationCode,
            R.id.rlInvitationCode,
            R.id.iv_VCR_image,
            R.id.tv_add_vcr,
            R.id.tv_vcr_audit_fail,
            R.id.iv_vcr_add,
            R.id.iv_add_key_world,
            R.id.iv_edit_intro
    }
    )
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit_intro:
                // The dialog opens with the text currently shown. On confirm the intro is saved
                // with introStatus "0", and the intro is not nulled as it is in the other editors.
                EditPersonIntroDialog editPersonIntroDialog = new EditPersonIntroDialog(NewEditPersonalInformationActivity.this, tvAutographShow.getText().toString());
                editPersonIntroDialog.setConfirmListener(new EditPersonIntroDialog.ConfirmListener() {
                    @Override
                        public void confirm(String name) {
                            tvAutographShow.setText(name);
                            updateNewPersonalInfoEntity.setIntro(name);
                            updateNewPersonalInfoEntity.setIntroStatus("0");
                            if ("0".equals(updateNewPersonalInfoEntity.getVcrStatus())) {
                                updateNewPersonalInfoEntity.setAliVideoRecommendVO(null);
                            }

                            mPresenter.userAddFormation(Message.obtain(NewEditPersonalInformationActivity.this, "msg"), updateNewPersonalInfoEntity);
                            editPersonIntroDialog.dismiss();
                        }
                    });
                editPersonIntroDialog.show();
                break;
            case R.id.iv_add_key_world:

                // Six tags at most; with six already present the dialog is not opened.
                if(keyWordList.size()>=6){
                    ToastUtil.showToast(this,"最多可添加六个关键字");
                    return;
                }
                // Mode "4" of the shared dialog is the keyword editor; confirm only acts when the
                // same mode comes back.
                dialog = new EditNameOrInviteCodeDialog(NewEditPersonalInformationActivity.this, "4");
                dialog.setConfirmListener(new EditNameOrInviteCodeDialog.ConfirmListener() {
                    @Override
                    public void confirm(String titleDes, String name) {
                        if ("4".equals(titleDes)) {
                            // Adds without checking for duplicates, then saves all tags joined by
                            // commas.
                            keyWordList.add(name);
                            keyWordAdapter.notifyDataSetChanged();

                            gvKeyword.setVisibility(View.VISIBLE);

                            if (keyWordList.size()>0){
                                StringBuilder keyword = new StringBuilder();
                                for (int i = 0; i < keyWordList.size(); i++) {
                                    if (keyword.length() > 0) {
                                        keyword.append(",");
                                    }
                                    keyword.append(keyWordList.get(i));
                                }
                                updateNewPersonalInfoEntity.setSpeciality(keyword.toString());

                            }else {
                                updateNewPersonalInfoEntity.setSpeciality("#&");
                            }
                            if ("0".equals(updateNewPersonalInfoEntity.getVcrStatus())) {
                                updateNewPersonalInfoEntity.setAliVideoRecommendVO(null);
                            }
                            if ("0".equals(newPersonalInfoEntity.getIntroStatus())) {//认证中
                                updateNewPersonalInfoEntity.setIntro(null);
                            }

                            mPresenter.userAddFormation(Message.obtain(NewEditPersonalInformationActivity.this, "msg"), updateNewPersonalInfoEntity);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.ivBack:
                // finish runs only when CheckUtils.isFastClick() returns true.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                finish();
                break;
            case R.id.tvNameShow:
                dialog = new EditNameOrInviteCodeDialog(NewEditPersonalInformationActivity.this, "1", tvNameShow.getText().toString());
                dialog.setConfirmListener(new EditNameOrInviteCodeDialog.ConfirmListener() {
                    @Override
                    public void confirm(String titleDes, String name) {
                        if ("1".equals(titleDes)) {
                            tvNameShow.setText(name);
                            updateNewPersonalInfoEntity.setNickName(name);
                            if ("0".equals(updateNewPersonalInfoEntity.getVcrStatus())) {
                                updateNewPersonalInfoEntity.setAliVideoRecommendVO(null);
                            }
                            if ("0".equals(newPersonalInfoEntity.getIntroStatus())) {//认证中
                                updateNewPersonalInfoEntity.setIntro(null);
                            }
                            mPresenter.userAddFormation(Message.obtain(NewEditPersonalInformationActivity.this, "msg"), updateNewPersonalInfoEntity);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.rl_sex:
                sexPickerView.show();
                break;
            case R.id.rl_birthday:
                // Reopens the picker on the last known birthday; with selectTime 0 it keeps its
                // current date.
                if (selectTime != 0) {
                    Date date = new Date(selectTime);
                    Calendar selectedDate = Calendar.getInstance();
                    selectedDate.setTime(date);
                    birthdayPickerView.setDate(selectedDate);
                }
                birthdayPickerView.show();
                break;
            case R.id.rl_city:
                addressDialog.show();
                break;
            case R.id.rl_occupationShow:
                // Mode "2" edits occupation as free text and saves it into userOccupation.
                dialog = new EditNameOrInviteCodeDialog(NewEditPersonalInformationActivity.this, "2", tvOccupationShow.getText().toString());
                dialog.setConfirmListener(new EditNameOrInviteCodeDialog.ConfirmListener() {
                    @Override
                    public void confirm(String titleDes, String name) {
                        if ("2".equals(titleDes)) {
                            tvOccupationShow.setText(name);
                            updateNewPersonalInfoEntity.setUserOccupation(name);
                            if ("0".equals(updateNewPersonalInfoEntity.getVcrStatus())) {
                                updateNewPersonalInfoEntity.setAliVideoRecommendVO(null);
                            }
                            if ("0".equals(newPersonalInfoEntity.getIntroStatus())) {//认证中
                                updateNewPersonalInfoEntity.setIntro(null);
                            }
                            mPresenter.userAddFormation(Message.obtain(NewEditPersonalInformationActivity.this, "msg"), updateNewPersonalInfoEntity);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();

                break;
            case R.id.rlInvitationCode:
                // Mode "3" binds an inviter code. Both code fields get the typed value, the row is
                // locked at once, and a separate presenter call is used, with its success at what
                // == 102. On a server error, showMessage unlocks the row.
                dialog = new EditNameOrInviteCodeDialog(NewEditPersonalInformationActivity.this, "3");
                dialog.setConfirmListener(new EditNameOrInviteCodeDialog.ConfirmListener() {
                    @Override
                    public void confirm(String titleDes, String name) {
                        if ("3".equals(titleDes)) {
                            tvInvitationCode.setText(name);
                            updateNewPersonalInfoEntity.setInvitationCode(name);
                            updateNewPersonalInfoEntity.setInviterInviteCode(name);
                            EventBus.getDefault().post("", "invitationCode");

                            if ("0".equals(updateNewPersonalInfoEntity.getVcrStatus())) {
                                updateNewPersonalInfoEntity.setAliVideoRecommendVO(null);
                            }
                            if ("0".equals(newPersonalInfoEntity.getIntroStatus())) {//认证中
                                updateNewPersonalInfoEntity.setIntro(null);
                            }
                            rlInvitationCode.setEnabled(false);//弹窗不可修改
                            mPresenter.userAddFormationCode(Message.obtain(NewEditPersonalInformationActivity.this, "msg"), updateNewPersonalInfoEntity);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();

                break;
            case R.id.iv_VCR_image: {
                if(newPersonalInfoEntity!=null){
                    // Tapping the cover: under review shows a toast, rejected restarts the crop
                    // and upload, and any other status plays vcrUrl if one is set.
                    if ("0".equals(newPersonalInfoEntity.getVcrStatus())) {
                        ToastUtils.showLong(this, "正在快马加鞭审核中");
                    } else if ("2".equals(newPersonalInfoEntity.getVcrStatus())) {
                        new RxPermissions(NewEditPersonalInformationActivity.this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    AliYunUtil.go2CropActivityVcr(NewEditPersonalInformationActivity.this, 0, REQUEST_CODE_PUBLISHIMAGE);
                                } else {
                                    ShanCommonUtil.toast("读取权限被拒绝");
                                }
                            }
                        });
                    } else {
                        if (!TextUtils.isEmpty(newPersonalInfoEntity.getVcrUrl())) {
                            ARouter.getInstance().build("/video/activity/SinglePlayerActivity")
                                    .withString("videoPath", newPersonalInfoEntity.getVcrUrl())
                                    .withString("cover", newPersonalInfoEntity.getCover())
                                    .navigation();
                        }
                    }
                }
                break;
            }
            case R.id.iv_vcr_add:
            case R.id.tv_add_vcr:
            case R.id.tv_vcr_audit_fail: {
                // Every add or retry entry starts the same crop flow; its result arrives in
                // cropData.
                if (newPersonalInfoEntity != null) {
                    //上传vcr视频
                    new RxPermissions(NewEditPersonalInformationActivity.this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                AliYunUtil.go2CropActivityVcr(NewEditPersonalInformationActivity.this, 0, REQUEST_CODE_PUBLISHIMAGE);
                            } else {
                                ShanCommonUtil.toast("读取权限被拒绝");
                            }
                        }
                    });
                }
                break;


            }
            default:
                break;
        }
    }

    /**
     * Handles only the avatar picker. The first picked item's compressed path is uploaded, and the
     * upload reply arrives as what == 2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_HEAD && resultCode == RESULT_OK) {
            CheckUtils.isFastClick();
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            // Index 0 is safe only because both pickers allow a single image.
            String path = localMedia.get(0).getCompressPath();
            LoadingDialogUtil.show(NewEditPersonalInformationActivity.this);
            mPresenter.userAddFormationToHead(Message.obtain(this, "msg"), path);
        }

    }
    /**
     * Upload finished: closes the progress dialog and builds the video object from the upload
     * bean, the stored location, publishBean and the cropped size. It is saved with vcrStatus "0"
     * so the server treats the new VCR as under review.
     */
    @Subscriber(tag = "video_upload")
    public void Video_upload(String MessageUpVideoFile) {
         videoUploadDialog.cancel();
        KasumiUtils.setLocation();

        userVcrBean = new NewPersonalDataEntity.AliVideoRecommendVO();

        // The video id comes from what == 4 and the cover URL from what == 3, so both replies must
        // have arrived before this event.
        userVcrBean.setAliVideoId(uploadVideoImageBean.getVideoId());
        userVcrBean.setCover(uploadVideoImageBean.getImageURL());
        userVcrBean.setPlayUrl("");
        userVcrBean.setCity(LoginUserInfoUtil.getLonLatbean().getCity());
        userVcrBean.setCityId(LoginUserInfoUtil.getLonLatbean().getCityId());
        userVcrBean.setKeywords("");
        userVcrBean.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude());
        userVcrBean.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude());
        userVcrBean.setProvince(LoginUserInfoUtil.getLonLatbean().getProvince());
        userVcrBean.setProvinceId(LoginUserInfoUtil.getLonLatbean().getProvinceId());
        userVcrBean.setReleaseStatus(publishBean.getReleaseStatus());
        userVcrBean.setTagId(publishBean.getKindId());
        userVcrBean.setTagName(publishBean.getKindName());
        userVcrBean.setTitle(publishBean.getVideoInfo());
        userVcrBean.setVideoSource(publishBean.getVideoSource());
        userVcrBean.setWidth(Videowidth);
        userVcrBean.setHeight(Videoheight);
        userVcrBean.setVideoType("1");//1vcr 2 视频

        // Setting vcrStatus "0" on the payload makes later edits before the refetch drop this
        // video object again.
        updateNewPersonalInfoEntity.setAliVideoRecommendVO(userVcrBean);
        updateNewPersonalInfoEntity.setVcrStatus("0");
        mPresenter.userAddFormation(Message.obtain(this, "msg"), updateNewPersonalInfoEntity);
    }
    /**
     * Other upload end event: only closes the progress dialog and saves nothing.
     */
    @Subscriber(tag ="video_upload_file")
    public void Video_upload_file(String MessageUpVideoFile) {
        videoUploadDialog.cancel();
    }

    /**
     * Builds the industry picker from optionList. A pick shows the item's dict value and saves its
     * dict item id as bizCode. It requires optionList from what == 10001 to be set.
     */
    private void initPickerView() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvOccupationShow.setText(optionList.get(options1).getDictValue());
                updateNewPersonalInfoEntity.setBizCode(optionList.get(options1).getSysDictItemId());
                if ("0".equals(updateNewPersonalInfoEntity.getVcrStatus())) {
                    updateNewPersonalInfoEntity.setAliVideoRecommendVO(null);
                }
                if ("0".equals(newPersonalInfoEntity.getIntroStatus())) {//认证中
                    updateNewPersonalInfoEntity.setIntro(null);
                }
                mPresenter.userAddFormation(Message.obtain(NewEditPersonalInformationActivity.this, "msg"), updateNewPersonalInfoEntity);
            }
        })
                .setTitleSize(16)
                .setSubCalSize(14)
                .setContentTextSize(16)
                .setTitleText("请选择行业")
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#FF9F00"))
                .setSubmitColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#FF9F00"))
                .setDividerColor(Color.LTGRAY)
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setOutSideCancelable(true)
                .build();
        pvOptions.setPicker(optionList);
    }

    private void getIndustry() {
        mPresenter.getIndustry(Message.obtain(this, "msg"));
    }

    private AliVideoRecommendVOBean videoRecommendVOBean;
    private String videoPath;
    private String coverPath;
    private String Videowidth;
    private String Videoheight;
    /**
     * Output of the crop screen. The paths and size are kept for what == 4 and Video_upload, and
     * then the upload credentials are requested.
     */
    @Subscriber(tag = "CropEvent")
    public void cropData(CropEvent cropData) {
        videoPath = cropData.getVideoPath();
        coverPath = cropData.getCoverPath();
        Videowidth = cropData.getVideowidth();
        Videoheight = cropData.getVideoheight();

        iv_VCR_image.setVisibility(View.VISIBLE);
        // The cover image view is shown again before the upload starts; the status views are
        // hidden later at what == 4.
        mPresenter.videoGetToken(Message.obtain(this, "msg"));
    }


    /**
     * Spacing for the keyword grid. count is the column count used in the modulo, and each item
     * gets only a right offset of centerMargin.
     */
    public static class GridItemDecoration extends RecyclerView.ItemDecoration {

        private int count;
        private int top;
        private int centerMargin;

        public GridItemDecoration(Context context, int count, int top, int centerMargin) {
            this.count = count;
            this.top = top;
            this.centerMargin = centerMargin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            LogUtils.debugInfo(parent.getChildLayoutPosition(view) + "###################");

            // Column is position % count, e.g. with 3 columns position 4 is column 1. Every branch
            // gives the same right offset.
            if(parent.getChildLayoutPosition(view) % count == 0){
                outRect.set(0,0,centerMargin,0);
            }else if(parent.getChildLayoutPosition(view) % count == 1){
                outRect.set(0,0,centerMargin,0);
            }else{
                outRect.set(0,0,centerMargin,0);
            }
        }
    }
}
