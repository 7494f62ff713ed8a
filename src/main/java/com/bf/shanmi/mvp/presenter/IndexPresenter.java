/*
 * Presenter that turns view requests about videos, search, unlocking, likes, follows and red
 * packets into calls on IndexRepository, and reports each result back to the view through the
 * Message it was handed. A typical method builds a JSON RequestBody, or passes ids or a request
 * bean straight through, then runs the call on the io scheduler. Loading is shown when the call is
 * subscribed and hidden when it ends, both on the main thread. In onNext the server envelope's
 * isSuccess decides between filling msg.what, obj, arg1, arg2 or str and delivering the message,
 * or showing the server text. Errors go to the shared RxErrorHandler. Several methods pick a self
 * or other endpoint by comparing an id with the logged-in user's id.
 */
package com.bf.shanmi.mvp.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.circle.bean.GroupShareVoBean;
import com.bf.shanmi.mvp.model.IndexRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.DanmuListBean;
import com.bf.shanmi.mvp.model.entity.HeatBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.NewDynamicListEntity;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.RequestHandsomeBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchShanpaiBean;
import com.bf.shanmi.mvp.model.entity.SearchUnlockBean;
import com.bf.shanmi.mvp.model.entity.SearchVideoVOEntity;
import com.bf.shanmi.mvp.model.entity.SixHomeBean;
import com.bf.shanmi.mvp.model.entity.SixPersonalVideoBean;
import com.bf.shanmi.mvp.model.entity.TrendsFriendFollowBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;
import com.bf.shanmi.mvp.model.entity.VideoBean;
import com.bf.shanmi.mvp.model.entity.VideoCommentCoverBean;
import com.bf.shanmi.mvp.model.entity.VideoUnLockBean;
import com.bf.shanmi.mvp.ui.fragment.CommonVideoFragment;
import com.bf.shanmi.mvp.ui.fragment.MyWorldWorkFragment;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.core.Instance;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexPresenter extends BasePresenter<IndexRepository> {
    /**
     * Error handler taken from the AppComponent and passed to every ErrorHandleSubscriber built in
     * this class, so transport failures from all requests are routed through one place; it is
     * cleared in onDestroy.
     */
    private RxErrorHandler mErrorHandler;


    /**
     * The parameter is the AppComponent despite its name: the repository manager builds the
     * IndexRepository that becomes mModel, and the same component supplies the RxErrorHandler, so
     * both come from one dependency graph.
     */
    public IndexPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(IndexRepository.class));
        mErrorHandler = repositoryManager.rxErrorHandler();

    }

    /**
     * 获取加锁视频队列
     *
     * @param msg
     * @param page
     * @param limit
     * @param starGroupId
     * @param vsType
     * @param tagId
     * @param selValue
     * @param unionId
     * @param lgt
     * @param lat
     * @param cityId
     */
    @SuppressLint("CheckResult")
    public void queryLockVideo(Message msg, String page, String limit,
                               String starGroupId, String vsType, String tagId, String selValue,
                               String unionId, String lgt, String lat,String cityId) {
        // Only lat, lgt, limit, page and the optional cityId and tagId go into the body; the other
        // parameters take no part in this request. Page and limit are strings here, so they are
        // sent as JSON strings, for example "page":"1", unlike queryVideoList, which sends
        // numbers.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lat", lat);
            jsonObject.put("lgt", lgt);
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            // cityId is added only when it is not exactly the empty string; for example cityId ""
            // leaves the key out so the server applies no city filter. TextUtils.equals treats
            // null as different from "", so a null value reaches put, where Android's JSONObject
            // drops the key instead of storing it.
            if (!TextUtils.equals(cityId,"")){
                jsonObject.put("cityId", cityId);
            }
            if (!TextUtils.equals(tagId,"")){
                jsonObject.put("tagId", tagId);
            }
        } catch (JSONException e) {
            // A JSONException only prints its trace; the keys already put before the failure are
            // still serialised and sent, so the request goes out with a partial body rather than
            // being abandoned.
            e.printStackTrace();
        }

        // The JSON text becomes the request payload with an application/json media type; the
        // repository method receives this prebuilt body rather than individual fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The first subscribeOn(io) decides where the network call runs. The later
        // subscribeOn(mainThread) only affects the doOnSubscribe above it, so showLoading touches
        // the view on the UI thread. observeOn(mainThread) then moves onNext, onError and
        // doFinally onto the UI thread. The retry operator sits before those schedulers, so a
        // resubscription re-runs the request on io.
        mModel.queryLockVideo(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // The disposable is registered with the presenter's own collection, which is
                    // how an in-flight request is cut off when the presenter is torn down; the
                    // loading indicator is turned on only after that registration.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> indexVideoBeanBaseBean) {
                        // On success the whole IndexVideoBean, not just its list, goes out with
                        // code 0, the same code queryVideoList and sixPersonalVideoList use, so a
                        // target handling 0 must expect the object this particular call produced.
                        if (indexVideoBeanBaseBean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = indexVideoBeanBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // When the server reports failure, a CommonVideoFragment target is
                            // told the list load finished so it can stop its refresh or load-more
                            // state before the server message is shown; other targets only get the
                            // message.
                            if (msg.getTarget() instanceof CommonVideoFragment) {
                                ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                            }
                            msg.getTarget().showMessage(indexVideoBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The handler's own processing runs first, then the same list-done
                        // callback as the failure branch, so the fragment's refresh state ends
                        // whether the server refused the request or the request never completed.
                        super.onError(t);
                        if (msg.getTarget() instanceof CommonVideoFragment) {
                            ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                        }
                    }
                });
    }

    /***
     *search
     * 获取山派数据
     */
    public void getSearchShanPai(Message msg, String condition, String page, String limit) {
        // Latitude and longitude come from the stored location bean rather than from parameters.
        // If getLonLatbean returns null, the resulting NullPointerException is caught by catch
        // (Exception) and the body carries only condition, since that key was put first.
        JSONObject json = new JSONObject();
        try {
            json.put("condition", condition);
            json.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            json.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
            json.put("page", page);
            json.put("limit", limit);

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        // Search results of this kind come back as a SearchShanpaiBean under code 41; the pipeline
        // and failure handling match queryLockVideo.
        mModel.getSearchShanPai(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                            addDispose(disposable);
                            msg.getTarget().showLoading();
                        }
                )
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<SearchShanpaiBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<SearchShanpaiBean> baseBean) {
                        if (baseBean.isSuccess()) {
                            // Code 41 is unique to this method, so the target can tell these
                            // results apart from the locked-search results delivered as 42.
                            msg.what = 41;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            if (msg.getTarget() instanceof CommonVideoFragment) {
                                ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                            }
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (msg.getTarget() instanceof CommonVideoFragment) {
                            ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                        }
                    }
                });
    }

    /***
     * 搜索加锁
     * @param msg
     * @param condition
     * @param page
     * @param limit
     */
    public void getSearchUnLock(Message msg, String condition, String page, String limit) {
        // Builds the same body as getSearchShanPai, including the location fallback when the
        // location bean is missing, but calls a different endpoint and decodes a SearchUnlockBean.
        JSONObject json = new JSONObject();
        try {
            json.put("condition", condition);
            json.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            json.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
            json.put("page", page);
            json.put("limit", limit);

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        mModel.getSearchUnLock(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                            addDispose(disposable);
                            msg.getTarget().showLoading();
                        }
                )
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<SearchUnlockBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<SearchUnlockBean> baseBean) {
                        if (baseBean.isSuccess()) {
                            // Code 42 pairs with 41 from getSearchShanPai; a screen that runs both
                            // searches tells the two result sets apart only by this code.
                            msg.what = 42;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            if (msg.getTarget() instanceof CommonVideoFragment) {
                                ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                            }
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (msg.getTarget() instanceof CommonVideoFragment) {
                            ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                        }
                    }
                });
    }


    /**
     * 获取已解锁视频
     */
    public void queryMydeblockedVideos(Message msg, String lat, String lgt, String page, String limit) {
        // All four values are passed through unchanged, as strings, for the paged list of videos
        // the user has already unlocked.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("lat", lat);
            jsonObject.put("lgt", lgt);
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.queryMydeblockedVideos(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> stringBaseBean) {

                        if (stringBaseBean.isSuccess()) {
                            msg.what = 8;
                            // Unlike queryLockVideo, only the inner list is delivered, under the
                            // shared list code 8, so targets that receive code 8 always get a list
                            // rather than the wrapper bean.
                            msg.obj = stringBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            if (msg.getTarget() instanceof CommonVideoFragment) {
                                ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                            }
                            msg.getTarget().showMessage(stringBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (msg.getTarget() instanceof CommonVideoFragment) {
                            ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                        }
                    }
                });
    }

    /**
     * 我的闪视频，结果同 queryMydeblockedVideos 以 8 返回列表
     */
    public void myShanVideo(Message msg, String lat, String lgt, String page, String limit) {
        // Same result contract as queryMydeblockedVideos, but the owner is not a parameter: sideId
        // is always the logged-in user's id, read when the body is built.
        JSONObject jsonObject = new JSONObject();
        try {
            // If no user is logged in and getLoginUserInfoBean returns null, the exception is not
            // a JSONException and is not caught by this try block.
            jsonObject.put("sideId", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
            jsonObject.put("lat", lat);
            jsonObject.put("lgt", lgt);
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.myShanVideo(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> stringBaseBean) {
                        // There is no onError override here, so on a failed request a
                        // CommonVideoFragment target is not told the list load finished; only the
                        // error handler and doFinally's hideLoading run.
                        if (stringBaseBean.isSuccess()) {
                            msg.what = 8;
                            msg.obj = stringBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(stringBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 已解锁视频列表（videoByUnlock），每条转成 BaseVideoBean 后以 8 返回
     */
    public void videoListByLikeCount(Message msg, int page, String rows, String userId) {
        // The repository is called with arguments in the order page, userId, rows, which differs
        // from this method's own parameter order page, rows, userId; keep that order when changing
        // either signature.
        mModel.videoByUnlock(page, userId, rows)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<VideoBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<VideoBean>> result) {
                        if (result.isSuccess()) {
                            // Each VideoBean is copied field by field into a BaseVideoBean so the
                            // target receives the same element type as the other code 8 lists.
                            List<BaseVideoBean> videoList = new ArrayList<>();
                            // A success with null data still delivers code 8, carrying an empty
                            // list, so the target can show an empty page instead of waiting.
                            if (result.getData() != null) {
                                for (VideoBean videoBean : result.getData()) {
                                    BaseVideoBean baseVideoBean = new BaseVideoBean();
                                    // Field names differ between the two beans: videoId becomes
                                    // id, uid becomes userId, videoName becomes title and
                                    // likeCount becomes praiseNum.
                                    baseVideoBean.setId(videoBean.getVideoId());
                                    baseVideoBean.setUserId(videoBean.getUid());
                                    baseVideoBean.setPlayUrl(videoBean.getPlayUrl());
                                    baseVideoBean.setTitle(videoBean.getVideoName());
                                    baseVideoBean.setCommentNum(videoBean.getCommentNum());
                                    baseVideoBean.setWatchCount(videoBean.getWatchCount());
                                    baseVideoBean.setPraiseNum(videoBean.getLikeCount());
                                    // Every video from this endpoint is marked with isLock "1",
                                    // which the inline note reads as unlocked, because the list
                                    // itself is the unlocked set; the value is not taken from the
                                    // response.
                                    baseVideoBean.setIsLock("1");//已解锁
                                    videoList.add(baseVideoBean);
                                }
                            }
                            msg.what = 8;
                            msg.obj = videoList;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取加锁视频
     *
     * @param msg
     * @param lgt
     * @param lat
     * @param page
     * @param limit
     * @param sideId
     */
    public void querylock(Message msg, String lgt, String lat, String page, String limit, String sideId) {
        // The same body is sent whichever endpoint is chosen below; sideId names the profile whose
        // locked videos are wanted.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("lat", lat);
            jsonObject.put("lgt", lgt);
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            jsonObject.put("sideId", sideId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // TextUtils.equals is null-safe, so a null sideId or a null current user id simply selects
        // the other-user endpoint. For example, sideId equal to the current user's id calls
        // selfLockVideo, and any other id calls otherLockVideo.
        if (TextUtils.equals(sideId, LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {//自己
            mModel.selfLockVideo(body)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();//显示进度条
                    })
                    .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> stringBaseBean) {

                            if (stringBaseBean.isSuccess()) {
                                msg.what = 8;
                                msg.obj = stringBaseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                if (msg.getTarget() instanceof CommonVideoFragment) {
                                    ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                                }
                                msg.getTarget().showMessage(stringBaseBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (msg.getTarget() instanceof CommonVideoFragment) {
                                ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                            }
                        }
                    });

        } else {
            // Mirrors the self branch exactly, including code 8 and the list-done callback, so the
            // target cannot tell from the message which endpoint answered.
            mModel.otherLockVideo(body)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();//显示进度条
                    })
                    .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> stringBaseBean) {

                            if (stringBaseBean.isSuccess()) {
                                msg.what = 8;
                                msg.obj = stringBaseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                if (msg.getTarget() instanceof CommonVideoFragment) {
                                    ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                                }
                                msg.getTarget().showMessage(stringBaseBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (msg.getTarget() instanceof CommonVideoFragment) {
                                ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                            }
                        }
                    });
        }
    }


    /**
     * 视频浏览记录+1
     *
     * @param msg
     * @param userId
     * @param videoId
     * @param watchTime
     */
    public void browseRecord(Message msg, String userId, String videoId, String watchTime, String tagId) {
        // Records one view of a video with its watch time and tag; all four values are sent as
        // given, with null values dropped by JSONObject.put.
        JSONObject jsonObject4 = new JSONObject();
        try {
            jsonObject4.put("userId", userId);
            jsonObject4.put("videoId", videoId);
            jsonObject4.put("watchTime", watchTime);
            jsonObject4.put("tagId", tagId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body4 = RequestBody.create(MediaType.parse("application/json"), jsonObject4.toString());
        // A background call with no loading indicator, so the doFinally below is left empty; there
        // is no showLoading to undo.
        mModel.browseRecord(body4)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> stringBaseBean) {
                        // A null mModel is treated as the presenter having been torn down while
                        // the request was in flight, so the result is dropped instead of being
                        // delivered to a view that may be gone.
                        if (mModel == null) {
                            return;
                        }
                        if (stringBaseBean.isSuccess()) {
                            // Only success is reported, as code 101 with no payload; a server-side
                            // failure is ignored silently, so the view never sees an error for
                            // this call.
                            msg.what = 101;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    /**
     * 视频详情页：视频评论封面列表，以 24 返回，msg.str 为视频id，arg1 为页面位置
     */
    public void videoCommentVideoList(Message msg, int position, String videoId) {
        // Loads the comment covers for one video; the position and videoId are echoed back so the
        // target can attach the result to the right page when several requests overlap.
        mModel.videoCommentVideoList(videoId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<VideoCommentCoverBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<VideoCommentCoverBean>>> baseBean) {
                        if (mModel == null) {
                            return;
                        }
                        // Both success and non-null data are required, because the list is read
                        // from getData(); a failed or empty response delivers nothing and shows no
                        // message.
                        if (baseBean.isSuccess() && baseBean.getData() != null) {
                            msg.what = 24;
                            msg.arg1 = position;
                            // str carries the requesting videoId and arg1 the page position,
                            // letting the target drop an answer for a video that is no longer on
                            // screen.
                            msg.str = videoId;
                            msg.obj = baseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    /**
     * 获取弹幕
     *
     * @param msg
     * @param videoId
     */
    public void videoDanmuList(Message msg, String videoId) {
        // Loads the danmu list for a video with no loading indicator; failures reach only the
        // error handler, and a server refusal is ignored.
        mModel.videoDanmuList(videoId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<DanmuListBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<DanmuListBean>>> stringBaseBean) {
                        if (mModel == null) {
                            return;
                        }
                        if (stringBaseBean.isSuccess()) {
                            // Code 13 carries the inner list from the page bean; getData() is read
                            // without a null check, so this depends on the server always sending
                            // data with success.
                            msg.what = 13;
                            msg.obj = stringBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    /**
     * 点赞视频 + 1
     *
     * @param msg
     * @param authorId
     * @param cover
     * @param playUrl
     * @param videoId
     */
    public void praiseVideo(Message msg, final int position, String authorId, String cover, String playUrl, String videoId) {

        // The like request carries author, cover and play URL alongside the video id, so the
        // server receives the display fields with the like itself.
        JSONObject jsonObject4 = new JSONObject();
        try {
            jsonObject4.put("authorId", authorId);
            jsonObject4.put("cover", cover);
            jsonObject4.put("playUrl", playUrl);
            jsonObject4.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body4 = RequestBody.create(MediaType.parse("application/json"), jsonObject4.toString());
        mModel.praiseVideo(body4)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> stringBaseBean) {

                        if (mModel == null) {
                            return;
                        }
                        if (stringBaseBean.isSuccess()) {


                            // Code 32 returns the position so the target can update the like state
                            // of that row, with the server's data in obj; praiseCancel uses 31 for
                            // the opposite action.
                            msg.what = 32;
                            msg.arg1 = position;
                            msg.obj = stringBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(stringBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 播放视频记录 + 1
     *
     * @param msg
     * @param videoId
     */
    public void videoPlayCount(Message msg, String videoId) {

        JSONObject jsonObject4 = new JSONObject();
        try {
            jsonObject4.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body4 = RequestBody.create(MediaType.parse("application/json"), jsonObject4.toString());
        // Reports one play of a video; it runs without a loading indicator because it fires during
        // playback.
        mModel.videoPlayCount(body4)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> stringBaseBean) {

                        if (mModel == null) {
                            return;
                        }
                        if (stringBaseBean.isSuccess()) {


                            // Code 22 echoes videoId in str rather than a position, so the target
                            // matches the update to a video by id.
                            msg.what = 22;
                            msg.str = videoId;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    /**
     * 取消点赞视频 +1
     *
     * @param msg
     * @param authorId
     * @param cover
     * @param playUrl
     * @param videoId
     */
    public void praiseCancel(Message msg, final int position, String authorId, String cover, String playUrl, String videoId) {

        JSONObject jsonObject4 = new JSONObject();
        try {
            jsonObject4.put("authorId", authorId);
            jsonObject4.put("cover", cover);
            jsonObject4.put("playUrl", playUrl);
            jsonObject4.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body4 = RequestBody.create(MediaType.parse("application/json"), jsonObject4.toString());
        // Takes the same body fields as praiseVideo but calls the cancel endpoint and decodes a
        // ResultBoolean instead of a plain object.
        mModel.praiseCancel(body4)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<ResultBoolean> stringBaseBean) {

                        if (mModel == null) {
                            return;
                        }
                        if (stringBaseBean.isSuccess()) {


                            // Code 31 carries the position in arg1 and the ResultBoolean in obj; a
                            // server refusal shows its message instead.
                            msg.what = 31;
                            msg.arg1 = position;
                            msg.obj = stringBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(stringBaseBean.getMsg());
                        }
                    }
                });
    }


    /**
     * 获取视频信息
     *
     * @param msg
     * @param page
     * @param limit
     * @param starGroupId
     * @param vsType
     * @param tagId
     * @param selValue
     * @param unionId
     * @param lgt
     * @param lat
     * @param cityId
     */
    @SuppressLint("CheckResult")
    public void queryVideoList(Message msg, int page, int limit,
                               String starGroupId, String vsType, String tagId, String selValue,
                               String unionId, String lgt, String lat,String cityId) {
        // Same body rules as queryLockVideo, with optional cityId and tagId, but page and limit
        // are ints, so they are serialised as JSON numbers, for example "page":2 rather than
        // "page":"2".
        JSONObject jsonObject4 = new JSONObject();
        try {
            jsonObject4.put("lat", lat);
            jsonObject4.put("lgt", lgt);
            jsonObject4.put("limit", limit);
            jsonObject4.put("page", page);
            if (!TextUtils.equals(cityId,"")){
                jsonObject4.put("cityId", cityId);
            }
            if (!TextUtils.equals(tagId,"")){
                jsonObject4.put("tagId", tagId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body4 = RequestBody.create(MediaType.parse("application/json"), jsonObject4.toString());
        // The results go out under code 0 as the whole IndexVideoBean, the same shape and code
        // queryLockVideo uses, so one target can handle either feed the same way.
        mModel.queryVideoList(body4)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> indexVideoBeanBaseBean) {

                        // If the presenter has been torn down, the response is dropped before any
                        // branch runs, and even the list-done callback is skipped.
                        if (mModel == null) {
                            return;
                        }
                        if (indexVideoBeanBaseBean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = indexVideoBeanBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            if (msg.getTarget() instanceof CommonVideoFragment) {
                                ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                            }
                            msg.getTarget().showMessage(indexVideoBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (msg.getTarget() instanceof CommonVideoFragment) {
                            ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                        }
                    }
                });


    }

    /**
     * 加锁视频解锁
     *
     * @param msg
     * @param indexVideoBean
     */
    public void unlockVideo(Message msg, BaseVideoBean indexVideoBean, int position) {
        // The request key is the video bean's id, passed to the repository under the local name
        // sideId.
        String sideId = indexVideoBean.getId();
        mModel.unlockVideo(sideId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<String> stringBaseBean) {
                        if (mModel == null) {
                            return;
                        }
                        if (stringBaseBean.isSuccess()) {

                            // Code 4 returns the server's string in str and the list position in
                            // arg1, so the target can update that one item after the unlock.
                            msg.what = 4;
                            msg.str = stringBaseBean.getData();

                            msg.arg1 = position;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // Server code "4001" is turned into message code 34 with no text
                            // shown, letting the target react with its own screen; any other
                            // failure shows the server message.
                            if (TextUtils.equals(stringBaseBean.getCode(),"4001")){
                                msg.what = 34;
                                msg.handleMessageToTargetUnrecycle();
                            }else {
                                msg.getTarget().showMessage(stringBaseBean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 礼票解锁视频
     *
     * @param msg
     * @param bizCode
     * @param authId
     * @param couponCode
     * @param couponId
     * @param userId
     * @param videoId
     */
    public void useGiftTicket(Message msg, String bizCode, String authId, String couponCode, String couponId, String userId, String videoId) {
        // The outer object carries bizCode, count, id, couponsId and resourceId, and authId is
        // nested one level down under videoUnlockVO.
        JSONObject object = new JSONObject();
        JSONObject object1 = new JSONObject();
        try {
            object1.put("authId", authId);
            object.put("bizCode", bizCode);
            // Parameters are mapped onto keys by position, not by name: couponCode goes to count,
            // couponId to id, userId to couponsId and videoId to resourceId. Keep this mapping
            // when the caller's arguments change.
            object.put("count", couponCode);
            object.put("id", couponId);
            object.put("couponsId", userId);
            object.put("resourceId", videoId);
            object.put("videoUnlockVO", object1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json")
                , object.toString());
        mModel.useGiftTicket(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable ->
                {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<UseCouponBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UseCouponBean> stringBaseBean) {
                        if (stringBaseBean.isSuccess()) {
                            msg.what = 33;
                            msg.obj = stringBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // On failure the server text goes to a global toast rather than to the
                            // view's showMessage, so it appears even when the target shows no
                            // messages itself.
                            ShanToastUtil.TextToast(stringBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 视频解锁信息
     *
     * @param msg
     * @param id
     */
    public void getUnlockInfo(Message msg, String id) {
        // Fetches the unlock details for one item by id, with loading shown for the duration of
        // the call.
        mModel.getUnlockInfo(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<VideoUnLockBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<VideoUnLockBean> stringBaseBean) {
                if (stringBaseBean.isSuccess()) {
                    // Code 15 carries the VideoUnLockBean; a server refusal shows the message, and
                    // no code is delivered.
                    msg.what = 15;
                    msg.obj = stringBaseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().showMessage(stringBaseBean.getMsg());
                }
            }
        });
    }

    /**
     * 用户收藏列表
     *
     * @param msg
     * @param page
     * @param limit
     */
    @SuppressLint("CheckResult")
    public void collectionList(Message msg, String page, String limit) {
        // Only paging keys are sent; the set of favourites is not passed from the client.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.collectionList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> indexVideoBeanBaseBean) {
                        if (indexVideoBeanBaseBean.isSuccess()) {
                            // Favourites reuse code 8 and the list-done callback, so a
                            // CommonVideoFragment can show them through the same path as any other
                            // list.
                            msg.what = 8;
                            msg.obj = indexVideoBeanBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            if (msg.getTarget() instanceof CommonVideoFragment) {
                                ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                            }
                            msg.getTarget().showMessage(indexVideoBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (msg.getTarget() instanceof CommonVideoFragment) {
                            ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                        }
                    }
                });
    }

    /**
     * 用户关注用户
     *
     * @param msg
     * @param sideId
     * @param position
     */
    public void userAttentionUser(Message msg, String sideId, int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty or null sideId leaves the body as an empty JSON object rather than sending
            // a blank key.
            if (!TextUtils.isEmpty(sideId)) {
                jsonObject.put("sideId", sideId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.userAttentionUser(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            // Code 3 returns the position in arg1, the followed id in str and the
                            // server data in obj, so the target can update every row for that
                            // user, not only the one tapped.
                            msg.what = 3;
                            msg.arg1 = position;
                            msg.str = sideId;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * @param msg
     * @param authorId
     * @dec 获取礼票
     */
    @SuppressLint("CheckResult")
    public void getGiftTicket(Message msg, String authorId) {


        // In the mode KasumiUtils reports, the request is not made: a toast says the operation is
        // unavailable and the method returns.
        if (KasumiUtils.isAntiAddictioni()) {
            ShanToastUtil.TextToast("青少年模式下无法进行此操作");
            // hideLoading is called here even though this method has not yet shown loading, so a
            // spinner the caller started before calling is still cleared on this early return.
            msg.getTarget().hideLoading();
            return;
        }

        mModel.getGiftTicket(authorId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<CouponBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<CouponBean>> giftTicketsBaseBean) {
                        if (giftTicketsBaseBean.isSuccess()) {
                            // Code 30 echoes authorId in str alongside the coupon list, so the
                            // target knows which author the tickets were fetched for.
                            msg.what = 30;
                            msg.str = authorId;
                            msg.obj = giftTicketsBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(giftTicketsBaseBean.getMsg());
                        }
                    }
                });
    }


    public void getFollowVideo(Message msg, String page, String limit) {
        // Only paging keys are sent; no user id is passed in the body.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.getFollowVideo(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<BaseVideoBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<BaseVideoBean>>> stringBaseBean) {
                        if (stringBaseBean.isSuccess()) {
                            // The response is a PageBean of BaseVideoBean rather than an
                            // IndexVideoBean, but only its list is delivered, so the target still
                            // sees the usual code 8 list.
                            msg.what = 8;
                            msg.obj = stringBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            if (msg.getTarget() instanceof CommonVideoFragment) {
                                ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                            }
                            msg.getTarget().showMessage(stringBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (msg.getTarget() instanceof CommonVideoFragment) {
                            ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                        }
                    }
                });
    }

    /**
     * 获取所有话题分类
     */
    public void getAllVideoKind(Message msg, final int state) {
        // Fetches all topic kinds with no loading indicator; failures reach only the error
        // handler.
        mModel.getAllVideoKind()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<PublishKindBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<PublishKindBean>> listBaseBean) {
                        if (listBaseBean.isSuccess()) {
                            // Both this method and getPublishVideoChildKind deliver code 35, so
                            // the target can tell the two results apart only through the state
                            // echoed in arg1.
                            msg.what = 35;
                            msg.arg1 = state;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseBean.getMsg());
                        }
                    }

                });
    }

    /**
     * 获取选择的子话题分类
     */
    public void getPublishVideoChildKind(Message msg, final int state) {
        // Same result contract as getAllVideoKind, code 35 with state in arg1, from a different
        // endpoint.
        mModel.getPublishVideoChildKind()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<PublishKindBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<PublishKindBean>> listBaseBean) {
                        if (listBaseBean.isSuccess()) {
                            msg.what = 35;
                            msg.arg1 = state;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseBean.getMsg());
                        }
                    }
                });
    }


    public void sixPersonalVideoList(Message msg, SixHomeBean bean) {
        // The bean is passed as the request without being changed; the response data is a
        // compressed string rather than structured JSON.
        mModel.sixPersonalVideoList(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<String> stringBaseBean) {
                        if (stringBaseBean.isSuccess()) {
                            try {
                                // what is set to 0 before decoding; if decoding fails, the message
                                // is not delivered, so the early assignment has no effect on the
                                // target.
                                msg.what = 0;
                                // The data string is decompressed into JSON text and then read by
                                // Gson. The anonymous TypeToken subclass keeps the nested generic
                                // type PageBean<List<SixPersonalVideoBean>>, which a plain class
                                // literal would lose.
                                PageBean<List<SixPersonalVideoBean>> mData = Instance.gson.fromJson(ShanCommonUtil.unCompress(stringBaseBean.getData()), new TypeToken<PageBean<List<SixPersonalVideoBean>>>() {}.getType());
                                // The decoded page is serialised again only for the log line, so
                                // logging costs a second JSON conversion on the main thread.
                                ShanLogUtil.i("首页六宫格数据", Instance.gson.toJson(mData));
                                msg.obj = mData.getList();
                                msg.handleMessageToTargetUnrecycle();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A decompression IOException is passed to this subscriber's own
                                // onError, so it goes through the shared error handler like any
                                // transport failure.
                                onError(e);
                            }
                        } else {
                            msg.getTarget().showMessage(stringBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void sixVideoDetailList(Message msg, String cityId, String lgt, String lat,int page,int limit,String sideId,String tagId,String type,String videoId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // All nine keys are put as given, with no empty-string checks, unlike queryVideoList;
            // page and limit go out as numbers.
            jsonObject.put("cityId", cityId);
            jsonObject.put("lat", lat);
            jsonObject.put("lgt", lgt);
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            jsonObject.put("sideId", sideId);
            jsonObject.put("tagId", tagId);
            jsonObject.put("type", type);
            jsonObject.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.sixVideoDetailList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> stringBaseBean) {
                        if (stringBaseBean.isSuccess()) {
                            // Code 111 is used only here, so the detail screen's list is not mixed
                            // up with the code 8 lists.
                            msg.what = 111;
                            msg.obj = stringBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            if (msg.getTarget() instanceof CommonVideoFragment) {
                                ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                            }
                            msg.getTarget().showMessage(stringBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (msg.getTarget() instanceof CommonVideoFragment) {
                            ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                        }
                    }
                });

    }


    /**
     * 获取悄悄视频
     *
     * @param msg
     * @param sideId
     * @param lat
     * @param lgt
     * @param page
     * @param limit
     */
    public void secretVideoList(Message msg, String sideId, String lat, String lgt, String page, String limit) {

        // Body for the secret video list; sideId names the profile owner and is compared with the
        // current user below.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sideId", sideId);
            jsonObject.put("lat", lat);
            jsonObject.put("lgt", lgt);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Viewing one's own profile calls selfSecretVideo and any other id calls otherSecretVideo.
        // TextUtils.equals accepts nulls, so a null on either side selects the other-user
        // endpoint.
        if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), sideId)) {//自己的主页
            mModel.selfSecretVideo(requestBody)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();//显示进度条
                    })
                    .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> baseBean) {
                            if (baseBean.isSuccess()) {
                                msg.what = 8;
                                msg.obj = baseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                if (msg.getTarget() instanceof CommonVideoFragment) {
                                    ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                                }
                                msg.getTarget().showMessage(baseBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (msg.getTarget() instanceof CommonVideoFragment) {
                                ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                            }
                        }
                    });
        } else {
            // Handles the other-user case with the same code 8 delivery and list-done callbacks as
            // the self branch.
            mModel.otherSecretVideo(requestBody)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();//显示进度条
                    })
                    .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> baseBean) {
                            if (baseBean.isSuccess()) {
                                msg.what = 8;
                                msg.obj = baseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                if (msg.getTarget() instanceof CommonVideoFragment) {
                                    ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                                }
                                msg.getTarget().showMessage(baseBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (msg.getTarget() instanceof CommonVideoFragment) {
                                ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                            }
                        }
                    });
        }


    }


    /**
     * 获取用户上传视频动态
     *
     * @param msg
     * @param sideId
     * @param page
     * @param limit
     */
    public void getDynamicList(Message msg, String sideId, String page, String limit) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sideId", sideId);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // sideId.equals is called on the argument directly, so sideId must be non-null here,
        // unlike the null-safe TextUtils.equals used for the same choice elsewhere.
        if (sideId.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {//自己的主页
            mModel.selfDynamicList(body)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();//显示进度条
                    })
                    .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> baseBean) {
                            if (baseBean.isSuccess()) {
                                msg.what = 8;
                                msg.obj = baseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(baseBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Only the self branch checks for a DNS-level failure, which the
                            // inline note reads as no connection, and shows the no-network state
                            // on a MyWorldWorkFragment before the shared handler runs.
                            if (t instanceof UnknownHostException) {//没连接上网络
                                if (msg.getTarget() instanceof MyWorldWorkFragment)
                                    ((MyWorldWorkFragment) msg.getTarget()).showNoHTTP();
                            }
                            super.onError(t);
                        }
                    });
        } else {
            // The other-user branch has the same code 8 success path but no no-network handling in
            // onError.
            mModel.otherDynamicList(body)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();//显示进度条
                    })
                    .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> baseBean) {
                            if (baseBean.isSuccess()) {
                                msg.what = 8;
                                msg.obj = baseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(baseBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    });
        }
    }

    /**
     * 获取悦己数据
     *
     * @param msg
     * @param requestHandsomeBean
     */
    public void handsomeVideoList(Message msg, final RequestHandsomeBean requestHandsomeBean) {
        // The self or other endpoint is chosen from the user id inside the request bean, and the
        // bean itself is sent unchanged.
        if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), requestHandsomeBean.getUserId())) {
            mModel.selfHandsomeVideo(requestHandsomeBean)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();//显示进度条
                    })
                    .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> indexVideoBeanBaseBean) {
                            if (indexVideoBeanBaseBean.isSuccess()) {
                                msg.what = 8;
                                msg.obj = indexVideoBeanBaseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                if (msg.getTarget() instanceof CommonVideoFragment) {
                                    ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                                }
                                msg.getTarget().showMessage(indexVideoBeanBaseBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (msg.getTarget() instanceof CommonVideoFragment) {
                                ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                            }
                        }
                    });
        } else {
            // Other-user branch; its delivery and list-done callbacks match the self branch so the
            // target handles both alike.
            mModel.otherHandsomeVideo(requestHandsomeBean)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();//显示进度条
                    })
                    .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> indexVideoBeanBaseBean) {
                            if (indexVideoBeanBaseBean.isSuccess()) {
                                msg.what = 8;
                                msg.obj = indexVideoBeanBaseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                if (msg.getTarget() instanceof CommonVideoFragment) {
                                    ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                                }
                                msg.getTarget().showMessage(indexVideoBeanBaseBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (msg.getTarget() instanceof CommonVideoFragment) {
                                ((CommonVideoFragment) msg.getTarget()).getVideoListDone();
                            }
                        }
                    });
        }


    }

    public void getFollow(Message msg, final TrendsFriendFollowBean trendsFriendFollowBean) {
        // The request bean is sent as is; the result list goes out under code 51, kept apart from
        // the friend feed's 52 and the home feed's 53, which decode the same IndexVideoBean shape.
        mModel.getFollow(trendsFriendFollowBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> indexVideoBeanBaseBean) {
                        if (indexVideoBeanBaseBean.isSuccess()) {
                            msg.what = 51;
                            msg.obj = indexVideoBeanBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            msg.getTarget().showMessage(indexVideoBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void getFriend(Message msg, final TrendsFriendFollowBean trendsFriendFollowBean) {
        // Same flow as getFollow on the friend endpoint, delivered under code 52.
        mModel.getFriend(trendsFriendFollowBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> indexVideoBeanBaseBean) {
                        if (indexVideoBeanBaseBean.isSuccess()) {
                            msg.what = 52;
                            msg.obj = indexVideoBeanBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            msg.getTarget().showMessage(indexVideoBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /***
     * 搜索视频信息
     * @param msg
     * @param bean
     */
    public void searchVideo(Message msg, final SearchVideoVOEntity bean) {
        // No showLoading is called here, and doFinally does nothing, so a spinner the caller
        // started is hidden only by the hideLoading in onNext below.
        mModel.searchVideo(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<NewDynamicListEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<NewDynamicListEntity> indexVideoBeanBaseBean) {
                        // Hiding happens on any response, success or not, but only in onNext, so a
                        // transport error leaves a caller-started spinner visible.
                        msg.getTarget().hideLoading();
                        if (indexVideoBeanBaseBean.isSuccess()) {
                            // Code 99 carries the list from the NewDynamicListEntity;
                            // getSearchVideo calls the same endpoint but delivers 104.
                            msg.what = 99;
                            msg.obj = indexVideoBeanBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            msg.getTarget().showMessage(indexVideoBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取首页视频信息（新）
     * @param msg
     * @param trendsFriendFollowBean
     */
    public void videoList(Message msg, final TrendsFriendFollowBean trendsFriendFollowBean) {
        // Home feed request sent with the same bean type as getFollow and getFriend, delivered as
        // code 53.
        mModel.videoList(trendsFriendFollowBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> indexVideoBeanBaseBean) {
                        if (indexVideoBeanBaseBean.isSuccess()) {
                            msg.what = 53;
                            msg.obj = indexVideoBeanBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            msg.getTarget().showMessage(indexVideoBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 手机网络未联网时获取动态列表数据
     */
    public void getDynamicListNEW(Message msg, String page, String limit, String sideId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("sideId", sideId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // This calls the self dynamic endpoint whatever sideId is, unlike getDynamicList, which
        // chooses by comparing sideId with the current user; the result comes back as code 54.
        mModel.selfDynamicList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> baseBean) {
                        if (baseBean.isSuccess()) {
                            msg.what = 54;
                            msg.obj = baseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Hides loading before showing the text, so the message is not covered by
                        // the spinner; doFinally hides it again afterwards.
                        msg.getTarget().hideLoading();
                        // A DNS failure gets one fixed network message and any other error gets a
                        // second one, both shown before the shared handler runs.
                        if (t instanceof UnknownHostException) {//没连接上网络
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 手机网络未联网时 获取搜索视频数据
     */
    public void getSearchVideo(Message msg, final SearchVideoVOEntity bean) {
        // Same endpoint and bean as searchVideo, but this one manages its own loading and reports
        // network errors with a message. It delivers code 104 so the target can tell the two calls
        // apart.
        mModel.searchVideo(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<NewDynamicListEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<NewDynamicListEntity> indexVideoBeanBaseBean) {
                        if (indexVideoBeanBaseBean.isSuccess()) {
                            msg.what = 104;
                            msg.obj = indexVideoBeanBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            msg.getTarget().showMessage(indexVideoBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {//没连接上网络
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }


    /**
     * 视频 喜欢，不喜欢
     *
     * @param message
     * @param type
     * @param videoId
     */
    public void addNumByTypeNew(Message message, String type, String videoId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Records a like or dislike for a video by type; the reply is received and ignored.
        mModel.addNumByTypeNew(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    // Nothing is done with the reply; success and refusal are treated the same,
                    // and only transport errors reach the handler.
                    @Override
                    public void onNext(BaseBean<Object> stringBaseBean) {
                    }
                });

    }


    @SuppressLint("CheckResult")
    public void getHeatBean(Message msg) {
        // Takes no arguments and delivers the HeatBean as code 205.
        mModel.getHeatBean()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<HeatBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<HeatBean> indexVideoBeanBaseBean) {

                        if (indexVideoBeanBaseBean.isSuccess()) {
                            msg.what = 205;
                            msg.obj = indexVideoBeanBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(indexVideoBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A network message is shown as a snackbar through ArtUtils, not through
                        // the target's showMessage, before the shared handler runs.
                        ArtUtils.snackbarText("网络跑丢了");
                        super.onError(t);
                    }
                });
    }


    /**
     * 传入金额获取海报
     *
     * @param msg
     * @param videoId
     * @param expendSun
     * @param position
     */
    public void addRedPacketToVideo(Message msg, String videoId, final int expendSun, final int position) {
        // expendSun is an int parameter, so it is sent as a JSON number next to the video id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("videoId", videoId);
            jsonObject.put("expendSun", expendSun);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.addRedPacketToVideo(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            // Code 203 echoes the position in arg1 and the amount in arg2, so the
                            // target can update that item without asking the server again.
                            msg.what = 203;
                            msg.arg1 = position;
                            msg.arg2 = expendSun;
                            msg.handleMessageToTargetUnrecycle();
                        } else if ("20004".equals(baseBean.getCode())) {
                            msg.what = 20004;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 通过优惠券兑换海报
     *
     * @param msg
     * @param videoId
     * @param couponsId
     * @param expendSun
     * @param position
     */
    public void couponRedPacketToVideo(Message msg, String videoId, String couponsId, final int expendSun, final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("videoId", videoId);
            // The couponsId parameter is sent under the key couponId, and expendSun is not sent at
            // all; it is only echoed back in arg2.
            jsonObject.put("couponId", couponsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.couponRedPacketToVideo(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Integer>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Integer> baseBean) {
                        // Success alone is not enough: the data must equal 1. For example,
                        // isSuccess with data 0 falls to the else branch and shows the server
                        // message.
                        if (baseBean.isSuccess() && baseBean.getData() == 1) {
                            msg.what = 203;
                            msg.arg1 = position;
                            msg.arg2 = expendSun;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // As in getHeatBean, a network message is shown as a snackbar before the
                        // shared handler runs.
                        ArtUtils.snackbarText("网络跑丢了");
                        super.onError(t);
                    }

                });
    }


    /**
     * 用户分享的视频
     *
     * @param msg
     */
    @SuppressLint("CheckResult")
    public void queryGroupVideoList(Message msg, GroupShareVoBean groupShareVoBean) {
        // No showLoading is called, but hideLoading runs in doFinally and in onError, so a spinner
        // the caller started is cleared whatever the outcome.
        mModel.queryGroupVideoList(groupShareVoBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<BaseVideoBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<BaseVideoBean>>> baseBean) {
                        if (baseBean.isSuccess()) {
                            // Unlike the other paged calls, code 234 carries the whole PageBean
                            // rather than its list, so the target can read paging fields along
                            // with the videos.
                            msg.what = 234;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Hides loading before choosing between the two fixed network messages,
                        // matching getDynamicListNEW and getSearchVideo.
                        msg.getTarget().hideLoading();

                        if (t instanceof UnknownHostException) {//没连接上网络
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then the reference to the error handler taken in the
        // constructor is dropped.
        this.mErrorHandler = null;
    }
}
