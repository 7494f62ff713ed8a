/*
 * Model that loads a paged contact list, chosen by type, from the message service and follows a
 * user through the main service, mixing two services behind one model.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.api.service.MsgService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ConstractListBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MyFrandRepository implements IModel {
    private IRepositoryManager mManager;


    public MyFrandRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 获取粉丝，关注，好友列表
     * MsgService
     */
    public Observable<BaseJson<ConstractListBean>> attentionList(String type, String pageNum) {
        // type selects which list is returned and is forwarded as text; only the page number goes
        // with it.
        return mManager.createRetrofitService(MsgService.class).attentionList(type, pageNum);
    }

    /**
     * 关注
     */
    public Observable<BaseJson<ResultBoolean>> attention(String userId) {
        // This is the same attention call the collect and video screens use, made through
        // MainService rather than MsgService.
        return mManager.createRetrofitService(MainService.class).attention(userId);
    }
}
