/*
 * Loads one page of live sessions through queryMyJoinList, which packs page and limit into a JSON
 * body and runs the repository call on an IO thread with loading shown. A success response posts
 * what 1000 with the LiveReservationListEntity to the caller's Message target. A failure shows
 * either the server message or a network toast, and thrown errors then reach the shared
 * RxErrorHandler.
 */
package com.bf.shanmi.live.presenter;

import com.bf.shanmi.live.entity.LiveReservationListEntity;
import com.bf.shanmi.live.model.SuperLiveListJoinRepository;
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

public class SuperLiveListJoinPresenter extends BasePresenter<SuperLiveListJoinRepository> {
    private RxErrorHandler mErrorHandler;

    public SuperLiveListJoinPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SuperLiveListJoinRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }


    /*
     * @params page 第几页
     * @params limit 分页的个数
     */
    public void queryMyJoinList(Message msg, int page, int limit) {
        // For page 2 and limit 10 the body is {"page":2,"limit":10}. The catch only prints the
        // stack trace, and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page",page);
            jsonObject.put("limit",limit);
        }catch (JSONException jsonException){
            jsonException.printStackTrace();
        }
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        mModel.queryMyJoinList(jsonBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Runs on the main thread because of the next subscribeOn.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveReservationListEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LiveReservationListEntity> bean) {
                        msg.getTarget().hideLoading();
                        // Only a success response reaches the view; otherwise the server message
                        // is shown and the Message is not sent.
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
                        // An unresolvable host gets one toast text and any other error gets the
                        // other; both are then passed to the shared handler.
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
