/*
 * Presenter that sends follow and like requests through the repository and reports each outcome to
 * the view through a Message. Both methods run the request on the io scheduler, and show loading
 * on subscribe and hide it at the end on the main thread. On a successful response they put the
 * ResultBoolean in obj, with what 1 for follow or 2 for like. A failed response only shows its
 * message. The shared error handler is dropped in onDestroy.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.MyCollectRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MyCollectPresenter  extends BasePresenter<MyCollectRepository> {
    /**
     * Handed to each ErrorHandleSubscriber to deal with request errors. It is nulled in onDestroy,
     * so calls must come before that.
     */
    private RxErrorHandler mErrorHandler;

    public MyCollectPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MyCollectRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     *  关注
     * @param msg
     * @param toUid
     */
    public void attention(Message msg,String toUid){
        // Same pipeline as praise: the request runs on io, loading is shown on the main thread,
        // and the disposable is registered with the base presenter so the request is tied to its
        // lifetime.
        mModel.attention(toUid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//指定主线程
                .doFinally(() -> msg.getTarget().hideLoading())//最终关闭对话框
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseJson<ResultBoolean> mBaseBean) {
                        if(mBaseBean.isSuccess()){
                            // Code 1 marks a follow result. The target tells it apart from a like
                            // by this value alone, since neither method puts toUid or id in the
                            // message.
                            msg.what = 1;
                            msg.obj = mBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(mBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 赞
     * @param msg
     * @param id
     */
    public void praise(Message msg,String id){
        mModel.praise(id)
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(0, 2))
        .doOnSubscribe(disposable -> {
            addDispose(disposable);
            msg.getTarget().showLoading();
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())//指定主线程
        .doFinally(() -> msg.getTarget().hideLoading())//最终关闭对话框
        .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {

            @Override
            public void onNext(BaseJson<ResultBoolean> mBaseBean) {
                if(mBaseBean.isSuccess()){
                    // Code 2 marks a like result, with the server's ResultBoolean in obj.
                    msg.what = 2;
                    msg.obj = mBaseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                }else{
                    msg.getTarget().showMessage(mBaseBean.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, and only then is the handler reference cleared.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
