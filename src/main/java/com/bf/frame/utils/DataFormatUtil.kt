/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters, rethrowing lookup failures as RuntimeException.
 */
package com.bf.frame.utils

import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DataFormatUtil {
    /**
     * MD5加密
     */
    fun md5(string: String): String {
        val bytes: ByteArray
        try {
            val instance = MessageDigest.getInstance("MD5")
            bytes = instance.digest(string.toByteArray(charset("UTF-8")))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Huh, MD5 should be supported?", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("Huh, UTF-8 should be supported?", e)
        }
        val hex = StringBuilder(bytes.size * 2)

        for (byte in bytes) {
            // Masking with 0xFF gives 0..255, and values below 0x10 get a leading zero so each
            // byte takes two characters: 0x0A gives "0a" and -1 gives "ff".
            if (byte.toInt() and 0xFF < 0x10) hex.append("0")
            hex.append(Integer.toHexString(byte.toInt() and 0xFF))
        }

        return hex.toString()
    }
}
