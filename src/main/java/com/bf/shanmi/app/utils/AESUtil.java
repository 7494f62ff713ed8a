/*
 * Encrypts text with AES and wraps the ciphertext as Base64, which can also be URL-encoded, and
 * reverses the chain for decryption. encryptResult goes from UTF-8 bytes through aesEncryptToBytes
 * and base64Encode to URLEncoder. decryptResult goes back through URLDecoder, aesDecrypt,
 * base64Decode and aesDecryptByBytes. The outer String methods swallow exceptions and report
 * failure as null or an empty string, so callers must check for both.
 */
package com.bf.shanmi.app.utils;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

public class AESUtil {
    private final static String INSTANCE_NAME = "AES"; // 密钥生成算法
    private final static Integer DIGIT = 128; // 密钥长度
    private final static String KEY = "YOUR_AES_KEY"; // 密钥
    private final static String ALGORITHMSTR = "AES/ECB/PKCS5Padding"; // ECB模式 是最简单最基本的算法，缺点是数据重放

    /**
     * The DEFAULT flag inserts a line break every 76 output characters and ends with a newline,
     * and URL encoding later escapes these too.
     */
    public static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static byte[] base64Decode(String bytes) throws Exception {
        if (TextUtils.isEmpty(bytes)) {
            return null;
        }
        return Base64.decode(bytes, Base64.DEFAULT);
    }

    public static byte[] aesEncryptToBytes(String content, String encryptKey) throws Exception {
        KeyGenerator keygen = KeyGenerator.getInstance(INSTANCE_NAME);
        keygen.init(DIGIT);
        // The key is the raw bytes of the string, so it must be 16, 24 or 32 bytes long or init
        // throws InvalidKeyException.
        Key aeskey = new SecretKeySpec(encryptKey.getBytes(), INSTANCE_NAME);// 转换为AES专用密钥
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);// 创建密码器
        cipher.init(Cipher.ENCRYPT_MODE, aeskey);// 初始化为加密模式的密码器
        // PKCS5 padding rounds up to the next 16-byte block: a 5-byte input gives 16 bytes of
        // ciphertext, and a 16-byte input gives 32.
        return cipher.doFinal(content.getBytes("utf-8"));// 加密
    }

    public static String aesEncrypt(String content, String encryptKey) throws Exception {
        return base64Encode(aesEncryptToBytes(content, encryptKey));
    }

    public static String aesDecryptByBytes(byte[] encryptBytes, String decryptKey) throws Exception {
        KeyGenerator keygen = KeyGenerator.getInstance(INSTANCE_NAME);
        keygen.init(DIGIT);
        Key aeskey = new SecretKeySpec(decryptKey.getBytes(), INSTANCE_NAME);
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        cipher.init(Cipher.DECRYPT_MODE, aeskey);
        byte[] decryptBytes = cipher.doFinal(encryptBytes);
        return new String(decryptBytes);
    }

    /**
     * Empty input gives an empty string, while bad Base64, a wrong key or broken padding all give
     * null.
     */
    public static String aesDecrypt(String encryptStr, String decryptKey) {
        try {
            if (TextUtils.isEmpty(encryptStr)) {
                return "";
            }
            return aesDecryptByBytes(base64Decode(encryptStr), decryptKey);
        } catch (Exception e) {
        }
        return null;
    }

    public static String encryptResult(String content, String key) {
        try {
            if (TextUtils.isEmpty(content)) {
                return "";
            }
            String result = AESUtil.aesEncrypt(content, key);
            result = URLEncoder.encode(result, "UTF-8");
            return result;
        } catch (Exception e1) {
        }
        return null;
    }

    public static String decryptResult(String content, String key) {
        try {
            if (TextUtils.isEmpty(content)) {
                return "";
            }
            // URLDecoder turns '+' into a space, so spaces are mapped back to '+' for Base64 text
            // whose '+' arrived unescaped.
            content = URLDecoder.decode(content, "UTF-8").replaceAll(" ", "+");// 兼容特殊字符
            // A decryption failure here comes back as null rather than the empty string that the
            // catch below returns.
            String result = AESUtil.aesDecrypt(content, key);
            return result;
        } catch (Exception e1) {
        }
        return "";
    }

}
