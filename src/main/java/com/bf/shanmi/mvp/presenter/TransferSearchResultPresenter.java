/*
 * Searches users for the transfer-search result screen and reports the outcome through the
 * caller's Message. searChuser puts the paging, the search text and an optional position into a
 * JSON body, then sends it on an IO thread. Loading is shown on subscribe and hidden when the
 * stream ends. Success delivers what 0 with the result bean, and a failed response shows the
 * server message. Only an unknown-host error switches a TransferSearchResultActivity target to its
 * no-network view.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.TransferSearchResultRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.TransferSearchResultBean;
import com.bf.shanmi.mvp.ui.activity.TransferSearchResultActivity;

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

import org.json.JSONException;
import org.json.JSONObject;

public class TransferSearchResultPresenter extends BasePresenter<TransferSearchResultRepository> {

    private RxErrorHandler mErrorHandler;

    /**
     * Uses the same construction as the other presenters: repository from the component, error
     * handler kept for the subscribers.
     */
    public TransferSearchResultPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(TransferSearchResultRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }

    /**
     * Unlike the transaction list, the caller picks limit as well as page; condition is sent as
     * given.
     */
    public void searChuser(final Message msg, int limit, String condition, String lgt, String lat, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("limit", limit);
            jsonObject.put("condition", condition);
            // TextUtils.isEmpty is true for both null and "", so a search without a known position
            // sends only limit, condition and page. lat and lgt are checked separately, so one can
            // be sent without the other.
            if (!TextUtils.isEmpty(lat)) {
                jsonObject.put("lat", lat);
            }
            if (!TextUtils.isEmpty(lgt)) {
                jsonObject.put("lgt", lgt);
            }
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel
                .searchuser(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<TransferSearchResultBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<TransferSearchResultBean> rspModel) {
                        boolean success = rspModel.isSuccess();
                        if (success) {
                            // obj carries the whole result bean, not a list, so the target must
                            // cast it to TransferSearchResultBean.
                            msg.what = 0;
                            msg.obj = rspModel.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(rspModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // UnknownHostException is raised when the host name cannot be resolved,
                        // typically with no network. Timeouts, refused connections and HTTP errors
                        // skip the no-network view and go only to the base handler.
                        if (e instanceof UnknownHostException) {
                            if (msg.getTarget() instanceof TransferSearchResultActivity) {
                                ((TransferSearchResultActivity) msg.getTarget()).showNoHTTP();
                            }
                        }
                        // Called on every path so the shared RxErrorHandler still sees the error
                        // after the view update.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after the base teardown, which also cancels subscriptions added with addDispose.
        this.mErrorHandler = null;
    }
}
