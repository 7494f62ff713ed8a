/*
 * Presenter for a video detail screen that sends video, comment, like, follow and play-count
 * requests through TopicDetailRepository and reports each outcome back to the caller's view. Every
 * public method builds a request (a Long id or a JSON body), then runs the same Rx chain: network
 * work on the io scheduler, loading shown on subscribe and hidden in doFinally, and results
 * delivered on the main thread. A successful response is written into the caller's Message as a
 * numeric what code plus data and then delivered to the message target; a failed one is usually
 * shown as the server's text. The only state shared across calls is the RxErrorHandler, which
 * onDestroy clears.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.TopicDetailRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentListEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentSuccessEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailVideoInfoEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

public class TopicDetailPresenter extends BasePresenter<TopicDetailRepository> {
    /**
     * Global error handler taken from the AppComponent; each ErrorHandleSubscriber below is built
     * with it, so it must stay non-null until onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public TopicDetailPresenter(AppComponent appComponent) {
        // The repository comes from the app-wide repository manager and becomes the base
        // presenter's mModel, which every request method calls.
        super(appComponent.repositoryManager().createRepository(TopicDetailRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }


    /***
     * 根据视频id查询视频详情
     *
     * @param msg
     * @param videoId
     */
    public void queryVideoInfoById(Message msg, String videoId) {
        // Long.valueOf throws NumberFormatException for a null or non-numeric id, for example
        // "12a". That happens in the caller before any Observable exists, so no loading is shown
        // and the error handler is not involved.
        mModel.queryVideoInfoById(Long.valueOf(videoId))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // The disposable goes to the base presenter's addDispose so the base presenter
                    // can dispose it. Because the second subscribeOn(mainThread) sits below this
                    // operator, this callback runs on the main thread and can touch the view.
                    addDispose(disposable);
                    // The same Message is used for loading, errors and results, so its target must
                    // be set before calling.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after completion, error or disposal, so the loading indicator
                    // is hidden on every outcome.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<TopicDetailVideoInfoEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<TopicDetailVideoInfoEntity> bean) {
                        // Three outcomes: success with data sends what 1111 and the data to the
                        // target; success with null data shows a fixed no-data text; failure shows
                        // the server's message.
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                msg.what = 1111;
                                msg.obj = bean.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage("暂无数据");
                            }
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        // Handing the throwable to the base subscriber lets the shared
                        // RxErrorHandler process it.
                        super.onError(t);
                    }
                });
    }


    /**
     * 查询视频朋友圈展示列表
     *
     * @param msg
     * @param page
     * @param limit
     * @param videoId
     */
    public void queryVideoTopicList(Message msg, int limit, int page, String videoId) {
        // The body is built as a JSON string. In Android's org.json, putting a null value removes
        // the key, so a null videoId is left out of the body instead of being sent as null.
        JSONObject obj = new JSONObject();
        try {
            obj.put("limit", limit);
            obj.put("page", page);
            obj.put("videoId", videoId);
        } catch (JSONException e) {
            // The exception is only logged; the request still goes out with whatever keys were
            // added before the failure.
            e.printStackTrace();
        }
        // The parameter order here is (limit, page, videoId), while the Javadoc lists page before
        // limit, so callers must pass limit first.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());

        mModel.queryVideoTopicList(body)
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
                            if (bean.getData() != null) {
                                // The list result is delivered with what 1000. An empty list is
                                // not null, so it still reaches the target rather than producing
                                // the no-data message.
                                msg.what = 1000;
                                msg.obj = bean.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage("暂无数据");
                            }
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        super.onError(t);
                    }
                });
    }


    /***
     * 视频评论
     *
     * @param msg
     * @param videoId
     * @param content
     */
    public void comment(Message msg, String videoId, String content) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("videoId", videoId);
            obj.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same chain as the other methods; only the response handling differs, with two server
        // codes routed to the target instead of a toast.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        mModel.comment(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<TopicDetailCommentSuccessEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<TopicDetailCommentSuccessEntity> bean) {
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                // A comment saved with returned data goes to the target as what
                                // 2000 carrying the created entity.
                                msg.what = 2000;
                                msg.obj = bean.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage("暂无数据");
                            }
                        } else {
                            // The code is compared as a string, so only the exact text "5001" or
                            // "5003" matches. For those, msg.what takes the same number and
                            // msg.obj holds the server message, so the view decides how to present
                            // it.
                            if ("5001".equals(bean.getCode())) {
                                msg.what = 5001;
                                msg.obj = bean.getMsg();
                                msg.handleMessageToTargetUnrecycle();
                            } else if ("5003".equals(bean.getCode())) {
                                msg.what = 5003;
                                msg.obj = bean.getMsg();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                // Any other failure code only shows the server message.
                                msg.getTarget().showMessage(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        super.onError(t);
                    }
                });
    }


    /***
     * 关注
     * @param msg
     * @param sideId
     */
    public void attention(Message msg, String sideId) {
        JSONObject obj = new JSONObject();
        try {
            // sideId is added only when non-empty. A null or "" id sends the body "{}" rather than
            // skipping the request.
            if (!TextUtils.isEmpty(sideId)) {
                obj.put("sideId", sideId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        mModel.attention(body)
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
                    public void onNext(BaseBean<Object> bean) {
                        // Unlike the query methods, success is forwarded as what 30 even when data
                        // is null, so the target must handle a null msg.obj.
                        if (bean.isSuccess()) {
                            msg.what = 30;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        super.onError(t);
                    }
                });
    }


    /***
     * 点赞视频
     *
     * @param msg
     * @param videoId
     * @param authorId
     * @param playUrl
     * @param cover
     */
    public void praiseVideo(Message msg,
                            String authorId,
                            String cover,
                            String playUrl,
                            String videoId) {

        // Four string fields make up the like body, and a null value drops its key. Note the
        // parameter order is (authorId, cover, playUrl, videoId), which differs from the Javadoc's
        // order.
        JSONObject obj = new JSONObject();
        try {
            obj.put("authorId", authorId);
            obj.put("cover", cover);
            obj.put("playUrl", playUrl);
            obj.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());

        mModel.praiseVideo(body)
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
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // A successful like is reported as what 32 with whatever data the
                            // server returned, possibly null.
                            msg.what = 32;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }


    /**
     * 取消点赞视频
     *
     * @param msg
     * @param authorId
     * @param cover
     * @param playUrl
     * @param videoId
     */
    public void praiseCancel(Message msg,
                             String authorId,
                             String cover,
                             String playUrl,
                             String videoId) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("authorId", authorId);
            obj.put("cover", cover);
            obj.put("playUrl", playUrl);
            obj.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());

        mModel.praiseCancel(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<ResultBoolean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 31;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }


    /***
     * 视频评论点赞
     *
     * @param msg
     * @param authorId
     * @param cover
     * @param playUrl
     * @param videoId
     * @param commentId
     */
    public void praiseComment(Message msg,
                              String authorId,
                              String cover,
                              String playUrl,
                              String videoId,
                              String commentId) {
        // Inner object sent as "videoCommentVO"; it holds only the logged-in user's id, read from
        // LoginUserInfoUtil at call time.
        JSONObject coMment = new JSONObject();
        try {
            coMment.put("userId", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("authorId", authorId);
            obj.put("cover", cover);
            obj.put("playUrl", playUrl);
            obj.put("videoId", videoId);
            obj.put("commentId", commentId);
            // Putting a JSONObject as a value nests it, so the body serialises as {...,
            // "videoCommentVO":{"userId":...}} rather than as a quoted string.
            obj.put("videoCommentVO", coMment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());

        mModel.praiseComment(body)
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
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // Success sets what 3 but never assigns msg.obj, so the target
                            // receives whatever obj the Message already held.
                            msg.what = 3;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        super.onError(t);
                    }
                });
    }


    /***
     * 取消视频评论点赞
     *
     * @param msg
     * @param authorId
     * @param cover
     * @param playUrl
     * @param videoId
     * @param commentId
     */
    public void cancelPraiseComment(Message msg,
                                    String authorId,
                                    String cover,
                                    String playUrl,
                                    String videoId,
                                    String commentId) {
        // Unlike praiseComment, the cancel body has no nested user object; it carries only the
        // five flat fields.
        JSONObject obj = new JSONObject();
        try {
            obj.put("authorId", authorId);
            obj.put("cover", cover);
            obj.put("playUrl", playUrl);
            obj.put("videoId", videoId);
            obj.put("commentId", commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());

        mModel.cancelPraiseComment(body)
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
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // Success is what 4, again with msg.obj left unchanged.
                            msg.what = 4;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        super.onError(t);
                    }
                });
    }


    /***
     * 视频播放次数统计
     *
     * @param msg
     * @param videoId
     */
    public void videoPlayCount(Message msg, String videoId) {
        // Play-count report: a background call with no loading indicator and no user-facing
        // message on failure.
        JSONObject obj = new JSONObject();
        try {
            obj.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        mModel.videoPlayCount(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Only the disposable is registered; showLoading is deliberately absent, so
                    // playback is not interrupted by a spinner.
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        // A non-success response is silently ignored. On success the target gets
                        // what 9999, and msg.str carries the videoId so it can tell which video
                        // was counted.
                        if (bean.isSuccess()) {
                            msg.what = 9999;
                            msg.str = videoId;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        // The base presenter's cleanup runs first, then the error handler reference is dropped.
        // Calling any request method after this builds a subscriber with a null handler.
        super.onDestroy();
        this.mErrorHandler = null;
    }

}
