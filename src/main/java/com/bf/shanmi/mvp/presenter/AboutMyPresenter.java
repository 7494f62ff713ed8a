/*
 * Runs the about-page network calls for a view. Each public method asks the repository for an
 * Observable and subscribes to it, and the response arrives on the main thread. Results reach the
 * view through the caller's Message: on success the method sets msg.what to a code naming the call
 * and msg.obj to the response data, then hands the message to its target. On a non-success
 * response the server's message text is shown instead. Each subscription is registered with
 * addDispose, and onDestroy drops the shared error handler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.AboutMyRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ServiceBean;
import com.bf.shanmi.mvp.model.entity.SaveAppErrVOBean;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;
import com.bf.shanmi.mvp.model.entity.UploadLogBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.UnknownHostException;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我presenter
 */
public class AboutMyPresenter extends BasePresenter<AboutMyRepository> {

    /**
     * Passed to every subscriber in this class to route stream errors; it is set in the
     * constructor and nulled in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public AboutMyPresenter(AppComponent appComponent) {
        // The repository created through the app component becomes mModel for all the request
        // methods below.
        super(appComponent.repositoryManager().createRepository(AboutMyRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 获取邮箱
     */
    public void getEmail(Message msg) {
        // The first subscribeOn puts the network call on the IO scheduler; the later
        // subscribeOn(mainThread) moves only the doOnSubscribe step, so showLoading touches the
        // view on the main thread.
        mModel.getEmail()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    // addDispose ties the request to the presenter's lifecycle so it can be
                    // disposed with it.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so the indicator shown at
                    // subscribe time is hidden on every path.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // Code 4 reports the email result; msg.obj carries whatever getData
                            // returned, untyped.
                            msg.what = 4;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {

                            // A non-success response sends no message to the target; only the
                            // server's msg text is shown.
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 平台服务支持: type "0" phone, "1" WeChat, "2" QQ; the view gets the same number as what.
     */
    public void commonData(final Message msg, String type) {
        // No loading indicator is shown for this call, so there is no doFinally to hide one.
        mModel.commonData(type)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ServiceBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ServiceBean> response) {
                        if (response.isSuccess()) {
                            // The type string doubles as the result code, e.g. type "2" arrives as
                            // what 2; a non-numeric type makes Integer.parseInt throw here, after
                            // the request has already been sent.
                            msg.what = Integer.parseInt(type);
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests update data for appId and passes the UpdataAppBean payload to the view under code
     * 3.
     */
    public void upApp(Message msg, String appId) {
        mModel.upApp(appId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<UpdataAppBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UpdataAppBean> bean) {
                        if (bean.isSuccess()) {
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
     * 保存版本记录
     */
    public void saveRecord(Message msg, String appId) {

        // The appId argument is sent under the "version" key; Android's JSONObject.put removes the
        // key when the value is null, so a null appId yields "{}".
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("version",appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is wrapped as an application/json body for the repository's saveRecord
        // call.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Nothing is shown while this request runs and the success branch is empty, so msg is
        // never delivered to the view; failures go only to mErrorHandler.
        mModel.saveRecord(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {

//                            我没用，不用处理

                    }
                });
    }



      /**
     * 上传文件
     */

    public void uploadFile(Message msg, String filePath) {
        // new File only builds a path and does not read the file here; its name becomes the
        // filename of the multipart part.
        File file = new File(filePath);
        // A single form-data part named "file" carries the body returned by
        // ShanCommonUtil.getHttpBody.
        MultipartBody requestBody = new MultipartBody.Builder().addFormDataPart("file", file.getName(), ShanCommonUtil.getHttpBody(file)).build();

        mModel.uploadFile(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // This method never calls showLoading itself; it only hides the indicator when
                    // the stream ends.
                    msg.getTarget().hideLoading();
                })

                .subscribe(new ErrorHandleSubscriber<BaseBean<UploadLogBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UploadLogBean> bean) {
                        if (bean.isSuccess()) {
                            // Code 20 carries the UploadLogBean data back to the view.
                            msg.what = 20;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                                           // onError shows one fixed text for UnknownHostException
                                           // (the host lookup failed) and another for any other
                                           // error, then super.onError passes the error on to
                                           // mErrorHandler.
                                           @Override
                                           public void onError(Throwable t) {
                                               msg.getTarget().hideLoading();
                                               if (t instanceof UnknownHostException) {
                                                   msg.getTarget().showMessage("网络不给力");
                                               } else {
                                                   msg.getTarget().showMessage("网络跑丢了");
                                               }
                                               super.onError(t);
                                           }
                                       });
    }

    public void saveErrRecord(Message msg, SaveAppErrVOBean errBean) {
        // errBean goes to the repository unchanged; success is reported as code 30, and errors
        // show the same two texts as uploadFile.
        mModel.saveErrRecord(errBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> response) {
                        if (response.isSuccess()) {
                            msg.what = 30;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                               @Override
                               public void onError(Throwable t) {
                                   msg.getTarget().hideLoading();
                                   if (t instanceof UnknownHostException) {
                                       msg.getTarget().showMessage("网络不给力");
                                   } else {
                                       msg.getTarget().showMessage("网络跑丢了");
                                   }
                                   super.onError(t);
                               }
                           });
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, then the handler reference is dropped, so a later request
        // would build its subscriber with a null handler.
        super.onDestroy();
        mErrorHandler = null;
    }
}
