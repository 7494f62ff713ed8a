/*
 * Data layer for the circle screen. Each method asks the repository manager for a Retrofit service
 * and returns that service's Observable as is, leaving threading, retries and error handling to
 * IndexCirclePresenter. The identity query goes through MainService, and the category list goes
 * through CircleService.
 */
package com.bf.shanmi.index.circle;

import com.bf.shanmi.circle.api.CircleService;
import com.bf.shanmi.circle.bean.CreateGroupSortBean;
import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.QueryCanSeeIdentityBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class IndexCircleRepository implements IModel {
    private IRepositoryManager mManager;

    public IndexCircleRepository(IRepositoryManager repositoryManager) {
        mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseBean<List<QueryCanSeeIdentityBean>>> queryCanSeeIdentity() {
        return mManager.createRetrofitService(MainService.class).queryCanSeeIdentity();
    }

    public Observable<BaseBean<List<CreateGroupSortBean>>>queryClassifyTreeList() {
        return mManager.createRetrofitService(CircleService.class).queryClassifyTreeList();
    }
}
