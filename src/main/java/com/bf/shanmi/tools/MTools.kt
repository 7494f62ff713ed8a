/*
 * Maps the payType text of Constants.user to a gift-pay code, checking 300 before 123, and returns
 * 0 when there is no user or no match.
 */
package com.bf.shanmi.tools

import com.bf.shanmi.Constants

object MTools{
    fun checkGiftPay():Int{
        if(Constants.user == null)return 0
        if(Constants.user?.payType?.contains("300") == true)return 300
        if(Constants.user?.payType?.contains("123") == true)return 123
        return 0

    }
}
