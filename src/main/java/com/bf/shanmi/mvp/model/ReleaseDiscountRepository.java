/*
 * Serves a publishing flow through HttpServer with two token requests, one tag list and a save
 * call that sends a UserVcrBean. Each method only forwards the call and returns its Observable.
 * Any sequencing between the token requests and the save is left to the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ReleaseDiscountSelectorTagEntity;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ReleaseDiscountRepository implements IModel {
    private IRepositoryManager mManager;

    public ReleaseDiscountRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }
    /**
     * 上传图片获取token接口
     */
    public Observable<BaseBean<HuaUploadBean>> videoGetToken() {
        // Takes no input and yields HuaUploadBean from the shared commonsdk module. The other
        // methods here use beans from this app's entity package.
        return mManager.createRetrofitService(HttpServer.class).videoGetToken();
    }
    /**
     * 上传视频获取token接口
     */
    public Observable<BaseBean<VideoTokenBean>> getVideoToken(RequestUploadVideoBean requestUploadVideoBean) {
        return mManager.createRetrofitService(HttpServer.class).getVideoToken(requestUploadVideoBean);
    }
    /**
     * 二级标签
     */
    public Observable<BaseBean<List<ReleaseDiscountSelectorTagEntity>>> queryProductTagList() {
        // The whole tag list comes back in one response; there is no paging input.
        return mManager.createRetrofitService(HttpServer.class).queryProductTagList();
    }
    /**
     * 保存商品
     */
    public Observable<BaseBean<Object>> addVideoInfo(UserVcrBean userVcrBean) {
        return mManager.createRetrofitService(HttpServer.class).addVideoInfo(userVcrBean);
    }
    @Override
    public void onDestroy() {

    }
}
