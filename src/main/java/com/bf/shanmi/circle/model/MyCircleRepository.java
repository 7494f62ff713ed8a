/*
 * Loads one page of the user's own circles: the circle.bean PageBean request goes to CircleService
 * through the repository manager, and the reply is a single MyCircleListBean rather than a list.
 */
package com.bf.shanmi.circle.model;

import com.bf.shanmi.circle.api.CircleService;
import com.bf.shanmi.circle.bean.MyCircleListBean;
import com.bf.shanmi.circle.bean.PageBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MyCircleRepository implements IModel {

    private IRepositoryManager mManager;


    public MyCircleRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 查询我的圈列表
     */
    public Observable<BaseBean<MyCircleListBean>> queryMyGroupList(PageBean pageBean) {
        return mManager.createRetrofitService(CircleService.class).queryMyGroupList(pageBean);
    }

}
