/*
 * Model for the user's comments that pages through them, deletes one and likes one, all through
 * the message service with BaseJson envelopes.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MsgService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.CommentDelBean;
import com.bf.shanmi.mvp.model.entity.CommentPraiseBean;
import com.bf.shanmi.mvp.model.entity.MyCommentsBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MyCommentRepository implements IModel {
    private IRepositoryManager mManager;


    public MyCommentRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 评论列表
     */
    public Observable<BaseJson<List<MyCommentsBean>>> myComments(String videoId, String pageNum) {
        // The first argument is named videoId and is forwarded with only the page number; no page
        // size is sent from here.
        return mManager.createRetrofitService(MsgService.class).myComments(videoId, pageNum);
    }

    /**
     * 删除评论
     */
    public Observable<BaseJson<CommentDelBean>> commentDel(String commentId) {
        // Returns a CommentDelBean rather than a plain flag; commentPraise below likewise returns
        // its own bean.
        return mManager.createRetrofitService(MsgService.class).commentDel(commentId);
    }

    /**
     * 评论点赞
     */
    public Observable<BaseJson<CommentPraiseBean>> commentPraise(String commentId) {
        return mManager.createRetrofitService(MsgService.class).commentPraise(commentId);
    }
}
