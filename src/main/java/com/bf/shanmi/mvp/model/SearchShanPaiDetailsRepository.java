/*
 * Provides the requests for a search detail screen: search, attention, praise and unlockVideo
 * through MainService, and userYgz and userGiftCoupons through CommentService. Every method
 * resolves its service from the manager when called and returns the Observable without
 * subscribing, so no state is kept between calls.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.CommentService;
import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchResultBean;
import com.bf.shanmi.mvp.model.entity.UnlockVideoBean;
import com.bf.shanmi.mvp.model.entity.UserGiftCertificateBean;
import com.bf.shanmi.mvp.model.entity.UserSunNumberBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SearchShanPaiDetailsRepository implements IModel {
    private IRepositoryManager mManager;

    public SearchShanPaiDetailsRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Sends the same fixed fifth argument "10" as SearchMishangRepository, while
     * SearchAllRepository sends "20".
     */
    public Observable<BaseJson<SearchResultBean>> search(String keyword, String type, String pageNum, String flag) {
        return mManager.createRetrofitService(MainService.class).search(keyword, type, pageNum, flag, "10");
    }

    public Observable<BaseJson<ResultBoolean>> attention(String follow) {
        return mManager.createRetrofitService(MainService.class).attention(follow);
    }


    /**
     * The parameter is named type here but becomes MainService.praise's only argument, which
     * RankingListDetailsRepository fills with a videoId.
     */
    public Observable<BaseJson<ResultBoolean>> praise(String type) {
        return mManager.createRetrofitService(MainService.class).praise(type);
    }

    /**
     * typeId and unlockType go to the two positions that RankingListDetailsRepository fills with
     * videoId and echatId.
     */
    public Observable<BaseJson<UnlockVideoBean>> unlockVideo(String typeId, String unlockType) {
        return mManager.createRetrofitService(MainService.class).unlockVideo(typeId, unlockType);
    }

    public Observable<BaseJson<UserSunNumberBean>> userYgz() {
        return mManager.createRetrofitService(CommentService.class).userYgz("");
    }

    public Observable<BaseJson<UserGiftCertificateBean>> userGiftCoupons(String templateId) {
        return mManager.createRetrofitService(CommentService.class).userGiftCoupons(templateId);
    }
}
