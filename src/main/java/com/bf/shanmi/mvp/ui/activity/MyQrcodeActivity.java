/*
 * Builds an invitation URL that carries the logged-in user's phone number as its invitationCode
 * parameter, renders it as an 800 by 800 QR image file on a background thread, and shows that file
 * in ivQrcode. The file goes under the app's external files directory, or the internal one when
 * that is unavailable.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.app.utils.qrcode.QRCodeUtil;
import com.bf.shanmi.mvp.presenter.MyQrcodePresenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class MyQrcodeActivity extends BaseActivity<MyQrcodePresenter> implements IView {


    /**
     * Shows the decoded QR bitmap; Butter Knife also routes its clicks to onViewClicked.
     */
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_qrcode_tip)
    TextView tvQrcodeTip;
    @BindView(R.id.back_img)
    ImageView back_img;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_qrcode;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String share_url = "https://www.invite-app.example/signup/?invitationCode=" + LoginUserInfoUtil.getLoginUserInfoBean().getPhone();

        // The timestamp gives each visit its own file name, so earlier images are not overwritten.
        final String filePath = getFileRoot(MyQrcodeActivity.this) + File.separator
                + "qr_" + System.currentTimeMillis() + ".jpg";

        // 在子线程生成二维码图片文件，成功后回到主线程显示
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file is written off the main thread; only when createQRImage returns true is
                // it decoded and set on the view, on the UI thread, because views may only be
                // changed there; on false the view stays empty.
                boolean bool = QRCodeUtil.createQRImage(share_url, 800, 800, null, filePath);
                if (bool) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                            ivQrcode.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Uses the app-specific external directory when external storage is mounted and that directory
     * is not null, and the internal files directory otherwise.
     */
    private String getFileRoot(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Rejects a null message before showing it in a snackbar.
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
        }
    }

    @OnClick({R.id.iv_qrcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    private void saveImage() {

        //得到图片的二进制流
        ivQrcode.buildDrawingCache();//设置ImageView里面的内容可以被读取
        Bitmap bitmap = ivQrcode.getDrawingCache();//从控空间里面读取二维码

        //得到图片的二进制数据
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] datas = stream.toByteArray();

        //1,得到SD卡的跟目录  Environment
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();

        //2，检测有没有qrcode文件夹
        File dir = new File(root + "/qrcode");
        if (!dir.exists()) {
            dir.mkdir();
        }

        //3，拼接一个文件的路径String
        File file = new File(dir, File.separator + "qr_" + System.currentTimeMillis() + ".png");

        //4,把二进制数据写成文件

        FileOutputStream out;
        try {

            //6,输出流--文件
            out = new FileOutputStream(file);

            //7，写,把字节数写到文件了
            out.write(datas, 0, datas.length);
            out.flush();
            out.close();

            //8，更新图库   sdcard----image文件----相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);//广播

            Toast.makeText(this, "保存相册成功~", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
