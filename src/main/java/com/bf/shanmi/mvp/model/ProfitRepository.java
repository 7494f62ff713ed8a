/*
 * Groups the profit and invitation requests. Each one is forwarded to ProfitService through the
 * injected manager and returned as an Observable for the caller to subscribe to. The two paged
 * lists take a RequestBody that the caller builds, the two totals take no input, and the delete
 * call sends a list of strings.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.ProfitService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.MyProfitInviteBean;
import com.bf.shanmi.mvp.model.entity.MySelfProfitDetailBean;
import com.bf.shanmi.mvp.model.entity.MyTotalProfitBean;
import com.bf.shanmi.mvp.model.entity.PageBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class ProfitRepository implements IModel {
    private IRepositoryManager mManager;

    public ProfitRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }
    /**
     * 查询我的总收益
     */
    public Observable<BaseBean<MyTotalProfitBean>> getProfit() {
        return mManager.createRetrofitService(ProfitService.class).getMyProfit();
    }
    /**
     * 查询我自己的收益详情
     */
    public Observable<BaseBean<PageBean<List<MySelfProfitDetailBean>>>> getSelfProfit(RequestBody body) {
        return mManager.createRetrofitService(ProfitService.class).getMyselfProfit(body);
    }
    /**
     * 我的邀请列表
     */
    public Observable<BaseBean<PageBean<List<MyProfitInviteBean>>>> getInviteList(RequestBody body) {
        return mManager.createRetrofitService(ProfitService.class).getInviteList(body);
    }
    /**
     * 查询我的收益人数
     */
    public Observable<BaseBean<Integer>> getInviteTotal() {
        return mManager.createRetrofitService(ProfitService.class).getInviteTotal();
    }
    /**
     * 删除邀请列表
     */
    public Observable<BaseBean> deleteUserInvite(List<String> list) {
        // Returns a raw BaseBean with no type argument, so no typed payload reaches the caller.
        // The list is passed on as given, even when it is empty.
        return mManager.createRetrofitService(ProfitService.class).deleteUserInvite(list);
    }
    /**
     * Nothing to release, since only the manager reference is held.
     */
    @Override
    public void onDestroy() {

    }
}
