/*
 * Sends one paged search request through NewSearchShanpaiRepository. The call runs on an IO thread
 * while the target shows loading. A successful SearchShanpaiBean reaches the target as what 0 in
 * the caller's Message, while an unsuccessful reply only shows the server's message.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.NewSearchShanpaiRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SearchShanpaiBean;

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

public class NewSearchShanpaiPresenter extends BasePresenter<NewSearchShanpaiRepository> {
    private RxErrorHandler mErrorHandler;

    public NewSearchShanpaiPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NewSearchShanpaiRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 搜索闪拍
     */
    public void getSearch(Message msg, String condition, String page, String limit) {
        // page and limit travel as JSON strings, not numbers, and Android's JSONObject drops any
        // argument passed as null from the body.
        JSONObject object = new JSONObject();
        try {
            object.put("condition", condition);
            object.put("page", page);
            object.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // The IO scheduler set first governs the request. With a retry limit of 0 in
        // RetryWithDelay, a failed request is not resubscribed and the error goes directly to the
        // ErrorHandleSubscriber.
        mModel.search(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Runs on the main thread because the second subscribeOn sits after
                    // doOnSubscribe, which is what lets showLoading touch views.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Hides the indicator on success, error or disposal alike.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<SearchShanpaiBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<SearchShanpaiBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            // Hands data to the target without recycling msg, so what and obj are
                            // still set when it reads them.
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
        this.mErrorHandler = null;
    }
}
