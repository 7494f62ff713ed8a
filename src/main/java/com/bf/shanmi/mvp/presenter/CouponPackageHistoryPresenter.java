/*
 * Loads one page of coupon use history and hands it to the view with what 0. page and limit go
 * into a JSON body; loading is shown when the request is subscribed and hidden when it ends. A
 * server-side failure shows its message. An unknown-host error additionally switches
 * CouponPackageHistoryActivity to its no-network display before the shared error handler runs.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.CouponPackageHistoryRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UseHistoryBean;
import com.bf.shanmi.mvp.ui.activity.CouponPackageHistoryActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CouponPackageHistoryPresenter extends BasePresenter<CouponPackageHistoryRepository> {
    private RxErrorHandler mErrorHandler;

    public CouponPackageHistoryPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(CouponPackageHistoryRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void getUseHistory(Message msg, String page, String limit) {
        // page and limit are stored as JSON strings, not numbers, exactly as the caller passes
        // them.
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("limit", limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        mModel.useHistory(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // The later subscribeOn(mainThread) governs this callback, so showLoading runs
                    // on the UI thread even though the request itself runs on io.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<UseHistoryBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UseHistoryBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // showNoHTTP is called only for an unknown host when the target is that
                        // activity. In every case the error then goes to the shared handler.
                        if (t instanceof UnknownHostException) {
                            if (msg.getTarget() instanceof CouponPackageHistoryActivity) {
                                ((CouponPackageHistoryActivity) msg.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(t);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler reference is dropped only after the base presenter's own teardown has run.
        this.mErrorHandler = null;
    }
}
