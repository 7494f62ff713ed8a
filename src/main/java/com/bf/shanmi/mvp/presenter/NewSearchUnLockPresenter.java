/*
 * Sends a free-text search, with the user's stored latitude and longitude and paging values, as a
 * JSON body to the repository's searchUnlock call, and reports the result to the view through the
 * passed Message. getSearch builds the body and runs the request off the main thread, showing a
 * loading state while it runs. On success it hands the returned SearchUnlockBean to the message
 * target with what set to 0. onDestroy releases the error handler after the base cleanup.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.NewSearchUnLockRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SearchUnlockBean;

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

import org.json.JSONObject;

public class NewSearchUnLockPresenter extends BasePresenter<NewSearchUnLockRepository> {
    /**
     * Taken from the AppComponent in the constructor and given to each ErrorHandleSubscriber,
     * which routes request errors through it instead of onNext.
     */
    private RxErrorHandler mErrorHandler;

    public NewSearchUnLockPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(NewSearchUnLockRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }


    /**
     * page and limit are sent as strings exactly as given, and nothing here checks them. Latitude
     * and longitude are read from LoginUserInfoUtil again on every call.
     */
    public void getSearch(Message msg, String search, String page, String limit) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("condition", search);
            jsonObject.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            jsonObject.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // The first subscribeOn puts the network call on the IO scheduler. The later
        // subscribeOn(mainThread) moves only the subscription step, so showLoading in
        // doOnSubscribe runs on the main thread. RetryWithDelay(0, 2) allows zero retries, so a
        // failure goes straight to the error handler.
        mModel.searchUnlock(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<SearchUnlockBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<SearchUnlockBean> response) {
                        // Only a successful response reaches the target. Otherwise the server's
                        // message is shown and the Message is never dispatched, although doFinally
                        // still hides loading.
                        if (response.isSuccess()) {
                            msg.what = 0;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
