/*
 * Turns live-streaming actions of a view into repository calls and reports each outcome back
 * through the caller's Message: starting or stopping a broadcast, muting or blocking viewers,
 * co-host streams, and group management. Every public method uses the same pipeline. It builds the
 * request as a JSON body, a bean or plain arguments, runs the repository Observable on the io
 * scheduler and registers the subscription with addDispose. It then moves the callbacks to the
 * main thread, and in most methods sets msg.what to a method-specific code and msg.obj to the
 * response data before handing the message to its target. Responses with isSuccess false usually
 * surface through showMessage, while transport errors go to the shared RxErrorHandler in
 * mErrorHandler. That handler is cleared in onDestroy, so requests belong before that call.
 */
package com.bf.shanmi.live.presenter;

import android.text.TextUtils;

import com.bf.shanmi.live.entity.LiveAddGroupDrainageBean;
import com.bf.shanmi.live.entity.LiveGroupEntity;
import com.bf.shanmi.live.entity.LiveInfoHeatEntity;
import com.bf.shanmi.live.entity.LiveInfoTypeEntity;
import com.bf.shanmi.live.entity.LiveInfoUserDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoUserEntity;
import com.bf.shanmi.live.entity.LiveInfoUserListEntity;
import com.bf.shanmi.live.entity.LiveStartEntity;
import com.bf.shanmi.live.entity.LiveStartSmallEntity;
import com.bf.shanmi.live.entity.LiveStopEntity;
import com.bf.shanmi.live.model.SuperLivePushRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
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
 * Each method writes its result into the Message it was given. Passing one Message to two
 * overlapping requests would let their callbacks overwrite each other's what and obj.
 */
public class SuperLivePushPresenter extends BasePresenter<SuperLivePushRepository> {

    /**
     * Shared RxJava error handler taken from the AppComponent. Every ErrorHandleSubscriber below
     * is built with it, and each super.onError forwards the Throwable to it. It is set once in the
     * constructor and nulled in onDestroy, so a subscription created after that point would
     * receive null.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * Obtains the repository from the app's repository manager and passes it to BasePresenter,
     * which exposes it as mModel for every request method. The error handler is read from the same
     * component.
     */
    public SuperLivePushPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SuperLivePushRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
   * 确定付费类型
   */
    public void queryForType(final Message msg,TopicMoneyBean topicMoneyBean) {
        // Posts the payment-type query with the given bean, without showing a loading indicator;
        // the doFinally block is empty. Only a successful response reaches the view, as code 99999
        // with the list of TopicMoneyRequestBean as obj. A response with isSuccess false is
        // dropped with no message, and transport errors go only to the shared error handler.
        mModel.queryForType(topicMoneyBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<TopicMoneyRequestBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<TopicMoneyRequestBean>> dynamic) {
                        if(dynamic.isSuccess()){
                            if (dynamic.isSuccess()) {
                                // 99999 identifies this result to the target's message handler.
                                // what and obj are both set before dispatch because the target
                                // reads them when it handles the message.
                                msg.what = 99999;
                                msg.obj = dynamic.getData();
                                msg.handleMessageToTargetUnrecycle();
                            }
                        }
                    }
                });
    }

    /**
     * 获取所有类别
     */
    public void queryAllCategoryList(Message msg) {
        // Loads all live categories behind a loading indicator. Success dispatches code 1000 with
        // a list of LiveInfoTypeEntity. A failed response shows the server text, and a transport
        // error shows one of two local messages before reaching the shared handler. queryUserInfo
        // also dispatches 1000, so a view that issues both must tell the results apart by other
        // means, such as the type of obj.
        mModel.queryAllCategoryList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Runs on the main thread because of the subscribeOn below it, and runs before
                    // the request starts. doFinally hides the indicator again.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally fires once, after onComplete or onError or when the subscription
                    // is disposed, so the indicator is cleared on every way the request can end.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<LiveInfoTypeEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<LiveInfoTypeEntity>> dynamic) {
                        // The indicator is also hidden here, before doFinally runs, so on success
                        // the view receives hideLoading twice. The view's hideLoading has to
                        // tolerate repeated calls, and the same pairing recurs in most methods
                        // below.
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 1000;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A response with isSuccess false carries its own text in getMsg,
                            // which is shown as it is. msg is not dispatched, so the view gets no
                            // 1000 message on this path.
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        // UnknownHostException, raised when the host name cannot be resolved, gets
                        // one local message. Any other Throwable gets the other message.
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");

                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        // Called after the local message, so the Throwable still reaches the
                        // shared RxErrorHandler once the view has shown its own text.
                        super.onError(t);
                    }
                });

    }

    /**
     * 推流
     *
     * @param msg
     * @param chatroom
     */
    public void startLiveInfo(Message msg, final String chatroom,final String liveName,final String content,
                              final String cover,final String categoryId,final String categoryName,
                              final String keywords,final String sun, final int shape) {


        // Builds the JSON body for starting a broadcast. shape is stored as a JSON number and the
        // other fields as strings. With org.json, putting a null value removes the key, so a null
        // argument is absent from the body rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {

            // The keys must match the server's field names exactly; changing one here changes the
            // request the server receives.
            jsonObject.put("chatroom", chatroom);

            jsonObject.put("liveName", liveName);

            jsonObject.put("content", content);

            jsonObject.put("cover", cover);

            jsonObject.put("categoryId", categoryId);

            jsonObject.put("categoryName", categoryName);

            jsonObject.put("keywords", keywords);

            jsonObject.put("sun", sun);

            // shape is the only int in this body, so it is written as a number, while sun and the
            // other fields stay strings even when they hold digits.
            jsonObject.put("shape", shape);


        } catch (JSONException e) {
            // If a put fails, the exception is only printed, and the request still goes out with
            // whatever keys were added before the failure.
            e.printStackTrace();
        }
        // OkHttp's RequestBody.create with a String encodes it as UTF-8 and adds charset=utf-8
        // when the media type names no charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Success dispatches 2000 with the LiveStartEntity as obj. Unlike queryAllCategoryList,
        // neither onNext nor onError hides the indicator here; only doFinally does.
        mModel.startLive(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveStartEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LiveStartEntity> dynamic) {
                        if (dynamic.isSuccess()) {
                            msg.what = 2000;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        // A transport error shows a local message but dispatches no code, so the
                        // view learns of the failure only through the text and the shared handler.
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
     * 停止直播
     *
     * @param msg
     * @param id
     * @param watchNum
     */
    public void stopLiveInfo(Message msg, final String id, final String watchNum,final String blockLive) {
        // Builds the stop request. watchNum is sent as the string the caller passed, not as a
        // number.
        JSONObject jsonObject = new JSONObject();
        try {
            // The room id parameter is called id here but is sent under the key chatroom, the same
            // key startLiveInfo uses.
            jsonObject.put("chatroom", id);
            jsonObject.put("watchNum", watchNum);
            // TextUtils.isEmpty is true for null and for a zero-length string, so blockLive is
            // sent only when it has at least one character.
            if(!TextUtils.isEmpty(blockLive)){
                jsonObject.put("blockLive", blockLive);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Unlike most requests, failure also reaches the view as a code. Success dispatches 3000
        // with the LiveStopEntity. A failed response or a transport error dispatches 3333, with
        // obj left as the caller set it, so the view's handler runs for every outcome of this
        // call.
        mModel.stopLive(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveStopEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LiveStopEntity> dynamic) {
                        // The indicator is hidden before the code is dispatched, in both onNext
                        // and onError, so it is already gone when the view handles 3000 or 3333.
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 3000;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // 3333 is dispatched before the server text is shown. In onError below
                            // the order is reversed: the local message comes first, then 3333.
                            msg.what = 3333;
                            msg.handleMessageToTargetUnrecycle();
                            msg.getTarget().showMessage(dynamic.getMsg());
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
                        // The 3333 dispatch happens before super.onError, so the view's handler is
                        // invoked before the shared handler receives the Throwable.
                        msg.what = 3333;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });

    }

    /**
     * 查询实时热度详情内容
     *
     * @param msg
     * @param liveInfoId
     */
    public void queryPopularityInfo(Message msg, final String liveInfoId) {
        // Queries the live heat details, passing liveInfoId straight to the repository. Every
        // outcome dispatches code 6000. A success carries the real data, while a failed response
        // or a transport error carries a newly built, empty LiveInfoHeatEntity, so the view's 6000
        // handling runs on each call.
        mModel.queryPopularityInfo(liveInfoId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveInfoHeatEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LiveInfoHeatEntity> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 6000;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // The server text is shown first, then an empty entity is dispatched
                            // under the same code a success uses.
                            msg.getTarget().showMessage(dynamic.getMsg());
                            msg.what = 6000;
                            msg.obj = new LiveInfoHeatEntity();
                            msg.handleMessageToTargetUnrecycle();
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

                        msg.what = 6000;
                        // A new entity is built on each failure, so obj is never null on this path
                        // and no two failures share one object.
                        msg.obj = new LiveInfoHeatEntity();
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }

    /**
     * Sends a follow request for sideId without a loading indicator. Success dispatches code 30
     * with whatever data the server returned. A failed response shows its text, and a transport
     * error reaches only the shared handler, with no local message and no code.
     */
    public void attention(Message msg,final String sideId) {
        JSONObject jsonObject = new JSONObject();
        try {

            // sideId is the only key, so a null sideId leaves the body as an empty JSON object,
            // because org.json drops null values.
            jsonObject.put("sideId", sideId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.attention(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> dynamic) {
                        if (dynamic.isSuccess()) {
                            msg.what = 30;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests one page of viewers through the repository's viewerListForStreamer. Success
     * dispatches 9999 with a LiveInfoUserListEntity. There is no onError override, so a transport
     * error shows nothing locally and is handled only by the shared handler.
     */
    public void viewerListForViewer(Message msg,final int page,final int limit,final String liveInfoId) {
        JSONObject jsonObject = new JSONObject();
        try {

            // page and limit are ints and go out as JSON numbers; page 2 with limit 20 is sent as
            // the numbers 2 and 20, not as the strings "2" and "20".
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("liveInfoId", liveInfoId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.viewerListForStreamer(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveInfoUserListEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LiveInfoUserListEntity> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 9999;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches one viewer's detail for the given room. Both ids go to the repository as arguments
     * rather than in a JSON body. Success dispatches code 1000, the same code queryAllCategoryList
     * uses, with a LiveInfoUserDetailEntity as obj.
     */
    public void queryUserInfo(Message msg,final String liveInfoId,final String userId) {
        mModel.queryUserInfo(liveInfoId,userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveInfoUserDetailEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LiveInfoUserDetailEntity> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 1000;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }
                });
    }

    /**
     * Mutes the users named in userIds in the given room. userIds is sent as one string in
     * whatever format the caller built. Unlike in cancelUserGag, the key is put unconditionally,
     * so an empty string is sent as it is, while null drops the key. Success dispatches 2001.
     */
    public void doUserGag(Message msg,final String liveInfoId,final String userIds) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("liveInfoId", liveInfoId);
            jsonObject.put("userIds", userIds);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.doUserGag(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 2001;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }
                });
    }

    /**
     * Lifts mutes in the room and dispatches 2002 on success.
     */
    public void cancelUserGag(Message msg,final String liveInfoId,final String userIds) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("liveInfoId", liveInfoId);
            // userIds is added only when it is non-null and non-empty, so a call with no ids sends
            // a body holding liveInfoId alone.
            if(!TextUtils.isEmpty(userIds)){
                jsonObject.put("userIds", userIds);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.cancelUserGag(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 2002;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }
                });
    }

    /**
     * Pages the muted-user list with the same body shape as viewerListForViewer: page, limit and
     * liveInfoId. Success dispatches 2009 with a LiveInfoUserListEntity.
     */
    public void queryUserGagList(Message msg,final int page,final int limit,final String liveInfoId) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("liveInfoId", liveInfoId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.queryUserGagList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveInfoUserListEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LiveInfoUserListEntity> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 2009;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }
                });
    }

    /**
     * Clears every mute in the room by sending only liveInfoId, and dispatches 2010 on success.
     * doUserGagAll builds the identical body and differs only in the repository call and its code.
     */
    public void cancelUserGagAll(Message msg,final String liveInfoId) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("liveInfoId", liveInfoId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.cancelUserGagAll(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 2010;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the same one-key body as cancelUserGagAll to the mute-all call. Success dispatches
     * 2011, and a failed response only shows the server text.
     */
    public void doUserGagAll(Message msg,final String liveInfoId) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("liveInfoId", liveInfoId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.doUserGagAll(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 2011;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }
                });
    }

    /**
     * Blocks the listed users, with the same body as doUserGag, and dispatches 3001 on success.
     * Block results use the 3000 range and mute results the 2000 range: 3001 and 2001 apply, 3002
     * and 2002 remove, 3009 and 2009 list, and 3010 and 2010 clear all. Code 3000 itself belongs
     * to stopLiveInfo.
     */
    public void doUserBlock(Message msg,final String liveInfoId,final String userIds) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("liveInfoId", liveInfoId);
            jsonObject.put("userIds", userIds);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.doUserBlock(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 3001;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }
                });
    }


    /**
     * Removes blocks for userIds and dispatches 3002 on success. Unlike in cancelUserGag, userIds
     * is put unconditionally, so null drops the key and an empty string is sent.
     */
    public void cancelUserBlock(Message msg,final String liveInfoId,final String userIds) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("liveInfoId", liveInfoId);
            jsonObject.put("userIds", userIds);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.cancelUserBlock(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 3002;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }
                });
    }

    /**
     * The same page request as queryUserGagList, made against the block list. Success dispatches
     * 3009.
     */
    public void queryUserBlockList(Message msg,final int page,final int limit,final String liveInfoId) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("liveInfoId", liveInfoId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.queryUserBlockList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveInfoUserListEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LiveInfoUserListEntity> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 3009;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }
                });
    }

    /**
     * Clears all blocks in the room with a body that holds only liveInfoId, and dispatches 3010 on
     * success.
     */
    public void cancelUserBlockAll(Message msg,final String liveInfoId) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("liveInfoId", liveInfoId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.cancelUserBlockAll(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 3010;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取华为公用凭证
     */
    public void videoGetToken(Message msg) {
        // Fetches the upload credential bean without calling showLoading. Success dispatches code
        // 1 with the HuaUploadBean. Both a failed response and a transport error dispatch 501 and
        // call hideLoading, so the view must accept a hide with no matching show from this method.
        mModel.videoGetToken()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<HuaUploadBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<HuaUploadBean> dynamic) {
                        if (dynamic.isSuccess()) {
                            // Code 1 is the only result code below 10 in this presenter.
                            msg.what = 1;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // On this path obj is not set, so msg.obj for 501 holds whatever the
                            // caller left in it.
                            msg.what = 501;
                            msg.getTarget().hideLoading();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        // LoadingDialogUtil.cancel runs only on the transport-error path, not
                        // after a failed response.
                        LoadingDialogUtil.cancel();
                        msg.what = 501;
                        msg.getTarget().hideLoading();
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }

    /**
     * 小连麦·推流
     *
     * @param msg
     * @param liveInfoId
     * @param type
     */
    public void smallStartLive(Message msg, final String liveInfoId, final String type) {

        // Starts a small co-host push for liveInfoId with a type string, both passed to the
        // repository as arguments. Success dispatches 5001 with a LiveStartSmallEntity. A failed
        // response shows its text, and transport errors go only to the shared handler.
        mModel.smallStartLive(liveInfoId, type)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveStartSmallEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LiveStartSmallEntity> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 5001;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }

                });
    }

    /**
     * 小连麦·切换·合流
     *
     * @param msg
     */
    public void smallCreateMixStream(Message msg, String liveInfoIdSelf, String followLiveInfoId, final String type) {

        // Builds the mix-stream request. The caller's own room id goes under liveInfoId, the other
        // room under followLiveInfoId, and type is passed through as given.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveInfoId", liveInfoIdSelf);
            jsonObject.put("followLiveInfoId", followLiveInfoId);
            jsonObject.put("type", type);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // Outcomes map to two codes. 5002 is a plain success. 5005 covers the two special success
        // codes and any transport error. A response with isSuccess false shows its text and
        // dispatches nothing.
        mModel.smallCreateMixStream(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<String> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            // A successful response is expected to carry a non-null code, since
                            // equals is called on it directly. 60007 puts the server's message
                            // text in obj and 60008 puts the data string, both under 5005. The
                            // early returns keep 5002 from also being sent.
                            if(dynamic.getCode().equals("60007")){
                                msg.what = 5005;
                                msg.obj = dynamic.getMsg();
                                msg.handleMessageToTargetUnrecycle();
                                return;
                            }
                            if(dynamic.getCode().equals("60008")){
                                msg.what = 5005;
                                msg.obj = dynamic.getData();
                                msg.handleMessageToTargetUnrecycle();
                                return;
                            }

                            // Any success code other than the two above reaches this point and
                            // dispatches 5002 with the data string.
                            msg.what = 5002;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        // A transport error also dispatches 5005, with a fixed local message and
                        // obj unchanged, so the view's 5005 handling runs for the special codes
                        // and for errors alike.
                        msg.what = 5005;
                        msg.getTarget().showMessage("连麦失败");
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }

                });
    }

    /**
     * 小连麦·停止直播
     *
     * @param msg
     * @param id
     * @param watchNum
     */
    public void smallStopLive(Message msg, final String id, final String watchNum) {

        // Stops the small co-host push, passing id and watchNum to the repository as arguments
        // rather than in a JSON body. Success dispatches 5003. There is no local onError, so a
        // transport error shows nothing beyond what the shared handler does.
        mModel.smallStopLive(id, watchNum)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 5003;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
                        }
                    }

                });
    }

    public void updateLiveStatus(Message msg, String liveInfoIdtop) {
        // Result is discarded: msg is never used and onNext is empty, so the caller gets no code
        // back whether the update succeeds or fails. Only the shared handler sees transport
        // errors.
        mModel.updateLiveStatus(liveInfoIdtop)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> dynamic) {
                    }

                });
    }

    /**
     * 预告创建
     * @param msg
     */
    public void addSubscribe(Message msg,final String chatroom,final String liveName,final String content,
                              final String cover,final String categoryId,final String categoryName,
                              final String keywords,final String sun, final String startTime, final int shape) {
        // Builds the body for a scheduled broadcast with the same fields as startLiveInfo plus
        // startTime. startTime is sent as the string the caller passed and is not checked here,
        // and shape again goes out as a number.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("chatroom", chatroom);

            jsonObject.put("liveName", liveName);

            jsonObject.put("content", content);

            jsonObject.put("cover", cover);

            jsonObject.put("categoryId", categoryId);

            jsonObject.put("categoryName", categoryName);

            jsonObject.put("keywords", keywords);

            jsonObject.put("sun", sun);

            jsonObject.put("startTime", startTime);

            jsonObject.put("shape", shape);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Success dispatches 20000. Failure handling matches startLiveInfo: either the server text
        // or a local network message, with no code dispatched.
        mModel.addSubscribe(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> dynamic) {
                        if (dynamic.isSuccess()) {
                            msg.what = 20000;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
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

    /**
     * 合并直播间送出的礼物
     * @param msg
     */
    public void mergeLiveGift(Message msg, String liveInfoId) {
        // Requests the gift merge for liveInfoId and ignores the response. As in updateLiveStatus,
        // msg is unused and only the shared handler sees errors.
        mModel.mergeLiveGift(liveInfoId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> dynamic) {
                    }

                });
    }

    /**
     * 查询贡献榜
     * @param msg
     * @param liveInfoId
     */
    public void queryTopViewer(Message msg,final String liveInfoId) {
        // Loads the contribution ranking without a loading indicator. Success dispatches 4000 with
        // a list of LiveInfoUserEntity, while a failed response is dropped with no message and no
        // code.
        mModel.queryTopViewer(liveInfoId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<LiveInfoUserEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<LiveInfoUserEntity>> dynamic) {
                        if (dynamic.isSuccess()) {
                            msg.what = 4000;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                });
    }

    /**
     * 查询当前主播直播间所在的群聊列表
     * @param msg
     * @param liveInfoId
     */
    public void queryGroupForLiveViewer(Message msg,final String liveInfoId) {
        // Lists the group chats linked to the live room. Success dispatches 5000 with a list of
        // LiveGroupEntity, and failure handling matches queryAllCategoryList: the server text, or
        // a local network message followed by the shared handler.
        mModel.queryGroupForLiveViewer(liveInfoId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<LiveGroupEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<LiveGroupEntity>> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 5000;
                            msg.obj = dynamic.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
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
     * 主播管理群聊列表
     * @param msg
     * @param page
     * @param limit
     * @param liveId
     * @param condition
     */
    public void queryGroupListForLive(Message msg,int page, int limit, String liveId, String condition) {
        // Pages the groups the streamer manages. condition is passed through as a string, and a
        // null condition drops the key, the same as for any other null value.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("liveId", liveId);
            jsonObject.put("condition", condition);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Data arrives wrapped in a PageBean, and only its list is dispatched, as code 5500; any
        // other PageBean fields are not passed on. onNext calls getData().getList() directly, so a
        // successful response is expected to carry a non-null data object.
        mModel.queryGroupListForLive(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<LiveGroupEntity>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<LiveGroupEntity>>> dynamic) {
                        msg.getTarget().hideLoading();
                        if (dynamic.isSuccess()) {
                            msg.what = 5500;
                            msg.obj = dynamic.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamic.getMsg());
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
     * 主播添加用户到指定群聊中
     * @param msg
     * @param sourceId
     * @param groupIdList
     */
    public void addGroupDrainage(Message msg, final String sourceId,final List<String> groupIdList) {
        // Wraps sourceId and the group id list in a LiveAddGroupDrainageBean, which goes to the
        // repository as the request. The response is ignored and msg is unused, so the caller gets
        // no confirmation of success or failure.
        LiveAddGroupDrainageBean bean = new LiveAddGroupDrainageBean();
        bean.setSourceId(sourceId);
        bean.setGroupIdList(groupIdList);
        mModel.addGroupDrainage(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> dynamic) {
                    }

                });
    }

    /**
     * 主播删除群聊中指定用户
     * @param msg
     * @param sourceId
     * @param groupIdList
     */
    public void reduceGroupDrainage(Message msg,final String sourceId,final List<String> groupIdList) {
        // Builds the same bean type as addGroupDrainage for the removal call. The response is
        // likewise ignored, and errors reach only the shared handler.
        LiveAddGroupDrainageBean bean = new LiveAddGroupDrainageBean();
        bean.setSourceId(sourceId);
        bean.setGroupIdList(groupIdList);
        mModel.reduceGroupDrainage(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> dynamic) {
                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy has run. Any request method called after this point would
        // build its ErrorHandleSubscriber with a null handler.
        this.mErrorHandler = null;
    }

}
