/*
 * Loads three kinds of data for the authentication screen from ShanMiAuthenticationRepository:
 * merchant certification details, the authentication status and the user's member flag. Each
 * method takes a Message from the view and runs the request on the io scheduler. It observes the
 * result on the main thread and reports it by setting msg.what, plus obj or arg1, then handing the
 * message to its target.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.ShanMiAuthenticationRepository;
import com.bf.shanmi.mvp.model.UserMemberBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.QueryAuthenticationStatusBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.armscomponent.commonsdk.bean.MerchantCertificationBean;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ShanMiAuthencationPresenter extends BasePresenter<ShanMiAuthenticationRepository> {
    /**
     * Error handler passed to every ErrorHandleSubscriber. It receives each failure forwarded
     * through super.onError, and onDestroy clears it.
     */
    private RxErrorHandler mErrorHandler;

    public ShanMiAuthencationPresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(ShanMiAuthenticationRepository.class));
        this.mErrorHandler = component.rxErrorHandler();
    }

    /**
     * 获取审核信息
     *
     * @param msg
     */
    public void getApproveInfo(Message msg) {
        // The first subscribeOn(io) moves the request off the main thread. RetryWithDelay takes a
        // retry count and a delay in seconds, so a count of 0 sends a failure straight to onError.
        mModel.getApproveInfo().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<MerchantCertificationBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<MerchantCertificationBean> carNoBeanBaseBean) {
                msg.getTarget().hideLoading();
                // A successful response delivers what 200 with the MerchantCertificationBean in
                // obj. A response that is not successful delivers what 201, leaving obj as it was.
                if (carNoBeanBaseBean.isSuccess()) {
                    msg.what = 200;
                    msg.obj = carNoBeanBaseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.what = 201;
                    msg.handleMessageToTargetUnrecycle();
                }
            }

            @Override
            public void onError(Throwable t) {
                // A thrown error sets 202 and hides loading but does not hand the message to the
                // view. Reporting is left to the error handler.
                msg.what = 202;
                msg.getTarget().hideLoading();
                super.onError(t);
            }
        });
    }

    /**
     * 查询认证状态
     *
     * @param msg
     */
    public void queryVerifyResult(Message msg) {
        // Runs without a loading indicator. Success delivers what 100 with the
        // QueryAuthenticationStatusBean. A response that is not successful only shows the server
        // message, while a thrown error delivers what 102 before the error handler reports it.
        mModel.queryAuthenticationStatus().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                }).subscribe(new ErrorHandleSubscriber<BaseBean<QueryAuthenticationStatusBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<QueryAuthenticationStatusBean> carNoBeanBaseBean) {
                if (carNoBeanBaseBean.isSuccess()) {
                    msg.what = 100;
                    msg.obj = carNoBeanBaseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.what = 101;
                    msg.getTarget().showMessage(carNoBeanBaseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                msg.what = 102;
                msg.handleMessageToTargetUnrecycle();
                super.onError(t);
            }
        });
    }

    /**
     * 查询用户会员状态
     *
     * @param msg
     */
    public void getMemberStatus(Message msg){
        // Loading is shown on subscribe and hidden in doFinally, which runs on success, error or
        // disposal.
        mModel.getUserMemberStatus().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();

                }).subscribe(new ErrorHandleSubscriber<BaseBean<UserMemberBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<UserMemberBean> baseBean) {
               // A response that is not successful only shows the server message. A successful one
               // delivers what 16 with arg1 set from getIsMember(), and nothing is sent when data
               // is null.
               if(!baseBean.isSuccess()){
                   msg.getTarget().showMessage(baseBean.getMsg());
               }else {
                   UserMemberBean data = baseBean.getData();
                   if (data!=null){
                       msg.what = 16;
                       msg.arg1 = data.getIsMember();
                       msg.handleMessageToTargetUnrecycle();
                   }
               }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only after the base presenter has finished its own teardown.
        this.mErrorHandler = null;
    }
}
