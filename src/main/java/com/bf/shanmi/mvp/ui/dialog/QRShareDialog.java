/*
 * Presents a share sheet for a bitmap and a link, over a blurred background image. The constructor
 * stores the activity, URL and bitmap. onCreate inflates the layout and routes every button to
 * onClick, which sends the bitmap to WeChat, WeChat Moments, QQ or QZone through ThirdPartyUtils,
 * copies the URL, or closes the dialog. All share calls use the single shareListener, which shows
 * a toast with the outcome and then dismisses the dialog on success, error or cancel.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ImageFilter;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.ThirdPartyUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;

public class QRShareDialog extends Dialog implements Serializable, View.OnClickListener {

    private LinearLayout wechat_ll, circle_friends_ll, qq_ll, interspace_ll, cancel_ll, copy_ll;
    private View back_view;
    private String mTitle = "";
    private ImageView iv_bg;
    private Bitmap bitmap;
    private String shareUrl;

    private Activity mActivity;

    public QRShareDialog(Activity context, String url, Bitmap bitmap) {
        super(context, R.style.push_animation_dialog_style);
        // Configures the system bars for this dialog with the navigation bar disabled, before
        // onCreate has created the content.
        ImmersionBar.with(context, this).navigationBarEnable(false).init();
        this.bitmap = bitmap;
        shareUrl = url;
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr_share);
        initView();
        initListener();
    }

    private void initView() {
        wechat_ll = findViewById(R.id.wechat_ll);
        circle_friends_ll = findViewById(R.id.circle_friends_ll);
        qq_ll = findViewById(R.id.qq_ll);
        interspace_ll = findViewById(R.id.interspace_ll);
        cancel_ll = findViewById(R.id.cancel_ll);
        back_view = findViewById(R.id.back_view);
        copy_ll = findViewById(R.id.copy_ll);
        iv_bg = findViewById(R.id.iv_bg);

        // The blur source is a fixed drawable, not the shared bitmap; ImageFilter.blurBitmap
        // receives the activity and a strength of 20f.
        Bitmap blurBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.muhu_bg);
        Bitmap fastblur = ImageFilter.blurBitmap(mActivity, blurBitmap, 20f);
        iv_bg.setImageBitmap(fastblur);

    }

    private void initListener() {
        wechat_ll.setOnClickListener(this);
        circle_friends_ll.setOnClickListener(this);
        qq_ll.setOnClickListener(this);
        interspace_ll.setOnClickListener(this);
        cancel_ll.setOnClickListener(this);
        back_view.setOnClickListener(this);
        copy_ll.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_ll:
                // WeChat is the only target that gets a compressed copy, and shareBitMap receives
                // both the original and the compressed bitmap.
                Bitmap shareBitmap = compressImage(bitmap);
                ThirdPartyUtils.getInstance().shareBitMap(mActivity, SHARE_MEDIA.WEIXIN, bitmap,shareBitmap,shareListener);
                break;

            case R.id.qq_ll:
                // An empty mTitle is replaced by a single space before it reaches the share call;
                // the QZone and Moments branches do the same.
                ThirdPartyUtils.getInstance().shareImage(mActivity, SHARE_MEDIA.QQ, TextUtils.isEmpty(mTitle) ? " " : mTitle, bitmap, shareListener);
                break;
            case R.id.interspace_ll:// 分享到空间
                // Returns before any share call when the QQ client is missing, so shareListener
                // never fires and the dialog stays open.
                if (!KasumiUtils.isQQClientAvailable(mActivity)) {
                    ShanToastUtil.TextToast("未检测到相应软件，分享失败");
                    return;
                }
                ThirdPartyUtils.getInstance().shareImage(mActivity, SHARE_MEDIA.QZONE,TextUtils.isEmpty(mTitle) ? " " : mTitle, bitmap,shareListener);

                break;
            case R.id.circle_friends_ll:
                ThirdPartyUtils.getInstance().shareImage(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, TextUtils.isEmpty(mTitle) ? " " : mTitle,bitmap, shareListener);
                break;
            case R.id.back_view:
            case R.id.cancel_ll:
                dismiss();
                break;
            case R.id.copy_ll:
                // Copying leaves the dialog open, and only the toast confirms that the URL was
                // copied.
                ClipboardManager manager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setText(shareUrl);
                ShanToastUtil.TextToast(getContext(), "复制成功");
                break;
        }
    }

    /**
     * First encodes at quality 50. If that is still over the limit, it re-encodes from quality 100
     * down in steps of 10: 100, 90, …, 10, 0. Quality never goes below 0, and the loop exits
     * once the output fits or after quality 0 has been tried.
     */
    private Bitmap compressImage(Bitmap bitmap) {
        //压缩大小
        int maxSize = 32;
        ByteArrayOutputStream outputStream= new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
        int quality=100;
        // The size is checked in whole kilobytes using integer division. For example, 33,791 bytes
        // gives 32 and passes, while 33,792 bytes gives 33 and triggers re-encoding.
        while(outputStream.toByteArray().length / 1024 > maxSize )
        {
            // 清空outputStream
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            if(quality>=10)
            {
                quality-=10;
            }
            else
            {
                break;
            }
        }
        // Whatever the last pass produced is decoded, so if even quality 0 stays above 32 KB, that
        // larger encoding is still returned.
        byte[] bytes = outputStream.toByteArray();

        // Decoding with null options keeps the input's pixel dimensions; only the JPEG quality of
        // the pixels changes.
        Bitmap bitmap2 = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, null);

        return bitmap2;
    }


    /**
     * Shared by every share call in onClick; its toasts are shown on mActivity.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ShanToastUtil.TextToast(mActivity, "分享成功");
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // String.valueOf turns a null throwable message into the text "null" for the log line.
            Log.e("分享", String.valueOf(throwable.getMessage()), throwable);
            ShanToastUtil.TextToast(mActivity, "分享出错");
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ShanToastUtil.TextToast(mActivity, "分享取消");
            dismiss();
        }
    };
}
