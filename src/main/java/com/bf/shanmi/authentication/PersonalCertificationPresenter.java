/*
 * Runs the certification screen's network calls through PersonalCertificationRepository and hands
 * results back through the Message the view passes in. Each method follows one RxJava pattern:
 * subscribe on the io scheduler, retry with RetryWithDelay(0, 2), register the disposable with
 * addDispose, and deliver on the main thread. On success each sets msg.what and msg.obj before
 * handleMessageToTargetUnrecycle, using 200 for status, 0 for user data, 2 for an upload, 1 for a
 * profile save and 10001 for industries. Failures end in showMessage or hideLoading on the view
 * and then the shared RxErrorHandler.
 */
package com.bf.shanmi.authentication;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.IndustryBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.QueryAuthenticationStatusBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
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
 * 个人认证模块
 */
public class PersonalCertificationPresenter extends BasePresenter<PersonalCertificationRepository> {
    /**
     * Passed to every ErrorHandleSubscriber and nulled in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public PersonalCertificationPresenter(AppComponent appComponent) {
        // The repository comes from the app component's repository manager and becomes mModel.
        super(appComponent.repositoryManager().createRepository(PersonalCertificationRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 查询认证状态
     */
    public void queryVerifyResult(Message msg) {
        mModel.queryAuthenticationStatus()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<QueryAuthenticationStatusBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<QueryAuthenticationStatusBean> verifyResultBeanBaseBean) {
                        if (verifyResultBeanBaseBean.isSuccess()) {
                            msg.what = 200;
                            msg.obj = verifyResultBeanBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A non-success reply only shows the server text; the message is not
                            // delivered, so the view's 201 branch sees only transport errors.
                            msg.what = 201;
                            msg.getTarget().showMessage(verifyResultBeanBaseBean.getMsg());

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A transport failure is delivered as what 201 before the shared error
                        // handler runs.
                        msg.what = 201;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(Message msg, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty userId sends an empty JSON object, and isEncryption 0 is sent only together
            // with a userId.
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("userId", userId);
                jsonObject.put("isEncryption", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is posted as an application/json body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.getUserPersonal(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // The loading dialog opens on subscribe and closes in doFinally, so it closes
                    // on success, failure or disposal.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<NewPersonalDataEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<NewPersonalDataEntity> stringBaseBean) {
                        if (stringBaseBean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = stringBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(stringBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        // Any transport error shows a fixed network-failure toast before the
                        // shared handler runs.
                        msg.getTarget().showMessage("网络跑丢了");
                        super.onError(t);
                    }
                });
    }


    /**
     * Uploads the image at the given local path as the multipart part "file", named after the
     * file. Success delivers the upload result as what 2, and the view saves its returned path as
     * the avatar.
     */
    public void userAddFormationToHead(Message msg, String mImageString) {
        File file = new File(mImageString);
        MultipartBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), ShanCommonUtil.getHttpBody(file))
                .build();
        mModel.uploadNew(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<UploadBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UploadBean> stringBaseBean) {
                        if (stringBaseBean.isSuccess()) {
                            msg.what = 2;
                            msg.obj = stringBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(stringBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        msg.getTarget().showMessage("网络跑丢了");
                        super.onError(t);
                    }
                });
    }

    /**
     * Saves the given profile entity, and success delivers what 1. The reply data rides along in
     * msg.obj, but the view reads its own newBean instead.
     */
    public void userAddFormation(Message msg, NewPersonalDataEntity newPersonalDataEntity) {
        mModel.userAddFormation(newPersonalDataEntity)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> stringBaseBean) {
                        if (stringBaseBean.isSuccess()) {
                            msg.what = 1;
                            msg.obj = stringBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(stringBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        msg.getTarget().showMessage("网络跑丢了");
                        super.onError(t);
                    }
                });
    }

    /**
     * Shows the loading dialog on subscribe. A non-success reply or an error hides it, and success
     * delivers the industry data as what 10001.
     */
    public void getIndustry(Message msg) {
        mModel.getIndustry()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndustryBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndustryBean> dataBeanBaseBean) {
                        if (dataBeanBaseBean.isSuccess()) {
                            msg.what = 10001;
                            msg.obj = dataBeanBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Cancels the dialog directly and through the view's hideLoading, which
                        // also cancels the back dialog.
                        LoadingDialogUtil.cancel();
                        msg.getTarget().hideLoading();
                        super.onError(t);
                    }
                });
    }


    @Override
    public void onDestroy() {
        // The error handler reference is dropped after the base cleanup.
        super.onDestroy();
        this.mErrorHandler = null;

    }
}
