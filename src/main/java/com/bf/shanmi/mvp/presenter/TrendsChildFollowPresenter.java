/*
 * Serves the "follow" tab of the trends screen: a page of videos from followed users, and a follow
 * action on one user. getFollow builds nothing itself; it passes the caller's
 * TrendsFriendFollowBean to the repository and delivers the page's item list as what 0. On a
 * connection failure it switches a TrendsChildFollowFragment target to its no-network view.
 * userAttentionUser sends only the sideId and reports what 3, echoing that sideId and the list
 * position so the view can update the affected row.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.TrendsChildFollowRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.TrendsFriendFollowBean;
import com.bf.shanmi.mvp.ui.fragment.TrendsChildFollowFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;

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

public class TrendsChildFollowPresenter extends BasePresenter<TrendsChildFollowRepository> {

    private RxErrorHandler mErrorHandler;

    /**
     * Repository and error handler come from the same component; the repository here is the
     * follow-tab one.
     */
    public TrendsChildFollowPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(TrendsChildFollowRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }

    /**
     * Request fields, including the page, come entirely from followBean.
     */
    public void getFollow(final Message msg, TrendsFriendFollowBean followBean) {
        mModel
                .getFollow(followBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> rspModel) {
                        // Loading is hidden here and again by doFinally, so the view's hideLoading
                        // must tolerate a second call.
                        msg.getTarget().hideLoading();
                        boolean success = rspModel.isSuccess();
                        if (success) {
                            msg.what = 0;
                            // getData() must be non-null on success, or this line throws before
                            // the message reaches the view.
                            msg.obj = rspModel.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(rspModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        // Only a refused or unreachable connection shows the no-network view on
                        // the follow fragment; other failures reach only the base handler.
                        if (t instanceof ConnectException) {
                            if (msg.getTarget() instanceof TrendsChildFollowFragment) {
                                ((TrendsChildFollowFragment) msg.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * Takes no status argument, unlike the sibling presenters, so the result carries the user id
     * instead of a status.
     */
    public void userAttentionUser(final Message msg, String sideId, int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Skipped for null or empty ids, in which case an empty JSON object is posted.
            if (!TextUtils.isEmpty(sideId)) {
                jsonObject.put("sideId", sideId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel
                .userAttentionUser(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // The follow call is silent: nothing is shown on subscribe and the doFinally
                    // is empty.
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> rspModel) {
                        boolean success = rspModel.isSuccess();
                        if (success) {
                            msg.what = 3;
                            msg.arg1 = position;
                            // msg.str holds the followed user's id rather than a status, so the
                            // view has to find the matching entries by id.
                            msg.str = sideId;
                            msg.obj = rspModel.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(rspModel.getMsg());
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Base teardown runs first and cancels outstanding subscriptions; the handler is released
        // afterwards.
        this.mErrorHandler = null;
    }
}
