/*
 * Loads one page of VideoItem lists for a user through MainService.msVideoByTotalMoney and returns
 * the Observable unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.VideoItem;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class TotalBountyRepository implements IModel {

    private IRepositoryManager mManager;

    public TotalBountyRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }


    public Observable<BaseJson<List<VideoItem>>> msVideoByTotalMoney(int page, String userId) {

        // Same shape as SingleBountyRepository's call: page passes through as an int, and the
        // third argument is fixed at "8".
        return mManager.createRetrofitService(MainService.class).msVideoByTotalMoney(page, userId, "8");
    }


    @Override
    public void onDestroy() {

    }
}
