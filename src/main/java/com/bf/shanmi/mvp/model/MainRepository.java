/*
 * Model for the main screen that forwards three calls to the main service: side information, video
 * categories by type, and shooting time.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ClassificationItem;
import com.bf.shanmi.mvp.model.entity.ShootTimeBean;
import com.bf.shanmi.mvp.model.entity.UserMessages;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MainRepository implements IModel {
    private IRepositoryManager mManager;

    public MainRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 我的闪觅币
     */
    public Observable<BaseJson<UserMessages>> sideInfo() {
        // Sends a fixed argument, so callers pass nothing; the result arrives inside a BaseJson
        // envelope.
        return mManager.createRetrofitService(MainService.class).sideInfo("");
    }

    /**
     * 视频热点导航栏数据
     */
    public Observable<BaseJson<List<ClassificationItem>>> videoCategory(String type) {
        return mManager.createRetrofitService(MainService.class).videoCategory(type);
    }

    /**
     * 视频拍摄时间
     */
    public Observable<BaseJson<ShootTimeBean>> videoTime() {
        // Follows the same pattern as sideInfo: the service parameter is filled with a constant
        // rather than caller input.
        return mManager.createRetrofitService(MainService.class).videoTime("");
    }
}
