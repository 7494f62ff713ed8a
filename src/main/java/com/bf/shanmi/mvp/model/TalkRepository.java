/*
 * Serves talk lists and talk deletion. The four list methods go through TalkService and all return
 * the same paged shape, BaseBean of PageBean of List<TalkListBean>, so one consumer can handle any
 * of them. Deletion goes through VideoService by id. No state is kept beyond the manager, and each
 * call sends its own request when subscribed.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.TalkService;
import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.TalkListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class TalkRepository implements IModel {
    private IRepositoryManager mManager;
    public TalkRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Deletion is keyed by a String id alone and returns an untyped payload. The caller must
     * remove the item from any local list itself.
     */
    public Observable<BaseBean<Object>> deleteShanpai(String id) {
        VideoService videoService = mManager.createRetrofitService(VideoService.class);
        return videoService.deleteShanpai(id);
    }

    /**
     * The body carries whatever paging and filter fields the caller puts in it; this method adds
     * none.
     */
    public Observable<BaseBean<PageBean<List<TalkListBean>>>> userTalkList(RequestBody json) {
        TalkService talkService = mManager.createRetrofitService(TalkService.class);
        return talkService.userTalkList(json);
    }

    public Observable<BaseBean<PageBean<List<TalkListBean>>>> indexTalkList(RequestBody json) {
        TalkService talkService = mManager.createRetrofitService(TalkService.class);
        return talkService.indexTalkList(json);
    }

    /**
     * Same result shape as the talk lists, so results from this endpoint can be merged with or
     * shown in place of them.
     */
    public Observable<BaseBean<PageBean<List<TalkListBean>>>> queryVideoTopicAdvertiList(RequestBody json) {
        TalkService talkService = mManager.createRetrofitService(TalkService.class);
        return talkService.queryVideoTopicAdvertiList(json);
    }

    /**
     * Same body and result type as userTalkList, but sent to a separate endpoint.
     */
    public Observable<BaseBean<PageBean<List<TalkListBean>>>> userTalkListOrder(RequestBody json) {
        TalkService talkService = mManager.createRetrofitService(TalkService.class);
        return talkService.userTalkListOrder(json);
    }
}
