/*
 * Searches the user's friends for a selection list by passing userId and keyword unchanged to
 * MainService.friends.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.FrendData;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class FrendSelectRepository implements IModel {

    private IRepositoryManager mManager;

    public FrendSelectRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Returns a BaseJson list, and any filtering by keyword, including an empty one, is left
     * entirely to the service.
     */
    public Observable<BaseJson<List<FrendData>>> friends(String userId, String keyword) {


        return mManager.createRetrofitService(MainService.class).friends(userId, keyword);
    }
}
