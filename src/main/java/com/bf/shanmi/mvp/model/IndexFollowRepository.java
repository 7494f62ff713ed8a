/*
 * Gives the follow page its data: a video list comes from IndexService.indexAttentionList and head
 * data from MainService.attentionList, both paged by the same pageNum and pageSize Strings.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.IndexService;
import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.AttentionHeadData;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.VideoBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class IndexFollowRepository implements IModel {

    private IRepositoryManager mManager;

    public IndexFollowRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }



    public Observable<BaseJson<List<VideoBean>>> indexAttentionList(String pageNum,String pageSize ) {
        return mManager.createRetrofitService(IndexService.class).indexAttentionList(pageNum, pageSize);

    }

    /**
     * Uses MainService rather than IndexService even though it shares paging arguments with
     * indexAttentionList, so the two requests are independent and can be subscribed in any order.
     */
    public Observable<BaseJson<AttentionHeadData>> attentionList(String pageNum, String pageSize) {
        return mManager.createRetrofitService(MainService.class).attentionList(pageNum, pageSize);
    }
}
