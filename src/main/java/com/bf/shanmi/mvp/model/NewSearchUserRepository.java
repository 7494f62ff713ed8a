/*
 * Gathers the user-search calls as Observables from three Retrofit services obtained through the
 * shared IRepositoryManager. MainService handles the keyword, city and whole-network people
 * searches, the recommendations and following. MemberService handles the live check, and
 * CircleService returns a circle's member list. Each method is a single pass-through with no state
 * beyond the manager, so this class imposes no order on its calls.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.circle.api.CircleService;
import com.bf.shanmi.circle.bean.SearchAllNetParamVoBean;
import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.api.MemberService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.model.entity.RecommendUserAndGroupBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.model.entity.SearchUserBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class NewSearchUserRepository implements IModel {

    private IRepositoryManager mManager;

    public NewSearchUserRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }


    public Observable<BaseBean<SearchUserBean>> searchUser(RequestBody requestBody) {
        return mManager.createRetrofitService(MainService.class).searchUser(requestBody);
    }

    /**
     * The public name attention maps to attentionSearch on MainService, so a search for usages
     * needs both names.
     */
    public Observable<BaseBean<Object>> attention(RequestBody requestBody) {
        return mManager.createRetrofitService(MainService.class).attentionSearch(requestBody);
    }

    public Observable<BaseBean<RecommendUserAndGroupBean>> queryRecommendUserAndGroup() {
        return mManager.createRetrofitService(MainService.class)
                .queryRecommendUserAndGroup();
    }

    /**
     * searchPeople, getCitySearchPeople and getCitySearchPeopleNew share one return shape, a paged
     * list of SearchPeopleBean. A caller can switch between them without changing its result
     * handling, because only the endpoint differs.
     */
    public Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> searchPeople(RequestBody requestBody) {
        return mManager.createRetrofitService(MainService.class).getSearchPeople(requestBody);
    }

    public Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> getCitySearchPeople(RequestBody requestBody) {
        return mManager.createRetrofitService(MainService.class).getCitySearchPeople(requestBody);
    }

    public Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> getCitySearchPeopleNew(RequestBody requestBody) {
        return mManager.createRetrofitService(MainService.class).getCitySearchPeopleNew(requestBody);
    }

    public Observable<BaseBean<String>> queryHasOnLive() {
        return mManager.createRetrofitService(MemberService.class).queryHasOnLive();
    }

    public Observable<BaseBean<List<PersonPageBean>>> queryAllGroupUserList(String circleId) {
        return mManager.createRetrofitService(CircleService.class).queryAllGroupUserList(circleId);
    }
    // 查找全网会员
    public Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> findAllNetPeople(SearchAllNetParamVoBean param) {
        // Unlike the other people searches, this one takes a typed SearchAllNetParamVoBean instead
        // of a RequestBody, so the payload shape is fixed by that bean rather than built by the
        // caller.
        return mManager.createRetrofitService(MainService.class).findAllNetPeople(param);
    }

    @Override
    public void onDestroy() {

    }
}
