/*
 * Lists and deletes videos on the local works screen. localVideo posts the page and page size as a
 * JSON body, and videoManage sends a single video id. Both run on the IO pool with a loading
 * indicator shown on the main thread until the call ends. The list arrives as what 0 with
 * LocalProductionBean items, and a completed deletion arrives as what 1 with the server text.
 * Refused replies only show that text.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.LocalProductionRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.LocalProductionBean;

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

public class LocalProductionPresenter extends BasePresenter<LocalProductionRepository> {
    /**
     * Routes transport and parse errors of both requests away from onNext.
     */
    private RxErrorHandler mErrorHandler;

    public LocalProductionPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(LocalProductionRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 本地视频列表
     */
    public void localVideo(Message msg, String page, String limit) {
        // page and limit arrive as strings and are put as strings, so "1" and "20" go out quoted,
        // unlike the numeric paging fields in IntegralListPresenter and LoadConstractPresenter.
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("limit", limit);
        } catch (JSONException e) {
            // The catch only prints, so the body then holds whatever keys were added before the
            // failure.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.localVideoList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<LocalProductionBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<LocalProductionBean>> bean) {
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
     * 删除本地视频
     */
    public void videoManage(Message msg, String videoId) {
        // videoId is passed straight to the repository without a JSON body.
        mModel.videoManage(videoId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 1;
                            // what 1 separates the deletion reply from the list's what 0. obj is
                            // the server's message text, not the removed item.
                            msg.obj = bean.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A refused deletion shows the server text and sends no message.
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
