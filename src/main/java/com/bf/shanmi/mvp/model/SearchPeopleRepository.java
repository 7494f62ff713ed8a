/*
 * Gathers search and discovery requests: user and group searches, recommendations and a few status
 * queries. Every method forwards to MainService except queryHasOnLive, which uses MemberService,
 * and returns the Observable unchanged. Building and paging the RequestBody arguments is the
 * caller's job. Several method names differ from the service methods they reach, so check the
 * target before editing one.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.circle.bean.MyCircleListBean;
import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.api.MemberService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CheckGroupBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.QueryCanSeeIdentityBean;
import com.bf.shanmi.mvp.model.entity.RecommendUserAndGroupBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.model.entity.SearchUserBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class SearchPeopleRepository implements IModel {
    private IRepositoryManager mManager;

    public SearchPeopleRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    /**
     * 查询推荐用户
     */
    public Observable<BaseBean<RecommendUserAndGroupBean>> queryRecommendUserAndGroup() {
        return mManager.createRetrofitService(MainService.class).queryRecommendUserAndGroup();
    }

    /**
     * 搜索用户
     */
    public Observable<BaseBean<SearchUserBean>> searchUser(RequestBody requestBody) {
        return mManager.createRetrofitService(MainService.class).searchUser(requestBody);
    }
    /**
     * 搜索页面关注不取消关注
     */
    public Observable<BaseBean<Object>> attention(RequestBody requestBody) {
        // Named attention here but calls MainService.attentionSearch, the same call that
        // SearchResultMutualRepository.attention makes.
        return mManager.createRetrofitService(MainService.class).attentionSearch(requestBody);
    }
    /**
     * 搜用户
     */
    public Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> searchPeople(RequestBody requestBody) {
        // Calls MainService.getCitySearchPeople, the same service method that getCitySearchPeople
        // at the end of this class reaches, not getSearchPeople.
        return mManager.createRetrofitService(MainService.class).getCitySearchPeople(requestBody);
    }
    /**
     * 搜用户id
     */
    public Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> findUsers(RequestBody requestBody) {
        // Calls MainService.getSearchPeople and returns the same paged type as searchPeople, but
        // through a different service method.
        return mManager.createRetrofitService(MainService.class).getSearchPeople(requestBody);
    }
    /**
     * 搜群聊id
     */
    public Observable<BaseBean<MyCircleListBean>> findGroup(RequestBody requestBody) {
        // findGroup and searchGroupNew both turn a RequestBody into MyCircleListBean, but they
        // reach separate service methods.
        return mManager.createRetrofitService(MainService.class).findGroup(requestBody);
    }
    /**
     * 搜群id
     */
    public Observable<BaseBean<MyCircleListBean>> searchGroupNew(RequestBody requestBody) {
        return mManager.createRetrofitService(MainService.class).searchGroupNew(requestBody);
    }
    /**
     * 观察者查询
     */
    public Observable<BaseBean<List<QueryCanSeeIdentityBean>>> queryCanSeeIdentity() {
        return mManager.createRetrofitService(MainService.class).queryCanSeeIdentity();
    }
    /**
     * 附近的人
     */
    public Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> getCitySearchPeopleNew(RequestBody requestBody) {
        // Reaches getCitySearchPeopleNew, while getCitySearchPeople below reaches the service
        // method without that suffix. Both yield the same paged list type.
        return mManager.createRetrofitService(MainService.class).getCitySearchPeopleNew(requestBody);
    }
    /**
     * 查询是否在直播中
     */
    public Observable<BaseBean<String>> queryHasOnLive() {
        // The only call in this class that goes through MemberService. The status comes back as a
        // String inside BaseBean.
        return mManager.createRetrofitService(MemberService.class).queryHasOnLive();
    }

    /**
     * Yields CheckGroupBean without a BaseBean wrapper, like RongGroupRepository.checkGroupUser.
     * The group id is passed first and the user id second.
     */
    public Observable<CheckGroupBean> checkGroupUser(String groupId, String userId) {
        return mManager.createRetrofitService(MainService.class).checkGroupUser(groupId,userId);
    }
    /**
     * 附近的人
     */
    public Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> getCitySearchPeople(RequestBody requestBody) {
        return mManager.createRetrofitService(MainService.class).getCitySearchPeople(requestBody);
    }

    @Override
    public void onDestroy() {

    }
}
