/*
 * Feeds a user home page: profile and video data through two endpoints, following a user through
 * two endpoints, and a paged gift ranking. MainService, FriendService and GiftService are each
 * looked up from the repository manager per call. Every method returns the service Observable
 * without changes.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.FriendService;
import com.bf.shanmi.mvp.model.api.service.GiftService;
import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.model.entity.RankGiftBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.UserHomePage;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class PersonalPageRepository implements IModel {

    private IRepositoryManager mManager;

    public PersonalPageRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 主页信息
     */
    public Observable<BaseJson<UserHomePage>> indexInfo(String userId, String pageType, String pageIndex, String pageSize) {
        // The paging values arrive as strings and are passed on in the same order as the user id
        // and page type.
        return mManager.createRetrofitService(MainService.class).indexInfo(userId, pageType, pageIndex, pageSize);
    }

    /**
     * 关注用户
     */
    public Observable<BaseJson<ResultBoolean>> attention(String userId) {
        // Takes only a user id and answers with a ResultBoolean in BaseJson. userAttentionUser
        // below follows through FriendService with a request body instead.
        return mManager.createRetrofitService(MainService.class).attention(userId);
    }


    public Observable<BaseBean<PersonPageBean>> indexInfoNew(RequestBody body) {
        return mManager.createRetrofitService(MainService.class).indexInfoNew(body);
    }

    /**
     * 关注用户
     */
    public Observable<BaseBean<Object>> userAttentionUser(RequestBody body) {
        return mManager.createRetrofitService(FriendService.class).userAttentionUser(body);
    }

    /**
     * 贡献榜单
     */

    public Observable<BaseBean<PageBean<List<RankGiftBean>>>> giftRanking(RequestBody body) {
        return mManager.createRetrofitService(GiftService.class).giftRanking(body);
    }
}
