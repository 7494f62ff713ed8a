/*
 * Model that changes a remark name: the caller's RequestBody goes unchanged to
 * CommonService.changeReMarkName, and the returned Observable yields an untyped BaseBean once
 * subscribed; the class keeps no state beyond the injected manager.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.CommonService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class ChangeReMarkNameRepository implements IModel {

    private IRepositoryManager mManager;

    public ChangeReMarkNameRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    public Observable<BaseBean<Object>> changeReMarkName(RequestBody changeReMark) {

        return mManager.createRetrofitService(CommonService.class).changeReMarkName(changeReMark);
    }
}
