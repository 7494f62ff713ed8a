/*
 * Presenter for a task-release screen that requests a topic coin list, submits topic video info
 * and fetches two kinds of upload token, reporting each result through the caller's Message. Every
 * method uses the same chain: request on an io thread, subscription registered for disposal, and
 * results handled on the main thread by an ErrorHandleSubscriber tied to the shared
 * RxErrorHandler. Results are told apart by msg.what: 10, 3, 1 or 2. Unlike the fans presenter, no
 * method checks mModel, so each may only be called while the repository is set.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.NewReleaseTaskRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NewReleaseTaskPresenter extends BasePresenter<NewReleaseTaskRepository> {
    /**
     * Passed to every subscriber below and set to null in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public NewReleaseTaskPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NewReleaseTaskRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 话题金币列表
     *
     * @param msg
     */
    public void tipic_money(Message msg, TopicMoneyBean topicMoneyBean) {
        // The topic coin list goes to the view under what 10, and doFinally ends loading on every
        // outcome.
        mModel.tipic_money(topicMoneyBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // The later subscribeOn(mainThread) makes this showLoading run on the main
                    // thread, while the request stays on the io scheduler.
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<List<TopicMoneyRequestBean>>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<List<TopicMoneyRequestBean>> listBaseBean) {
                if (listBaseBean.isSuccess()) {
                    msg.what = 10;
                    msg.obj = listBaseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    // A business failure shows the server text and sends nothing to the target.
                    msg.getTarget().showMessage(listBaseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                // The shared handler runs first, and then the throwable's own message is shown to
                // the user as well.
                super.onError(t);
                msg.getTarget().showMessage(t.getMessage());
            }
        });
    }

    public void topicVideoInfo(Message msg, UserVcrBean fansReleaseRequest) {
        // Both success and server code "4001" reach the view under what 3: success with data in
        // obj, and 4001 with the server text in str. doFinally is empty here, so loading is ended
        // only by the branches that call hideLoading and by onError.
        mModel.topicVideoInfo(fansReleaseRequest)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .doFinally(() -> {

                }).subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<Object> listBaseBean) {
                if (listBaseBean.isSuccess()) {
                    msg.what = 3;
                    msg.obj = listBaseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else if (TextUtils.equals(listBaseBean.getCode(), "4001")) {
                    msg.getTarget().hideLoading();
                    msg.what = 3;
                    msg.str = listBaseBean.getMsg();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().hideLoading();
                    msg.getTarget().showMessage(listBaseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                msg.getTarget().hideLoading();
                super.onError(t);
            }
        });
    }

    /**
     * 视频发布获取上传令牌
     *
     * @param msg
     */
    public void videoGetToken(Message msg) {

        // No loading is shown here, and doFinally is empty. Success sends the upload token under
        // what 1, and failures close the target's loading state plus the LoadingDialogUtil dialog.
        mModel.videoGetToken()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .doFinally(() -> {

                }).subscribe(new ErrorHandleSubscriber<BaseBean<HuaUploadBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<HuaUploadBean> listBaseBean) {
                if (listBaseBean.isSuccess()) {
                    msg.what = 1;
                    msg.obj = listBaseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().hideLoading();
                }
            }

            @Override
            public void onError(Throwable t) {
                // The global loading dialog is cancelled together with the target's loading state.
                LoadingDialogUtil.cancel();
                msg.getTarget().hideLoading();
                super.onError(t);
            }
        });
    }


    /**
     * 获取视频上传token
     *
     * @param msg
     * @param requestUploadBean
     */
    public void getVideoToken(Message msg, RequestUploadVideoBean requestUploadBean) {
        // This matches videoGetToken, but it sends requestUploadBean and delivers a VideoTokenBean
        // under what 2.
        mModel.getVideoToken(requestUploadBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .doFinally(() -> {

                }).subscribe(new ErrorHandleSubscriber<BaseBean<VideoTokenBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<VideoTokenBean> listBaseBean) {
                if (listBaseBean.isSuccess()) {
                    msg.what = 2;
                    msg.obj = listBaseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().hideLoading();
                }
            }

            @Override
            public void onError(Throwable t) {
                LoadingDialogUtil.cancel();
                msg.getTarget().hideLoading();
                super.onError(t);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs before the error handler reference is dropped.
        super.onDestroy();
        this.mErrorHandler = null;
    }

}
