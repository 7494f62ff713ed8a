/*
 * Offers a single group-user check against MainService through the injected manager, passing the
 * two strings in order.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.entity.CheckGroupBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class RongGroupRepository implements IModel {
    private IRepositoryManager mManager;

    public RongGroupRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    /**
     * Unlike the calls wrapped in BaseBean elsewhere, this yields CheckGroupBean directly. Callers
     * therefore read its fields without any BaseBean envelope.
     */
    public Observable<CheckGroupBean> checkGroupUser(String groupId, String userId) {
        return mManager.createRetrofitService(MainService.class).checkGroupUser(groupId,userId);
    }

    @Override
    public void onDestroy() {

    }
}
