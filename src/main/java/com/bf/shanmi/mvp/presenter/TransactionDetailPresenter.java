/*
 * Loads one page of a user's transaction records and passes the list to the view through the
 * Message the caller supplies. transactionDetail builds a JSON body and runs the repository call
 * on an IO thread. It shows the loading indicator when the call is subscribed and hides it when
 * the stream ends, both on the main thread. On success the target receives what 0 with the list in
 * obj. A failed response shows the server's text, and any stream error switches a
 * TransactionDetailActivity target to its no-network view.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.TransactionDetailRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.TransactionDetailBean;
import com.bf.shanmi.mvp.ui.activity.TransactionDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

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

public class TransactionDetailPresenter extends BasePresenter<TransactionDetailRepository> {

    private RxErrorHandler mErrorHandler;

    /**
     * Takes the repository from the component's repository manager and keeps the shared
     * RxErrorHandler, which every ErrorHandleSubscriber below forwards its errors to.
     */
    public TransactionDetailPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(TransactionDetailRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }

    public void transactionDetail(final Message msg, int page, String userId) {

        JSONObject jsonObject = new JSONObject();
        try {
            // Page size is fixed at 20, so only page and userId vary between calls; page 2 gives
            // {"limit":20,"page":2,"userId":...}. A null userId makes put drop the key instead of
            // sending null.
            jsonObject.put("limit", 20);
            jsonObject.put("page", page);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no charset in the media type, OkHttp encodes the JSON text as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // The first subscribeOn, nearest the source, decides where the request runs (IO). The
        // later subscribeOn only moves the doOnSubscribe above it onto the main thread, so
        // showLoading touches the view there. observeOn delivers results on the main thread.
        mModel
                .transactionDetail(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // addDispose registers the subscription with the presenter so the base class
                    // can cancel it when the presenter is destroyed.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<TransactionDetailBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<TransactionDetailBean>> rspModel) {
                        boolean success = rspModel.isSuccess();
                        if (success) {
                            msg.what = 0;
                            msg.obj = rspModel.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A response that arrives but reports failure is not an error, so
                            // doFinally still hides loading and the list is left unchanged.
                            msg.getTarget().showMessage(rspModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Every error type triggers the no-network view here, but only when the
                        // target is that activity; any other view gets just the base handler's
                        // treatment.
                        if (msg.getTarget() instanceof TransactionDetailActivity) {
                            ((TransactionDetailActivity) msg.getTarget()).showNoHTTP();
                        }
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown; a request started after this would build its subscriber
        // with a null handler.
        this.mErrorHandler = null;
    }
}
