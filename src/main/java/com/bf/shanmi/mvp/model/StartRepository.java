/*
 * Wraps two CommonService requests. One sends a TopicMoneyBean and gets back a list of
 * TopicMoneyRequestBean; the other posts a prebuilt body for a device update. Neither method adds
 * any logic.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.CommonService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class StartRepository implements IModel {
    private IRepositoryManager mManager;
    public StartRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The bean is handed to Retrofit as it is, so its serialization is decided by the converter
     * configured on the Retrofit instance.
     */
    public Observable<BaseBean<List<TopicMoneyRequestBean>>> tipic_money(TopicMoneyBean bean) {
        CommonService commonService = mManager.createRetrofitService(CommonService.class);
        return commonService.topic_money(bean);
    }

    /**
     * The caller must build the RequestBody, including its media type; nothing here checks or
     * encodes it.
     */
    public Observable<BaseBean<Object>> updateDevice(RequestBody json) {
        CommonService commonService = mManager.createRetrofitService(CommonService.class);
        return commonService.updateDevice(json);
    }

}
