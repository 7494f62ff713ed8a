/*
 * Lets the user fill in or correct a profile (avatar, nickname, sex, birthday, city, industry and
 * introduction) in a full-screen activity, then hands the result to other screens through
 * EventBus. onCreate reads the stored profile into oldBean, shows its values and copies them into
 * newBean. The pickers, the address dialog and the image result then overwrite newBean's fields.
 * Each change to a watched field calls setBackground, which swaps the confirm button's drawable
 * depending on whether every field looks filled. Tapping confirm runs setData, which validates in
 * a fixed order, stops with a toast at the first failure, and otherwise posts one of two event
 * types and finishes.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.AvatarsUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.InputMethodUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.PersonInfoSpUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.authentication.PersonalCertificationPresenter;
import com.bf.shanmi.event.TopicDetailQuestionEvents;
import com.bf.shanmi.event.TopicDetailQuestionFromEvents;
import com.bf.shanmi.mvp.model.IndustryBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.ui.dialog.AddressDialog;
import com.bf.shanmi.mvp.ui.dialog.SelectorPictureDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;

/**
 * Serves as its own TextWatcher for the form fields, and as an IView so the industry request can
 * reply through handleMessage.
 */
public class TopicPerfectInfoActivity extends Activity implements TextWatcher, IView {
    private ImageView ivReturn, ivHead;
    /**
     * oldBean is the profile read in onCreate and is only read after that. newBean starts as a
     * partial copy of it and collects the edits that setData posts.
     */
    private NewPersonalDataEntity oldBean, newBean;
    private static final int REQUEST_CODE_HEAD = 101;
    /**
     * from is the "from" intent extra, and setData only tests it for null to choose the event
     * type. path is the compressed avatar image from the picture selector, and stays null until a
     * pick returns.
     */
    private String from, path;
    private EditText etNickName;
    private TextView tvSexShow, tvBirthdayShow, tvCityShow, etOccupationShow, tvDetermine;
    @SuppressLint("SimpleDateFormat")
    private TimePickerView birthdayPickerView;
    private OptionsPickerView sexPickerView;
    private EditText etIntroductionShow;
    private SelectorPictureDialog selectorPictureDialog;
    private AddressDialog addressDialog;
    private OptionsPickerView pvOptions;
    private OnFocusChangeListenerTask focusListener;
    /**
     * Industry entries, taken from the intent or from the industry reply; null until one of them
     * supplies the list.
     */
    private List<IndustryBean.IndustryItemBean> optionList;
    private Intent intent;
    /**
     * Id of the industry last confirmed in pvOptions; stays null if that picker was never
     * confirmed.
     */
    private String bizCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBarUtils.setStatusBarMode(this, 0);
        setContentView(R.layout.new_activity_topic_dialog_perfect_info);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);
        intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
            // This list is null when the extra is absent; it is then loaded below (handleMessage
            // 10001), and the industry picker stays hidden until it arrives (see addListener).
            optionList = (List<IndustryBean.IndustryItemBean>) intent.getSerializableExtra("optionList");
        }
        focusListener = new OnFocusChangeListenerTask();
        oldBean = PersonInfoSpUtils.getPersonInfo();
        newBean = new NewPersonalDataEntity();
        ivReturn = findViewById(R.id.ivReturn);
        ivHead = findViewById(R.id.ivHead);
        etNickName = findViewById(R.id.etNickName);
        tvSexShow = findViewById(R.id.tvSexShow);
        tvBirthdayShow = findViewById(R.id.tvBirthdayShow);
        tvCityShow = findViewById(R.id.tvCityShow);
        etOccupationShow = findViewById(R.id.etOccupationShow);
        etIntroductionShow = findViewById(R.id.etIntroductionShow);
        tvDetermine = findViewById(R.id.tvDetermine);
        // Closes the keyboard for both editable fields and finishes without posting any event, so
        // edits made here are dropped.
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.closeWindows(TopicPerfectInfoActivity.this, etNickName);
                InputMethodUtils.closeWindows(TopicPerfectInfoActivity.this, etOccupationShow);
                finish();
            }
        });
        // The stored avatar is loaded only when AvatarsUtils.comparison returns false for it. The
        // same check in setData and checkParameters asks for a newly picked image when it returns
        // true.
        if (!AvatarsUtils.comparison(oldBean.getAvatar())) {
            ShanImageLoader.headWith(this, oldBean.getAvatar(), ivHead);
        }
        // Each shown value is also copied into newBean, so untouched fields still pass setData's
        // checks and go out with the event.
        newBean.setAvatar(oldBean.getAvatar());
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.closeWindows(TopicPerfectInfoActivity.this, etNickName);
                InputMethodUtils.closeWindows(TopicPerfectInfoActivity.this, etOccupationShow);
                selectorPictureDialog.show();
            }
        });
        if (!TextUtils.isEmpty(oldBean.getNickName())) {
            etNickName.setText(oldBean.getNickName());
        }
        newBean.setNickName((oldBean.getNickName()));
        etNickName.setOnFocusChangeListener(focusListener);
        if (!TextUtils.isEmpty(oldBean.getSex())) {
            // Only "0" and "1" get a label. Any other stored value leaves the label empty, while
            // newBean still carries that value.
            if (TextUtils.equals(oldBean.getSex(), "0")) {
                tvSexShow.setText("男");
            } else if (TextUtils.equals(oldBean.getSex(), "1")) {
                tvSexShow.setText("女");
            }
        }
        newBean.setSex(oldBean.getSex());
        tvSexShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.closeWindows(TopicPerfectInfoActivity.this, etNickName);
                InputMethodUtils.closeWindows(TopicPerfectInfoActivity.this, etOccupationShow);
                sexPickerView.show();
            }
        });
        if (!TextUtils.isEmpty(oldBean.getBirthday())) {
            tvBirthdayShow.setText(oldBean.getBirthday());
        }
        newBean.setBirthday(oldBean.getBirthday());
        tvBirthdayShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.closeWindows(TopicPerfectInfoActivity.this, etNickName);
                InputMethodUtils.closeWindows(TopicPerfectInfoActivity.this, etOccupationShow);
                birthdayPickerView.show();
            }
        });
        if (!TextUtils.isEmpty(oldBean.getCityName())) {
            tvCityShow.setText(oldBean.getCityName());
        }
        newBean.setCityId(oldBean.getCityId());
        newBean.setCityName(oldBean.getCityName());
        tvCityShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.closeWindows(TopicPerfectInfoActivity.this, etNickName);
                InputMethodUtils.closeWindows(TopicPerfectInfoActivity.this, etOccupationShow);
                addressDialog.show();
            }
        });
        if (!TextUtils.isEmpty(oldBean.getBizName())) {
            etOccupationShow.setText(oldBean.getBizName());
        }
        newBean.setBizName(oldBean.getBizName());
        // The stored industry code travels with the name; setData replaces it only if the picker
        // set bizCode.
        newBean.setBizCode(oldBean.getBizCode());
        etOccupationShow.setOnFocusChangeListener(focusListener);
        // The stored introduction is shown only when its status is not "2". setData uses the same
        // two conditions to decide whether the field must be filled.
        if (!TextUtils.isEmpty(oldBean.getIntro()) && !TextUtils.equals("2", oldBean.getIntroStatus())) {
            etIntroductionShow.setText(oldBean.getIntro());
        }
        // setData runs on every tap, whatever drawable the button shows, so the button's look is
        // only a hint.
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });
        // initDialog builds pvOptions before the industry request at the end of onCreate, because
        // handleMessage calls pvOptions.setPicker without a null check.
        initDialog();
        setBackground();
        // Watchers are attached after the initial setText calls, so those fills do not fire
        // afterTextChanged; the explicit setBackground call above sets the starting state instead.
        addListener();
        if (optionList == null) {
            // The message is obtained with this activity as its target, so the presenter's reply
            // comes back through handleMessage.
            new PersonalCertificationPresenter(ArtUtils.obtainAppComponentFromContext(this)).getIndustry(Message.obtain(this, "msg"));
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(TopicPerfectInfoActivity.this, message);
    }

    /**
     * 10001 is the industry list, asked for in onCreate when no list was passed.
     */
    @Override
    public void handleMessage(Message message) {
        // Any other what value is ignored. For 10001, obj is cast to IndustryBean, and the list
        // replaces optionList before it is fed to the already built picker.
        if (message.what == 10001) {
            optionList = ((IndustryBean) message.obj).getBizCateVoList();
            pvOptions.setPicker(optionList);
        }
    }

    private void addListener() {
        // The picker-filled TextViews are watched as well as the EditTexts, because setText also
        // fires the watcher; a picker choice therefore refreshes the button just as typing does.
        etNickName.addTextChangedListener(this);
        tvSexShow.addTextChangedListener(this);
        tvBirthdayShow.addTextChangedListener(this);
        tvCityShow.addTextChangedListener(this);
        etOccupationShow.addTextChangedListener(this);
        etIntroductionShow.addTextChangedListener(this);
        etOccupationShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvOptions != null && optionList != null)
                    pvOptions.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera and gallery flows both use this request code. Only the first selected item's
        // compressed path is read, and a cancelled pick leaves path and the shown avatar
        // unchanged.
        if (requestCode == REQUEST_CODE_HEAD) {
            if (resultCode == Activity.RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                path = selectList.get(0).getCompressPath();
                ShanImageLoader.headWith(this, path, ivHead);
                // No text changes here, so the watcher does not fire; the button is re-evaluated
                // by hand now that path may be set.
                setBackground();
            }
        }
    }

    private void needPermission(int type) {
        // RxPermissions emits one result, which is true only when both the camera and the storage
        // permission are granted.
        new RxPermissions(this)
                .request(android.Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Type 1 opens the camera. Any other value opens the gallery, limited
                            // to one picture and with a camera entry. Both flows compress and crop
                            // to a 1:1 square, which is why onActivityResult reads
                            // getCompressPath.
                            if (type == 1) {
                                PictureSelector.create(TopicPerfectInfoActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .compress(true)
                                        .enableCrop(true)
                                        .withAspectRatio(1, 1)
                                        .forResult(REQUEST_CODE_HEAD);

                            } else {
                                PictureSelector.create(TopicPerfectInfoActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .isCamera(true)
                                        .compress(true)
                                        .enableCrop(true)
                                        .withAspectRatio(1, 1)
                                        .circleDimmedLayer(false)
                                        .forResult(REQUEST_CODE_HEAD);
                            }
                        } else {
                            // A denial only shows a toast, and the user can pick an option in the
                            // dialog again.
                            ShanCommonUtil.toast("读取权限或相机权限被拒绝");
                        }
                    }
                });
    }

    private void initDialog() {
        selectorPictureDialog = new SelectorPictureDialog(TopicPerfectInfoActivity.this);
        // The first listener passes type 1, the camera; the second passes type 2, the gallery.
        selectorPictureDialog.initData(new View.OnClickListener() {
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
        final ArrayList<String> array = new ArrayList<>();
        array.add("男");
        array.add("女");
        // The chosen index is mapped back through the same array. Index 0 gives "男" and sex "0";
        // index 1 gives "女" and sex "1". The label gets the array text itself.
        sexPickerView = new OptionsPickerView.Builder(TopicPerfectInfoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (array.get(options1)) {
                    case "男":
                        newBean.setSex("0");
                        break;
                    case "女":
                        newBean.setSex("1");
                        break;
                }
                tvSexShow.setText(array.get(options1));
            }
        }).setSelectOptions(0)
                .setTitleSize(16)
                .setSubCalSize(14)
                .setContentTextSize(16)
                .setTitleText("选择男女")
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
        // The picker opens on the current date and accepts dates from 1 January 1900 up to the
        // date built from KasumiUtils. The month is lowered by one because Calendar counts months
        // from 0.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(KasumiUtils.getYear(), KasumiUtils.getMonth() - 1, KasumiUtils.getDay());
        //时间选择器
        birthdayPickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date, View v) {
                // newBean and the label get the same formatted string, so they stay equal. For
                // example, 5 March 1990 becomes "1990-03-05".
                newBean.setBirthday(new SimpleDateFormat("yyyy-MM-dd").format(date.getTime()));
                tvBirthdayShow.setText(new SimpleDateFormat("yyyy-MM-dd").format(date.getTime()));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDecorView(null)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setTitleSize(16)
                .setSubCalSize(14)
                .setContentSize(20)
                .setTitleText("出生日期")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#898989"))
                .setSubmitColor(Color.parseColor("#FF9F00"))
                .setDividerColor(Color.LTGRAY)
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setOutSideCancelable(false)
                .build();
        addressDialog = new AddressDialog(this, new AddressDialog.OnAddressSelect() {
            @Override
            public void onDialogCallback(AddressDialog.AddressBean province, AddressDialog.AddressBean.CityListBean city) {
                // replace removes every "市" in a name, not only a trailing one. The province id
                // and name are stored too, although only the city is shown.
                String provinceName = province.getName().replace("市", "");
                newBean.setProvinceId(province.getCode());
                newBean.setProvinceName(provinceName);
                String cityName = city.getName().replace("市", "");
                newBean.setCityId(city.getCode());
                newBean.setCityName(cityName);
                tvCityShow.setText(cityName);
            }
        });
        // initPickerView reads optionList as it is now: the intent list when one was passed,
        // otherwise null.
        initPickerView();
    }

    private void setData() {
        // The user id is copied here rather than in onCreate, so it is set on every confirm
        // attempt.
        newBean.setUserId(oldBean.getUserId());
        // A new image is required only when the avatar check holds. A kept stored avatar needs no
        // path.
        if (AvatarsUtils.comparison(newBean.getAvatar())) {
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showLong(TopicPerfectInfoActivity.this, "请选择上传头像");
                return;
            }
        }
        if (TextUtils.isEmpty(etNickName.getText().toString().trim())) {
            ToastUtils.showLong(TopicPerfectInfoActivity.this, "请修改昵称");
            return;
        }
        // find() succeeds on a digit anywhere in the trimmed name, so "abc2" is rejected.
        Pattern pat = Pattern.compile("[0-9]");
        Matcher mat = pat.matcher(etNickName.getText().toString().trim());
        if (mat.find()) {
            ToastUtils.showLong(TopicPerfectInfoActivity.this, "昵称不可以包含数字");
            return;
        }
        Pattern pat1 = Pattern.compile("[a-zA-Z]{6}");
        Matcher mat1 = pat1.matcher(etNickName.getText().toString().trim());
        // Rejects when the trimmed name is exactly 6 Latin letters. For example, "abcdef" is
        // rejected, while "ab张三四五" and "abcdefg" pass.
        if (mat1.matches()) {
            ToastUtils.showLong(TopicPerfectInfoActivity.this, "昵称不可以是6位英文字符");
            return;
        }
        // The nickname is written to newBean only after its checks pass. If a later check fails,
        // newBean keeps this value, and the next tap overwrites it anyway.
        newBean.setNickName(etNickName.getText().toString().trim());
        // Sex, birthday and city are checked on newBean, which holds either the stored or the
        // picked value, and not on the labels.
        if (TextUtils.isEmpty(newBean.getSex())) {
            ToastUtils.showLong(TopicPerfectInfoActivity.this, "请选择性别");
            return;
        }
        if (TextUtils.isEmpty(newBean.getBirthday())) {
            ToastUtils.showLong(TopicPerfectInfoActivity.this, "请选择出生日期");
            return;
        }
        if (TextUtils.isEmpty(newBean.getCityName())) {
            ToastUtils.showLong(TopicPerfectInfoActivity.this, "请选择城市");
            return;
        }
        if (TextUtils.isEmpty(etOccupationShow.getText().toString().trim())) {
            ToastUtils.showLong(TopicPerfectInfoActivity.this, "请完善行业");
            return;
        }
        // The name is stored untrimmed, although its emptiness was tested on the trimmed text.
        newBean.setBizName(etOccupationShow.getText().toString());
        // Replaces the code copied from oldBean with the one last chosen in the industry picker,
        // if any was chosen.
        if (bizCode != null) {
            newBean.setBizCode(bizCode);
        }
        // The introduction is required and stored only when the stored one is empty or its status
        // is "2". Otherwise, on the default path, newBean's intro stays unset, because onCreate
        // never copied it.
        if (TextUtils.equals("2", oldBean.getIntroStatus()) || TextUtils.isEmpty(oldBean.getIntro())) {
            if (TextUtils.isEmpty(etIntroductionShow.getText().toString().trim())) {
                ToastUtils.showLong(TopicPerfectInfoActivity.this, "请完善个人简介");
                return;
            }
            newBean.setIntro(etIntroductionShow.getText().toString().trim());
        }
        // A null from posts TopicDetailQuestionEvents through setResult. Otherwise the From event
        // is posted, after the intro is set from the field in every case. In both events path may
        // be null when no new image was picked.
        if (from == null) {
            setResult();
        } else {
            newBean.setIntro(etIntroductionShow.getText().toString().trim());
            TopicDetailQuestionFromEvents event = new TopicDetailQuestionFromEvents();
            event.setPath(path);
            event.setBean(newBean);
            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Only posts the event and finishes. It does not call Activity.setResult, so no result intent
     * is returned to a caller.
     */
    private void setResult() {
        TopicDetailQuestionEvents event = new TopicDetailQuestionEvents();
        event.setPath(path);
        event.setBean(newBean);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every watched field calls this after each edit or setText, so the button's drawable
        // follows the form.
        setBackground();
    }

    /**
     * Returns true only if every character lies from U+4E00 up to, but not including, U+9FA5. An
     * empty name returns true. For example, "张三" gives true and "张a" gives false.
     */
    private boolean checkname(String name) {
        char[] arrs = name.toCharArray();
        for (char arr : arrs) {
            if ('\u4e00' <= arr && arr < '\u9fa5') continue;
            return false;
        }
        return true;
    }

    /**
     * Tests the raw text, not the trimmed text, so a nickname made only of spaces counts as filled
     * here, yet setData rejects it. The introduction is always required here, even when setData
     * would not require it.
     */
    private boolean checkParameters() {
        if ((AvatarsUtils.comparison(newBean.getAvatar()) && TextUtils.isEmpty(path)) ||
                TextUtils.isEmpty(etNickName.getText().toString()) ||
                TextUtils.isEmpty(tvSexShow.getText().toString()) ||
                TextUtils.isEmpty(tvBirthdayShow.getText().toString()) ||
                TextUtils.isEmpty(tvCityShow.getText().toString()) ||
                TextUtils.isEmpty(etOccupationShow.getText().toString()) ||
                TextUtils.isEmpty(etIntroductionShow.getText().toString())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The _h drawable is used when checkParameters passes and the _n drawable when it fails;
     * nothing else about the button changes.
     */
    private void setBackground() {
        if (checkParameters()) {
            tvDetermine.setBackgroundResource(R.drawable.submit_attestation_bg_h);
        } else {
            tvDetermine.setBackgroundResource(R.drawable.submit_attestation_bg_n);
        }
    }

    private void initPickerView() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The label and bizCode both come from the same entry at the chosen index. Calling
                // setText fires the watcher, which refreshes the button.
                etOccupationShow.setText(optionList.get(options1).getDictValue());
                bizCode = optionList.get(options1).getSysDictItemId();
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

        // optionList may be null here until the industry reply sets it. The click handler in
        // addListener does not show this picker before then.
        pvOptions.setPicker(optionList);
    }

    /**
     * When the nickname field gains focus, the cursor is moved to the end of its text.
     * etOccupationShow shares this listener but has no case, so focusing it changes nothing.
     */
    private class OnFocusChangeListenerTask implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.etNickName:
                        Selection.setSelection(etNickName.getText(), etNickName.getText().length());
                        break;
                    case R.id.etIntroductionShow:
                        Selection.setSelection(etIntroductionShow.getText(), etIntroductionShow.getText().length());
                        break;
                }
            }
        }
    }
}
