/*
 * Fetches the details of one gift bag record by its id and returns them to the page. giftShopping
 * passes the id straight to the repository and shows loading while the request runs. On success it
 * sends the GiftBagDetailsBean to msg's target with what 0, and an unsuccessful reply shows the
 * server's message. The reply type is BaseJson rather than BaseBean, but it is read through the
 * same isSuccess, getData and getMsg calls.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.GiftBagDetailsRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.GiftBagDetailsBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class GiftBagDetailsPresenter extends BasePresenter<GiftBagDetailsRepository> {
    /**
     * Passed to the subscriber of each request; null after onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public GiftBagDetailsPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GiftBagDetailsRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 礼包详情
     */
    public void giftShopping(Message msg, String giftShoppingRecordId) {
        // The id travels as a plain argument, so no JSON body is built. The request runs on the IO
        // pool, while showLoading and the result run on the main thread.
        mModel.giftShopping(giftShoppingRecordId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Tracked so the presenter's teardown can cancel the lookup.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Hides loading after success, error or disposal.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<GiftBagDetailsBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<GiftBagDetailsBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            // obj is the single details object from the reply, not a list.
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the handler once the base teardown has run.
        this.mErrorHandler = null;
    }
}
