/*
 * Runs the combined search and the follow toggle for a search screen. Each method packs its
 * arguments into a JSON body and calls NewSearchAllRepository on an IO thread while the target
 * shows loading, then handles the reply on the main thread. On success the caller's Message is
 * filled, with what 0 for search and 1 for follow, and sent to the target. Otherwise the server's
 * message is shown, and stream errors go to RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.NewSearchAllRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SearchResultBean;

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

public class NewSearchAllPresenter extends BasePresenter<NewSearchAllRepository> {
    private RxErrorHandler mErrorHandler;

    public NewSearchAllPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NewSearchAllRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 综合搜索
     */
    public void getSearch(Message msg, String condition, String page, String limit) {
        // Android's JSONObject removes a key whose value is null, so a null argument is left out
        // of the body. page and limit go as JSON strings, for example
        // {"condition":"tea","page":"1","limit":"10"}.
        JSONObject object = new JSONObject();
        try {
            object.put("condition", condition);
            object.put("page", page);
            object.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // The first subscribeOn, nearest the source, puts the request on an IO thread.
        // RetryWithDelay(0, 2) allows no retries, so the first failure goes straight to the error
        // handler.
        mModel.searchAll(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Runs on the main thread because of the later
                    // subscribeOn(AndroidSchedulers.mainThread()), so showLoading may touch views
                    // while the request itself stays on IO.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after completion, error or disposal, so the indicator is hidden however
                    // the request ends.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<SearchResultBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<SearchResultBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            // The target receives the Message without it being recycled, so the
                            // fields set above stay readable.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 关注和取消关注用户
     */
    public void attention(Message msg, String sideId, int follow) {
        // Only sideId goes to the server. follow is never sent; after a successful call it travels
        // back to the target in arg1, with sideId in str.
        JSONObject object = new JSONObject();
        try {
            object.put("sideId", sideId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.attention(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 1;
                            msg.obj = bean.getData();
                            msg.str = sideId;
                            msg.arg1 = follow;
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
