/*
 * Forwards two independent calls: upLoadMorePics sends a MultipartBody through CommonService, and
 * reportingUsers posts a ReportingOthersPresenterBean through MainService. The class does not link
 * them, so the caller decides their order and what data passes between them.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.CommonService;
import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ReportingOthersPresenterBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.MultipartBody;

public class ReportingOthersRepository implements IModel {
    private IRepositoryManager mManager;

    public ReportingOthersRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    /**
     * 多张图片上传
     */
    public Observable<BaseBean<List<String>>> upLoadMorePics(MultipartBody multipartBody) {
        // Makes the same CommonService call as ReasonsReportingRepository.upLoadMorePics and
        // returns the list of strings without changes.
        return mManager.createRetrofitService(CommonService.class).upLoadMorePics(multipartBody);
    }

    /**
     * 提交举报信息
     */
    public Observable<BaseBean<Object>> reportingUsers(ReportingOthersPresenterBean reportingOthersPresenterBean) {
        return mManager.createRetrofitService(MainService.class).reportingUsers(reportingOthersPresenterBean);
    }


    @Override
    public void onDestroy() {

    }
}
