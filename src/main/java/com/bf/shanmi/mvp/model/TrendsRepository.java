/*
 * Fetches the paged follow list through FriendService and returns the Retrofit observable, so the
 * presenter controls subscription and threading.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.FriendService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class TrendsRepository implements IModel {
    private IRepositoryManager mManager;

    public TrendsRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    /**
     * The response nests a list of PersonPageBean inside a PageBean inside the BaseBean envelope;
     * the caller builds the request body and it is forwarded as is.
     */
    public Observable<BaseBean<PageBean<List<PersonPageBean>>>> followList(RequestBody requestBody) {
        return mManager.createRetrofitService(FriendService.class).followList(requestBody);
    }

    @Override
    public void onDestroy() {

    }
}
