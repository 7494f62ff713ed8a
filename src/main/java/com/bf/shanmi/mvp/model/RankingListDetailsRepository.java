/*
 * Loads three ranking lists page by page and performs the attention, praise, unlock and coupon
 * actions shown alongside them. The list and action calls go to MainService, while userYgz and
 * userGiftCoupons use CommentService. Every method resolves its service through the shared manager
 * when called and hands back the Observable without subscribing.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.CommentService;
import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.UnlockVideoBean;
import com.bf.shanmi.mvp.model.entity.UserGiftCertificateBean;
import com.bf.shanmi.mvp.model.entity.UserSunNumberBean;
import com.bf.shanmi.mvp.model.entity.VideoBean;
import com.bf.shanmi.mvp.model.entity.VideoItem;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class RankingListDetailsRepository implements IModel {
    private IRepositoryManager mManager;

    public RankingListDetailsRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Each of the three list methods passes the int page through and appends the fixed string "8"
     * as its last argument. The literal is written separately in each method, so changing it takes
     * an edit in all three.
     */
    public Observable<BaseJson<List<VideoItem>>> msVideoByUserMoney(int page, String unitPrice) {
        return mManager.createRetrofitService(MainService.class).msVideoByUserMoney(page, unitPrice,"8");
    }
    public Observable<BaseJson<List<VideoItem>>> msVideoByTotalMoney(int page, String unitPrice) {
        return mManager.createRetrofitService(MainService.class).msVideoByTotalMoney(page, unitPrice,"8");
    }

    /**
     * Returns VideoBean elements, whereas the two money rankings above return VideoItem, so
     * callers handle a different element type for this list.
     */
    public Observable<BaseJson<List<VideoBean>>> videoByUnlock(int page, String unitPrice) {
        return mManager.createRetrofitService(MainService.class).videoByUnlock(page,unitPrice,"8");
    }

    public Observable<BaseJson<ResultBoolean>> attention(String userId) {
        return mManager.createRetrofitService(MainService.class).attention(userId);
    }

    public Observable<BaseJson<ResultBoolean>> praise(String videoId) {
        return mManager.createRetrofitService(MainService.class).praise(videoId);
    }

    /**
     * Both strings are passed through unchanged to MainService.unlockVideo.
     * SearchShanPaiDetailsRepository forwards the same call under the parameter names typeId and
     * unlockType.
     */
    public Observable<BaseJson<UnlockVideoBean>> unlockVideo(String videoId, String echatId) {
        return mManager.createRetrofitService(MainService.class).unlockVideo(videoId, echatId);
    }

    public Observable<BaseJson<UserSunNumberBean>> userYgz() {
        return mManager.createRetrofitService(CommentService.class).userYgz("");
    }

    public Observable<BaseJson<UserGiftCertificateBean>> userGiftCoupons(String templateId) {
        return mManager.createRetrofitService(CommentService.class).userGiftCoupons(templateId);
    }
}
