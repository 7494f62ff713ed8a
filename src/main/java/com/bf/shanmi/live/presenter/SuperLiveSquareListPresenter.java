/*
 * Loads data for the live square: category tabs, paged live lists, pre-broadcast info, a room's
 * watch data, paid-room pricing and the pay-and-watch step. Each method passes parameters to the
 * repository, either directly or as a JSON body, and runs the Observable on the io scheduler.
 * Loading is shown on subscribe from the main thread, and results come back on the main thread by
 * setting msg.what and msg.obj on the caller's Message. The what code tells the target which call
 * answered: 1000 for lists, 2000 for start info, 3000 for tabs or room data, 3001 for a tab
 * failure, and 8500, 8501 and 8504 for payment.
 */
package com.bf.shanmi.live.presenter;

import android.text.TextUtils;

import com.bf.shanmi.live.entity.LiveFrontInfoEntity;
import com.bf.shanmi.live.entity.LiveFrontPayInfoEntity;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoListEntity;
import com.bf.shanmi.live.entity.LiveInfoListTypeEntity;
import com.bf.shanmi.live.entity.LiveResultPayEntity;
import com.bf.shanmi.live.model.SuperLiveSquareListRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;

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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 直播广场列表的presenter层
 */
public class SuperLiveSquareListPresenter extends BasePresenter<SuperLiveSquareListRepository> {

    /**
     * The error handler that every ErrorHandleSubscriber here is built with; it is set from the
     * AppComponent and cleared in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public SuperLiveSquareListPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SuperLiveSquareListRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 功能描述: 获取直播列表的分类标签列表
     * 参数: [msg]
     */
    public void queryCategoryTabList(Message msg) {
        // The retry count is 0, so the first error goes straight to onError and the delay argument
        // of 2 is never used.
        mModel.queryCategoryTabList().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally also hides loading after onNext or onError has already done so, so
                    // hideLoading runs twice per response.
                    msg.getTarget().hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<List<LiveInfoListTypeEntity>>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<List<LiveInfoListTypeEntity>> baseBean) {
                msg.getTarget().hideLoading();
                if (baseBean.isSuccess()) {
                    // Tabs share what 3000 with queryLiveBean, so a target handling both must
                    // check the type of msg.obj: a List here, a LiveInfoDetailEntity there.
                    msg.what = 3000;
                    msg.obj = baseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().showMessage(baseBean.getMsg());
                    // 3001 is sent for both a non-success response and a network error, giving the
                    // target one failure code; msg.obj is not reset, so it keeps whatever was put
                    // there before.
                    msg.what = 3001;
                    msg.handleMessageToTargetUnrecycle();
                }
            }

            @Override
            public void onError(Throwable t) {
                msg.getTarget().hideLoading();
                if (t instanceof UnknownHostException) {
                    // UnknownHostException gets one text and any other failure gets the other, the
                    // same split used by every method here that shows network text.
                    msg.getTarget().showMessage("网络不给力");
                } else {
                    msg.getTarget().showMessage("网络跑丢了");
                }
                msg.what = 3001;
                msg.handleMessageToTargetUnrecycle();
                // The 3001 hand-off happens before super.onError, so the target hears of the
                // failure before the global handler does.
                super.onError(t);
            }
        });
    }

    /**
     * 功能描述: 获取直播列表
     * 参数: [msg, page, limit, type, condition, categoryId]
     */
    public void queryLiveListAll(Message msg, int page, int limit, String type, String condition, String categoryId) {

        // Example: page 2, limit 10, type "1", condition "hot", categoryId "5" gives
        // {"page":2,"limit":10,"type":"1","condition":"hot","categoryId":"5"}; with type "2" the
        // last key is absent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("type", type);
            // A null condition is removed from the body rather than sent as null.
            jsonObject.put("condition", condition);

            // categoryId is only sent when type is "1"
            if (TextUtils.equals("1", type)) {
                // TextUtils.equals accepts null, so a null type simply omits categoryId, and a
                // null categoryId with type "1" is also omitted by put.
                jsonObject.put("categoryId", categoryId);
            }
        } catch (JSONException e) {
            // The error is only logged; the body is still built from the keys added so far.
            e.printStackTrace();
        }
        // No charset is named in the media type, so OkHttp encodes the string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.queryLiveListAll(body).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<LiveInfoListEntity>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<LiveInfoListEntity> baseBean) {
                msg.getTarget().hideLoading();
                if (baseBean.isSuccess()) {
                    // This uses the same what 1000 and entity type as queryLiveList, so the
                    // message alone does not show which list call answered.
                    msg.what = 1000;
                    msg.obj = baseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().showMessage(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                msg.getTarget().hideLoading();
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
     * 功能描述: 获取直播列表
     * 参数: [msg, page, limit]
     */
    public void queryLiveList(Message msg, int page, int limit) {
        // Only the paging keys are sent, with no type, condition or category filter.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.queryLiveList(body).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<LiveInfoListEntity>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<LiveInfoListEntity> baseBean) {
                msg.getTarget().hideLoading();
                if (baseBean.isSuccess()) {
                    msg.what = 1000;
                    msg.obj = baseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().showMessage(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                msg.getTarget().hideLoading();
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
     * 功能描述: 开启直播前接口
     * 参数: [msg]
     */
    public void queryStartLiveInfo(Message msg) {
        mModel.queryStartLiveInfo().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<LiveFrontInfoEntity>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<LiveFrontInfoEntity> baseBean) {
                msg.getTarget().hideLoading();
                if (baseBean.isSuccess()) {
                    // what 2000 carries the LiveFrontInfoEntity fetched before a broadcast starts.
                    msg.what = 2000;
                    msg.obj = baseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().showMessage(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                msg.getTarget().hideLoading();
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
     * 功能描述: 观看直播页数据获取
     * 参数: [msg, chatRoomId]
     */
    public void queryLiveBean(Message msg, String chatRoomId) {
        // The chat room id goes straight to the repository's watchLive, with no JSON body.
        mModel.watchLive(chatRoomId).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<LiveInfoDetailEntity>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<LiveInfoDetailEntity> baseBean) {
                msg.getTarget().hideLoading();
                if (baseBean.isSuccess()) {
                    msg.what = 3000;
                    msg.obj = baseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().showMessage(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                msg.getTarget().hideLoading();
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
     * 功能描述: 获取付费支付信息接口
     * 参数: [msg, chatRoomId]
     */
    public void queryLivePayInfo(Message msg, String chatRoomId) {
        mModel.queryLivePayInfo(chatRoomId).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<LiveFrontPayInfoEntity>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<LiveFrontPayInfoEntity> baseBean) {
                msg.getTarget().hideLoading();
                if (baseBean.isSuccess()) {
                    // 8500 carries the LiveFrontPayInfoEntity for the room.
                    msg.what = 8500;
                    msg.obj = baseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().showMessage(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                // Payment errors show no network text; only the global handler reports them.
                msg.getTarget().hideLoading();
                super.onError(t);
            }
        });
    }

    /**
     * 功能描述: 支付并观看接口
     * 参数: [msg, chatRoomId]
     */
    public void payAndWatch(Message msg, String chatRoomId) {
        // With 0 retries, the pay request is sent at most once per call and is not resent after a
        // failure.
        mModel.payAndWatch(chatRoomId).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<LiveResultPayEntity>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<LiveResultPayEntity> entityBaseBean) {
                // Loading is hidden before the result branches, so the target's handlers run with
                // loading already gone.
                msg.getTarget().hideLoading();
                if (entityBaseBean.isSuccess()) {
                    // 8501 is the paid result; 8504 below covers code 10002, and any other failure
                    // code only shows the server's text.
                    msg.what = 8501;
                    msg.obj = entityBaseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    // error code "10002" is forwarded to the target before the message is shown
                    if (TextUtils.equals("10002", entityBaseBean.getCode())) {
                        msg.what = 8504;
                        // Even on this failure msg.obj is set from getData, so the target receives
                        // whatever the response carries with code 10002.
                        msg.obj = entityBaseBean.getData();
                        msg.handleMessageToTargetUnrecycle();
                    }
                    msg.getTarget().showMessage(entityBaseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                msg.getTarget().hideLoading();
                super.onError(t);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy disposes the requests collected by addDispose before the handler is
        // dropped.
        this.mErrorHandler = null;
    }
}
