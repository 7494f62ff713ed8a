/*
 * Runs three requests against SetingRepository and reports each result to the view through the
 * caller's Message. A read sends its SunNumberBean as what 0, an update taking two strings sends
 * its success text as what 1, and a second read sends its vCMaxSunBean as what 2. All three share
 * one RxJava chain, so a change to threading or loading behaviour must be made in each method
 * alike.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SetingRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.SunNumberBean;
import com.bf.shanmi.mvp.model.entity.vCMaxSunBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SetingPresenter extends BasePresenter<SetingRepository> {
    /**
     * Supplied by the app component and set to null in onDestroy, so no request method may run
     * after the presenter is destroyed.
     */
    private RxErrorHandler mErrorHandler;
    public SetingPresenter(AppComponent appComponent){
        super(appComponent.repositoryManager().createRepository(SetingRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }




    /**
     * The Message must have a non-null target, since loading, hiding and error text are all shown
     * on it.
     */
    public void videoChatSun(Message message){
        // The first subscribeOn puts the request on an io thread. The later
        // subscribeOn(mainThread) is where the subscription reaches doOnSubscribe, so showLoading
        // runs on the main thread, and observeOn(mainThread) brings onNext and doFinally there
        // too. RetryWithDelay gets a retry count of 0, so a failure is passed on at once.
        mModel.videoChatSun()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    // doFinally fires after completion, error or disposal, so loading is hidden on
                    // every path.
                    message.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<SunNumberBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<SunNumberBean> result) {
                        if (result.isSuccess()){
                            message.what=0;
                            message.obj=result.getData();
                            message.handleMessageToTargetUnrecycle();
                        }else {
                            // A reply with isSuccess false still arrives through onNext, not the
                            // error handler; only its msg is shown and the message is not
                            // delivered.
                            message.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }


    /*修改视频聊天价格*/
    public void videoChatSunSet(Message message,String seting,String sun){
        // Both strings are passed through unchanged; on success the server's msg, not any payload,
        // becomes message.obj.
        mModel.videoChatSunSet(seting,sun)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    message.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> result) {
                        if (result.isSuccess()){
                            message.what=1;
                            message.obj=result.getMsg();
                            message.handleMessageToTargetUnrecycle();
                        }else {
                            message.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }





    /*获取视频最高价格*/
    public void vCMaxSun(Message message){
        mModel.vCMaxSun()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    message.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<vCMaxSunBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<vCMaxSunBean> result) {
                        if (result.isSuccess()){
                            // what 2 is how the target tells this reply from the other two.
                            message.what=2;
                            message.obj=result.getData();
                            message.handleMessageToTargetUnrecycle();
                        }else {
                            message.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }








    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
