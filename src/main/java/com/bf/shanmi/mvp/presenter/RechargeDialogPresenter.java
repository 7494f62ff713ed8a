/*
 * Starts a top-up payment through one of two repository calls and returns the payment data to the
 * view. aliPay and wxPay build the same JSON body. With no groupId they charge by amount (totalFee
 * and sun, opType "0"); otherwise they charge by package (packageId, opType "1"). The response
 * goes to the view as code 3 for aliPay or 4 for wxPay, with the result bean in obj. Rejected
 * results are shown both as a toast and through the view's showMessage.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.RechargeDialogRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.RechargeAlipayBean;
import com.bf.shanmi.mvp.model.entity.RechargeWechatBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

public class RechargeDialogPresenter extends BasePresenter<RechargeDialogRepository> {
    private RxErrorHandler mErrorHandler;

    public RechargeDialogPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(RechargeDialogRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 支付宝支付
     *
     * @param msg     消息
     * @param uid     用户id
     * @param money   金额
     * @param rmb     币数
     * @param groupId 套餐id，为空时按金额充值
     */
    public void aliPay(Message msg, String uid, String money, String rmb, String groupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // TextUtils.isEmpty is true for both null and empty text, so either one picks the
            // amount branch. Example: uid "u1", money "6", rmb "60", groupId "" gives userId u1,
            // totalFee "6", sun "60", opType "0". With groupId "g2" the body is userId u1,
            // packageId "g2", opType "1", and money and rmb are not sent.
            if (TextUtils.isEmpty(groupId)) {
                jsonObject.put("userId", uid);
                jsonObject.put("totalFee", money);
                jsonObject.put("sun", rmb);
                jsonObject.put("opType", "0");
            } else {
                jsonObject.put("userId", uid);
                jsonObject.put("packageId", groupId);
                jsonObject.put("opType", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body goes out as application/json text, and the amounts stay strings exactly as the
        // caller passed them.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.aliPay(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<RechargeAlipayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<RechargeAlipayBean> result) {
                        if (result.isSuccess()) {
                            // Code 3 marks the aliPay result; wxPay uses 4, so a view that offers
                            // both can tell them apart.
                            msg.what = 3;
                            msg.obj = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // The server message is shown as a toast through ShanToastUtil and is
                            // also passed to the view's showMessage.
                            ShanToastUtil.TextToast(result.getMsg());
                            msg.getTarget().showMessage(result.getMsg());

                        }
                    }
                });
    }

    /**
     * 微信支付
     *
     * @param msg     消息
     * @param uid     用户id
     * @param money   金额
     * @param rmb     币数
     * @param groupId 套餐id，为空时按金额充值
     */
    public void wxPay(Message msg, String uid, String money, String rmb, String groupId) {
        // Builds exactly the same body as aliPay, so the two branches and the empty-groupId rule
        // have to be kept the same in both methods.
        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.isEmpty(groupId)) {
                jsonObject.put("userId", uid);
                jsonObject.put("totalFee", money);
                jsonObject.put("sun", rmb);
                jsonObject.put("opType", "0");
            } else {
                jsonObject.put("userId", uid);
                jsonObject.put("packageId", groupId);
                jsonObject.put("opType", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.wxPay(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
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
                            // RechargeWechatBean reaches the view in obj under code 4.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after the base cleanup, so the destroyed presenter holds no reference to the
        // app-wide error handler.
        mErrorHandler = null;
    }
}
