/*
 * Wraps two MainService calls: a keyword search whose paging the caller controls fully, and a
 * follow request. Each fetches the service proxy from the manager and returns the Observable
 * without transforming it.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchResultBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SearchUserRepository implements IModel {

    private IRepositoryManager mManager;

    public SearchUserRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }


    /**
     * @param keyWord 用户名称
     * @param page    页码
     */

    public Observable<BaseJson<SearchResultBean>> search(String keyWord, String type, String sex, String page, String pageSize) {

        // Unlike SearchShanpaiRepository, the page size is the caller's own string, so whatever is
        // passed, for example "1" and "20", goes out as given with no parsing or checks here.
        return mManager.createRetrofitService(MainService.class).search(keyWord, type, sex, page, pageSize);
    }

    /** 关注TA */

    public Observable<BaseJson<ResultBoolean>> attention(String userId) {
        return mManager.createRetrofitService(MainService.class).attention(userId);
    }


    @Override
    public void onDestroy() {

    }
}
