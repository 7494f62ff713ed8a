/*
 * Presenter that turns home-screen video actions into backend calls and reports each result to the
 * view through the Message it was given. The actions covered are search, feed and tag loading,
 * comments, likes, follows, watch statistics, danmu, profile editing, coupons and unlocking.
 * Almost every method follows one pattern: build the request, often a JSON body, take the matching
 * repository call, run it on the io scheduler, register its Disposable with addDispose, and take
 * the reply on the main thread. A successful reply sets msg.what to a method-specific code, puts
 * the payload in msg.obj or msg.str, and sends it to the target without recycling the Message. The
 * view must therefore tell replies apart by those what codes.
 */
package com.bf.shanmi.index.home_video;

import android.text.TextUtils;

import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.CommentAndReceiveRedPackageEntity;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.DanmuListBean;
import com.bf.shanmi.mvp.model.entity.NewDynamicListEntity;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchVideoVOEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentListEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailSelectorSuccessEntity;
import com.bf.shanmi.mvp.model.entity.UpdateKindRequestTagBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;
import com.bf.shanmi.mvp.model.entity.VideoUnLockBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state of its own; each call carries its own Message, so concurrent requests
 * from different screens do not share result slots. Only the error handler is kept as a field, and
 * every subscriber is built with it.
 */
public class IndexHomeVideoPresenter extends BasePresenter<IndexHomeVideoRepository> {
    /**
     * Shared RxErrorHandler passed to every ErrorHandleSubscriber below. It is set once in the
     * constructor and cleared in onDestroy, so no request should be started after destruction.
     */
    private RxErrorHandler mErrorHandler;


    /**
     * The repository is created through the app's repository manager rather than with new, so it
     * gets the app's configured network services. The error handler also comes from the same
     * AppComponent.
     */
    public IndexHomeVideoPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(IndexHomeVideoRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 搜索视频
     *
     * @param msg
     * @param entity
     */
    public void searchVideo(Message msg, SearchVideoVOEntity entity) {
        // Stream order matters here and in every method below. The first subscribeOn(io) wins for
        // the network call. The later subscribeOn(mainThread) only affects the operators above it
        // that run at subscription time, so doOnSubscribe runs on the main thread.
        // observeOn(mainThread) then delivers onNext and onError on the UI thread.
        // RetryWithDelay(0, 2) gives zero retries, so a failure goes straight to onError.
        mModel.searchVideo(entity)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<NewDynamicListEntity>>(mErrorHandler) {
                    // A reply that arrives with isSuccess false still comes through onNext. Only
                    // transport or parsing failures reach onError.
                    @Override
                    public void onNext(BaseBean<NewDynamicListEntity> bean) {
                        // No showLoading is called in this method, so this only clears a spinner
                        // the caller may have started.
                        msg.getTarget().hideLoading();
                        // Success sends code 1000 with the list entity as msg.obj. A server
                        // refusal sends 1001 with no payload and then shows the server's message
                        // text.
                        if (bean.isSuccess()) {
                            msg.what = 1000;
                            msg.obj = bean.getData();
                            // handleMessageToTargetUnrecycle delivers to the view but keeps the
                            // Message alive, which is what allows the same Message to be sent
                            // again later.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 1001;
                            msg.handleMessageToTargetUnrecycle();
                            msg.getTarget().showMessage(bean.getMsg());
                        }

                    }

                    // super.onError is called first, so the shared error handler sees the
                    // throwable before the view is told. After that the view always gets 1001 and
                    // a fixed network-failure text, whatever the failure was.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        msg.getTarget().hideLoading();
                        msg.what = 1001;
                        msg.handleMessageToTargetUnrecycle();

                        msg.getTarget().showMessage("网络跑丢了");
                    }
                });
    }

    /**
     * 获取新版动态视频列表
     *
     * @param msg
     * @param page
     * @param limit
     */
    public void dynamicAndAdVideoList(Message msg, int page, int limit,String tagId) {

        // TextUtils.isEmpty is true for both null and "". A null tagId makes JSONObject.put drop
        // the key, giving for example {"mediaType":"1","page":1,"limit":10}. An empty string keeps
        // "tagId":"" in the body.
        if (TextUtils.isEmpty(tagId)){
            JSONObject jsonObject = new JSONObject();
            // put on a JSONObject only throws for a null key or a non-finite number, so with these
            // string keys and int values the catch is not expected to run. If it did, the
            // partially filled object would still be sent.
            try {
                jsonObject.put("mediaType", "1");
                jsonObject.put("page", page);
                jsonObject.put("limit", limit);
                jsonObject.put("tagId", tagId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // OkHttp's create(MediaType, String) encodes the text as UTF-8. The JSON string is
            // taken only after every put, so all fields are in the body.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            mModel.getVideoRecommend(requestBody)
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
                    .subscribe(new ErrorHandleSubscriber<BaseBean<NewDynamicListEntity>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<NewDynamicListEntity> bean) {
                            msg.getTarget().hideLoading();
                            // Success gives 1000 with NewDynamicListEntity in msg.obj. A refusal
                            // gives 1001 with no payload and, unlike searchVideo, no server
                            // message is shown.
                            if (bean.isSuccess()) {
                                msg.what = 1000;
                                msg.obj = bean.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.what = 1001;
                                msg.handleMessageToTargetUnrecycle();
                            }
                        }

                        // Only an UnknownHostException, which is typically no DNS or no
                        // connectivity, shows a toast. Every other failure reports 1001 silently
                        // to the view. super.onError runs last, after the view has been told.
                        @Override
                        public void onError(Throwable t) {
                            msg.getTarget().hideLoading();
                            if (t instanceof UnknownHostException) {
                                msg.getTarget().showMessage("网络不给力");
                            }
                            msg.what = 1001;
                            msg.handleMessageToTargetUnrecycle();
                            super.onError(t);
                        }
                    });
        }else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mediaType", "1");
                jsonObject.put("page", page);
                jsonObject.put("limit", limit);
                jsonObject.put("tagId", tagId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            // For example, tagId "12" with page 2 and limit 10 sends
            // {"mediaType":"1","page":2,"limit":10,"tagId":"12"} to the dynamic/ad list endpoint.
            mModel.dynamicAndAdVideoList(requestBody)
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
                    .subscribe(new ErrorHandleSubscriber<BaseBean<NewDynamicListEntity>>(mErrorHandler) {
                        // Same result contract as the untagged branch: 1000 with the list on
                        // success, 1001 on refusal or failure.
                        @Override
                        public void onNext(BaseBean<NewDynamicListEntity> bean) {
                            msg.getTarget().hideLoading();
                            if (bean.isSuccess()) {
                                msg.what = 1000;
                                msg.obj = bean.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.what = 1001;
                                msg.handleMessageToTargetUnrecycle();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            msg.getTarget().hideLoading();
                            if (t instanceof UnknownHostException) {
                                msg.getTarget().showMessage("网络不给力");
                            }
                            msg.what = 1001;
                            msg.handleMessageToTargetUnrecycle();
                            super.onError(t);
                        }
                    });
        }


    }

    /**
     * 获取推荐的视频
     *
     * @param msg
     * @param page
     * @param limit
     */
    public void dynamicAndAdVideoList1(Message msg, int page, int limit,String tagId) {


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mediaType", "1");
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("tagId", tagId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The reply is reported with the same 1000/1001 codes as dynamicAndAdVideoList, so a view
        // calling both cannot tell from the code alone which request answered.
        mModel.getVideoRecommend(requestBody)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<NewDynamicListEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<NewDynamicListEntity> bean) {
                        msg.getTarget().hideLoading();
                        if (bean.isSuccess()) {
                            msg.what = 1000;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 1001;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        }
                        msg.what = 1001;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });



    }


    /**
     * 获取视频的所有标签
     *
     * @param msg
     */
    public void queryDynamicAllVideoList(Message msg) {
        mModel.queryDynamicAllVideoList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<PublishKindBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<PublishKindBean>> listBaseBean) {

                        // Success gives 200 with the tag list. A refusal gives 201, but a
                        // transport failure gives 1001, so a view listening for this request has
                        // to handle both failure codes.
                        if (listBaseBean.isSuccess()) {
                            msg.what = 200;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 201;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.what = 1001;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }

    /**
     * 上次选中的标签
     *
     * @param msg
     */
    public void queryPartVideoTag(Message msg) {
        mModel.queryPartVideoTag()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<PublishKindBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<PublishKindBean>> listBaseBean) {

                        if (listBaseBean.isSuccess()) {
                            msg.what = 100;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 1001;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.what = 1001;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }

    /**
     * Sends the chosen tags as an UpdateKindRequestTagBean, which the repository takes as-is with
     * no JSON building here. Success reports code 5 with whatever data the server returns.
     */
    public void updateSelectedVideoTag(Message msg, UpdateKindRequestTagBean updateKindRequestTagBean) {
        mModel.updateSelectedVideoTag(updateKindRequestTagBean)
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
                    public void onNext(BaseBean<Object> result) {
                        if (result.isSuccess()) {
                            msg.what = 5;
                            msg.obj = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 16;
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.what = 16;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }

    /**
     * Posts an answer for a video. The body is {videoId, answer, answerId}.
     */
    public void saveVideoComment(Message msg, String videoId, String answer, String answerId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("videoId", videoId);
            jsonObject.put("answer", answer);
            jsonObject.put("answerId", answerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.saveVideoComment(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<TopicDetailSelectorSuccessEntity>>(mErrorHandler) {
                    // There is no onError override, so failures are handled only by the shared
                    // error handler and the view gets no code.
                    @Override
                    public void onNext(BaseBean<TopicDetailSelectorSuccessEntity> bean) {

                        if (bean.isSuccess()) {
                            // The returned entity's question id is overwritten with the answerId
                            // that was sent, so the view receives the id it asked about whatever
                            // the server filled in. This relies on getData being non-null whenever
                            // isSuccess is true.
                            bean.getData().setQuestionId(answerId);
                            msg.what = 2222;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Pages through topic comments of a video with body {limit, page, videoId}. Note that the
     * parameter order is limit before page. Success sends 5555 with the comment list.
     */
    public void queryVideoTopicList(Message msg, int limit, int page, String videoId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            jsonObject.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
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
                    public void onNext(BaseBean<List<TopicDetailCommentListEntity>> bean) {

                        if (bean.isSuccess()) {
                            msg.what = 5555;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Posts a comment through the comment-and-red-packet endpoint with body {videoId, content,
     * isFinished}. isFinished is passed through as a string exactly as given.
     */
    public void comment(Message msg, String videoId, String content, String isFinished) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("videoId", videoId);
            jsonObject.put("content", content);
            jsonObject.put("isFinished", isFinished);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.commentAndReceiveRedPackage(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<CommentAndReceiveRedPackageEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<CommentAndReceiveRedPackageEntity> bean) {

                        // One success produces two deliveries on the same Message. First 5000
                        // carries the server entity, then 5001 carries the submitted comment text.
                        // This works only because the unrecycle variant leaves the Message usable
                        // after the first send, and the view sees them in that order.
                        if (bean.isSuccess()) {
                            msg.what = 5000;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();

                            msg.what = 5001;
                            msg.obj = content;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Like request with body {authorId, cover, playUrl, videoId}. Only success is reported, as
     * code 32; refusals are silent and failures go to the shared handler.
     */
    public void praiseVideo(Message msg, String authorId, String cover, String playUrl, String videoId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authorId", authorId);
            jsonObject.put("cover", cover);
            jsonObject.put("playUrl", playUrl);
            jsonObject.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.praiseVideo(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {

                        if (bean.isSuccess()) {
                            msg.what = 32;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    /**
     * Counterpart of praiseVideo with the same body shape. Success is reported as 31 with a
     * ResultBoolean payload, and nothing is sent otherwise.
     */
    public void praiseCancel(Message msg, String authorId, String cover, String playUrl, String videoId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authorId", authorId);
            jsonObject.put("cover", cover);
            jsonObject.put("playUrl", playUrl);
            jsonObject.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.praiseCancel(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<ResultBoolean> bean) {

                        if (bean.isSuccess()) {
                            msg.what = 31;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    /**
     * Follow request for the user in sideId. Success reports 30, which is the same code
     * getGiftTicket uses, so a view sharing one handler for both must know which request it made.
     * A refusal shows the server message.
     */
    public void attention(Message msg, String sideId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sideId", sideId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.attention(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 30;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Records that a video was watched with body {videoId}. Only success is reported, as 9001.
     */
    public void watchVideo(Message msg, String videoId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.watchVideo(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 9001;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    /**
     * Fire-and-forget play-count update with body {videoId, addWatchNum}. The message argument is
     * never used and the empty onNext discards the reply.
     */
    public void videoPlayCount(Message message, String addWatchNum, String videoId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("videoId", videoId);
            jsonObject.put("addWatchNum", addWatchNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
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
                    public void onNext(BaseBean<Object> bean) {
                    }
                });
    }

    /**
     * Fire-and-forget counter update whose kind is given by type, with body {type, videoId}.
     * Nothing is reported to the view.
     */
    public void addNumByTypeNew(Message message, String type, String videoId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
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
                    public void onNext(BaseBean<Object> bean) {
                    }
                });
    }

    /**
     * Fire-and-forget watch-duration record with body {num, videoId}, where num is sent as a JSON
     * number. The reply is ignored.
     */
    public void recordWatchDuration(Message message, int num, String videoId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("num", num);
            jsonObject.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.recordWatchDuration(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                    }
                });
    }

    /**
     * Loads danmu for a video, with the id passed straight to the repository rather than in a JSON
     * body.
     */
    public void videoDanmuList(Message msg, String videoId) {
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
                    public void onNext(BaseBean<PageBean<List<DanmuListBean>>> bean) {
                        // The page wrapper is unwrapped: only PageBean.getList goes to the view
                        // under code 13, so paging fields are dropped here. A refusal sends
                        // nothing.
                        if (bean.isSuccess()) {
                            msg.what = 13;
                            msg.obj = bean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    /**
     * 查看个人资料
     *
     * @param msg
     * @param userId
     */
    public void getUserInfo(Message msg, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // When userId is null or empty, nothing is put and the body is "{}". The request then
            // carries no user id, and how the server treats that is up to the endpoint. Otherwise
            // the body is {"userId":…, "isEncryption":0}.
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("userId", userId);
                jsonObject.put("isEncryption", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.getUserPersonal(requestBody)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<NewPersonalDataEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<NewPersonalDataEntity> bean) {
                        // Success reports code 0 with NewPersonalDataEntity. A refusal only shows
                        // the server text.
                        msg.getTarget().hideLoading();
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    // Unlike the feed methods, every failure shows a toast, with a different text
                    // for UnknownHostException, and no failure code is sent to the view.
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
     * 上传需要修改的头像到服务器上
     *
     * @param msg
     * @param path
     */
    public void userAddFormationToHead(Message msg, String path) {
        File file = new File(path);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), ShanCommonUtil.getHttpBody(file))
                .build();
        mModel.uploadNew(multipartBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<UploadBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UploadBean> bean) {
                        // Success reports code 2 with the UploadBean. The view presumably uses
                        // this to fill the profile before calling userAddFormation.
                        msg.getTarget().hideLoading();
                        if (bean.isSuccess()) {
                            msg.what = 2;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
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
     * 提交需要修改的个人资料
     *
     * @param msg
     * @param newPersonalDataEntity
     */
    public void userAddFormation(Message msg, NewPersonalDataEntity newPersonalDataEntity) {
        mModel.userAddFormation(newPersonalDataEntity)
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
                    public void onNext(BaseBean<Object> bean) {
                        msg.getTarget().hideLoading();
                        if (bean.isSuccess()) {
                            msg.what = 1;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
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
     * The youth-mode check runs before any request is built. When KasumiUtils.isAntiAddictioni is
     * true, a toast is shown, the caller's spinner is hidden and the method returns without
     * contacting the server.
     */
    public void getGiftTicket(Message msg, String code) {
        if (KasumiUtils.isAntiAddictioni()) {
            ShanToastUtil.TextToast("青少年模式下无法进行此操作");
            msg.getTarget().hideLoading();
            return;
        }
        mModel.getGiftTicket(code)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<CouponBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<CouponBean>> listBaseBean) {

                        // The coupon code goes back in msg.str next to the coupon list in msg.obj
                        // under code 30, so the view can match the list to the code it asked for.
                        if (listBaseBean.isSuccess()) {
                            msg.str = code;
                            msg.what = 30;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches unlock details for the given id. Success reports 15 with a VideoUnLockBean, and a
     * refusal shows the server message.
     */
    public void getUnlockInfo(Message msg, String id) {
        mModel.getUnlockInfo(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<VideoUnLockBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<VideoUnLockBean> listBaseBean) {

                        if (listBaseBean.isSuccess()) {
                            msg.what = 15;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * The body is two levels deep. authId goes inside a nested object, which is placed under
     * videoUnlockVO. For example, authId "a", count "1" and couponsId "c" give {"bizCode":…,
     * "count":"1", "id":…, "couponsId":"c", "resourceId":…, "videoUnlockVO":{"authId":"a"}}. All
     * values are strings.
     */
    public void useGiftTicket(Message msg, String bizCode, String authId, String count, String id, String couponsId, String resourceId) {
        JSONObject object = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            object.put("authId", authId);
            data.put("bizCode", bizCode);
            data.put("count", count);
            data.put("id", id);
            data.put("couponsId", couponsId);
            data.put("resourceId", resourceId);
            // The nested object is filled before it is attached, although JSONObject holds the
            // reference, so its contents at toString time are what is sent.
            data.put("videoUnlockVO", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());
        mModel.useGiftTicket(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<UseCouponBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UseCouponBean> listBaseBean) {
                        if (listBaseBean.isSuccess()) {
                            msg.what = 33;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A refusal is shown through the global toast util rather than through
                            // the view, so it appears even if the view has no showMessage
                            // handling.
                            ShanToastUtil.TextToast(listBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Only the video's id is sent, so baseVideoBean must be non-null.
     */
    public void unlockVideo(Message msg, BaseVideoBean baseVideoBean) {
        mModel.unlockVideo(baseVideoBean.getId())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<String> result) {
                        // BasePresenter clears mModel when the presenter is destroyed, so a reply
                        // arriving afterwards is dropped before it touches the view.
                        if (mModel == null) {
                            return;
                        }
                        // Three outcomes. Success gives 4 with the returned string in msg.str.
                        // Server code "4001" gives 34 with no payload, which is a distinct case
                        // the view must act on. Any other refusal just shows the server message.
                        if (result.isSuccess()) {
                            msg.what = 4;
                            msg.str = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (TextUtils.equals(result.getCode(), "4001")) {
                            msg.what = 34;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }
    /**
     * super.onDestroy runs first so the subscriptions registered through addDispose are disposed
     * before the error handler is released. After this, no method here should be called, because
     * new subscribers would be built with a null handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }

}
