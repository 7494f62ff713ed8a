/*
 * Presenter for a topic page's profile-completion step: it uploads an avatar file and saves a
 * NewPersonalDataEntity through TopicPerfectInfoRepository. Both methods run the request on the io
 * scheduler and show loading on subscribe, then hide it in doFinally on the main thread. Success
 * is forwarded as msg.what 2 for the upload or 1 for the save, with the data in msg.obj; an
 * unsuccessful response shows its msg text instead. The two calls are independent, so the caller
 * decides their order.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.TopicPerfectInfoRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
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

import okhttp3.MultipartBody;

/**
 * 描述
 * 话题页面完善信息
 *
 */

public class TopicPerfectInfoPresenter extends BasePresenter<TopicPerfectInfoRepository> {

    /**
     * Shared error handler from AppComponent, given to each ErrorHandleSubscriber so thrown errors
     * are handled in one place.
     */
    private RxErrorHandler mErrorHandler;

    public TopicPerfectInfoPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(TopicPerfectInfoRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 新版上传头像获取地址接口
     *
     * @param msg
     * @param localUrl 图片本地路径
     */
    public void userAddFormationToHead(Message msg, String localUrl) {
        // new File throws NullPointerException for a null path; whether the file exists is not
        // checked.
        File file = new File(localUrl);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), ShanCommonUtil.getHttpBody(file));
        MultipartBody multipartBody = builder.build();

        mModel.uploadNew(multipartBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Unlike the method of the same name in TopicDetailQuestionPresenter, this one
                    // shows and hides the loading indicator.
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();//隐藏进度条
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<UploadBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UploadBean> response) {
                        if (response.isSuccess()) {
                            // The UploadBean goes to the view as what 2; it may be null.
                            msg.what = 2;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 新版绑定用户头像接口
     *
     * @param msg
     * @param body
     */
    public void userAddFormation(Message msg, NewPersonalDataEntity body) {

        // The entity is passed to the repository unchanged.
        mModel.userAddFormation(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();//隐藏进度条
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> response) {
                        if (response.isSuccess()) {
                            // Success is forwarded as what 1 even when the data is null.
                            msg.what = 1;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        // Thrown errors go to mErrorHandler through the base subscriber; doFinally
                        // still hides the loading indicator.
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and drops the reference to the shared error handler.
        this.mErrorHandler = null;
    }
}
