/*
 * Loads the identity and age filter options for the circle screen and hands them to the view
 * through the supplied Message. The constructor takes both the repository and the global error
 * handler from the AppComponent. queryAllUserIdentityListAndAgeList runs the request on an IO
 * thread, and shows and hides loading on the main thread. It delivers a successful payload as what
 * 0. onDestroy runs the base teardown and then releases the handler.
 */
package com.bf.shanmi.circle.presenter;

import com.bf.shanmi.circle.bean.AgeAndIdentityBean;
import com.bf.shanmi.circle.model.CircleConditionalScreenRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.ui.activity.FollowActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 描述: 朋友圈条件筛选
 */
public class CircleConditionalScreenPresenter extends BasePresenter<CircleConditionalScreenRepository> {
    /**
     * Global handler passed to each ErrorHandleSubscriber; it is set in the constructor and
     * cleared in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public CircleConditionalScreenPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(CircleConditionalScreenRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    //查询所有的身份和年龄条件
    public void queryAllUserIdentityListAndAgeList(Message msg) {
        mModel.queryAllUserIdentityListAndAgeList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<AgeAndIdentityBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<AgeAndIdentityBean> bean) {
                        // Data is delivered only when the server's success flag is set; otherwise
                        // the server's own message is shown and nothing reaches the view's
                        // handleMessage.
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage( bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A missing host gets the no-network state only when the target view is a
                        // FollowActivity. Every error still falls through to the global handler,
                        // and doFinally hides the loading indicator.
                        if (e instanceof UnknownHostException) {
                            if (msg.getTarget() instanceof FollowActivity) {
                                ((FollowActivity) msg.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }


}
