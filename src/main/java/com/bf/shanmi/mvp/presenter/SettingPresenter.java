/*
 * Loads and saves the user's own settings, push options and video prices, and fetches price
 * information for a given id, reporting each result to the view. Each method runs its request on
 * an io thread and shows loading when subscribed. Loading is hidden again when the stream ends. A
 * success is written into the caller's Message under a what code and handed to the view; a refusal
 * shows the server's message. setProperty is the only method whose what code depends on its input,
 * and the code tells the view which setting was saved.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.SettingRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.LockVideoExpenseBean;
import com.bf.shanmi.mvp.model.entity.NewSettingBean;
import com.bf.shanmi.rongyun.mvp.model.AuthenticationBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

public class SettingPresenter extends BasePresenter<SettingRepository> {

    /**
     * The shared error handler given to each subscriber. onDestroy sets it to null, so requests
     * started after onDestroy would pass null to their subscribers.
     */
    private RxErrorHandler mErrorHandler;

    public SettingPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SettingRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }


    //获取个人设置属性
    public void property(Message msg) {
        // Takes no arguments and fetches the current settings; a success arrives as what 5 with a
        // NewSettingBean in obj.
        mModel.property()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<NewSettingBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<NewSettingBean> userBean) {
                        if (userBean.isSuccess()) {
                            msg.what = 5;
                            msg.obj = userBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(userBean.getMsg());
                        }
                    }
                });
    }


    //设置个人设置属性
    public void setProperty(Message msg, String dynamicStatus, String topStatus, String downLoadStatus, String chatSum,String videoCommentSun,String hideStatus,String canSms,String canConnect) {
        // position becomes the what code of the reply. The codes are chatSum 3, downLoadStatus 2,
        // dynamicStatus 0, topStatus 1, videoCommentSun 4, hideStatus 8, canSms 21 and canConnect
        // 22. It stays -1 when every argument is null or empty, and then the body is {} and the
        // view gets what -1.
        int position=-1;
        JSONObject jsonObject = new JSONObject();
        // Every non-empty argument adds its own key, so several settings can go out in one
        // request. position keeps only the code of the last non-empty one in this check order,
        // which differs from the parameter order: dynamicStatus is checked after chatSum and
        // downLoadStatus.
        try {
            if (!TextUtils.isEmpty(chatSum)) {
                jsonObject.put("chatSum", chatSum);
                position = 3;
            }
            if (!TextUtils.isEmpty(downLoadStatus)) {
                jsonObject.put("downLoadStatus", downLoadStatus);
                position = 2;
            }
            if (!TextUtils.isEmpty(dynamicStatus)) {
                jsonObject.put("dynamicStatus", dynamicStatus);
                position = 0;
            }
            if (!TextUtils.isEmpty(topStatus)) {
                jsonObject.put("topStatus", topStatus);
                position = 1;
            }
            if (!TextUtils.isEmpty(videoCommentSun)) {
                jsonObject.put("videoCommentSun", videoCommentSun);
                position = 4;
            }
            if (!TextUtils.isEmpty(hideStatus)) {
                jsonObject.put("hideStatus", hideStatus);
                position = 8;
            }
            if(!TextUtils.isEmpty(canSms)){
                jsonObject.put("canSms", canSms);
                position = 21;
            }
            // For example, if dynamicStatus is "1" and canSms is "0", both keys are sent and the
            // view receives what 21, not 0.
            if(!TextUtils.isEmpty(canConnect)){
                jsonObject.put("canConnect", canConnect);
                position = 22;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Copied into a local that is never reassigned because the anonymous subscriber below
        // cannot capture position, which is reassigned above.
        int finalPosition = position;
        mModel.setProperty(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> userBean) {
                        if (userBean.isSuccess()) {
                            // This code is the only thing that tells the view which setting the
                            // reply belongs to.
                            msg.what = finalPosition;
                            msg.obj = userBean.getData();
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            msg.getTarget().showMessage(userBean.getMsg());
                        }
                    }
                });
    }

    //设置消息推送属性
    public void setPushProperty(Message msg, String pushProperty) {
        // pushProperty goes to the repository as a plain string, not a JSON body; a success is
        // what 101.
        mModel.setPushProperty(pushProperty)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> userBean) {
                        if (userBean.isSuccess()) {
                            msg.what = 101;
                            msg.obj = userBean.getData();
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            msg.getTarget().showMessage(userBean.getMsg());
                        }
                    }
                });
    }

    //用户设置视频秀价
    public void userVideoExpenes(Message msg, String expense) {
        // The expense string goes to the repository as it is, and the Integer data in the reply
        // comes back as what 102.
        mModel.userVideoExpenes(expense)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Integer>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Integer> userBean) {
                        if (userBean.isSuccess()) {
                            msg.what = 102;
                            msg.obj = userBean.getData();
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            msg.getTarget().showMessage(userBean.getMsg());
                        }
                    }
                });
    }


    //用户设置视频秀价
    public void userLockVideoExpenes(Message msg,LockVideoExpenseBean expense) {
        // The bean is passed to the repository unchanged, with no JSON built here; a success is
        // what 105.
        mModel.lockVideoExpense(expense)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> userBean) {
                        if (userBean.isSuccess()) {
                            msg.what = 105;
                            msg.obj = userBean.getData();
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            msg.getTarget().showMessage(userBean.getMsg());
                        }
                    }
                });
    }


    //获取其他视频秀信息
    public void getOtherVideoExpenes(Message msg,String id) {
        // Looks up price information for the given id; the reply arrives as an AuthenticationBean
        // under what 103.
        mModel.getOtherVideoExpenes(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<AuthenticationBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<AuthenticationBean> userBean) {
                        if (userBean.isSuccess()) {
                            msg.what = 103;
                            msg.obj = userBean.getData();
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            msg.getTarget().showMessage(userBean.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so the presenter no longer holds the app component's
        // shared handler.
        mErrorHandler = null;
    }
}
