/*
 * Acts as a thin data layer for the presenter. Each method gets MainService from the repository
 * manager and returns that endpoint's Observable unchanged, so nothing is sent until the presenter
 * subscribes. The class keeps only the manager and does nothing on destroy.
 */
package com.bf.shanmi.index.find;

import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.RecommendUserAndGroupBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class IndexFindUserRepository implements IModel {
    private IRepositoryManager mManager;

    public IndexFindUserRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 寻找列表查询接口
     */
    public Observable<BaseBean<RecommendUserAndGroupBean>> queryRecommendUserAndGroup() {
        // The service is requested from the manager on every call; this class does not keep it.
        return mManager.createRetrofitService(MainService.class).queryRecommendUserAndGroup();
    }

    /**
     * 查询某一城市的关注人员的方法
     */
    public Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> getFindAttention(RequestBody body) {
        return mManager.createRetrofitService(MainService.class).getFindAttention(body);
    }

    /**
     * 查找指定范围内是否合法用户信息
     */
    public Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> getCitySearchPeople(RequestBody body) {
        return mManager.createRetrofitService(MainService.class).getCitySearchPeople(body);
    }

    /**
     * 查大范围内是否合法用户信息
     */
    public Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> findUsers(RequestBody body) {
        // Calls getSearchPeople on the service, not a method of the same name.
        return mManager.createRetrofitService(MainService.class).getSearchPeople(body);
    }

    /**
     * 关注
     */
    public Observable<BaseBean<Object>> attention(RequestBody body) {
        // Calls attentionSearch on the service.
        return mManager.createRetrofitService(MainService.class).attentionSearch(body);
    }

    /**
     * 保存通话记录
     */
    public Observable<BaseBean<Object>> saveCallRelation(RequestBody body) {
        // The body is passed through untouched; the presenter builds all fields.
        return mManager.createRetrofitService(MainService.class).saveCallRelation(body);
    }

}
