package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.GiftService;
import com.bf.shanmi.mvp.model.api.VideoCommentService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

/**
 * Mixes two services: the upload token comes from VideoCommentService and the coupon call from
 * GiftService.
 */
public class UploadServiceRepository implements IModel {
    private IRepositoryManager mManager;

    public UploadServiceRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    /**
     * Takes no input. Each subscription issues a new token request.
     */
    public Observable<BaseBean<HuaUploadBean>> videoGetToken() {
        return mManager.createRetrofitService(VideoCommentService.class).videoGetToken();
    }

    public Observable<BaseBean<UseCouponBean>> useGiftTicket(RequestBody requestBody) {
        return mManager.createRetrofitService(GiftService.class).useGiftTicket(requestBody);
    }

    @Override
    public void onDestroy() {

    }
}
