/*
 * Starts two payment requests and loads gift shopping data, returning each result to the target
 * through msg.what. Code 0 carries RechargeAlipayBean, 1 carries RechargeWechatBean and 2 carries
 * NewGiftShoppingBean. The Alipay request posts a JSON body, while the WeChat and shopping
 * requests hand plain strings to the repository. All three use the same pipeline: the request runs
 * on an IO thread, the loading indicator is handled on the main thread, and stream errors go to
 * RxErrorHandler. An unsuccessful response only shows the server message.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.CheckstandRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.NewGiftShoppingBean;
import com.bf.shanmi.mvp.model.entity.RechargeAlipayBean;
import com.bf.shanmi.mvp.model.entity.RechargeWechatBean;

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

public class CheckstandPresenter extends BasePresenter<CheckstandRepository> {
    private RxErrorHandler mErrorHandler;

    public CheckstandPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(CheckstandRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void aliPay(Message msg, String userId, String totalMoney, String cashTicket) {
        // Each value is put without an emptiness check, and the key names "totleMoney" and "sun"
        // are sent exactly as written, so renaming them changes the request.
        JSONObject param = new JSONObject();
        try {
            param.put("userId", userId);
            param.put("totleMoney", totalMoney);
            param.put("sun", cashTicket);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body goes out as application/json.
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, param.toString());

        mModel.aliPay(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误进行重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    this.addDispose(disposable);
                    // Runs on the main thread because the later subscribeOn(mainThread) is nearest
                    // downstream of doOnSubscribe; hideLoading in doFinally runs on success, error
                    // or disposal.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<RechargeAlipayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<RechargeAlipayBean> jsonBean) {
                        // BaseBean wrapper; success gives code 0 with the RechargeAlipayBean in
                        // obj.
                        if (jsonBean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = jsonBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(jsonBean.getMsg());
                        }
                    }
                });
    }

    public void wxPay(Message msg, String userId, String totalMoney, String cashTicket) {
        // Takes the same three values as aliPay, but passes them to the repository as separate
        // strings rather than a JSON body, and the response is a BaseJson.
        mModel.wxPay(userId, totalMoney, cashTicket)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误进行重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<RechargeWechatBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<RechargeWechatBean> jsonBean) {
                        if (jsonBean.isSuccess()) {
                            // Success gives code 1 with the RechargeWechatBean in obj; failure
                            // shows the server message only.
                            msg.what = 1;
                            msg.obj = jsonBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(jsonBean.getMsg());
                        }
                    }
                });
    }

    public void newGiftShopping(Message msg, String page, String limit) {
        // Result code 2; page and limit pass through unchanged, with no emptiness check.
        mModel.newGiftShopping(page, limit)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误进行重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<NewGiftShoppingBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<NewGiftShoppingBean> jsonBean) {
                        if (jsonBean.isSuccess()) {
                            msg.what = 2;
                            msg.obj = jsonBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(jsonBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after base cleanup; earlier subscribers keep their own reference.
        this.mErrorHandler = null;
    }
}
