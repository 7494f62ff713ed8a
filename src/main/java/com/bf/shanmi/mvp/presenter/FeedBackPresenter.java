/*
 * Submits user feedback and uploads a single image for it, reporting each result to the view
 * through the caller's Message. getFeedBack posts the feedback fields as JSON and returns the
 * server's message text with code 0. getPath uploads one file as a multipart part and returns the
 * upload data with code 5. The caller is expected to put the returned image reference into the img
 * argument of getFeedBack. Both calls run on the IO scheduler and show loading on the UI thread
 * until they finish.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.FeedBackRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FeedBackPresenter extends BasePresenter<FeedBackRepository> {

    private RxErrorHandler mErrorHandler;

    public FeedBackPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(FeedBackRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * The arguments map to server keys as follows: phone to advicePhone, feedType to adviceType,
     * img to imageUrl and content to reason.
     */
    public void getFeedBack(Message msg, String feedType, String content, String img, String phone) {
        // All four inputs, including the phone number, are written to the log joined by "/".
        ShanLogUtil.e("key", feedType + "/" + content + "/" + img + "/" + phone);
        JSONObject object = new JSONObject();
        try {

            object.put("advicePhone", phone);
            object.put("adviceType", feedType);
            object.put("imageUrl", img);
            object.put("reason", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());


        mModel.addAdvice(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .safeSubscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> findCircleListBean) {
                        if (findCircleListBean.isSuccess()) {
                            msg.what = 0;
                            // On success, obj holds the server's message text rather than its
                            // data.
                            msg.obj = findCircleListBean.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(findCircleListBean.getMsg());
                        }
                    }
                });
    }


    /**
     * 上传详情图 单图上传
     *
     * @param msg
     * @param imgPath
     */
    public void getPath(Message msg, String imgPath) {
        // The path is not checked here; the File only supplies the upload's file name and content.
        File uploadFile = new File(imgPath);
        // A single form part named "file" carries the upload, with the file's own name and the
        // body from ShanCommonUtil.getHttpBody.
        MultipartBody body = new MultipartBody.Builder()
                .addFormDataPart("file", uploadFile.getName(), ShanCommonUtil.getHttpBody(uploadFile))
                .build();
        mModel.upload(body).subscribeOn(Schedulers.io())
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<UploadBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UploadBean> uploadBeanBaseBean) {
                        if (uploadBeanBaseBean.isSuccess()) {
                            // Code 5 carries the UploadBean returned for the uploaded image.
                            msg.what = 5;
                            msg.obj = uploadBeanBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            //通知 UI
                            msg.getTarget().showMessage(uploadBeanBaseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The error handler reference is dropped after the base presenter tears down.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
