/*
 * Gives a search screen two network calls, a paged keyword search and a follow request. Each call
 * fetches a MainService proxy from the injected manager at call time and returns its Observable
 * untouched.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchResultBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SearchShanpaiRepository implements IModel {

    private IRepositoryManager mManager;

    public SearchShanpaiRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    public Observable<BaseJson<SearchResultBean>> search(String keyword, String type, String sex, String page) {

        // Page size is fixed at "10" here, in the same slot that SearchUserRepository fills from
        // its pageSize argument, so callers control only the page number.
        return mManager.createRetrofitService(MainService.class).search(keyword, type, sex, page, "10");
    }


    public Observable<BaseJson<ResultBoolean>> attention(String userIds) {

        return mManager.createRetrofitService(MainService.class).attention(userIds);
    }


    @Override
    public void onDestroy() {

    }
}
