/*
 * Drives the withdrawal account screens: it reads account and payout binding info, binds or edits
 * an Alipay account, binds WeChat, requests a signing and reports its completion. Every method
 * follows the same path: build a JSON body from its string arguments where needed, run the
 * repository call on an io thread, show loading on the main thread, and on success hand msg to its
 * target with a what code and the response data. The codes are 0 for both info reads and 1 to 5
 * for the five writes in declaration order. An unsuccessful response only shows its text, and
 * network errors go only to the shared RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.CashWithdrawalRepository;
import com.bf.shanmi.mvp.model.UserBindInfoBean;
import com.bf.shanmi.mvp.model.entity.AcountBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SignBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

public class CashWithdrawalPresenter extends BasePresenter<CashWithdrawalRepository> {
    /**
     * Shared by all seven subscribers built here; onDestroy clears it, so no method may run after
     * that point.
     */
    private RxErrorHandler mErrorHandler;

    public CashWithdrawalPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(CashWithdrawalRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 账号绑定信息
     */
    public void getBindInfo(Message msg) {
        // The call takes no arguments; on success msg.obj holds an AcountBean.
        mModel.getBindInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // The main-thread subscribeOn below makes this run on the UI thread, while the
                    // io subscribeOn above keeps the request off it; each method in this class
                    // repeats this arrangement.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success, error or disposal, so loading does not stay on screen
                    // once the call has ended.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<AcountBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<AcountBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // Only the response text reaches the view here; no what code is sent,
                            // and the same holds in every method of this class.
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 提现方式绑定信息（支付宝、微信）
     */
    public void getUserBindInfo(Message msg) {
        // Also sends no body and also answers with what 0, here with a UserBindInfoBean; a view
        // that calls both info methods through one handler has to tell them apart by the type of
        // msg.obj.
        mModel.getBindUserInfo()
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<UserBindInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UserBindInfoBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 绑定支付宝
     */
    public void bindingAlipay(Message msg, String aliNumber, String realName, String idCard) {
        // The body carries aliNumber, realName and idCard as JSON strings, for example
        // {"aliNumber":"a","realName":"b","idCard":"c"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aliNumber", aliNumber);
            jsonObject.put("realName", realName);
            jsonObject.put("idCard", idCard);
        } catch (JSONException e) {
            // JSONObject.put with a literal key and a String value does not throw, so this catch
            // is not reached; a null argument instead removes its key, so that field is left out
            // of the body.
            e.printStackTrace();
        }
        // The body is sent with the application/json media type, and the repository receives it
        // ready-made.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // RetryWithDelay with a count of 0 passes the first error straight on, so the bind request
        // is sent once per call.
        mModel.bindingAlipay(body)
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
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // The data arrives typed as Object, so whatever the response holds is
                            // passed on without a cast.
                            msg.what = 1;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 编辑支付宝
     */
    public void editAliPay(Message msg, String aliNumber, String id, String idCard, String realName) {
        // The body holds the bindingAlipay fields plus an id, but the parameter order differs:
        // editAliPay(a, id, card, name) puts name into realName and card into idCard, whereas
        // bindingAlipay(a, name, card) takes the name second.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aliNumber", aliNumber);
            jsonObject.put("id", id);
            jsonObject.put("idCard", idCard);
            jsonObject.put("realName", realName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.editAliPay(body)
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
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // Code 2 keeps an edit apart from a new Alipay binding, which answers
                            // with 1.
                            msg.what = 2;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 绑定微信
     */
    public void bindingWeChat(Message msg, String realName, String idCard, String openid) {
        // The body holds realName, idCard and openid; this call sends no aliNumber.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("realName", realName);
            jsonObject.put("idCard", idCard);
            jsonObject.put("openid", openid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.bindWeChat(body)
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
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // Code 3 marks a WeChat binding.
                            msg.what = 3;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 请求签约
     */
    public void sign(Message msg, String realName, String idCard) {
        // Sends realName and idCard only; on success msg.obj is a SignBean.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("realName", realName);
            jsonObject.put("idCard", idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Runs on io with the same zero-retry RetryWithDelay as the other methods, so a failed
        // sign request is not repeated automatically.
        mModel.sign(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<SignBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<SignBean> bean) {
                        if (bean.isSuccess()) {
                            // Code 4 is the one write whose data has a known type, SignBean,
                            // rather than Object.
                            msg.what = 4;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 签约完成通知
     */
    public void userSignNotify(Message msg, String realName, String idCard) {
        // Builds the same realName and idCard body as sign but calls userSignNotify, and answers
        // with code 5.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("realName", realName);
            jsonObject.put("idCard", idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // As with every write here, only a successful response sends a code; a network error
        // surfaces only through the shared error handler.
        mModel.userSignNotify(body)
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
                    public void onNext(BaseBean<Object> bean) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handler after the base cleanup; subscribers already built keep the reference
        // they were given.
        this.mErrorHandler = null;
    }
}
