/*
 * Loads a page of sun coupon usage records for the view and gives each handled outcome its own
 * what code. Code 0 carries the data from a successful response, 1 follows the shown text of an
 * unsuccessful one, and 2 follows a network error. The call runs on an io thread, and the view's
 * loading indicator is toggled on the main thread.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.CardCertificateRecordRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CardCertificateBean;
import com.bf.shanmi.mvp.model.entity.SumPageBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class CardCertificateRecordPresenter extends BasePresenter<CardCertificateRecordRepository> {
    private RxErrorHandler mErrorHandler;

    public CardCertificateRecordPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(CardCertificateRecordRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 阳光券使用记录
     */
    public void queryUseList(Message msg, SumPageBean pageBean) {
        // The SumPageBean is sent as given; this method adds no paging rules of its own.
        mModel.queryUseList(pageBean)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<CardCertificateBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<CardCertificateBean> bean) {
                        // Only a successful response puts data in msg.obj; codes 1 and 2 leave obj
                        // as the caller set it, so the view should not read it for those codes.
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                            msg.what = 1;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The global error handler runs first, and then the view receives code 2
                        // so it can react to the failure as well.
                        super.onError(t);
                        //网络跑丢了
                        msg.what = 2;
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // queryUseList takes its subscriber's handler from this field, so it must not run after
        // onDestroy.
        this.mErrorHandler = null;
    }
}
