/*
 * Loads a user's follow list, follows or unfollows a user, and shares a circle video, all
 * reporting back through the Message the page passes in. Each call runs its request on the IO pool
 * and delivers results on the main thread. The value of what tells the target which result
 * arrived: 0 for a list page, 2 when the list request failed, 1 for a follow change and 3 for a
 * share. The list and follow calls show loading while pending, but the share call does not.
 * Unsuccessful replies show the server's message text.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.circle.bean.GroupShareVoBean;
import com.bf.shanmi.mvp.model.FollowRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.FollowEventBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;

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

public class FollowPresenter extends BasePresenter<FollowRepository> {

    /**
     * Shared by all three request methods; nulled in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public FollowPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(FollowRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 关注列表
     */
    public void followList(Message msg, String page, String limit, String userId, String condition) {
        // page, limit, userId and condition are sent as JSON strings, so the caller formats the
        // numbers, e.g. page "1" and limit "20"; a null value leaves that key out.
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("limit", limit);
            object.put("userId", userId);
            object.put("condition", condition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        // The IO pool runs the request, the second subscribeOn moves showLoading to the main
        // thread, and observeOn delivers the reply there.
        mModel.followList(body)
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
                            // Only getList() of the page wrapper is passed on; the other parts of
                            // PageBean do not reach the target.
                            msg.obj = baseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        //网络跑丢了
                        msg.what = 2;
                        // Sends what 2 before the error handler runs, so the target learns of the
                        // failure even though onNext never fires.
                        msg.handleMessageToTargetUnrecycle();
                        // The super call still passes the error to RxErrorHandler.
                        super.onError(t);
                    }
                });
    }

    /**
     * 关注和取消关注用户
     */
    public void userAttentionUser(Message msg, String sideId, String avatar, String smNum, String nickName,
                                  String remarkName, String attentionStatus, int position) {
        // Only sideId goes to the server; the other arguments stay in the closure and are used
        // only to build the event on success.
        JSONObject object = new JSONObject();
        try {
            object.put("sideId", sideId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        // Same threading as followList: the request runs on the IO pool, while showLoading, the
        // result and hideLoading run on the main thread.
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
                            // Built from the caller's arguments rather than the reply, so it holds
                            // what the page already knew about that user.
                            FollowEventBean followEventBean = new FollowEventBean();
                            followEventBean.setUserId(sideId);
                            followEventBean.setUserImage(avatar);
                            followEventBean.setUsersmNum(smNum);
                            followEventBean.setUsernickName(nickName);
                            followEventBean.setUserremarkName(remarkName);
                            msg.what = 1;
                            // 原关注状态，页面据此换算出新状态
                            msg.str = attentionStatus;
                            // Carries the caller's position back so the target can match the
                            // result to the row it came from.
                            msg.arg1 = position;
                            msg.obj = followEventBean;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 分享圈子视频
     */
    public void addGroupLeaderShare(Message msg, GroupShareVoBean params) {
        // params is handed to the repository as an object; no JSON body is built here.
        mModel.addGroupLeaderShare(params)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Without showLoading or doFinally, a share shows no loading state on the
                    // page.
                    addDispose(disposable);
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            // 3 keeps share results apart from list (0) and follow (1) results on
                            // the same target.
                            msg.what = 3;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the handler after the base teardown.
        this.mErrorHandler = null;
    }
}
