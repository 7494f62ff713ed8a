/*
 * Backs a combined search screen with three MainService calls: a query-parameter search, a
 * body-based search across all kinds, and a follow action from the results. Each call resolves
 * MainService through the repository manager and returns its Observable unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.SearchResultBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class NewSearchAllRepository implements IModel {

    private IRepositoryManager mManager;

    public NewSearchAllRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取搜索视频
     */
    public Observable<BaseJson<SearchResultBean>> searchNew(String type, String word, String videoSort, String params, String page) {
        // All five arguments, including the page number, are strings and are passed to the service
        // in the same order.
        return mManager.createRetrofitService(MainService.class).searchNew(type, word, videoSort, params, page);
    }

    /**
     * 搜搜全部
     */
    public Observable<BaseBean<SearchResultBean>> searchAll(RequestBody body) {
        return mManager.createRetrofitService(MainService.class).searchAll(body);
    }


    /**
     * 关注
     */

    public Observable<BaseBean<Object>> attention(RequestBody requestBody) {
        return mManager.createRetrofitService(MainService.class).attentionSearch(requestBody);
    }
}
