/*
 * Sends the contact and notification requests of a messaging screen through NewsletterRepository
 * and hands each result back through the MVPArt Message that the caller passes in. The request
 * methods share one pattern. Where needed they build a JSON body, then run the repository call on
 * the io scheduler with callbacks on the main thread, and register the subscription through
 * addDispose. On a successful BaseBean they set msg.what to a code specific to that method and
 * msg.obj to the payload, then dispatch the message to its target. Most of them show the server's
 * msg on a failed response and a short network notice on a thrown error before passing the error
 * on to RxErrorHandler. Apart from the injected error handler, the only mutable state is
 * canOnClick, which gates queryPrecondition.
 */
package com.bf.shanmi.mvp.presenter;

import android.annotation.SuppressLint;

import com.bf.shanmi.circle.bean.GroupNoticeBean;
import com.bf.shanmi.circle.bean.MyCircleListBean;
import com.bf.shanmi.circle.bean.PageBean;
import com.bf.shanmi.db.GroupNotifyInfo;
import com.bf.shanmi.mvp.model.NewsletterRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CommunicationEditorEntity;
import com.bf.shanmi.mvp.model.entity.CommunicationListAttentionEntity;
import com.bf.shanmi.mvp.model.entity.CommunicationListFriendEntity;
import com.bf.shanmi.mvp.model.entity.CommunicationListRecordEntity;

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

public class NewsletterPresenter extends BasePresenter<NewsletterRepository> {
    /**
     * Each ErrorHandleSubscriber in this class is given this handler. onDestroy sets the field to
     * null, so a request started after that builds its subscriber with null.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * Creates the repository through the app's repository manager and hands it to BasePresenter.
     * The request methods reach it as mModel.
     */
    public NewsletterPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NewsletterRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Only queryPrecondition reads this flag. It is cleared when that request starts and set back
     * in its onNext or onError, so a second call while one is in flight does nothing. If the
     * subscription is disposed before either callback runs, the flag stays false.
     */
    private boolean canOnClick = true;//防重复点击

    /**
     * 请求最近聊天列表
     */
    public void getLatelyList(Message msg, int limit, int page) {
        // The body is {limit, page, connType: 1}; for example, limit 20 and page 1 give
        // {"limit":20,"page":1,"connType":1}. A JSONException is only printed, and the request is
        // still sent with whatever keys were put before it.
        JSONObject object = new JSONObject();
        try {
            object.put("limit", limit);
            object.put("page", page);//此字段是页码数
            object.put("connType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), object.toString());
        // The io subscribeOn above doOnSubscribe moves the network call off the main thread. The
        // mainThread subscribeOn below it makes doOnSubscribe, and so showLoading, run on the main
        // thread, and observeOn delivers onNext and onError there as well. RetryWithDelay(0, 2)
        // allows zero retries, so a failure goes straight to onError.
        mModel.queryConnectionList(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<CommunicationListRecordEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<CommunicationListRecordEntity> baseBean) {
                        // The loading view is hidden before the mModel guard, so it clears even
                        // when the rest of the callback is skipped. doFinally hides it once more
                        // after the stream ends.
                        msg.getTarget().hideLoading();
                        if (mModel == null) {
                            return;
                        }
                        // There are three outcomes. Success with data sends what 1000 with the
                        // CommunicationListRecordEntity in obj. Success with null data shows a
                        // no-data notice. A failed response shows the server's msg.
                        if (baseBean.isSuccess()) {
                            if (baseBean.getData() != null) {
                                msg.what = 1000;
                                msg.obj = baseBean.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage("暂无数据");
                            }
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onError(Throwable t) {
                        // Unlike in onNext, this guard comes before hideLoading and also skips
                        // super.onError. Once mModel is null, neither the view nor RxErrorHandler
                        // hears about the error.
                        if (mModel == null) {
                            return;
                        }
                        msg.getTarget().hideLoading();
                        // UnknownHostException means the host name could not be resolved and gets
                        // its own notice. Every other throwable gets a generic network notice.
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        // Passes the throwable on to the RxErrorHandler supplied in the
                        // constructor.
                        super.onError(t);
                    }
                });
    }
    /**
     * 查询群通知列表
     */
    public void queryGroupAuditList(Message msg, PageBean bean) {
        // The PageBean goes straight to the repository with no JSON body. The request takes
        // circle.bean.PageBean, while the response wraps the entity-package PageBean, hence the
        // fully qualified type below.
        mModel.queryGroupAuditList(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<com.bf.shanmi.mvp.model.entity.PageBean<List<GroupNoticeBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<com.bf.shanmi.mvp.model.entity.PageBean<List<GroupNoticeBean>>> baseBean) {
                        msg.getTarget().hideLoading();
                        if (mModel == null) {
                            return;
                        }
                        if (baseBean.isSuccess()) {
                            if (baseBean.getData() != null) {
                                msg.what = 2000;
                                // obj carries only the inner list taken from the paged result, not
                                // the page wrapper, and what is 2000.
                                msg.obj = baseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage("暂无数据");
                            }
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onError(Throwable t) {
                        if (mModel == null) {
                            return;
                        }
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


    public void getLastUserMsg(Message message) {

    }

    public void getLastUserMsg1(Message message) {

    }

    public void clearSystemNotify(Message message) {
        // No loading view is used, doFinally is empty, and there is no onError override, so errors
        // reach only ErrorHandleSubscriber's default handling. A non-success response is dropped
        // with no feedback, and success sends what 1 with the response data.
        mModel.clearSystemNotify()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            message.what = 1;
                            message.obj = baseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        }
                    }
                });

    }

    public void clearCommentNotify(Message message) {
        // Same shape as clearSystemNotify, but success is reported as what 3, so a target that
        // handles both on one Message handler can tell them apart.
        mModel.clearCommentNotify()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            message.what = 3;
                            message.obj = baseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        }
                    }
                });

    }


    /**
     * 获取关注数据
     */
    public void getAttentionList(Message msg, int limit, int page) {
        // Builds the same limit/page/connType body as getLatelyList but calls unflist. Success
        // with data arrives as what 1001 with a CommunicationListAttentionEntity, and null data
        // shows the no-data notice.
        JSONObject object = new JSONObject();
        try {
            object.put("limit", limit);
            object.put("page", page);//此字段是页码数
            object.put("connType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.unflist(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<CommunicationListAttentionEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<CommunicationListAttentionEntity> baseBean) {
                        msg.getTarget().hideLoading();
                        if (mModel == null) {
                            return;
                        }
                        if (baseBean.isSuccess()) {
                            if (baseBean.getData() != null) {
                                msg.what = 1001;
                                msg.obj = baseBean.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage("暂无数据");
                            }
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onError(Throwable t) {
                        if (mModel == null) {
                            return;
                        }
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

    /**
     * 获取好友数据
     */
    public void getFriendList(Message msg, int limit, int page) {
        // Same body again, sent to friends. Success with data arrives as what 1002 with a
        // CommunicationListFriendEntity.
        JSONObject object = new JSONObject();
        try {
            object.put("limit", limit);
            object.put("page", page);//此字段是页码数
            object.put("connType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.friends(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<CommunicationListFriendEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<CommunicationListFriendEntity> baseBean) {
                        msg.getTarget().hideLoading();
                        if (mModel == null) {
                            return;
                        }
                        if (baseBean.isSuccess()) {
                            if (baseBean.getData() != null) {
                                msg.what = 1002;
                                msg.obj = baseBean.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage("暂无数据");
                            }
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onError(Throwable t) {
                        if (mModel == null) {
                            return;
                        }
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

    /**
     * 查询编辑前初始状态
     */
    public void queryPrecondition(Message msg, String smNum) {
        // A call made while canOnClick is false returns without a request and without any feedback
        // to the view.
        if (canOnClick) {
            canOnClick = false;
            // The body holds only smNum; for example, "123" gives {"smNum":"123"}.
            JSONObject object = new JSONObject();
            try {
                object.put("smNum", smNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody =
                    RequestBody.create(MediaType.parse("application/json"), object.toString());
            mModel.queryPrecondition(requestBody)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<CommunicationEditorEntity>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<CommunicationEditorEntity> baseBean) {
                            // The flag is reset before the outcome is examined, so a failed
                            // response or null data also re-enables the method.
                            canOnClick = true;
                            if (baseBean.isSuccess()) {
                                if (baseBean.getData() != null) {
                                    msg.what = 9000;
                                    msg.obj = baseBean.getData();
                                    msg.handleMessageToTargetUnrecycle();
                                } else {
                                    // Null data here means the number was not found, so it shows
                                    // that notice rather than a generic one. Found data arrives as
                                    // what 9000.
                                    msg.getTarget().showMessage("此号码不存在");
                                }
                            } else {
                                msg.getTarget().showMessage(baseBean.getMsg());
                            }
                        }

                        @SuppressLint("CheckResult")
                        @Override
                        public void onError(Throwable t) {
                            // The flag is reset, but no notice is shown to the target, and the
                            // throwable goes only to RxErrorHandler.
                            canOnClick = true;
                            t.getMessage();
                            super.onError(t);
                        }
                    });
        }
    }

    /**
     * 我的群列表
     */
    public void queryMyGroupList(Message msg, PageBean bean) {
        // doOnSubscribe only registers the disposable, so no loading view is shown, though
        // doFinally and onError still call hideLoading. Success sends what 22 with no null check
        // on the data, and neither callback checks mModel.
        mModel.queryMyGroupList(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<MyCircleListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<MyCircleListBean> baseBean) {
                        if (baseBean.isSuccess()) {
                            msg.what = 22;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @SuppressLint("CheckResult")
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
    /**
     * 查询群通知信息
     */
    public void queryGroupNotifyInfo(Message msg) {
        // Shows and hides the loading view like the list requests. Success sends what 220 with the
        // GroupNotifyInfo even when it is null, and only onError checks mModel.
        mModel.queryGroupNotifyInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<GroupNotifyInfo>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<GroupNotifyInfo> baseBean) {
                        msg.getTarget().hideLoading();
                        if (baseBean.isSuccess()) {
                            msg.what = 220;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onError(Throwable t) {
                        if (mModel == null) {
                            return;
                        }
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

    /**
     * 清空群申请信息
     */
    public void delAllApply(Message msg) {
        // Success sends what 230 with whatever data the server returns. A failed response shows
        // the server's msg, and errors are handled as in queryGroupNotifyInfo.
        mModel.delAllApply()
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
                    public void onNext(BaseBean<Object> baseBean) {
                        msg.getTarget().hideLoading();
                        if (baseBean.isSuccess()) {
                            msg.what = 230;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onError(Throwable t) {
                        if (mModel == null) {
                            return;
                        }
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


    /**
     * 全部已读
     */
    public void readAllNotify(Message msg) {
        // Like queryMyGroupList, this starts no loading view. Success sends what 14, and neither
        // callback checks mModel before touching the target.
        mModel.readAllNotify()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            msg.what = 14;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @SuppressLint("CheckResult")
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
        super.onDestroy();
        // The handler is dropped after BasePresenter's own teardown. Subscribers built earlier
        // keep the reference they were constructed with.
        this.mErrorHandler = null;
    }
}
