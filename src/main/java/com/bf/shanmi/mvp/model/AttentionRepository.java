/*
 * Data access for the follow screens: each method fetches MainService through the injected manager
 * and returns its Observable unchanged, covering two list calls, a recommendation call and the
 * attention action.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.AttentionHeadData;
import com.bf.shanmi.mvp.model.entity.AttentionItem;
import com.bf.shanmi.mvp.model.entity.AttentionRecommendItem;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class AttentionRepository implements IModel {

    private IRepositoryManager mManager;

    public AttentionRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    /**
     *玩乐
     */
    public Observable<BaseJson<List<AttentionItem>>> indexAttentionList(String page, String pageSize){
        // Page and page size are both Strings; no user id is passed, unlike attentionList.
        return mManager.createRetrofitService(MainService.class).indexAttentionList(page,pageSize);
    }
    /**
     * 关注页面接口
     */
    public Observable<BaseJson<AttentionHeadData>> attentionList(String page,String userId){
        // The argument order here is page, then userId.
        return mManager.createRetrofitService(MainService.class).attentionList(page,userId);
    }
    /**
     * 关注推荐
     */
    public Observable<BaseJson<List<AttentionRecommendItem>>> recommendList(String userId){
        // Takes only userId, with no page argument.
        return mManager.createRetrofitService(MainService.class).recommendList(userId);
    }
    /**
     * 关注其他用户
     */
    public Observable<BaseJson<ResultBoolean>> attention(String followUserId){
        // The same MainService call as attention in AllVideoDetailsRepository and CardRepository.
        return mManager.createRetrofitService(MainService.class).attention(followUserId);
    }

    @Override
    public void onDestroy() {

    }
}
