/*
 * Loads a page of the user's coupon package for the view. getCouponPackage builds a JSON body from
 * page and limit, runs the request on an io thread, toggles loading on the main thread, and on
 * success sends the data as what 0. An unsuccessful response only shows its text, and network
 * errors are left to the shared RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.CardCouponTransferListRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CouponListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CardCouponTransferListPresenter extends BasePresenter<CardCouponTransferListRepository> {
    private RxErrorHandler mErrorHandler;

    public CardCouponTransferListPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(CardCouponTransferListRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 我的卡券
     */
    public void getCouponPackage(Message msg, String page, String limit) {
        JSONObject object = new JSONObject();
        // put with a literal key and a String value does not throw, so the catch is not reached; a
        // null value instead removes the key and leaves it out of the body.
        try {
            object.put("page", page);
            object.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For page "1" and limit "10" the body is {"page":"1","limit":"10"}; the numbers travel as
        // JSON strings because they are passed in as strings.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.couponPackage(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<CouponListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<CouponListBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // No what code follows, so on this path the view gets only the text.
                            msg.getTarget().showMessage(bean.getMsg());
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
