/*
 * Shows the signed-in user's profile and lets them change the avatar, nickname, intro, gender,
 * birthday and invite code. initData builds the photo-source dialog and the two pickers, then asks
 * the presenter for the profile. Presenter replies come back through handleMessage, keyed by
 * message.what; they fill the views and cache fields such as data_avatar, smCode and sexType.
 * Gender, birthday and avatar changes are sent at once through updateUserInfo, carrying the whole
 * profile as currently shown. Nickname, intro and invite code are edited in child activities
 * started for result, and their returned text only updates the labels here.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.event.UpdateInfoEvent;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.model.entity.PersonalDetails;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.presenter.PersonalEditPresenter;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.view.dialog.SexDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.next.easytitlebar.view.EasyTitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class PersonalEditActivity extends BaseActivity<PersonalEditPresenter> implements IView {
    /**
     * Request codes are handed to startActivityForResult or PictureSelector and matched again in
     * onActivityResult, so they must stay distinct.
     */
    private static final int REQUEST_CODE_HEAD = 101;
    private final int REQUEST_CODE_NICK = 301;
    private final int REQUEST_CODE_INVITE = 302;
    private final int REQUEST_CODE_INTRO = 303;

    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.intro_tv)
    TextView intro_tv;
    @BindView(R.id.city_tv)
    TextView city_tv;
    @BindView(R.id.invite_code_tv)
    TextView invite_code_tv;
    @BindView(R.id.id_tv)
    TextView id_tv;
    @BindView(R.id.birthday_tv)
    TextView birthday_tv;
    @BindView(R.id.sex_tv)
    TextView sex_tv;
    @BindView(R.id.nick_tv)
    TextView nick_tv;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.arrow_invite)
    ImageView arrow_invite;
    @BindView(R.id.invite_cl)
    ConstraintLayout invite_cl;

    /**
     * Cached profile values from the last load; data_avatar is the server-side avatar path sent
     * with every updateUserInfo call, and is replaced by the uploaded path once a new picture is
     * uploaded.
     */
    private String data_avatar;
    private String data_nick;
    private String data_intro;
    private String data_gender;
    private String data_birth;
    private String data_aliPay;
    /**
     * Set from the profile's SmNum and passed to every update call and child editor; it is null
     * until a profile reply has arrived.
     */
    private String smCode;
    private TimePickerView pvTime;
    private SexDialog sexDialog;
    private OptionsPickerView pvCustomOptions;
    private List<String> sexItems = new ArrayList<>();
    /**
     * Gender code as sent to the server: 0 for 男, 1 for 女, 2 for 保密, turned into a string with
     * sexType + "" (2 becomes "2").
     */
    private int sexType;//性别
    /**
     * Local compressed file path of the last picked avatar; data_avatar holds the server path
     * instead.
     */
    private String path;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_personal_edit;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The dialog's first listener takes a photo with the camera (type 1); the second picks
        // from the gallery (type 2). Both go through the permission check first.
        sexDialog = new SexDialog(this);
        sexDialog.initData(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needPermission(1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needPermission(2);
            }
        });
        // List order is the picker's index order: onOptionsSelect reads sexItems.get(options1), so
        // index 0, 1 and 2 must stay 男, 女 and 保密.
        sexItems.add("男");
        sexItems.add("女");
        sexItems.add("保密");
        // Both pickers are built here so that their rows can be shown on tap without building them
        // again.
        ShowSexPickerView();
        ShowTimePicker();
        // Loads the profile of the logged-in user; the answer is handled in handleMessage, which
        // fills the views.
        mPresenter.getDetailData(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
    }

    @OnClick({R.id.avator_cl, R.id.nick_cl, R.id.intro_cl, R.id.sex_cl, R.id.birthday_cl, R.id.invite_cl})
    public void OnClick(View view) {
        switch (view.getId()) {
            // The avatar row opens the camera-or-gallery dialog rather than a picker.
            case R.id.avator_cl:
                sexDialog.show();
                break;
            case R.id.intro_cl:
                // Passes every shown profile field along with the intro, with the gender label
                // turned back into its code by chageSex; the edited text comes back as the
                // "content" extra under REQUEST_CODE_INTRO.
                startActivityForResult(new Intent(this, EditIntroActivity.class)
                        .putExtra("data_intro", intro_tv.getText().toString())
                        .putExtra("nick", nick_tv.getText().toString())
                        .putExtra("smCode", smCode)
                        .putExtra("data_avatar", data_avatar)
                        .putExtra("data_gender", chageSex())
                        .putExtra("data_birth", birthday_tv.getText().toString()), REQUEST_CODE_INTRO);
                break;
            case R.id.nick_cl:
                // Same full field set as the intro editor; the new nickname returns as "content"
                // under REQUEST_CODE_NICK.
                startActivityForResult(new Intent(this, EditNickActivity.class)
                        .putExtra("nick", nick_tv.getText().toString())
                        .putExtra("smCode", smCode)
                        .putExtra("data_avatar", data_avatar)
                        .putExtra("data_gender", chageSex())
                        .putExtra("data_intro", intro_tv.getText().toString())
                        .putExtra("data_birth", birthday_tv.getText().toString()), REQUEST_CODE_NICK);
                break;
            case R.id.sex_cl:
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                } else {
                    ShowTimePicker();
                    pvCustomOptions.show();
                }
                break;
            case R.id.birthday_cl:
                if (pvTime != null) {
                    pvTime.show();
                } else {
                    ShowTimePicker();
                    pvTime.show();
                }
                break;
            case R.id.invite_cl:
                // Opens the invite editor only while the label shows the placeholder that
                // setInfoData sets when no code exists; once a code is shown, taps do nothing.
                if (TextUtils.equals(invite_code_tv.getText().toString(), "点击设置")) {//设置邀请码
                    startActivityForResult(new Intent(this, EditInviteActivity.class), REQUEST_CODE_INVITE);
                }
                break;
        }
    }

    private void ShowSexPickerView() {
        // Single-column gender picker; the select listener updates the label and sexType, then
        // sends the whole profile straight away.
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                sex_tv.setText(sexItems.get(options1));
                // Maps the chosen label to its code; the three cases match the three items added
                // in initData.
                switch (sexItems.get(options1)) {
                    case "男":
                        sexType = 0;
                        break;
                    case "女":
                        sexType = 1;
                        break;
                    case "保密":
                        sexType = 2;
                        break;
                }
                // The update call takes the whole profile, so the other fields are resent with
                // their currently shown values and only the gender differs.
                mPresenter.updateUserInfo(Message.obtain(PersonalEditActivity.this, "msg"), smCode, data_avatar, sexType + "", nick_tv.getText().toString(), birthday_tv.getText().toString(), intro_tv.getText().toString(), null);
            }
        }).setLayoutRes(R.layout.pickerview_choisesex, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout replaces the library's own header, so the finish and cancel
                // buttons are wired by hand here.
                RelativeLayout layout = v.findViewById(R.id.title_choise_ll);
                layout.setBackgroundColor(0xFFFFFFFF);
                layout.setEnabled(true);
                final TextView tvFinish = v.findViewById(R.id.tv_finish);//完成
                final TextView tvTitle = v.findViewById(R.id.title_pickerView);//标题
                final TextView ivCancel = v.findViewById(R.id.iv_cancel);//取消
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData fires onOptionsSelect with the current wheel position before
                        // the dialog closes; cancel only dismisses, so nothing is changed or sent.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        })
                .setContentTextSize(20)
                .setDividerColor(0xFFCCCCCC)
                .setOutSideCancelable(false)

                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)

                .setTitleColor(getResources().getColor(R.color.text_222222))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.line))
                .setTextColorCenter(getResources().getColor(R.color.text_222222))
                .build();
        // Items are attached after build(); without this the wheel would be empty.
        pvCustomOptions.setPicker(sexItems);
    }

    /**
     * Both camera and storage permission are requested together; RxPermissions emits false if
     * either one is refused, and then only a toast is shown.
     */
    private void needPermission(final int type) {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            ShanCommonUtil.toast("读取权限或相机权限被拒绝");
                            return;
                        } else {
                            if (type == 1) {
                                // Camera path: the shot is compressed and cropped to a 1:1 square,
                                // and the result returns to onActivityResult under
                                // REQUEST_CODE_HEAD.
                                PictureSelector.create(PersonalEditActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .compress(true)
                                        .enableCrop(true)
                                        .withAspectRatio(1, 1)
                                        .forResult(REQUEST_CODE_HEAD);
                            } else {
                                // Gallery path: a single image, with a camera tile offered inside
                                // the gallery, compressed and square-cropped like the camera
                                // branch.
                                PictureSelector.create(PersonalEditActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .isCamera(true)
                                        .compress(true)
                                        .enableCrop(true)
                                        .withAspectRatio(1, 1)
                                        .circleDimmedLayer(false)
                                        .forResult(REQUEST_CODE_HEAD);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the birthday picker, limited from 1900-01-01 up to the current date.
     */
    private void ShowTimePicker() {
        // The wheel opens on today, not on the saved birthday.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0 (January is 0), so the month value is shifted down by one
        // before it is set.
        endDate.set(KasumiUtils.getYear(), KasumiUtils.getMonth() - 1, KasumiUtils.getDay());
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats as year-month-day, e.g. 1990-05-07; the label is set first because the
                // update call reads the birthday back from it.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                birthday_tv.setText(format.format(date.getTime()));
                mPresenter.updateUserInfo(Message.obtain(PersonalEditActivity.this, "msg"), smCode, data_avatar, sexType + "", nick_tv.getText().toString(), birthday_tv.getText().toString(), intro_tv.getText().toString(), null);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        RelativeLayout layout = v.findViewById(R.id.title_choise_ll);
                        layout.setBackgroundColor(0xFFFFFFFF);

                        final TextView tvFinish = v.findViewById(R.id.tv_finish);//完成
                        final TextView tvTitle = v.findViewById(R.id.title_pickerView);//标题
                        tvTitle.setText("请选择出生年月");
                        final TextView ivCancel = v.findViewById(R.id.iv_cancel);//取消
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // As in the gender picker, returnData triggers onTimeSelect, and
                                // cancel closes without saving.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setOutSideCancelable(false)
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .setDividerColor(0xFFCCCCCC)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)

                .setTitleColor(getResources().getColor(R.color.text_666666))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.line))
                .setTextColorCenter(getResources().getColor(R.color.text_666666))
                .build();
    }

    @Override
    @Nullable
    public PersonalEditPresenter obtainPresenter() {
        // The presenter is created from the application component found through this context.
        return new PersonalEditPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Reply 1 carries the uploaded avatar: its server path is saved and the full profile
        // resent, then the chat library's user cache is refreshed so chat views show the new name
        // and picture.
        switch (message.what) {
            case 1:
                data_avatar = ((UploadBean) message.obj).getPathFileName();
                mPresenter.updateUserInfo(Message.obtain(PersonalEditActivity.this,
                        "msg"), smCode, data_avatar, sexType + "", nick_tv.getText().toString(), birthday_tv.getText().toString(), intro_tv.getText().toString(), null);
                //更新当前用户信息
                RongIM.refreshUserInfoCache(new UserInfo(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), nick_tv.getText().toString() + " ", Uri.parse(data_avatar)));
                break;
        }
        // Reply 0 carries a PersonalDetails profile, 5 confirms an update, and 6 carries a
        // PersonPageBean profile; each fills the screen through its own setter.
        if (message.what == 0) {//获取详情
            personalDetails = (PersonalDetails) message.obj;
            setViewData();
        } else if (message.what == 5) {//修改信息
            LoginMessage loginMessage = LoginUserInfoUtil.getLoginUserInfoBean();
            // Only the avatar is copied into the stored login bean; the other changed fields reach
            // other screens through the UpdateInfoEvent posted below.
            loginMessage.setAvatar(data_avatar);
            LoginUserInfoUtil.setLoginUserInfoBean(loginMessage);

            // The event carries the values as shown on this screen, with gender as its code
            // string.
            EventBus.getDefault().post(new UpdateInfoEvent(null, data_avatar, nick_tv.getText().toString(), "" + sexType, birthday_tv.getText().toString(), intro_tv.getText().toString()));
        } else if (message.what == 6) {
            setInfoData((PersonPageBean) message.obj);
        }
    }

    /**
     * Fills the views from a PersonPageBean (reply 6), where gender arrives as a string code.
     */
    private void setInfoData(PersonPageBean personPageBean) {
        id_tv.setText("" + personPageBean.getSmNum());
        ImageLoader.headWith(this, personPageBean.getAvatar(), head_iv);
        data_avatar = personPageBean.getAvatar();
        data_nick = personPageBean.getNickName();
        nick_tv.setText(data_nick);
        // An unknown code is shown as 保密, like code "2".
        switch (personPageBean.getSex()) {
            case "0":
                sex_tv.setText("男");
                break;
            case "1":
                sex_tv.setText("女");
                break;
            case "2":
                sex_tv.setText("保密");
                break;
            default:
                sex_tv.setText("保密");
                break;
        }
        // sexType takes the raw code, e.g. "1" becomes 1; a value that is not numeric makes
        // Integer.valueOf throw NumberFormatException.
        sexType = Integer.valueOf(personPageBean.getSex());
        city_tv.setText(personPageBean.getCityName());
        // An empty intro leaves the label as it was instead of blanking it.
        if (!TextUtils.isEmpty(personPageBean.getIntro())) {
            intro_tv.setText(personPageBean.getIntro());
        }

        // With no invite code the placeholder text and arrow are shown and the row is clickable;
        // OnClick checks that exact text to open the editor.
        if (TextUtils.isEmpty(personPageBean.getInvitationCode())) {
            arrow_invite.setVisibility(View.VISIBLE);
            invite_code_tv.setText("点击设置");
            invite_cl.setClickable(true);
        } else {
            String code = personPageBean.getInvitationCode();
            arrow_invite.setVisibility(View.GONE);
            invite_code_tv.setText(personPageBean.getInvitationCode());
            invite_cl.setClickable(false);
        }
        birthday_tv.setText(personPageBean.getBirthday());
        data_birth = personPageBean.getBirthday();
        data_intro = personPageBean.getIntro();
        // SmNum is kept as a string for the update calls, e.g. 123 becomes "123".
        smCode = personPageBean.getSmNum() + "";
        data_gender = personPageBean.getSex();
    }

    private PersonalDetails personalDetails;

    /**
     * Fills the views from a PersonalDetails profile (reply 0), where gender is an int.
     */
    private void setViewData() {
        id_tv.setText(personalDetails.getSmNum());
        ImageLoader.headWith(this, personalDetails.getAvatar(), head_iv);
        data_avatar = personalDetails.getAvatar();
        data_nick = personalDetails.getName();
        nick_tv.setText(data_nick);
        // A gender outside 0 to 2 leaves the label unchanged, though sexType still takes that
        // value below.
        switch (personalDetails.getGender()) {
            case 0:
                sex_tv.setText("男");
                break;
            case 1:
                sex_tv.setText("女");
                break;
            case 2:
                sex_tv.setText("保密");
                break;
        }
        sexType = personalDetails.getGender();
        city_tv.setText(personalDetails.getCity());
        intro_tv.setText(personalDetails.getIntro());
        // When the user has no invite code, the arrow is shown only if the stored login bean
        // carries an invite code.
        if (TextUtils.isEmpty(personalDetails.getInvitationCode())) {//不存在邀请码
            if (!TextUtils.isEmpty(LoginUserInfoUtil.getLoginUserInfoBean().getInviteCode())) {
                arrow_invite.setVisibility(View.VISIBLE);
                invite_code_tv.setText(personalDetails.getInvitationCode());
            }
        } else {
            arrow_invite.setVisibility(View.GONE);
            invite_code_tv.setText(personalDetails.getInvitationCode());
        }

        birthday_tv.setText(personalDetails.getBirthday());
        data_birth = personalDetails.getBirthday();
        smCode = personalDetails.getSmNum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, so the labels keep their values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_HEAD:
                    // Only the first item is used; the gallery is limited to one image and the
                    // camera returns one.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The compressed path is used because both pick paths call compress(true).
                    path = selectList.get(0).getCompressPath();
                    ImageLoader.headWith(this, path, head_iv);
                    // The upload reply returns as what 1 in handleMessage, which then sends the
                    // profile update.
                    mPresenter.upload(Message.obtain(PersonalEditActivity.this, "msg"), path);
                    break;
                case REQUEST_CODE_NICK:
                    // A null "content" leaves the label unchanged; the new nickname is not sent
                    // from here.
                    String nickContent = data.getStringExtra("content");
                    if (nickContent != null)
                        nick_tv.setText(nickContent);
                    break;
                case REQUEST_CODE_INVITE:
                    String inviteContent = data.getStringExtra("content");
                    if (inviteContent != null)
                        invite_code_tv.setText(inviteContent);
                    // The arrow is hidden and the row disabled even when no code text came back.
                    arrow_invite.setVisibility(View.GONE);
                    invite_cl.setClickable(false);
                    break;
                case REQUEST_CODE_INTRO:
                    String introContent = data.getStringExtra("content");
                    if (introContent != null)
                        intro_tv.setText(introContent);
                    break;
            }
        }
    }

    /**
     * Turns the shown gender label back into its code, the reverse of the picker mapping; any
     * other text, such as an empty label before the profile loads, gives "2".
     */
    private String chageSex() {
        String sex = "";
        switch (sex_tv.getText().toString()) {
            case "男":
                sex = "0";
                break;
            case "女":
                sex = "1";
                break;
            case "保密":
                sex = "2";
                break;
            default:
                sex = "2";
                break;
        }
        return sex;
    }
}
