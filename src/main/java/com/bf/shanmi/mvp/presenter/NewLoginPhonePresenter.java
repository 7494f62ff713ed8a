/*
 * Sends the phone login screen's network requests and turns each reply into a numbered message or
 * a text shown by the view. Each public method builds a JSON body from its arguments, or passes a
 * query string, and calls the matching mModel method. It runs the request on the io scheduler and
 * handles the result on the main thread. Every subscription is handed to addDispose, and errors
 * reach the shared RxErrorHandler after any local handling. Results go to msg's target as msg.what
 * plus msg.obj through handleMessageToTargetUnrecycle, or as server text through showMessage.
 * getServiceTime instead stores the server clock offset in shared preferences.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.NewLoginPhoneRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;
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

public class NewLoginPhonePresenter extends BasePresenter<NewLoginPhoneRepository> {

    /**
     * Taken from the app component and given to every ErrorHandleSubscriber; the overridden
     * onError methods all call super.onError, so every error still ends here.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * The repository manager creates the NewLoginPhoneRepository that becomes mModel, which every
     * request method below calls.
     */
    public NewLoginPhonePresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(NewLoginPhoneRepository.class));
        mErrorHandler = component.rxErrorHandler();
    }

    /**
     * Fetches update info for the given query string. On success the view gets what=3 with the
     * returned UpdataAppBean in obj. No loading indicator is shown for this request.
     */
    public void upApp(Message msg,String parm){
        // The first subscribeOn(io) decides where the request runs. The later
        // subscribeOn(mainThread) only moves the doOnSubscribe step onto the UI thread, and
        // observeOn(mainThread) delivers onNext and onError there, so the view is only touched on
        // the UI thread. With a retry count of 0, a failure goes straight to the subscriber.
        mModel.upApp(parm)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))                        //遇到错误时重试, 第一个参数为重试几次, 第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    // addDispose hands the subscription to the base presenter so it is disposed
                    // together with the presenter's other subscriptions.
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<UpdataAppBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UpdataAppBean> baseBean) {
                        // isSuccess picks the branch. On failure the server's msg text is shown
                        // and no numbered message is sent.
                        if(baseBean.isSuccess()) {
                            msg.what=3;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Posts {"version": version}. The reply body is not passed to the view; only errors reach
     * mErrorHandler.
     */
    public void saveRecord(Message msg, String version){
        JSONObject actionContent = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null version sends {}
            // instead.
            actionContent.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no charset named in the media type, okhttp encodes the JSON string as UTF-8.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), actionContent.toString());
        mModel.saveRecord(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))                        //遇到错误时重试, 第一个参数为重试几次, 第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {

                    }
                });
    }

    /**
     * Asks the server for a code for the given account. Success is reported as what=1001 with no
     * obj set.
     */
    public void getCode(Message msg, String phone){
        JSONObject actionContent = new JSONObject();
        try {
            actionContent.put("account", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), actionContent.toString());
        mModel.getCode(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))                        //遇到错误时重试, 第一个参数为重试几次, 第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // This runs in doOnSubscribe, and the later subscribeOn(mainThread) keeps it
                    // on the UI thread even though the request itself runs on io.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally also fires when the subscription is disposed, so the loading view
                    // is hidden even on cancel. After a normal finish the view receives
                    // hideLoading twice, once from the subscriber and once here.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        msg.getTarget().hideLoading();
                        if(baseBean.isSuccess()) {
                            msg.what=1001;
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        String err = t.getMessage();
                        msg.getTarget().hideLoading();
                        // An UnknownHostException, raised when the host name cannot be resolved,
                        // gets the first text; any other error gets the second. super.onError then
                        // passes t on to mErrorHandler.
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
     * Argument names differ from the JSON keys: code→smsCode, code1→inviteCode, name→nickname,
     * position→provinceId, address→provinceName, city→cityId, market→cityName, brand→equipmentId,
     * version→equipmentMod, appVerison→version. Any null argument drops its key from the body.
     */
    public void getCodeToLogin(Message msg, String phone,String code,String code1,String name,String pwd,String latitude,String longitude,String position,
                               String address,String city,String market,String brand,String version,String appVerison,String type){
        JSONObject actionContent = new JSONObject();
        try {
            actionContent.put("account", phone);
            actionContent.put("smsCode", code);
            actionContent.put("inviteCode", code1);
            actionContent.put("nickname", name);
            actionContent.put("password", pwd);
            actionContent.put("lat", latitude);
            actionContent.put("lgt", longitude);
            actionContent.put("provinceId", position);
            actionContent.put("provinceName", address);
            actionContent.put("cityId", city);
            actionContent.put("cityName", market);
            actionContent.put("equipmentId", brand);
            actionContent.put("equipmentMod", version);
            actionContent.put("version", appVerison);
            actionContent.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), actionContent.toString());
        mModel.getCodeToLogin(requestBody)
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
                        if(baseBean.isSuccess()) {
                            // A successful reply still splits on userId. A non-null, non-empty id
                            // gives what=0, while null or "" gives what=9001. Both cases put the
                            // LoginMessage in obj, so the view tells them apart only by what.
                            if(baseBean.getData().getUserId()!=null && !baseBean.getData().getUserId().equals("")){
                                msg.what=0;
                                msg.obj = baseBean.getData();
                                msg.handleMessageToTargetUnrecycle();
                            }else{
                                msg.what=9001;
                                msg.obj = baseBean.getData();
                                msg.handleMessageToTargetUnrecycle();
                            }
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

    /**
     * Sets a password for the account, using the same key mapping as above: brand→equipmentId,
     * version→equipmentMod, appVerison→version. A successful reply is sent as what=0 with the
     * LoginMessage in obj.
     */
    public void getCodeToSetPwd(Message msg, String phone,String pwd,String brand,String version,String appVerison,String type){
        JSONObject actionContent = new JSONObject();
        try {
            actionContent.put("account", phone);
            actionContent.put("password", pwd);
            actionContent.put("equipmentId", brand);
            actionContent.put("equipmentMod", version);
            actionContent.put("version", appVerison);
            actionContent.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), actionContent.toString());
        mModel.getCodeToSetPwd(requestBody)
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
                        if(baseBean.isSuccess()) {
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
     * 第三方登录
     * @param msg
     * @param openId
     * @param registrFrom
     */
    public void loginByOther(Message msg, String openId,
                             String registrFrom){
        // openId is sent as "token" and registrFrom as "tripartiteType", with "type" fixed to "0".
        JSONObject actionContent = new JSONObject();
        try {
            actionContent.put("token", openId);
            actionContent.put("tripartiteType", registrFrom);
            actionContent.put("type", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), actionContent.toString());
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
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LoginMessage>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LoginMessage> baseBean) {
                        msg.getTarget().hideLoading();
                        // There are three outcomes. Success gives what=0 with the LoginMessage. A
                        // failure with code "7001" gives what=7001 with obj left as it was. Any
                        // other failure shows the server text. TextUtils.equals returns false for
                        // a null code rather than throwing.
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

    /**
     * 校验是否登录
     * @param msg
     * @param openId
     * @param registrFrom
     */
    public void checkThirdLogin(Message msg, String openId,
                                String registrFrom){
        // Builds the same body as loginByOther but sends it to the checkThirdLogin endpoint.
        JSONObject actionContent = new JSONObject();
        try {
            actionContent.put("token", openId);
            actionContent.put("tripartiteType", registrFrom);
            actionContent.put("type", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), actionContent.toString());
        // No onError override here, so a failure shows no local text and goes only to
        // mErrorHandler. doFinally still hides the loading view.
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
     * Records the offset between the server clock and the device clock. There is no loading view
     * and no message to the target.
     */
    public void getServiceTime(Message msg){
        mModel.getServiceTime()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))                        //遇到错误时重试, 第一个参数为重试几次, 第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Long>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Long> baseBean) {
                        if(baseBean.isSuccess()) {
                            // The device time is cut to whole seconds before subtracting, so the
                            // server value is compared as seconds. For example, server 1000 and
                            // device 990500 ms give 990, so 10 is stored under "time_difference".
                            // A failed reply leaves any earlier stored value unchanged.
                            long serverTime=baseBean.getData();
                            ShanSharedPreferencesHelper helper=new ShanSharedPreferencesHelper();
                            helper.putServiceTimeLong("time_difference",serverTime-System.currentTimeMillis()/1000l);
                        }
                    }
                });
    }


}
