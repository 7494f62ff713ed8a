/*
 * Wraps the calls for releasing to fans as Observables, each made by requesting a Retrofit service
 * from the shared IRepositoryManager and forwarding the argument unchanged. VideoService supplies
 * the fan count options, the count-and-sunshine lookup built from a raw RequestBody and the
 * release submission. VideoCommentService supplies the two upload-token calls, which match those
 * in the dynamic and task release repositories.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.VideoCommentService;
import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ReleaseFansPushBean;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class NewReleaseFansRepository implements IModel {

    private IRepositoryManager mManager;

    public NewReleaseFansRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    public Observable<BaseBean<List<String>>> getFansCountList() {
        return mManager.createRetrofitService(VideoService.class)
                .getFansCountList();
    }

    /**
     * Takes a RequestBody that is already built, so the caller owns the payload encoding. The
     * result arrives as a ReleaseFansPushBean wrapped in BaseBean.
     */
    public Observable<BaseBean<ReleaseFansPushBean>> fansPushCountAndSun(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoService.class)
                .fansPushCountAndSun(requestBody);
    }


    public Observable<BaseBean<Object>> addFansRelease(UserVcrBean userVcrBean) {
        return mManager.createRetrofitService(VideoService.class)
                .addFansRelease(userVcrBean);
    }

    public Observable<BaseBean<HuaUploadBean>> videoGetToken() {
        return mManager.createRetrofitService(VideoCommentService.class)
                .videoGetToken();
    }

    public Observable<BaseBean<VideoTokenBean>> getVideoToken(RequestUploadVideoBean bean) {
        return mManager.createRetrofitService(VideoCommentService.class)
                .getVideoToken(bean);
    }

    /**
     * Empty because the only state is the injected manager reference, so there is nothing here to
     * release.
     */
    @Override
    public void onDestroy() {

    }
}
