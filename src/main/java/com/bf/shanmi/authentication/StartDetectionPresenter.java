/*
 * Sends the verification screen's network requests through StartDetectionRepository and reports
 * each outcome to the view as a Message code. getToken and queryVerifyResult build small JSON
 * bodies, subscribe on the IO scheduler, observe on the main thread and wrap the request in the
 * view's loading dialog. uploadPhoto follows the same Rx path for a multipart file but without the
 * dialog. uploadPhotoProgress skips Rx and enqueues a plain Retrofit call whose callback also
 * receives upload progress. Each Rx subscription is registered with addDispose, and each error is
 * passed to the shared RxErrorHandler after the view has been told.
 */
package com.bf.shanmi.authentication;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.model.entity.VerifyStatusBean;
import com.bf.shanmi.mvp.model.entity.VerifyTokenBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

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
 * <p>
 * 功能描述:开始检测presenter
 */
public class StartDetectionPresenter extends BasePresenter<StartDetectionRepository> {
    /**
     * Shared error handler from the app component; set to null in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public StartDetectionPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(StartDetectionRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void uploadPhoto(Message msg, String imagePath) {
        // Sent as the multipart part "file" under the file's own name.
        File file = new File(imagePath);
        // Create a request body
        MultipartBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), ShanCommonUtil.getHttpBody(file))
                .build();

        mModel.uploadPhoto(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> addDispose(disposable))//subscribe 与UI线程同步
                .subscribeOn(AndroidSchedulers.mainThread())//观察者和被观察者都在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<UploadBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UploadBean> verifyTokenBeanBaseBean) {
                        // Success delivers code 200 with the UploadBean. A server-side failure
                        // sets 1001 but only shows the server's message, and a transport error
                        // delivers 1002.
                        if (verifyTokenBeanBaseBean.isSuccess()) {
                            msg.what = 200;
                            msg.obj = verifyTokenBeanBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 1001;
                            msg.getTarget().showMessage(verifyTokenBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.what = 1002;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }

    public void uploadPhotoProgress(String imagePath, RetrofitCallback retrofitCallback) {
        File file = new File(imagePath);
        // Create a request body
        MultipartBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), ShanCommonUtil.getHttpBody(file))
                .build();
        // Wrapping the multipart body with the same callback lets it report bytes written through
        // onLoading. enqueue runs the request asynchronously and reports onSuccess or onFailure to
        // that same callback.
        FileRequestBody fileRequestBody = new FileRequestBody(requestBody, retrofitCallback);
        mModel.uploadPhotoCallback(fileRequestBody).enqueue(retrofitCallback);
    }

    public void getToken(Message msg, String photo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body sent is {"faceRetainedImage": photo}, where photo is the uploaded server
            // path.
            jsonObject.put("faceRetainedImage", photo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.getToken(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // The loading dialog shows on subscribe, and doFinally hides it after
                    // completion, error or disposal.
                    msg.getTarget().showLoading();
                })//subscribe 与UI线程同步
                .subscribeOn(AndroidSchedulers.mainThread())//观察者和被观察者都在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())//取消掉加载中的框框
                .subscribe(new ErrorHandleSubscriber<BaseBean<VerifyTokenBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<VerifyTokenBean> personalDataEntityBaseBean) {
                        // Code 20 delivers the VerifyTokenBean to handleMessage. On a server-side
                        // failure 21 is set but only showMessage is called, so handleMessage does
                        // not see it; a transport error does deliver 21.
                        if (personalDataEntityBaseBean.isSuccess()) {
                            msg.what = 20;
                            msg.obj = personalDataEntityBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 21;
                            msg.getTarget().showMessage(personalDataEntityBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.what = 21;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }

                });
    }


    public void queryVerifyResult(Message msg, String bizId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body sent is {"bizId": bizId}, with the id taken from the token bean.
            jsonObject.put("bizId", bizId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.queryVerifyResult(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })//subscribe 与UI线程同步
                .subscribeOn(AndroidSchedulers.mainThread())//观察者和被观察者都在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())//取消掉加载中的框框
                .subscribe(new ErrorHandleSubscriber<BaseBean<VerifyStatusBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<VerifyStatusBean> verifyStatusBeanBaseBean) {
                        // Code 30 carries the VerifyStatusBean. A server-side failure and a
                        // transport error both deliver 31, so the view hears back in either case.
                        if (verifyStatusBeanBaseBean.isSuccess()) {
                            msg.what = 30;
                            msg.obj = verifyStatusBeanBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 31;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.what = 31;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set to null after the base cleanup.
        this.mErrorHandler = null;
    }
}
