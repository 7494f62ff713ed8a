/*
 * Shows the logged-in user's invite card with a QR code and lets the user share it, copy the
 * invite code, save the card image or open the scanner. initData fills the on-screen views and a
 * second, off-screen card layout from LoginUserInfoUtil. It also writes a QR image of share_url to
 * a file and shows that image in both. convertViewToBitmap renders the off-screen card once into
 * shareBitmap, and the share dialog and the gallery save both reuse that bitmap. Clicks pass
 * through SingleClickAspect before onClickBody dispatches them by view id, and handleMessage
 * applies the invite code carried by message 9999.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.QRCodeUtil;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.presenter.QRPresenter;
import com.bf.shanmi.mvp.ui.dialog.QRShareDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.gyf.barlibrary.ImmersionBar;
import com.next.easytitlebar.view.EasyTitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.jessyan.armscomponent.commonsdk.http.Api;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.armscomponent.commonsdk.utils.SingleClickAspect;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import static me.jessyan.art.utils.Preconditions.checkNotNull;

public class QRActivity extends BaseActivity<QRPresenter> implements IView {
    /**
     * Describes the OnClick signature; it is built once when the class loads and shared by every
     * join point that OnClick creates.
     */
    private static final JoinPoint.StaticPart ON_CLICK_STATIC_PART = createOnClickStaticPart();

    /**
     * These fields are package-private so QRActivity_ViewBinding can assign them; they are null
     * again after its unbind.
     */
    LinearLayout layout;
    View noVipNetView;
    EasyTitleBar titleBar;
    ImageView qr_iv;
    ImageView head_iv;
    TextView nick_tv;
    TextView invite_code_tv;
    LinearLayout qrcode_ll;

    /**
     * Set in initData; both the QR image and the share dialog use it, so it is null before
     * initData runs.
     */
    private String share_url;
    /**
     * Cache filled on the first convertViewToBitmap call and then returned unchanged, so later
     * edits to the off-screen card do not reach it.
     */
    private Bitmap shareBitmap;
    /**
     * Off-screen card layout inflated in initData and never attached to a window, which is why
     * convertViewToBitmap measures and lays it out by hand.
     */
    private View view;
    private ImageView save_head_iv, save_qr_iv;

    /**
     * Created in initData; onDestroy clears its queue.
     */
    private Handler mHandler;

    private static JoinPoint.StaticPart createOnClickStaticPart() {
        Factory factory = new Factory("QRActivity.java", QRActivity.class);
        return factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "OnClick", "com.bf.shanmi.mvp.ui.activity.QRActivity", "android.view.View",
                        "v", "", "void"), 198);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Full-screen immersive bar with light status-bar text and no navigation-bar handling; the
        // returned id is the content layout.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fullScreen(true)
                .navigationBarEnable(false)
                .init();
        return R.layout.activity_qr;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mHandler = new Handler();
        nick_tv.setText(LoginUserInfoUtil.getLoginUserInfoBean().getName());
        ShanImageLoader.headWith(this,LoginUserInfoUtil.getLoginUserInfoBean().getAvatar(),head_iv);

        // Inflated with no parent, so the root's layout params do not size it; convertViewToBitmap
        // forces a size instead.
        view = LayoutInflater.from(this).inflate(R.layout.layout_qr_code_save, null, false);
        save_head_iv = view.findViewById(R.id.save_head_iv);
        Glide.with(this).load(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar()).into(save_head_iv);
        TextView save_code_tv = view.findViewById(R.id.save_code_tv);
        // Starts from getSmNum; handleMessage case 9999 replaces this text with the fetched invite
        // code.
        save_code_tv.setText("我的邀请码：" + LoginUserInfoUtil.getLoginUserInfoBean().getSmNum());
        invite_code_tv.setText(LoginUserInfoUtil.getLoginUserInfoBean().getSmNum());
        TextView save_nick_tv = view.findViewById(R.id.save_nick_tv);
        save_nick_tv.setText(LoginUserInfoUtil.getLoginUserInfoBean().getName());
        TextView save_id_tv = view.findViewById(R.id.save_id_tv);
        save_id_tv.setText("ID：" + LoginUserInfoUtil.getLoginUserInfoBean().getSmNum());
        save_qr_iv = view.findViewById(R.id.save_qr_iv);

        // String.format fills the share_new_url template with the user's invite code, and Api's
        // prefix is put in front.
        share_url = Api.getShareUrlPre() + String.format(getResources().getString(R.string.share_new_url),LoginUserInfoUtil.getLoginUserInfoBean().getInviteCode());
        // A millisecond timestamp keeps each name distinct across visits; the directory comes from
        // getFileRoot.
        final String filePath = getFileRoot(QRActivity.this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";

        // The Runnable runs later on the looper of the thread that created mHandler, after
        // initData has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Writes an 800 by 800 QR image of share_url to filePath; on false, both QR image
                // views stay empty.
                boolean success = QRCodeUtil.createQRImage(share_url, 800, 800, null, filePath);
                if (success) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // One decoded bitmap feeds both the visible QR view and the off-screen
                            // card; the null check covers a file that cannot be decoded.
                            Bitmap qrBitmap = BitmapFactory.decodeFile(filePath);
                            if (null != qrBitmap) {
                                qr_iv.setImageBitmap(qrBitmap);
                                save_qr_iv.setImageBitmap(qrBitmap);
                            }
                        }
                    });
                }
            }
        });

        // handleMessage case 9998 repeats this same request.
        mPresenter.queryMyInviteCode(Message.obtain(this,"msg"));

        mPresenter.getSeckretUrl(Message.obtain(this,"msg"),"1",LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
    }

    private void onSaveSuccess(final File file){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap == null) {
                    return;
                }
                DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
                Glide.with(QRActivity.this).load(bitmap).apply(ShanImageLoader.headOption).transition(DrawableTransitionOptions.with(factory)).into(save_head_iv);
            }
        });
    }

    /**
     * Runs only through OnClickClosure.run, after the aspect lets the click through. Share uses
     * share_url plus the cached card bitmap, save and scan first ask for a permission, and ids
     * outside the switch do nothing.
     */
    static final void onClickBody(QRActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.share_ll:
                //分享
                QRShareDialog qrShareDialog = new QRShareDialog(activity,activity.share_url,activity.convertViewToBitmap());
                qrShareDialog.show();

                break;
            case R.id.copy_tv:
                //复制到剪切板
                activity.copyInviteCode();
                ToastUtils.showLong(activity,"已复制到剪切板");
                break;
            case R.id.save_ll:
                //保存
                activity.needPermission();
                break;
            case R.id.scan_ll:
                //扫描
                activity.needCameraPermission();
                break;
        }
    }

    /**
     * 点击经 SingleClickAspect 防重复处理后执行 onClickBody
     */
    @SingleClick
    public void OnClick(View view) {
        // Wraps the click in a join point with this activity as both this and target and the view
        // as the argument. Packing activity, view and join point into the closure lets the aspect
        // decide whether onClickBody runs. Any Throwable is rethrown unchanged through
        // sneakyThrow.
        try {
            JoinPoint point = Factory.makeJP(ON_CLICK_STATIC_PART, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new OnClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked cast to a type parameter rethrows checked exceptions without declaring them;
     * it never returns normally, so callers can write throw in front of it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A new RxPermissions per click; a grant opens ScanActivity and a denial only shows a toast.
     */
    private void needCameraPermission() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    startActivity(new Intent(QRActivity.this,ScanActivity.class));
                } else {
                    ShanCommonUtil.toast("相机权限被拒绝");
                }
            }
        });
    }

    /**
     * On a grant, the cached card bitmap is saved. A toast appears only when saveImageToGallery
     * returns true, and a false result is silent.
     */
    private void needPermission() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {

                    if (saveImageToGallery(QRActivity.this,convertViewToBitmap())){
                        ShanCommonUtil.toast("已保存到相册");
                    }
                } else {
                    ShanCommonUtil.toast("读取权限被拒绝");
                }
            }
        });
    }

    /**
     * 剪切板
     */
    private void copyInviteCode() {
        // Copies whatever invite_code_tv shows: the getSmNum value from initData, or a non-empty
        // code from handleMessage.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", invite_code_tv.getText().toString()));
    }

    /**
     * Prefers the app's external files directory when storage is mounted and that directory is
     * non-null; otherwise it uses the internal files directory.
     */
    private String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    private Bitmap convertViewToBitmap() {
        if (shareBitmap == null) {
            // Unspecified specs let children measure freely, and the layout then fixes the card at
            // 375 by 526 dp; at 2 px per dp this is 750 by 1052 px.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            //大小
            view.layout(0, 0, ShanCommonUtil.dip2px(375), ShanCommonUtil.dip2px(526));

            // 利用bitmap生成画布
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            view.setDrawingCacheEnabled(true);
            // createBitmap copies the drawing cache, so the copy stays valid after the cache is
            // disabled on the next line.
            shareBitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
        }
        return shareBitmap;
    }

    /**
     * Writes bmp as a quality-100 JPEG into DCIM/Camera, adds a MediaStore row for it and
     * broadcasts a scan. It returns the result of compress. On IOException the partial file is
     * deleted and false is returned.
     */
    private boolean saveImageToGallery(Context context, Bitmap bmp) {
        String storePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only this last directory level.
            appDir.mkdir();
        }
        String fileName = "Shanmi_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess;
            // The finally closes the stream even if compress or flush throws.
            try {
                isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            // 其次把文件插入到系统图库
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // 最后通知图库更新
            Intent it = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse("file://" + file.getAbsolutePath());
            it.setData(uri);
            sendBroadcast(it);
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
        return false;
    }

    /**
     * Loading hooks are left empty; this screen shows no progress indicator.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // A null message throws here instead of reaching the snackbar.
        checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        checkNotNull(message);
        // Case 0 and unknown codes are ignored. Case 9999 shows the content view and always
        // rewrites the card text, but it updates the on-screen code only when the new one is
        // non-empty. Because the card render is cached, the new text reaches a shared or saved
        // image only if it arrives before the first share or save. Case 9998 retries the query.
        switch (message.what) {
            case 0:
                break;
            case 9999:
                showNoHTTP(true);
                String inviteCode = (String) message.obj;
                TextView save_code_tv = view.findViewById(R.id.save_code_tv);
                save_code_tv.setText("我的邀请码：" + inviteCode);
                if (!TextUtils.isEmpty(inviteCode)){
                    invite_code_tv.setText(inviteCode);
                }
                break;
            case 9998://重刷
                mPresenter.queryMyInviteCode(Message.obtain(this,"msg"));
                break;
        }
    }

    /**
     * 切换无网络视图与内容视图
     *
     * @param b 为 true 时显示内容、隐藏无网络视图
     */
    public void showNoHTTP(boolean b) {
        // true hides the no-network view and shows the content, and false does the reverse.
        if (b) {
            noVipNetView.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        } else {
            noVipNetView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }

    }

    @Override
    public QRPresenter obtainPresenter() {
        // The presenter gets the app component taken from this activity's context.
        return new QRPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the queued QR Runnable so it cannot touch views after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the activity, view and join point in state, in that order.
     */
    public static class OnClickClosure extends AroundClosure {
        public OnClickClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            QRActivity.onClickBody((QRActivity) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
