/*
 * Supplies the Observables used when releasing a topic video: a topic money lookup through
 * CommonService, the video submission through VideoService and two upload-token requests through
 * VideoCommentService. Each method fetches its service from the injected IRepositoryManager at
 * call time and passes its argument straight through, leaving subscription and threading to the
 * caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.CommonService;
import com.bf.shanmi.mvp.model.api.VideoCommentService;
import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class NewReleaseTaskRepository implements IModel {

    private IRepositoryManager mManager;

    public NewReleaseTaskRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    /**
     * The public name is tipic_money but it forwards to topic_money on CommonService. The request
     * goes in as a TopicMoneyBean and the reply comes back as a list of TopicMoneyRequestBean.
     */
    public Observable<BaseBean<List<TopicMoneyRequestBean>>> tipic_money(TopicMoneyBean reqData) {
        return mManager.createRetrofitService(CommonService.class)
                .topic_money(reqData);
    }

    /**
     * 发布视频
     *
     * @param body
     * @return
     */
    public Observable<BaseBean<Object>> topicVideoInfo(UserVcrBean body) {
        return mManager.createRetrofitService(VideoService.class)
                .topicVideoInfo(body);
    }

    public Observable<BaseBean<HuaUploadBean>> videoGetToken() {
        return mManager.createRetrofitService(VideoCommentService.class)
                .videoGetToken();
    }

    public Observable<BaseBean<VideoTokenBean>> getVideoToken(RequestUploadVideoBean bean) {
        return mManager.createRetrofitService(VideoCommentService.class)
                .getVideoToken(bean);
    }

    @Override
    public void onDestroy() {

    }
}
