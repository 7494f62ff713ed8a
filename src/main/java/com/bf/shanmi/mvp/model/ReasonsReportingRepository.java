/*
 * Forwards report and upload calls: videoReports posts a ReportBean through MainService, while
 * upload and upLoadMorePics send data through CommonService. The calls are not chained here, so
 * any order between the uploads and the report is up to the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.CommonService;
import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ReportBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReasonsReportingRepository implements IModel {
    private IRepositoryManager mManager;

    public ReasonsReportingRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    public Observable<BaseBean<Object>> videoReports(ReportBean requestBody) {
        return mManager.createRetrofitService(MainService.class).videoReports(requestBody);
    }
    /**
     * Sends one RequestBody and yields a single UploadBean. In contrast, upLoadMorePics takes a
     * MultipartBody and yields a list of strings.
     */
    public Observable<BaseBean<UploadBean>> upload(RequestBody requestBody) {
        return mManager.createRetrofitService(CommonService.class).upload(requestBody);
    }
    /**
     * 多张图片上传
     */
    public Observable<BaseBean<List<String>>> upLoadMorePics(MultipartBody multipartBody) {
        return mManager.createRetrofitService(CommonService.class).upLoadMorePics(multipartBody);
    }
    @Override
    public void onDestroy() {

    }
}
