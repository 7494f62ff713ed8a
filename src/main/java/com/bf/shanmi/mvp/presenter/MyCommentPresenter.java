/*
 * Loads the user's comments page by page and deletes or praises a single comment, with one
 * repository call per public method. Each call runs on the io scheduler, shows loading when
 * subscribed and hides it when the stream ends. A successful body sends its data to the Message's
 * target under a code: 0 for the comment list, 1 for a deletion, 2 for a praise. A body that
 * reports failure has its msg shown instead, and transport or parse errors go to the shared
 * RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.MyCommentRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.CommentDelBean;
import com.bf.shanmi.mvp.model.entity.CommentPraiseBean;
import com.bf.shanmi.mvp.model.entity.MyCommentsBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MyCommentPresenter extends BasePresenter<MyCommentRepository> {

    /**
     * Handed to each ErrorHandleSubscriber and set to null in onDestroy, so requests must be made
     * before destruction.
     */
    private RxErrorHandler mErrorHandler;

    public MyCommentPresenter(AppComponent appComponent) {
        // The repository is created through the app component and stored by the base class as
        // mModel.
        super(appComponent.repositoryManager().createRepository(MyCommentRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * page and limit are forwarded as strings exactly as given; nothing here parses or checks
     * them.
     */
    public void myComments(Message message, String page, String limit) {
        // The request runs on io because that subscribeOn is nearest the source. The second
        // subscribeOn only moves doOnSubscribe to the main thread so showLoading is safe for the
        // view. The retry limit is 0, so errors go straight to the handler.
        mModel.myComments(page, limit)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets the base presenter cancel the request when
                    // it is destroyed.
                    addDispose(disposable);
                    message.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<MyCommentsBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<MyCommentsBean>> usersidBeanBaseJson) {
                        if (usersidBeanBaseJson.isSuccess()) {
                            message.what = 0;
                            message.obj = usersidBeanBaseJson.getData();
                            // The unrecycle variant keeps the Message's fields after delivery, so
                            // the caller may reuse the same Message.
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(usersidBeanBaseJson.getMsg());
                        }
                    }

                });
    }

    /**
     * Deletes one comment. obj carries the returned CommentDelBean and str is not set, so the
     * target identifies the removed comment from that bean or from its own record of the request.
     */
    public void commentDel(Message message, String commentId) {
        mModel.commentDel(commentId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<CommentDelBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<CommentDelBean> csMusicBeanBaseJson) {
                        if (csMusicBeanBaseJson.isSuccess()) {
                            // Code 1 lets the target's handler tell a deletion result apart from
                            // the list (0) and praise (2) results that arrive on the same Message
                            // target.
                            message.what = 1;
                            message.obj = csMusicBeanBaseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(csMusicBeanBaseJson.getMsg());
                        }
                    }


                });
    }

    /**
     * Same shape as commentDel, but reports code 2 with the returned CommentPraiseBean as obj.
     */
    public void commentPraise(Message message, String commentId) {
        mModel.commentPraise(commentId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<CommentPraiseBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<CommentPraiseBean> csMusicBeanBaseJson) {
                        if (csMusicBeanBaseJson.isSuccess()) {
                            message.what = 2;
                            message.obj = csMusicBeanBaseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(csMusicBeanBaseJson.getMsg());
                        }
                    }


                });
    }

    /**
     * The base teardown runs before the error handler is released, so registered requests are
     * cancelled first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }

}
