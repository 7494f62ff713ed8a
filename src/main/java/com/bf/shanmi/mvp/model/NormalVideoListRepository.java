/*
 * Provides the Observables behind the video lists on personal and merchant pages and the actions
 * taken on those videos. The actions are deleting, pinning and unpinning, unlocking, attaching red
 * packets and coupons, gift rankings, topic answer data and wallet sunshine totals. Each method
 * asks the injected IRepositoryManager for one of five Retrofit services (VideoService,
 * GiftService, AuthService, TalkService, MainService) and forwards its single argument unchanged.
 * Most list endpoints come in self and other pairs that return the same IndexVideoBean, so a
 * screen picks the endpoint by whose page it shows and reuses one result handler.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.AuthService;
import com.bf.shanmi.mvp.model.api.GiftService;
import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.api.TalkService;
import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.entity.AnswerUserListBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.HeatBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.RankGiftBean;
import com.bf.shanmi.mvp.model.entity.RequestHandsomeBean;
import com.bf.shanmi.mvp.model.entity.RequestTopBean;
import com.bf.shanmi.mvp.model.entity.RequestUnlockBean;
import com.bf.shanmi.mvp.model.entity.ResponseUnlockBean;
import com.bf.shanmi.mvp.model.entity.TalkAnswerDetailBean;
import com.bf.shanmi.mvp.model.entity.WalletSunshaneBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class NormalVideoListRepository implements IModel {

    /**
     * The only field. Every endpoint is resolved through it at call time.
     */
    private IRepositoryManager mManager;

    public NormalVideoListRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    /**
     * 删除闪拍视频
     *
     * @param id
     * @return
     */
    public Observable<BaseBean<Object>> deleteShanpai(String id) {
        // The video id goes as a plain String to VideoService.deleteShanpai. How it is placed in
        // the request is decided by that service interface, not here.
        return mManager.createRetrofitService(VideoService.class).deleteShanpai(id);
    }

    /**
     * @param requestBody 排行榜
     * @return
     */
    public Observable<BaseBean<PageBean<List<RankGiftBean>>>> giftRanking(RequestBody requestBody) {
        return mManager.createRetrofitService(GiftService.class).giftRanking(requestBody);
    }

    /**
     * 我的闪拍页面视频
     *
     * @param requestBody
     * @return
     */
    public Observable<BaseBean<IndexVideoBean>> spVideo(RequestBody requestBody) {
        // spVideo, otherspVideo, selfSecretVideo, otherSecretVideo, skillSpVideo and
        // skillOtherspVideo all take a RequestBody built by the caller and return IndexVideoBean.
        // The body passes through untouched, so choosing the method that matches the page owner is
        // the caller's job.
        return mManager.createRetrofitService(VideoService.class).spVideo(requestBody);
    }

    /**
     * 我的私密页面视频
     *
     * @param requestBody
     * @return
     */
    public Observable<BaseBean<IndexVideoBean>> selfSecretVideo(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoService.class).selfSecretVideo(requestBody);
    }

    /**
     * 他人私密页面视频
     *
     * @param requestBody
     * @return
     */
    public Observable<BaseBean<IndexVideoBean>> otherSecretVideo(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoService.class).otherSecretVideo(requestBody);
    }

    /**
     * 别人闪拍页面视频
     *
     * @param requestBody
     * @return
     */
    public Observable<BaseBean<IndexVideoBean>> otherspVideo(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoService.class).otherspVideo(requestBody);
    }

    /**
     * 我的技能页面
     *
     * @param requestBody
     * @return
     */
    public Observable<BaseBean<IndexVideoBean>> skillSpVideo(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoService.class).skillSpVideo(requestBody);
    }

    /**
     * 别人技能页面
     *
     * @param requestBody
     * @return
     */
    public Observable<BaseBean<IndexVideoBean>> skillOtherspVideo(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoService.class).skillOtherspVideo(requestBody);
    }

    /**
     * 请求自己热度数据
     *
     * @param requestBody
     * @return
     */
    public Observable<BaseBean<IndexVideoBean>> selfHandsomeVideo(RequestHandsomeBean requestBody) {
        // The heat lists differ from the other lists by taking a typed RequestHandsomeBean instead
        // of a RequestBody, so the payload shape is fixed by that bean.
        return mManager.createRetrofitService(VideoService.class).selfHandsomeVideo(requestBody);
    }

    /**
     * 请求他人热度数据
     *
     * @param requestBody
     * @return
     */
    public Observable<BaseBean<IndexVideoBean>> otherHandsomeVideo(RequestHandsomeBean requestBody) {
        return mManager.createRetrofitService(VideoService.class).otherHandsomeVideo(requestBody);
    }

    /**
     * 解锁
     *
     * @param reqData
     * @return
     */
    public Observable<BaseBean<ResponseUnlockBean>> getUnlockedNum(RequestUnlockBean reqData) {
        // Unlocking goes through AuthService rather than VideoService and answers with a
        // ResponseUnlockBean.
        return mManager.createRetrofitService(AuthService.class).getUnlockedNum(reqData);
    }

    /**
     * 添加置顶
     *
     * @param requestHomeBean
     * @return
     */
    public Observable<BaseBean<Object>> addVideoStick(RequestTopBean requestHomeBean) {
        // addVideoStick and deleteVideoStick accept the same RequestTopBean, so one bean instance
        // can be sent to either. Both reply with an untyped BaseBean<Object>.
        return mManager.createRetrofitService(AuthService.class).addVideoStick(requestHomeBean);
    }

    /**
     * 移除置顶
     *
     * @param requestHomeBean
     * @return
     */
    public Observable<BaseBean<Object>> deleteVideoStick(RequestTopBean requestHomeBean) {
        return mManager.createRetrofitService(AuthService.class).deleteVideoStick(requestHomeBean);
    }

    /**
     * 自己的发布页面
     *
     * @param object
     * @return
     */
    public Observable<BaseBean<IndexVideoBean>> selfDynamicList(RequestBody object) {
        // selfDynamicList and otherDynamicList also return IndexVideoBean, so the publish pages
        // share the result type of the video lists above.
        return mManager.createRetrofitService(VideoService.class).selfDynamicList(object);
    }

    /**
     * 别人的发布页面
     *
     * @param object
     * @return
     */
    public Observable<BaseBean<IndexVideoBean>> otherDynamicList(RequestBody object) {
        return mManager.createRetrofitService(VideoService.class).otherDynamicList(object);
    }

    /**
     * 请求话题回答数量
     *
     * @param topicId
     * @return
     */
    public Observable<BaseBean<TalkAnswerDetailBean>> getTopicAnswerNum(String topicId) {
        // The topic id is a plain String and the answer count comes from TalkService.
        // getTopicAnswerUserList pages the answering users through a RequestBody instead.
        return mManager.createRetrofitService(TalkService.class).getTopicAnswerNum(topicId);
    }

    /**
     * 请求回答的用户列表
     *
     * @param requestBody
     * @return
     */
    public Observable<BaseBean<PageBean<List<AnswerUserListBean>>>> getTopicAnswerUserList(RequestBody requestBody) {
        return mManager.createRetrofitService(TalkService.class).getTopicAnswerUserList(requestBody);
    }

    /**
     * 获取钱包阳光数据
     *
     * @return
     */
    public Observable<BaseBean<WalletSunshaneBean>> getWalletSunshaneData() {
        return mManager.createRetrofitService(MainService.class).getWalletSunshaneData();
    }

    /**
     * 给视频添加红包 对应金额
     *
     * @param requestBody
     * @return
     */
    public Observable<BaseBean<Object>> addRedPacketToVideo(RequestBody requestBody) {
        // Red packets and coupons both go to VideoService with a RequestBody built by the caller.
        // The coupon call returns BaseBean<Integer> rather than the untyped Object reply.
        return mManager.createRetrofitService(VideoService.class).addRedPacketToVideo(requestBody);
    }

    /**
     * 红包优惠券
     *
     * @param body
     * @return
     */
    public Observable<BaseBean<Integer>> couponRedPacketToVideo(RequestBody body) {
        return mManager.createRetrofitService(VideoService.class).couponRedPacketToVideo(body);
    }

    /**
     * 其他  分享 关注  点赞 评论 热度信息
     *
     * @return
     */
    public Observable<BaseBean<HeatBean>> getHeatBean() {
        // Takes no argument, so the heat information is not tied to any video id passed from here.
        return mManager.createRetrofitService(VideoService.class).getHeatBean();
    }

    /**
     * 商家详情视频列表
     *
     * @param requestBody
     * @return
     */
    public Observable<BaseBean<IndexVideoBean>> getMerchantVideoList(RequestBody requestBody) {
        // Merchant lists reuse IndexVideoBean, like the personal page lists.
        return mManager.createRetrofitService(VideoService.class).getMerchantVideoList(requestBody);
    }

    @Override
    public void onDestroy() {

    }
}
