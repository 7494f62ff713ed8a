/*
 * Exposes the two find-screen requests as Observables by creating a Retrofit service proxy through
 * the repository manager on each call.
 */
package com.bf.shanmi.index.find;

import com.bf.shanmi.mvp.model.api.LiveService;
import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.QueryCanSeeIdentityBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class IndexFindRepository implements IModel {

    private IRepositoryManager mManager;
    public IndexFindRepository(IRepositoryManager manager) {
        mManager = manager;
    }


    /**
     * Goes through LiveService, while queryCanSeeIdentity goes through MainService; no state or
     * cache is kept here.
     */
    public Observable<BaseBean<List<TopicMoneyRequestBean>>> queryForType(TopicMoneyBean topicId) {
        return mManager.createRetrofitService(LiveService.class).queryForType(topicId);
    }

    public Observable<BaseBean<List<QueryCanSeeIdentityBean>>> queryCanSeeIdentity() {
        return mManager.createRetrofitService(MainService.class).queryCanSeeIdentity();
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
