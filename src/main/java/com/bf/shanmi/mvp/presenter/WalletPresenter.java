/*
 * Presenter for wallet, recharge and red-package screens that calls WalletRepository and reports
 * results to the view owning the passed Message. Every request uses the same chain: network on an
 * IO thread, showLoading in doOnSubscribe on the UI thread, callbacks on the UI thread, and
 * hideLoading in doFinally. A successful response sets a distinct msg.what (0, 2, 3, 4, 5, 101,
 * 201, 202, 206, 207) plus obj or a Bundle before handing the message to its target. Some server
 * failure codes get their own what values instead of a shown message. Thrown errors go to the
 * RxErrorHandler from the AppComponent, sometimes after a screen-specific no-network view.
 */
package com.bf.shanmi.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.bf.shanmi.mvp.model.WalletRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.GiftbagBean;
import com.bf.shanmi.mvp.model.entity.RechargeAlipayBean;
import com.bf.shanmi.mvp.model.entity.RechargeListBean;
import com.bf.shanmi.mvp.model.entity.RechargeWechatBean;
import com.bf.shanmi.mvp.model.entity.RedPackageConfigBean;
import com.bf.shanmi.mvp.model.entity.WalletShowItemEntity;
import com.bf.shanmi.mvp.model.entity.WalletSunshaneBean;
import com.bf.shanmi.mvp.ui.activity.NewWalletActivity;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;
import com.bf.shanmi.rongyun.red_package.model.RedPackageDetailBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.model.UIMessage;

import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletPresenter extends BasePresenter<WalletRepository> {
    /**
     * Global error handler handed to each ErrorHandleSubscriber; onDestroy sets it to null.
     */
    private RxErrorHandler mErrorHandler;

    public WalletPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(WalletRepository.class));
        mErrorHandler = repositoryManager.rxErrorHandler();
    }

    /**
     * 礼物
     *
     * @param msg msg
     * @param id  id
     */
    public void gift(final Message msg, String id) {
        // There is no onError override, so every failure goes only to the global handler. A
        // success sends what = 5 with the gift list. checkTransactionPassword also uses what = 5,
        // so a target calling both must tell them apart by which request it made.
        mModel.gift(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())  //订阅动作 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) //事件回调 在UI线程回调
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<GiftbagBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<GiftbagBean>> lzyResponse) {
                        if (lzyResponse.isSuccess()) {
                            msg.what = 5;
                            msg.obj = lzyResponse.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(lzyResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * 充值列表
     *
     * @param msg msg
     */
    public void getChargeList(final Message msg) {
        // The first subscribeOn places the request on IO. The second makes doOnSubscribe, and so
        // showLoading, run on the UI thread.
        mModel.chargeList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())  //订阅动作 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) //事件回调 在UI线程回调
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<RechargeListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<RechargeListBean>> lzyResponse) {
                        if (lzyResponse.isSuccess()) {
                            msg.what = 0;
                            msg.obj = lzyResponse.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(lzyResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Unlike the unknown-host checks elsewhere, any error type switches a
                        // RechargeDetailActivity to its no-network view before the global handler
                        // runs.
                        if (msg.getTarget() instanceof RechargeDetailActivity) {
                            ((RechargeDetailActivity) msg.getTarget()).showNoHTTP();
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 闪币
     *
     * @param msg msg
     */
    public void getWalletSunshaneData(final Message msg) {
        mModel.getWalletSunshaneData()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })

                .subscribeOn(AndroidSchedulers.mainThread())  //订阅动作 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) //事件回调 在UI线程回调
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<WalletSunshaneBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<WalletSunshaneBean> resVO) {
                        if (resVO.isSuccess()) {
                            msg.what = 2;
                            msg.obj = resVO.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(resVO.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only an unknown-host failure shows the NewWalletActivity no-network
                        // view; other errors go only to the global handler.
                        if (t instanceof UnknownHostException && msg.getTarget() instanceof NewWalletActivity) {
                            ((NewWalletActivity) msg.getTarget()).showNoHTTP();
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 支付宝充值
     *
     * @param msg       msg
     * @param userId    userId
     * @param totalFee  费用
     * @param packageId 需要充值的包id
     * @param sun       闪币
     */
    public void aliPay(final Message msg, String userId, String totalFee, String sun, String packageId) {
        // The body takes one of two shapes, and the same layout is used by wxPay.
        JSONObject jsonObject = new JSONObject();
        try {
            // TextUtils.isEmpty is true for null or "". With packageId "" the body is userId,
            // totalFee, sun and opType "0". With packageId "p1" it is userId, packageId and opType
            // "1", and totalFee and sun are ignored.
            if (TextUtils.isEmpty(packageId)) {// 不是套餐
                jsonObject.put("userId", userId);
                jsonObject.put("totalFee", totalFee);
                jsonObject.put("sun", sun);
                jsonObject.put("opType", "0");
            } else {
                jsonObject.put("userId", userId);
                jsonObject.put("packageId", packageId);
                jsonObject.put("opType", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.aliPay(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())  //订阅动作 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) //事件回调 在UI线程回调
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<RechargeAlipayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<RechargeAlipayBean> resVO) {
                        // A success sends what = 3 with the RechargeAlipayBean payload.
                        if (resVO.isSuccess()) {
                            msg.what = 3;
                            msg.obj = resVO.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A failure shows the server text twice: as a ShanToastUtil toast and
                            // through the target's showMessage.
                            ShanToastUtil.TextToast(resVO.getMsg());
                            msg.getTarget().showMessage(resVO.getMsg());
                        }
                    }
                });
    }

    /**
     * 微信充值
     *
     * @param msg       msg
     * @param userId    userId
     * @param totalFee  交易费用
     * @param sun       充值闪币数量
     * @param packageId 需要充值的套餐id，有套餐时就传
     */
    public void wxPay(final Message msg, String userId, String totalFee, String sun, String packageId) {
        // The body is identical to aliPay; the two differ only in the repository call, the payload
        // type and what = 4 instead of 3.
        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.isEmpty(packageId)) {// 不是套餐
                jsonObject.put("userId", userId);
                jsonObject.put("totalFee", totalFee);
                jsonObject.put("sun", sun);
                jsonObject.put("opType", "0");
            } else {
                jsonObject.put("userId", userId);
                jsonObject.put("packageId", packageId);
                jsonObject.put("opType", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.wxPay(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())  //订阅动作 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) //事件回调 在UI线程回调
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<RechargeWechatBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<RechargeWechatBean> resVO) {
                        if (resVO.isSuccess()) {
                            msg.what = 4;
                            msg.obj = resVO.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            ShanToastUtil.TextToast(resVO.getMsg());
                            msg.getTarget().showMessage(resVO.getMsg());
                        }
                    }
                });
    }

    /**
     * 检查是否设置了支付密码
     *
     * @param msg msg
     */
    public void checkTransactionPassword(final Message msg) {
        // There are three outcomes: success sends what = 5 with the data, a failed response whose
        // isCheckCode is true sends what = 6 with the message text as obj, and any other failure
        // only shows the text.
        mModel.checkTransactionPassword()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())  //订阅动作 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) //事件回调 在UI线程回调
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> resVO) {
                        if (resVO.isSuccess()) {
                            msg.what = 5;
                            msg.obj = resVO.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // In this branch the target receives the message string to handle
                            // itself instead of having it displayed here.
                            if (resVO.isCheckCode()){
                                msg.what = 6;
                                msg.obj = resVO.getMsg();
                                msg.handleMessageToTargetUnrecycle();
                            }else {
                                msg.getTarget().showMessage(resVO.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The snackbar is shown first, then the error still reaches the global
                        // handler.
                        ArtUtils.snackbarText("网络跑丢了");
                        super.onError(t);
                    }
                });
    }

    /**
     * 查询钱包页面的显示项
     *
     * @param msg
     */
    public void getUserType(final Message msg) {
        // queryShowItem supplies the items the wallet page shows. Only a successful response
        // produces a message (what = 101); a failed response is silently dropped apart from
        // doFinally hiding loading.
        mModel.queryShowItem()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())  //订阅动作 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) //事件回调 在UI线程回调
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<WalletShowItemEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<WalletShowItemEntity> resVO) {
                        if (resVO.isSuccess()) {
                            msg.what = 101;
                            msg.obj = resVO.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }


    /**
     * 获取红包配置和祝福语
     *
     * @param msg
     */
    public void getRedPackageConfig(final Message msg) {
        // One request fetches both settings, passed as a single comma-separated key string.
        mModel.getRedPackageConfig("red_package_config,red_package_blessing")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())  //订阅动作 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) //事件回调 在UI线程回调
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<RedPackageConfigBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<RedPackageConfigBean> resVO) {
                        if (resVO.isSuccess()) {
                            msg.what = 201;
                            msg.obj = resVO.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A failed response still sends what = 201 with obj null after showing
                            // the server text. The target therefore always gets 201 once a
                            // response arrives and must accept a null payload.
                            msg.what = 201;
                            msg.obj = null;
                            msg.getTarget().showMessage(resVO.getMsg());
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 发送红包,返回红包id
     *
     * @param msg
     */
    public void sendRedPackage(final Message msg, String toUserId, String content, int sun, String password, int receiveHours) {
        // sun and receiveHours are put as JSON numbers, the rest as strings. For example sun 100
        // and receiveHours 24 give "sun":100,"receiveHours":24. With org.json, a null string
        // argument removes that key instead of sending null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("toUserId", toUserId);
            jsonObject.put("content", content);
            jsonObject.put("sun", sun);
            jsonObject.put("password", password);
            jsonObject.put("receiveHours", receiveHours);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.sendRedPackage(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())  //订阅动作 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) //事件回调 在UI线程回调
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<String> resVO) {
                        if (resVO.isSuccess()) {
                            // A success sends what = 202 with the String data as obj.
                            msg.what = 202;
                            msg.obj = resVO.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // Two failure codes get their own messages: "20009" becomes what = 203
                            // with the server text as obj, and "20004" becomes what = 204 with no
                            // payload. Every other failure only shows the text.
                            if ("20009".equals(resVO.getCode())) {
                                msg.what = 203;
                                msg.obj = resVO.getMsg();
                                msg.handleMessageToTargetUnrecycle();
                            } else if ("20004".equals(resVO.getCode())) {
                                msg.what = 204;
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(resVO.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取红包详情
     *
     * @param msg
     */
    public void getRedPackage(final Message msg, String id, UIMessage uiMessage) {
        // The detail request carries only the id; the UIMessage is never sent and is only echoed
        // back to the target.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.redPackageDetail(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())  //订阅动作 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) //事件回调 在UI线程回调
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<RedPackageDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<RedPackageDetailBean> resVO) {
                        if (resVO.isSuccess()) {
                            msg.what = 206;
                            // The detail travels in the Bundle under "bean" because obj already
                            // carries the caller's UIMessage, so the target receives both with
                            // what = 206.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", resVO.getData());
                            msg.setData(bundle);
                            msg.obj = uiMessage;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(resVO.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 抢红包
     *
     * @param msg
     */
    public void receiveRedPackage(final Message msg, String id, UIMessage uiMessage) {
        // Same request and delivery shape as getRedPackage, but it calls receiveRedPackage and
        // answers with what = 207.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.receiveRedPackage(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())  //订阅动作 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) //事件回调 在UI线程回调
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<RedPackageDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<RedPackageDetailBean> resVO) {
                        if (resVO.isSuccess()) {
                            msg.what = 207;
                            // As in getRedPackage, the result goes in the Bundle under "bean" and
                            // obj keeps the UIMessage passed in.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", resVO.getData());
                            msg.setData(bundle);
                            msg.obj = uiMessage;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(resVO.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then the presenter drops its handler reference.
        this.mErrorHandler = null;
    }
}
