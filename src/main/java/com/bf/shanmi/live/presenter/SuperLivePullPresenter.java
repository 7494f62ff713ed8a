/*
 * Wraps each server call of a live-room screen in an RxJava chain and reports the outcome to a
 * view through an Art Message. The calls cover listing and opening rooms, following, viewer lists,
 * user cards, gifts, wallet balance, reports, likes, upload tokens, group info, muting, blocking
 * and warnings. Each request method takes the caller's Message and gets an Observable from the
 * SuperLivePullRepository model. The request runs on the io scheduler and the answer is handled on
 * the main thread. Most methods put a method-specific code in msg.what and the data in msg.obj on
 * success, or show the server's text when it refuses. Subscriptions go to addDispose so the base
 * presenter can release them, and errors reach the shared RxErrorHandler after any local handling.
 */
package com.bf.shanmi.live.presenter;

import android.text.TextUtils;

import com.bf.shanmi.live.entity.LiveGroupEntity;
import com.bf.shanmi.live.entity.LiveInfoAdminWarringEntity;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoGiftEntity;
import com.bf.shanmi.live.entity.LiveInfoListEntity;
import com.bf.shanmi.live.entity.LiveInfoReportEntity;
import com.bf.shanmi.live.entity.LiveInfoUserDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoUserListEntity;
import com.bf.shanmi.live.entity.LiveInfoWalletEntity;
import com.bf.shanmi.live.model.SuperLivePullRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;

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
 * Result codes placed in msg.what: 5000 for the room list or group list, 6000 for room detail, 30
 * for follow, 9999 for viewers, 1000 for user info and 7000 for gifts. Then 7001/7002 for a gift
 * sent or failed, 8000 for balance, 4000/4001 for report types and a sent report, and 1/501 for
 * the upload token received or failed. Finally 2001/2002 for mute and unmute, 3001 for block and
 * 9000 for warnings.
 */
public class SuperLivePullPresenter extends BasePresenter<SuperLivePullRepository> {


    /**
     * Passed to every ErrorHandleSubscriber built below; onDestroy sets it to null, so a
     * subscriber built after that would receive null.
     */
    private RxErrorHandler mErrorHandler;

    public SuperLivePullPresenter(AppComponent appComponent) {
        // createRepository returns the model that BasePresenter keeps as mModel, which every
        // request method uses to get its Observable.
        super(appComponent.repositoryManager().createRepository(SuperLivePullRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 直播列表
     */
    public void queryLiveList(final Message msg, int page, int limit) {

        // The JSON body is built by hand; the keys are non-null constants and the values are ints,
        // so put does not throw here and the catch only logs. For page 1 and limit 20 the body
        // sent is {"page":1,"limit":20}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no charset in the media type, okhttp3 encodes the string as UTF-8 and adds that
        // charset to the content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // Chain order matters: subscribeOn(io) runs the request off the main thread, while the
        // second subscribeOn(mainThread), placed below doOnSubscribe, makes that callback and its
        // showLoading run on the main thread. observeOn(mainThread) then delivers onNext, onError
        // and doFinally on the UI thread.
        mModel.queryLiveList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets the base presenter cancel the request when
                    // it is destroyed, so no callback reaches a finished view.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs once the stream ends by success, error or disposal, so the
                    // indicator closes on each of these paths.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveInfoListEntity>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<LiveInfoListEntity> response) {

                        // isSuccess reads the BaseBean envelope; false means the server answered
                        // but refused the request.
                        if (response.isSuccess()) {
                            // 5000 tells the target that msg.obj now holds the LiveInfoListEntity
                            // page.
                            msg.what = 5000;
                            msg.obj = response.getData();
                            // The caller's own Message object is filled in and handed to its
                            // target, which reads what and obj set just above.
                            msg.handleMessageToTargetUnrecycle();
                        } else {

                            // Only the server's text is shown; the target gets no code in this
                            // case, so any waiting state it keeps is not signalled.
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // UnknownHostException, raised when the host name cannot be resolved, as
                        // with no network, gets one text; any other throwable gets the other.
                        // super.onError then passes the error on to the shared RxErrorHandler.
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * 直播详情接口
     */
    public void queryLiveBean(final Message msg, String id) {

        // The room id goes to watchLive as a plain argument rather than in a JSON body; the rest
        // of the chain matches queryLiveList.
        mModel.watchLive(id)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveInfoDetailEntity>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<LiveInfoDetailEntity> response) {

                        if (response.isSuccess()) {
                            // 6000 marks room detail, with the LiveInfoDetailEntity in obj.
                            msg.what = 6000;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {

                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * 关注
     */
    public void attention(final Message msg, String sideId) {

        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries only the followed side's id, e.g. {"sideId":"42"} for sideId "42".
            jsonObject.put("sideId", sideId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // No loading indicator is shown and doFinally is empty, so following is silent; with no
        // onError override, failures reach only the shared handler.
        mModel.attention(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<Object> response) {

                        if (response.isSuccess()) {
                            // 30 tells the target the follow succeeded, with the server's data in
                            // obj.
                            msg.what = 30;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }

                    }

                });
    }

    /**
     * 观众-观众列表
     */
    public void viewerListForViewer(final Message msg, int page, int limit, String liveInfoId) {
        // Paging plus room id: for page 2, limit 20 and room "r1" the body is
        // {"page":2,"limit":20,"liveInfoId":"r1"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("liveInfoId", liveInfoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Loading is shown on subscribe and hidden when the stream finishes; refusals show the
        // server text and errors go only to the shared handler.
        mModel.viewerListForViewer(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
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
                    public void onNext(BaseBean<LiveInfoUserListEntity> response) {
                        // hideLoading runs here and again in doFinally, so on success the target
                        // receives it twice and must tolerate repeated calls.
                        msg.getTarget().hideLoading();
                        if (response.isSuccess()) {
                            // 9999 carries the LiveInfoUserListEntity page of viewers.
                            msg.what = 9999;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                });
    }

    /**
     * 用户信息
     */
    public void queryUserInfo(final Message msg, String userId, String liveId) {
        // The user id and room id are passed to the repository as arguments, and the repository
        // builds the request from them.
        mModel.queryUserInfo(userId, liveId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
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
                    public void onNext(BaseBean<LiveInfoUserDetailEntity> response) {
                        msg.getTarget().hideLoading();
                        if (response.isSuccess()) {
                            // 1000 carries the LiveInfoUserDetailEntity for the chosen user.
                            msg.what = 1000;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }

                    }
                });
    }

    /**
     * 礼物列表
     */
    public void queryAllGiftList(final Message msg) {
        // The gift catalogue takes no parameters; loading is shown while it is fetched.
        mModel.queryAllGiftList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveInfoGiftEntity>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<LiveInfoGiftEntity> response) {
                        msg.getTarget().hideLoading();
                        if (response.isSuccess()) {
                            // 7000 carries the LiveInfoGiftEntity catalogue.
                            msg.what = 7000;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * 赠送礼物
     */
    public void giveGift(final Message msg, String liveId, String giftId, int num) {

        // For liveId "r1", giftId "g3" and num 5 the body is
        // {"liveId":"r1","giftId":"g3","num":5}; num is sent as given, with no range check here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveId", liveId);
            jsonObject.put("giftId", giftId);
            jsonObject.put("num", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Loading is shown while the gift request runs and is hidden in onNext and again in
        // doFinally.
        mModel.giveGift(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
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
                    public void onNext(BaseBean<Object> response) {
                        msg.getTarget().hideLoading();
                        if (response.isSuccess()) {
                            // 7001 reports a sent gift, with the server's data in obj.
                            msg.what = 7001;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());

                            // Unlike most methods here, a refusal also sends a code: 7002 follows
                            // the server text, so the target learns of the failure as well as the
                            // user. msg.obj is not reset, so it still holds whatever it held
                            // before.
                            msg.what = 7002;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        // A network error ends like a refusal: text first, then 7002 to the
                        // target, then the shared handler through super.onError.
                        msg.what = 7002;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(e);
                    }
                });
    }

    /**
     * 我的余额(钱包)
     */
    public void balance(final Message msg) {
        // This chain's doOnSubscribe only adds the subscription with addDispose, and no
        // loading indicator appears. Errors reach only the shared handler, with no text shown to
        // the user.
        mModel.balance()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveInfoWalletEntity>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<LiveInfoWalletEntity> response) {
                        if (response.isSuccess()) {
                            // 8000 carries the LiveInfoWalletEntity with the balance.
                            msg.what = 8000;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {

                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 直播相关-举报类型
     */
    public void getLiveReportTypeList(final Message msg) {
        // Fetches the report categories as a List of LiveInfoReportEntity.
        mModel.getLiveReportTypeList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<LiveInfoReportEntity>>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<List<LiveInfoReportEntity>> response) {
                        msg.getTarget().hideLoading();
                        if (response.isSuccess()) {
                            // 4000 hands that list to the target in obj.
                            msg.what = 4000;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here the indicator is also hidden in onError, before doFinally hides it
                        // again.
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * 直播相关-举报
     */
    public void addLiveReport(final Message msg, String liveId, String reason, String photoUrl, String reportTypeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // All four fields go into the body; on Android, org.json removes the key when put is
            // given a null value, so a null photoUrl is left out of the body instead of being sent
            // as null.
            jsonObject.put("liveId", liveId);
            jsonObject.put("reason", reason);
            jsonObject.put("photoUrl", photoUrl);
            jsonObject.put("reportTypeId", reportTypeId);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.addLiveReport(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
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
                    public void onNext(BaseBean<Object> response) {
                        msg.getTarget().hideLoading();
                        if (response.isSuccess()) {
                            msg.what = 4001;
                            msg.obj = response.getData();
                            // The fixed confirmation text is shown before code 4001 is delivered.
                            msg.getTarget().showMessage("举报成功");
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }


    /**
     * 点赞
     */
    public void praiseNew(final Message msg, String liveId, String praiseType) {

        // Fire-and-forget: onNext is empty, no code reaches the target, nothing is shown, and
        // errors go only to the shared handler.
        mModel.praiseNew(liveId, praiseType)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<String> response) {


                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                    }
                });
    }

    /**
     * 获取上传token
     */
    public void videoGetToken(Message msg) {
        // Requests upload credentials as a HuaUploadBean; no indicator is shown when the request
        // starts.
        mModel.videoGetToken()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<HuaUploadBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<HuaUploadBean> response) {
                        if (response.isSuccess()) {
                            // Code 1 hands the HuaUploadBean to the target in obj.
                            msg.what = 1;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A refusal and a network error both end with 501 and a call to
                            // hideLoading, so the target handles one failure code for either case;
                            // obj is left unchanged.
                            msg.what = 501;
                            msg.getTarget().hideLoading();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        // On error the LoadingDialogUtil dialog is also cancelled, in addition to
                        // the target's hideLoading.
                        LoadingDialogUtil.cancel();
                        msg.what = 501;
                        msg.getTarget().hideLoading();
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });

    }

    /**
     * 群信息
     */
    public void queryGroupForLiveViewer(final Message msg, String liveId) {
        // Loads the room's group list for a viewer as a List of LiveGroupEntity.
        mModel.queryGroupForLiveViewer(liveId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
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
                    public void onNext(BaseBean<List<LiveGroupEntity>> response) {
                        msg.getTarget().hideLoading();
                        if (response.isSuccess()) {
                            // 5000 is also the code queryLiveList sends; here obj holds a List of
                            // LiveGroupEntity rather than a LiveInfoListEntity, so a target
                            // receiving both must tell them apart by other state.
                            msg.what = 5000;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * 禁言接口
     */
    public void doUserGag(final Message msg, String liveInfoId, String userIds) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveInfoId", liveInfoId);
            // userIds is sent as a single string; how several ids are joined into it is up to the
            // caller.
            jsonObject.put("userIds", userIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.doUserGag(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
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
                    public void onNext(BaseBean<Object> response) {
                        msg.getTarget().hideLoading();
                        if (response.isSuccess()) {
                            // On success a fixed confirmation text is shown, then 2001 is
                            // delivered.
                            msg.what = 2001;
                            msg.obj = response.getData();
                            msg.getTarget().showMessage("禁言成功");
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }

                    }

                });
    }

    /**
     * 解除禁言接口
     */
    public void cancelUserGag(final Message msg, String liveInfoId, String userIds) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveInfoId", liveInfoId);
            // Unlike doUserGag, userIds is added only when non-empty, so with null or "" the body
            // holds just the room id, e.g. {"liveInfoId":"r1"}.
            if (!TextUtils.isEmpty(userIds)) {
                jsonObject.put("userIds", userIds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.cancelUserGag(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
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
                    public void onNext(BaseBean<Object> response) {
                        msg.getTarget().hideLoading();
                        if (response.isSuccess()) {
                            // 2002 follows the unmute confirmation text.
                            msg.what = 2002;
                            msg.obj = response.getData();
                            msg.getTarget().showMessage("解除禁言成功");
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }

                    }

                });
    }

    /**
     * 拉黑
     */
    public void doUserBlock(final Message msg, String liveInfoId, String userIds) {

        JSONObject jsonObject = new JSONObject();
        try {
            // Same body shape as doUserGag: the room id plus one userIds string.
            jsonObject.put("liveInfoId", liveInfoId);
            jsonObject.put("userIds", userIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.doUserBlock(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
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
                    public void onNext(BaseBean<Object> response) {
                        msg.getTarget().hideLoading();
                        if (response.isSuccess()) {
                            // 3001 reports a completed block; no confirmation text is shown here,
                            // unlike mute and unmute.
                            msg.what = 3001;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }

                    }

                });
    }


    /**
     * 获取警告消息
     */
    public void queryAllWarnMessage(final Message msg) {
        // Loads the preset warning messages as a List of LiveInfoAdminWarringEntity.
        mModel.queryAllWarnMessage()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<LiveInfoAdminWarringEntity>>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<List<LiveInfoAdminWarringEntity>> response) {
                        msg.getTarget().hideLoading();
                        if (response.isSuccess()) {
                            // 9000 hands the warning list to the target in obj.
                            msg.what = 9000;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * 用户警告
     */
    public void sendWarnMessagee(Message message, String liveId, String type, String msg) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveId", liveId);
            jsonObject.put("type", type);
            // The String parameter msg fills the "message" key only when non-empty, while liveId
            // and type are put unconditionally; type "1" with an empty msg gives
            // {"liveId":"r1","type":"1"}.
            if (!TextUtils.isEmpty(msg))
                jsonObject.put("message", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The answer is ignored: onNext is empty, nothing is shown, no code is set on the Message
        // passed in, and errors go only to the shared handler.
        mModel.sendWarnMessage(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//重试
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<Object> response) {
                    }

                });

    }

    @Override
    public void onDestroy() {
        // The base onDestroy releases the subscriptions collected through addDispose, ending any
        // request still in flight before the handler reference is dropped.
        super.onDestroy();
        // After this, any request method would build its ErrorHandleSubscriber with null, so no
        // request may be started on a destroyed presenter.
        this.mErrorHandler = null;
    }
}
