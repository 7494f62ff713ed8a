/*
 * Runs keyword search and attention requests against MainService. search forwards the caller's
 * four strings and adds a fixed fifth argument "10". SearchShanPaiDetailsRepository holds an
 * identical search, so changing one leaves the other unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchResultBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SearchMishangRepository implements IModel {
    private IRepositoryManager mManager;

    public SearchMishangRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<BaseJson<SearchResultBean>> search(String keyword, String type, String pageNum, String flag) {
        return mManager.createRetrofitService(MainService.class).search(keyword, type, pageNum, flag, "10");
    }

    /**
     * Returns ResultBoolean; as with any Retrofit RxJava Observable, the request is sent only once
     * the caller subscribes.
     */
    public Observable<BaseJson<ResultBoolean>> attention(String follow) {
        return mManager.createRetrofitService(MainService.class).attention(follow);
    }

}
