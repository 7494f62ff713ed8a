/*
 * Loads and acts on a personal page: the page owner's data, an attention request aimed at another
 * user id and a paged gift ranking for a user. Each method packs its arguments into a JSON body
 * and runs the repository call on an I/O thread, with the target view's loading indicator shown
 * until the call ends. On success it tags the result with what 2, 1 or 3 and hands it to the view
 * through the Message. A response that reports failure is shown as text. mErrorHandler takes
 * transport errors for all three methods and is cleared in onDestroy.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.PersonalPageRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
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

public class PersonalPagePresenter extends BasePresenter<PersonalPageRepository> {
    /**
     * Given to every subscriber to receive errors that reach onError.
     */
    private RxErrorHandler mErrorHandler;

    public PersonalPagePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(PersonalPageRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * An empty uid or isEncryption is left out of the JSON. isRefresh is never sent; it is copied
     * into msg.str on success, so the caller's flag travels through the asynchronous call to the
     * view.
     */
    public void indexInfoNew(Message msg, String uid, String isRefresh, String isEncryption) {


        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(uid))
                jsonObject.put("userId", uid);
            if (!TextUtils.isEmpty(isEncryption))
                jsonObject.put("isEncryption", isEncryption);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.indexInfoNew(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // The indicator runs on the main thread because the subscribeOn(mainThread)
                    // below the doOnSubscribe moves the subscription side there.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PersonPageBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PersonPageBean> data) {
                        if (data.isSuccess()) {
                            msg.str = isRefresh;
                            msg.what = 2;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });

    }

    /**
     * An empty sideId gives a body of {}. On success sideId comes back in msg.str with what 1, so
     * the view can match the response to the user it concerns.
     */
    public void userAttentionUser(Message msg, String sideId) {


        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(sideId))
                jsonObject.put("sideId", sideId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.userAttentionUser(body)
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
                    public void onNext(BaseBean<Object> data) {
                        if (data.isSuccess()) {
                            msg.what = 1;
                            msg.str = sideId;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });

    }

    /**
     * All three keys are put without checks. The org.json put removes a key whose value is null,
     * so a null argument is simply absent from the body.
     */
    public void giftRanking(Message msg, String userId, String page, String limit) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.giftRanking(body).subscribeOn(Schedulers.io())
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<RankGiftBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<RankGiftBean>>> data) {
                        if (data.isSuccess()) {
                            msg.what = 3;
                            // Only the list inside the page wrapper reaches the view, not the
                            // PageBean itself.
                            msg.obj = data.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });

    }

    /**
     * Releases the base state first, then drops the error handler reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }


}
