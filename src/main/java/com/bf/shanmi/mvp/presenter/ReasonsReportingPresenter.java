/*
 * Submits a video report and uploads its pictures, reporting each outcome to the view through the
 * caller's Message. getPaths uploads pictures one request per image and sends code 3 with an
 * UploadBean for each success. upLoadMorePics uploads them all in one multipart request and sends
 * code 1 with a list of strings. getReasonsReporting sends the report itself, with its list of
 * picture paths inside a ReportBean, and answers with code 0. Every request is registered for
 * disposal, shows loading on subscribe, hides it when done, and sends rejected results to
 * showMessage.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.ReasonsReportingRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ReportBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MultipartBody;

public class ReasonsReportingPresenter extends BasePresenter<ReasonsReportingRepository> {
    private RxErrorHandler mErrorHandler;

    public ReasonsReportingPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ReasonsReportingRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 视频举报
     *
     * @param msg          消息
     * @param typeId       举报类型id
     * @param reason       举报原因
     * @param id           视频id
     * @param picturePaths 图片路径
     */
    public void getReasonsReporting(Message msg, String typeId, String reason, String id, List<String> picturePaths) {
        // The four arguments map one to one onto ReportBean, which is passed to videoReports as
        // the request object; picturePaths is set as the given list.
        ReportBean reportBean = new ReportBean();
        reportBean.setReason(reason);
        reportBean.setVideoId(id);
        reportBean.setVideoReportTypeId(typeId);
        reportBean.setVideoReportPics(picturePaths);
        mModel.videoReports(reportBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .safeSubscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    // The report is subscribed with safeSubscribe, so if this onNext throws,
                    // RxJava disposes the stream and routes the exception to onError and on to the
                    // global handler.
                    @Override
                    public void onNext(BaseBean<Object> result) {
                        if (result.isSuccess()) {
                            msg.what = 0;
                            // On success obj holds the server's message text; the response data,
                            // typed Object, is not forwarded.
                            msg.obj = result.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 上传图片
     */
    public void getPaths(Message msg, List<LocalMedia> msgContentImage) {
        // Each image gets its own multipart request with a single part named file, and an empty
        // list sends nothing. The requests run at the same time, so the code 3 messages, one per
        // successful upload, can arrive in any order.
        for (int i = 0; i < msgContentImage.size(); i++) {
            // Uses getCompressPath, so each LocalMedia is expected to carry a compressed file
            // path.
            File file = new File(msgContentImage.get(i).getCompressPath());
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .addFormDataPart("file", file.getName(), ShanCommonUtil.getHttpBody(file))
                    .build();
            mModel.upload(multipartBody)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<UploadBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<UploadBean> result) {
                            if (result.isSuccess()) {
                                msg.what = 3;
                                msg.obj = result.getData();
                                // The same msg is reused for every upload, so what and obj are
                                // rewritten before each delivery.
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(result.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * 上传多张图片
     */
    public void upLoadMorePics(Message msg, List<String> images) {
        // All images go into one body, each as a part named file. OkHttp's build() throws
        // IllegalStateException when no part was added, so an empty list fails before any request
        // is made.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < images.size(); i++) {
            File file = new File(images.get(i));
            // Unlike getPaths, the part's filename here is the full path string, not just the
            // file's name.
            builder.addFormDataPart("file", images.get(i), ShanCommonUtil.getHttpBody(file));
        }
        MultipartBody multipartBody = builder.build();
        mModel.upLoadMorePics(multipartBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<String>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<String>> result) {
                        if (result.isSuccess()) {
                            msg.what = 1;
                            // obj carries the list of strings that the server returns for the
                            // uploaded images.
                            msg.obj = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after the base class's cleanup, so the destroyed presenter keeps no reference
        // to the shared handler.
        mErrorHandler = null;
    }
}
