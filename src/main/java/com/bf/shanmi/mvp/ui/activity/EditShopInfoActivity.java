/*
 * Lets the user edit a merchant's name, notice and image, which arrive as a ShopDetailBean in the
 * launching Intent. initData fills the form, locks it when the status is 1 and wires the
 * listeners. Picking an image goes through needPermission, the picture selector and
 * onActivityResult, which uploads the file through the presenter. The presenter answers in
 * handleMessage: message 2 brings the uploaded URL and message 205 locks the form. isSameData
 * decides after every change whether commit is allowed, comparing the form with the loaded bean.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.ShopDetailBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.presenter.MyWorldPresenter;
import com.bf.shanmi.mvp.ui.dialog.SelectorPictureDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class EditShopInfoActivity extends BaseActivity<MyWorldPresenter> implements IView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.iv_release_status)
    ImageView iv_release_status;

    @BindView(R.id.ed_shop_title)
    EditText ed_shop_title;
    @BindView(R.id.ed_shop_advice)
    EditText ed_shop_advice;

    /**
     * Original values read from the Intent; isSameData compares against them and the submit
     * handler takes merchantId from them.
     */
    ShopDetailBean shopDetailBean;
    /**
     * Starts as the loaded image URL and is replaced only by the upload result in handleMessage
     * case 2; it is the image value sent on submit.
     */
    String imagePath;//商户图片url
    /**
     * Shared by both the camera and gallery paths so that onActivityResult handles either one the
     * same way.
     */
    private static final int REQUEST_CODE_HEAD = 101;//修改商户图片请求码

    SelectorPictureDialog selectorPictureDialog;


    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);

        return R.layout.activity_edit_shop_info;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        shopDetailBean = (ShopDetailBean) getIntent().getSerializableExtra("ShopDetailBean");
        // The first listener opens the camera (type 1) and the second opens the gallery (type 2),
        // both through the same permission request.
        selectorPictureDialog=new SelectorPictureDialog(this);

        selectorPictureDialog.initData(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                needPermission(1);
            }
        }, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                needPermission(2);
            }
        });


        iv_back.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (shopDetailBean != null) {
            imagePath = shopDetailBean.getMerchantImgUrl();
            ShanImageLoader.cornerWith(EditShopInfoActivity.this, shopDetailBean.getMerchantImgUrl(), iv_head, ShanCommonUtil.dip2px(5.0F));
            ed_shop_advice.setText(shopDetailBean.getMerchantNotice());
            ed_shop_title.setText(shopDetailBean.getMerchantName());

            // Status 1 locks every input and hides the status icon; any other status leaves the
            // form editable.
            if (shopDetailBean.getStatus() == 1) {
                tv_commit.setText("审核中");
                tv_commit.setEnabled(false);
                ed_shop_title.setEnabled(false);//内容框不可点击
                ed_shop_advice.setEnabled(false);//内容框不可点击
                iv_head.setEnabled(false);
                iv_release_status.setVisibility(View.GONE);
            } else {
                tv_commit.setText("提交");
                // Commit starts disabled even when editable; only isSameData enables it, once some
                // field differs from the loaded values.
                tv_commit.setEnabled(false);
                iv_release_status.setVisibility(View.VISIBLE);
                ed_shop_title.setEnabled(true);
                ed_shop_advice.setEnabled(true);
                iv_head.setEnabled(true);
            }
        } else {
            finish();
        }
        iv_head.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                selectorPictureDialog.show();
            }
        });

        // Each keystroke in either field re-runs isSameData, so the commit button tracks the
        // current text.
        ed_shop_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isSameData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_shop_advice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isSameData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // A title of only spaces, such as "   ", trims to empty and is rejected here.
                if (TextUtils.isEmpty(ed_shop_title.getText().toString().trim())){
                    ShanCommonUtil.toast("不可以只输入空格");
                    return;
                }
                // The notice may be left empty, but a non-empty notice made only of spaces is
                // rejected.
                if (ed_shop_advice.getText().toString().length()>0&&TextUtils.isEmpty(ed_shop_advice.getText().toString().trim())){
                    ShanCommonUtil.toast("不可以只输入空格");
                    return;
                }
                // Sends the untrimmed text, so surrounding spaces in valid input reach the
                // presenter unchanged.
                mPresenter.modifyMerchantInfo(Message.obtain(EditShopInfoActivity.this, ""), ed_shop_title.getText().toString(), ed_shop_advice.getText().toString(), imagePath, shopDetailBean.getMerchantId());
            }
        });

    }

    /**
     * 判断输入框内容与原始数据是否一致，一致不给提交
     */
    private void isSameData() {
        // Commit needs a non-empty title, a non-empty image path and at least one changed field.
        // For example, with a loaded name "A", typing "AB" enables it, and deleting back to "A"
        // with the notice and image unchanged disables it again.
        if (shopDetailBean != null) {
            if (TextUtils.isEmpty(ed_shop_title.getText().toString()) || TextUtils.isEmpty(imagePath)) {
                tv_commit.setEnabled(false);
                return;
            }
            if (ed_shop_title.getText().toString().equals(shopDetailBean.getMerchantName())
                    && ed_shop_advice.getText().toString().equals(shopDetailBean.getMerchantNotice())
                    && imagePath.equals(shopDetailBean.getMerchantImgUrl())) {
                tv_commit.setEnabled(false);
            } else {
                tv_commit.setEnabled(true);
            }
        } else {
            // With no loaded bean there is nothing to compare, so commit is simply enabled.
            tv_commit.setEnabled(true);
        }
    }


    /**
     * Type 1 opens the camera; any other value opens the gallery.
     */
    final void needPermission(int type){
        //启用权限请求工具包
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {

                        // RxPermissions emits true here only when both camera and storage
                        // permissions are granted, so denying either one shows the toast.
                        if (granted) {

                            if (type==1){
                                PictureSelector.create(EditShopInfoActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .compress(true)
                                        .enableCrop(true)// 是否裁剪
                                        .withAspectRatio(1,1)
                                        .forResult(REQUEST_CODE_HEAD);
                            }else{
                                // The gallery allows a single pick, offers its own camera entry,
                                // and crops to a square like the camera path does.
                                PictureSelector.create(EditShopInfoActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .isCamera(true)
                                        .compress(true)
                                        .enableCrop(true)// 是否裁剪
                                        .withAspectRatio(1 , 1)
                                        .circleDimmedLayer(false)
                                        .forResult(REQUEST_CODE_HEAD);
                            }

                        } else {
                            ShanCommonUtil.toast("读取权限或相机权限被拒绝");
                        }
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_HEAD && resultCode == RESULT_OK) {
            // Only the first item is used; compress(true) is set on both picker paths, so its
            // compressed path is the file uploaded.
            List<LocalMedia> pictureList = PictureSelector.obtainMultipleResult(data);
            // Commit is disabled until the upload finishes. imagePath still holds the previous URL
            // until message 2 arrives.
            tv_commit.setEnabled(false);

            //上传图片即修改
            mPresenter.userAddFormationToHead(Message.obtain(this, "msg") ,pictureList.get(0).getCompressPath());
        }
    }


    @Override
    public MyWorldPresenter obtainPresenter() {
        return new MyWorldPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        // Codes other than 2 and 205 are ignored.
        switch (message.what) {
            case 2:
                UploadBean uploadBean = (UploadBean) message.obj;
                // The uploaded URL replaces imagePath, so isSameData below now sees a changed
                // image and can enable commit.
                imagePath = uploadBean.getPathFileName();
                ShanImageLoader.cornerWith(EditShopInfoActivity.this, imagePath, iv_head,  ShanCommonUtil.dip2px(5.0F));
                isSameData();
                break;
            case 205:
                // Applies the same locked state that initData uses for status 1.
                tv_commit.setEnabled(false);
                tv_commit.setText("审核中");
                ed_shop_title.setEnabled(false);//内容框不可点击
                ed_shop_advice.setEnabled(false);//内容框不可点击
                iv_head.setEnabled(false);
                iv_release_status.setVisibility(View.GONE);
                break;
        }
    }
}
