/*
 * Data access for PrettynumService: a paged number list, a fuzzy search and an update call taking
 * one smNum. Each is fetched through the injected manager and returned as the service's
 * Observable.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.PrettynumService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BeautifulBean;
import com.bf.shanmi.mvp.model.entity.ChoicePrettynumBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class BeautifulChoiceRepository implements IModel {

    private IRepositoryManager mManager;

    public BeautifulChoiceRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    /**
     * Page and pageSize are Strings that the caller formats; nothing here checks them.
     */
    public Observable<BaseJson<List<BeautifulBean>>> getSmNumByPage(String page , String pageSize){
       return  mManager.createRetrofitService(PrettynumService.class).getSmNumByPage(page, pageSize);
    }

    /**
     * The reply body type is Object, so callers can rely only on the BaseJson wrapper.
     */
    public Observable<BaseJson<Object>> updateUserSmNum(String smNum){
       return  mManager.createRetrofitService(PrettynumService.class).updateUserSmNum(smNum);
    }

    /**
     * 靓号模糊搜索
     */
    public Observable<BaseJson<List<ChoicePrettynumBean>>> smNumFuzzySelect(String newNum){
       return  mManager.createRetrofitService(PrettynumService.class).smNumFuzzySelect(newNum);
    }

    @Override
    public void onDestroy() {

    }
}
