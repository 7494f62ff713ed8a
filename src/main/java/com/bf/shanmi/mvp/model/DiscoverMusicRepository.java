/*
 * Serves music lookups through MusicService alone, in two families of calls. The older ones take
 * pageNum and keyword, or a musicId, as Strings and return BaseJson, while the bgm_ ones take a
 * prebuilt RequestBody or an id and return BaseBean. Each call gets the service from the
 * repository manager and returns the Observable unsubscribed, so the caller picks threads and
 * disposes.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MusicService;
import com.bf.shanmi.mvp.model.entity.BGMTYPELISTBEAN;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;
import com.bf.shanmi.mvp.model.entity.SelectMusicBean;
import com.bf.shanmi.mvp.model.entity.SelectMusicsBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class DiscoverMusicRepository implements IModel {

    private IRepositoryManager mManager;

    public DiscoverMusicRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The third argument is fixed at "20", so callers cannot vary it, and selectMusics sends the
     * same value.
     */
    public Observable<BaseJson<SelectMusicBean>> selectMusic(String pageNum, String keyword) {


        return mManager.createRetrofitService(MusicService.class).selectMusic(pageNum, keyword, "20");
    }


    /**
     * Takes the same inputs as selectMusic but is typed to SelectMusicsBean, so the two differ
     * only in the endpoint and response shape that MusicService binds.
     */
    public Observable<BaseJson<SelectMusicsBean>> selectMusics(String pageNum, String keyword) {


        return mManager.createRetrofitService(MusicService.class).selectMusics(pageNum, keyword, "20");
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

    public Observable<BaseBean<List<BGMTYPELISTBEAN>>> bgm_type_list() {
        return mManager.createRetrofitService(MusicService.class).bgm_type_list();
    }

    public Observable<BaseBean<BgmPagListBean>> bgm_page_list(RequestBody body) {
        return mManager.createRetrofitService(MusicService.class).bgm_page_list(body);
    }

    public Observable<BaseBean<Object>> bgmCollection(RequestBody body) {
        return mManager.createRetrofitService(MusicService.class).bgmCollection(body);
    }

    /**
     * Unlike bgmCollection and bgmUsed, this call takes a bare id string rather than a
     * RequestBody.
     */
    public Observable<BaseBean<Object>> bgmDelete(String id) {
        return mManager.createRetrofitService(MusicService.class).bgmDelete(id);
    }

    public Observable<BaseBean<Object>> bgmUsed(RequestBody body) {
        return mManager.createRetrofitService(MusicService.class).bgmUsed(body);
    }
}
