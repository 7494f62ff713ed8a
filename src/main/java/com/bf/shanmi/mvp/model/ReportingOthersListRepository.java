/*
 * Loads a list of ReportingOthersListBean entries from MainService through the injected manager
 * and returns the Observable unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ReportingOthersListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ReportingOthersListRepository implements IModel {
    private IRepositoryManager mManager;

    public ReportingOthersListRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }
    /***
     * 举报理由接口
     */
    public Observable<BaseBean<List<ReportingOthersListBean>>> getReportTypeList() {
        // Takes no input. The result is not kept in a field, so a repeat request needs another
        // call.
        return mManager.createRetrofitService(MainService.class).getReportTypeList();
    }
    @Override
    public void onDestroy() {

    }
}
