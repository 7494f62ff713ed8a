/*
 * Fetches a comment's details and its paged replies by passing the arguments unchanged to
 * MainService, which it gets from the injected repository manager on each call. Results come back
 * as unsubscribed Observables, so subscribing, threading and disposal are left to the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.CommentDetails;
import com.bf.shanmi.mvp.model.entity.CommentDetailsItem;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class CommentDetailsRepository implements IModel {

    private IRepositoryManager mManager;

    public CommentDetailsRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * userId is sent alongside commentid as given, with no check here for null or empty ids.
     */
    public Observable<BaseJson<CommentDetails>> commentDetail(String commentid, String userId) {


        return mManager.createRetrofitService(MainService.class).commentDetail(commentid, userId);
    }

    public Observable<BaseJson<List<CommentDetailsItem>>> commentReplyList(String commentid, String page, String pageSize) {


        return mManager.createRetrofitService(MainService.class).commentReplyList(commentid, page, pageSize);
    }
}
