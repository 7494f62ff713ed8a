/*
 * Presenter that sends four requests through VideoCallRepository and reports each result back
 * through the caller's Message. Every request runs on the io scheduler with RetryWithDelay(0, 2),
 * is observed on the main thread and registers its disposable with addDispose. Each also calls the
 * target's hideLoading in doFinally. Results are written into msg.what, msg.obj and msg.str and
 * handed to the target with handleMessageToTargetUnrecycle. The codes used are 103, 104, 4001,
 * 201, 202 and 205.
 */
package com.bf.shanmi.rongyun.mvp;

import android.net.Uri;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.OnlineStatusBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;
import com.bf.shanmi.rongyun.mvp.model.AuthenticationBean;
import com.bf.shanmi.rongyun.mvp.model.VideoCallRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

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

public class VideoCallPresenter extends BasePresenter<VideoCallRepository> {
    /**
     * Every ErrorHandleSubscriber below is given this handler, which deals with errors that are
     * not handled in an overridden onError.
     */
    private RxErrorHandler mErrorHandler;

    public VideoCallPresenter(AppComponent appComponent) {
        // The repository made here becomes mModel, which all the request methods use.
        super(appComponent.repositoryManager().createRepository(VideoCallRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }


    /**
     * On success, delivers what 103 with the response data in obj. On a server failure, shows the
     * server's message. Network errors go only to the error handler.
     */
    public void getOtherVideoExpenes(Message msg, String sendId, boolean isShowDialog) {
        mModel.getOtherVideoExpenes(sendId).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // This runs inside doOnSubscribe, which the later subscribeOn(mainThread)
                    // places on the main thread. The request itself stays on io, because the first
                    // subscribeOn applies to the source.
                    addDispose(disposable);
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after completion, after an error, and after disposal, so the
                    // loading state is cleared in every case.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<AuthenticationBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<AuthenticationBean> authenticationBeanBaseBean) {
                        if (authenticationBeanBaseBean.isSuccess()) {
                            msg.what = 103;
                            msg.obj = authenticationBeanBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(authenticationBeanBaseBean.getMsg());
                        }
                    }
                });
    }

    /*新消息－付费聊天记录*/
    public void sendSmsMessage(Message msg, String toUserId, String type) {
        // Builds the body {"toUserId": toUserId, "type": type}, which is posted as
        // application/json.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("toUserId", toUserId);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.sendSmsMessage(body).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Integer>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Integer> integerBaseBean) {
                        if (integerBaseBean.isSuccess()) {
                            msg.what = 104;
                            // type is echoed back in str so the target knows which kind of send
                            // succeeded; obj holds the integer result.
                            msg.str = type;
                            msg.obj = integerBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if ("4001".equals(integerBaseBean.getCode())) {
                            msg.what = 4001;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(integerBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first so the error handler still reports the error,
                        // and then a fixed network-error text is shown.
                        super.onError(t);
                        msg.getTarget().showMessage("网络跑丢了");
                    }
                });
    }

    ///私信定价
    public void getSendSmsPrice(Message msg, TopicMoneyBean bean) {
        // On success, delivers what 201 with the price list. A failed response and a network error
        // both deliver what 202, so the target only has to handle one failure code.
        mModel.tipic_money(bean).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<TopicMoneyRequestBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<TopicMoneyRequestBean>> listBaseBean) {
                        if (listBaseBean.isSuccess()) {
                            msg.what = 201;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 202;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        msg.what = 202;
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }

    ///查询在线状态
    public void queryOnLineStatus(Message msg, String userId) {
        // Builds the body {"userId": userId}, which is posted as application/json.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.queryOnLineStatus(body).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<OnlineStatusBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<OnlineStatusBean> onlineStatusBeanBaseBean) {
                        // Every path delivers what 205, with str set to "0", "1" or "2"; obj is
                        // set only on success.
                        if (onlineStatusBeanBaseBean.isSuccess()) {
                            msg.what = 205;
                            msg.obj = onlineStatusBeanBaseBean.getData();
                            try {
                                // Refreshes Rong's cached id, nickname and avatar for this user.
                                // Any exception here is printed and ignored, so the status is
                                // still delivered.
                                UserInfo userInfo = new UserInfo(onlineStatusBeanBaseBean.getData().getUserId(), onlineStatusBeanBaseBean.getData().getNickName(), Uri.parse(onlineStatusBeanBaseBean.getData().getAvatar()));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // An online status of "0" is passed through as "0"; any other status
                            // is classified by how long ago onlineTime was.
                            if ("0".equals(onlineStatusBeanBaseBean.getData().getOnLineStatus())) {
                                msg.str = "0";
                            } else {
                                try {
                                    // Assumes onlineTime is in epoch milliseconds. For example, 2
                                    // hours ago gives 7,200,000 ms, which is not over 10,800,000,
                                    // so str is "2"; 4 hours ago gives 14,400,000 ms, so str is
                                    // "1". If onlineTime cannot be parsed, str is "1".
                                    long time = System.currentTimeMillis() - Long.parseLong(onlineStatusBeanBaseBean.getData().getOnlineTime());
                                    if (time > 10800000) {//3小时
                                        msg.str = "1";
                                    } else {
                                        msg.str = "2";
                                    }
                                } catch (Exception e) {
                                    msg.str = "1";
                                }
                            }
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // An unsuccessful response is reported the same way as a user who has
                            // been offline for a long time.
                            msg.what = 205;
                            msg.str = "1";
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The fallback status is delivered before super.onError, so the target is
                        // updated even though the error handler also runs.
                        msg.what = 205;
                        msg.str = "1";
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }

}
