/*
 * Sends six kinds of delete requests to the server and reports each result back to the view
 * through the Message the caller passes in. Each method builds a request, or passes the id through
 * as is, then runs the repository call on the IO scheduler. Loading is shown on subscribe and
 * hidden when the call ends. On success it sets msg.what to a code unique to that method (0 to 5)
 * and hands the message to its target, so one view can tell the deletes apart. On failure it shows
 * text through the target instead. The only state is the error handler, held until onDestroy.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.DeleteItemDialogRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;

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

public class DeleteItemDialogPresenter extends BasePresenter<DeleteItemDialogRepository> {

    /**
     * Handler from the AppComponent; every ErrorHandleSubscriber built here reports errors through
     * it after the local onError logic runs.
     */
    private RxErrorHandler mErrorHandler;

    public DeleteItemDialogPresenter(AppComponent appComponent) {
        // The repository created by the app's repository manager becomes the base presenter's
        // mModel, which every request method below calls.
        super(appComponent.repositoryManager().createRepository(DeleteItemDialogRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 删除消息记录多选
     *
     * @param msg
     * @param chatListId
     */
    public void delChatListItem(Message msg, String chatListId) {
        // Unlike the other deletes, the chat list id goes straight to the repository and no JSON
        // body is built here. With the rxerrorhandler library, RetryWithDelay(0, 2) means at most
        // 0 retries, so a failed call fails at once. The 2-second delay never takes effect.
        mModel.delChatListItem(chatListId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable with the presenter ties the request to its
                    // lifetime. Because the nearest subscribeOn below this step is the main-thread
                    // one, showLoading runs on the UI thread even though the request itself runs
                    // on IO.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after completion, error or disposal, so the loading view is
                    // dismissed on every path.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        // A reply that arrives but reports failure does not reach onError. Its
                        // server message is shown and no message is sent to the target.
                        if (baseBean.isSuccess()) {
                            // Code 0 tells the view that the chat list delete succeeded; msg.obj
                            // carries whatever data the server returned, which may be null.
                            msg.what = 0;
                            msg.obj = baseBean.getData();
                            // The same Message object is reused for the reply, so the caller's
                            // target receives the fields set just above.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            //通知 UI
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is also hidden here, before the error text is shown; doFinally
                        // hides it again afterwards.
                        msg.getTarget().hideLoading();
                        // An UnknownHostException, where the host name cannot be resolved, gets
                        // one text; any other error, such as a timeout or an HTTP error, gets the
                        // other.
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        // Passing the error to the base subscriber lets the shared RxErrorHandler
                        // process it after the toast text is shown.
                        super.onError(e);
                    }
                });
    }

    /**
     * 删除系统消息
     *
     * @param msg
     * @param id
     */
    public void delSystemInformatianItem(Message msg, String id){
        // The body is a one-field JSON object. For example, id "42" gives {"id":"42"}, with the id
        // as a string value. If put throws, the trace is printed and whatever was built so far, at
        // worst {}, is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The string is sent as an application/json request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        mModel.delSystemInformatianItem(body)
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
                            // Code 1 marks a system message delete.
                            msg.what = 1;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            //通知 UI
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * 消息-点赞-删除
     * @param msg
     * @param id
     */
    public void delMessageLikeItem(Message msg,String id){
        JSONObject object = new JSONObject();
        try {
            object.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        // Same pipeline as above with a {"id": id} body; success is reported with code 2.
        mModel.delMessageLikeItem(body)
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
                            msg.what = 2;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            //通知 UI
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * 消息评论-删除
     * @param msg
     * @param id
     */
    public void delMessageCommentItem(Message msg,String id){
        JSONObject object = new JSONObject();
        try {
            // This endpoint takes the id under the key commentReplyId, not id. For example, "7"
            // gives {"commentReplyId":"7"}.
            object.put("commentReplyId",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        mModel.delMessageCommentItem(body)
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
                            // Code 3 marks a comment delete.
                            msg.what = 3;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            //通知 UI
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * 删除交易明细
     * @param msg
     * @param id
     */
    public void delTransactionDetailItem(Message msg,String id){
        JSONObject object = new JSONObject();
        try {
            object.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        // The transaction detail delete uses a {"id": id} body; success is reported with code 4.
        mModel.delTransactionDetailItem(body)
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
                            msg.what = 4;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            //通知 UI
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * 删除使用过我的优惠券消息记录
     * @param msg
     * @param id
     */
    public void deleteCouponHistory(Message msg,String id){
        JSONObject object = new JSONObject();
        try {
            object.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        // The coupon history delete uses a {"id": id} body; success is reported with code 5, the
        // highest code in this presenter.
        mModel.deleteCouponHistory(body)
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
                            msg.what = 5;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            //通知 UI
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is cleared after the base teardown. A request started after this point would
        // build its subscriber with a null handler.
        this.mErrorHandler = null;
    }
}
