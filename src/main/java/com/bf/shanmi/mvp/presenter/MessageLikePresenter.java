/*
 * Loads and clears the user's like notifications. userPraise passes its paging values to the
 * repository as plain parameters, while newMessagePraise sends a JSON body that also carries the
 * stored location. All three methods run the same chain on MessageLikeRepository: request on IO,
 * loader shown on the main thread at subscription and hidden when the chain ends. On success each
 * writes what 0, 1 or 2 and obj into the caller's Message.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.MessageLikeRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.CommonListBean;
import com.bf.shanmi.mvp.model.entity.MessageLikeBean;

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

import org.json.JSONObject;

public class MessageLikePresenter extends BasePresenter<MessageLikeRepository> {
    /**
     * Passed to each ErrorHandleSubscriber; nulled in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public MessageLikePresenter(AppComponent appComponent){
        super(appComponent.repositoryManager().createRepository(MessageLikeRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    //点赞
    public void userPraise(Message message, String page, String limit, String type){
        // The first subscribeOn runs the request on IO; the later subscribeOn(mainThread) moves
        // showLoading in doOnSubscribe to the main thread. RetryWithDelay(0, 2) permits zero
        // retries.
        mModel.userPraise(page, limit, type)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Lets BasePresenter dispose the subscription when the presenter goes away.
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<MessageLikeBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<MessageLikeBean>> t) {
                        // Success sends what 0 with the MessageLikeBean list as obj.
                        if (t.isSuccess()) {
                            message.what = 0;
                            message.obj = t.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(t.getMsg());
                        }
                    }
                });
    }


    public void newMessagePraise(Message message, String page, String limit){
        // Key order matters for failure: if reading the stored location throws, the body keeps
        // only page and limit, because the catch stops before lat and lgt are added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page",page);
            jsonObject.put("limit",limit);
            // LoginUserInfoUtil.getLonLatbean() is called once per coordinate, so latitude and
            // longitude are read separately.
            jsonObject.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            jsonObject.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
        } catch (Exception e) {
            // The exception is only printed, and the request is still sent with whatever keys were
            // added.
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());

        // The body is JSON text typed application/json, encoded as UTF-8 by OkHttp because no
        // charset is named.
        mModel.newMessagePraise(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<CommonListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<CommonListBean> t) {
                        // Paged result as what 1 with a CommonListBean.
                        if (t.isSuccess()) {
                            message.what = 1;
                            message.obj = t.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(t.getMsg());
                        }
                    }
                });
    }

    public void clearPraise(Message message){
        mModel.clearPraise()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> t) {
                        // Clearing reports what 2, with obj set to whatever data the response
                        // carries.
                        if (t.isSuccess()) {
                            message.what = 2;
                            message.obj = t.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(t.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // After base cleanup the handler is dropped; later requests would pass null to
        // ErrorHandleSubscriber.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
