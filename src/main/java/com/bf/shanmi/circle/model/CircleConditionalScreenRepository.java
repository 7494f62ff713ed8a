/*
 * Fetches the user identity and age lists for the circle filter screen by delegating to the
 * CircleService Retrofit interface obtained from the injected IRepositoryManager. The Observable
 * is returned unsubscribed and with no scheduler, so threading and subscription belong to the
 * caller.
 */
package com.bf.shanmi.circle.model;

import com.bf.shanmi.circle.api.CircleService;
import com.bf.shanmi.circle.bean.AgeAndIdentityBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class CircleConditionalScreenRepository implements IModel {

    private IRepositoryManager mManager;

    public CircleConditionalScreenRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 查询所有用户身份和年龄
     */
    public Observable<BaseBean<AgeAndIdentityBean>> queryAllUserIdentityListAndAgeList() {
        return mManager.createRetrofitService(CircleService.class).queryAllUserIdentityListAndAgeList();
    }
}
