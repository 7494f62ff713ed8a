/*
 * Serves the "friend" tab of the trends screen: a page of friends' videos and a follow action on
 * one user. getFriend passes the caller's TrendsFriendFollowBean to the repository, shows loading
 * while it runs and delivers the page's item list as what 0. On a connection failure it switches a
 * TrendsChildFriendFragment target to its no-network view. userAttentionUser posts the sideId
 * without any loading feedback and reports what 3, with the position and the caller's status
 * string for the view to apply.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.TrendsChildFriendRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.TrendsFriendFollowBean;
import com.bf.shanmi.mvp.ui.fragment.TrendsChildFriendFragment;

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

public class TrendsChildFriendPresenter extends BasePresenter<TrendsChildFriendRepository> {

    private RxErrorHandler mErrorHandler;

    /**
     * Uses the friend-tab repository, the same type the "all" tab presenter creates.
     */
    public TrendsChildFriendPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(TrendsChildFriendRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }

    /**
     * All request parameters come from friendBean.
     */
    public void getFriend(final Message msg, TrendsFriendFollowBean friendBean) {
        mModel
                .getFriend(friendBean)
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
                        // Loading is hidden only by doFinally here, after onNext has delivered the
                        // list.
                        boolean success = rspModel.isSuccess();
                        if (success) {
                            msg.what = 0;
                            // Only the list inside the page bean reaches the view, so the target
                            // casts obj to a list.
                            msg.obj = rspModel.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(rspModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only ConnectException shows the no-network view, and only when the
                        // target is the friend fragment; the base handler runs in all cases.
                        if (t instanceof ConnectException) {
                            if (msg.getTarget() instanceof TrendsChildFriendFragment) {
                                ((TrendsChildFriendFragment) msg.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * attentionStatus and position only pass back through the message; the body carries just
     * sideId.
     */
    public void userAttentionUser(final Message msg, String attentionStatus, String sideId, int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A missing id still posts "{}", because the put is skipped rather than the request.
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
                    // No loading is shown for the follow action, matching the empty doFinally
                    // below.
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
                            // what 3 with arg1 as the row index and str as the caller's status
                            // lets the view update one row without reloading the page.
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
        // Called on teardown after the base class has disposed the tracked subscriptions.
        this.mErrorHandler = null;
    }
}
