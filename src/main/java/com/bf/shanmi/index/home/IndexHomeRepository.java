/*
 * Turns each home-screen request into an Observable by asking the repository manager for the
 * matching Retrofit service. The typed query goes to LiveService and the visible video tags go to
 * HttpServer. Threading, retries and error handling are left to the presenter. onDestroy has
 * nothing to release, because the only field is the manager passed in.
 */
package com.bf.shanmi.index.home;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.LiveService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class IndexHomeRepository implements IModel {

    private IRepositoryManager mManager;

    public IndexHomeRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    public Observable<BaseBean<List<TopicMoneyRequestBean>>> queryForType(TopicMoneyBean topicMoneyBean) {
        return mManager.createRetrofitService(LiveService.class).queryForType(topicMoneyBean);
    }

    public Observable<BaseBean<List<PublishKindBean>>> selectVisibleVideoTagByType() {
        return mManager.createRetrofitService(HttpServer.class).selectVisibleVideoTagByType();
    }

    @Override
    public void onDestroy() {

    }
}
