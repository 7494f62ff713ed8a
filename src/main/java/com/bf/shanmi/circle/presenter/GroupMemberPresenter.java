/*
 * Manages a circle's members: it loads all members, removes a member and transfers ownership, each
 * through GroupMemberRepository. The request pipeline matches GroupExplainPresenter's, except that
 * every call here shows the view's loading state inside doOnSubscribe. The following
 * subscribeOn(mainThread) places that call on the main thread, and doFinally hides the loading
 * state again. Successes reach the view as Message codes 0, 1 and 11. Server refusals appear as
 * showMessage text. Transport errors show a fixed network message and are then passed to
 * RxErrorHandler.
 */
package com.bf.shanmi.circle.presenter;

import com.bf.shanmi.circle.bean.InviteInGroupVOBean;
import com.bf.shanmi.circle.bean.TransferGroupVOBean;
import com.bf.shanmi.circle.model.GroupMemberRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;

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

/**
 * 圈子会员
 */
public class GroupMemberPresenter extends BasePresenter<GroupMemberRepository> {

    /**
     * Shared by all three requests and set to null in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public GroupMemberPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(GroupMemberRepository.class));
        mErrorHandler = repositoryManager.rxErrorHandler();
    }

    //获取群成员
    public void queryAllGroupUserList(Message msg, String id) {
        // Loads every member of circle id; success reports what = 0 with a List<PersonPageBean>. A
        // retry limit of 0 sends failures straight to onError.
        mModel.queryAllGroupUserList(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Runs at subscription on the main thread, chosen by the
                    // subscribeOn(mainThread) below, so the view is touched only on the main
                    // thread. doFinally pairs this call with hideLoading.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<PersonPageBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<PersonPageBean>> data) {
                        if (data.isSuccess()) {
                            msg.what = 0;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // doFinally hides the loading state too, so an error hides it twice.
                        msg.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }

    //移除群成员
    public void blockGroup(Message msg, InviteInGroupVOBean vo) {
        // Sends the removal described by vo; success reports what = 1 with the untyped payload.
        mModel.blockGroup(vo)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> data) {
                        if (data.isSuccess()) {
                            msg.what = 1;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }

    //圈主转让
    public void transferGroup(Message msg, TransferGroupVOBean vo) {
        // Transfers circle ownership as described by vo; success reports what = 11.
        mModel.transferGroup(vo)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> data) {
                        if (data.isSuccess()) {
                            msg.what = 11;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base presenter first disposes the subscriptions registered through addDispose; a
        // request made after this would give ErrorHandleSubscriber a null handler.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
