/*
 * Loads follow lists, sends group invitations and fetches a circle's member list through
 * MaiListRepository, reporting each result to the view through the supplied Message. followList
 * builds its own JSON request body, while the other two requests pass their argument straight to
 * the repository. Each request runs on the io scheduler, registers its disposable for teardown and
 * delivers results on the main thread. Errors go to the shared RxErrorHandler after the method's
 * own handling.
 */
package com.bf.shanmi.circle.presenter;

import android.text.TextUtils;

import com.bf.shanmi.circle.bean.InviteInGroupVOBean;
import com.bf.shanmi.circle.model.MaiListRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.ui.activity.FollowActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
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

public class MaiListPresenter extends BasePresenter<MaiListRepository> {
    /**
     * Shared error handler from the AppComponent, given to each ErrorHandleSubscriber and cleared
     * in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public MaiListPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MaiListRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * condition is always put, while userId, page and limit are added only when they are
     * non-empty, and all values are sent as strings. For example, condition "a", page "1", limit
     * "" and userId null give {"condition":"a","page":"1"}. A null condition also leaves its key
     * out, because JSONObject.put with a null value removes the mapping.
     */
    public void followList(Message msg, String page, String limit,String userId,String condition) {
        JSONObject json = new JSONObject();
        try {
            json.put("condition", condition);
            if(!TextUtils.isEmpty(userId)){
                json.put("userId", userId);
            }
            if(!TextUtils.isEmpty(page)){
                json.put("page", page);
            }
            if(!TextUtils.isEmpty(limit)){
                json.put("limit", limit);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with whatever fields
            // were added before it.
            e.printStackTrace();
        }
        // The JSON text is sent as the request body with the application/json media type.
        RequestBody params = RequestBody.create(MediaType.parse("application/json"), json.toString());
        mModel.followList(params)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable) -> {
                    addDispose(disposable);
                    // Because of the subscribeOn(mainThread) below, showLoading runs on the main
                    // thread before the request starts, and doFinally hides it again.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<PersonPageBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<PersonPageBean>>> baseBean) {
                        if (baseBean.isSuccess()) {
                            msg.what = 0;
                            // Only the list inside the page is delivered, with what = 0; the page
                            // wrapper is discarded.
                            msg.obj = baseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // No message text is shown here. Only an UnknownHostException with a
                        // FollowActivity target calls showNoHTTP, and every error still reaches
                        // the global handler through super.
                        if (t instanceof UnknownHostException) {
                            if (msg.getTarget() instanceof FollowActivity) {
                                ((FollowActivity) msg.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 群邀请入群
     *
     * @param mMessage
     * @param data
     */
    public void inGroupApply(Message mMessage, InviteInGroupVOBean data) {
        mModel.inviteInGroup(data)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mMessage.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            // what = 3 marks a successful invitation, with the payload in obj.
                            mMessage.what = 3;
                            mMessage.obj = baseBean.getData();
                            mMessage.handleMessageToTargetUnrecycle();
                        } else if (null != baseBean.getCode() && baseBean.getCode().equals("80001")) {
                            // Code "80001" is reported as what = 39 with no payload set, so obj
                            // keeps whatever the Message held before.
                            mMessage.what = 39;
                            mMessage.handleMessageToTargetUnrecycle();
                        } else {
                            mMessage.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mMessage.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            mMessage.getTarget().showMessage("网络不给力");
                        } else {
                            mMessage.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取圈子成员
     * @param mMessage
     * @param data
     */
    public void queryAllGroupUserList(Message mMessage, String data) {
        // data is the circle id string passed to the repository.
        mModel.queryAllGroupUserList(data)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    this.addDispose(disposable);
                    // Unlike the invitation request, this one shows the loading indicator as soon
                    // as the request is subscribed.
                    mMessage.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mMessage.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<PersonPageBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<PersonPageBean>> baseBean) {
                        if (baseBean.isSuccess()) {
                            // what = 10, with the member list as obj.
                            mMessage.what = 10;
                            mMessage.obj = baseBean.getData();
                            mMessage.handleMessageToTargetUnrecycle();
                        } else {
                            mMessage.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mMessage.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            mMessage.getTarget().showMessage("网络不给力");
                        } else {
                            mMessage.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown cancels the registered requests before the error handler reference is
        // cleared.
        this.mErrorHandler = null;
    }
}
