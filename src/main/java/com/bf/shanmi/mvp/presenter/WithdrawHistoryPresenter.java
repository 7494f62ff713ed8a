/*
 * Loads one page of withdrawal history and hands the records to the page through the given
 * Message. It uses the same WithdrawActivityRepository as the withdrawal screen's presenter. The
 * request runs on io, the indicator is shown on the main thread when it starts and hidden when it
 * ends, and transport errors go to the RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.WithdrawActivityRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.WithdrawHistoryBean;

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

public class WithdrawHistoryPresenter extends BasePresenter<WithdrawActivityRepository> {
    private RxErrorHandler mErrorHandler;

    public WithdrawHistoryPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(WithdrawActivityRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 提现历史，每页 20 条
     */
    public void getWishPushHistory(Message msg, int page) {
        // The page number is sent as a string with a fixed limit, so page 3 becomes
        // {"page":"3","limit":"20"}. If put throws, the exception is only printed.
        JSONObject object = new JSONObject();
        try {
            object.put("page", page + "");
            object.put("limit", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // RetryWithDelay's first argument, 0, means no retry is made. The second subscribeOn puts
        // showLoading on the main thread.
        mModel.getWithdrawHistory(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<WithdrawHistoryBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<WithdrawHistoryBean>>> baseBean) {
                        if (baseBean.isSuccess()) {
                            msg.what = 0;
                            // Only the list inside PageBean is delivered, as code 0; the other
                            // paging fields in the response are not passed on.
                            msg.obj = baseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscribers that were already built keep their own handler reference. Only this field is
        // cleared, after the base teardown.
        this.mErrorHandler = null;
    }
}
