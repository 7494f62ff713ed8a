/*
 * Turns call-billing actions into JSON POST requests and reports each outcome back to the view
 * through the Message it was given. Each public method builds a JSONObject, wraps it as an
 * application/json body, gets the Observable from NewSingleCallRepository and runs it off the main
 * thread. In the main-thread callback it sets msg.what, plus str and obj where needed, before
 * dispatching the message to its target. The receiver switches on what: 0 user info, 1 voice
 * charge result, 3 video charge result, 8 hang-up accepted, 501 server rejection, 500 stream
 * error, 801 call summary.
 */
package io.rong.callkit.mvp.presenter;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.callkit.mvp.Personalbean;
import io.rong.callkit.mvp.QueryChargingBean;
import io.rong.callkit.mvp.model.NewSingleCallRepository;

import me.jessyan.armscomponent.commonsdk.core.BaseBean;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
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

public class NewSingleCallPresenter extends BasePresenter<NewSingleCallRepository> {

    /**
     * Passed to every ErrorHandleSubscriber so that super.onError in the callbacks reports
     * failures centrally; taken from the app component and nulled in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public NewSingleCallPresenter(AppComponent appComponent) {
        // The repository is created by the app component's repository manager and handed to
        // BasePresenter, which exposes it as the mModel used by every request method below.
        super(appComponent.repositoryManager().createRepository(NewSingleCallRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /* 获取通话用户的信息 */
    public void getUserId(Message msg, String phone, String isEncryption) {
        // Keys are added only when non-empty, so a call with both arguments empty sends the body
        // {}.
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(phone)) {
                json.put("userId", phone);
            }
            if (!TextUtils.isEmpty(isEncryption)) {
                json.put("isEncryption", isEncryption);//是否加密
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Observable<BaseBean<Personalbean>> data = mModel.getUserId(requestBody);
        // Subscribing triggers the request; the subscribeOn nearest the source, Schedulers.io(),
        // decides where the call runs, and observeOn delivers onNext and onError on the main
        // thread where the view is touched.
        data.subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Personalbean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Personalbean> data) {
                        // On success the Personalbean goes out with what = 0; on a server-side
                        // failure no message is dispatched, and only the server's text is shown
                        // through the target view.
                        if (data.isSuccess()) {
                            msg.what = 0;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Any stream error is reported as what = 500 after the error handler has
                        // seen it.
                        msg.what = 500;
                        msg.handleMessageToTargetUnrecycle();
                        ShanLogUtil.e(t.getMessage());
                    }
                });
    }

    /* 语音通话扣费 */
    public void getCharging(Message msg, String callId, String targetId) {
        JSONObject json = new JSONObject();
        try {
            // sessionId carries the call id and toUserId the other party; this voice request sends
            // no connType, while the video variant sends connType 2.
            json.put("sessionId", callId);
            json.put("toUserId", targetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Observable<BaseBean<Object>> data = mModel.getCall(requestBody);
        data.subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> data) {
                        if (data.isSuccess()) {
                            ShanLogUtil.e("callbean......." + data.getData());
                            // what = 1 marks a voice charge result; callId goes into str so the
                            // view can hang up that call, and obj holds the raw charge data, whose
                            // type BaseBean<Object> does not fix.
                            msg.what = 1;
                            msg.str = callId;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A rejected charge is forwarded as what = 501 with the server code in
                            // str, so the view can decide per code whether to end the call.
                            msg.what = 501;
                            msg.str = data.getCode();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The view hangs up on what = 500, so a failed charge request ends the
                        // call.
                        msg.what = 500;
                        msg.handleMessageToTargetUnrecycle();
                        ShanLogUtil.e(t.getMessage());
                    }
                });
    }

    /* 视频通话扣费 */
    public void videoCharging(Message msg, String callId, String targetId) {
        JSONObject json = new JSONObject();
        try {
            // connType 2 is fixed here for video; unConnection and queryVideoCharge take connType
            // from the caller instead.
            json.put("connType", 2);
            json.put("sessionId", callId);
            json.put("toUserId", targetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Observable<BaseBean<Object>> data = mModel.videoCharging(requestBody);
        data.subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> data) {
                        if (data.isSuccess()) {
                            ShanLogUtil.e("callbean......." + data.getData());
                            // Same handling as the voice charge, but what = 3 lets the view tell a
                            // video result apart.
                            msg.what = 3;
                            msg.str = callId;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 501;
                            msg.str = data.getCode();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        msg.what = 500;
                        msg.handleMessageToTargetUnrecycle();
                        ShanLogUtil.e(t.getMessage());
                    }
                });
    }

    /* 挂断通话 */
    public void unConnection(Message msg, String callId, String targetId, int connType) {
        JSONObject json = new JSONObject();
        try {
            json.put("connType", connType);
            json.put("sessionId", callId);
            json.put("toUserId", targetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Observable<BaseBean<Object>> data = mModel.unConnection(requestBody);
        data.subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> data) {
                        // Only success is dispatched, as what = 8; a rejection just shows the
                        // server text, and a stream error reports 500.
                        if (data.isSuccess()) {
                            msg.what = 8;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        msg.what = 500;
                        msg.handleMessageToTargetUnrecycle();
                        ShanLogUtil.e(t.getMessage());
                    }
                });
    }

    /* 获取本次通话的扣费详情 */
    public void queryVideoCharge(Message msg, String callId, String targetId, int connType) {
        // connType comes from the caller; VideoChargeService sends 1 for audio calls and 2 for any
        // other media type.
        JSONObject json = new JSONObject();
        try {
            json.put("connType", connType);
            json.put("sessionId", callId);
            json.put("toUserId", targetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Observable<BaseBean<QueryChargingBean>> data = mModel.queryCharging(requestBody);
        data.subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<QueryChargingBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<QueryChargingBean> data) {
                        // Every outcome is dispatched as what = 801 so the receiver always gets a
                        // summary message; obj is filled only on success, so receivers must allow
                        // for a missing summary.
                        if (data.isSuccess()) {
                            msg.what = 801;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // The message goes out before showMessage is called, so the receiver's
                            // 801 handling runs even if showing the text throws, for example on a
                            // null server message.
                            msg.what = 801;
                            msg.handleMessageToTargetUnrecycle();
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Unlike the other error handlers, 801 is dispatched before the error
                        // handler runs and no 500 is sent, so a failed summary query still reaches
                        // the receiver's 801 branch instead of hanging up.
                        msg.what = 801;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the app-wide error handler once BasePresenter's own cleanup has
        // run.
        mErrorHandler = null;
    }
}
