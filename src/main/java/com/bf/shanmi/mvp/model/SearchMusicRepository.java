/*
 * Checks a music name and runs a name-based background music query through MusicService.
 * warnMusicName returns a BaseJson envelope while bgm_name returns BaseBean, so each subscriber
 * unwraps a different response type.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MusicService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SearchMusicRepository implements IModel {
    private IRepositoryManager mManager;

    public SearchMusicRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }


    @Override
    public void onDestroy() {

    }

    public Observable<BaseJson<Object>> warnMusicName(String musicName) {
        return mManager.createRetrofitService(MusicService.class).warnMusicName(musicName);

    }

    /**
     * The name is passed through unchanged, with no trimming or empty check here.
     */
    public Observable<BaseBean<Object>> bgm_name(String name) {
        return mManager.createRetrofitService(MusicService.class).bgm_name(name);
    }
}
