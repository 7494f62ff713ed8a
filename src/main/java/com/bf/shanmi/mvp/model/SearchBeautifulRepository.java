/*
 * Runs a fuzzy number search and then submits a change through updateUserSmNum, both via
 * PrettynumService, returning each Observable unsubscribed.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.PrettynumService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ChoicePrettynumBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SearchBeautifulRepository implements IModel {
    private IRepositoryManager mManager;

    public SearchBeautifulRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }


    @Override
    public void onDestroy() {

    }

    public Observable<BaseJson<List<ChoicePrettynumBean>>> smNumFuzzySelect(String userSmNum) {
        return mManager.createRetrofitService(PrettynumService.class).smNumFuzzySelect(userSmNum);
    }

    /**
     * The single string is forwarded unchanged with no encoding or validation, so the caller must
     * already have it in the form the service expects.
     */
    public Observable<BaseJson<Object>> updateUserSmNum(String queryParameter) {
        return mManager.createRetrofitService(PrettynumService.class).updateUserSmNum(queryParameter);
    }
}
