/*
 * Model for the user's collected music. It lists collected tracks and collects, uncollects or
 * marks tracks as recent. An older string-based set of calls returns BaseJson, and a bgm set
 * returns BaseBean, all on the music service. Each method returns the service observable
 * unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MusicService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;
import com.bf.shanmi.mvp.model.entity.GetCollectMusicListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class MyCollectionRepository implements IModel {
    private IRepositoryManager mManager;


    public MyCollectionRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 查询收藏音乐列表
     */
    public Observable<BaseJson<List<GetCollectMusicListBean>>> getCollectMusicList(String pageNum) {
        // Only the page number comes from the caller; the second argument is fixed at "20" here,
        // as on the other music screens.
        return mManager.createRetrofitService(MusicService.class).getCollectMusicList(pageNum,"20");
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
        return mManager.createRetrofitService(MusicService.class).recentlyMusic(musicId);
    }


    /**
     * bgm_collection_page_list获取收藏音乐列表
     */
    public Observable<BaseBean<BgmPagListBean>> bgm_collection_page_list(RequestBody body) {
        // Body-based counterpart of getCollectMusicList; its payload is BgmPagListBean, the same
        // type the category and search screens use for their bgm lists.
        return mManager.createRetrofitService(MusicService.class).   bgm_collection_page_list(body);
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
        // Takes the id as a string, while the neighboring bgm calls take request bodies.
        return mManager.createRetrofitService(MusicService.class).bgmDelete( id);
    }

    /**
     * 添加最近音乐 bgmUsed
     */
    public Observable<BaseBean<Object>> bgmUsed(RequestBody body) {
        return mManager.createRetrofitService(MusicService.class).bgmUsed( body);
    }
}
