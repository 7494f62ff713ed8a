/*
 * Provides the three lookups behind a label picker: the section list from CommonService and two
 * PublishKindBean lists from UserService. Each call resolves its service through the repository
 * manager and returns the Observable as is. Callers can therefore subscribe to the three
 * independently or combine them.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.CommonService;
import com.bf.shanmi.mvp.model.api.service.UserService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.SearchKindBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class NewKindRepository implements IModel {

    private IRepositoryManager mManager;

    public NewKindRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取版块列表
     */
    public Observable<BaseJson<SearchKindBean>> commensearch() {
        return mManager.createRetrofitService(CommonService.class).commensearch();
    }

    /**
     * 获取所有视频标签
     */
    public Observable<BaseBean<List<PublishKindBean>>> getAllVideoKind() {
        // Returns every video label. getPublishVideoChildKind below calls a separate endpoint with
        // the same response shape.
        return mManager.createRetrofitService(UserService.class).getAllVideoKind();
    }

    /**
     * 获取筛选标签
     */
    public Observable<BaseBean<List<PublishKindBean>>> getPublishVideoChildKind() {
        return mManager.createRetrofitService(UserService.class).getPublishVideoChildKind();
    }
}
