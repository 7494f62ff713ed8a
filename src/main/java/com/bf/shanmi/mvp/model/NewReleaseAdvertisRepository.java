/*
 * Backs publishing an advertisement video: fetching upload tokens, looking up a nickname, checking
 * and updating the ad verification status, and submitting the ad. Token and nickname calls use
 * VideoCommentService, the status calls use HttpServer and the submission uses VideoService, all
 * obtained from the injected manager. Each method returns its service Observable unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.VideoCommentService;
import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.entity.ADCheckScheduleEntity;
import com.bf.shanmi.mvp.model.entity.AdvertisNameBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class NewReleaseAdvertisRepository implements IModel {
    private IRepositoryManager mManager;

    public NewReleaseAdvertisRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    //广告发布
    public Observable<BaseBean<Object>> addAdvertisingVideoInfo(UserVcrBean body) {
        // Sends a typed UserVcrBean; the response payload is Object.
        return mManager.createRetrofitService(VideoService.class).addAdvertisingVideoInfo(body);
    }

    //华为获取临时token
    public Observable<BaseBean<HuaUploadBean>> videoGetToken() {
        // Same two token routes as NewPersonalInfoRepository: this argument-free one returns
        // HuaUploadBean, and getVideoToken returns VideoTokenBean.
        return mManager.createRetrofitService(VideoCommentService.class).videoGetToken();
    }

    //获取临时token
    public Observable<BaseBean<VideoTokenBean>> getVideoToken(RequestUploadVideoBean body) {
        return mManager.createRetrofitService(VideoCommentService.class).getVideoToken(body);
    }

    //根据用户id获取昵称
    public Observable<BaseBean<AdvertisNameBean>> getNickName(String token) {
        // The String parameter named token is forwarded unchanged to getNickName.
        return mManager.createRetrofitService(VideoCommentService.class).getNickName(token);
    }

    //查看广告形象认证状态
    public Observable<BaseBean<ADCheckScheduleEntity>> queryADCheckSchedule() {
        // No arguments are sent; the result is an ADCheckScheduleEntity.
        return mManager.createRetrofitService(HttpServer.class).queryADCheckSchedule();
    }

    //提交不成功，再更新该状态
    public Observable<BaseBean<Object>> checkUserInfo(ADCheckScheduleEntity body) {
        // Sends back an ADCheckScheduleEntity, the same type that queryADCheckSchedule returns.
        return mManager.createRetrofitService(HttpServer.class).checkUserInfo(body);
    }

    @Override
    public void onDestroy() {

    }
}
