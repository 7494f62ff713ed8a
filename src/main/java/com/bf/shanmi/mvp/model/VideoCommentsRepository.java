/*
 * Posts video comments and reads the user's coin balance and coupons, all through CommentService.
 * The two reads match the ones in UserVideoDetailsRepository, and results come back as raw
 * Observables.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.CommentService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.UserGiftCertificateBean;
import com.bf.shanmi.mvp.model.entity.UserSunNumberBean;
import com.bf.shanmi.mvp.model.entity.VideoCommtsBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class VideoCommentsRepository implements IModel {

    private IRepositoryManager mManager;

    public VideoCommentsRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    /** 视频评论 */

    public Observable<BaseJson<VideoCommtsBean>> comment(String videoId, String content,String parentId,String repllyId){

        // All four strings, including parentId and repllyId, are forwarded unchanged, with no null
        // or empty handling here.
        return mManager.createRetrofitService(CommentService.class).comment(videoId,content,parentId,repllyId);
    }
    /** 获取用户善币 */
    public Observable<BaseJson<UserSunNumberBean>>  userYgz(){

        // Sends a fixed empty string as the only argument, so the request does not depend on any
        // comment or video.
        return mManager.createRetrofitService(CommentService.class).userYgz("");
    }

    /** 获取用户优惠劵*/

    public Observable<BaseJson<UserGiftCertificateBean>> userGiftCoupons(String videoId){
        // Unlike the balance call, this one is scoped by the caller's video id.
        return mManager.createRetrofitService(CommentService.class).userGiftCoupons(videoId);
    }

    @Override
    public void onDestroy() {

    }
}
