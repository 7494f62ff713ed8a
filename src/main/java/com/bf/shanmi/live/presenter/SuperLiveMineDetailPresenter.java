/*
 * Fetches a reservation's detail, pages through the users who reserved it and starts the reserved
 * live broadcast, each by running a repository Observable on the io scheduler and reporting back
 * through the caller's Message. Every request takes the same path: doOnSubscribe registers the
 * Disposable with addDispose and shows loading on the main thread, results are observed on the
 * main thread, and a success sets msg.what and msg.obj before handing msg to its target. The three
 * calls answer with different what codes (1000, 3000, 2000), so one target can tell them apart.
 * onDestroy ends the presenter's use by nulling the handler that every subscriber is built with.
 */
package com.bf.shanmi.live.presenter;

import com.bf.shanmi.live.entity.LiveReservationDetailEntity;
import com.bf.shanmi.live.entity.LiveReservationViewersEntity;
import com.bf.shanmi.live.entity.LiveStartEntity;
import com.bf.shanmi.live.model.SuperLiveMineDetailRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;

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

/**
 * 功能描述: 超级直播，我的直播，详情的presenter层
 */
public class SuperLiveMineDetailPresenter extends BasePresenter<SuperLiveMineDetailRepository> {

    /**
     * Global error handler from the AppComponent; each ErrorHandleSubscriber is built with it, so
     * super.onError forwards failures there.
     */
    private RxErrorHandler mErrorHandler;

    public SuperLiveMineDetailPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SuperLiveMineDetailRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 功能描述: 详情接口
     * 参数: [msg, liveId]
     */
    public void subscribeDetail(Message msg, String liveId) {
        // The first subscribeOn runs the request on the io scheduler; the later
        // subscribeOn(mainThread) only moves doOnSubscribe, so showLoading runs on the main
        // thread. A retry count of 0 lets the first error reach onError without another attempt.
        mModel.subscribeDetail(liveId).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after onNext has completed or after onError, so hideLoading
                    // can be called twice per request and the view must accept repeated calls.
                    msg.getTarget().hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<LiveReservationDetailEntity>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<LiveReservationDetailEntity> baseBean) {
                msg.getTarget().hideLoading();
                if (baseBean.isSuccess()) {
                    msg.what = 1000;
                    msg.obj = baseBean.getData();
                    // The hand-off does not recycle msg, so its target is still there when
                    // doFinally calls hideLoading.
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    // A non-success response sends no what code; only the server's text is shown.
                    msg.getTarget().showMessage(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                msg.getTarget().hideLoading();
                // UnknownHostException gets one text and any other failure gets the other;
                // super.onError then passes the error to the global handler.
                if (t instanceof UnknownHostException) {
                    msg.getTarget().showMessage("网络不给力");
                } else {
                    msg.getTarget().showMessage("网络跑丢了");
                }
                super.onError(t);
            }
        });
    }

    /**
     * 功能描述: 查看预约用户列表
     * 参数: [msg, page, limit, id]
     */
    public void querySubscribeUserList(Message msg, int page, int limit, String id) {

        // Example: page 1, limit 20, id "42" gives {"page":1,"limit":20,"id":"42"}; a null id
        // drops the key, because Android's JSONObject.put removes a mapping for a null value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("id", id);
        } catch (JSONException e) {
            // The JSONException is only logged, and the request still goes out with whatever keys
            // were added before it.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.querySubscribeUserList(body).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<LiveReservationViewersEntity>>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<PageBean<LiveReservationViewersEntity>> baseBeanBaseBean) {
                msg.getTarget().hideLoading();
                // A non-success response is dropped without any message to the target or the user.
                if (baseBeanBaseBean.isSuccess()) {
                    msg.what = 3000;
                    // Only the list inside the PageBean is forwarded, so the target gets no paging
                    // fields.
                    msg.obj = baseBeanBaseBean.getData().getList();
                    msg.handleMessageToTargetUnrecycle();
                }
            }

            @Override
            public void onError(Throwable t) {
                // No toast here, unlike the other two calls; the global handler alone reports the
                // failure.
                msg.getTarget().hideLoading();
                super.onError(t);
            }
        });
    }

    /**
     * 功能描述: 开播
     * 参数: [msg, chatroomId, id]
     */
    public void startSubLive(Message msg, String chatroomId, String id) {

        JSONObject jsonObject = new JSONObject();
        try {
            // The server keys differ from the parameter names: chatroomId goes under chatroom and
            // id goes under subscribeId.
            jsonObject.put("chatroom", chatroomId);
            jsonObject.put("subscribeId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.startSubLive(body).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<LiveStartEntity>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<LiveStartEntity> djsqResponseEntity) {
                // This subscriber never hides loading itself; doFinally alone clears it.
                if (djsqResponseEntity.isSuccess()) {
                    msg.what = 2000;
                    msg.obj = djsqResponseEntity.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().showMessage(djsqResponseEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (t instanceof UnknownHostException) {
                    msg.getTarget().showMessage("网络不给力");
                } else {
                    msg.getTarget().showMessage("网络跑丢了");
                }
                super.onError(t);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy lets BasePresenter dispose what addDispose collected, and the handler
        // reference is dropped afterwards.
        this.mErrorHandler = null;
    }
}
