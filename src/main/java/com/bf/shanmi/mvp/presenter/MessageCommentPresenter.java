/*
 * Fetches a page of the user's comment messages and clears the comment notification, handing
 * results to the view through the Message the caller passes in. Both methods call the repository
 * created in the constructor, run the request on the io scheduler and deliver on the main thread.
 * A success sets msg.what (1 for the comment page, 2 for the clear) and msg.obj, then forwards the
 * message to its target. Every subscription is registered with addDispose, and one error handler
 * from the AppComponent serves all subscribers until onDestroy clears it.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.MessageCommentRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.MessageCommentBean;
import com.bf.shanmi.mvp.ui.fragment.MessageCommentFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MessageCommentPresenter extends BasePresenter<MessageCommentRepository> {

    /**
     * Each request passes this to its ErrorHandleSubscriber, so a failure reaches the app-wide
     * handling after any local UI reaction.
     */
    private RxErrorHandler mErrorHandler;


    public MessageCommentPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MessageCommentRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }


    /**
     * Page and limit are put into the JSON as strings, next to the current location. For example,
     * page "1" and limit "10" give {"page":"1","limit":"10","lat":…,"lgt":…}.
     */
    public void newMessageComment(Message msg,String page, String limit){
        if (mModel == null) return;
        JSONObject jsonObject = new JSONObject();
        // Any exception while filling the object is only printed. The request is still sent with
        // whatever fields were put before it.
        try {
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            jsonObject.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body =  RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // RetryWithDelay is built with zero retries, so the first failure goes straight to
        // onError.
        mModel.newMessageComment(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // This block runs on the main thread because of the later
                    // subscribeOn(mainThread), while the subscribeOn(io) nearer the source still
                    // moves the request to io. showLoading here is paired with the hideLoading in
                    // doFinally.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<MessageCommentBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<MessageCommentBean> bean) {
                        // An unsuccessful reply is not an Rx error: its server message is shown
                        // and the target gets no message.
                        if (bean.isSuccess()) {
                            msg.what = 1;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed host lookup also switches the comment fragment to its
                        // no-network state. Other target types only get the text message below.
                        if(t instanceof UnknownHostException){
                            if (msg.getTarget() instanceof MessageCommentFragment){
                                ((MessageCommentFragment)msg.getTarget()).showNoHTTP();
                            }
                        }
                        msg.getTarget().showMessage("网络跑丢了");
                        // Calling super hands the throwable to the shared RxErrorHandler.
                        super.onError(t);
                    }
                });
    }

    public void clearCommentNotify(Message msg){
        if (mModel == null) return;

        // No loading indicator is shown for this call. An unsuccessful reply is dropped silently,
        // and a failure reaches only the shared error handler.
        mModel.clearCommentNotify()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 2;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any request started after this would build its subscriber with a null handler.
        this.mErrorHandler = null;
    }
}
