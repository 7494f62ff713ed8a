/*
 * Encodes a string as a QR code bitmap, optionally overlays a scaled logo in its center, and saves
 * the result as a JPEG file. createQRImage draws the black-and-white matrix into pixels and passes
 * the bitmap to addLogo when a logo is given. It returns true only when the file was written;
 * empty content, encoding or IO errors, and a failed logo step all give false.
 */
package com.bf.shanmi.app.utils.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {
    /*
     *
     * @param content
     *            字符串内容
     * @param width
     *            二维码宽度
     * @param height
     *            二维码高度
     * @param logobm
     *            中心Logo,可为空
     * @param savePath
     *            保存路径
     * @return
     */
    public static boolean createQRImage(String content,int width,
            int height,Bitmap  logobm,String savePath) {
        try {
            // 判断URL合法性
            if (content == null || "".equals(content)) {
                return false;
            }

            // 编码参数设置
            Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest error correction, which lets the code still scan while the
            // center logo covers part of it.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // 容错级别 这里选择最高H级别
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height,hst);
            // 开始画二维码
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row: with width 200, module (3, 2) goes to
                        // index 2 * 200 + 3 = 403.
                        pixels[y * width + x] = 0xff000000;//可以自动定义二维码颜色
                    }else{
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logobm!=null){//添加中心Logo
                bitmap=addLogo(bitmap,logobm);
            }
            if (bitmap != null) {
                try (FileOutputStream out = new FileOutputStream(savePath)) {
                    // Quality 100 keeps the edges sharp; try-with-resources closes the stream
                    // whether or not compress succeeds.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        return true;
                    }
                }
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    //生成logo
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBm) {
        if (qrBitmap == null) {
            return null;
        }
        if (logoBm == null) {
            return qrBitmap;
        }
        int qrBitmapW = qrBitmap.getWidth();
        int qrBitmapH = qrBitmap.getHeight();

        int logoBmW = logoBm.getWidth();
        int logoBmH = logoBm.getHeight();

        if (qrBitmapW == 0 || qrBitmapH == 0) {
            return null;
        }
        if (logoBmW == 0 || logoBmH == 0) {
            return qrBitmap;
        }
        //缩放比例
        float scaleSize= (qrBitmapW * 1.0f / 5) / logoBmW ;
        Bitmap bitmap = Bitmap.createBitmap(qrBitmapW, qrBitmapH,Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling about the center and then drawing the logo at its unscaled centered position
            // leaves the shrunken logo centered on the code.
            canvas.scale(scaleSize, scaleSize, qrBitmapW / 2, qrBitmapH / 2);
            canvas.drawBitmap(logoBm, (qrBitmapW - logoBmW) / 2, (qrBitmapH - logoBmH) / 2,null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // A null result here makes createQRImage skip the file and return false.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }
}
