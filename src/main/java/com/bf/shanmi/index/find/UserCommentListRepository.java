/*
 * Forwards each ready-made JSON request body to the matching MainService Retrofit call and returns
 * the Observable without subscribing to it. Threading, retries and result handling are left to
 * UserCommentListPresenter.
 */
package com.bf.shanmi.index.find;

import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.UserComment;
import com.bf.shanmi.mvp.model.entity.UserCommentReply;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

/**
 * 用户发现评论列表Repository
 */
public class UserCommentListRepository implements IModel {
    /**
     * Source of the MainService instance that each method obtains when it is called.
     */
    private IRepositoryManager mManager;

    public UserCommentListRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    /**
     * Holds nothing of its own, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * The request goes out only when the presenter subscribes. The presenter uses this call both
     * for top-level comments and for replies.
     */
    public Observable<BaseBean<Object>> addUserComment(RequestBody body) {
        return mManager.createRetrofitService(MainService.class).addUserComment(body);
    }

    public Observable<BaseBean<Object>> delUserComment(RequestBody body) {
        return mManager.createRetrofitService(MainService.class).delUserComment(body);
    }

    public Observable<BaseBean<PageBean<List<UserComment>>>> queryUserCommentList(RequestBody body) {
        return mManager.createRetrofitService(MainService.class).queryUserCommentList(body);
    }

    public Observable<BaseBean<PageBean<List<UserCommentReply>>>> queryUserCommentReplyList(RequestBody body) {
        return mManager.createRetrofitService(MainService.class).queryUserCommentReplyList(body);
    }
}
