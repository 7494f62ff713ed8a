/*
 * Exposes three number-selection requests: a random list, a fuzzy search on the typed number, and
 * an application for a chosen number with a reason. Every method builds the PrettynumService proxy
 * from the manager on each call and returns the Observable for the caller to subscribe to.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.PrettynumService;
import com.bf.shanmi.mvp.model.entity.ApplyPrettynumBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ChoicePrettynumBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class PrettynumChoiceRepository implements IModel {
    private IRepositoryManager mManager;

    public PrettynumChoiceRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<BaseJson<List<ChoicePrettynumBean>>> getSmNumRandom() {
        return mManager.createRetrofitService(PrettynumService.class).getSmNumRandom("");
    }

    public Observable<BaseJson<List<ChoicePrettynumBean>>> smNumFuzzySelect(String userSmNum) {
        return mManager.createRetrofitService(PrettynumService.class).smNumFuzzySelect(userSmNum);
    }

    /**
     * Forwards the three values in the order the service method takes them. Because all three are
     * strings, swapping userId and smNumId would still compile but would send the wrong fields.
     */
    public Observable<BaseJson<ApplyPrettynumBean>> smNumApply(String userId, String smNumId, String reason) {
        return mManager.createRetrofitService(PrettynumService.class).smNumApply(userId, smNumId, reason);
    }

}
