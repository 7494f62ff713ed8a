/*
 * Drives number selection. It loads a random list of candidate numbers, fuzzy-searches by a number
 * string, and applies for a chosen number with a price and phone. Each request uses the same
 * chain: the repository call runs on an io thread, loading is shown on subscribe and hidden in
 * doFinally on the main thread, and the result reaches the view through the caller's Message. The
 * what code tells results apart: 0 for the random list, 1 for the search list, and 2 for the
 * application, whose obj carries the server's message text rather than data.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.PrettynumChoiceRepository;
import com.bf.shanmi.mvp.model.entity.ApplyPrettynumBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ChoicePrettynumBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PrettynumChoicePresenter extends BasePresenter<PrettynumChoiceRepository> {

    /**
     * Read by each request when it builds its ErrorHandleSubscriber; network and parse errors go
     * there instead of to onNext.
     */
    private RxErrorHandler mErrorHandler;

    public PrettynumChoicePresenter(AppComponent component) {
        // The created repository is kept by the base class as mModel.
        super(component.repositoryManager().createRepository(PrettynumChoiceRepository.class));
        this.mErrorHandler = component.rxErrorHandler();
    }

    public void getSmNumRandom(final Message msg) {
        // Takes no input; the server picks the candidates. The io subscribeOn runs the call, and
        // the later mainThread subscribeOn keeps showLoading on the UI thread.
        mModel.getSmNumRandom()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    // Handing the disposable to BasePresenter lets teardown cancel the request
                    // before the view is gone.
                    PrettynumChoicePresenter.this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<ChoicePrettynumBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<ChoicePrettynumBean>> response) {
                        if(response.isSuccess()){
                            msg.what = 0;
                            // obj holds the list of ChoicePrettynumBean from the response, which
                            // the target casts back using what 0.
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            // A failure response skips dispatch entirely, so the target only sees
                            // a toast-style message and no what code.
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    public void smNumFuzzySelect(final Message msg,String number){
        // The number string is passed through as given; any filtering or empty-string handling is
        // left to the repository and server.
        mModel.smNumFuzzySelect(number)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    PrettynumChoicePresenter.this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<ChoicePrettynumBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<ChoicePrettynumBean>> response) {
                        if(response.isSuccess()){
                            // What 1 separates search results from the what 0 random list, though
                            // both carry the same list type in obj.
                            msg.what = 1;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    public void smNumApply(final Message msg,String number,String price,String phone){
        // Number, price and phone are forwarded unchanged to the repository in that order.
        mModel.smNumApply(number,price,phone)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    PrettynumChoicePresenter.this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ApplyPrettynumBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ApplyPrettynumBean> response) {
                        if(response.isSuccess()){
                            msg.what = 2;
                            // Unlike the other requests, obj holds response.getMsg() and not the
                            // ApplyPrettynumBean data, so the target receives only the server's
                            // text on success.
                            msg.obj = response.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            // On a failed application the same server text is shown directly and
                            // no what 2 message is sent.
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base onDestroy runs first; afterwards the handler is null, so requests must not be
        // started after teardown.
        this.mErrorHandler = null;
    }
}
