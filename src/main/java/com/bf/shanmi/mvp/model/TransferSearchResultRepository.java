/*
 * Searches users through FriendService and returns a TransferSearchResultBean envelope. The single
 * method resolves the service per call and passes the caller's body through.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.FriendService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.TransferSearchResultBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class TransferSearchResultRepository implements IModel {
    private IRepositoryManager mManager;
    public TransferSearchResultRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseBean<TransferSearchResultBean>> searchuser(RequestBody json) {
        // FriendService is resolved into a variable named homeService. The search terms and any
        // paging go in the caller-built body.
        FriendService homeService = mManager.createRetrofitService(FriendService.class);
        return homeService.searchuser(json);
    }
}
