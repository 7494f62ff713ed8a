/*
 * Maps the three attention-feed calls onto Retrofit services obtained from the repository manager.
 * The search goes to HttpServer's searchVideoNew endpoint, while the video list and the attention
 * request go to FriendService. Each method returns the Observable as it comes, leaving scheduling,
 * retries and error handling to the presenter.
 */
package com.bf.shanmi.index.home_attention;

import com.bf.shanmi.mvp.model.api.FriendService;
import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.NewDynamicListEntity;
import com.bf.shanmi.mvp.model.entity.SearchVideoVOEntity;
import com.bf.shanmi.mvp.model.entity.TrendsFriendFollowBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class IndexHomeAttentionRepository implements IModel {

    private IRepositoryManager mManager;

    public IndexHomeAttentionRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    public Observable<BaseBean<NewDynamicListEntity>> searchVideo(SearchVideoVOEntity searchVideoVOEntity) {
        return mManager.createRetrofitService(HttpServer.class).searchVideoNew(searchVideoVOEntity);
    }

    public Observable<BaseBean<IndexVideoBean>> videoList(TrendsFriendFollowBean trendsFriendFollowBean) {
        return mManager.createRetrofitService(FriendService.class).videoList(trendsFriendFollowBean);
    }

    /**
     * Takes a RequestBody the presenter has already serialized as JSON, so this layer passes it on
     * without knowing its fields.
     */
    public Observable<BaseBean<Object>> userAttentionUser(RequestBody jsonObject) {
        return mManager.createRetrofitService(FriendService.class).userAttentionUser(jsonObject);
    }

    @Override
    public void onDestroy() {

    }
}
