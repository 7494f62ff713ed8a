/*
 * Backs a feedback form with two independent calls. upload sends a file body to CommonService and
 * yields an UploadBean, and addAdvice posts the advice, complaint or feedback body to
 * SettingService. Neither call depends on the other, so the caller must put any link between an
 * uploaded file and the advice into the advice body.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.CommonService;
import com.bf.shanmi.mvp.model.api.SettingService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

/**
 * ================================================
 * Model 层统一模板
 *
 */
public class FeedBackRepository implements IModel {
    private IRepositoryManager mManager;

    public FeedBackRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     *  添加建议&&投诉&&反馈
     */
    public Observable<BaseBean<Object>> addAdvice(RequestBody body) {
        return mManager.createRetrofitService(SettingService.class).addAdvice(body);
    }
    /**
     *  上传文件
     */
    public Observable<BaseBean<UploadBean>> upload(RequestBody body) {
        return mManager.createRetrofitService(CommonService.class).upload(body);
    }

}
