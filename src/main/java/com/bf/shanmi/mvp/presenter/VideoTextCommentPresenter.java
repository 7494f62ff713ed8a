/*
 * Handles a video's text comments: loading comments and replies, posting comments and replies,
 * liking and unliking, deleting, reading the sunshine value a comment needs, and reporting a
 * counter. Each operation is one repository call whose result goes back to the page through the
 * Message it was given. Every chain runs the request on the io scheduler, registers its
 * disposable, runs doOnSubscribe and delivers results on the main thread, and sends transport
 * errors to the shared RxErrorHandler. On success msg.what holds a per-operation code (0 to 6, 8
 * or 9), and ids and positions are echoed back in msg.str and msg.arg1. On failure only the
 * server's message is shown.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.VideoTextCommentRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.VideoCommentSunBean;
import com.bf.shanmi.mvp.model.entity.VideoTextCommentBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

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

public class VideoTextCommentPresenter extends BasePresenter<VideoTextCommentRepository> {
    /**
     * Passed to every ErrorHandleSubscriber, so network and parsing failures are handled there
     * instead of in onNext.
     */
    private RxErrorHandler mErrorHandler;

    public VideoTextCommentPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(VideoTextCommentRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 视频文字评论列表
     */
    public void videoTextCommentList(Message msg, String page, String limit, String videoId, String commentId) {
        // All four values are sent as strings, exactly as the caller passes them. If put throws,
        // the exception is printed and the body holds only the fields added before it.
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);
            obj.put("limit", limit);
            obj.put("videoId", videoId);
            obj.put("commentId", commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        // This chain hides the loading indicator when it ends but never shows one in
        // doOnSubscribe, so it only clears an indicator that is already up. RetryWithDelay's first
        // argument, 0, means no retry is made.
        mModel.videoTextCommentList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets the presenter cancel the request when it is
                    // destroyed.
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<VideoTextCommentBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<VideoTextCommentBean>> bean) {
                        if (bean.isSuccess()) {
                            // Code 0 carries the comment list exactly as the server returned it.
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 发表文字评论，成功后把本地组好的评论交回页面
     */
    public void videoTextComment(Message msg, String videoId, String content, VideoTextCommentBean commentInfo) {
        // Only videoId and content are sent. commentInfo is a bean the page builds before the
        // request, and the server supplies nothing but its id.
        JSONObject obj = new JSONObject();
        try {
            obj.put("videoId", videoId);
            obj.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        mModel.videoTextComment(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // The second subscribeOn(mainThread) is what runs this showLoading on the main
                    // thread, while the request itself stays on io.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.isSuccess()) {
                            // The response data is the new comment's id. It is written into the
                            // local bean before delivery, so later calls that need the comment id
                            // can take it from this bean.
                            commentInfo.setId(bean.getData());
                            msg.what = 1;
                            msg.obj = commentInfo;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 回复评论
     */
    public void videoTextReply(Message msg, String videoId, String commentId, String content, String commentUserId,
                               VideoTextCommentBean.ReplyListBean replyListBean, int pos) {
        // The request names both the parent commentId and commentUserId. The reply bean itself is
        // built by the page, and only its id comes from the server.
        JSONObject obj = new JSONObject();
        try {
            obj.put("videoId", videoId);
            obj.put("commentId", commentId);
            obj.put("content", content);
            obj.put("commentUserId", commentUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        mModel.videoTextReply(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.isSuccess()) {
                            // Same pattern as posting a comment: the server id is stored into the
                            // locally built reply. commentId in msg.str and pos in msg.arg1 tell
                            // the page which comment and row the reply belongs to.
                            replyListBean.setId(bean.getData());
                            msg.what = 2;
                            msg.obj = replyListBean;
                            msg.str = commentId;
                            msg.arg1 = pos;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 评论点赞
     */
    public void praiseComment(Message msg, String authorId, String cover, String playUrl, String videoId, int position, String commentId) {
        // The like request carries the video's author, cover and play URL along with the two ids.
        // This chain has no showLoading and no doFinally, so a like shows nothing unless it fails.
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
        mModel.praiseComment(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // Codes 3 and 4 differ only in their value. position and commentId are
                            // echoed back so the page can find the row whose like state changed.
                            msg.what = 3;
                            msg.arg1 = position;
                            msg.str = commentId;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 取消评论点赞
     */
    public void cancelPraiseComment(Message msg, String authorId, String cover, String playUrl, String videoId, int position, String commentId) {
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
        // The body is built exactly as in praiseComment; only the repository endpoint and the
        // success code differ.
        mModel.cancelPraiseComment(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 4;
                            msg.arg1 = position;
                            msg.str = commentId;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 回复列表
     */
    public void replyList(Message msg, String page, String limit, String commentId, int position) {
        // page and limit page through the replies of the one comment named by commentId.
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);
            obj.put("limit", limit);
            obj.put("commentId", commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        mModel.replyList(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<VideoTextCommentBean.ReplyListBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<VideoTextCommentBean.ReplyListBean>>> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 5;
                            // Only the list inside PageBean is passed on, and the other paging
                            // fields in the response are dropped. commentId and position identify
                            // the comment these replies belong to.
                            msg.obj = bean.getData().getList();
                            msg.str = commentId;
                            msg.arg1 = position;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 删除回复，type "0"
     */
    public void deleteReply(Message msg, VideoTextCommentBean.ReplyListBean replyListBean, int position, String videoId, String type) {
        // The id comes from the reply bean itself. For a reply posted in this session, that is the
        // id videoTextReply stored into it.
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", replyListBean.getId());
            obj.put("videoId", videoId);
            obj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        // deleteReply and deleteComment call the same repository endpoint. The type value and the
        // success code (6 here, 9 there) are what tell the two apart.
        mModel.deleteComment(body)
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
                            // The page gets back the same bean it passed in, together with its
                            // position.
                            msg.what = 6;
                            msg.obj = replyListBean;
                            msg.arg1 = position;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 删除评论，type "1"
     */
    public void deleteComment(Message msg, String commentId, int position, String videoId, String type) {
        JSONObject obj = new JSONObject();
        try {
            // Here the comment is named by a plain id string rather than a bean, and that string
            // comes back in msg.str.
            obj.put("id", commentId);
            obj.put("videoId", videoId);
            obj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        mModel.deleteComment(body)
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
                            msg.what = 9;
                            msg.str = commentId;
                            msg.arg1 = position;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 视频评论所需阳光值
     */
    public void getVideoCommentSun(Message msg, String userId) {
        // userId goes straight to the repository with no JSON body.
        mModel.getVideoCommentSun(userId)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<VideoCommentSunBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<VideoCommentSunBean> bean) {
                        if (bean.isSuccess()) {
                            // Code 8 carries the VideoCommentSunBean from the response.
                            msg.what = 8;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 评论数统计，不关心返回
     */
    public void addNumByTypeNew(Message message, String type, String videoId) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("type", type);
            // type and videoId are posted as JSON, following the same build-and-ignore-exception
            // pattern as the other requests.
            postData.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), postData.toString());
        mModel.addNumByTypeNew(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    // The response is ignored even when it reports failure. Transport errors still
                    // reach the error handler, and no loading indicator is touched.
                    @Override
                    public void onNext(BaseBean<Object> booleanBaseBean) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscribers that were already built keep their own handler reference. Only the
        // presenter's field is cleared, after the base teardown.
        this.mErrorHandler = null;
    }
}
