/*
 * Drives chat-related server calls: checking for an app update, sending a free greeting, checking
 * a greeting before forwarding a RongIM message, and fetching and spending greeting coupons. Each
 * call runs on io, shows loading on subscribe and hides it in doFinally. A success is reported
 * through msg.what (0 greeting, 1 coupons fetched, 2 coupon used, 3 update info) and msg.obj.
 * giftChatInfo chains into getGiftTicket on code 202, and getGiftTicket returns the pending RongIM
 * message in msg.objs.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.MyApplicationRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.GiftChatInfoBean;
import com.bf.shanmi.mvp.model.entity.RongExtraBean;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.constant.ShanConstants;
import me.jessyan.armscomponent.commonsdk.core.Instance;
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
import org.simple.eventbus.EventBus;

public class MyApplicationPresentper extends BasePresenter<MyApplicationRepository> {

    /**
     * Passed to every ErrorHandleSubscriber below and cleared in onDestroy.
     */
    private RxErrorHandler mErrorHandler;
    public MyApplicationPresentper(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MyApplicationRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void upApp(Message msg,String appEdition){
        // Unlike the other calls, this one retries up to six times, with the second argument as
        // the delay. retryWhen sits above doOnSubscribe, so loading is shown once and stays up
        // across retries. An unsuccessful reply is ignored without any message.
        mModel.upApp(appEdition)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(6, 5000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<UpdataAppBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UpdataAppBean> bean) {
                        if (bean.isSuccess()){
                            msg.what= 3;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }


    /**
     * 打招呼,免费聊
     */
    public void giftChat(Message msg,String content,String optType ,String organiserId ,String receiverId ){
        // All four fields are sent as given. A JSONException is only printed, and the request
        // still goes out with the fields added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            jsonObject.put("optType", optType);
            jsonObject.put("organiserId", organiserId);
            jsonObject.put("receiverId", receiverId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.giftChat(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Runs on the main thread because the subscribeOn(mainThread) below governs
                    // subscription side effects, while the request itself still runs on io.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()){
                            // The receiver id travels back in msg.str, so the target can tell
                            // which receiver the success refers to.
                            msg.str = receiverId;
                            msg.what= 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 打招呼.优惠券碎片
     */

    public void giftChatInfo(Message msg,String optType ,String organiserId ,String receiverId ,io.rong.imlib.model.Message message,String isCouponNotEnough){
        // Only optType, organiserId and receiverId are sent. The RongIM message and the
        // isCouponNotEnough flag stay local and decide what happens after the reply.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("optType", optType);
            jsonObject.put("organiserId", organiserId);
            jsonObject.put("receiverId", receiverId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.giftChatInfo(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<GiftChatInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<GiftChatInfoBean> bean) {
                        if (bean.isSuccess()){
                            RongExtraBean rongExtraBean;
                            // An empty extra starts a fresh RongExtraBean. Otherwise the existing
                            // extra JSON is parsed, so its other fields survive when hasHttp is
                            // set to "1" and the extra is written back.
                            if(TextUtils.isEmpty(message.getExtra())){
                                rongExtraBean = new RongExtraBean();
                            }else {
                                rongExtraBean = Instance.gson.fromJson(message.getExtra(), RongExtraBean.class);
                            }
                            rongExtraBean.setHasHttp("1");

                            message.setExtra(Instance.gson.toJson(rongExtraBean));

                            // The message is sent with null push content and push data, and all
                            // three callbacks are empty, so a send failure is not reported to the
                            // view.
                            RongIM.getInstance().sendMessage(message,
                                    null,
                                    null,
                                    new IRongCallback.ISendMessageCallback() {

                                        @Override
                                        public void onAttached(io.rong.imlib.model.Message m) {
                                        }

                                        @Override
                                        public void onSuccess(io.rong.imlib.model.Message m) {
                                        }

                                        @Override
                                        public void onError(io.rong.imlib.model.Message m,
                                                            RongIMClient.ErrorCode errorCode) {
                                        }
                                    });

                        }else if(TextUtils.equals(bean.getCode(), "202")) {
                            // Code 202 branches on the caller's flag. With "1", an empty-string
                            // event tagged conversation_go_pay is posted on the default EventBus.
                            // Any other value sets CHAT_IS_USE_COUPON to "1" and fetches coupons
                            // with code "chatCode", passing "1" as the flag getGiftTicket returns
                            // in msg.str. Any other unsuccessful code does nothing.
                            if (TextUtils.equals(isCouponNotEnough, "1")) {
                                EventBus.getDefault().post("", "conversation_go_pay");
                            }else{
                                ShanConstants.CHAT_IS_USE_COUPON = "1";

                                getGiftTicket(msg, "chatCode", message, "1");
                            }
                        }
                    }
                });
    }


    //收券
    public void getGiftTicket(Message msg,String code,io.rong.imlib.model.Message message,String isSunNotEnough){
        // The code is sent as is. On success the target gets, with what 1, the coupon list in
        // msg.obj, the RongIM message in msg.objs[0] and the caller's flag in msg.str.
        mModel.getGiftTicket(code)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<CouponBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<CouponBean>> bean) {
                        if (bean.isSuccess()){
                            msg.str = isSunNotEnough;
                            msg.what= 1;
                            msg.obj =  bean.getData();
                            msg.objs =  new Object[]{message};
                            msg.handleMessageToTargetUnrecycle();
                        }else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }


    /**使用打招呼优惠券*/

    public void useGiftTicket(Message msg,String bizCode, String count, String id,String couponsId, String resourceId,String content ,String organiserId ,String receiverId  ,String timestamp  ){
        // Builds a nested body: the coupon fields sit at the top level and the greeting goes under
        // giftChatVO with status fixed to "1". The result is {bizCode, count, couponsId, id,
        // resourceId, giftChatVO:{content, organiserId, receiverId, status:"1", timestamp}}.
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("content", content);
            jsonObject2.put("organiserId", organiserId);
            jsonObject2.put("receiverId", receiverId);
            jsonObject2.put("status", "1");
            jsonObject2.put("timestamp", timestamp);

            jsonObject1.put("bizCode", bizCode);
            jsonObject1.put("count", count);
            jsonObject1.put("couponsId", couponsId);
            jsonObject1.put("id", id);
            jsonObject1.put("resourceId", resourceId);
            jsonObject1.put("giftChatVO", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the outer object is serialized; the inner one is included because it was put under
        // giftChatVO.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject1.toString());

        mModel.useGiftTicket(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<UseCouponBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UseCouponBean> bean) {
                        if (bean.isSuccess()){
                            msg.what= 2;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else {
                            // A failure with code 5001 produces no message; any other failure code
                            // shows the server text.
                            if (!TextUtils.equals(bean.getCode(),"5001")) {
                                msg.getTarget().showMessage(bean.getMsg());
                            }
                        }
                    }
                });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests started after destroy would hand a null handler to their subscribers.
        this.mErrorHandler = null;
    }
}
