/*
 * Model for the video-comment screen. It hands each call to one of three Retrofit services from
 * the repository manager and returns their Observables unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.CommentService;
import com.bf.shanmi.mvp.model.api.FriendService;
import com.bf.shanmi.mvp.model.api.VideoCommentService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.VideoCommentListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

/**
 * 视频评论（评论视频）的列表、关注评论者、删除评论视频
 */
public class VideoCommentVideoRepository implements IModel {
    private IRepositoryManager mManager;

    public VideoCommentVideoRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * The caller builds the request body.
     */
    public Observable<BaseBean<List<VideoCommentListBean>>> getVideoCommentList(RequestBody body) {
        return mManager.createRetrofitService(VideoCommentService.class).getVideoCommentList(body);
    }

    /**
     * Goes through FriendService, not the comment services.
     */
    public Observable<BaseBean<Object>> userAttentionUser(RequestBody body) {
        return mManager.createRetrofitService(FriendService.class).userAttentionUser(body);
    }

    /**
     * Deletes by comment id through CommentService.
     */
    public Observable<BaseBean<Object>> deleteVideoComment(String id) {
        return mManager.createRetrofitService(CommentService.class).deleteVideoComment(id);
    }
}
