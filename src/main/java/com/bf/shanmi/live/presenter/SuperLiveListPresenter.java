/*
 * Presenter for a live list screen with two requests. queryMyStarted posts JSON-paged results as
 * what 1000 with a LiveReservationListEntity. queryStartLiveInfo posts what 2000 with a
 * LiveFrontInfoEntity. Each request runs on an IO thread, shows loading from the main thread on
 * subscribe and hides it when the stream ends. Results go back by filling the caller's Message and
 * handing it to its target view. addDispose ties each subscription to the presenter so the base
 * teardown can dispose it.
 */
package com.bf.shanmi.live.presenter;

import com.bf.shanmi.live.entity.LiveFrontInfoEntity;
import com.bf.shanmi.live.entity.LiveReservationListEntity;
import com.bf.shanmi.live.model.SuperLiveListRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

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

public class SuperLiveListPresenter extends BasePresenter<SuperLiveListRepository> {
    /**
     * The subscribers in both methods are built with this handler; onDestroy clears it after the
     * base teardown.
     */
    private RxErrorHandler mErrorHandler;

    public SuperLiveListPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SuperLiveListRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /*
     * @params page 第几页
     * @params limit 分页的个数
     */
    public void queryMyStarted(Message msg,int page,int limit) {
        // For page 3 and limit 10 the body is {"page":3,"limit":10}. A JSONException is only
        // printed, and the request still goes out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page",page);
            jsonObject.put("limit",limit);
        }catch (JSONException jsonException){
            jsonException.printStackTrace();
        }
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        mModel.queryMyStarted(jsonBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveReservationListEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LiveReservationListEntity> bean) {
                        msg.getTarget().hideLoading();
                        // A non-success response shows the server message and leaves the Message
                        // unsent.
                        if (bean.isSuccess()){
                            msg.what = 1000;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        // An unresolvable host gets one toast text and every other error gets the
                        // other; the error is then still passed to the shared handler.
                        if (e instanceof UnknownHostException){
                            msg.getTarget().showMessage("网络不给力");
                        }else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取自己当前开播的信息
     */
    public void queryStartLiveInfo(Message msg) {
        // Same flow as queryMyStarted but with no request body; success posts what 2000, so the
        // view can tell the two results apart.
        mModel.queryStartLiveInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                            addDispose(disposable);
                            msg.getTarget().showLoading();
                        }
                )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveFrontInfoEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LiveFrontInfoEntity> bean) {
                        msg.getTarget().hideLoading();
                        // Only success sends the Message; other responses just show the server
                        // message.
                        if (bean.isSuccess()){
                            msg.what = 2000;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException){
                            msg.getTarget().showMessage("网络不给力");
                        }else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
