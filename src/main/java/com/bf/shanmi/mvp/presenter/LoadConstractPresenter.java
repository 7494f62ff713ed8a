/*
 * Matches the phone's contacts against registered users, and follows or unfollows them. Both calls
 * pack their arguments into a JSON body and post it through the repository on the IO pool. The
 * loading indicator is shown on the main thread from subscription until the call ends by any path.
 * Successful replies reach the view through the caller's Message; refused ones only show the
 * server text.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.LoadConstractRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ConstantBean;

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

/**
 * Phone address book: what 0 carries the ConstantBean page of registered contacts, what 1 a
 * follow result with the user id in str and the row in arg1.
 */
public class LoadConstractPresenter extends BasePresenter<LoadConstractRepository> {
    /**
     * Shared by both subscribers, so transport and parse errors never reach onNext.
     */
    private RxErrorHandler mErrorHandler;

    public LoadConstractPresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(LoadConstractRepository.class));
        this.mErrorHandler = component.rxErrorHandler();
    }

    /**
     * 获取通讯录中已注册的用户,kwArr 为逗号连接的手机号
     */
    public void addressList(Message msg, String kwArr, int page, int limit) {
        // kwArr stays one string in the body. With kwArr "111,222", page 1 and limit 50, the body
        // holds kwArr as that single string, with page and limit as JSON numbers.
        JSONObject object = new JSONObject();
        try {
            object.put("kwArr", kwArr);
            object.put("page", page);
            object.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.addressList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<ConstantBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<ConstantBean> baseBean) {
                        if (baseBean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 关注/取消关注用户
     */
    public void userAttentionUser(Message msg, String sideId, int position) {
        JSONObject object = new JSONObject();
        try {
            // A null or empty sideId leaves the key out, so the request is still sent, with the
            // body {}.
            if (!TextUtils.isEmpty(sideId)) {
                object.put("sideId", sideId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // Only the user id is sent; position never leaves the device and comes back to the view
        // unchanged.
        mModel.userAttentionUser(body)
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
                        // sideId and position are captured from this call, so the reply reports
                        // the values its own request was made with, even if several follow
                        // requests overlap.
                        if (baseBean.isSuccess()) {
                            msg.what = 1;
                            msg.str = sideId;
                            msg.arg1 = position;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A refused follow shows the server text and sends no what 1.
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
