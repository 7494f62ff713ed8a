/*
 * Loads the data a withdrawal screen needs and hands each result to the page through the Message
 * it was given. This covers account binding, withdrawal info, the password-error check, withdrawal
 * method bindings, and fee and minimum-amount settings. Every call runs its request on the io
 * scheduler, registers the disposable, and delivers on the main thread, with transport errors
 * going to the shared RxErrorHandler. Successes are told apart by msg.what (0, 1, 2, 18 or 10).
 * getDepositCount is the only call that reports a server-side refusal as a message (code 3)
 * instead of calling showMessage. getUserBindInfo and tipic_money run without a loading indicator.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.UserBindInfoBean;
import com.bf.shanmi.mvp.model.WithdrawActivityRepository;
import com.bf.shanmi.mvp.model.entity.AcountBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.DepositInfoBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class WithdrawActivityPresenter extends BasePresenter<WithdrawActivityRepository> {
    /**
     * Passed to every ErrorHandleSubscriber, so network and parsing failures are reported there
     * rather than in onNext.
     */
    private RxErrorHandler mErrorHandler;

    public WithdrawActivityPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(WithdrawActivityRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 账号绑定信息
     */
    public void getBindInfo(Message msg) {
        // The repository call takes no request body. The second subscribeOn(mainThread) runs
        // doOnSubscribe, and so showLoading, on the main thread, while the first keeps the request
        // on io. RetryWithDelay's first argument, 0, means no retry is made.
        mModel.getBindInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets the presenter cancel the request when it is
                    // destroyed.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so the indicator is hidden
                    // in each case.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<AcountBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<AcountBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取提现信息
     */
    public void getDepositInfo(Message msg) {
        mModel.getDepositInfo()
                .subscribeOn(Schedulers.io())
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<DepositInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<DepositInfoBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 1;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 查询提现密码错误次数，可以提现时 what 2，不可提现时 what 3
     */
    public void getDepositCount(Message msg) {
        mModel.getDepositCount()
                .subscribeOn(Schedulers.io())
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        // Both branches fall through to the single delivery below, so the page
                        // receives a message on either outcome. It gets code 2 with the data, or
                        // code 3 with the server's text as obj.
                        if (bean.isSuccess()) {
                            msg.what = 2;
                            msg.obj = bean.getData();
                        } else {
                            msg.what = 3;
                            msg.obj = bean.getMsg();
                        }
                        // Because delivery sits outside the if, a refusal never reaches
                        // showMessage; the page must handle code 3 itself.
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }

    /**
     * 提现方式绑定信息
     */
    public void getUserBindInfo(Message msg) {
        mModel.getBindUserInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // No showLoading here and no doFinally below, so this request runs without an
                    // indicator.
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<UserBindInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UserBindInfoBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 18;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 查询手续费、最低提现金额配置
     */
    public void tipic_money(Message msg, TopicMoneyBean bean) {
        // The TopicMoneyBean goes to the repository as it is, with no JSON body built here.
        mModel.tipic_money(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<TopicMoneyRequestBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<TopicMoneyRequestBean>> listBaseBean) {
                        if (listBaseBean.isSuccess()) {
                            msg.what = 10;
                            // Code 10 carries the list of TopicMoneyRequestBean from the response.
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscribers that were already built keep their own handler reference. This only clears
        // the presenter's field after the base teardown.
        this.mErrorHandler = null;
    }
}
