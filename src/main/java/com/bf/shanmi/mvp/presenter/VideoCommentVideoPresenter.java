/*
 * Fetches a video's comment list, follows or unfollows a comment's author, and deletes a video
 * comment, reporting each result to the page through the Message passed in. Every call uses the
 * same chain. The request runs on the io scheduler, the loading indicator is shown on the main
 * thread when the subscription starts, and it is hidden when the subscription ends. On success
 * msg.what gets a code the page switches on (25, 29 or 36) along with the payload. A failed
 * response only shows the server's message, and transport errors go to the shared RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.VideoCommentVideoRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.VideoCommentListBean;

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

public class VideoCommentVideoPresenter extends BasePresenter<VideoCommentVideoRepository> {
    /**
     * Passed to every ErrorHandleSubscriber, so network and parsing failures are reported in one
     * place rather than in onNext.
     */
    private RxErrorHandler mErrorHandler;

    public VideoCommentVideoPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(VideoCommentVideoRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 视频评论列表，position 原样放回 arg1，页面据此定位
     */
    public void getVideoCommentList(Message msg, String page, String limit, String videoId, int position) {
        // The body is a JSON object sent as application/json. If put throws, the exception is only
        // printed and the request still goes out with the fields added before it.
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("limit", limit);
            object.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // The second subscribeOn(mainThread) puts doOnSubscribe, and so showLoading, on the main
        // thread, while the first subscribeOn(io) still decides where the request runs.
        // RetryWithDelay's first argument, 0, is the retry limit, so a failure goes straight to
        // the error handler.
        mModel.getVideoCommentList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets the presenter cancel the request when it is
                    // destroyed.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after completion, error or disposal, so the indicator is
                    // hidden in each of those cases.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<VideoCommentListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<VideoCommentListBean>> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 25;
                            msg.obj = bean.getData();
                            msg.arg1 = position;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 关注和取消关注评论者，成功后把切换后的关注状态写回 item
     */
    public void videoCommentFollow(Message msg, VideoCommentListBean item) {
        JSONObject object = new JSONObject();
        try {
            object.put("sideId", item.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.userAttentionUser(body)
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
                            // The item passed in is changed in place, so the page's own bean
                            // already holds the new status when the message arrives. Appending ""
                            // turns the toFollow result into the String the bean stores.
                            item.setAttentionStatus(VideoUtil.toFollow(item.getAttentionStatus()) + "");
                            msg.what = 29;
                            // The author's user id goes back in msg.str and the updated item in
                            // msg.obj.
                            msg.str = item.getUserId();
                            msg.obj = item;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 删除视频评论
     */
    public void deleteVideoComment(Message msg, String id) {
        // Unlike the other two calls, the id goes straight to the repository with no JSON body.
        mModel.deleteVideoComment(id)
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
                            msg.what = 36;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscribers that were already built keep the handler they received. This line only drops
        // the presenter's own reference after the base teardown.
        this.mErrorHandler = null;
    }
}
