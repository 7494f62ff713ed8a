/*
 * Drives phone binding after a third-party login: sending an SMS, requesting a verification code,
 * registering through the third-party account and binding a phone number. Each method turns its
 * arguments into a request and runs the repository call on an io thread, showing and hiding
 * loading around it on the main thread. It answers the caller by filling the Message's what and
 * obj and handing it back to its target. The what code tells the target which call succeeded: 0
 * for sms and getCode, 2 for thirdRegister, 10001 for openPhone. When the server reports failure,
 * its text is shown and msg is not delivered.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.BindPhoneRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.RegisterBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.core.Instance;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhonePresenter extends BasePresenter<BindPhoneRepository> {

  /**
   * Taken from the AppComponent and passed to every ErrorHandleSubscriber, so transport errors go
   * through the app-wide handler; cleared in onDestroy.
   */
  private RxErrorHandler mErrorHandler;



  public BindPhonePresenter(AppComponent appComponent) {
    super(appComponent.repositoryManager().createRepository(BindPhoneRepository.class));
    mErrorHandler = appComponent.rxErrorHandler();
  }

  /**
   * 第三方登录后绑定手机号发送短信
   *
   * @param msg
   * @param mobile
   */
  public void sms(Message msg, String mobile, String mobileCountryCode) {
    // The first subscribeOn puts the network call on an io thread. The second subscribeOn, placed
    // after doOnSubscribe, makes that callback, and so showLoading, run on the main thread.
    // observeOn delivers results and doFinally there too. RetryWithDelay is set to 0 retries, so a
    // failure reaches onError without the call being repeated.
    mModel.sms(mobile, mobileCountryCode)
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(0, 2))
        .doOnSubscribe(disposable -> {
          // Registers the subscription with the presenter, so the presenter's disposal handling
          // covers it.
          addDispose(disposable);
          msg.getTarget().showLoading();
        })
        .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> msg.getTarget().hideLoading())
        .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
          @Override
          public void onNext(BaseBean<Object> baseBean) {
            if (baseBean.isSuccess()) {
              msg.what = 0;
              // sms hands back the server's message text as obj, not the response data.
              msg.obj = baseBean.getMsg();
              msg.handleMessageToTargetUnrecycle();
            } else {
              msg.getTarget().showMessage(baseBean.getMsg());
            }
          }
        });
  }

  /**
   * 获取验证码
   *
   * @param msg
   * @param mobile
   */
  public void getCode(Message msg, String mobile) {
    RequestBody body = null;
    JSONObject jsonObject = new JSONObject();
    try {
      // Builds the body {"account": mobile}. If put throws, the stack trace is printed and the
      // request is still sent with whatever was added.
      jsonObject.put("account", mobile);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    body = RequestBody.create(okhttp3.MediaType.parse("application/json"),
        jsonObject.toString());
    mModel.getCode(body)
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(0, 2))
        .doOnSubscribe(disposable -> {
          addDispose(disposable);
          msg.getTarget().showLoading();
        })
        .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> msg.getTarget().hideLoading())
        .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
          @Override
          public void onNext(BaseBean<Object> baseBean) {
            if (baseBean.isSuccess()) {
              // Success carries no payload: obj keeps whatever the caller set, so the target can
              // rely only on what = 0.
              msg.what = 0;
              msg.handleMessageToTargetUnrecycle();
            } else {
              msg.getTarget().showMessage(baseBean.getMsg());
            }
          }

          @Override
          public void onError(Throwable t) {
            String err = t.getMessage();
            super.onError(t);
          }
        });
  }


  /**
   * 第三方登录
   *
   * @param registerBody
   */
  public void thirdRegister(Message msg, RegisterBody registerBody) {
    // The RegisterBody is serialized with the shared Gson instance, so its field names become the
    // JSON keys.
    RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"),
        Instance.gson.toJson(registerBody));
    mModel.thirdRegister(body)
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(0, 2))
        .doOnSubscribe(disposable -> {
          addDispose(disposable);
          msg.getTarget().showLoading();
        })
        .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> msg.getTarget().hideLoading())
        .subscribe(new ErrorHandleSubscriber<BaseBean<LoginMessage>>(mErrorHandler) {
          @Override
          public void onNext(BaseBean<LoginMessage> baseBean) {
            if (baseBean.isSuccess()) {
              msg.what = 2;
              // On success obj holds the LoginMessage returned by the server.
              msg.obj = baseBean.getData();
              msg.handleMessageToTargetUnrecycle();
            } else {
              msg.getTarget().showMessage(baseBean.getMsg());
            }
          }

          @Override
          public void onError(Throwable t) {
            // Cancels the LoadingDialogUtil dialog before the shared handler reports the error;
            // hideLoading still runs from doFinally.
            LoadingDialogUtil.cancel();
            super.onError(t);
          }
        });

  }


  /**
   * 绑定手机号
   * @param msg
   * @param bindCode
   */
  public void openPhone(Message msg, RegisterBody bindCode) {
    RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"),
            Instance.gson.toJson(bindCode));
    mModel.openPhone(body)
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(0, 2))
        .doOnSubscribe(disposable -> {
          addDispose(disposable);
          msg.getTarget().showLoading();
        })
        .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> msg.getTarget().hideLoading())
        .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
          @Override
          public void onNext(BaseBean<Object> baseBean) {
            if (baseBean.isSuccess()) {
              // 10001 marks a completed binding; obj carries whatever data the server returned.
              msg.what = 10001;
              msg.obj = baseBean.getData();
              msg.handleMessageToTargetUnrecycle();
            } else {
              msg.getTarget().showMessage(baseBean.getMsg());
            }
          }

          @Override
          public void onError(Throwable t) {
            LoadingDialogUtil.cancel();
            super.onError(t);
          }
        });
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dropped after the base cleanup so the presenter no longer holds the app-wide handler.
    this.mErrorHandler = null;
  }

}
