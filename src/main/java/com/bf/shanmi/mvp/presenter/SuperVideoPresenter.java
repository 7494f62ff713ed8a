/*
 * Wraps each video-screen server call in the same RxJava chain. A method builds a JSON body from
 * its arguments, hands it to the repository, runs the request on an IO thread and delivers the
 * outcome on the main thread to the view that the passed Message targets. A successful result is
 * written into msg.what and msg.obj and dispatched to that view, which tells the requests apart by
 * the what code. A response the server marks unsuccessful usually shows the server's msg text
 * instead. Every subscription is registered through addDispose, and every subscriber is given the
 * shared mErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SuperVideoRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CommentAndReceiveRedPackageEntity;
import com.bf.shanmi.mvp.model.entity.DanmuListBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentListEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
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

public class SuperVideoPresenter extends BasePresenter<SuperVideoRepository> {
    /**
     * Global error handler taken from the AppComponent. Each ErrorHandleSubscriber below receives
     * it, and super.onError passes failures on to it.
     */
    private RxErrorHandler mErrorHandler;

    public SuperVideoPresenter(AppComponent appcComponent) {
        // The repository comes from the framework's repository manager and becomes mModel in
        // BasePresenter, which every request method below calls.
        super(appcComponent.repositoryManager().createRepository(SuperVideoRepository.class));
        this.mErrorHandler = appcComponent.rxErrorHandler();
    }

    public void collectionList(Message msg, String page, String limit) {

        // page and limit arrive as strings, so they are sent as JSON strings: page "1" goes out as
        // "page":"1". With Android's JSONObject, a null value removes the key instead of writing
        // null.
        JSONObject postData = new JSONObject();
        try {
            postData.put("limit", limit);
            postData.put("page", page);
            // lat and lgt are read from the location bean held by LoginUserInfoUtil. Only
            // JSONException is caught, so if getLonLatbean() returned null, the
            // NullPointerException would leave this method before any request is made.
            postData.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            postData.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON text is posted as an application/json body. If a put failed, the keys added
        // before it are still sent.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), postData.toString());

        // subscribeOn(io), nearest the source, decides where the request runs. The later
        // subscribeOn(mainThread) only moves the doOnSubscribe block, so showLoading touches the
        // view on the main thread. observeOn(mainThread) brings onNext, onError and doFinally
        // there too. RetryWithDelay takes a retry count and a delay in seconds, and with a count
        // of 0 an error is not retried.
        mModel.collectionList(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // addDispose registers the subscription with the presenter, so it is disposed
                    // together with the presenter's other subscriptions.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after onNext or onError has finished, so hideLoading is
                    // called twice per request, and the view's hideLoading must tolerate repeated
                    // calls.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> coinOptionBeanBaseBean) {
                        msg.getTarget().hideLoading();
                        // isSuccess separates a server-side refusal from a transport error. A
                        // refusal reaches showMessage with the server text and never dispatches
                        // the Message.
                        if(coinOptionBeanBaseBean.isSuccess()){
                           // what 0 marks the list result. getData() must be non-null whenever
                           // isSuccess is true, or getList() throws here inside onNext.
                           msg.what = 0;
                            msg.obj = coinOptionBeanBaseBean.getData().getList();
                            // The Unrecycle dispatch hands msg to its target without recycling it,
                            // so the view may keep reading msg.obj after this call returns.
                            msg.handleMessageToTargetUnrecycle();
                        } else msg.getTarget().showMessage(coinOptionBeanBaseBean.getMsg());
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        // An UnknownHostException, where the host name could not be resolved, gets
                        // the first text. Every other failure, including timeouts and HTTP errors,
                        // gets the second.
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        // super.onError forwards the throwable to mErrorHandler after the view has
                        // already shown its own text.
                        super.onError(t);
                    }
                });


    }

    //我的视频列表
    public void queryMydeblockedVideos(Message msg, String page, String limit) {

        // Same body and chain as collectionList but sent to a different endpoint. Success also
        // uses what 0, so a view that calls both must know which request it made.
        JSONObject postData = new JSONObject();
        try {
            postData.put("page", page);
            postData.put("limit", limit);
            postData.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            postData.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), postData.toString());
        // Loading is shown on subscribe and hidden from onNext or onError and again from
        // doFinally, as in collectionList.
        mModel.queryMydeblockedVideos(requestBody)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> coinOptionBeanBaseBean) {
                        msg.getTarget().hideLoading();
                        if(coinOptionBeanBaseBean.isSuccess()){
                            msg.what = 0;
                            msg.obj = coinOptionBeanBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else msg.getTarget().showMessage(coinOptionBeanBaseBean.getMsg());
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

    //视频收藏列表
    public void queryBuesCollectionList(Message msg, String page, String limit) {

        // Unlike the two list calls above, success is dispatched with what 3001, so a view that
        // also makes those calls can tell this result apart.
        JSONObject postData = new JSONObject();
        try {
            postData.put("page", page);
            postData.put("limit", limit);
            postData.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            postData.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), postData.toString());
        mModel.queryBuesCollectionList(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // No showLoading is issued for this request, yet hideLoading still runs from
                    // onNext or onError and again from doFinally.
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> coinOptionBeanBaseBean) {
                        msg.getTarget().hideLoading();
                        if(coinOptionBeanBaseBean.isSuccess()){
                            msg.what = 3001;
                            msg.obj = coinOptionBeanBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else msg.getTarget().showMessage(coinOptionBeanBaseBean.getMsg());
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

    //商家视频列表
    public void getMerchantVideoList(Message msg, String page, String limit,String userId) {
        // Sends a userId instead of the location fields. Here any Exception from the puts is
        // caught, so a failed put still lets the request go out with the keys written so far.
        JSONObject postData = new JSONObject();
        try {
            postData.put("page", page);
            postData.put("limit", limit);
            postData.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), postData.toString());

        mModel.getMerchantVideoList(requestBody)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> stringBaseBean) {
                        msg.getTarget().hideLoading();
                        if (stringBaseBean.isSuccess()) {
                            // The result shape and the what 0 code match collectionList, so the
                            // same list handling in the view can take either.
                            msg.what = 0;
                            msg.obj = stringBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(stringBaseBean.getMsg());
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

    /**
     * limit and page are ints here, so they are sent as JSON numbers: limit 20 becomes "limit":20,
     * not the quoted string that the list methods send.
     */
    public void queryVideoTopicList(Message msg, int limit, int page,String videoId) {//查询评论列表
        JSONObject postData = new JSONObject();
        try {
            postData.put("limit", limit);
            postData.put("page", page);
            postData.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), postData.toString());
        mModel.queryVideoTopicList(requestBody)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<TopicDetailCommentListEntity>>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<List<TopicDetailCommentListEntity>> listBaseBean) {
                            // Unlike the list methods, onNext does not call hideLoading itself, so
                            // doFinally alone clears the indicator on success.
                            if (listBaseBean.isSuccess()) {
                                // what 5555 carries the data list itself, because the response
                                // type is a BaseBean of a plain list with no page wrapper.
                                msg.what = 5555;
                                msg.obj = listBaseBean.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(listBaseBean.getMsg());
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

    //评论视频
    public void comment(Message msg, String videoId, String content,String isFinished) {
        // Posts to the endpoint that returns a CommentAndReceiveRedPackageEntity, with isFinished
        // passed through as a string. No loading indicator is shown, and doFinally does nothing.
        JSONObject postData = new JSONObject();
        try {
            postData.put("videoId", videoId);
            postData.put("content", content);
            postData.put("isFinished", isFinished);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), postData.toString());
        mModel.commentAndReceiveRedPackage(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<
                        CommentAndReceiveRedPackageEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<CommentAndReceiveRedPackageEntity> commentBaseBean) {
                        if (commentBaseBean.isSuccess()) {
                            // One successful response produces two dispatches through the same
                            // Message: first what 5000 with the server entity, then what 5001 with
                            // the submitted content text. The view must read msg.obj during the
                            // first dispatch, because the second overwrites it.
                            msg.what = 5000;
                            msg.obj = commentBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                            msg.what = 5001;
                            msg.obj = content;
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            msg.getTarget().showMessage(commentBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // hideLoading runs here even though this request never showed loading.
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

    //点赞视频
    public void praiseVideo(Message msg, String authorId, String cover, String playUrl, String videoId) {
        // praiseCancel posts the same four fields; only the endpoint and the reply type differ.
        JSONObject postData = new JSONObject();
        try {
            postData.put("authorId", authorId);
            postData.put("cover", cover);
            postData.put("playUrl", playUrl);
            postData.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), postData.toString());
        // There is no onError override, so failures only reach mErrorHandler. A non-success
        // response is dropped without telling the view.
        mModel.praiseVideo(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>( mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> integerBaseBean) {
                        if (integerBaseBean.isSuccess()) {
                            msg.what = 32;//点赞成功
                            msg.obj = integerBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }


                });
    }

    //取消点赞视频
    public void praiseCancel(Message msg, String authorId, String cover, String playUrl, String videoId) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("authorId", authorId);
            postData.put("cover", cover);
            postData.put("playUrl", playUrl);
            postData.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), postData.toString());
        // As with praiseVideo, a refusal or an error leaves the view without a callback. Only
        // success arrives, with a ResultBoolean in obj.
        mModel.praiseCancel(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<ResultBoolean> booleanBaseBean) {
                        if (booleanBaseBean.isSuccess()) {
                            msg.what = 31;//取消点赞成功
                            msg.obj = booleanBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }


                });
    }

    //关注
    public void attention(Message msg, String sideId) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("sideId", sideId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), postData.toString());
        // Unlike the two like calls, a non-success response is shown through showMessage.
        // Transport errors still go only to mErrorHandler.
        mModel.attention(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> booleanBaseBean) {
                        if (booleanBaseBean.isSuccess()) {
                            msg.what = 30;//关注成功
                            msg.obj = booleanBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(booleanBaseBean.getMsg());
                        }
                    }


                });
    }

    //增加视频播放量
    public void videoPlayCount(Message message, String videoId) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), postData.toString());
        // Fire and forget: onNext ignores the response and no view callback is made. Errors reach
        // only mErrorHandler.
        mModel.videoPlayCount(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> booleanBaseBean) {

                    }
                });
    }

    public void addNumByTypeNew(Message message, String type, String videoId) {
        // Posts type and videoId together. The response is discarded in the same way as in
        // videoPlayCount.
        JSONObject postData = new JSONObject();
        try {
            postData.put("type", type);
            postData.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), postData.toString());
        mModel.addNumByTypeNew(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> booleanBaseBean) {

                    }
                });
    }

    public void videoDanmuList(Message msg, String videoId) {

        // The videoId goes to the repository as a plain argument rather than a JSON body. Success
        // sends what 13 with the list taken out of the PageBean, and a refusal is not reported.
        mModel.videoDanmuList(videoId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<DanmuListBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<DanmuListBean>>> booleanBaseBean) {
                        if (booleanBaseBean.isSuccess()) {
                            msg.what = 13;
                            msg.obj = booleanBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown. A request method called after this would pass a null
        // handler into its ErrorHandleSubscriber.
        this.mErrorHandler = null;
    }

}
