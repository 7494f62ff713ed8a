/*
 * Fetches a video by id, its share state and its encryption info, delivering each through the
 * passed Message. The success codes are 5, 25 and 15, with the response data in obj. A transport
 * error in any of the three sends what = 500, while a failed server response only shows its
 * message. The two share calls post the same JSON body of videoId and userId, and neither shows
 * loading.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.RongVideoRepository;
import com.bf.shanmi.mvp.model.ShareStateBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.EncryptionBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

public class RongVideoPresenter extends BasePresenter<RongVideoRepository> {
    private RxErrorHandler mErrorHandler;

    public RongVideoPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(RongVideoRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    //查询对应视频信息
    public void queryById(Message msg, String vodeoId) {
        // Only this call shows loading, on subscribe, and doFinally hides it on every exit.
        mModel.queryById(vodeoId)   //发起请求
                .subscribeOn(Schedulers.io())       //指定发生网络请求的线程
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,0为重试次数
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())       //指定开始订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread())         //指定执行回调的线程
                .doFinally(() -> {//取消弹窗
                    msg.getTarget().hideLoading();
                })
                //结果处理
                .subscribe(new ErrorHandleSubscriber<BaseBean<BaseVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<BaseVideoBean> bean) {
                        if (bean.isSuccess()) {
                            // Code 5 carries the BaseVideoBean as obj.
                            msg.what = 5;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The shared handler runs first, then code 500 is sent to the view; obj
                        // keeps any value it already held.
                        super.onError(e);
                        msg.what = 500;
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }

    //获取分享视频信息
    public void getVideoShare(Message msg, String videoId, String userId) {
        // Android's JSONObject removes a key whose value is null, so a null userId yields a body
        // with only videoId; for example, ("v1", "u1") gives {"videoId":"v1","userId":"u1"}.
        JSONObject params = new JSONObject();
        // put with a String value throws only for a null name, and both names are literals, so the
        // catch is not reached by these calls.
        try {
            params.put("videoId", videoId);
            params.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The media type has no charset, so OkHttp encodes the JSON string as UTF-8.
        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), params.toString());

        // No loading is shown, and doFinally is empty.
        mModel.getVideoShare(rb)   //发起请求
                .subscribeOn(Schedulers.io())       //指定发生网络请求的线程
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,0为重试次数
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())       //指定开始订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread())         //指定执行回调的线程
                .doFinally(() -> {
                })
                //结果处理
                .subscribe(new ErrorHandleSubscriber<BaseBean<ShareStateBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<ShareStateBean> bean) {
                        if (bean.isSuccess()) {
                            // Code 25 carries the ShareStateBean; RongGroupPresenter uses the same
                            // 25 for a different result, so a view using both must know which
                            // presenter sent it.
                            msg.what = 25;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error path as queryById: the shared handler runs first, then code
                        // 500 is sent.
                        super.onError(e);
                        msg.what = 500;
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }
    //获取分享视频加密信息
    public void getEncryption(Message msg, String videoId, String userId) {
        // Builds the same body shape as getVideoShare, with the same null-value behaviour.
        JSONObject params = new JSONObject();
        try {
            params.put("videoId", videoId);
            params.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), params.toString());

        mModel.getEncryption(rb)   //发起请求
                .subscribeOn(Schedulers.io())       //指定发生网络请求的线程
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,0为重试次数
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())       //指定开始订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread())         //指定执行回调的线程
                .doFinally(() -> {
                })
                //结果处理
                .subscribe(new ErrorHandleSubscriber<BaseBean<EncryptionBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<EncryptionBean> bean) {
                        if (bean.isSuccess()) {
                            // Code 15 carries the EncryptionBean as obj.
                            msg.what = 15;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error path as the other two calls: the shared handler runs, then
                        // code 500 is sent.
                        super.onError(e);
                        msg.what = 500;
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Drops the handler after the base teardown; no request may start after this.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
