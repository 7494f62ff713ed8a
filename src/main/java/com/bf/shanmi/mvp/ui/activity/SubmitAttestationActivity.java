/*
 * Drives a two-grid photo form for submitting a store verification: certificate photos and store
 * photos, each capped at six grid entries, plus store name, legal representative, map-picked
 * region, address, phone and SMS code. Each grid list ends with one shared placeholder entry whose
 * empty compress path makes the adapter show an add tile. Confirming the submit popup strips the
 * placeholders, then uploads the photos one at a time through the presenter. Each upload result
 * arrives in handleMessage with code 200, which records the returned URL and starts the next
 * upload. After the last photo it sends the assembled request, or restores the placeholders on
 * failure codes.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.location.LocationManager;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.ViewUtil;
import com.bf.shanmi.authentication.LocationAddressActivity;
import com.bf.shanmi.mvp.model.entity.UploadApproveInfoReqVO;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.presenter.SubmitAttestationPresenter;
import com.bf.shanmi.mvp.ui.adapter.SubmitCertificatesAttestationAdapter;
import com.bf.shanmi.mvp.ui.adapter.SubmitStoreAttestationAdapter;
import com.bf.shanmi.mvp.ui.dialog.SelectorPictureDialog;
import com.bf.shanmi.view.CommonPopWindow;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 提交信息认证页面
 * */
public class SubmitAttestationActivity extends BaseActivity<SubmitAttestationPresenter>
        implements IView, SubmitCertificatesAttestationAdapter.OnItemClick,
        SubmitStoreAttestationAdapter.OnItemClickStore, CommonPopWindow.ViewClickListener, View.OnClickListener {
    /**
     * Passed as the "status" extra to SubmitStateActivity after a successful submit (message code
     * 100).
     */
    private final static int STATUS = 5;
    //地图页面
    private final static int ADDRESS = 103;
    /**
     * Counts list entries including the placeholder, so a grid shows at most six tiles; when six
     * real photos are present the placeholder is left out.
     */
    private final static int MAX_PHOTO_NUM = 6;
    //证件照片拍照或者选图 requestCode
    private int REQUEST_CODE_HEAD = 101;
    //门店照片拍照或者选图 requestCode
    private int REQUEST_CODE_STORE = 102;
    //标识
    private int TYPE = REQUEST_CODE_HEAD;
    /**
     * Neither grid nor any of the views below is assigned in this class, so they must be bound
     * before initData(Bundle) runs or the first access throws.
     */
    RecyclerView recyclerViewCertificates,recyclerViewStore;
    private SubmitCertificatesAttestationAdapter mSubmitAttestationAdapter;
    private SubmitStoreAttestationAdapter mSubmitStoreAttestationAdapter;
    /**
     * The single placeholder instance shared by both lists; contains/remove calls rely on it being
     * this exact object, and it is always kept as the last entry.
     */
    private LocalMedia mLocalMedia;
    private SelectorPictureDialog selectorPictureDialog;
    /**
     * Both lists hold real photos followed by at most one placeholder; a size of 1 therefore means
     * no photo has been chosen yet.
     */
    private List<LocalMedia> listCertificates = new ArrayList<>();
    private List<LocalMedia> listStore = new ArrayList<>();
    ImageView ivBack;
    EditText etStoreName;
    EditText etPeopleName;
    EditText etAddress;
    EditText etPhone;
    EditText etVerificationCode;
    TextView tvLocationAddress;
    TextView tvCode;
    TextView tvSubmit;
    /**
     * Upload progress indexes: certificates counts finished certificate uploads, store counts
     * store uploads already started; both are reset to 0 before each submit attempt.
     */
    private int certificates;
    private int store;
    //照片上传正确的类型
    private int type = 1;
    /**
     * Rebuilt from scratch on every submitAttestation call.
     */
    private UploadApproveInfoReqVO mUploadApproveInfoReqVO;
    //每次请求，按照顺序上传，
    // 存入List后，回传给后台。
    private List<UploadApproveInfoReqVO.MerchantImgInfoListBean> listInfo = new ArrayList<>();
    /**
     * Holds the entry for the most recent upload result; the store branch of handleMessage
     * re-reads it to tag and append it.
     */
    private UploadApproveInfoReqVO.MerchantImgInfoListBean mMerchantImgInfoListBean;
    //门店名称
    private String storeName;
    //法定代表人姓名
    private String peopleName;
    //详细地址
    private String address;
    //联系电话
    private String phone;
    //和地址一起获取的信息，市编号 和提交的保持一致
    private String cityId;
    //和地址一起获取的信息，市名称 和提交的保持一致
    private String cityName;
    //和地址一起获取的信息，区/县 和提交的保持一致
    private String districtId;
    //和地址一起获取的信息，区/县名称 和提交的保持一致
    private String districtName;
    //和地址一起获取信息
    private double lat;
    private double lgt;
    //验证码
    private String code;
    private String provinceId;
    private String provinceName;
    //定位地址的省市区信息
    private String locationAddress;
    /**
     * Set from the map screen result; the region ids, names and coordinates below are copied out
     * of it at the same time.
     */
    private PoiItem mPoiItem;
    /**
     * Seconds left on the SMS countdown; sendCode resets it to 60 before each run.
     */
    private int time = 60;
    private Handler mHandler = new Handler();
    /**
     * One countdown tick per second. After sendCode the first tick shows "59s", the sixtieth shows
     * "0s" and still reposts, and the next tick finds 0 and re-enables the button, about 61
     * seconds in all.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Stops by simply not reposting, so no further callbacks remain queued.
            if (time == 0) {
                //结束定时任务
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
            } else {
                //次数减1
                time = time - 1;
                // Reposting itself keeps the tick going; onDestroy clears the handler so a pending
                // tick cannot touch views afterwards.
                tvCode.setText(time + "s");
                //延时发送任务
                mHandler.postDelayed(runnable, 1000);
            }
        }
    };

    /**
     * Sets the status bar mode before the layout id is handed back to the base class for
     * inflation.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_me_attestation;
    }

    /**
     * The grids are set up with the list fields first; the placeholder is added afterwards by
     * initData(), and listeners are attached last once selectorPictureDialog exists.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initCertificatesRecyclerView();
        initStoreRecyclerView();
        initData();
        addListener();
    }

    @Override
    public SubmitAttestationPresenter obtainPresenter() {
        return new SubmitAttestationPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    /**
     * Cancels both loading dialog kinds, since either may be showing.
     */
    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(this,message);
    }

    /**
     * Dispatches on message.what: 100 and 101 end a submit, 200 carries one photo upload result,
     * 1001 resets the upload counters, and 800/801 report the SMS code request.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        int code = message.what;
        switch (code) {
            // On success the screen is replaced by the status screen, so the placeholders removed
            // before upload are not restored here.
            case 100:
                //提交成功
                Intent intent = new Intent(this, SubmitStateActivity.class);
                intent.putExtra("status", STATUS);
                startActivity(intent);
                finish();
                break;
            // On failure the add tiles come back so the user can edit and resubmit; the counters
            // are reset by the next confirm.
            case 101:
                ToastUtils.showShort(this, "提交失败");
                restoreAddTiles();
                break;
            case 200:
                //上传照片之后回传的信息
                UploadBean uploadBean = (UploadBean) message.obj;
                // A fresh entry per result; if uploadBean is null the entry still gets added but
                // without an image URL. While type is 1 the entry is tagged 1 and appended, and
                // the next certificate upload starts if any remain.
                mMerchantImgInfoListBean = new UploadApproveInfoReqVO.MerchantImgInfoListBean();
                if (uploadBean != null) {
                    mMerchantImgInfoListBean.setImgUrl(uploadBean.getPathFileName());
                }
                //根据上传照片时候的标识确定照片上传正确的类型
                if (type == 1) {
                    mMerchantImgInfoListBean.setType(type);
                    listInfo.add(mMerchantImgInfoListBean);
                    certificates++;
                    if (listCertificates.size() > certificates) {
                        //继续上传图片
                        upLoadPhoto(certificates);
                    }
                }
                // Also runs in the same call that finishes the last certificate. Trace with 2
                // certificates and 1 store photo: the second result sets certificates to 2,
                // switches type to 2, skips the append because store is 0, uploads store photo 0
                // and sets store to 1; the next result appends it tagged 2, finds no more store
                // photos and submits.
                if (certificates >= listCertificates.size()) {
                    type = 2;
                    // The store > 0 test keeps the last certificate entry from being appended a
                    // second time, on the call where type first switches to 2.
                    if (mMerchantImgInfoListBean != null && store > 0) {
                        mMerchantImgInfoListBean.setType(type);
                        listInfo.add(mMerchantImgInfoListBean);
                    }
                    // store is bumped after the request is sent, so it counts uploads started; the
                    // next result then sees store > 0 and records that upload.
                    if (listStore.size() > store) {
                        upLoadStorePhoto(store);
                        store++;
                    } else {
                        // listInfo now holds all certificate entries, then all store entries, in
                        // upload order.
                        submitAttestation();
                    }
                }
                break;
            case 1001:
                // Clears progress and puts the add tiles back; type is left as it is until the
                // next confirm sets it to 1.
                certificates = 0;
                store = 0;
                restoreAddTiles();
                break;
            case 800:
                //短信已发送请注意查收
                ToastUtils.showShort(this, "验证码已发送，请注意查收");
                // The countdown starts only once the server reports the code was sent (800), not
                // on the click itself.
                sendCode();
                break;
            case 801:
                //获取验证码失败
                ToastUtils.showShort(this, "获取失败");
                break;
        }
    }

    /**
     * 默认加一张图片，标记加号的图标
     */
    private void initData() {
        // Starts both grids with only the shared placeholder; the same instance goes into both
        // lists, which is why every check uses contains/remove on that object.
        listCertificates.clear();
        listStore.clear();
        //初始化对象
        mLocalMedia = new LocalMedia();
        // The empty compress path is what onClickPhoto and onClickPhotoStore test to tell the add
        // tile from a real photo.
        mLocalMedia.setCompressPath("");
        listCertificates.add(mLocalMedia);
        listStore.add(mLocalMedia);
        selectorPictureDialog = new SelectorPictureDialog(this);

    }

    /**
     * 按钮事件
     */
    private void addListener() {
        // Each field watcher refreshes the submit button style via setBackground.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etStoreName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //监测合法性
                if (editable != null && editable.length() >= 20) {
                    // Only warns once the length reaches the limit; the text is not cut here.
                    ToastUtils.showShort(SubmitAttestationActivity.this,"最多20个字");
                }
                setBackground();
            }
        });
        etPeopleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //监测合法性
                if (editable != null && editable.length() >= 10) {
                    ToastUtils.showShort(SubmitAttestationActivity.this,"最多10个字");
                }
                setBackground();
            }
        });
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //监测合法性
                if (editable != null && editable.length() >= 50) {
                    ToastUtils.showShort(SubmitAttestationActivity.this,"最多50个字");
                }
                setBackground();
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Restyles the code button at 11 or more characters; it stays clickable either
                // way, and onClick does the real phone validation.
                if (editable != null && editable.length() >= 11) {
                    tvCode.setBackgroundResource(R.drawable.bg_verification_code_h);
                    tvCode.setTextColor(getResources().getColor(R.color.color_FFA9OO));
                } else {
                    tvCode.setBackgroundResource(R.drawable.bg_verification_code_n);
                    tvCode.setTextColor(getResources().getColor(R.color.group_list_gray));
                }
            }
        });
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBackground();
            }
        });


        // Both picker actions use TYPE, set by whichever grid's add tile was tapped, to pick the
        // list that decides how many photos may still be added.
        if (selectorPictureDialog != null) {
            selectorPictureDialog.initData(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//拍照
                    //判断当前页面调用
                    if (TYPE == REQUEST_CODE_HEAD) {
                        // Mode 1 opens the camera, mode 2 the gallery.
                        needPermission(1, listCertificates);
                    } else if (TYPE == REQUEST_CODE_STORE) {
                        needPermission(1, listStore);
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {//从手机相册选择
                    //判断当前页面调用
                    if (TYPE == REQUEST_CODE_HEAD) {
                        needPermission(2, listCertificates);
                    } else if (TYPE == REQUEST_CODE_STORE) {
                        needPermission(2, listStore);
                    }
                }
            });
        }
        // All three views route to onClick(View) below.
        tvSubmit.setOnClickListener(this);
        tvLocationAddress.setOnClickListener(this);
        tvCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                //解决重复点击
                if (!CheckUtils.isFastClick()) {
                    // Continues only when CheckUtils.isFastClick() returns true; the same gate
                    // guards the code button.
                    return;
                }
                check();
                break;
            case R.id.tv_location_address:
                //进行定位权限校验
                boolean need = LocationManager.getInstance().needLocationPermission(this);
                // The map screen result comes back in onActivityResult under ADDRESS.
                if (need) {
                    Intent addressIntent = new Intent(this, LocationAddressActivity.class);
                    startActivityForResult(addressIntent, ADDRESS);
                } else {
                    ToastUtils.showShort(SubmitAttestationActivity.this,"请开启定位权限");
                }
                break;
            case R.id.tv_code:
                //解决重复点击
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                // Checks run in order: empty, format via RegularUtils.checkMobile, then length
                // over 11; the first failure shows a toast and stops.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.showLong(this, "请输入手机号");
                    return;
                }
                if (!RegularUtils.checkMobile(etPhone.getText().toString())) {
                    ShanToastUtil.TextToast(this, "请输入正确的手机号！");
                    return;
                }
                if (etPhone.getText().toString().length() > 11) {
                    ToastUtils.showLong(this, "手机号内容不能超过11位");
                    return;
                }
                //输入后请求服务端发送短信
                if (mPresenter != null) {
                    // The reply comes back as message code 800 or 801 in handleMessage.
                    mPresenter.getCode(Message.obtain(this, "msg"), etPhone.getText().toString());
                }
                break;
        }
    }

    /**
     * 校验
     */
    private void check() {
        //门店名称
        storeName = etStoreName.getText().toString();
        // Validates in on-screen order and stops at the first problem with its own toast; only
        // when every field passes is the confirm popup shown.
        if (TextUtils.isEmpty(storeName)) {
            ToastUtils.showShort(this,"请输入门店名称");
            return;
        }
        // A size of 1 means the list holds only the placeholder.
        if (listCertificates.size() == 1) {
            ToastUtils.showShort(this,"请上传证件照片");
            return;
        }
        peopleName = etPeopleName.getText().toString();
        if (TextUtils.isEmpty(peopleName)) {
            ToastUtils.showShort(this,"请输入法定代表人");
            return;
        }
        if (listStore.size() == 1) {
            ToastUtils.showShort(this,"请上传门店照片");
            return;
        }
        locationAddress=tvLocationAddress.getText().toString();
        // "省/市/区" is rejected along with empty text, since it means no location was picked yet.
        if (TextUtils.isEmpty(locationAddress) || locationAddress.equals("省/市/区")) {
            ToastUtils.showShort(this,"请定位门店地区");
            return;
        }
        address = etAddress.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort(this,"请输入详细地址");
            return;
        }
        phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this,"请输入联系人电话");
            return;
        }
        code = etVerificationCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(this,"请输入验证码");
            return;
        }
        // Uploading does not start here; it starts from the popup's confirm button in
        // getChildView.
        showSubmitPopWindow();

    }

    private void initCertificatesRecyclerView() {
        // Disabling nested scrolling lets the grid scroll together with its parent instead of on
        // its own.
        recyclerViewCertificates.setNestedScrollingEnabled(false);
        // Three tiles per row, so six entries fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerViewCertificates.setLayoutManager(gridLayoutManager);
        mSubmitAttestationAdapter = new SubmitCertificatesAttestationAdapter(this, listCertificates);
        mSubmitAttestationAdapter.setOnItemClick(this);
        recyclerViewCertificates.setAdapter(mSubmitAttestationAdapter);
    }

    private void initStoreRecyclerView() {
        recyclerViewStore.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerViewStore.setLayoutManager(gridLayoutManager);
        mSubmitStoreAttestationAdapter = new SubmitStoreAttestationAdapter(this, listStore);
        mSubmitStoreAttestationAdapter.setOnItemClick(this);
        recyclerViewStore.setAdapter(mSubmitStoreAttestationAdapter);
    }

    /**
     * 拍照或者选图 需要权限  type 1为直接拍照 2 为选图
     */
    private void needPermission(int type, List<LocalMedia> listPictures) {
        // The lambda's type is this parameter (1 camera, 2 gallery), not the upload type field it
        // shadows.
        if (listPictures == null) {
            return;
        }
        //maxSelectNum  当前可多选的数量
        boolean contains = listPictures.contains(mLocalMedia);
        // The placeholder takes up a slot, so one is added back when present. Example: 2 photos
        // plus placeholder gives size 3, num 3, maxSelectNum 4, which is 6 − 2.
        int num = MAX_PHOTO_NUM - listPictures.size();
        int maxSelectNum = contains ? num + 1 : num;

        // Both camera and storage permission must be granted; a denial only shows a toast.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // The result comes back with TYPE as the request code, so
                            // onActivityResult can tell which grid to fill.
                            if (type == 1) {
                                PictureSelector.create(SubmitAttestationActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .compress(true)  //是否压缩
                                        .enableCrop(false) //是否裁剪
                                        .withAspectRatio(1, 1) // 1:1 4:3 ...任意比例
                                        .forResult(TYPE);
                            } else {
                                // The gallery limit applies only here; the camera path returns a
                                // single image.
                                PictureSelector.create(SubmitAttestationActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(maxSelectNum)
                                        .isCamera(true)
                                        .compress(true) //是否压缩
                                        .enableCrop(false) //是否裁剪
                                        .withAspectRatio(1, 1) // 1:1 4:3 ...任意比例
                                        .circleDimmedLayer(false)
                                        .forResult(TYPE);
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
        // Cancelled pickers or map screens change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_HEAD) {//拍照或者选图 回调  证件照片
                if (data == null) {
                    return;
                } else {
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // The placeholder is taken out first so new photos go before it, then put back
                    // at the end if there is still room below six entries.
                    if (list != null && listCertificates != null && mSubmitAttestationAdapter != null) {
                        //选中之后，需要去除占位的对象
                        if (listCertificates.contains(mLocalMedia)) {
                            listCertificates.remove(mLocalMedia);
                        }
                        listCertificates.addAll(PictureSelector.obtainMultipleResult(data));
                        // Example: 3 photos plus 2 new ones gives size 5, so the placeholder
                        // returns and the grid shows 6 entries; 4 plus 2 gives 6 and no add tile.
                        if (listCertificates.size() < MAX_PHOTO_NUM) {
                            if (!listCertificates.contains(mLocalMedia)) {
                                listCertificates.add(mLocalMedia);
                            }
                        }
                        // The style is refreshed because the photo count affects whether the form
                        // is complete.
                        mSubmitAttestationAdapter.setNewData(listCertificates);
                        setBackground();
                    }
                }
            } else if (requestCode == REQUEST_CODE_STORE) {//拍照或者选图 回调  门店照片
                if (data == null) {
                    return;
                } else {
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    if (list != null && listStore != null && mSubmitStoreAttestationAdapter != null) {
                        //选中之后，需要去除占位的对象
                        if (listStore.contains(mLocalMedia)) {
                            listStore.remove(mLocalMedia);
                        }
                        //加入新选的门店照片
                        listStore.addAll(PictureSelector.obtainMultipleResult(data));
                        //如果新数据 小于6张  设置占位
                        if (listStore.size() < MAX_PHOTO_NUM) {
                            if (!listStore.contains(mLocalMedia)) {
                                listStore.add(mLocalMedia);
                            }
                        }
                        //刷新门店照片
                        mSubmitStoreAttestationAdapter.setNewData(listStore);
                        setBackground();
                    }
                }
            } else if (requestCode == ADDRESS) {
                if (data != null) {
                    // The map screen returns its pick as a PoiItem under "object"; anything else
                    // is ignored.
                    Parcelable object = data.getParcelableExtra("object");
                    if (object != null && object instanceof PoiItem) {
                        mPoiItem = (PoiItem) object;
                        // Displayed as province, city and district joined by spaces; check() then
                        // treats any text other than the "省/市/区" default as a chosen region.
                        tvLocationAddress.setText(mPoiItem.getProvinceName()+" "+mPoiItem.getCityName() + " " + mPoiItem.getAdName());
                        etAddress.setText(mPoiItem.getTitle());
                        cityId = mPoiItem.getCityCode();
                        cityName = mPoiItem.getCityName();
                        districtId = mPoiItem.getAdCode();
                        districtName = mPoiItem.getAdName();
                        // These ids, names and coordinates are held until submitAttestation copies
                        // them into the request.
                        lat = mPoiItem.getLatLonPoint().getLatitude();
                        lgt = mPoiItem.getLatLonPoint().getLongitude();
                        provinceId = mPoiItem.getProvinceCode();
                        provinceName = mPoiItem.getProvinceName();
                        setBackground();
                    }
                }
            }
        }
    }

    @Override
    public void onClickPhoto(int position) {
        // Grid callback for the certificate list; the position is its index in listCertificates.
        if (listCertificates.size() > position && listCertificates.get(position) != null) {
            // An empty compress path marks the placeholder, so tapping it opens the picker dialog
            // for certificates.
            if (TextUtils.isEmpty(listCertificates.get(position).getCompressPath())) {//点击选图
                //标识 证件照片
                TYPE = REQUEST_CODE_HEAD;
                if (selectorPictureDialog != null) {
                    selectorPictureDialog.show();
                }
            } else {//点击查看大图
                if (listCertificates != null) {
                    // Guards against the placeholder; it is normally already caught by the empty
                    // path test above.
                    if (listCertificates.size() > position && listCertificates.get(position).equals(mLocalMedia)) {
                        return;
                    }

                    // The viewer gets a copy without the placeholder. Since the placeholder is
                    // always last, position still points at the same photo in the copy.
                    List<LocalMedia> copyList = new ArrayList<>();
                    copyList.addAll(listCertificates);
                    //去除占位的对象
                    if (copyList.contains(mLocalMedia)) {
                        copyList.remove(mLocalMedia);
                    }
                    List<String> list = new ArrayList<>();
                    for (LocalMedia media : copyList) {
                        list.add(media.getCompressPath());
                    }
                    Intent intent = new Intent(this, ShowPictureActivity.class);
                    // The viewer receives the tapped index plus every compress path.
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("imageUrl", (ArrayList<String>) list);
                    startActivity(intent);
                }

            }
        }
    }

    @Override
    public void onClickDelPhoto(int position) {
        // Removing any entry leaves room below six, so the placeholder is re-added if absent.
        // Example: a full list of 6 photos drops to 5 and gains the placeholder at the end.
        if (listCertificates != null && mSubmitAttestationAdapter != null) {
            if (listCertificates.size() > position) {
                listCertificates.remove(position);
                if (!listCertificates.contains(mLocalMedia)) {
                    listCertificates.add(mLocalMedia);
                }
                mSubmitAttestationAdapter.setNewData(listCertificates);
                setBackground();
            }
        }
    }

    @Override
    public void onClickPhotoStore(int position) {
        // Same flow as onClickPhoto, but for the store list, with TYPE set to REQUEST_CODE_STORE.
        if (listStore.size() > position && listStore.get(position) != null) {
            if (TextUtils.isEmpty(listStore.get(position).getCompressPath())) {
                //标识 门店照片
                TYPE = REQUEST_CODE_STORE;
                if (selectorPictureDialog != null) {
                    selectorPictureDialog.show();
                }
            } else {
                //点击查看大图
                if (listStore != null) {
                    if (listStore.size() > position && listStore.get(position).equals(mLocalMedia)) {
                        return;
                    }
                    // The copy drops the placeholder, as for certificates, so position matches the
                    // viewer list.
                    List<LocalMedia> copyList = new ArrayList<>();
                    copyList.addAll(listStore);
                    //去除占位的对象
                    if (copyList.contains(mLocalMedia)) {
                        copyList.remove(mLocalMedia);
                    }
                    List<String> list = new ArrayList<>();
                    for (LocalMedia media : copyList) {
                        list.add(media.getCompressPath());
                    }
                    Intent intent = new Intent(this, ShowPictureActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("imageUrl", (ArrayList<String>) list);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onClickDelPhotoStore(int position) {
        if (listStore != null && mSubmitStoreAttestationAdapter != null) {
            if (listStore.size() > position) {
                // Same removal rule as onClickDelPhoto, applied to the store list.
                listStore.remove(position);
                if (!listStore.contains(mLocalMedia)) {
                    listStore.add(mLocalMedia);
                }
                mSubmitStoreAttestationAdapter.setNewData(listStore);
                setBackground();
            }
        }
    }

    /**
     * 显示提交认证弹窗
     */
    private void showSubmitPopWindow() {
        // The popup is 270 by 170 dp, centred over R.id.submit_main, and cannot be closed by
        // touching outside; its buttons are wired in getChildView through the listener passed
        // here.
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_submit_certification)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize((int) ViewUtil.dp2Px(this, 270), (int) ViewUtil.dp2Px(this, 170))
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.4f)
                .build(this)
                .showAtLocation(findViewById(R.id.submit_main), Gravity.CENTER, 0, 0);
    }


    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        // Only the submit popup layout is handled; cancel just closes it.
        if (layoutResId == R.layout.dialog_submit_certification) {
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvConfirm = view.findViewById(R.id.tv_confirm);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    // Resets all upload state so a retry after a failure starts again from the
                    // first certificate with an empty listInfo.
                    listInfo.clear();
                    certificates = 0;
                    store = 0;
                    type = 1;
                    // Placeholders are removed so indexes 0..n-1 are real photos; restoreAddTiles
                    // puts them back if the submit fails.
                    if (listCertificates.contains(mLocalMedia)) {
                        listCertificates.remove(mLocalMedia);
                    }
                    if (listStore.contains(mLocalMedia)) {
                        listStore.remove(mLocalMedia);
                    }
                    showLoading();
                    // Starts the chain; each later upload is started from handleMessage code 200.
                    upLoadPhoto(certificates);

                }
            });
        }
    }

    /**
     * Sends the compress path at index; an index past the end sends nothing.
     */
    private void upLoadPhoto(int index) {
        if (mPresenter != null) {
            if (listCertificates.size() > index) {
                mPresenter.uploadPhoto(Message.obtain(this, "msg"), listCertificates.get(index).getCompressPath());
            }
        }
    }

    /**
     * Same as upLoadPhoto but for the store list.
     */
    private void upLoadStorePhoto(int index) {
        if (mPresenter != null) {
            if (listStore.size() > index) {
                mPresenter.uploadPhoto(Message.obtain(this, "msg"), listStore.get(index).getCompressPath());
            }
        }
    }

    /**
     * Adds the placeholder back only when there is room below six and it is absent, then refreshes
     * both grids.
     */
    private void restoreAddTiles() {
        if (listCertificates.size() < MAX_PHOTO_NUM && !listCertificates.contains(mLocalMedia)) {
            listCertificates.add(mLocalMedia);
        }
        if (listStore.size() < MAX_PHOTO_NUM && !listStore.contains(mLocalMedia)) {
            listStore.add(mLocalMedia);
        }
        if (mSubmitAttestationAdapter != null) {
            mSubmitAttestationAdapter.setNewData(listCertificates);
        }
        if (mSubmitStoreAttestationAdapter != null) {
            mSubmitStoreAttestationAdapter.setNewData(listStore);
        }
    }


    /**
     * Called once, after the last store upload result; it relies on check() having stored the text
     * fields and on the map result for the region data.
     */
    private void submitAttestation() {
        mUploadApproveInfoReqVO = new UploadApproveInfoReqVO();
        mUploadApproveInfoReqVO.setAddress(address);
        mUploadApproveInfoReqVO.setCityId(cityId);
        mUploadApproveInfoReqVO.setCityName(cityName);
        mUploadApproveInfoReqVO.setCode(code);
        mUploadApproveInfoReqVO.setDistrictId(districtId);
        mUploadApproveInfoReqVO.setDistrictName(districtName);
        mUploadApproveInfoReqVO.setLat(lat);
        mUploadApproveInfoReqVO.setLgt(lgt);
        mUploadApproveInfoReqVO.setProvinceId(provinceId);
        mUploadApproveInfoReqVO.setProvinceName(provinceName);
        mUploadApproveInfoReqVO.setLegalPersonName(peopleName);
        mUploadApproveInfoReqVO.setMerchantName(storeName);
        mUploadApproveInfoReqVO.setPhone(phone);
        // listInfo keeps certificate entries (type 1) first, then store entries (type 2).
        mUploadApproveInfoReqVO.setMerchantImgInfoList(listInfo);
        if (mPresenter != null) {
            mPresenter.upLoadApproveInfo(Message.obtain(this, "msg"), mUploadApproveInfoReqVO);
        }
    }

    private void sendCode() {
        // The button stays disabled until the countdown runnable reaches 0.
        tvCode.setEnabled(false);
        //重新开始倒计时
        time = 60;
        //延时发送
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * Clears the status bar setup, then removes every pending countdown tick from the handler.
     */
    @Override
    protected void onDestroy() {
        //使用沉浸式
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 获取按钮状态
     */
    private boolean getViewState() {
        // Same conditions as check(), but with no toasts; it only decides the button style and
        // does not test for the "省/市/区" default text.
        boolean isStoreName = !TextUtils.isEmpty(etStoreName.getText().toString());
        boolean isCertificates = listCertificates.size() != 1;
        boolean isPeopleName =!TextUtils.isEmpty(etPeopleName.getText().toString());
        boolean isStore = listStore.size() != 1;
        boolean isLocationAddress =!TextUtils.isEmpty(tvLocationAddress.getText().toString());
        boolean isAddress =!TextUtils.isEmpty(etAddress.getText().toString());
        boolean isPhone =!TextUtils.isEmpty(etPhone.getText().toString());
        boolean isCode =!TextUtils.isEmpty(etVerificationCode.getText().toString());
        return isStoreName && isCertificates && isPeopleName && isStore && isLocationAddress && isAddress && isPhone && isCode;
    }

    /**
     * 设置按钮的状态
     */
    private void setBackground() {
        // Called from the text watchers and after every photo or location change; it only changes
        // the look, since clicks are always handled by onClick.
        if (getViewState()) {
            tvSubmit.setBackgroundResource(R.drawable.submit_attestation_bg_h);
        } else {
            tvSubmit.setBackgroundResource(R.drawable.submit_attestation_bg_n);
        }
    }
}
