/*
 * Presenter for profile, shop, live-viewing and group screens that turns each UI request into one
 * call on MyWorldRepository and reports the result back through the Message it was given. Each
 * request method builds its input (a JSON body, a multipart body, plain ids or a bean) and
 * subscribes with the same RxJava chain. On the main thread it then sets the Message's what code
 * plus obj, str or arg1 and hands the Message to its target. Failures are passed to the shared
 * RxErrorHandler, often after showing a message or hiding loading on the target. Reply fields are
 * written onto the caller's Message only when the reply arrives, so two requests running at once
 * need separate Message objects.
 */
package com.bf.shanmi.mvp.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.bf.shanmi.circle.bean.GroupAuditVOBean;
import com.bf.shanmi.circle.bean.InviteInGroupVOBean;
import com.bf.shanmi.live.entity.LiveFrontInfoEntity;
import com.bf.shanmi.live.entity.LiveFrontPayInfoEntity;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveReservationDetailEntity;
import com.bf.shanmi.live.entity.LiveResultPayEntity;
import com.bf.shanmi.mvp.model.MyWorldRepository;
import com.bf.shanmi.mvp.model.entity.AliVideoRecommendVOBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CheckGroupBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.SeckretBean;
import com.bf.shanmi.mvp.model.entity.ShopDetailBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.model.entity.UserComment;
import com.bf.shanmi.mvp.ui.fragment.NewMyWorldFragment;
import com.bf.shanmi.mvp.ui.fragment.ShopPageFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的世界
 * <p>
 * MyWorldPresenter
 */

public class MyWorldPresenter extends BasePresenter<MyWorldRepository> {
    /**
     * Each request below runs the network call on the io scheduler and hands the outcome to msg's
     * target as a Message whose what code says which call finished. The target tells calls apart
     * only by that code, so codes must stay unique per target. 10001 is sent by both
     * userAddFormation and saveCallRelation, and 0 by getAliVideoInfo, getMerchantInfo and
     * checkGroupUser.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * The repository comes from the component's repository manager and is passed to BasePresenter,
     * which exposes it as mModel. The error handler comes from the same component, so every
     * ErrorHandleSubscriber below reports failures to that one handler.
     */
    public MyWorldPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MyWorldRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 查询当前直播预约详情
     */

    public void queryCurrentSubscribe(Message msg, String liveId) {
        // Fetches the reservation detail for liveId and delivers it as what 99999. The first
        // subscribeOn puts the network call on the io scheduler. The later subscribeOn(mainThread)
        // affects only the subscription side below it, and observeOn moves onNext and onError to
        // the UI thread. RetryWithDelay receives 0 as its retry count, so a failure is not
        // repeated. A rejected response or an error sends nothing to the target, and no loading
        // indicator is used.
        mModel.queryCurrentSubscribe(liveId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // addDispose hands the subscription to the presenter, which ties the request
                    // to the presenter's lifetime rather than leaving it running on its own.
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveReservationDetailEntity>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<LiveReservationDetailEntity> response) {

                        // Only a successful wrapper is forwarded; the data is passed on as it
                        // came, with no null check.
                        if (response.isSuccess()) {
                            msg.what = 99999;
                            msg.obj = response.getData();
                            // The same Message object the caller supplied is handed to its target,
                            // carrying the what code and obj set just above.
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    /**
     * 获取阿里云视频的播放详情
     *
     * @param msg
     * @param videoId
     */
    public void getAliVideoInfo(Message msg, String videoId) {
        // Loads playback details for one video. A loading indicator is shown while the request
        // runs. doFinally fires after completion, error or disposal, so the indicator is hidden on
        // every outcome without each branch doing it.
        mModel.getAliVideoInfo(videoId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // showLoading can touch the view here because the subscribeOn(mainThread) that
                    // follows makes doOnSubscribe run on the main thread.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<AliVideoRecommendVOBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<AliVideoRecommendVOBean> response) {
                        if (response.isSuccess()) {
                            msg.what = 0;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A rejection only shows the server's message, so the target gets no
                            // what code from this call.
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 根据用户userId,获取用户信息
     *
     * @param userId
     */
    public void getUserInfo(Message msg, String userId, String isEncryption) {
        // Keys are added only for non-empty arguments. For example, userId "42" with isEncryption
        // "" gives {"userId":"42"}, and two empty arguments send "{}".
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId))
                jsonObj.put("userId", userId);
            if (!TextUtils.isEmpty(isEncryption))
                jsonObj.put("isEncryption", isEncryption);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON text is sent as an application/json request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());
        mModel.getUserPersonal(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<NewPersonalDataEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<NewPersonalDataEntity> response) {
                        // On success the profile is delivered as what 1. Before that, its id,
                        // nickname and avatar URL are pushed into RongIM's user-info cache, so the
                        // chat layer sees the same profile the screen gets.
                        if (response.isSuccess()) {
                            msg.what = 1;
                            msg.obj = response.getData();
                            UserInfo mUserInfo = new UserInfo(response.getData().getUserId(), response.getData().getNickName(),
                                    Uri.parse(response.getData().getAvatar()));
                            RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // Only a NewMyWorldFragment target is switched to its no-network view;
                            // any other target just receives the server message.
                            if (msg.getTarget() instanceof NewMyWorldFragment)
                                ((NewMyWorldFragment) msg.getTarget()).showNoHTTP();
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        String localizedMessage = t.getMessage();
                        // A network failure always shows a fixed message first. A
                        // NewMyWorldFragment target then also switches to its no-network view, and
                        // last the throwable goes to the shared handler. No what code is sent.
                        msg.getTarget().showMessage("网络跑丢了");
                        if (msg.getTarget() instanceof NewMyWorldFragment)
                            ((NewMyWorldFragment) msg.getTarget()).showNoHTTP();
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取商户详情
     *
     * @param msg
     * @param merchantId
     */
    public void getMerchantInfo(Message msg, String merchantId) {
        // Loads a merchant's shop detail and delivers the ShopDetailBean as what 0. On a
        // ShopPageFragment target, both a rejection and a network error show the no-network view.
        // Only a rejection also shows the server message; an error is left to the shared handler.
        mModel.getMerchantInfo(merchantId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<ShopDetailBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<ShopDetailBean> response) {
                        if (response.isSuccess()) {
                            msg.what = 0;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            if (msg.getTarget() instanceof ShopPageFragment) {
                                ((ShopPageFragment) msg.getTarget()).showNoHTTP();
                            }
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (msg.getTarget() instanceof ShopPageFragment) {
                            ((ShopPageFragment) msg.getTarget()).showNoHTTP();
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 用户关注用户/取关用户
     */
    public void userAttentionUser(Message msg, String sideId, String followTyle) {
        // Only sideId goes into the body, and it is left out when empty. followTyle is never sent.
        // It is echoed back in msg.str so the target can match the reply to the action it started.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(sideId))
                jsonObj.put("sideId", sideId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());
        mModel.userAttentionUser(body)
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

                        // Success is what 3. A rejection and a network error both give what 8 with
                        // the same followTyle, so the target learns the outcome in either case
                        // without showing a loader.
                        if (response.isSuccess()) {
                            msg.what = 3;
                            msg.str = followTyle;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 8;
                            msg.str = followTyle;
                            msg.getTarget().showMessage(response.getMsg());
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Here the shared handler runs first, then a snackbar is shown, then what
                        // 8 is delivered. All three happen on every network error.
                        super.onError(t);
                        ArtUtils.snackbarText("网络异常！");
                        msg.what = 8;
                        msg.str = followTyle;
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }

    /**
     * 添加黑名单
     */
    public void addBlackList(Message msg, String userId) {
        // userId is put without an emptiness check. With a null value, JSONObject.put removes the
        // key, so the body becomes "{}".
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());
        mModel.addBlackList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> response) {
                        // doFinally is empty here, so each path hides the indicator itself.
                        // Success hides it after delivering what 4 with the server's data, a
                        // rejection hides it before showing the message, and an error hides it
                        // after the shared handler.
                        if (response.isSuccess()) {
                            msg.what = 4;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                            msg.getTarget().hideLoading();
                        } else {
                            msg.getTarget().hideLoading();
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        msg.getTarget().hideLoading();
                    }
                });
    }

    /**
     * 移除黑名单
     *
     * @param msg
     * @param userId
     */
    public void removeBlackList(Message msg, String userId) {
        // userId is passed to the repository as a plain argument rather than a JSON body. Success
        // returns it in msg.str as what 6, so the target knows which user the reply is for.
        // Loading is hidden per branch, as in addBlackList.
        mModel.removeBlackList(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> response) {
                        if (response.isSuccess()) {
                            msg.what = 6;
                            msg.str = userId;
                            msg.handleMessageToTargetUnrecycle();
                            msg.getTarget().hideLoading();
                        } else {
                            msg.getTarget().hideLoading();
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        msg.getTarget().hideLoading();
                    }
                });
    }

    /**
     * 修改备注
     *
     * @param msg
     * @param remarkName 备注名称
     * @param sideId     用户id
     */
    public void changeReMarkName(Message msg, String remarkName, String sideId) {
        // Both keys are always put; a null value drops that key from the body. Success delivers
        // what 5 with the server's data, a rejection shows the server message, and the indicator
        // is hidden in doFinally.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("remarkName", remarkName);
            jsonObj.put("sideId", sideId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());
        mModel.changeReMarkName(body)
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
                    public void onNext(BaseBean<Object> response) {
                        if (response.isSuccess()) {
                            msg.what = 5;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }

                    }
                });
    }

    /**
     * 直播里取构建视屏加密的播放地址
     */
    public void getSeckretUrl(Message msg, String videoId, String userId) {
        // Requests a playback address for videoId on behalf of userId and delivers the SeckretBean
        // as what 7. A rejection shows nothing and sends no what code; only the loading indicator
        // is hidden.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("videoId", videoId);
            jsonObj.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());
        mModel.getSeckretUrl(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<SeckretBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<SeckretBean> response) {
                        if (response.isSuccess()) {
                            msg.what = 7;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    /**
     * 个人主页：上传用户头像
     *
     * @param msg
     * @param imagePath
     */
    public void userAddFormationToHead(Message msg, String imagePath) {
        // The file at imagePath is turned into a request body by ShanCommonUtil.getHttpBody and
        // sent as multipart field "file" under the file's own name. For example,
        // /sdcard/a/head.jpg is uploaded with filename head.jpg. Success delivers the UploadBean
        // as what 2.
        File file = new File(imagePath);
        RequestBody photoRequestBody = ShanCommonUtil.getHttpBody(file);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), photoRequestBody)
                .build();
        mModel.uploadNew(multipartBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<UploadBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<UploadBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 2;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 修改商家信息
     *
     * @param msg
     * @param merchantName
     * @param merchantNotice
     * @param imagePath
     * @param merchantId
     */
    public void modifyMerchantInfo(Message msg, String merchantName, String merchantNotice, String imagePath, String merchantId) {
        // imagePath is sent as-is under merchantImgUrl. The current user's id is read from
        // LoginUserInfoUtil at call time and sent alongside the merchant fields.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("merchantImgUrl", imagePath);
            jsonObj.put("merchantName", merchantName);
            jsonObj.put("merchantNotice", merchantNotice);
            jsonObj.put("merchantId", merchantId);
            jsonObj.put("userId", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());
        mModel.modifyMerchantInfo(body)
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
                    public void onNext(BaseBean<Object> response) {

                        if (response.isSuccess()) {
                            // 205 marks a successful merchant update; a rejection only shows the
                            // server message.
                            msg.what = 205;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 查询当前主播开播信息
     */
    public void queryStartLiveInfo(Message msg) {
        // Queries the current streamer's start-live info and delivers it as what 2000.
        mModel.queryStartLiveInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveFrontInfoEntity>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<LiveFrontInfoEntity> response) {
                        // hideLoading is called here and again by doFinally, so the target must
                        // tolerate being asked to hide twice.
                        msg.getTarget().hideLoading();
                        if (response.isSuccess()) {
                            msg.what = 2000;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();

                        // An UnknownHostException, raised when the host name cannot be resolved,
                        // gets a different message from every other failure. No what code is sent
                        // on either path.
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
     * 用户主页获取用户短视频列表
     */
    public void getDynamicList(Message msg, int pageNum, int pageSize, String userId) {
        // The userId argument goes into the body under the key sideId, next to page and limit.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("page", pageNum);
            jsonObj.put("limit", pageSize);
            jsonObj.put("sideId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());
        mModel.selfDynamicList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<IndexVideoBean> response) {
                        msg.getTarget().hideLoading();
                        if (response.isSuccess()) {
                            // Success delivers only the list inside IndexVideoBean as what 2001. A
                            // rejection delivers what 2002 with obj left as the caller set it. A
                            // network error shows a message but sends no what code.
                            msg.what = 2001;
                            msg.obj = response.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 2002;
                            msg.handleMessageToTargetUnrecycle();
                            msg.getTarget().showMessage(response.getMsg());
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
     * 观看直播
     */
    public void queryLiveBean(Message msg, String liveId) {
        // Fetches a live session for liveId and delivers it as what 40. No dialog is opened here,
        // but LoadingBackDialogUtil.cancel runs on both a reply and an error, which closes any
        // dialog the caller opened beforehand. A rejection shows no message. The retry count is
        // still 0, so the second RetryWithDelay argument never comes into play.
        mModel.watchLive(liveId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveInfoDetailEntity>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<LiveInfoDetailEntity> response) {
                        LoadingBackDialogUtil.cancel();
                        if (response.isSuccess()) {
                            msg.what = 40;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LoadingBackDialogUtil.cancel();
                    }
                });
    }

    /**
     * 查询当前直播信息接口
     */
    public void queryLivePayInfo(Message msg, String liveId) {
        // Fetches the pay info for a live session. Success delivers it as what 8500; a rejection
        // shows the server message. The LoadingBackDialogUtil dialog is cancelled on every
        // outcome, before anything else.
        mModel.queryLivePayInfo(liveId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveFrontPayInfoEntity>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<LiveFrontPayInfoEntity> response) {
                        LoadingBackDialogUtil.cancel();
                        if (response.isSuccess()) {
                            msg.what = 8500;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LoadingBackDialogUtil.cancel();
                        super.onError(t);
                    }
                });
    }

    /**
     * 支付购买直播视频接口
     */
    public void payAndWatch(Message msg, String liveId) {
        // Pays for a live session. Success delivers the LiveResultPayEntity as what 8501. As in
        // the other live calls, LoadingBackDialogUtil.cancel runs first on every outcome.
        mModel.payAndWatch(liveId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1000))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<LiveResultPayEntity>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<LiveResultPayEntity> response) {
                        LoadingBackDialogUtil.cancel();
                        if (response.isSuccess()) {
                            msg.what = 8501;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // Code 10002 is the one rejection the target is told about, as what
                            // 6000 with whatever data came back. The server's message is shown as
                            // well, for that code and every other rejection.
                            if (TextUtils.equals("10002", response.getCode())) {
                                msg.what = 6000;
                                msg.obj = response.getData();
                                msg.handleMessageToTargetUnrecycle();
                            }
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LoadingBackDialogUtil.cancel();
                        super.onError(t);
                    }
                });
    }

    /**
     * 用户主页查询用户评论列表
     */
    public void queryUserCommentList(Message msg, int pageSize, int pageNum, String userId, String commentId) {
        // pageSize comes before pageNum here, the reverse of getDynamicList. For example,
        // queryUserCommentList(msg, 10, 1, ...) sends limit 10 and page 1, while swapping the two
        // arguments would ask for page 10.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("limit", pageSize);
            jsonObj.put("page", pageNum);
            jsonObj.put("userId", userId);
            jsonObj.put("commentId", commentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());
        // When mModel is null, nothing is sent and the target receives no callback at all.
        if (mModel != null) {
            mModel.queryUserCommentList(body)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<UserComment>>>>(mErrorHandler) {

                        @Override
                        public void onNext(BaseBean<PageBean<List<UserComment>>> response) {
                            msg.getTarget().hideLoading();
                            if (response.isSuccess()) {
                                // Success delivers the comment list as what 51000. A rejection and
                                // a network error both end in what 54000 with no data, so the
                                // target gets a closing code on the error path too.
                                msg.what = 51000;
                                msg.obj = response.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(response.getMsg());
                                msg.what = 54000;
                                msg.handleMessageToTargetUnrecycle();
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
                            msg.what = 54000;
                            msg.handleMessageToTargetUnrecycle();
                            super.onError(t);
                        }
                    });
        }
    }

    /**
     * 确定加入茧房
     */
    public void auditApply(Message msg, GroupAuditVOBean pram) {
        // Submits the application bean and delivers the data's toString as what 25. This method
        // never shows the loading indicator, yet both doFinally and onError hide it.
        mModel.auditApply(pram)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<Object> response) {

                        if (response.isSuccess()) {
                            msg.what = 25;
                            // The target receives a String here, not the raw data object; a null
                            // payload on success is passed on as null.
                            msg.obj = response.getData() == null ? null : response.getData().toString();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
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
     * 确定加入群组
     */
    public void inGroupApply(Message msg, InviteInGroupVOBean pram) {
        // Sends the invite bean. Success delivers what 48 with the data, and code 80001 delivers
        // what 49 without showing the server message. Any other rejection only shows the message.
        // The null check on the code stops equals from being called on a missing code.
        mModel.inviteInGroup(pram)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<Object> response) {

                        if (response.isSuccess()) {
                            msg.what = 48;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (response.getCode() != null && response.getCode().equals("80001")) {
                            msg.what = 49;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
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
     * 形象上传
     */
    public void userAddFormation(Message msg, NewPersonalDataEntity parmas) {
        // Uploads the profile bean. Success delivers what 10001 with the data, and a rejection
        // delivers what 10002 after showing the message. A network error goes only to the shared
        // handler, with no what code.
        mModel.userAddFormation(parmas)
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
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 10001;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 10002;
                            msg.getTarget().showMessage(bean.getMsg());
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        String localizedMessage = t.getMessage();
                        super.onError(t);
                    }
                });
    }

    /**
     * 校验是否在该群里
     */
    public void checkGroupUser(Message msg, String groupId, String userId) {
        // The reply is a CheckGroupBean, not a BaseBean. Success is decided by its code being
        // exactly "200", and the int result is copied into arg1 with what 0. Comparing with the
        // constant first means a null code counts as a rejection, which shows getMessage.
        mModel.checkGroupUser(groupId, userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<CheckGroupBean>(mErrorHandler) {

                    @Override
                    public void onNext(CheckGroupBean response) {
                        if ("200".equals(response.getCode())) {
                            msg.what = 0;
                            msg.arg1 = response.getResult();
                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            msg.getTarget().showMessage(response.getMessage());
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
     * 保存拨打电话记录
     */
    public void saveCallRelation(Message msg, String fromId, String toId, String toTel) {
        // Stores a call record from fromId to toId with the number toTel. On success, toTel comes
        // back in obj as what 10001, so the target receives the number it passed in. A rejection
        // only shows the server message. The loading indicator is hidden in doFinally although
        // this method never shows it.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("fromId", fromId);
            jsonObj.put("toId", toId);
            jsonObj.put("toTel", toTel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());
        mModel.saveCallRelation(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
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
                            msg.what = 10001;
                            msg.obj = toTel;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }


    /**
     * BasePresenter is torn down first, then the reference to the component's error handler is
     * dropped. Requests should not be started after this, because each subscriber is built with
     * mErrorHandler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
