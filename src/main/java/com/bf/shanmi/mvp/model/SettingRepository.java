/*
 * Wraps the settings requests, all sent to SettingService through the injected manager: general
 * settings read and write, a push setting and the per-user video charge calls. Each method returns
 * the service Observable unchanged. The class keeps no copy of the settings, so a value written
 * with setProperty shows up only by calling property again.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.SettingService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.LockVideoExpenseBean;
import com.bf.shanmi.mvp.model.entity.NewSettingBean;
import com.bf.shanmi.rongyun.mvp.model.AuthenticationBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class SettingRepository implements IModel {
    private IRepositoryManager mManager;

    public SettingRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    public Observable<BaseBean<NewSettingBean>> property() {
        return mManager.createRetrofitService(SettingService.class).property();
    }

    public Observable<BaseBean<Object>> setProperty(RequestBody body) {
        // Takes a caller-built body and yields an untyped Object, so success is judged from the
        // BaseBean wrapper alone.
        return mManager.createRetrofitService(SettingService.class).setProperty(body);
    }
    /**
     * 直播间-设置推流声音
     */
    public Observable<BaseBean<Object>> setPushProperty(String source) {
        // The source string is forwarded as it is, and no set of allowed values is checked here.
        return mManager.createRetrofitService(SettingService.class).setPushProperty(source);
    }

    /**
     * 获取视频收费金额
     */
    public Observable<BaseBean<Integer>> userVideoExpenes(String  userId) {
        // Takes a user id string and yields an Integer. With the same kind of input,
        // getOtherVideoExpenes yields an AuthenticationBean from the rongyun package.
        return mManager.createRetrofitService(SettingService.class).userVideoExpenes(userId);
    }
    /**
     * 获取用户的视频收费锁
     */
    public Observable<BaseBean<AuthenticationBean>>getOtherVideoExpenes(String userId) {
        return mManager.createRetrofitService(SettingService.class).getOtherVideoExpenes(userId);
    }
    /**
     * 视频收费设置密码
     */
    public Observable<BaseBean<Object>> lockVideoExpense(LockVideoExpenseBean requestBody) {
        return mManager.createRetrofitService(SettingService.class).lockVideoExpense(requestBody);
    }
    @Override
    public void onDestroy() {

    }
}
