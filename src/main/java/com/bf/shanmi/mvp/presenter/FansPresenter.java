/*
 * Loads a page of a user's fans and toggles following a user, reporting both to the view through
 * the caller's Message. Each method builds a JSON body that leaves out empty arguments. The body
 * is posted on the IO scheduler, with loading shown on the UI thread. Success uses msg.what 0 for
 * the list and 1 for the follow toggle. A failed list load caused by an unresolved host also lets
 * a FansActivity target show its no-network state.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.FansRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.ui.activity.FansActivity;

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

public class FansPresenter extends BasePresenter<FansRepository> {

    private RxErrorHandler mErrorHandler;

    public FansPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(FansRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 粉丝列表
     *
     * @param msg
     * @param page
     * @param limit
     * @param userId
     */
    public void fansList(Message msg, String page, String limit, String userId) {
        // Empty or null arguments are left out. For example, page "1", limit "20" and userId ""
        // give {"page":"1","limit":"20"}, so the server applies its own defaults for missing
        // fields.
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                object.put("userId", userId);
            }
            if (!TextUtils.isEmpty(page)) {
                object.put("page", page);
            }
            if (!TextUtils.isEmpty(limit)) {
                object.put("limit", limit);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        mModel.fansList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<PersonPageBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<PersonPageBean>>> baseBean) {
                        if (baseBean.isSuccess()) {
                            msg.what = 0;
                            // arg1 carries the total count from the page wrapper and obj the
                            // current page's list, so the view can tell whether more pages remain.
                            msg.arg1 = baseBean.getData().getTotal();
                            msg.obj = baseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            //通知 UI
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The no-network view is shown only when the host cannot be resolved and
                        // the target is a FansActivity. Every error still goes on to the shared
                        // handler below.
                        if (e instanceof UnknownHostException) {
                            if (msg.getTarget() instanceof FansActivity) {
                                ((FansActivity)msg.getTarget()).showNoHTTP();
                            }
                        }

                        super.onError(e);
                    }
                });
    }

    /**
     * 关注和取消关注用户
     *
     * @param msg
     * @param sideId
     * @param position
     */
    public void userAttentionUser(Message msg, String sideId, int position) {
        // An empty sideId gives the body {}. The server decides whether the call follows or
        // unfollows.
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(sideId)) {
                object.put("sideId", sideId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        mModel.userAttentionUser(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            msg.what = 1;
                            // The user id and list position are echoed back, so the view can
                            // update the right row without searching the list.
                            msg.str = sideId;
                            msg.arg1 = position;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            //通知 UI
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The error handler is cleared after the base teardown.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
