/*
 * Backs the combined search screen with keyword search and attention requests, both through
 * MainService. The search call matches SearchMishangRepository, except that its fixed last
 * argument is "20" instead of "10".
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchResultBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SearchAllRepository implements IModel {
    private IRepositoryManager mManager;

    public SearchAllRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<BaseJson<SearchResultBean>> search(String keyword, String type, String pageNum, String flag) {
        return mManager.createRetrofitService(MainService.class).search(keyword, type, pageNum, flag, "20");
    }

    /**
     * The follow string is passed straight to MainService.attention, the same call
     * RankingListDetailsRepository makes with a userId.
     */
    public Observable<BaseJson<ResultBoolean>> attention(String follow) {
        return mManager.createRetrofitService(MainService.class).attention(follow);

    }


}
