/*
 * Sends the password login screen's requests: password login, a third-party login check and an
 * account list lookup by query string. Each method builds a JSON body or passes the string to
 * mModel and runs the request on the io scheduler. It shows and hides the loading view on the main
 * thread. Results reach msg's target as a numbered what/obj pair or as server text. Subscriptions
 * go to addDispose, and errors end at the shared RxErrorHandler after any local handling.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.NewLoginPwdRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.bean.WhiteAccountBean;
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

public class NewLoginPwdPresenter extends BasePresenter<NewLoginPwdRepository> {

    /**
     * Given to every ErrorHandleSubscriber. The onError overrides call super.onError, so errors
     * still reach it after the local text is shown.
     */
    private RxErrorHandler mErrorHandler;

    public NewLoginPwdPresenter(AppComponent component) {
        // The repository manager creates the NewLoginPwdRepository used as mModel by the three
        // request methods.
        super(component.repositoryManager().createRepository(NewLoginPwdRepository.class));
        mErrorHandler = component.rxErrorHandler();
    }

    /**
     * Logs in with account and password, sending "type" fixed to "0" plus the device fields and
     * networkInfo. Because JSONObject.put removes a key when given null, a null argument leaves
     * its key out of the body.
     */
    public void loginByPwd(Message msg, String phone, String pwd,
                               String equipmentId, String equipmentMod,
                               String version, String networkInfo){
        JSONObject actionContent = new JSONObject();
        try {
            actionContent.put("account", phone);
            actionContent.put("password", pwd);
            actionContent.put("equipmentId", equipmentId);
            actionContent.put("equipmentMod", equipmentMod);
            actionContent.put("version", version);
            actionContent.put("type", "0");
            actionContent.put("networkInfo", networkInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), actionContent.toString());
        // subscribeOn(io) places the request, the later subscribeOn(mainThread) keeps
        // doOnSubscribe's showLoading on the UI thread, and observeOn delivers results there. With
        // a retry count of 0, failures reach the subscriber at once.
        mModel.login(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))                        //遇到错误时重试, 第一个参数为重试几次, 第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // This also runs on dispose, so a cancelled login still hides the loading
                    // view. After a normal finish it repeats the hideLoading already called by the
                    // subscriber.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LoginMessage>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LoginMessage> baseBean) {
                        msg.getTarget().hideLoading();
                        if(baseBean.isSuccess()) {
                            // A successful reply is sent as what=0 with the LoginMessage in obj.
                            // Any other reply only shows the server's msg text.
                            msg.what=0;
                                msg.obj = baseBean.getData();
                                msg.handleMessageToTargetUnrecycle();

                        }else{
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        String err = t.getMessage();
                        // An unresolvable host gets the first text and every other error the
                        // second. super.onError then forwards t to mErrorHandler.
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
     * name is sent as "token" and pwd as "tripartiteType", with "type" fixed to "0". There is no
     * onError override, so a failure only reaches mErrorHandler.
     */
    public void checkThirdLogin(Message msg, String name, String pwd){
        JSONObject actionContent = new JSONObject();
        try {
            actionContent.put("token", name);
            actionContent.put("tripartiteType", pwd);
            actionContent.put("type", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), actionContent.toString());
        mModel.checkThirdLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))                        //遇到错误时重试, 第一个参数为重试几次, 第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LoginMessage>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LoginMessage> baseBean) {
                        msg.getTarget().hideLoading();
                        // Success gives what=0 with the LoginMessage. Code "7001" gives what=7001
                        // with obj left unchanged. Anything else shows the server text.
                        // TextUtils.equals treats a null code as no match.
                        if(baseBean.isSuccess()) {
                            //登入成功，即已注册
                            msg.what=0;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else if (TextUtils.equals(baseBean.getCode(),"7001")){
                            //用户未注册
                            msg.what=7001;
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                });
    }

    /**
     * Fetches the account list for the given query string. On success the view gets what=200 with
     * the returned List<WhiteAccountBean> in obj.
     */
    public void getWhiteAccount(Message msg,String parm){
        mModel.getWhiteAccount(parm)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))                        //遇到错误时重试, 第一个参数为重试几次, 第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<WhiteAccountBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<WhiteAccountBean>> baseBean) {
                        msg.getTarget().hideLoading();
                        if(baseBean.isSuccess()) {
                            msg.what=200;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        String err = t.getMessage();
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }

}
