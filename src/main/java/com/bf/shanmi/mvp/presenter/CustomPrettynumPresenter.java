/*
 * Submits a custom number application through CustomPrettynumRepository and reports the outcome to
 * the view with the caller's Message. The call runs on an IO thread without retries, shows loading
 * on subscribe and hides it when the stream ends, and sends stream errors to the RxErrorHandler.
 * Both a server success and a server failure go back to the view as messages instead of being
 * shown here.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.CustomPrettynumRepository;
import com.bf.shanmi.mvp.model.entity.ApplyPrettynumBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class CustomPrettynumPresenter extends BasePresenter<CustomPrettynumRepository> {
    private RxErrorHandler mErrorHandler;

    public CustomPrettynumPresenter(AppComponent app){
        super(app.repositoryManager().createRepository(CustomPrettynumRepository.class));
        mErrorHandler = app.rxErrorHandler();
    }

    /**
     * smNum, imgUrl and imgName are forwarded to the repository unchanged, with no checks here.
     */
    public void smNumApply(Message msg, String smNum, String imgUrl, String imgName){
        mModel.smNumApply(smNum, imgUrl, imgName)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ApplyPrettynumBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ApplyPrettynumBean> addrressUpdateBeanBaseJson) {
                        if (addrressUpdateBeanBaseJson.isSuccess()){
                            // Success is what 1 and failure is what 2, and both carry only the
                            // server's message text in obj; the ApplyPrettynumBean payload is
                            // never read.
                            msg.what = 1;
                            msg.obj = addrressUpdateBeanBaseJson.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            // The failure is handed to the view rather than shown directly, so the
                            // view decides how to present the rejection text.
                            msg.what = 2;
                            msg.obj = addrressUpdateBeanBaseJson.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
