/*
 * Model for choosing background music by category. It offers two parallel sets of calls on one
 * music service: an older set that takes string ids and returns BaseJson, and a bgm set that
 * mostly takes request bodies and returns BaseBean. Each call returns the service observable
 * unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MusicService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;
import com.bf.shanmi.mvp.model.entity.SelectMusicClassificationBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class MusicClassificationRepository implements IModel {
    private IRepositoryManager mManager;


    public MusicClassificationRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 查询对应分类下的音乐列表
     */
    public Observable<BaseJson<SelectMusicClassificationBean>> selectMusicClassification(String categoryId, String pageNum, String searchName) {
        // The fourth argument is fixed at "20" here, so callers supply only the category, page and
        // search text and cannot change it.
        return mManager.createRetrofitService(MusicService.class).selectMusicClassification(categoryId, pageNum, searchName, "20");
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
    public Observable<BaseJson<Object>> recentlyMusic(String id) {
        // Marks a track as recently used on the older endpoint; bgmUsed below is the body-based
        // counterpart.
        return mManager.createRetrofitService(MusicService.class).recentlyMusic(id);
    }

    /**
     * bgm_page_list 获取音乐列表
     */
    public Observable<BaseBean<BgmPagListBean>> bgm_page_list( RequestBody body) {
        // The bgm group takes prepared request bodies, except bgmDelete, which takes a plain id
        // string.
        return mManager.createRetrofitService(MusicService.class).  bgm_page_list(body);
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
