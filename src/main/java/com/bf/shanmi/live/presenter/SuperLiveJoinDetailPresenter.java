/*
 * Presenter for one live session's join detail. Each public method asks the repository for a
 * single request and runs it on an IO thread. Results come back on the main thread: the method
 * fills the caller's Message with a what code and the response data, then hands the Message to its
 * target view. Every subscription goes through addDispose so the base presenter's teardown can
 * dispose it. Errors reach the shared RxErrorHandler, in most methods after a local toast.
 */
package com.bf.shanmi.live.presenter;

import android.text.TextUtils;

import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveReservationDetailEntity;
import com.bf.shanmi.live.entity.LiveResultPayEntity;
import com.bf.shanmi.live.model.SuperLiveJoinDetailRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SuperLiveJoinDetailPresenter extends BasePresenter<SuperLiveJoinDetailRepository> {
    /**
     * Every ErrorHandleSubscriber below is built with this handler, so it is needed before any
     * request starts; onDestroy clears it.
     */
    private RxErrorHandler mErrorHandler;

    public SuperLiveJoinDetailPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SuperLiveJoinDetailRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * On success posts what 99999 with the List of TopicMoneyRequestBean. A failed response is
     * dropped without notice, a thrown error goes only to the shared handler, and no loading state
     * is shown.
     */
    public void queryForType(Message msg,TopicMoneyBean bean){
        mModel.queryForType(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<TopicMoneyRequestBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<TopicMoneyRequestBean>> response) {
                        if (response.isSuccess()){
                            if (response.isSuccess()){
                                msg.what = 99999;
                                msg.obj = response.getData();
                                msg.handleMessageToTargetUnrecycle();
                            }
                        }
                    }
                });
    }

    /**
     * 返回的数据为 LiveReservationDetailEntity
     */
    public void subscribeDetail(Message msg, String id) {
        // Success posts what 1000 carrying the LiveReservationDetailEntity.
        mModel.subscribeDetail(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // This runs on the main thread because of the subscribeOn that follows, so the
                    // view can show loading directly.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveReservationDetailEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LiveReservationDetailEntity> bean) {
                        msg.getTarget().hideLoading();
                        if (bean.isSuccess()){
                            msg.what = 1000;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else {
                            // A non-success response only shows the server message, and the
                            // Message is not sent, so its what value stays as the caller left it.
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        // An UnknownHostException, raised when the host name cannot be resolved,
                        // gets one toast text and any other error gets the other; the error is
                        // then still passed to the shared handler.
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
     * 查看直播基本信息
     * @param id
     */
    public void queryLiveBean(Message msg, String id) {
        // Success posts what 3000 carrying the LiveInfoDetailEntity; failures are handled as in
        // subscribeDetail.
        mModel.watchLive(id)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveInfoDetailEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LiveInfoDetailEntity> bean) {
                        msg.getTarget().hideLoading();
                        if (bean.isSuccess()){
                            msg.what = 3000;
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

    /**
     *  支付并预约该场次，返回码 10002 时也会通知界面
     * @param msg
     */
    public void payAndSubscribe(Message msg,String id) {
        // Loading is shown on subscribe, but doFinally is empty, so only onNext or onError hides
        // it.
        mModel.payAndSubscribe(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveResultPayEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LiveResultPayEntity> bean) {
                        msg.getTarget().hideLoading();
                        if (bean.isSuccess()){
                            msg.what = 8502;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else {
                            // The code is compared as a string, and TextUtils.equals accepts a
                            // null code. For 10002 the view first gets what 8504 with the data and
                            // then the server message; any other failing code only shows the
                            // message.
                            if (TextUtils.equals("10002",bean.getCode())){
                                msg.what = 8504;
                                msg.obj = bean.getData();
                                msg.handleMessageToTargetUnrecycle();
                            }
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        // Here no local toast is shown; the error goes straight to the shared
                        // handler.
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
