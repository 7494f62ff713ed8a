/*
 * Sends profile edits for the signed-in user and reports the results to the edit view. Each method
 * builds its request, wraps the response in an HttpRxObserver whose onSuccess calls back into
 * iview, and subscribes through HttpRxObservable with the activity and ActivityEvent.PAUSE. Every
 * request reads the user id from the shared Constants.user, and upUserData replaces that shared
 * user with the server's copy and persists it, so other code reading Constants.user or the stored
 * preference sees the edit only after a successful reply.
 */
package com.bf.shanmi.mvp.presenter

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.file.HttpParameterBuilder
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.frame.utils.DataVerification
import com.bf.shanmi.entity.TradeType
import com.bf.shanmi.entity.User
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.user.EditUserActivity
import com.bf.shanmi.mvp.iview.IEditUserView
import com.bf.shanmi.tools.SharePreferencesTool
import com.trello.rxlifecycle2.android.ActivityEvent
import java.io.File

class UserEditPresenter(val iview: IEditUserView, activity: EditUserActivity) : BasePresenter<IEditUserView, EditUserActivity>(iview, activity){

    /**
     * 更新头像
     */
    fun updateHead(compressPath: String?){
        // java.io.File throws NullPointerException for a null path, so a null compressPath fails
        // here before any request is made; a null Constants.user makes the userId parameter the
        // literal string "null", because Kotlin's toString on a null value returns "null".
        val map = HttpParameterBuilder.newBuilder()
            .addParameter("files", File(compressPath))
            .addParameter("userId", com.bf.shanmi.Constants.user?.userId.toString())
            .bulider()

        // The view is notified only when the response carries a url; a success reply without one
        // produces no callback at all.
        val o = object : HttpRxObserver<HttpResponse<String, String>>("updateHead", iview) {
            override fun onSuccess(response: HttpResponse<String, String>) {
                if (response.url != null)
                    iview.updateHeadSuccess(response.url)
            }
        }
        HttpRxObservable.getObservable(ApiUtils.uploadApi.updateHead(map), activity, ActivityEvent.PAUSE).subscribe(o)
    }

    /**
     * 更新用户资料
     */
    fun upUserData(headImg : String?, nickName: String , sex : String , ages : String , sign : String , phone : String, realname : String , alipayId : String){
        // Validation runs before the observer or request is built, so an empty nickName returns
        // without any network call and without touching Constants.user.
        if (!DataVerification.Builder(iview).checkEmpty(nickName, "用户名必填").verification) return

        val o = object : HttpRxObserver<HttpResponse<User, Any>>("upUserName", iview) {
            override fun onSuccess(response: HttpResponse<User, Any>) {
                // The shared user is replaced first and then saved, so the in-memory user and the
                // stored preference hold the same object before the view is told to continue.
                com.bf.shanmi.Constants.user = response.detail
                SharePreferencesTool.setUser(com.bf.shanmi.Constants.user)
                iview.showToast("修改成功")
                iview.upDataSuccess()
            }
        }

        // Both branches send the same fields through the same observer and differ only in the
        // phone parameter: an empty phone is left out of the request instead of being sent as an
        // empty value.
        if (phone.isEmpty()){
            val map = HttpParameterBuilder.newBuilder()
                .addParameter("nickName", nickName)
                .addParameter("headImg", headImg)
                .addParameter("userSex", sex)
                .addParameter("ages", ages)
                .addParameter("sign", sign)
                .addParameter("realname", realname)
                .addParameter("alipayId", alipayId)
                .addParameter("userId", com.bf.shanmi.Constants.user?.userId.toString())
                .bulider()
            HttpRxObservable.getObservable(ApiUtils.userApi.updateUser(map), activity, ActivityEvent.PAUSE).subscribe(o)
        }else{
            val map = HttpParameterBuilder.newBuilder()
                .addParameter("nickName", nickName)
                .addParameter("headImg", headImg)
                .addParameter("userSex", sex)
                .addParameter("ages", ages)
                .addParameter("sign", sign)
                .addParameter("realname", realname)
                .addParameter("alipayId", alipayId)
                .addParameter("userId", com.bf.shanmi.Constants.user?.userId.toString())
                .addParameter("phone", phone)
                .bulider()
            HttpRxObservable.getObservable(ApiUtils.userApi.updateUser(map), activity, ActivityEvent.PAUSE).subscribe(o)
        }

    }

    /**
     * 获取礼物交易类型
     */
    fun getGiftTradeType(){
        val o = object : HttpRxObserver<HttpResponse<TradeType, Any>>("getGiftTradeType", iview) {
            override fun onSuccess(response: HttpResponse<TradeType, Any>) {
                // When the reply has no detail or no giftTradeType, the view receives "-1" instead
                // of null, so it always gets a string.
                iview.getGiftTradeTypeSuccess(response.detail?.giftTradeType ?: "-1")
            }
        }
        // The user id is passed as is, so a null Constants.user sends a null id to
        // getGiftTradeType.
        HttpRxObservable.getObservable(ApiUtils.userApi.getGiftTradeType(com.bf.shanmi.Constants.user?.userId), activity, ActivityEvent.PAUSE).subscribe(o)
    }
}
