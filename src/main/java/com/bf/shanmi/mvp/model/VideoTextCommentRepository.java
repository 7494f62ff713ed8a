/*
 * Handles text comments on a video: listing, posting and replying, liking and unliking, paging
 * replies, deleting, reading gift tickets and the comment summary, and a counter update. The calls
 * are spread over five services, VideoService, VideoCommentService, CommentService, GiftService
 * and HttpServer, each obtained from the repository manager per call and returned without
 * transformation.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.CommentService;
import com.bf.shanmi.mvp.model.api.GiftService;
import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.VideoCommentService;
import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.VideoCommentSunBean;
import com.bf.shanmi.mvp.model.entity.VideoTextCommentBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class VideoTextCommentRepository implements IModel {
    private IRepositoryManager mManager;

    public VideoTextCommentRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    /**
     * The top-level list comes back as a plain List, whereas replyList below wraps replies in a
     * PageBean, so only replies carry page metadata in the response.
     */
    public Observable<BaseBean<List<VideoTextCommentBean>>> videoTextCommentList(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoService.class).videoTextCommentList(requestBody);
    }

    /**
     * Posting a comment and posting a reply both return a String payload rather than a bean.
     */
    public Observable<BaseBean<String>> videoTextComment(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoService.class).videoTextComment(requestBody);
    }

    public Observable<BaseBean<String>> videoTextReply(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoService.class).videoTextReply(requestBody);
    }

    /**
     * Liking and unliking are separate endpoints with separate bodies, not a single toggle.
     */
    public Observable<BaseBean<Object>> praiseComment(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoService.class).praiseComment(requestBody);
    }

    public Observable<BaseBean<Object>> cancelPraiseComment(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoService.class).cancelPraiseComment(requestBody);
    }

    public Observable<BaseBean<PageBean<List<VideoTextCommentBean.ReplyListBean>>>> replyList(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoCommentService.class).replyList(requestBody);
    }

    public Observable<BaseBean<Object>> deleteComment(RequestBody requestBody) {
        return mManager.createRetrofitService(CommentService.class).deleteComment(requestBody);
    }

    /**
     * Looks up gift tickets by id through GiftService, returning a list of CouponBean.
     */
    public Observable<BaseBean<List<CouponBean>>> getGiftTicket(String id) {
        return mManager.createRetrofitService(GiftService.class).getGiftTicket(id);
    }

    public Observable<BaseBean<VideoCommentSunBean>> getVideoCommentSun(String videoId) {
        return mManager.createRetrofitService(VideoCommentService.class).getVideoCommentSun(videoId);
    }

    /**
     * The only method here that uses HttpServer.
     */
    public Observable<BaseBean<Object>> addNumByTypeNew(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).addNumByTypeNew(requestBody);
    }

    @Override
    public void onDestroy() {

    }
}
