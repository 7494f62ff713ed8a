/*
 * Presenter for a topic detail screen that turns view requests into calls on
 * TopicDetailQuestionRepository and reports the results back through the caller's Message. Each
 * public method builds a request (a JSON body, a multipart upload, a parsed id or an entity) and
 * runs the repository call on the io scheduler. It then handles the BaseBean on the main thread.
 * On success it sets msg.what to a code of its own, usually puts the data in msg.obj, and hands
 * msg to its target; in every method but videoPlayCount an unsuccessful response shows its msg
 * text instead. Thrown errors go to the shared RxErrorHandler, and most methods wrap the request
 * in showLoading and hideLoading.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.TopicDetailQuestionRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentListEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailSelectorSuccessEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailVideoInfoEntity;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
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
 * 描述
 * 话题详情页
 *
 */

public class TopicDetailQuestionPresenter extends BasePresenter<TopicDetailQuestionRepository> {

    /**
     * Shared error handler taken from AppComponent and passed to every ErrorHandleSubscriber
     * below, so thrown errors from all requests are handled in one place.
     */
    private RxErrorHandler mErrorHandler;

    public TopicDetailQuestionPresenter(AppComponent appComponent) {
        // The repository created here becomes mModel in BasePresenter, the source of every request
        // in this class.
        super(appComponent.repositoryManager().createRepository(TopicDetailQuestionRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 获取视频信息
     *
     * @param msg
     * @param videoId
     */
    public void queryVideoInfoById(Message msg, String videoId) {
        // Long.valueOf parses videoId before anything is subscribed. A null or non-numeric id
        // throws NumberFormatException here, synchronously, with no loading shown and nothing
        // passed to the error handler.
        mModel.queryVideoInfoById(Long.valueOf(videoId))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // doOnSubscribe runs on the scheduler of the subscribeOn below it, the main
                    // thread, so showLoading touches the view on the UI thread. The earlier
                    // subscribeOn(io), nearest the source, still decides where the repository call
                    // itself runs.
                    addDispose(disposable);
                    msg.getTarget().showLoading();// 显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so the loading indicator is
                    // hidden on every exit; the observeOn above keeps this on the main thread for
                    // terminal events.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<TopicDetailVideoInfoEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<TopicDetailVideoInfoEntity> response) {
                        if (response.isSuccess()) {
                            // A success with null data is shown to the user as no data, not passed
                            // on; only non-null data reaches the target, as what 1111.
                            if (response.getData() != null) {
                                msg.what = 1111;
                                msg.obj = response.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage("暂无数据");
                            }
                        } else {
                            // On a server-side failure the response's own msg text is shown and
                            // msg is never delivered to the target.
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        // The base subscriber hands network and parsing errors to mErrorHandler;
                        // hideLoading still runs through doFinally.
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取话题列表
     *
     * @param msg
     * @param limit
     * @param page
     * @param videoId
     */
    public void queryVideoTopicList(Message msg, int limit, int page, String videoId) {
        // The page request carries limit and page as JSON numbers and videoId as a string. For
        // example limit 10, page 1, videoId "42" gives the fields limit 10, page 1 and videoId
        // "42"; here videoId is not parsed to a long as in queryVideoInfoById.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            jsonObject.put("videoId", videoId);
        } catch (JSONException exception) {
            // A JSONException is only logged; the request still goes out with whatever fields were
            // put before it.
            exception.printStackTrace();
        }

        // The JSON text is sent as an application/json request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.queryVideoTopicList(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();// 显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<TopicDetailCommentListEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<TopicDetailCommentListEntity>> response) {
                        if (response.isSuccess()) {
                            if (response.getData() != null) {
                                // An empty list still counts as data and is forwarded as what
                                // 5555; only a null list is reported as no data.
                                msg.what = 5555;
                                msg.obj = response.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage("暂无数据");
                            }
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        super.onError(t);
                    }
                });
    }

    /**
     * 评论问题
     *
     * @param videoId
     * @param content
     */
    public void comment(Message msg, String videoId, String content) {
        JSONObject jsonObject = new JSONObject();

        try {

            // Both fields are sent as given, so an empty content string still reaches the
            // repository.
            jsonObject.put("videoId", videoId);//视频id
            jsonObject.put("content", content);//评论内容

        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.videoTextComment(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();// 显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<String> response) {
                        // A response that is not successful shows its text. The view only gets a
                        // message on success with data, as what 5000.
                        if (response.isSuccess()) {
                            if (response.getData() != null) {
                                msg.what = 5000;
                                msg.obj = response.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage("暂无数据");
                            }
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        super.onError(t);
                    }
                });
    }

    /**
     * 设置是否关注
     *
     * @param msg
     * @param sideId
     */
    public void attention(Message msg, String sideId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null or empty sideId is left out, so the body becomes {} and the request is still
            // sent.
            if (!TextUtils.isEmpty(sideId)) {
                jsonObject.put("sideId", sideId);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.attention(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();// 显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();// 隐藏进度条
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> response) {
                        if (response.isSuccess()) {
                            // Success is forwarded as what 30 whether or not the data is null;
                            // unlike the methods above, there is no no-data branch.
                            msg.what = 30;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        super.onError(t);
                    }
                });
    }

    /**
     * 视频点赞
     *
     * @param msg
     * @param userId 视频所属用户id
     * @param url    视频封面图
     * @param ids    播放地址
     */
    public void praiseVideo(Message msg, String userId, String url, String ids, String videoId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The parameters are renamed for the body: userId is sent as authorId, url as cover
            // and ids as playUrl, along with videoId.
            jsonObject.put("authorId", userId); // 视频的所属用户id
            jsonObject.put("cover", url);
            jsonObject.put("playUrl", ids);
            jsonObject.put("videoId", videoId);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.praiseVideo(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();// 显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();// 隐藏进度条
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> response) {
                        if (response.isSuccess()) {
                            // The result goes out as what 32 with the raw data, which may be null.
                            // This subscriber does not override onError, so thrown errors are
                            // handled by the base subscriber alone.
                            msg.what = 32;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 取消视频点赞
     *
     * @param msg
     * @param userId 视频所属用户id
     * @param url    视频封面图
     * @param ids    播放地址
     * @param videoId
     */
    public void praiseCancel(Message msg, String userId, String url, String ids, String videoId) {
        // The body is the same as in praiseVideo; only the repository call and the result code
        // differ.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authorId", userId); // 视频的所属用户id
            jsonObject.put("cover", url);
            jsonObject.put("playUrl", ids);
            jsonObject.put("videoId", videoId);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.praiseCancel(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();//隐藏进度条
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<ResultBoolean> response) {
                        if (response.isSuccess()) {
                            // The result goes out as what 31 with the ResultBoolean data, which
                            // may be null.
                            msg.what = 31;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 评论点赞
     *
     * @param msg
     * @param cid        视频所属用户id
     * @param url        视频封面图
     * @param ids        播放地址
     * @param videoId
     * @param commentId  评论Id
     */
    public void praiseComment(Message msg, String cid, String url, String ids, String videoId,String commentId) {
        // Inner object holding the logged-in user's id, nested below under videoCommentVO. The
        // login info is read each time this method runs, not cached.
        JSONObject userJsonObject = new JSONObject();

        try {
            //  当前登录用户id
            userJsonObject.put("userId", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // cid is sent as authorId, url as cover and ids as playUrl, next to the videoId and
            // commentId of the comment being praised.
            jsonObject.put("authorId", cid);//视频所属者id
            jsonObject.put("cover", url);
            jsonObject.put("playUrl", ids);
            jsonObject.put("videoId", videoId);
            jsonObject.put("commentId", commentId);
            jsonObject.put("videoCommentVO", userJsonObject);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.praiseComment(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();// 显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();//隐藏进度条
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> response) {
                        if (response.isSuccess()) {
                            // Only what is set, to 3. msg.obj is not touched, so the target sees
                            // whatever obj the caller left in msg.
                            msg.what = 3;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        super.onError(t);
                    }
                });
    }

    /**
     * 取消评论点赞
     *
     * @param msg
     * @param authorId  视频所属用户id
     * @param cover     视频封面图
     * @param playUrl   播放地址
     * @param videoId
     * @param commentId 评论id
     */
    public void cancelPraiseComment(Message msg, String authorId, String cover, String playUrl, String videoId, String commentId) {
        // Unlike praiseComment, no videoCommentVO with the user id is added. The parameter names
        // here match the JSON keys one to one.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authorId", authorId); // 视频的所属用户id
            jsonObject.put("cover", cover);
            jsonObject.put("playUrl", playUrl);
            jsonObject.put("videoId", videoId);
            jsonObject.put("commentId", commentId);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.cancelPraiseComment(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();// 显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();// 隐藏进度条
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> response) {
                        if (response.isSuccess()) {
                            // The result goes out as what 4 with obj left as the caller set it, as
                            // in praiseComment.
                            msg.what = 4;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        super.onError(t);
                    }
                });
    }

    /**
     * 回复问题
     *
     * @param msg
     * @param videoId  视频ID
     * @param answer   回复的内容
     * @param answerId 回复的视频ID
     */
    public void saveVideoComment(Message msg, String videoId, String answer, String answerId) {
        // All three fields are sent as strings; answerId is also copied into the result below.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("videoId", videoId);
            jsonObject.put("answer", answer);
            jsonObject.put("answerId", answerId);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.saveVideoComment(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();// 显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<TopicDetailSelectorSuccessEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<TopicDetailSelectorSuccessEntity> response) {
                        if (response.isSuccess()) {
                            if (response.getData() != null) {
                                // The returned entity gets the answerId passed to this method as
                                // its questionId before it reaches the view as what 2222. This way
                                // the result carries the id the caller replied to.
                                response.getData().setQuestionId(answerId);
                                msg.what = 2222;
                                msg.obj = response.getData();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage("暂无数据");
                            }
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取用户信息
     *
     * @param msg
     * @param userId
     */
    public void getUserInfo(Message msg, String userId) {
        JSONObject jsonObject = new JSONObject();

        try {
            // userId and isEncryption 0 are added together or not at all; a null or empty userId
            // sends {}.
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("userId", userId);
                jsonObject.put("isEncryption", 0);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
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
                    public void onNext(BaseBean<NewPersonalDataEntity> response) {
                        if (response.isSuccess()) {
                            // The result goes out as what 0 with the data as obj; null data is
                            // passed on, not reported as no data.
                            msg.what = 0;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        super.onError(t);
                    }
                });
    }

    /**
     * 新版上传头像获取地址接口
     *
     * @param msg
     * @param localUrl 图片本地路径
     */
    public void userAddFormationToHead(Message msg, String localUrl) {
        // new File throws NullPointerException for a null path; whether the file exists is not
        // checked here.
        File file = new File(localUrl);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), ShanCommonUtil.getHttpBody(file));
        MultipartBody multipartBody = builder.build();

        mModel.uploadNew(multipartBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // No loading indicator is shown for this upload, and the doFinally below does
                    // nothing.
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<UploadBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UploadBean> response) {
                        if (response.isSuccess()) {
                            // The UploadBean from a successful upload goes to the view as what 2.
                            msg.what = 2;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 新版绑定用户头像接口
     *
     * @param msg
     * @param body
     */
    public void userAddFormation(Message msg, NewPersonalDataEntity body) {

        // The entity is sent to the repository as is, with no loading shown. Nothing here chains
        // this call to userAddFormationToHead, so the caller decides their order.
        mModel.userAddFormation(body)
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
                    public void onNext(BaseBean<Object> response) {
                        if (response.isSuccess()) {
                            // Success is forwarded as what 1 even when the data is null.
                            msg.what = 1;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        super.onError(t);
                    }
                });
    }

    /**
     * 视频播放记录
     *
     * @param msg
     */
    public void videoPlayCount(Message msg, String videoId) {
        JSONObject jsonObject = new JSONObject();

        try {
            // The body holds only videoId, sent as a string.
            jsonObject.put("videoId", videoId);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.videoPlayCount(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // This request runs in the background: no loading is shown and doFinally is
                    // empty.
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> response) {
                        // Only success reaches the view, as what 9999 with videoId in msg.str. An
                        // unsuccessful response is dropped without a message, while thrown errors
                        // still go to the error handler.
                        if (response.isSuccess()) {
                            msg.what = 9999;
                            msg.str = videoId;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy() and drops this presenter's reference to the shared error
        // handler.
        this.mErrorHandler = null;
    }
}
