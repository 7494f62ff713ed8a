/*
 * Model that loads the followed-user list page by page: the caller's RequestBody carries the query
 * sent to FriendService.followList, and the response wraps a PageBean holding a List of
 * PersonPageBean. The repository holds no paging state, so the caller keeps track of pages.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.FriendService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class BuddyListRepository implements IModel {

    private IRepositoryManager mManager;

    public BuddyListRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    public Observable<BaseBean<PageBean<List<PersonPageBean>>>> followList(RequestBody createForm) {
        return mManager.createRetrofitService(FriendService.class).followList(createForm);

    }
}
