/*
 * Sends a caller-built request body to MainService.searchUnlock and returns the resulting
 * Observable. The service is looked up from the repository manager on each call, and onDestroy has
 * nothing to release because the manager is the only field.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SearchUnlockBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class NewSearchUnLockRepository implements IModel {

    private IRepositoryManager mManager;

    public NewSearchUnLockRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }


    /**
     * 搜索开锁
     */
    public Observable<BaseBean<SearchUnlockBean>> searchUnlock(RequestBody body) {
        return mManager.createRetrofitService(MainService.class).searchUnlock(body);
    }
}
