/*
 * Presenter for the visitor screen that sends four kinds of request through VisitorRepository:
 * load a page of visitors, delete one, follow one and blacklist one. Each method builds its
 * request and subscribes with the same threading chain. It reports a successful BaseBean back to
 * the view that owns the passed Message by setting msg.what (0, 1, 2 or 5) plus payload fields and
 * handing the message to its target. Failed responses mostly become showMessage calls on that
 * target. Thrown errors go to the shared RxErrorHandler taken from the AppComponent, except in
 * attention, which shows a fixed text instead.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.VisitorRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.FollowEventBean;
import com.bf.shanmi.mvp.model.entity.ResVisitorBean;
import com.bf.shanmi.mvp.ui.activity.VisitorActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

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

public class VisitorPresenter extends BasePresenter<VisitorRepository> {
    /**
     * Global error handler from the AppComponent; every ErrorHandleSubscriber below is built with
     * it, and onDestroy clears the reference.
     */
    private RxErrorHandler mErrorHandler;

    public VisitorPresenter(AppComponent repositoryManager) {
        // The repository manager creates the VisitorRepository and passes it to BasePresenter,
        // which exposes it as mModel for every request below.
        super(repositoryManager.repositoryManager().createRepository(VisitorRepository.class));
        mErrorHandler = repositoryManager.rxErrorHandler();
    }

    /**
     * 访客列表
     *
     * @param msg    msg
     * @param page   页面
     * @param userId userId
     */
    public void getVisitor(Message msg, int page, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The page size is fixed at 20 here; the caller only chooses which page and whose
            // visitors.
            jsonObject.put("limit", 20);

            jsonObject.put("page", page);

            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The subscribeOn(io) nearest the source decides where the network call runs. The later
        // subscribeOn(mainThread) decides where doOnSubscribe runs, so showLoading touches the
        // view on the UI thread. observeOn moves the callbacks back to the UI thread, and
        // doFinally hides loading after success, error or disposal. RetryWithDelay is given a
        // retry count of 0, so a failure is not re-attempted.
        mModel.getVisitorList(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())  //订阅动作 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) //事件回调 在UI线程回调
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<ResVisitorBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean resVO) {
                        // A success delivers what = 0 with the ResVisitorBean payload. A failure
                        // with code "1001" first delivers what = 4 with no payload, and the server
                        // message is then still shown for every failure.
                        if (resVO.isSuccess()) {
                            msg.what = 0;
                            msg.obj = resVO.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            if ("1001".equals(resVO.getCode())) {
                                msg.what = 4;
                                msg.handleMessageToTargetUnrecycle();
                            }
                            msg.getTarget().showMessage(resVO.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only an unknown-host failure on a VisitorActivity switches it to its
                        // no-network view. Every error, including that one, still reaches the
                        // global handler through super.onError.
                        if (t instanceof UnknownHostException && msg.getTarget() instanceof VisitorActivity) {
                            ((VisitorActivity) msg.getTarget()).showNoHTTP();
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 删除访客
     *
     * @param msg   msg
     * @param id    访客id
     * @param index index
     */
    public void deleteVisitor(Message msg, String id, int index) {

        // The visitor id goes straight to the repository; no JSON body is built for deletion.
        mModel.deleteVisitor(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())  //订阅动作 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) //事件回调 在UI线程回调
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> lzyResponse) {
                        if (lzyResponse.isSuccess()) {
                            msg.what = 1;
                            // The index is never sent to the server; it is echoed back in arg1 so
                            // the target can tell which item the success refers to.
                            msg.arg1 = index;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(lzyResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof UnknownHostException && msg.getTarget() instanceof VisitorActivity) {
                            ((VisitorActivity) msg.getTarget()).showNoHTTP();
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 点击关注
     *
     * @param msg          msg
     * @param linkId       id
     * @param image        头像
     * @param userSmNumber 用户号
     * @param nickname     昵称
     * @param remarkName   备注名
     * @param position     关注状态
     */
    public void attention(Message msg, final String linkId, String image, String userSmNumber, String nickname, String remarkName, final int position) {
        JSONObject jsonObject = new JSONObject();
        // sideId is set only for a non-empty linkId; a null or "" linkId sends the empty object
        // "{}".
        if (!TextUtils.isEmpty(linkId)) {
            try {
                jsonObject.put("sideId", linkId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.attention(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())  //订阅动作 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) //事件回调 在UI线程回调
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> lzyResponse) {
                        // The event is filled from the caller's profile arguments on every
                        // response but delivered only on success, as obj with what = 2, str =
                        // linkId and arg1 = position.
                        FollowEventBean event = new FollowEventBean();
                        event.setUserId(linkId);
                        event.setUserImage(image);
                        event.setUsersmNum(userSmNumber);
                        event.setUsernickName(nickname);
                        event.setUserremarkName(remarkName);
                        if (lzyResponse.isSuccess()) {
                            msg.what = 2;
                            msg.obj = event;
                            msg.str = linkId;
                            msg.arg1 = position;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(lzyResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError is not called, so errors here never reach the global
                        // RxErrorHandler and only this fixed message is shown.
                        msg.getTarget().showMessage("网络跑丢了");
                    }
                });
    }

    /**
     * 把用户拉入黑名单
     *
     * @param msg    msg
     * @param userId id
     */
    public void addBlackList(Message msg, String userId, int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.addBlackList(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())  //订阅动作 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) //事件回调 在UI线程回调
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> lzyResponse) {
                        if (lzyResponse.isSuccess()) {
                            msg.what = 5;
                            msg.str = userId;
                            msg.arg1 = position;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().hideLoading();
                            msg.getTarget().showMessage(lzyResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The global handler sees the error first, then the loading indicator is
                        // cleared.
                        super.onError(t);
                        msg.getTarget().hideLoading();
                    }
                });
    }

}
