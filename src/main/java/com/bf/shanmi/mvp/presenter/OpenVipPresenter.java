/*
 * Runs the network calls behind the VIP screens: price list, VIP info, activity progress,
 * exchange, Alipay and WeChat orders, visitor pages and the user profile. Every method follows one
 * pattern: get an Observable from the OpenVipRepository model, run it on an IO thread, show
 * loading on subscription and hide it in doFinally on the main thread, then report through the
 * passed Message. A success sets msg.what to a code telling the target which call finished (0,
 * 200, 201, 10001, 3, 4, 5 or 2) and usually puts the data in msg.obj. A reported failure shows
 * the server message. Several methods also check the error or the target's type to show a
 * no-network view before delegating to the shared RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.OpenVipRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ExchangeVipBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.OpenVipOrderBean;
import com.bf.shanmi.mvp.model.entity.QueryActivityProgressBean;
import com.bf.shanmi.mvp.model.entity.RechargeAlipayBean;
import com.bf.shanmi.mvp.model.entity.RechargeWechatBean;
import com.bf.shanmi.mvp.model.entity.ReqPayOpenVipBean;
import com.bf.shanmi.mvp.model.entity.ResVisitorBean;
import com.bf.shanmi.mvp.model.entity.VipSpiritBeam;
import com.bf.shanmi.mvp.ui.activity.CardCouponTransferListActivity;
import com.bf.shanmi.mvp.ui.activity.OpenVipActivity;
import com.bf.shanmi.mvp.ui.activity.TransactionDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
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

public class OpenVipPresenter extends BasePresenter<OpenVipRepository> {
    /**
     * Shared error handler given to every subscriber in this class; it is set to null in
     * onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public OpenVipPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(OpenVipRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Loads the VIP order options; success delivers the List<OpenVipOrderBean> in obj with what 0.
     */
    public void getPriceList(final Message msg) {
        mModel.getPriceList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable) -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<OpenVipOrderBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<OpenVipOrderBean>> result) {
                        if (result.isSuccess()){
                            msg.what=0;
                            msg.obj=result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else {
                            // A response reporting failure shows its message but never reaches the
                            // target through msg.
                            msg.getTarget().showMessage(result.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only an unknown-host failure with a CardCouponTransferListActivity
                        // target switches that screen to its no-network view; any other error or
                        // target skips straight to the shared handler.
                        if (t instanceof UnknownHostException) {
                            if (msg.getTarget() instanceof CardCouponTransferListActivity) {
                                ((CardCouponTransferListActivity) msg.getTarget()).showNoHTTP();
                            }
                        }
                        // Called after the check in every case, so the shared handling still runs
                        // when the no-network view was shown.
                        super.onError(t);
                    }
                });
    }
    /**
     * Fetches VIP info; success uses what 200 with the VipSpiritBeam in obj.
     */
    public void getVipSpirit(final Message msg) {
        mModel.getVipSpirit()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable) -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<VipSpiritBeam>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<VipSpiritBeam> result) {
                        if (result.isSuccess()){
                            msg.what=200;
                            msg.obj=result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else {
                            msg.getTarget().showMessage(result.getMsg());
                        }

                    }
                    @Override
                    public void onError(Throwable t) {
                        // Same no-network rule as getPriceList: an unknown host and a
                        // CardCouponTransferListActivity target.
                        if (t instanceof UnknownHostException) {
                            if (msg.getTarget() instanceof CardCouponTransferListActivity) {
                                ((CardCouponTransferListActivity) msg.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(t);
                    }
                });
    }
    /**
     * Queries the progress for activityId; success uses what 201 with the progress bean in obj.
     */
    public void getQueryActivityProgress(final Message msg, String activityId) {
        mModel.getQueryActivityProgress(activityId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable) -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<QueryActivityProgressBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<QueryActivityProgressBean> result) {
                        if (result.isSuccess()){
                            msg.what=201;
                            msg.obj=result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else {
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof UnknownHostException) {
                            if (msg.getTarget() instanceof CardCouponTransferListActivity) {
                                ((CardCouponTransferListActivity) msg.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(t);
                    }
                });
    }
    /**
     * Sends the exchange bean; success uses what 10001 and sets no obj, so the target learns only
     * that the exchange succeeded.
     */
    public void exchangeVip(final Message msg, ExchangeVipBean bean) {
        mModel.exchangeVip(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable) -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> result) {
                        if (result.isSuccess()){
                            msg.what=10001;
                            msg.handleMessageToTargetUnrecycle();
                        }else {
                            // A failed exchange shows the server message both as a ShanToastUtil
                            // toast and through the target's showMessage.
                            ShanToastUtil.TextToast(result.getMsg());
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }
    /**
     * Requests an Alipay order for the bean; success uses what 3 with the RechargeAlipayBean in
     * obj, and failure shows the message as a toast and through showMessage.
     */
    public void aliPay(final Message msg, ReqPayOpenVipBean bean) {
        mModel.aliPay(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable) -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<RechargeAlipayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<RechargeAlipayBean> result) {
                        if (result.isSuccess()){
                            msg.what=3;
                            msg.obj=result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else {
                            ShanToastUtil.TextToast(result.getMsg());
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }
    /**
     * Counterpart of aliPay for WeChat: success uses what 4 with the RechargeWechatBean in obj.
     */
    public void wxPay(final Message msg, ReqPayOpenVipBean bean) {
        mModel.wxPay(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable) -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<RechargeWechatBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<RechargeWechatBean> result) {
                        if (result.isSuccess()) {
                            msg.what = 4;
                            msg.obj = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            ShanToastUtil.TextToast(result.getMsg());
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }

                });
    }

    /**
     * Loads one page of visitors for userId with a fixed page size of 10.
     */
    public void getVisitor(final Message msg, final int page, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // For example, page 2 and userId "u7" give the fields limit 10, page 2 and userId
            // "u7". If a put throws, the fields added so far are still sent.
            jsonObject.put("limit", 10);
            jsonObject.put("page", page);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON text is wrapped with the application/json media type, as in the other
        // body-building methods.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.getVisitorList(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable) -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<ResVisitorBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.isSuccess()) {
                            msg.what = 5;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else if("1001".equals(baseBean.getCode())){
                            msg.what = 4;
                            msg.handleMessageToTargetUnrecycle();
                            msg.getTarget().showMessage(baseBean.getMsg());
                        } else {

                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        // Here the no-network view belongs to TransactionDetailActivity, not the
                        // card transfer screen.
                        if (t instanceof UnknownHostException) {
                            if (msg.getTarget() instanceof TransactionDetailActivity) {
                                ((TransactionDetailActivity) msg.getTarget()).showNoHTTP();
                            }
                        }

                        super.onError(t);
                    }
                });
    }

    /**
     * Fetches a user profile; a null or empty userId leaves that key out, and isEncryption is
     * always sent as "0".
     */
    public void getUserInfo(Message msg, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // For example, userId null or "" gives only isEncryption "0", while "u7" gives userId
            // "u7" plus isEncryption "0".
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("userId", userId);
            }
            //增加是否加密参数
            jsonObject.put("isEncryption", "0");   //  "0": 不加密
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.getUserPersonal(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable) -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<NewPersonalDataEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<NewPersonalDataEntity> result) {
                        if (result.isSuccess()) {
                            // what 2 with the NewPersonalDataEntity in obj.
                            msg.what = 2;
                            msg.obj = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // Unlike the other methods, a reported failure here also switches an
                            // OpenVipActivity target to its no-network view before showing the
                            // message.
                            if (msg.getTarget() instanceof OpenVipActivity) {
                                ((OpenVipActivity)msg.getTarget()).showNoHTTP();
                            }
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Any error, not only an unknown host, shows OpenVipActivity's no-network
                        // view before the shared handler runs.
                        if (msg.getTarget() instanceof OpenVipActivity) {
                            ((OpenVipActivity) msg.getTarget()).showNoHTTP();
                        }
                        t.getMessage();
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after the base teardown so the presenter stops holding the handler.
        this.mErrorHandler = null;
    }
}
