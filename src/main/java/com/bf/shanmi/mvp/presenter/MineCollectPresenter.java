/*
 * Loads three paged video lists for the user's own page and performs cancel-collection and unlock
 * actions, reporting each result to the view through the caller's Message. All five methods share
 * one pattern: build a JSON or bean request, call the repository on io, observe on the main
 * thread, register the disposable with addDispose and hide loading in doFinally. Results are told
 * apart by msg.what: 1001, 2001 and 3001 for the lists, whose msg.obj is the list inside the data,
 * and 1009 and 2009 for the actions, whose msg.obj is the whole response.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.MineCollectRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.ResponseCollectBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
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

public class MineCollectPresenter extends BasePresenter<MineCollectRepository> {
    /**
     * Set once in the constructor, shared by every subscriber built here and cleared in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public MineCollectPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MineCollectRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }




    /**
     * page and limit go into the JSON as numbers, not strings. lat and lgt are read from the
     * stored location at call time.
     */
    public void  collectionList(Message msg, int page, int limit) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed. The body is still sent with the fields added before the
        // failure.
        try {
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            jsonObject.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // No loading indicator is shown when this starts, but doFinally still calls hideLoading
        // when the stream ends. Zero retries means a failure reaches onError at once.
        mModel.collectionList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> bean) {
                        // Once mModel is null the result is dropped without touching the view.
                        if (mModel == null) return;
                        msg.getTarget().hideLoading();
                        if(bean.isSuccess()){
                            msg.what = 1001;
                            // Only the list inside the data is forwarded, so the target receives
                            // the list rather than the IndexVideoBean wrapper. getData() must be
                            // non-null on a successful reply, because getList is called on it
                            // directly.
                            msg.obj = bean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        }else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        // As in onNext, a null mModel ends the callback early, and the shared
                        // error handler is then not called either.
                        if (mModel == null) return;
                        msg.getTarget().hideLoading();
                        // A failed host lookup gets one message and every other error gets
                        // another. Both paths end in super.onError.
                        if (t instanceof UnknownHostException){
                            msg.getTarget().showMessage("网络不给力");
                        }else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }


    public void cancelCollection(Message msg, ResponseCollectBean cancelCollectionBean){
        // The bean itself is the request body. Loading is shown on subscribe and hidden in
        // doFinally.
        mModel.cancelCollection(cancelCollectionBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Runs on the main thread because of the subscribeOn(mainThread) placed after
                    // it, so showLoading is called on the UI thread while the request still runs
                    // on io.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> obj) {
                        // There is no isSuccess check: every reply, unsuccessful ones included, is
                        // forwarded with what 1009. Because msg.obj is the whole BaseBean, the
                        // target must read its success flag itself.
                        if (mModel == null) return;
                        msg.getTarget().hideLoading();
                        msg.what = 1009;
                        msg.obj = obj;
                        msg.handleMessageToTargetUnrecycle();
                    }
                    @Override
                    public void onError(Throwable t) {
                        if (mModel == null) return;
                        msg.getTarget().hideLoading();
                        if (t instanceof UnknownHostException){
                            msg.getTarget().showMessage("网络不给力");
                        }else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }




    /**************************************我的界面解锁列表****************************************************/
    public void queryMydeblockedVideos(Message msg, int page, int limit) {
        // Same request shape, loading behaviour and error messages as collectionList. A success is
        // reported with what 2001.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            jsonObject.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.queryMydeblockedVideos(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> bean) {
                        if (mModel == null) return;
                        msg.getTarget().hideLoading();
                        if (bean.isSuccess()) {
                            msg.what = 2001;
                            // The list alone is forwarded, so a successful reply must carry
                            // non-null data.
                            msg.obj = bean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mModel == null) return;
                        msg.getTarget().hideLoading();
                        if (t instanceof UnknownHostException){
                            msg.getTarget().showMessage("网络不给力");
                        }else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }

    /**************************************解锁****************************************************/

    public void unlockVideo(Message msg, ResponseCollectBean cancelCollectionBean){
        // Mirrors cancelCollection against the unlock endpoint. Every reply is forwarded as the
        // whole BaseBean with what 2009, whatever its success flag.
        mModel.unlockVideo(cancelCollectionBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> obj) {
                        if (mModel == null) return;
                        msg.getTarget().hideLoading();
                        msg.what = 2009;
                        msg.obj = obj;
                        msg.handleMessageToTargetUnrecycle();
                    }
                    @Override
                    public void onError(Throwable t) {
                        if (mModel == null) return;
                        msg.getTarget().hideLoading();
                        if (t instanceof UnknownHostException){
                            msg.getTarget().showMessage("网络不给力");
                        }else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }


    public void queryBuesCollectionList(Message msg, int page, int limit) {
        // Same body and handling as collectionList, sent to the queryBuesCollectionList endpoint
        // and reported with what 3001.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            jsonObject.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.queryBuesCollectionList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> bean) {
                        if (mModel == null) return;
                        msg.getTarget().hideLoading();
                        if (bean.isSuccess()) {
                            msg.what = 3001;
                            msg.obj = bean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        if (mModel == null) return;
                        msg.getTarget().hideLoading();
                        if (t instanceof UnknownHostException){
                            msg.getTarget().showMessage("网络不给力");
                        }else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is nulled after super, so a request issued after destroy would build a
        // subscriber with no handler.
        this.mErrorHandler = null;
    }

}
