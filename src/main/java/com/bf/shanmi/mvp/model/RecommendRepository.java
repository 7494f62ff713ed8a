/*
 * Feeds the recommendation feed from MainService through two list queries that share nine filter
 * strings, plus a refresh query. The list queries take lastId rather than a numeric page. Every
 * value is forwarded unchanged and in the order the service declares.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.Refresh;
import com.bf.shanmi.mvp.model.entity.VideoBean;
import com.bf.shanmi.mvp.model.entity.VideoItem;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class RecommendRepository implements IModel {
    private IRepositoryManager mManager;

    public RecommendRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Returns VideoBean elements. videoListType takes the same nine filters plus style and returns
     * VideoItem elements, so results of the two calls cannot share one list type.
     */
    public Observable<BaseJson<List<VideoBean>>> videoList(String city, String device, String unitPrice, String type, String unlockNumbers, String lastId, String tag, String extend, String area) {
        return mManager.createRetrofitService(MainService.class).videoList(city, device, unitPrice, type, unlockNumbers, lastId, tag, extend, area);
    }

    public Observable<BaseJson<List<VideoItem>>> videoListType(String city, String device, String unitPrice, String type, String unlockNumbers, String lastId, String tag, String extend, String area, String style) {
        return mManager.createRetrofitService(MainService.class).videoListType(city, device, unitPrice, type, unlockNumbers, lastId, tag, extend, area, style);
    }

    /**
     * Of the list filters, only unitPrice and area are sent, so the other filters have no effect
     * on this request.
     */
    public Observable<BaseJson<Refresh>> refreshPage(String unitPrice, String area) {
        return mManager.createRetrofitService(MainService.class).refreshPage(unitPrice, area);
    }

}
