/*
 * Requests the invitation user list from MainService. It forwards the caller's page and pageSize
 * strings unchanged, so pagination is controlled entirely by the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.RecommendPeopleBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class RecommendPeopleRepository implements IModel {
    private IRepositoryManager mManager;

    public RecommendPeopleRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Both values are strings, so a caller holding ints must format them itself before calling.
     */
    public Observable<BaseJson<List<RecommendPeopleBean>>> invitationUserList(String page, String pageSize) {
        return mManager.createRetrofitService(MainService.class).invitationUserList(page, pageSize);
    }
}
