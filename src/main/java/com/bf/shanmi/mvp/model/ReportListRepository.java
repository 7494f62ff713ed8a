/*
 * Fetches a list of VideoReportTypeBean from MainService through the injected manager and hands
 * back the Observable unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.VideoReportTypeBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ReportListRepository implements IModel {
    private IRepositoryManager mManager;

    public ReportListRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }
    /**
     * 视频举报类型列表
     */
    public Observable<BaseBean<List<VideoReportTypeBean>>> videoReportType() {
        // Takes no input. The list is not stored in this class, so each caller that needs it must
        // request it again.
        return mManager.createRetrofitService(MainService.class).videoReportType();
    }
    @Override
    public void onDestroy() {

    }
}
