/*
 * Serves a filterable video list: one IndexService query that takes a caller-built body, and two
 * UserService label lists for the filter choices. Each method resolves its service through the
 * repository manager and returns the Observable without transformation.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.IndexService;
import com.bf.shanmi.mvp.model.api.service.UserService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class NewUnlockRepository implements IModel {

    private IRepositoryManager mManager;

    public NewUnlockRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 新接口筛选开锁列表
     */
    public Observable<BaseBean<IndexVideoBean>> queryLockVideo(@Body RequestBody body) {
        // The body passes straight through; its filter content is whatever the caller put in it.
        return mManager.createRetrofitService(IndexService.class).queryLockVideo(body);
    }

    /**
     * 新接口所有标签
     */
    public Observable<BaseBean<List<PublishKindBean>>> getAllVideoKind() {
        return mManager.createRetrofitService(UserService.class).getAllVideoKind();
    }

    /**
     * 新接口获取筛选标签
     */
    public Observable<BaseBean<List<PublishKindBean>>> getPublishVideoChildKind() {
        return mManager.createRetrofitService(UserService.class).getPublishVideoChildKind();
    }
}
