/*
 * Drives attestation submission against SubmitAttestationRepository: uploading a photo as
 * multipart form data, submitting the approval request and asking the server to send a code to an
 * account. Each call runs the request on the io scheduler and registers it through addDispose. It
 * observes on the main thread and writes the outcome into msg.what, and sometimes obj, before
 * delivering the message to its target. The result codes are 200/1001 for the upload, 100/101 for
 * the submission and 800/801 for the code request.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SubmitAttestationRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UploadApproveInfoReqVO;
import com.bf.shanmi.mvp.model.entity.UploadBean;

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

public class SubmitAttestationPresenter extends BasePresenter<SubmitAttestationRepository> {
    private RxErrorHandler mErrorHandler;

    public SubmitAttestationPresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(SubmitAttestationRepository.class));
        this.mErrorHandler = component.rxErrorHandler();
    }

    public void uploadPhoto(Message msg, String path) {
        // The body has one form field named "file", and its filename is the last segment of path.
        // For example, "/sdcard/a.jpg" is sent as "a.jpg".
        File file = new File(path);
        MultipartBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), ShanCommonUtil.getHttpBody(file))
                .build();
        mModel.uploadPhoto(requestBody).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                }).subscribe(new ErrorHandleSubscriber<BaseBean<UploadBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<UploadBean> uploadBean) {
                // Success delivers what 200 with the UploadBean in obj. A response that is not
                // successful sets 1001 and shows the server message without delivering it. A
                // thrown error delivers 1001, so the view still hears of it.
                if (uploadBean.isSuccess()) {
                    msg.what = 200;
                    msg.obj = uploadBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.what = 1001;
                    msg.getTarget().showMessage(uploadBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                msg.what = 1001;
                msg.handleMessageToTargetUnrecycle();
                super.onError(t);
            }
        });
    }

    /**
     * 提交信息到服务器
     *
     * @param msg
     * @param uploadApproveInfoReqVO
     */
    public void upLoadApproveInfo(Message msg, UploadApproveInfoReqVO uploadApproveInfoReqVO) {
        // Loading is not shown on subscribe here, yet doFinally hides it, so the view's loading
        // state is closed however the request ends.
        mModel.upLoadApproveInfo(uploadApproveInfoReqVO).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<Object> objectBaseBean) {
                // Success delivers what 100 with the response data. A response that is not
                // successful shows the server message, delivers what 101 and hides loading ahead
                // of doFinally.
                if (objectBaseBean.isSuccess()) {
                    msg.what = 100;
                    msg.obj = objectBaseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.what = 101;
                    msg.getTarget().showMessage(objectBaseBean.getMsg());
                    msg.handleMessageToTargetUnrecycle();
                    msg.getTarget().hideLoading();
                }

            }

            @Override
            public void onError(Throwable t) {
                // Thrown errors also deliver 101, so the view sees them the same way as a rejected
                // submission.
                msg.what = 101;
                msg.handleMessageToTargetUnrecycle();
                super.onError(t);
            }
        });
    }


    public void getCode(Message msg, String account) {
        // The JSON body has a single key, so account "abc" becomes {"account":"abc"}, sent as
        // application/json. put with a fixed key and a String value does not throw, and the catch
        // only meets the checked exception.
        JSONObject approveInfoReqVO = new JSONObject();
        try {
            approveInfoReqVO.put("account", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), approveInfoReqVO.toString());
        mModel.getCode(body).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<Object> objectBaseBean) {
                // Success delivers what 800. A response that is not successful sets 801 and only
                // shows the server message.
                if (objectBaseBean.isSuccess()) {
                    msg.what = 800;
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.what = 801;
                    msg.getTarget().showMessage(objectBaseBean.getMsg());
                }

            }

            @Override
            public void onError(Throwable t) {
                // Thrown errors leave msg undelivered and are reported only through the error
                // handler.
                t.getMessage();
                super.onError(t);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only after super.onDestroy has done its own cleanup.
        this.mErrorHandler = null;
    }
}
