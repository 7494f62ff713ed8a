/*
 * Gives a presenter three network calls for a video list screen: a filtered video query sent as a
 * request body, and two label lists. Each method looks up a Retrofit service interface through the
 * shared repository manager and returns its Observable unchanged. No work happens here until the
 * caller subscribes.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.IndexService;
import com.bf.shanmi.mvp.model.api.service.UserService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class NewFlashPatRepository implements IModel {

    private IRepositoryManager mManager;

    public NewFlashPatRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 视频列表接口
     */
    public Observable<BaseBean<IndexVideoBean>> queryVideoList(@Body RequestBody body) {
        // The body is forwarded untouched, so the caller alone decides its content and encoding.
        return mManager.createRetrofitService(IndexService.class).queryVideoList(body);
    }

    /**
     * 所有标签
     */
    public Observable<BaseBean<List<PublishKindBean>>> getAllVideoKind() {
        return mManager.createRetrofitService(UserService.class).getAllVideoKind();
    }

    /**
     * 获取筛选标签
     */
    public Observable<BaseBean<List<PublishKindBean>>> getPublishVideoChildKind() {
        return mManager.createRetrofitService(UserService.class).getPublishVideoChildKind();
    }
}
