/*
 * Chains form-field checks through a Builder that shows a toast for the first failing check and
 * records the outcome in verification. It also converts sex labels to codes and back. Each check
 * returns the builder and does nothing once verification is false, so a chain shows at most one
 * toast, and the caller reads verification at the end.
 */
package com.bf.frame.utils

import com.bf.frame.base.IBaseView
import com.bf.shanmi.App

object DataVerification {
    /**
     * When iview is null, a failure still clears verification but shows nothing. The class is
     * open, so subclasses can add checks that follow the same flag pattern.
     */
    open class Builder(val iview: IBaseView? = null) {
        var verification = true
        fun phone(phone: String?): Builder {
            if (verification) {
                // Null and empty input get their own message; only a non-empty number reaches
                // Utils.isMobileNO.
                if (phone == null || phone.isEmpty()) {
                    iview?.showToast("手机号为空")
                    verification = false
                } else if (!Utils.isMobileNO(phone)) {
                    iview?.showToast("手机号格式错误")
                    verification = false
                }
            }
            return this
        }

        fun code(code: String?): Builder {
            if (verification) {
                if (code == null || code.isEmpty()) {
                    iview?.showToast("验证码为空")
                    verification = false
                } else if (!Utils.isCodeNO(code)) {
                    iview?.showToast("验证码格式错误")
                    verification = false
                }
            }
            return this
        }

        fun checkEmpty(content: String?, strRes: Int): Builder {
            if (verification) {
                if (content == null || content.isEmpty()) {
                    // The message comes from string resources through getString, which depends on
                    // App.appInstance.
                    iview?.showToast(getString(strRes))
                    verification = false
                }
            }
            return this
        }

        fun checkEmpty(content: String?, msg: String): Builder {
            if (verification) {
                if (content == null || content.isEmpty()) {
                    iview?.showToast(msg)
                    verification = false
                }
            }
            return this
        }

        fun checkNull(content: Any?, strRes: Int): Builder {
            if (verification) {
                if (content == null) {
                    iview?.showToast(getString(strRes))
                    verification = false
                }
            }
            return this
        }

        fun passwd(passwd: String?): Builder {
            if (verification) {
                // Only null is rejected here; an empty string goes on to Utils.isPasswordNO.
                if (passwd == null) {
                    iview?.showToast("密码必填")
                    verification = false
                } else if (!Utils.isPasswordNO(passwd)) {
                    iview?.showToast("密码必须在6-20之间")
                    verification = false
                }
            }
            return this
        }
    }

    fun getString(strRes: Int): String {
        return App.appInstance.resources.getString(strRes)
    }

    fun getSexType(sex: String): Int {
        // Matching is exact, so any other label, such as 保密 or "", gives 0, and
        // getSex(getSexType("保密")) returns 保密.
        return when(sex){
            "男" -> 1
            "女" -> 2
            else -> 0
        }
    }

    /**
     * The inverse of getSexType: 1 gives 男, 2 gives 女. Any other code gives 保密.
     */
    fun getSex(sex: Int): String {
        return when (sex) {
            1 -> "男"
            2 -> "女"
            else -> "保密"
        }
    }
}
