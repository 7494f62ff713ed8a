/*
 * Serves the "all" tab of the trends screen with two requests: a video page built from a
 * TrendsFriendFollowBean, and a follow action on one user. videoList shows loading and fetches on
 * an IO thread. It delivers what 0 with the page's item list, and it switches a
 * TrendsChildAllFragment target to its no-network view on a connection failure. userAttentionUser
 * runs without a loading indicator. It reports what 3 with the list position and the caller's
 * status string, so the view can update that one row.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.TrendsChildFriendRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.TrendsFriendFollowBean;
import com.bf.shanmi.mvp.ui.fragment.TrendsChildAllFragment;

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

public class TrendsChildAllPresenter extends BasePresenter<TrendsChildFriendRepository> {

    private RxErrorHandler mErrorHandler;

    /**
     * The repository type is the friend-tab repository, shared with TrendsChildFriendPresenter,
     * while the fragment type checked on error is the "all" fragment.
     */
    public TrendsChildAllPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(TrendsChildFriendRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }

    /**
     * The request bean goes to the repository unchanged; paging and filters are whatever the
     * caller put in it.
     */
    public void videoList(final Message msg, TrendsFriendFollowBean friendBean) {
        mModel
                .videoList(friendBean)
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
                        // Hides loading as soon as the page arrives, before the view handles it;
                        // doFinally hides it again when the stream ends.
                        msg.getTarget().hideLoading();
                        boolean success = rspModel.isSuccess();
                        if (success) {
                            msg.what = 0;
                            // Sends only the inner list, so a successful response whose data is
                            // null would throw here, before the message is sent.
                            msg.obj = rspModel.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(rspModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        // Only ConnectException, a refused or unreachable connection, shows the
                        // no-network view, and only on the "all" fragment. Other errors leave the
                        // current list visible.
                        if (t instanceof ConnectException) {
                            if (msg.getTarget() instanceof TrendsChildAllFragment) {
                                ((TrendsChildAllFragment) msg.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * attentionStatus is not sent to the server; it only travels back in msg.str, so the view
     * decides what the toggle means.
     */
    public void userAttentionUser(final Message msg, String attentionStatus, String sideId, int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty or null sideId leaves the body as "{}", and the request is still sent.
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
                    // No showLoading, and the doFinally below is empty, so the follow action gives
                    // no progress feedback.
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
                            // what 3 separates this result from the list result (0) on the same
                            // target. arg1 carries the row index the caller passed, for example 4,
                            // so the view can update only row 4.
                            msg.what = 3;
                            msg.arg1 = position;
                            msg.str = attentionStatus;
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
        // Once the base teardown has cancelled pending requests, the handler reference is dropped.
        this.mErrorHandler = null;
    }
}
