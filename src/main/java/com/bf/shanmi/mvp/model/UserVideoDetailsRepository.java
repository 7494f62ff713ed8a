/*
 * Collects the network calls for a video detail screen: follow and like, paging a user's works,
 * unlocking a video, and reading the user's coin balance and coupons. Follow, like, paging and
 * unlock go through MainService; the balance and coupon reads go through CommentService. No state
 * is kept between calls, so each Observable can be subscribed independently.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.CommentService;
import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.UnlockVideoBean;
import com.bf.shanmi.mvp.model.entity.UserGiftCertificateBean;
import com.bf.shanmi.mvp.model.entity.UserSunNumberBean;
import com.bf.shanmi.mvp.model.entity.VideoItem;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class UserVideoDetailsRepository implements IModel {

    private IRepositoryManager mManager;

    public UserVideoDetailsRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    /**
     * 关注TA
     * @param userId 用户id
     */
    public Observable<BaseJson<ResultBoolean>> attention(String userId) {
        return mManager.createRetrofitService(MainService.class).attention(userId);
    }

    /**
     * 作品点赞
     * @param videoId 作品id
     */

    public Observable<BaseJson<ResultBoolean>> praise(String videoId) {
        return mManager.createRetrofitService(MainService.class).praise(videoId);
    }


    /**
     * 获取用户作品
     * @param userId 需查Id
     * @param page 页码
     * @param pageSize 每页记录数
     */

    public Observable<BaseJson<List<VideoItem>>> indexInfoVideo(String userId, String type, String sumType, String page, String pageSize) {

        // Same five-argument call as UserHomePageRepository.indexInfoVideo; all paging values are
        // caller-supplied strings.
        return mManager.createRetrofitService(MainService.class).indexInfoVideo(userId, type, sumType, page, pageSize);
    }


    /**
     * 作品解锁
     */
    public Observable<BaseJson<UnlockVideoBean>> unlockVideo(String otherVideoId, String userId) {

        // Takes both the other video's id and the user id from the caller; nothing is read from
        // stored state here.
        return mManager.createRetrofitService(MainService.class).unlockVideo(otherVideoId, userId);
    }

    /** 获取用户善币 */
    public Observable<BaseJson<UserSunNumberBean>>  userYgz(){

        // The only argument is a fixed empty string, so the balance request carries no caller
        // input.
        return mManager.createRetrofitService(CommentService.class).userYgz("");
    }

    /** 获取用户优惠劵*/

    public Observable<BaseJson<UserGiftCertificateBean>> userGiftCoupons(String videoId){
        // Coupons are requested per video id, unlike the balance call above.
        return mManager.createRetrofitService(CommentService.class).userGiftCoupons(videoId);
    }

    @Override
    public void onDestroy() {

    }
}
