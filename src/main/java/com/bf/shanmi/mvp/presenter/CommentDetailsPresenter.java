/*
 * Loads a comment's detail and one page of its replies from CommentDetailsRepository and reports
 * each result to the view through the caller's Message. Both methods build the same chain: the
 * request runs on an IO thread, the loading indicator is shown on subscribe and hidden in
 * doFinally, and stream errors go to the app's RxErrorHandler. A successful response goes back
 * with msg.what telling the two results apart (0 for detail, 1 for replies) and the payload in
 * msg.obj. A response the server marks as failed only shows the server's message.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.CommentDetailsRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.CommentDetails;
import com.bf.shanmi.mvp.model.entity.CommentDetailsItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class CommentDetailsPresenter extends BasePresenter<CommentDetailsRepository> {
    private RxErrorHandler mErrorHandler;

    public CommentDetailsPresenter(AppComponent app){
        super(app.repositoryManager().createRepository(CommentDetailsRepository.class));
        mErrorHandler = app.rxErrorHandler();
    }

    public void commentDetail(Message msg, String id, String type){
        // RetryWithDelay's first argument is the retry count, so 0 means a failed request is not
        // retried and goes straight to the error subscriber.
        mModel.commentDetail(id, type)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // The second subscribeOn below moves this callback onto the main thread,
                    // because the first subscribeOn(io) only governs the network source;
                    // showLoading therefore touches the view on the UI thread.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<CommentDetails>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<CommentDetails> commentDetailsBaseJson) {
                        if (commentDetailsBaseJson.isSuccess()){
                            msg.what = 0;
                            msg.obj = commentDetailsBaseJson.getData();
                            // The message is handed back without recycling, so the view can still
                            // read what and obj from this same object.
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(commentDetailsBaseJson.getMsg());
                        }

                    }
                });
    }

    public void commentReplyList(Message msg, String id, String page, String limit){
        mModel.commentReplyList(id, page, limit)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<CommentDetailsItem>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<CommentDetailsItem>> listBaseJson) {
                        if (listBaseJson.isSuccess()){
                            // 1 separates the reply page from the detail result, which uses 0.
                            msg.what = 1;
                            msg.obj = listBaseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(listBaseJson.getMsg());
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
