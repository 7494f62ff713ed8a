/*
 * Format checks for phone numbers, verification codes and passwords, plus a lookup of the first
 * non-loopback IPv4 address.
 */
package com.bf.frame.utils

import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.regex.Pattern

object Utils {
    /**
     * 手机号：1开头的11位数字
     */
    fun isMobileNO(mobiles: String): Boolean {
        // The second digit must be 3–9, followed by nine more digits. For example, 19900000000
        // passes and 12000000000 fails.
        return Pattern.matches("^1[3-9]\\d{9}$", mobiles)
    }

    /**
     * 验证码：4到6位数字
     */
    fun isCodeNO(code: String): Boolean {
        return Pattern.matches("^\\d{4,6}$", code)
    }

    /**
     * 密码：6到20位
     */
    fun isPasswordNO(passwd: String): Boolean {
        // Only the length is checked, so any characters are accepted and 123456 passes.
        return passwd.length in 6..20
    }

    /**
     * 本机IPv4地址（非回环），取不到时返回127.0.0.1
     */
    fun getHostIp(): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return "127.0.0.1"
            // Interfaces and addresses are scanned in the order the system returns them, and the
            // first match wins. A SocketException falls back to the loopback string.
            for (networkInterface in interfaces) {
                for (address in networkInterface.inetAddresses) {
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address.hostAddress
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return "127.0.0.1"
    }
}
