/*
 * Model for music search results, following the same pattern as the category screen. It offers a
 * keyword search and string-id collect, uncollect and recent calls on BaseJson. It also offers a
 * bgm search and bgm collect, delete and used calls, which take bodies or ids and return BaseBean.
 * All of them go through the music service.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MusicService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;
import com.bf.shanmi.mvp.model.entity.SelectMusicByKeyWordBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class MusicSearchResultsRepository implements IModel {
    private IRepositoryManager mManager;


    public MusicSearchResultsRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 根据音乐内容搜索
     */
    public Observable<BaseJson<List<SelectMusicByKeyWordBean>>> selectMusicClassification(String keyWord, String pageNum) {
        // Despite its name, this calls selectMusicByKeyWord, not the category query; the keyword
        // and page go through with a fixed "20" as the last argument.
        return mManager.createRetrofitService(MusicService.class).selectMusicByKeyWord(keyWord, pageNum, "20");
    }

    /**
     * 收藏音乐
     */
    public Observable<BaseJson<Object>> collectMusic(String id) {
        return mManager.createRetrofitService(MusicService.class).collectMusic(id);
    }

    /**
     * 删除收藏音乐
     */
    public Observable<BaseJson<Object>> deleteCollectMusic(String id) {
        return mManager.createRetrofitService(MusicService.class).deleteCollectMusic(id);
    }

    /**
     * 添加最近音乐
     */
    public Observable<BaseJson<Object>> recentlyMusic(String musicId) {
        // The parameter is named musicId here, but it is forwarded to the same recentlyMusic
        // service call the other music screens use.
        return mManager.createRetrofitService(MusicService.class).recentlyMusic(musicId);
    }

    /**
     * bgm搜索音乐
     */
    public Observable<BaseBean<BgmPagListBean>> bgm(@Body RequestBody json) {
        // Everything the search needs must already be in the caller's body; this method adds
        // nothing to it.
        return mManager.createRetrofitService(MusicService.class).bgm(json);
    }

    /**
     * 收藏音乐 bgmCollection
     */
    public Observable<BaseBean<Object>> bgmCollection(RequestBody body) {
        return mManager.createRetrofitService(MusicService.class).bgmCollection( body);
    }

    /**
     * 删除收藏音乐bgmDelete
     */
    public Observable<BaseBean<Object>> bgmDelete(String id) {
        return mManager.createRetrofitService(MusicService.class).bgmDelete( id);
    }

    /**
     * 添加最近音乐 bgmUsed
     */
    public Observable<BaseBean<Object>> bgmUsed(RequestBody body) {
        return mManager.createRetrofitService(MusicService.class).bgmUsed( body);
    }

}
