/*
 * Hot words, the kind page and a follow action each map to one service method, with no
 * transformation of arguments or results. Each call asks the repository manager for the service
 * anew and returns the Observable unsubscribed, so threading and disposal belong to the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.CommonService;
import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchHotWordBean;
import com.bf.shanmi.mvp.model.entity.SearchKindBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * Hot search words and the kind page (commensearch) come from CommonService and follow requests go to MainService.
 */
public class KindRepository implements IModel {

    private IRepositoryManager mManager;

    public KindRepository(IRepositoryManager manager){
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Returns BaseBean while commensearch and attention return BaseJson, so callers unwrap this
     * result differently.
     */
    public Observable<BaseBean<List<SearchHotWordBean>>> searchHotWords() {
        return mManager.createRetrofitService(CommonService.class).searchHotWords();
    }

    public Observable<BaseJson<SearchKindBean>> commensearch() {
        return mManager.createRetrofitService(CommonService.class).commensearch();
    }

    /**
     * Sends only the target userId and reads back a ResultBoolean.
     */
    public Observable<BaseJson<ResultBoolean>> attention(String userId) {
        return mManager.createRetrofitService(MainService.class).attention(userId);
    }


}
