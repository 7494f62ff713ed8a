/*
 * Sends circle-notice requests through GroupNoticeRepository: listing notices, auditing and
 * deleting applications, marking all as read, loading a circle's details and checking membership.
 * Each result goes back to the caller's view through the Message it passed in. Every public method
 * follows one pattern: the request runs on the io scheduler, its disposable is registered with the
 * presenter, and results arrive on the main thread. A successful response sets its own msg.what
 * code, puts the payload in obj or arg1 and delivers the message to its target. A failed response
 * shows the server's text, and a thrown error shows one of two network messages before going to
 * the shared RxErrorHandler.
 */
package com.bf.shanmi.circle.presenter;

import com.bf.shanmi.circle.bean.GroupAuditVOBean;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.circle.bean.GroupNoticeBean;
import com.bf.shanmi.circle.bean.PageBean;
import com.bf.shanmi.circle.model.GroupNoticeRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CheckGroupBean;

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

public class GroupNoticePresenter extends BasePresenter<GroupNoticeRepository> {
    /**
     * Global error handler taken from the AppComponent; every ErrorHandleSubscriber below hands
     * errors to it after the local handling, and onDestroy clears it.
     */
    private RxErrorHandler mErrorHandler;

    public GroupNoticePresenter(AppComponent appComponent) {
        // The repository manager creates the GroupNoticeRepository instance that becomes mModel
        // for every request in this class.
        super(appComponent.repositoryManager().createRepository(GroupNoticeRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 获取通知列表
     * @param msg
     * @param data
     */
    public void queryGroupAuditList(Message msg, PageBean data) {
        // The first subscribeOn puts the network call on the io scheduler, and the later
        // subscribeOn(mainThread) applies to doOnSubscribe, so the disposable is registered on the
        // main thread. RetryWithDelay is built with 0 retries and a 2-second delay, so a failure
        // reaches onError without a retry. No loading indicator is shown here, but doFinally hides
        // one after completion, error or disposal.
        mModel.queryGroupAuditList(data)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<com.bf.shanmi.mvp.model.entity.PageBean<List<GroupNoticeBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<com.bf.shanmi.mvp.model.entity.PageBean<List<GroupNoticeBean>>> baseBean) {
                        // isSuccess decides between delivering the data and showing the server's
                        // msg text; what = 2 is how the target recognises a notice-list result.
                        if (baseBean.isSuccess()) {
                            msg.what = 2;
                            // obj carries the whole page object, not only its list;
                            // handleMessageToTargetUnrecycle delivers the message to its target
                            // without recycling it.
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The loading indicator is hidden here and again by doFinally. If the host
                        // name could not be resolved (UnknownHostException), the first message is
                        // shown; any other throwable gets the second.
                        msg.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        // Forwarding to super hands the throwable to the RxErrorHandler, so the
                        // global handling still runs after the local message.
                        super.onError(t);
                    }
                });
    }

    /**
     * 审核确认
     * @param mMessage
     * @param data
     */
    public void auditApply(Message mMessage, GroupAuditVOBean data) {
        // The GroupAuditVOBean goes straight to the repository; the chain is the same as for the
        // notice list.
        mModel.auditApply(data)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mMessage.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            // what = 3 marks an audit confirmation for the target.
                            mMessage.what = 3;
                            // The payload is turned into text with toString, and a null payload
                            // stays null instead of causing a NullPointerException.
                            mMessage.obj = baseBean.getData() == null ? null : baseBean.getData().toString();
                            mMessage.handleMessageToTargetUnrecycle();
                        } else {
                            mMessage.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mMessage.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            mMessage.getTarget().showMessage("网络不给力");
                        } else {
                            mMessage.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 删除通知
     * @param mMessage
     * @param data
     */
    public void delApply(Message mMessage, String data) {
        mModel.delApply(data)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mMessage.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            // what = 4 marks a deletion, and obj carries the raw payload, unlike
                            // auditApply, which turns it into a string.
                            mMessage.what = 4;
                            mMessage.obj = baseBean.getData();
                            mMessage.handleMessageToTargetUnrecycle();
                        } else {
                            mMessage.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mMessage.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            mMessage.getTarget().showMessage("网络不给力");
                        } else {
                            mMessage.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 全部标记已读
     * @param mMessage
     */
    public void readAllNotify(Message mMessage) {
        // No request data is needed; only the Message is used, to report the outcome.
        mModel.readAllNotify()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mMessage.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            // what = 14 marks the mark-all-read result.
                            mMessage.what = 14;
                            mMessage.obj = baseBean.getData();
                            mMessage.handleMessageToTargetUnrecycle();
                        } else {
                            mMessage.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mMessage.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            mMessage.getTarget().showMessage("网络不给力");
                        } else {
                            mMessage.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 根据圈子ID获取圈子详情
     * @param mMessage
     * @param data
     */
    public void queryGroupInfoById(Message mMessage, String data) {
        // data is the circle id string handed to the repository.
        mModel.queryGroupInfoById(data)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mMessage.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<GroupExplainBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<GroupExplainBean> baseBean) {
                        if (baseBean.isSuccess()) {
                            // what = 12, with the GroupExplainBean as obj.
                            mMessage.what = 12;
                            mMessage.obj = baseBean.getData();
                            mMessage.handleMessageToTargetUnrecycle();
                        } else {
                            mMessage.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mMessage.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            mMessage.getTarget().showMessage("网络不给力");
                        } else {
                            mMessage.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 验证是否是圈子用户
     * @param mMessage
     * @param data1
     * @param data2
     */
    public void checkGroupUser(Message mMessage, String data1, String data2) {
        // The empty doFinally means the loading indicator is hidden only on an error, not after a
        // successful check.
        mModel.checkGroupUser(data1, data2)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<CheckGroupBean>(mErrorHandler) {
                    @Override
                    public void onNext(CheckGroupBean baseBean) {
                        // The response is a CheckGroupBean rather than a BaseBean, so success
                        // means a code equal to the string "200". Writing "200".equals(...) sends
                        // a null code to the else branch instead of throwing.
                        if ("200".equals(baseBean.getCode())) {
                            mMessage.what = 25;
                            // The check's answer is delivered in arg1 with what = 25; obj is left
                            // as it was.
                            mMessage.arg1 = baseBean.getResult();
                            mMessage.handleMessageToTargetUnrecycle();
                        } else {
                            // The failure text comes from getMessage here, not from getMsg as in
                            // the BaseBean responses.
                            mMessage.getTarget().showMessage(baseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mMessage.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            mMessage.getTarget().showMessage("网络不给力");
                        } else {
                            mMessage.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // BasePresenter's teardown runs first and cancels what was registered through addDispose;
        // only then is the error handler reference dropped.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
