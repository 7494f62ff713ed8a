/*
 * Drives a circle details screen: each public method sends one request through
 * GroupExplainRepository and reports the outcome to the view reached through the caller's Message.
 * All requests share one pipeline. The work runs on the io scheduler. The subscription is
 * registered with addDispose so destroying the presenter cancels it. Results arrive on the main
 * thread. A successful BaseBean puts its payload in msg.obj under a method-specific msg.what code.
 * A server-side refusal shows only the server's text. A transport error shows a fixed network
 * message and then passes the throwable on to RxErrorHandler. None of these methods calls
 * showLoading, so the caller must show the loading state before calling, while hideLoading is sent
 * when a request ends.
 */
package com.bf.shanmi.circle.presenter;

import com.bf.shanmi.circle.bean.CreateGroupSortBean;
import com.bf.shanmi.circle.bean.EditGroupInfoVOBean;
import com.bf.shanmi.circle.bean.EditGroupUserNickNameVOBean;
import com.bf.shanmi.circle.bean.GroupAuditVOBean;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.circle.bean.InGroupVOBean;
import com.bf.shanmi.circle.bean.SetStatusVOBean;
import com.bf.shanmi.circle.bean.UserGroupBean;
import com.bf.shanmi.circle.bean.VerificationStatusVOBean;
import com.bf.shanmi.circle.model.GroupExplainRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 圈子群说明
 */
public class GroupExplainPresenter extends BasePresenter<GroupExplainRepository> {

    /**
     * Taken from the same AppComponent as the repository and handed to every ErrorHandleSubscriber
     * created below; it is set to null in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public GroupExplainPresenter(AppComponent repositoryManager) {
        // createRepository supplies the GroupExplainRepository that the base presenter stores as
        // mModel, the source of every Observable in this class.
        super(repositoryManager.repositoryManager().createRepository(GroupExplainRepository.class));
        // The handler is read once here, so every request reuses the same RxErrorHandler instance.
        mErrorHandler = repositoryManager.rxErrorHandler();
    }

    //获取圈子详情
    public void queryGroupInfoById(Message msg,String id) {
        // Fetches the circle details for id; on success the view receives what = 2 with a
        // GroupExplainBean in obj. RetryWithDelay takes the retry limit first and the delay in
        // seconds second; with a limit of 0 a failure reaches onError at once, so the 2-second
        // delay never applies. The same settings are used by every request in this class.
        mModel.queryGroupInfoById(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the Disposable lets the base presenter cancel this request when
                    // the presenter is destroyed. This callback runs on the thread of the
                    // subscribeOn(mainThread) that follows it, while the earlier subscribeOn(io)
                    // still decides where the request itself runs.
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<GroupExplainBean>>(mErrorHandler) {
                    // ErrorHandleSubscriber receives mErrorHandler so that super.onError below can
                    // route failures to the shared handler.
                    @Override
                    public void onNext(BaseBean<GroupExplainBean> data) {
                        // isSuccess separates a server refusal from a success. A refusal sets no
                        // message code, so the view learns of it only through showMessage and its
                        // handleMessage is not called.
                        if (data.isSuccess()) {
                            msg.what = 2;
                            msg.obj = data.getData();
                            // The unrecycled variant hands msg to the view's handleMessage and
                            // leaves the Message intact afterwards, so what and obj stay readable
                            // after delivery.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // data.getMsg() is the server's own text for the refusal; it is shown
                            // as is.
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // doFinally also sends hideLoading, so on an error the view receives it
                        // twice.
                        msg.getTarget().hideLoading();
                        // An UnknownHostException (host name could not be resolved) gets the first
                        // text. Every other throwable, including HTTP and parse errors, falls to
                        // the second.
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        // Passing the throwable on after the view message lets RxErrorHandler
                        // apply its global handling as well.
                        super.onError(t);
                    }
                });
    }

    //申请加群
    public void inGroupApply(Message msg,InGroupVOBean vo) {
        // Sends the join application in vo. Success reports what = 3 with a UserGroupBean, the
        // same code joinOrApplyGroup uses, so the view handles both results in one branch and
        // cannot tell them apart by what alone.
        mModel.inGroupApply(vo)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<UserGroupBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UserGroupBean> data) {
                        if (data.isSuccess()) {
                            msg.what = 3;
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

    //加入或申请圈子
    public void joinOrApplyGroup(Message msg, String joinInviteCode,String groupId) {
        // Passes the invite code and group id to the repository. The result shares what = 3 and
        // UserGroupBean with inGroupApply.
        mModel.joinOrApplyGroup(joinInviteCode,groupId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<UserGroupBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UserGroupBean> data) {
                        if (data.isSuccess()) {
                            msg.what = 3;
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

    //设置加群验证等状态
    public void setVerifyStatus(Message msg, VerificationStatusVOBean vo) {
        // Updates the join-verification settings held in vo; success reports what = 4 with the
        // untyped payload in obj.
        mModel.setVerifyStatus(vo)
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
                    public void onNext(BaseBean<Object> data) {
                        if (data.isSuccess()) {
                            msg.what = 4;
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

    //修改圈子信息(管理员，群主）
    public void editGroupInfo(Message msg, EditGroupInfoVOBean vo) {
        // Saves edited circle information from vo; success reports what = 8 with whatever payload
        // the server returned.
        mModel.editGroupInfo(vo)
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
                    public void onNext(BaseBean<Object> data) {
                        if (data.isSuccess()) {
                            msg.what = 8;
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

    //修改圈子昵称（普通用户）
    public void editGroupUserNickName(Message msg, EditGroupUserNickNameVOBean vo) {
        // Saves the member's nickname from vo; success reports what = 18.
        mModel.editGroupUserNickName(vo)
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
                    public void onNext(BaseBean<Object> data) {
                        if (data.isSuccess()) {
                            msg.what = 18;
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

    //上传图片
    public void upLoadGroupHead(Message msg, String path) {
        // No existence check is made here; ShanCommonUtil.getHttpBody decides what a missing or
        // unreadable path leads to.
        File file = new File(path);

        RequestBody body = ShanCommonUtil.getHttpBody(file);
        // The single part is named "file" and carries the file's own name. The builder's type is
        // left unset, so OkHttp's default multipart/mixed is used.
        MultipartBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), body)
                .build();

        // On success the view receives what = 6 with an UploadBean describing the stored image;
        // like the other calls, it gets no retry.
        mModel.uploadNew(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<UploadBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UploadBean> data) {
                        if (data.isSuccess()) {
                            msg.what = 6;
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

    //退出群聊
    public void quitGroup(Message msg, String not) {
        // Passes not to the repository's quitGroup; success reports what = 12.
        mModel.quitGroup(not)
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
                    public void onNext(BaseBean<Object> data) {
                        if (data.isSuccess()) {
                            msg.what = 12;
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

    //圈子消息免打扰
    public void setNotifyStatus(Message msg, SetStatusVOBean vo) {
        // Sends the do-not-disturb setting held in vo; success reports what = 13.
        mModel.setNotifyStatus(vo)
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
                    public void onNext(BaseBean<Object> data) {
                        if (data.isSuccess()) {
                            msg.what = 13;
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

    //解散圈子/删除圈子
    public void dismissGroup(Message msg, String groupId) {
        // Dissolves or deletes the circle groupId; success reports what = 131.
        mModel.dismissGroup(groupId)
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
                    public void onNext(BaseBean<Object> data) {
                        if (data.isSuccess()) {
                            msg.what = 131;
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

    //获取分类
    public void queryClassifyTreeList(Message msg) {
        // Loads the category tree; success reports what = 212 with a List<CreateGroupSortBean> in
        // obj.
        mModel.queryClassifyTreeList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<CreateGroupSortBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<CreateGroupSortBean>> data) {
                        // Here the loading state is hidden in onNext, because doFinally is empty,
                        // so it is hidden before the success check. If the source completes
                        // without emitting an item, onNext never runs and the loading state stays
                        // visible.
                        msg.getTarget().hideLoading();
                        if (data.isSuccess()) {
                            msg.what = 212;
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

    //加群申请同意或拒绝
    public void auditApply(Message msg, GroupAuditVOBean vo) {
        // Approves or rejects the join application described by vo; success reports what = 40.
        mModel.auditApply(vo)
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
                    public void onNext(BaseBean<Object> data) {
                        if (data.isSuccess()) {
                            msg.what = 40;
                            // Unlike the other calls, the view gets the payload as a String. A
                            // null payload on success is passed on as null.
                            msg.obj = data.getData() == null ? null : data.getData().toString();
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
        // super.onDestroy runs first so the base presenter disposes the subscriptions gathered
        // through addDispose. Nulling the handler afterwards means any request started after
        // destruction would pass null to ErrorHandleSubscriber.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
