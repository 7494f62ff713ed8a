/*
 * Drives the attention feed through three calls: a video search, a video list and an attention
 * request on another user. Each is sent through the repository, and its result is reported to the
 * view through the caller's Message. All three run the network call on an io thread, deliver
 * results on the main thread and share the RxErrorHandler from the AppComponent, which onDestroy
 * clears. They differ in feedback. searchVideo reports both outcomes with codes 1000 and 1001.
 * videoList messages only on success and can switch the fragment to its no-network view.
 * userAttentionUser messages only on success and otherwise shows the server text.
 */
package com.bf.shanmi.index.home_attention;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.NewDynamicListEntity;
import com.bf.shanmi.mvp.model.entity.SearchVideoVOEntity;
import com.bf.shanmi.mvp.model.entity.TrendsFriendFollowBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;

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

public class IndexHomeAttentionPresenter extends BasePresenter<IndexHomeAttentionRepository> {
    private RxErrorHandler mErrorHandler;

    public IndexHomeAttentionPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(IndexHomeAttentionRepository.class));//框架自动管理repository
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Does not call showLoading when subscribing, but hides loading on both outcomes. Any failure
     * sends 1001 and then shows a message: the server's msg for a failed body, or a fixed text for
     * a request error.
     */
    public void searchVideo(Message message, SearchVideoVOEntity searchVideoVOEntity) {

        mModel.searchVideo(searchVideoVOEntity)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);//添加到管理容器
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<NewDynamicListEntity>>(mErrorHandler) {


                    @Override
                    public void onNext(BaseBean<NewDynamicListEntity> bean) {

                        message.getTarget().hideLoading();
                        if (bean.isSuccess()) {
                            message.what = 1000;
                            message.obj = bean.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.what = 1001;
                            message.handleMessageToTargetUnrecycle();
                            message.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        message.getTarget().hideLoading();
                        message.what = 1001;
                        message.handleMessageToTargetUnrecycle();
                        message.getTarget().showMessage("网络跑丢了");
                    }

                });
    }

    /**
     * On success, sends what 0 with only the list taken out of the data, not the whole
     * IndexVideoBean. A failed body only shows the server's msg, and an error sends no message, so
     * the target gets code 0 or nothing.
     */
    public void videoList(Message message, TrendsFriendFollowBean trendsFriendFollowBean) {

        mModel.videoList(trendsFriendFollowBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);//添加到管理容器
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    message.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> indexVideoBeanBaseBean) {
                        message.getTarget().hideLoading();
                        if (indexVideoBeanBaseBean.isSuccess()) {
                            message.what = 0;
                            message.obj = indexVideoBeanBaseBean.getData().getList();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(indexVideoBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        message.getTarget().hideLoading();
                        if (throwable instanceof ConnectException) {// 判断为无网络时 显示无网络页面
                            // The instanceof check keeps the cast from failing when another view
                            // owns the message. Other error types skip straight to the shared
                            // handler below.
                            if (message.getTarget() instanceof IndexHomeAttentionFragment) {
                                ((IndexHomeAttentionFragment) message.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(throwable);
                    }
                });
    }

    /**
     * The JSON body carries only sideId, and only when it is non-empty: sideId "42" gives
     * {"sideId":"42"}, while null or "" gives {}. attentionStatus and position are not sent. After
     * the server reports success, they go back to the target in str and arg1 with what 3.
     */
    public void userAttentionUser(Message message, String attentionStatus,String sideId,int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(sideId)) {
                jsonObject.put("sideId", sideId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The application/json media type tells the server how to read the text from
        // jsonObject.toString().
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // Loading is neither shown nor hidden for this call. Because the subscriber does not
        // override onError, request errors reach only the shared RxErrorHandler and the target
        // gets no message.
        mModel.userAttentionUser(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);//添加到管理容器
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> objectBaseBean) {

                        if (objectBaseBean.isSuccess()) {
                            message.what = 3;
                            message.arg1 =position;
                            message.str= attentionStatus;
                            message.obj = objectBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();

                        } else {
                            message.getTarget().showMessage(objectBaseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Lets BasePresenter release its own state first, then drops the reference to the shared
        // error handler.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
