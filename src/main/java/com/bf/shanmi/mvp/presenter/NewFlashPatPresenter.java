/*
 * Loads the video feed and two sets of video categories, reporting each through the caller's
 * Message. The feed request packs paging, location and filter values into a JSON body and shows a
 * loading indicator, posting what=0. Both category requests take no parameters, show no indicator,
 * and post what=8 with the caller's state echoed in arg1, so the view can handle either one in the
 * same branch. Every call runs on an io thread and delivers on the main thread. A failed reply
 * shows the server's message instead.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.NewFlashPatRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFlashPatPresenter extends BasePresenter<NewFlashPatRepository> {
    private RxErrorHandler mErrorHandler;

    public NewFlashPatPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NewFlashPatRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 闪拍视频列表
     */
    public void queryVideoList(Message msg, int page, int limit, String userId, String unionId, String vsType, String tagId, String selValue, String cityId, String lgt, String lat) {
        // The body carries lat, lgt, limit, page, cityId, tagId and vsType. page and limit are
        // ints, so they become JSON numbers, while the rest are strings. Any string argument that
        // is null is dropped from the body by JSONObject.put.
        JSONObject object = new JSONObject();
        try {
            object.put("lat", lat);
            object.put("lgt", lgt);
            object.put("limit", limit);
            object.put("page", page);
            object.put("cityId", cityId);
            object.put("tagId", tagId);
            object.put("vsType", vsType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.queryVideoList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // The following subscribeOn(mainThread) makes showLoading run on the main
                    // thread, while the request itself stays on io.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Because doFinally follows observeOn, hideLoading runs on the main thread
                    // after completion, error or disposal.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 全部视频分类
     */
    public void getAllVideoKind(Message msg, int state) {
        // This call has no loading indicator. It uses the same retry and threading pattern as the
        // feed request.
        mModel.getAllVideoKind()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<PublishKindBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<PublishKindBean>> bean) {
                        if (bean.isSuccess()) {
                            // state is not sent to the server. It is only echoed back in arg1 so
                            // the view knows which context asked for the categories, since both
                            // category calls share what=8.
                            msg.what = 8;
                            msg.obj = bean.getData();
                            msg.arg1 = state;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 青少年模式下的视频分类
     */
    public void getPublishVideoChildKind(Message msg, int state) {
        // This call reaches a different repository endpoint but posts the same what=8 and
        // arg1=state shape as getAllVideoKind, so the view cannot tell the two replies apart by
        // what alone.
        mModel.getPublishVideoChildKind()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<PublishKindBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<PublishKindBean>> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 8;
                            msg.obj = bean.getData();
                            msg.arg1 = state;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, then the error handler reference is cleared.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
