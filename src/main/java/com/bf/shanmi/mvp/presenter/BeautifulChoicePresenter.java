/*
 * Lists numbers page by page, searches them by a partial number and submits a chosen number. All
 * three use the same pattern: an IO-thread repository call, a main-thread loading indicator and an
 * ErrorHandleSubscriber reading a BaseJson. Results reach the target by msg.what: 0 for a page of
 * BeautifulBean, 1 for a successful update and 4 for search results. Codes 2 and 3 mark two
 * specific update failures, which carry the server text in msg.str. Other failures show the server
 * message, except code "10000" with any other text, which produces neither.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.BeautifulChoiceRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BeautifulBean;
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

public class BeautifulChoicePresenter extends BasePresenter<BeautifulChoiceRepository> {
    private RxErrorHandler mErrorHandler;

    public BeautifulChoicePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(BeautifulChoiceRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void getSmNumByPage(Message msg, String page,String limit) {
        // Result code 0; the page and limit strings go to the repository unchanged.
        mModel.getSmNumByPage(page,limit)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误进行重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    this.addDispose(disposable);
                    // Runs on the main thread because the nearest subscribeOn downstream of
                    // doOnSubscribe is the main-thread one; the IO scheduler set first still
                    // carries the request.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<BeautifulBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<BeautifulBean>> jsonBean) {
                        if (jsonBean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = jsonBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(jsonBean.getMsg());
                        }
                    }
                });
    }

    public void updateUserSmNum(Message msg, String smNum) {
        // The only method here whose failure path can send msg: the update either succeeds (code
        // 1, obj holds the untyped data) or fails with one of two recognised texts.
        mModel.updateUserSmNum(smNum)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误进行重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> jsonBean) {
                        if (jsonBean.isSuccess()) {
                            msg.what = 1;
                            msg.obj = jsonBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {

                            // Failures are first split on code "10000", and only inside it are the
                            // two texts compared exactly, so any other wording under that code
                            // sends nothing and shows nothing.
                            if (jsonBean.getCode().equals("10000")) {
                                // An exact match on the number-already-taken text gives code 2,
                                // with the text copied into msg.str and msg.obj not set.
                                if (jsonBean.getMsg().equals("来晚一步,该号码已被占用")) {
                                    msg.str = jsonBean.getMsg();
                                    msg.what = 2;
                                    msg.handleMessageToTargetUnrecycle();
                                } else if (jsonBean.getMsg().equals("礼券不足")) {
                                    msg.str = jsonBean.getMsg();
                                    msg.what = 3;
                                    msg.handleMessageToTargetUnrecycle();
                                }
                            } else {
                                // Any code other than "10000" falls back to showing the server
                                // message without sending msg.
                                msg.getTarget().showMessage(jsonBean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 靓号模糊搜索,结果为 what 4,obj 为 List<ChoicePrettynumBean>
     */
    public void smNumFuzzySelect(Message msg, String newNum) {
        // Uses the same retry and threading setup as the methods above; the entered partial number
        // is passed unchanged.
        mModel.smNumFuzzySelect(newNum)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<ChoicePrettynumBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<ChoicePrettynumBean>> jsonBean) {
                        // On failure only the server message is shown and code 4 is not sent.
                        if (jsonBean.isSuccess()) {
                            msg.what = 4;
                            msg.obj = jsonBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(jsonBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after base cleanup; subscribers created earlier hold their own reference.
        this.mErrorHandler = null;
    }
}
