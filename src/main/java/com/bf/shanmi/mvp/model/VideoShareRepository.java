/*
 * Groups per-video actions: sharing, fetching a secret URL, collecting and uncollecting, pinning,
 * changing release status, checking download permission and deleting. Every action except deletion
 * goes through ShareService; deletion uses VideoService. Each returns the Retrofit observable
 * directly.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.ShareService;
import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SeckretBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class VideoShareRepository implements IModel {
    private IRepositoryManager mManager;

    public VideoShareRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    public Observable<BaseBean<Object>> shareVideo(String shareId) {
        return mManager.createRetrofitService(ShareService.class).shareVideo(shareId);
    }

    public Observable<BaseBean<SeckretBean>> getSeckretUrl(RequestBody requestBody) {
        return mManager.createRetrofitService(ShareService.class).getSeckretUrl(requestBody);
    }

    public Observable<BaseBean<Object>> collect(RequestBody requestBody) {
        return mManager.createRetrofitService(ShareService.class).collect(requestBody);
    }

    public Observable<BaseBean<Object>> updateVideoTop(RequestBody requestBody) {
        return mManager.createRetrofitService(ShareService.class).updateVideoTop(requestBody);
    }

    public Observable<BaseBean<Object>> updateReleaseStatus(RequestBody requestBody) {
        return mManager.createRetrofitService(ShareService.class).updateReleaseStatus(requestBody);
    }

    public Observable<BaseBean<Object>> unCollect(String id) {
        return mManager.createRetrofitService(ShareService.class).unCollect(id);
    }

    /**
     * The method name and the service method name differ (getAllowDowloadState versus
     * getDownloadState); the state comes back as a raw String inside BaseBean for the caller to
     * interpret.
     */
    public Observable<BaseBean<String>> getAllowDowloadState(String videoId) {
        return mManager.createRetrofitService(ShareService.class).getDownloadState(videoId);
    }

    /**
     * Delegates to VideoService.deleteShanpai, the same call WorksListRepository.deleteShanpai
     * makes, passing the video id as a plain string.
     */
    public Observable<BaseBean<Object>> deleteVideo(String id) {
        return mManager.createRetrofitService(VideoService.class).deleteShanpai(id);
    }

    @Override
    public void onDestroy() {

    }
}
