/*
 * Sends requests that add, delete and list a user's comments and replies, and reports each outcome
 * to a view through the Message the caller passes in. Each public method packs its arguments into
 * a JSON body and hands it to the matching UserCommentListRepository call. The network call runs
 * on the io scheduler and results arrive on the main thread. On success msg.what gets a code
 * chosen by the method's int and boolean arguments and msg.obj gets the response data. On a
 * rejected response or an error the view is shown a text and msg.what gets a shared failure code:
 * 30000 for add and delete, 54000 for both list queries. The Message must already carry a target
 * view, because every branch calls msg.getTarget().
 */
package com.bf.shanmi.index.find;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.UserComment;
import com.bf.shanmi.mvp.model.entity.UserCommentReply;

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

import org.json.JSONObject;

/**
 * 用户評論列表Presenter
 */
public class UserCommentListPresenter extends BasePresenter<UserCommentListRepository> {
    /**
     * Taken from the app component and given to every ErrorHandleSubscriber, so that errors still
     * reach the shared handler after this class has handled them; onDestroy clears it.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * The repository manager builds the model, so mModel in every method is a
     * UserCommentListRepository.
     */
    public UserCommentListPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(UserCommentListRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 添加评论
     */
    public void addUserComment(Message msg, String fromUserId, String toUserId, int type, String content, String commentId) {
        JSONObject requestInfo = new JSONObject();
        // The try is needed because JSONObject.put declares the checked JSONException; if a put
        // failed, the body would still be sent with the keys added before it. On Android a null
        // value removes the key, so a null commentId is sent without that key.
        try {
            requestInfo.put("fromUserId", fromUserId);
            requestInfo.put("toUserId", toUserId);
            requestInfo.put("type", type);
            requestInfo.put("content", content);//内容
            requestInfo.put("commentId", commentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestInfo.toString());
        // The first subscribeOn(io) decides where the request runs. The later
        // subscribeOn(mainThread) only moves the doOnSubscribe callback onto the main thread, and
        // observeOn delivers onNext and onError there. Moving these operators would change which
        // thread touches the view.
        mModel.addUserComment(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> objectBaseBean) {
                        // isSuccess false means the server answered but refused the request: its
                        // own message is shown and the view gets 30000.
                        if (objectBaseBean.isSuccess()) {
                            // type only selects the success code: 0 gives 10000, and any other
                            // value, for example 1, gives 10001.
                            if (type == 0) {
                                msg.what = 10000;
                            } else {
                                msg.what = 10001;
                            }
                            msg.obj = objectBaseBean.getData();
                            // Hands msg to its target view, which tells the outcomes apart by what
                            // and reads the server data from obj.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(objectBaseBean.getMsg());
                            msg.what = 30000;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An UnknownHostException, where the host name could not be resolved, gets
                        // one text and every other throwable gets another; both then report 30000
                        // to the view.
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        msg.what = 30000;
                        msg.handleMessageToTargetUnrecycle();
                        // Called after the view has been told, so the RxErrorHandler still sees
                        // the throwable.
                        super.onError(t);
                    }
                });

    }

    /**
     * 删除评论，回复
     */
    public void delUserComment(Message msg, String id, String replyId, int type,
                               boolean root, int replySize) {
        // Only id, and replyId when it is non-empty, go into the body; TextUtils.isEmpty treats
        // null and "" alike, so either one leaves the key out. type, root and replySize never
        // leave the device.
        JSONObject requestInfo = new JSONObject();
        try {
            requestInfo.put("id", id);
            if (!TextUtils.isEmpty(replyId)) {
                requestInfo.put("replyId", replyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestInfo.toString());
        mModel.delUserComment(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> objectBaseBean) {
                        if (objectBaseBean.isSuccess()) {
                            // The success code comes from both flags: type 0 gives 40000 when root
                            // and 40001 when not; any other type gives 40002 when root and 40003
                            // when not. Root deletions also put replySize in arg1, for example 3.
                            // Otherwise arg1 keeps whatever the caller set.
                            if (type == 0) {
                                if (root) {
                                    msg.arg1 = replySize;
                                    msg.what = 40000;
                                } else {
                                    msg.what = 40001;
                                }
                            } else {
                                if (root) {
                                    msg.arg1 = replySize;
                                    msg.what = 40002;
                                } else {
                                    msg.what = 40003;
                                }
                            }
                            msg.obj = objectBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(objectBaseBean.getMsg());
                            msg.what = 30000;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        msg.what = 30000;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });

    }

    /**
     * 添加评论回复
     */
    public void addUserCommentReply(Message msg, String fromUserId, String toUserId, int type, String content, String commentId) {
        // Unlike addUserComment, the body has no type key, so here type only picks the success
        // code. The body goes through the same mModel.addUserComment call.
        JSONObject requestInfo = new JSONObject();
        try {
            requestInfo.put("fromUserId", fromUserId);
            requestInfo.put("toUserId", toUserId);
            requestInfo.put("content", content);
            requestInfo.put("commentId", commentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestInfo.toString());
        mModel.addUserComment(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> objectBaseBean) {
                        if (objectBaseBean.isSuccess()) {
                            // type 0 reports 20000 and any other value reports 20001; failures
                            // share 30000 with the other write methods.
                            if (type == 0) {
                                msg.what = 20000;
                            } else {
                                msg.what = 20001;
                            }
                            msg.obj = objectBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(objectBaseBean.getMsg());
                            msg.what = 30000;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        msg.what = 30000;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });

    }

    /**
     * 查询评论列表
     */
    public void queryUserCommentList(Message msg, int limit, int page, int type, String userId, String commentId) {
        // This query sends type to the server as well as using it to pick the success code.
        JSONObject requestInfo = new JSONObject();
        try {
            requestInfo.put("limit", limit);
            requestInfo.put("page", page);
            requestInfo.put("type", type);
            requestInfo.put("userId", userId);
            requestInfo.put("commentId", commentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestInfo.toString());
        mModel.queryUserCommentList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Runs on the main thread because of the subscribeOn(mainThread) below, so the
                    // view can show its loading state here.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<UserComment>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<UserComment>>> pageBeanBaseBean) {
                        // Loading is hidden here before msg is delivered; the doFinally above
                        // hides it again after success, error or disposal.
                        msg.getTarget().hideLoading();
                        if (pageBeanBaseBean.isSuccess()) {
                            if (type == 0) {
                                // type 0 reports 50000 and any other value reports 51000.
                                msg.what = 50000;
                            } else {
                                msg.what = 51000;
                            }
                            // Only the list is passed on, not the PageBean around it, so the view
                            // receives no paging fields.
                            msg.obj = pageBeanBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(pageBeanBaseBean.getMsg());
                            msg.what = 54000;
                            msg.handleMessageToTargetUnrecycle();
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
                        msg.what = 54000;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });

    }

    /**
     * 查询回复评论列表
     */
    public void queryUserCommentReplyList(Message msg, int limit, int page, String userId, String commentId, long lastTime, int type) {
        JSONObject requestInfo = new JSONObject();
        try {
            requestInfo.put("limit", limit);
            requestInfo.put("page", page);
            requestInfo.put("userId", userId);
            requestInfo.put("commentId", commentId);
            // lastTime is sent only when it is positive. With lastTime 0 the body holds just
            // limit, page, userId and commentId.
            if (lastTime > 0) {
                requestInfo.put("lastTime", lastTime);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestInfo.toString());
        mModel.queryUserCommentReplyList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<UserCommentReply>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<UserCommentReply>>> pageBeanBaseBean) {
                        msg.getTarget().hideLoading();
                        if (pageBeanBaseBean.isSuccess()) {
                            // type is not sent here; 0 reports 52000 and any other value reports
                            // 52001. Failures share 54000 with queryUserCommentList.
                            if (type == 0) {
                                msg.what = 52000;
                            } else {
                                msg.what = 52001;
                            }
                            msg.obj = pageBeanBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(pageBeanBaseBean.getMsg());
                            msg.what = 54000;
                            msg.handleMessageToTargetUnrecycle();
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
                        msg.what = 54000;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });

    }

    @Override
    public void onDestroy() {
        // The base presenter's teardown runs first, and only then is the handler reference
        // dropped.
        super.onDestroy();
        mErrorHandler = null;
    }

}
