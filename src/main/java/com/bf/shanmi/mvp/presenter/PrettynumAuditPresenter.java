/*
 * Fetches details for a number and platform service data through PrettynumAuditRepository, and
 * hands each successful result to the view as a Message. Both request methods use the same chain.
 * The repository call runs on an io thread, loading is shown on the main thread at subscribe time,
 * and the result is observed on the main thread. Loading is hidden once the stream ends. A success
 * sets msg.what to 0 for the number lookup or 1 for service data and puts the payload in msg.obj,
 * while a failed response only shows the server's text.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.PrettynumAuditRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.PrettynumDetaliBean;
import com.bf.shanmi.mvp.model.entity.ServiceBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PrettynumAuditPresenter extends BasePresenter<PrettynumAuditRepository> {

    /**
     * Taken from the AppComponent and passed to each ErrorHandleSubscriber, which routes stream
     * errors to it; it is read when a request starts, so it must still be set at that point.
     */
    private RxErrorHandler mErrorHandler;

    public PrettynumAuditPresenter(AppComponent component) {
        // The repository built here becomes mModel, which every request method calls.
        super(component.repositoryManager().createRepository(PrettynumAuditRepository.class));
        this.mErrorHandler = component.rxErrorHandler();
    }

    public void smNum(final Message msg, String number) {
        // The io subscribeOn is nearest the source, so it runs the network call; the later
        // mainThread subscribeOn only governs doOnSubscribe, so showLoading runs on the UI thread.
        // With a retry count of 0, the first error goes straight to the subscriber.
        mModel.smNum(number)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    // Registering the disposable with BasePresenter lets the presenter's teardown
                    // stop this request, so a late response does not reach a destroyed view.
                    PrettynumAuditPresenter.this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<PrettynumDetaliBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<PrettynumDetaliBean> response) {
                        // Only a success response dispatches the Message; otherwise the target's
                        // handleMessage is never called and the view just shows the server's msg
                        // text.
                        if(response.isSuccess()){
                            msg.what = 0;
                            msg.obj = response.getData();
                            // Delivers msg to its target without recycling it, so what and obj
                            // stay readable after delivery.
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 平台服务支持
     * @param msg
     * @param id
     */
    public void commonData(final Message msg, String id){
        mModel.commonData(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    PrettynumAuditPresenter.this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ServiceBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ServiceBean> response) {
                        if(response.isSuccess()){
                            // What 1 marks service data, so a target that handles both requests in
                            // one handler can tell it apart from the what 0 number details.
                            msg.what = 1;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown; any request started after this passes a null handler to
        // its subscriber.
        this.mErrorHandler = null;
    }
}
