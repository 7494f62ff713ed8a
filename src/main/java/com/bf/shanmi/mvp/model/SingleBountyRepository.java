/*
 * Fetches one page of VideoItem lists for a given user through MainService.msVideoByUserMoney,
 * wrapped in an Observable.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.VideoItem;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SingleBountyRepository implements IModel {

    private IRepositoryManager mManager;

    public SingleBountyRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    public Observable<BaseJson<List<VideoItem>>> msVideoByUserMoney(int page, String userId) {

        // The int page goes out unchecked and the third argument is fixed at "8", so callers
        // cannot change it.
        return mManager.createRetrofitService(MainService.class).msVideoByUserMoney(page, userId, "8");
    }


    @Override
    public void onDestroy() {

    }
}
