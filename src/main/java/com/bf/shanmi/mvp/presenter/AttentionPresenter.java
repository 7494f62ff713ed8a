/*
 * Fetches four kinds of data from AttentionRepository, and each one goes through the same
 * pipeline. The repository call runs on an IO thread. The loading indicator is shown on subscribe
 * and hidden in doFinally, and the response is checked on the main thread. A successful response
 * puts its data in msg.obj and a code in msg.what (0 index list, 1 head data, 2 recommendations, 3
 * attention result), then hands msg to its target. A failed one only shows the server's message,
 * while stream errors go to the shared RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.AttentionRepository;
import com.bf.shanmi.mvp.model.entity.AttentionHeadData;
import com.bf.shanmi.mvp.model.entity.AttentionItem;
import com.bf.shanmi.mvp.model.entity.AttentionRecommendItem;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AttentionPresenter extends BasePresenter<AttentionRepository> {
    /**
     * Taken from the app component and passed into every ErrorHandleSubscriber, which routes
     * stream errors to it; cleared in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public AttentionPresenter(AppComponent appComponent) {
        // The created repository becomes mModel in the base presenter, and every request method
        // below calls it.
        super(appComponent.repositoryManager().createRepository(AttentionRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void indexAttentionList(Message msg, String page, String limit) {
        // Result code 0; the page and limit strings go to the repository unchanged.
        mModel.indexAttentionList(page, limit)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误进行重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    // The later subscribeOn(AndroidSchedulers.mainThread()) is the nearest one
                    // downstream of doOnSubscribe, so this block runs on the main thread while the
                    // request itself stays on the IO scheduler set first; addDispose registers the
                    // subscription so the base presenter can dispose it.
                    this.addDispose(disposable);
                    // hideLoading in doFinally pairs with this call and runs on completion, error
                    // or disposal, so the indicator is not left showing.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<AttentionItem>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<AttentionItem>> jsonBean) {
                        // A response that arrives but is not successful never reaches the target:
                        // msg.what is not set and only the server text is shown; stream errors
                        // skip onNext and go to mErrorHandler.
                        if (jsonBean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = jsonBean.getData();
                            // msg.what is the only field that tells which of this presenter's
                            // requests filled msg.obj, so each method uses its own code.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(jsonBean.getMsg());
                        }
                    }
                });
    }

    public void attentionList(Message msg, String page, String limit) {
        // Same pipeline as indexAttentionList; success delivers code 1 with the AttentionHeadData
        // in obj.
        mModel.attentionList(page, limit)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误进行重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<AttentionHeadData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<AttentionHeadData> jsonBean) {
                        if (jsonBean.isSuccess()) {
                            msg.what = 1;
                            msg.obj = jsonBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(jsonBean.getMsg());
                        }
                    }
                });
    }

    public void recommendList(Message msg, String userId) {
        // Takes a user id instead of paging values; success delivers code 2 with the
        // recommendation list in obj.
        mModel.recommendList(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误进行重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<AttentionRecommendItem>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<AttentionRecommendItem>> jsonBean) {
                        if (jsonBean.isSuccess()) {
                            msg.what = 2;
                            msg.obj = jsonBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(jsonBean.getMsg());
                        }
                    }
                });
    }


    public void attention(Message msg, String userId) {
        // Sends the request for the given user id; success delivers code 3 with the ResultBoolean
        // payload, and the loading indicator stays up until the response, an error or disposal.
        mModel.attention(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误进行重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ResultBoolean> jsonBean) {
                        if (jsonBean.isSuccess()) {
                            msg.what = 3;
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
        // Base cleanup runs before the handler reference is dropped; subscribers created earlier
        // keep the reference they were given.
        super.onDestroy();
        this.mErrorHandler = null;
    }

}
