/*
 * Collects a feedback report made of a category, a text of up to 200 characters, an optional phone
 * number and one optional image. An image is chosen with PictureSelector once camera and storage
 * permissions are granted, then uploaded through the presenter; message 5 returns the uploaded
 * path into `reportimage`. checkStatus enables the submit button when a category is set and there
 * is either an uploaded image or non-blank text. Submitting calls getFeedBack; message 0 confirms
 * with a toast and closes the screen.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CommonUtil;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.presenter.FeedBackPresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.next.easytitlebar.view.EasyTitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements IView, TextWatcher {
    @BindView(R.id.etAdviceReason)
    EditText etAdviceReason;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.et_advicePhone)
    EditText etAdvicePhone;
    @BindView(R.id.iv_adviceImg)
    ImageView ivAdviceImg;
    @BindView(R.id.bt_sure)
    TextView btSure;
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    List<CheckBox> radios;
    /**
     * Used for the "n/200" counter and for the toast shown when the length reaches this value.
     */
    int MaxLength = 200;
    private String path;
    private String checkedValues;
    private String checkedType;
    private static final int REQUEST_CODE_HEAD = 101;
    /**
     * Path of the uploaded image returned by the server; empty means no image is attached yet.
     */
    private String reportimage = "";

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,1);
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        etAdviceReason.addTextChangedListener(this);
        // Submit starts disabled and is enabled only through checkStatus.
        btSure.setEnabled(false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Makes the given box the only checked one, then maps its label to type code "0" to "3" and
     * sets a matching hint. An unknown label leaves checkedType unchanged.
     */
    void changeRadios(CheckBox checkBox) {

        CommonUtil.unCheck(radios);
        checkBox.setChecked(true);
        checkedValues = CommonUtil.getOne(radios);
        if (TextUtils.equals("功能异常", checkedValues)) {
            checkedType = "0";
            etAdviceReason.setHint("不能愉快的使用现有功能？上传相关页面截图能方便我们快速解决问题哦~");
        } else if (TextUtils.equals("体验问题", checkedValues)) {
            checkedType = "1";

            etAdviceReason.setHint("用的不爽？快来告诉我们");
        } else if (TextUtils.equals("新功能建议", checkedValues)) {
            checkedType = "2";

            etAdviceReason.setHint("快把您想要的功能说出来吧~");
        } else if (TextUtils.equals("其他", checkedValues)) {
            checkedType = "3";

            etAdviceReason.setHint("可填写“畅所欲言”的相关信息");
        } else {
            etAdviceReason.setHint("可填写“畅所欲言”的相关信息");
        }
        // The submit state is checked again only when a non-empty category label was read.
        if (!checkedValues.equals("")) {
            checkStatus();
        }
    }

    @Override
    public FeedBackPresenter obtainPresenter() {
        return new FeedBackPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Cancels the loading dialog first, so a message reported during submit or upload does not
        // leave the dialog on screen.
        LoadingDialogUtil.cancel();
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                LoadingDialogUtil.cancel();
                ShanToastUtil.TextToast(this,"感谢您提出的宝贵意见");
                finish();

                break;
            case 5:
                LoadingDialogUtil.cancel();
                UploadBean bean = (UploadBean) message.obj;
                // The returned file path becomes the image sent with the feedback.
                reportimage = bean.getPathFileName();
                // An empty path leaves the button state as it was.
                if (!TextUtils.isEmpty(reportimage)) {
                    checkStatus();
                }

                ShanLogUtil.e("reportimage====>", reportimage);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Every edit first disables submit, and afterTextChanged re-enables it through
        // checkStatus. Because checkStatus makes no change when no category is set, the button
        // stays off in that case.
        btSure.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String te = etAdviceReason.getText().toString();
        tvCount.setText(te.length() + "/" + MaxLength);
        // The toast appears only when the length is exactly 200, not above it.
        if (te.length() == MaxLength) {
            ShanToastUtil.TextToast(this,"已达到字数限制");
        }
        checkStatus();


    }

    private void checkStatus() {
        // Nothing changes unless a category is set and there is text or an image. In that case an
        // uploaded image alone is enough; otherwise the text must be non-empty and pass
        // RegularUtils.checkBlankSpace.
        if (!TextUtils.isEmpty(checkedValues) && (!TextUtils.isEmpty(etAdviceReason.getText().toString()) || !TextUtils.isEmpty(reportimage))) {
            if (!TextUtils.isEmpty(reportimage)) {
                btSure.setEnabled(true);
            } else if (!TextUtils.isEmpty(etAdviceReason.getText().toString()) && !RegularUtils.checkBlankSpace(etAdviceReason.getText().toString())) {
                btSure.setEnabled(true);
            } else {
                btSure.setEnabled(false);
            }
        }

    }

    @OnClick({R.id.bt_sure, R.id.iv_adviceImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_sure:
                setData();

                break;
            case R.id.iv_adviceImg:
                getImage();

                break;
        }
    }

    private void getImage() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true only when both permissions are granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Opens the picker for one compressed image with a camera option. The
                            // result returns to onActivityResult with REQUEST_CODE_HEAD.
                            PictureSelector.create(FeedBackActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1) //最大图片选择数量
                                    .isCamera(true)
                                    .compress(true)
                                    .forResult(REQUEST_CODE_HEAD);

                        } else {
                            ShanCommonUtil.toast("读取权限或相机权限被拒绝");
                        }


                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_HEAD) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);

            // The compressed path of the single pick is uploaded, and it is previewed with
            // 10-pixel corners straight away, before the upload answer arrives.
            path = list.get(0).getCompressPath();
            mPresenter.getPath(Message.obtain(this, "msg"), path);
            ShanImageLoader.cornerWith(this, path, ivAdviceImg, 10);

        }
    }

    private void setData() {
        // The dialog is closed in handleMessage case 0 or in showMessage.
        LoadingDialogUtil.show(this);
        String content = etAdviceReason.getText().toString();
        // The phone number is sent exactly as typed and may be empty.
        mPresenter.getFeedBack(Message.obtain(this, "msg"), checkedType, etAdviceReason.getText().toString(), reportimage, etAdvicePhone.getText().toString());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch on the window background hides the keyboard and consumes the event when a view
        // has focus.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeKeyboard();
    }

    private void closeKeyboard() {
        // peekDecorView returns null if the window has no decor view yet, so the keyboard is
        // hidden only when there is one.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeKeyboard();
    }


}
