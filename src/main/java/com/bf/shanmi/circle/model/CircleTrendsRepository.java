/*
 * Loads the paged video list shown as a circle's activity feed. A GroupShareVoBean query goes to
 * CircleService through the repository manager and comes back as a BaseBean-wrapped PageBean of
 * BaseVideoBean items.
 */
package com.bf.shanmi.circle.model;

import com.bf.shanmi.circle.api.CircleService;
import com.bf.shanmi.circle.bean.GroupShareVoBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class CircleTrendsRepository implements IModel {
    private IRepositoryManager mManager;


    public CircleTrendsRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 查询动态信息
     */
    public Observable<BaseBean<PageBean<List<BaseVideoBean>>>> queryGroupVideoList(
            GroupShareVoBean groupShareVoBean) {
        // No scheduler or error mapping is applied here, so the caller chooses the threads and
        // handles failures when it subscribes.
        return mManager.createRetrofitService(CircleService.class).queryGroupVideoList(groupShareVoBean);
    }

}
