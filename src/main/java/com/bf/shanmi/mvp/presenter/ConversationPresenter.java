/*
 * Runs the network calls behind a chat screen and reports each result back to the view through the
 * caller's Message. Each public method sends its request through ConversationRepository on an io
 * thread and switches back to the main thread. On success it stores a numeric code in msg.what and
 * the payload in obj, str or arg1, then hands the message to its target; the code tells the view
 * which call answered. A server-side failure usually becomes a toast via showMessage, and
 * transport errors go to the shared RxErrorHandler. Every subscription is registered with
 * addDispose so the base presenter can release it.
 */
package com.bf.shanmi.mvp.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.mvp.model.ConversationRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CheckGroupBean;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.GiftChatInfoBean;
import com.bf.shanmi.mvp.model.entity.OnlineStatusBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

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

public class ConversationPresenter extends BasePresenter<ConversationRepository> {
    /**
     * Shared error handler given to each ErrorHandleSubscriber below; onDestroy sets it to null,
     * so any subscriber built after that receives null.
     */
    private RxErrorHandler mErrorHandler;

    public ConversationPresenter(AppComponent appComponent) {
        // The repository comes from the app-wide repository manager and becomes mModel, the source
        // of every request in this class.
        super(appComponent.repositoryManager().createRepository(ConversationRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Posts the gift chat request and sends the whole response bean, not just its data, to the
     * view with what 0. It does not check isSuccess, so the view has to inspect the bean itself;
     * there is no showMessage path here.
     */
    public void giftChatInfo(Message msg, String optType, String organiserId, String receiverId) {
        JSONObject json = new JSONObject();
        try {
            // optType is sent only when it is non-empty. Both ids are always put, but org.json
            // drops a key whose value is null, so a null id is simply absent from the body.
            if (!TextUtils.isEmpty(optType)) {
                json.put("optType", optType);
            }
            json.put("organiserId", organiserId);
            json.put("receiverId", receiverId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        // The first subscribeOn puts the network work on io. The later subscribeOn(mainThread)
        // only governs the doOnSubscribe above it. observeOn(mainThread) delivers onNext, onError
        // and the doFinally hide-loading call on the UI thread. Every method in this file uses the
        // same chain.
        mModel.giftChatInfo(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<GiftChatInfoBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<GiftChatInfoBean> bean) {
                        // handleMessageToTargetUnrecycle hands the message to its target view
                        // without recycling it, so the fields set here stay readable there.
                        msg.what = 0;
                        msg.obj = bean;
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }
    public void getGiftTicket(Message msg, String data) {
        // On success the coupon list goes to obj with what 1. The same data string is echoed in
        // msg.str so the view can tell which request the list belongs to. On failure only the
        // server message is shown and nothing is dispatched.
        mModel.getGiftTicket(data)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<CouponBean>>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<List<CouponBean>> bean) {
                        if (bean.isSuccess()) {
                            msg.str =data;
                            msg.what = 1;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    public void checkMeIsBlack(Message msg, String userId) {
        // Dispatches what 6 with the server's string result in obj. checkIsBlack below is the same
        // except for its endpoint and its code, 5.
        mModel.checkMeIsBlack(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 6;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }


    public void checkIsBlack(Message msg, String userId) {
        // Differs from checkMeIsBlack only by the repository call and by what 5; the server string
        // is again placed in obj.
        mModel.checkIsBlack(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 5;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 查询用户在线状态
     */
    public void queryOnLineStatus(Message msg, String userId) {
        // userId is sent as a JSON body. Whatever the outcome, including a server failure or a
        // transport error, the view receives what 201 with msg.str set to "0", "1" or "2"; obj
        // carries the status data only on success.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        mModel.queryOnLineStatus(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<OnlineStatusBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<OnlineStatusBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 201;
                            msg.obj = bean.getData();
                            // The nickname and avatar from the response refresh the chat SDK's
                            // user info cache. Any exception here is only printed, so the status
                            // decision below still runs.
                            try {
                                UserInfo userInfo = new UserInfo(bean.getData().getUserId(), bean.getData().getNickName(), Uri.parse(bean.getData().getAvatar()));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // An online status of "0" passes through as "0". Otherwise the last
                            // online time, in epoch milliseconds, is compared with now. Older than
                            // 3 hours (60*60*1000*3 = 10,800,000 ms) gives "1", and newer gives
                            // "2". For example, a time 7,200,000 ms ago gives "2". A time that
                            // cannot be parsed also gives "1".
                            if ("0".equals(bean.getData().getOnLineStatus())) {
                                msg.str = "0";
                            } else {
                                try {
                                    if ((System.currentTimeMillis() - Long.parseLong(bean.getData().getOnlineTime())) > 60 * 60 * 1000 * 3) {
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
                            // An unsuccessful response is reported as status "1" with no obj and
                            // no toast.
                            msg.what = 201;
                            msg.str = "1";
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport errors also produce what 201 with "1" before the shared
                        // handler runs, so the view still gets a status value.
                        msg.what = 201;
                        msg.str = "1";
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }

    /**
     * 查询群聊用户列表
     */
    public void queryAllGroupUserList(Message msg, String groupId) {
        // On success the member list goes to obj with what 100; on failure only the server message
        // is shown.
        mModel.queryAllGroupUserList(groupId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<PersonPageBean>>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<List<PersonPageBean>> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 100;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Hides loading directly and shows one message for an unknown host and
                        // another for every other error. It then passes the error on to the shared
                        // handler; doFinally hides loading again afterwards.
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

    public void checkGroupUser(Message msg, String groupId, String groupUserId) {
        // The doFinally here is empty, so loading is hidden only by onError, not after a normal
        // response. The reply is a CheckGroupBean judged by code "200" rather than isSuccess. Its
        // int result travels in msg.arg1 with what 25.
        mModel.checkGroupUser(groupId,groupUserId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<CheckGroupBean>(mErrorHandler) {

                    @Override
                    public void onNext(CheckGroupBean bean) {
                        if ("200".equals(bean.getCode())) {
                            msg.what = 25;
                            msg.arg1 = bean.getResult();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMessage());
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

    public void queryGroupInfoById(Message msg, String groupId) {
        // On success the group details go to obj with what 222. The error messages match
        // queryAllGroupUserList.
        mModel.queryGroupInfoById(groupId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<GroupExplainBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<GroupExplainBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 222;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // Code "10000" also dispatches what 10000 with no payload before the
                            // server message is shown. Any other failure code only shows the
                            // message.
                            if("10000".equals(bean.getCode())){
                                msg.what = 10000;
                                msg.handleMessageToTargetUnrecycle();
                            }
                            msg.getTarget().showMessage(bean.getMsg());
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy has released the registered subscriptions; dropping the
        // handler reference ends this presenter's use of it.
        this.mErrorHandler = null;
    }
}
