package com.bf.shanmi.app.utils;

import android.graphics.Bitmap;

/**
 * 生成二维码图片,由 qrcode 包中的 QRCodeUtil 完成
 */
public class QRCodeUtil {

    /**
     * @param logoBm   中心 Logo,可为空
     * @param filePath 保存路径
     * @return 图片写入 filePath 时返回 true
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        return com.bf.shanmi.app.utils.qrcode.QRCodeUtil.createQRImage(content, widthPix, heightPix, logoBm, filePath);
    }
}
