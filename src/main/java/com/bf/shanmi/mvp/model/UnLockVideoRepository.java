/*
 * Loads pages of VideoBean lists for a user through MainService.videoByUnlock and returns the
 * Observable unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.VideoBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class UnLockVideoRepository implements IModel {

    private IRepositoryManager mManager;

    public UnLockVideoRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    /**
     * @param page      页码
     */

    public Observable<BaseJson<List<VideoBean>>> videoByUnlock(int page,String userId) {

        // The page goes out as an int without bounds checks, and the third argument is the fixed
        // string "20", which callers cannot override.
        return mManager.createRetrofitService(MainService.class).videoByUnlock(page,userId, "20");
    }


    @Override
    public void onDestroy() {

    }
}
