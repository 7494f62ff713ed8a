/*
 * Collects the actions on search results: praise calls through VideoService, attention through
 * MainService, video unlock calls through PayService and gift tickets through GiftService. Each
 * method forwards to one service through the injected manager and returns its Observable.
 * Combining steps, such as fetching unlock info before unlocking, is left to the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.GiftService;
import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.api.PayService;
import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;
import com.bf.shanmi.mvp.model.entity.VideoUnLockBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class SearchResultMutualRepository implements IModel {
    private IRepositoryManager mManager;

    public SearchResultMutualRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    /**
     * 视频点赞
     */
    public Observable<BaseBean<Object>> praiseVideo(RequestBody requestBody) {
        // Yields an untyped Object payload, while praiseCancel yields ResultBoolean, so the two
        // responses must be read differently.
        return mManager.createRetrofitService(VideoService.class).praiseVideo(requestBody);
    }

    /**
     * 视频取消点赞
     */
    public Observable<BaseBean<ResultBoolean>> praiseCancel(RequestBody requestBody) {
        // Takes the same kind of RequestBody as praiseVideo but returns a ResultBoolean inside
        // BaseBean.
        return mManager.createRetrofitService(VideoService.class).praiseCancel(requestBody);
    }

    /**
     * 搜索页面关注不取消关注
     */
    public Observable<BaseBean<Object>> attention(RequestBody requestBody) {
        return mManager.createRetrofitService(MainService.class).attentionSearch(requestBody);
    }
    /**
     * 视频不允许查看的  解锁视频
     */
    public Observable<BaseBean<String>> unlockVideo(String videoId) {
        // Both unlock calls pass the video id string to PayService without any check. unlockVideo
        // yields a String and getUnlockInfo a VideoUnLockBean.
        return mManager.createRetrofitService(PayService.class).unlockVideo(videoId);
    }
    /**
     * 视频不允许查看的  获取解锁信息
     */
    public Observable<BaseBean<VideoUnLockBean>> getUnlockInfo(String videoId) {
        return mManager.createRetrofitService(PayService.class).getUnlockInfo(videoId);
    }
    /**
     * 查询我可用的券
     */
    public Observable<BaseBean<List<CouponBean>>> getGiftTicket(String code) {
        // The code string goes to GiftService unchanged, and the tickets come back as a list of
        // CouponBean.
        return mManager.createRetrofitService(GiftService.class).getGiftTicket(code);
    }


    /**
     * 使用或赠送券
     */
    public Observable<BaseBean<UseCouponBean>> useGiftTicket(RequestBody requestBody) {
        // Sends the caller-built body as it is and returns the UseCouponBean result unchanged.
        return mManager.createRetrofitService(GiftService.class).useGiftTicket(requestBody);
    }

    @Override
    public void onDestroy() {

    }
}
