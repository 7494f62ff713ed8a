/*
 * Fetches the hot word list from MainService with two fixed arguments, "1" and "20", so callers
 * cannot vary either value.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.HotWordBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SearchRepository implements IModel {
    private IRepositoryManager mManager;

    public SearchRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Each call returns a new Observable, and nothing here caches earlier results.
     */
    public Observable<BaseJson<List<HotWordBean>>> hotWord() {
        return mManager.createRetrofitService(MainService.class).hotWord("1", "20");
    }
}
