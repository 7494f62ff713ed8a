/*
 * Fetches a page of system notification messages, and clears them, for the view targeted by each
 * Message. Requests run on an IO thread and replies arrive on the main thread. Both methods return
 * at once when mModel is null and show a loading indicator while a request is pending. Success is
 * dispatched with what 0 for the page and what 1 for clearing, and a refused request shows the
 * server text.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SystemInformatianRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SystemNotifyMessageListBean;
import com.bf.shanmi.mvp.ui.activity.SystemInformatianActivity;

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

public class SystemInformatianPresenter extends BasePresenter<SystemInformatianRepository> {
    private RxErrorHandler mErrorHandler;

    public SystemInformatianPresenter(AppComponent appcComponent) {
        super(appcComponent.repositoryManager().createRepository(SystemInformatianRepository.class));
        this.mErrorHandler = appcComponent.rxErrorHandler();
    }

    public void getSystemNotifyMessageDetail(Message msg,String page,String limit){
        // With mModel null nothing is sent and the view gets no callback, not even showLoading.
        if(mModel == null) return;
        JSONObject postData = new JSONObject();
        try {
            // page and limit are sent as JSON strings. A null value drops its key under Android's
            // JSONObject.
            postData.put("page",page);
            postData.put("limit",limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), postData.toString());
        // subscribeOn(io) picks the thread for the request. The second subscribeOn(mainThread)
        // only affects doOnSubscribe, so showLoading runs on the main thread. doFinally hides the
        // indicator once onNext or onError is done.
        mModel.getSystemNotifyMessageDetail(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<SystemNotifyMessageListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<SystemNotifyMessageListBean> booleanBaseBean) {
                        if (booleanBaseBean.isSuccess()){
                            // msg.obj holds the whole SystemNotifyMessageListBean rather than a
                            // list taken out of it, so the view does its own unwrapping.
                            msg.what = 0;
                            msg.obj = booleanBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(booleanBaseBean.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        // Only an UnknownHostException on a SystemInformatianActivity target
                        // triggers its no-network view. Other targets or errors get no text here
                        // and pass only to mErrorHandler.
                        if (t instanceof UnknownHostException && msg.getTarget() instanceof SystemInformatianActivity){
                            ((SystemInformatianActivity)msg.getTarget()).showNoHTTP();
                        }
                        super.onError(t);
                    }
                });

    }

    public void clearSystemNotify(Message msg){
        if(mModel == null) return;
        // The repository call takes no body, since clearing needs no page or filter arguments.
        mModel.clearSystemNotify()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> booleanBaseBean) {
                        if (booleanBaseBean.isSuccess()){
                            // what 1 separates the clear result from the page result, which uses
                            // what 0.
                            msg.what = 1;
                            msg.obj = booleanBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(booleanBaseBean.getMsg());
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
