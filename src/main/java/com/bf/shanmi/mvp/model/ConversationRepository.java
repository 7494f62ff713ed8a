/*
 * Model for a chat screen that draws on six service interfaces. It covers gift dialog data and
 * gift tickets, blacklist status in both directions, online status, a user's personal data, group
 * members and group info, and group membership. Each method creates its proxy on every call and
 * returns the Observable untouched, so the presenter decides when the requests run and in what
 * order.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.circle.api.CircleService;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.mvp.model.api.CommonService;
import com.bf.shanmi.mvp.model.api.GiftService;
import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.api.PayService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CheckGroupBean;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.GiftChatInfoBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.OnlineStatusBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class ConversationRepository implements IModel {
    private IRepositoryManager mManager;

    public ConversationRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    /**
     * 礼物对话框
     */
    public Observable<BaseBean<GiftChatInfoBean>> giftChatInfo(@Body RequestBody rawBody) {
        return mManager.createRetrofitService(PayService.class).giftChatInfo(rawBody);
    }

    /**
     * The raw string goes to GiftService.getGiftTicket as is, and the reply is a list of
     * CouponBean.
     */
    public Observable<BaseBean<List<CouponBean>>> getGiftTicket(String raw) {

        /**
         * 礼物兑换券
         */
        return mManager.createRetrofitService(GiftService.class).getGiftTicket(raw);
    }

    /**
     * 判断是不是在黑名单中
     */
    public Observable<BaseBean<String>> checkMeIsBlack(String id) {
        // checkMeIsBlack and checkIsBlack take the same kind of id and both return
        // BaseBean<String>, so the caller has to read the string payload to get the answer.
        return mManager.createRetrofitService(CommonService.class).checkMeIsBlack(id);
    }

    /**
     * 判断是否把别人拉入黑名单中
     */
    public Observable<BaseBean<String>> checkIsBlack(String id) {
        return mManager.createRetrofitService(CommonService.class).checkIsBlack(id);
    }

    /**
     * 根据id查询用户在线状态
     */
    public Observable<BaseBean<OnlineStatusBean>> queryOnLineStatus(@Body RequestBody body) {
        return mManager.createRetrofitService(CommonService.class).queryOnLineStatus(body);
    }

    public Observable<BaseBean<NewPersonalDataEntity>> getUserPersonal(RequestBody strInfo) {

        return mManager.createRetrofitService(HttpServer.class).getUserPersonal(strInfo);
    }

    /**
     * The group id is passed as a string; the members come back as PersonPageBean, the same type
     * used by the followed-user list.
     */
    public Observable<BaseBean<List<PersonPageBean>>> queryAllGroupUserList(String group) {

        return mManager.createRetrofitService(CircleService.class).queryAllGroupUserList(group);
    }


    public Observable<BaseBean<GroupExplainBean>> queryGroupInfoById(String id) {

        return mManager.createRetrofitService(CircleService.class).queryGroupInfoById(id);
    }

    /**
     *  判断是否还在群里
     */
    public Observable<CheckGroupBean> checkGroupUser(String groupId, String userId) {

        // Unlike every other method here, this one returns a CheckGroupBean that is not wrapped in
        // BaseBean.
        return mManager.createRetrofitService(MainService.class).checkGroupUser(groupId,userId);
    }
}
