/*
 * This object holds app-wide mutable values and the current user. A read returns the stored user
 * from SharePreferencesTool whenever the in-memory field is null.
 */
package com.bf.shanmi

import com.bf.shanmi.entity.User
import com.bf.shanmi.tools.SharePreferencesTool

object Constants {
    const val TXVodAppId=0
    const val WX_APPID="YOUR_WX_APPID"
    var user: User?=null
    /**
     * The fallback result is never written back to field, so each read while it is null calls
     * SharePreferencesTool.getUser() again. JvmName renames the JVM getter so that it does not
     * clash with the getUser() function below.
     */
    @JvmName("user") get() {
        return if (field==null){
            SharePreferencesTool.getUser()
        }else{
            field
        }
    }

    fun getUser(): User? = user

    var payType:Int=0

    /**
     * 发布视频类型
     */
    var releaseVideoType = 0
}
