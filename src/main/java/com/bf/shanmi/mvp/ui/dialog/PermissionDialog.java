/*
 * Shows a full-screen prompt where the user grants album, camera and microphone access, one group
 * per row or all at once, through RxPermissions requests on the hosting Activity. A granted
 * request notifies the optional SelectListener, restyles the matching rows as granted and sets
 * their flags. checkIsHasAll then reads the three flags and, once all are set, hides the grant-all
 * row and dismisses the dialog after a two-second pause. onStop clears the flags, and the context
 * given to the constructor must be an Activity because it is cast to one for ImmersionBar and
 * every permission request.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private TextView tv_get_all,tv_ablum,tv_camera,tv_mircophone;
    private LinearLayout ll_get_all,ll_ablum,ll_camera,ll_mircophone;
    private ImageView iv_is_has_ablum,iv_is_has_camera,iv_is_has_mircophone,iv_ablum,iv_camera,iv_mircophone;
    /**
     * One flag per permission group, set to true only inside a granted callback; checkIsHasAll
     * needs all three true before closing, and onStop sets them back to false.
     */
    private boolean is_ablum,is_camera,is_mircophone;
    /**
     * Kept as a plain Context but cast to Activity for each RxPermissions instance, so a
     * non-Activity context fails at the first request.
     */
    private Context mContext;
    /**
     * May be null; every grant callback checks it before calling.
     */
    private SelectListener onSelectListener;

    public PermissionDialog(@NonNull Context context, SelectListener onSelectListener) {
        super(context, R.style.EasyInputDialog);
            // The cast happens at construction, so passing a non-Activity context throws
            // ClassCastException before the dialog is ever shown.
            ImmersionBar.with((Activity) context, this)
                .fullScreen(true)
                .init();
        mContext=context;
        this.onSelectListener=onSelectListener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views in initView exist only after this layout is set, so this order must stay.
        setContentView(R.layout.dialog_get_permission);
        initView();
    }

    private void initView() {
        tv_get_all=findViewById(R.id.tv_get_all);
        ll_get_all=findViewById(R.id.ll_get_all);
        ll_ablum=findViewById(R.id.ll_ablum);
        iv_is_has_ablum=findViewById(R.id.iv_is_has_ablum);
        tv_ablum=findViewById(R.id.tv_ablum);
        iv_ablum=findViewById(R.id.iv_ablum);
        ll_camera=findViewById(R.id.ll_camera);
        iv_is_has_camera=findViewById(R.id.iv_is_has_camera);
        tv_camera=findViewById(R.id.tv_camera);
        iv_camera=findViewById(R.id.iv_camera);
        ll_mircophone=findViewById(R.id.ll_mircophone);
        iv_is_has_mircophone=findViewById(R.id.iv_is_has_mircophone);
        tv_mircophone=findViewById(R.id.tv_mircophone);
        iv_mircophone=findViewById(R.id.iv_mircophone);

        // Only the four row containers listen for clicks; the text and icon views inside them are
        // just restyled on a grant.
        ll_get_all.setOnClickListener(this);
        ll_ablum.setOnClickListener(this);
        ll_camera.setOnClickListener(this);
        ll_mircophone.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked row's id; any other id matches no case and does nothing.
        switch (view.getId()){
            case R.id.ll_get_all:
                getAllPermission();
                break;
            case R.id.ll_ablum:
                getAlbumPermission();
                break;
            case R.id.ll_camera:
                getCameraPermission();
                break;
            case R.id.ll_mircophone:
                getMicrophonePermission();
                break;
        }
    }

    /**
     * 获取相机权限
     */
    private void getCameraPermission() {
        // The single Boolean result drives everything: on true the listener hears first, then the
        // row is marked and checkIsHasAll may start the close; on false only a toast appears and
        // is_camera keeps its value.
        new RxPermissions((Activity) mContext)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (onSelectListener!=null){
                                onSelectListener.getCameraEvent();
                            }
                            is_camera=true;
                            iv_is_has_camera.setVisibility(View.VISIBLE);
                            tv_camera.setTextColor(Color.WHITE);
                            // The grey background, white text, visible check icon and "ok" image
                            // together make the row read as granted.
                            ll_camera.setBackground(getContext().getResources().getDrawable(R.drawable.shape_permission_gray_bg));
                            iv_camera.setImageResource(R.drawable.ic_permission_camera_ok);
                            checkIsHasAll();
                        }else {
                            ShanCommonUtil.toast("照相机权限被拒绝");
                        }
                    }
                });
    }

    /**
     * 获取录音权限
     */
    private void getMicrophonePermission() {
        new RxPermissions((Activity) mContext)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (onSelectListener!=null){
                                onSelectListener.getMicrophoneEvent();
                            }
                            is_mircophone=true;
                            iv_is_has_mircophone.setVisibility(View.VISIBLE);
                            tv_mircophone.setTextColor(Color.WHITE);
                            ll_mircophone.setBackground(getContext().getResources().getDrawable(R.drawable.shape_permission_gray_bg));
                            iv_mircophone.setImageResource(R.drawable.ic_permission_mircophone_ok);
                            checkIsHasAll();
                        }else {
                            ShanCommonUtil.toast("视频录制权限被拒绝");
                        }
                    }
                });
    }

    /**
     * 获取相册权限
     */
    private void getAlbumPermission() {
        // The album row asks for four permissions in one request; RxPermissions emits true only
        // when all of them are granted, so a single refusal leaves is_ablum unchanged and shows
        // the toast.
        new RxPermissions((Activity) mContext)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.ACCESS_NOTIFICATION_POLICY
                        , Manifest.permission.READ_PHONE_STATE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (onSelectListener!=null){
                                onSelectListener.getAlbumEvent();
                            }
                            is_ablum=true;
                            iv_is_has_ablum.setVisibility(View.VISIBLE);
                            tv_ablum.setTextColor(Color.WHITE);
                            ll_ablum.setBackground(getContext().getResources().getDrawable(R.drawable.shape_permission_gray_bg));
                            iv_ablum.setImageResource(R.drawable.ic_permission_ablum_ok);
                            checkIsHasAll();
                        }else {
                            ShanCommonUtil.toast("相册权限被拒绝");
                        }
                    }
                });
    }

    /**
     * 设置完所有权限后，让dialog消失
     */
    private void checkIsHasAll() {
        // Example: with camera and microphone granted but album not, is_ablum is false and nothing
        // happens; granting album afterwards makes all three true and starts the close.
        if (is_ablum&&is_camera&&is_mircophone){
            // Hidden at once, before the delay, so the grant-all row cannot be tapped during the
            // pause.
            ll_get_all.setVisibility(View.GONE);
            // The worker thread sleeps 2000 ms so the granted rows stay visible before the dialog
            // goes away; if the sleep is interrupted the stack trace is printed and dismiss is not
            // called.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        dismiss();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    /**
     * 获取所有权限
     */
    private void getAllPermission() {
        // Requests the album group plus camera and microphone, six permissions in one call; a true
        // result therefore covers every row, so all three flags are set and checkIsHasAll always
        // proceeds to close.
        new RxPermissions((Activity) mContext)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.ACCESS_NOTIFICATION_POLICY
                        , Manifest.permission.READ_PHONE_STATE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.CAMERA
                        , Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (onSelectListener!=null){
                                // Only getAllEvent fires here, not the three single-group
                                // callbacks.
                                onSelectListener.getAllEvent();
                            }
                            //相册
                            is_ablum=true;
                            iv_is_has_ablum.setVisibility(View.VISIBLE);
                            tv_ablum.setTextColor(Color.WHITE);
                            ll_ablum.setBackground(getContext().getResources().getDrawable(R.drawable.shape_permission_gray_bg));
                            iv_ablum.setImageResource(R.drawable.ic_permission_ablum_ok);
                            //照相机
                            is_camera=true;
                            iv_is_has_camera.setVisibility(View.VISIBLE);
                            tv_camera.setTextColor(Color.WHITE);
                            ll_camera.setBackground(getContext().getResources().getDrawable(R.drawable.shape_permission_gray_bg));
                            iv_camera.setImageResource(R.drawable.ic_permission_camera_ok);
                            //录音
                            is_mircophone=true;
                            iv_is_has_mircophone.setVisibility(View.VISIBLE);
                            tv_mircophone.setTextColor(Color.WHITE);
                            ll_mircophone.setBackground(getContext().getResources().getDrawable(R.drawable.shape_permission_gray_bg));
                            iv_mircophone.setImageResource(R.drawable.ic_permission_mircophone_ok);
                            checkIsHasAll();
                        }else {
                            ShanCommonUtil.toast("读取权限或录像权限被拒绝");
                        }
                    }
                });
    }

    /**
     * Clearing the flags on stop means a later checkIsHasAll needs a fresh grant for each group
     * before it closes again.
     */
    public void onStop() {
        super.onStop();
        is_ablum=false;
        is_camera=false;
        is_mircophone=false;
    }

    /**
     * The back key is ignored, so within this class the dialog closes only through the delayed
     * dismiss in checkIsHasAll.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Each method is called once per granted request from its row; a denied request calls none of
     * them.
     */
    public interface SelectListener{
        void getAllEvent();//点击获取所有权限
        void getAlbumEvent();//点击获取相册权限
        void getCameraEvent();//点击获取照相机权限
        void getMicrophoneEvent();//点击获取录音权限
    }
}
