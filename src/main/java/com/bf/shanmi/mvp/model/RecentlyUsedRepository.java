/*
 * Serves the recently used music list plus collect, delete and recently-used actions, all through
 * MusicService. Two request styles sit side by side. The earlier methods send plain string ids and
 * come back wrapped in BaseJson. The bgm_ methods take a prebuilt okhttp RequestBody, or an id,
 * and come back wrapped in BaseBean, so callers must unwrap the matching envelope type.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MusicService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;
import com.bf.shanmi.mvp.model.entity.GetRecentlyMusicListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class RecentlyUsedRepository implements IModel {
    private IRepositoryManager mManager;

    public RecentlyUsedRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }


    /**
     * The caller supplies only the page number; the second argument is fixed at "20" and cannot be
     * set from outside.
     */
    public Observable<BaseJson<List<GetRecentlyMusicListBean>>> getRecentlyMusicList(String pageNum) {
        return mManager.createRetrofitService(MusicService.class).getRecentlyMusicList(pageNum, "20");
    }

    public Observable<BaseJson<Object>> collectMusic(String musicId) {
        return mManager.createRetrofitService(MusicService.class).collectMusic(musicId);

    }

    public Observable<BaseJson<Object>> deleteCollectMusic(String musicId) {
        return mManager.createRetrofitService(MusicService.class).deleteCollectMusic(musicId);

    }

    public Observable<BaseJson<Object>> recentlyMusic(String musicId) {
        return mManager.createRetrofitService(MusicService.class).recentlyMusic(musicId);

    }

    /**
     * The body is built by the caller and passed through untouched, so its content and media type
     * must already match what the endpoint expects.
     */
    public Observable<BaseBean<BgmPagListBean>> bgm_used_page_list(RequestBody body) {
        return mManager.createRetrofitService(MusicService.class).bgm_used_page_list(body);
    }

    public Observable<BaseBean<Object>> bgmCollection(RequestBody body) {
        return mManager.createRetrofitService(MusicService.class).bgmCollection(body);
    }

    public Observable<BaseBean<Object>> bgmDelete(String id) {
        return mManager.createRetrofitService(MusicService.class).bgmDelete(id);
    }

    public Observable<BaseBean<Object>> bgmUsed(RequestBody body){
        return mManager.createRetrofitService(MusicService.class).bgmUsed(body);
    }
}
