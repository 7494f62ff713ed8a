/*
 * Thin model layer for call billing: each method passes a caller-built JSON request body to the
 * matching ApiServer endpoint obtained from the repository manager and returns the Observable
 * unsubscribed, so no request is sent until the presenter subscribes. The class holds only the
 * manager and keeps no per-call state, which is why onDestroy has nothing to release.
 */
package io.rong.callkit.mvp.model;

import io.reactivex.Observable;
import io.rong.callkit.mvp.Personalbean;
import io.rong.callkit.mvp.QueryChargingBean;
import io.rong.callkit.mvp.service.ApiServer;

import me.jessyan.armscomponent.commonsdk.core.BaseBean;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class NewSingleCallRepository implements IModel {

    /**
     * Supplies the Retrofit service instances; set once by the constructor and used by every
     * request method.
     */
    private IRepositoryManager mManager;

    public NewSingleCallRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    public Observable<BaseBean<Personalbean>> getUserId(RequestBody requestBody) {
        return mManager.createRetrofitService(ApiServer.class).getUserPersonal(requestBody);
    }

    public Observable<BaseBean<Object>> getCall(RequestBody requestBody) {
        return mManager.createRetrofitService(ApiServer.class).getCall(requestBody);
    }

    public Observable<BaseBean<Object>> videoCharging(RequestBody requestBody) {
        return mManager.createRetrofitService(ApiServer.class).videoCharging(requestBody);
    }

    public Observable<BaseBean<Object>> unConnection(RequestBody requestBody) {
        return mManager.createRetrofitService(ApiServer.class).unConnection(requestBody);
    }

    public Observable<BaseBean<QueryChargingBean>> queryCharging(RequestBody requestBody) {
        return mManager.createRetrofitService(ApiServer.class).queryCharging(requestBody);
    }

    @Override
    public void onDestroy() {
    }
}
