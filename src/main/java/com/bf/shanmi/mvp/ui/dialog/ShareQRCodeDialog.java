/*
 * Shows a QR code for a url along with a user's avatar and name, and can save part of the dialog
 * as a PNG. onCreate loads the avatar with Glide and picks a timestamped file path. A background
 * thread then writes a 500x500 QR image to that file and, on success, posts message 1 to handler.
 * The handler decodes the file on the handler's thread into img_qr. filePath is the state shared
 * by the thread and the handler, and it is set before the thread starts.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.qrcode.QRCodeUtil;
import com.bf.shanmi.view.CircleImageView;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ShareQRCodeDialog extends Dialog implements View.OnClickListener {
    private ImageView img_qr;
    private Context mContext;
    private String url;
    private String head;
    private String userName;
    private CircleImageView head_circle_img;
    private TextView name_tv;
    private RelativeLayout all_rl;
    private LinearLayout dismis_ll;
    private ImageView download_img;

    /**
     * Only stores the inputs; views and the QR image are built in onCreate.
     */
    public ShareQRCodeDialog(@NonNull Context context, String url, String head, String userName) {
        super(context, R.style.LOGINT_Transparent);
        this.mContext = context;
        this.url = url;
        this.head = head;
        this.userName = userName;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_qr_code);
        initView();
        initListener();
        Glide.with(mContext).load(head).into(head_circle_img);
        name_tv.setText(userName);

        // getFileRoot prefers the app's external files directory and falls back to internal
        // storage. The timestamp gives each onCreate its own name, such as root/qr_b_millis.jpg.
        filePath = getFileRoot(mContext) + File.separator
                + "qr_b_" + System.currentTimeMillis() + ".jpg";

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. A false return posts nothing, so img_qr simply stays
                // empty.
                if (QRCodeUtil.createQRImage(url, 500, 500, null, filePath)) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        }).start();

    }

    private void initView() {
        img_qr = findViewById(R.id.img_qr);
        head_circle_img = findViewById(R.id.head_circle_img);
        name_tv = findViewById(R.id.name_tv);
        all_rl = findViewById(R.id.all_rl);
        dismis_ll = findViewById(R.id.dismis_ll);
        download_img = findViewById(R.id.download_img);
    }

    private void initListener() {
        all_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dismis_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        download_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
            }
        });
    }

    /**
     * Left empty because each view gets its own anonymous listener in initListener.
     */
    @Override
    public void onClick(View view) {
    }

    private String filePath;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, so
     * handleMessage runs there and can touch img_qr.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Bitmap bm = BitmapFactory.decodeFile(filePath);
                img_qr.setImageBitmap(bm);
            }
        }
    };

    /**
     * 获取根目录
     * @param context
     * @return 路径
     */
    private String getFileRoot(Context context) {
        // 判断是否准备好，
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            // getExternalFilesDir can return null even when storage reports mounted, hence the
            // second check before falling back.
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 保存相册
     */
    private void saveImage(){

        // Captures dismis_ll's drawing cache as a bitmap and encodes it as PNG, where the quality
        // value 100 has no effect because PNG is lossless. It then writes the bytes to a
        // timestamped file in a qrcode folder at the external storage root.
        Bitmap bitmap = null;
        dismis_ll.buildDrawingCache();
        bitmap = dismis_ll.getDrawingCache();
        //加码：
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] buffer = baos.toByteArray();
        File file = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath()+"/qrcode");
        // mkdir creates only this last folder level.
        if (!file.exists()) {
            file.mkdir();
        }
        File file1 = new File(file, File.separator + "qr_" +System.currentTimeMillis()+".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file1);
            fos.write(buffer, 0, buffer.length);
            fos.flush();
            //保存图片后发送广播通知更新数据库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file1));
            mContext.sendBroadcast(intent);
            Toast.makeText(mContext, "保存相册成功~", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released whether or not the write succeeded.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }
}
