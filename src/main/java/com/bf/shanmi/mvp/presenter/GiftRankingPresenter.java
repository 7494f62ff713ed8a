/*
 * Loads one page of the gift ranking for a user and hands the rows to the page. giftRanking posts
 * userId, page and limit as JSON and shows loading while the request runs. On success it sends the
 * list from the reply's page wrapper with what 3, and an unsuccessful reply shows the server's
 * message. Errors thrown by the request go to the shared RxErrorHandler, released in onDestroy.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.GiftRankingRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.RankGiftBean;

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

public class GiftRankingPresenter extends BasePresenter<GiftRankingRepository> {
    /**
     * Given to the subscriber of each request; null after onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public GiftRankingPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GiftRankingRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 礼物排行
     */
    public void giftRanking(Message msg, String userId, String page, String limit) {
        // All three values are sent as strings, e.g. {"userId":"7","page":"2","limit":"20"}; a
        // null value leaves that key out.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("page", page);
            object.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // The request runs on the IO pool; showLoading, the reply and hideLoading run on the main
        // thread.
        mModel.giftRanking(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Lets the presenter's teardown cancel the request if the page goes first.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Clears loading after success, error or disposal.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<RankGiftBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<RankGiftBean>>> bean) {
                        if (bean.isSuccess()) {
                            // 3 is the only code this presenter sends, so the target checks for 3
                            // here, not 0.
                            msg.what = 3;
                            // Only getList() is passed on; the rest of PageBean does not reach the
                            // target.
                            msg.obj = bean.getData().getList();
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
        // Drops the handler after the base teardown.
        this.mErrorHandler = null;
    }
}
