/*
 * Fetches message-page data through AllMessagesRepository and reports it in the Message the caller
 * passes in. Both requests run on an io thread, toggle the view's loading indicator on the main
 * thread, and on success store the response data in msg.obj before handing msg to its target. An
 * unsuccessful response only shows its text, and network errors go to the shared RxErrorHandler
 * and reach the target as no message at all.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.AllMessagesRepository;
import com.bf.shanmi.mvp.model.entity.AllMessagesReadBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.GetChatListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Presenter for the message page: what 0 carries the unread counts, what 1 the first page of
 * chats and what 2 any later page.
 */
public class AllMessagesPresenter extends BasePresenter<AllMessagesRepository> {

    /**
     * Taken from the app component and handed to every subscriber this presenter builds; cleared
     * in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public AllMessagesPresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(AllMessagesRepository.class));
        this.mErrorHandler = component.rxErrorHandler();
    }

    /**
     * 消息页面未读数
     */
    public void messagePage(final Message msg, String userId) {
        // With a retry count of 0 the first failure reaches the subscriber at once, so each call
        // makes a single request.
        mModel.messagePage(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // The main-thread subscribeOn below this step makes showLoading run on the UI
                    // thread, while the io subscribeOn above keeps the network call off it.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<AllMessagesReadBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<AllMessagesReadBean> response) {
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

    /**
     * 私信列表:第一页回 1,之后的页回 2
     */
    public void getChatList(final Message msg, String userId, int page) {
        // page is passed through as is; the what code below depends only on whether it equals 1.
        mModel.getChatList(userId, page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<GetChatListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<GetChatListBean>> response) {
                        if (response.isSuccess()) {
                            // For example, page 1 gives what 1, while page 2, page 3 or even page
                            // 0 gives what 2, so any page other than 1 is reported as a later
                            // page.
                            msg.what = page == 1 ? 1 : 2;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // No what code is sent here, so the target gets only the text and no
                            // message to handle.
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both request methods read this field when they subscribe, so neither may be called after
        // onDestroy.
        this.mErrorHandler = null;
    }
}
