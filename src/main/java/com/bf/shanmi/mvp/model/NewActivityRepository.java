/*
 * Model that loads a paged list of activities from the common service and returns the observable
 * untouched.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.CommonService;
import com.bf.shanmi.mvp.model.entity.ActiveListBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class NewActivityRepository implements IModel {
    private IRepositoryManager mManager;


    public NewActivityRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }


    /**
     * 活动列表
     */
    public Observable<BaseJson<List<ActiveListBean>>> activityList(String pageNum, String pageSize) {
        // Both paging values are passed as strings; results arrive as ActiveListBean items in
        // BaseJson, and the request is sent only when the observable is subscribed.
        return mManager.createRetrofitService(CommonService.class).activityList(pageNum, pageSize);
    }
}
