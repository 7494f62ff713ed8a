/*
 * Supports editing a personal profile: loading user info, industry configuration and personal
 * data, saving that data, uploading images, and a video flow for image verification. The video
 * flow spans three services. An upload token comes from VideoCommentService (getVideoToken or
 * videoGetToken), the video info goes to AuthService.addEditionVideo as a Base64 string, and
 * userAddVCR and getAliVideoInfo go through HttpServer. The repository only forwards calls; its
 * caller decides how these steps are chained.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.AuthService;
import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.VideoCommentService;
import com.bf.shanmi.mvp.model.entity.AliVideoRecommendVOBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.NewPersonalInfoEntity;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.model.entity.UploadVideoAuthBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class NewPersonalInfoRepository implements IModel {
    private IRepositoryManager mManager;

    public NewPersonalInfoRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    //获取用户信息
    public Observable<BaseBean<NewPersonalInfoEntity>> getInFormation(Long body) {
        // The user id is a Long here, unlike the String and RequestBody forms used by other calls.
        return mManager.createRetrofitService(HttpServer.class).getInFormation(body);
    }

    //获取配置
    public Observable<BaseBean<IndustryBean>> getIndustry() {
        // No arguments are sent; the payload is an IndustryBean.
        return mManager.createRetrofitService(HttpServer.class).getIndustry();
    }

    //获取用户个人
    public Observable<BaseBean<NewPersonalDataEntity>> getUserPersonal(RequestBody userId) {
        // Sends a RequestBody and gets back the NewPersonalDataEntity that userAddFormation later
        // sends.
        return mManager.createRetrofitService(HttpServer.class).getUserPersonal(userId);
    }

    /**
     * 个人信息上传
     */
    public Observable<BaseBean<Object>> userAddFormation(NewPersonalDataEntity body) {
        // Counterpart to getUserPersonal: it sends a NewPersonalDataEntity object instead of a
        // RequestBody.
        return mManager.createRetrofitService(HttpServer.class).userAddFormation(body);
    }

    //上传图片
    public Observable<BaseBean<UploadBean>> uploadNew(RequestBody body) {
        // Caller-built body forwarded to HttpServer; the result carries an UploadBean.
        return mManager.createRetrofitService(HttpServer.class).uploadNew(body);
    }


    //获取临时token
    public Observable<BaseBean<VideoTokenBean>> getVideoToken(RequestUploadVideoBean body) {
        // Takes a RequestUploadVideoBean and returns a VideoTokenBean.
        return mManager.createRetrofitService(VideoCommentService.class).getVideoToken(body);
    }

    //华为获取临时token
    public Observable<BaseBean<HuaUploadBean>> videoGetToken() {
        // Argument-free token call returning HuaUploadBean; getVideoToken above is the other token
        // route.
        return mManager.createRetrofitService(VideoCommentService.class).videoGetToken();
    }

    //添加形象认证视频
    public Observable<BaseBean<UploadVideoAuthBean>> addEditionVideo(String videoInfoBase64) {
        // The String arrives already Base64 encoded; no encoding happens here.
        return mManager.createRetrofitService(AuthService.class).addEditionVideo(videoInfoBase64);
    }

    //用户添加形象认证视频
    public Observable<BaseBean<Object>> userAddVCR(RequestBody body) {
        // HttpServer call with a RequestBody; the payload type is Object.
        return mManager.createRetrofitService(HttpServer.class).userAddVCR(body);
    }

    //获取播放地址
    public Observable<BaseBean<AliVideoRecommendVOBean>> getAliVideoInfo(String videoId) {
        // Same playback lookup as MyWorldRepository.getAliVideoInfo.
        return mManager.createRetrofitService(HttpServer.class).getAliVideoInfo(videoId);
    }

    @Override
    public void onDestroy() {

    }
}
