/*
 * Collects the network calls a home screen needs: carousel data, shooting time, two app-update
 * checks, recommended friends, notification settings, video label lists and contact upload. Every
 * method fetches the matching Retrofit service from the shared repository manager and returns its
 * Observable without transforming it. Threading, error handling and subscription are left to the
 * caller. Some endpoints answer in BaseJson and others in BaseBean, so callers must unwrap the
 * matching type.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.FriendService;
import com.bf.shanmi.mvp.model.api.service.IndexService;
import com.bf.shanmi.mvp.model.api.service.LogInService;
import com.bf.shanmi.mvp.model.api.service.UserService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.FriendsBean;
import com.bf.shanmi.mvp.model.entity.IndexSlideBean;
import com.bf.shanmi.mvp.model.entity.NotifyInfoBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.ShootTimeBean;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class NewIndexRepository implements IModel {

    private IRepositoryManager mManager;

    public NewIndexRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取轮播图等
     */
    public Observable<BaseJson<IndexSlideBean>> personalCenter() {
        return mManager.createRetrofitService(IndexService.class).personalCenter();
    }

    /**
     * 拍摄时间
     */

    public Observable<BaseJson<ShootTimeBean>> videoTime() {
        // A constant argument is supplied here, so callers of videoTime have no parameter to set.
        return mManager.createRetrofitService(IndexService.class).videoTime("");
    }

    /**
     * 应用程序更新
     */
    public Observable<BaseJson<UpdataAppBean>> upDataApp(String versionCode,String channel) {
        // Both strings are passed to LogInService in the same order. Unlike upApp below, this
        // variant answers in BaseJson.
        return mManager.createRetrofitService(LogInService.class).upDataApp(versionCode,channel);
    }

    /**
     * 获取推荐logo
     */
    public Observable<BaseBean<FriendsBean>> getFriends(RequestBody requestBody) {
        return mManager.createRetrofitService(LogInService.class).getFriends(requestBody);
    }


    /**
     * 获取通知栏配置信息
     */
    public Observable<BaseBean<NotifyInfoBean>> getNotifyInfo() {
        return mManager.createRetrofitService(LogInService.class).getNotifyInfo();
    }

    /**
     * app更新
     */
    public Observable<BaseBean<UpdataAppBean>> upApp(String type) {
        // Takes a single type string and answers in BaseBean, unlike upDataApp, which sends a
        // version and a channel.
        return mManager.createRetrofitService(LogInService.class).upApp(type);
    }

    /**
     * 视频标签
     */
    public Observable<BaseBean<List<PublishKindBean>>> getAllVideoKind() {
        return mManager.createRetrofitService(UserService.class).getAllVideoKind();
    }

    /**
     * 手机上传的子列表
     */
    public Observable<BaseBean<List<PublishKindBean>>> getPublishVideoChildKind() {
        return mManager.createRetrofitService(UserService.class).getPublishVideoChildKind();
    }


    /**
     * 添加通讯录
     */

    public Observable<BaseBean<Object>> addContactList(RequestBody body) {
        return mManager.createRetrofitService(FriendService.class).addContactList(body);
    }
}
