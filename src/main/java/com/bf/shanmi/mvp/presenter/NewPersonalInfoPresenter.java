/*
 * Runs the profile screen's server calls: loading a user's data, submitting profile and
 * invite-code changes, uploading an avatar, fetching upload tokens and the industry list,
 * registering a video and reading its details. Each request method builds one RxJava chain on the
 * repository made in the constructor, performs the request on the io scheduler and delivers the
 * result on the main thread. Results go back by filling the caller's Message (what code, obj
 * payload, sometimes arg1) and handing it to its target, which also has its loading indicator
 * toggled. Every subscription is registered through addDispose, and errors go to the shared
 * RxErrorHandler through ErrorHandleSubscriber.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.IndustryBean;
import com.bf.shanmi.mvp.model.NewPersonalInfoRepository;
import com.bf.shanmi.mvp.model.entity.AliVideoRecommendVOBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.NewPersonalInfoEntity;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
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

public class NewPersonalInfoPresenter extends BasePresenter<NewPersonalInfoRepository> {


    /**
     * Taken from the app component and passed to each ErrorHandleSubscriber, so errors that reach
     * super.onError are routed to it.
     */
    private RxErrorHandler mErrorHandler;

    public NewPersonalInfoPresenter(AppComponent appComponent) {
        // The created repository becomes mModel, which every request method below calls.
        super(appComponent.repositoryManager().createRepository(NewPersonalInfoRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 按用户 id 获取用户信息
     */
    public void getUserInfo(Message msg, long userId) {

        // The first subscribeOn puts the request on the io scheduler. The later
        // subscribeOn(mainThread) governs doOnSubscribe, so showLoading runs on the main thread.
        // observeOn then brings onNext and doFinally back there too. The same layout recurs in
        // every method below.
        mModel.getInFormation(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registers the subscription with the base presenter's disposables so it can
                    // be cut off together with the presenter.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<NewPersonalInfoEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<NewPersonalInfoEntity> response) {
                        // Success hands the payload to the target with what 0. A failed response
                        // only shows the server message, and the target receives no Message.
                        if (response.isSuccess()) {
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
                        // Hands the error to the RxErrorHandler; doFinally still hides the loading
                        // indicator afterwards.
                        super.onError(t);
                    }
                });

    }


    /**
     * 获取用户信息
     */
    public void getUserInfo(Message msg, String userId, boolean isShowLoading) {

        // The body always carries isEncryption 0. userId is added only when non-empty, so a null
        // or empty id sends the request without that key.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("userId", userId);
            }
            jsonObject.put("isEncryption", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Built after the try, so a JSONException (only printed) still sends whatever was put
        // before it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.getUserPersonal(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Loading is shown only on request, but doFinally below hides it in either
                    // case.
                    if (isShowLoading) {
                        msg.getTarget().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<NewPersonalDataEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<NewPersonalDataEntity> response) {

                        if (response.isSuccess()) {
                            msg.what = 0;
                            // arg1 echoes isShowLoading (1 shown, 0 silent), so the target can
                            // tell the two kinds of call apart while what stays 0 for both.
                            if (isShowLoading) {
                                msg.arg1 = 1;
                            } else {
                                msg.arg1 = 0;
                            }
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }


    /**
     * 提交用户资料
     */
    public void userAddFormation(Message msg, NewPersonalDataEntity entity) {

        // Same repository call as userAddFormationCode. Only the success code differs (1 here, 102
        // there), and both report failure as 101.
        mModel.userAddFormation(entity)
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
                            msg.what = 1;

                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // Unlike the fetch methods, a failed response is still dispatched, as
                            // what 101, after the message is shown. obj is not reset, so it keeps
                            // whatever the Message already held.
                            msg.what = 101;

                            // The null check guards contains. A server message containing the
                            // invite-code error text is replaced by a fixed prompt asking the user
                            // to check the code. Any other message is shown as sent.
                            if (response.getMsg() != null && response.getMsg().contains("邀请码错误")) {
                                msg.getTarget().showMessage("邀请码错误，请查证后输入！");
                            } else {
                                msg.getTarget().showMessage(response.getMsg());
                            }
                            msg.handleMessageToTargetUnrecycle();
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
     * 填写邀请码 修改邀请码
     */
    public void userAddFormationCode(Message msg, NewPersonalDataEntity entity) {

        // Sends the entity through the same userAddFormation call. The target tells this path
        // apart by what 102 on success.
        mModel.userAddFormation(entity)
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
                            msg.what = 102;

                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 101;

                            if (response.getMsg() != null && response.getMsg().contains("邀请码错误")) {
                                msg.getTarget().showMessage("邀请码错误，请查证后输入！");
                            } else {
                                msg.getTarget().showMessage(response.getMsg());
                            }
                            msg.handleMessageToTargetUnrecycle();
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
     * 用户添加/修改头像
     */
    public void userAddFormationToHead(Message msg, String headProgressPath) {

        // The path names a local image file. It is sent as a single multipart part named file,
        // under the file's own name, with its body built by ShanCommonUtil.getHttpBody.
        File file = new File(headProgressPath);

        MultipartBody body = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), ShanCommonUtil.getHttpBody(file))
                .build();

        mModel.uploadNew(body)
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
                    public void onNext(BaseBean<UploadBean> response) {
                        // Success reports what 2 with the UploadBean, and failure only shows the
                        // message. With no onError override, exceptions go straight to the
                        // RxErrorHandler.
                        if (response.isSuccess()) {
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
     * 上传视频获取token
     */
    public void videoGetToken(Message msg) {

        // Loading is shown at subscribe, but doFinally is empty, so it is hidden only by the
        // failure branch and onError. When what 3 is dispatched, the indicator is still up.
        mModel.videoGetToken()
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<HuaUploadBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<HuaUploadBean> response) {
                        if (response.isSuccess()) {
                            msg.what = 3;

                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {

                            // A non-success token response hides loading but dispatches nothing,
                            // so the target never sees what 3 for it.
                            msg.getTarget().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                        // Cancels the LoadingDialogUtil dialog as well as the target's indicator
                        // before passing the error on.
                        LoadingDialogUtil.cancel();
                        msg.getTarget().hideLoading();
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取行业
     */
    public void getIndustry(Message msg) {
        // Same loading pattern as videoGetToken: success dispatches what 10001 with the
        // IndustryBean and leaves loading shown. The failure branch and onError hide it without
        // dispatching.
        mModel.getIndustry()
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndustryBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndustryBean> response) {
                        if (response.isSuccess()) {
                            msg.what = 10001;

                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {

                            msg.getTarget().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LoadingDialogUtil.cancel();
                        msg.getTarget().hideLoading();
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取视频上传token
     */
    public void getVideoToken(Message msg, RequestUploadVideoBean upload) {

        // No loading is shown at subscribe here, yet doFinally hides the target's indicator on
        // completion, error or disposal, which also ends any indicator already showing.
        mModel.getVideoToken(upload)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<VideoTokenBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<VideoTokenBean> response) {

                        if (response.isSuccess()) {
                            msg.what = 4;

                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A failed token response is still dispatched, as what 101 with obj
                            // left unchanged. hideLoading runs here and again in doFinally.
                            msg.what = 101;
                            msg.handleMessageToTargetUnrecycle();
                            msg.getTarget().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LoadingDialogUtil.cancel();
                        msg.getTarget().hideLoading();
                        super.onError(t);
                    }
                });
    }

    /**
     * 添加视频接口
     */
    public void userAddVCR(Message msg, UserVcrBean userVcrBean) {
        // Copies each non-null UserVcrBean field under the key of the same name. Null fields are
        // left out of the JSON rather than sent.
        JSONObject jsonObject = new JSONObject();
        try {
            if (userVcrBean.getBgmId() != null) {
                jsonObject.put("bgmId", userVcrBean.getBgmId());
            }

            if (userVcrBean.getAliVideoId() != null) {
                jsonObject.put("aliVideoId", userVcrBean.getAliVideoId());
            }

            if (userVcrBean.getCity() != null) {
                jsonObject.put("city", userVcrBean.getCity());
            }

            if (userVcrBean.getCityId() != null) {
                jsonObject.put("cityId", userVcrBean.getCityId());
            }

            if (userVcrBean.getCover() != null) {
                jsonObject.put("cover", userVcrBean.getCover());
            }

            if (userVcrBean.getKeywords() != null) {
                jsonObject.put("keywords", userVcrBean.getKeywords());
            }

            if (userVcrBean.getLat() != null) {
                jsonObject.put("lat", userVcrBean.getLat());
            }

            if (userVcrBean.getLgt() != null) {
                jsonObject.put("lgt", userVcrBean.getLgt());
            }

            if (userVcrBean.getLockStatus() != null) {
                jsonObject.put("lockStatus", userVcrBean.getLockStatus());
            }

            if (userVcrBean.getPlayUrl() != null) {
                jsonObject.put("playUrl", userVcrBean.getPlayUrl());
            }

            if (userVcrBean.getProvince() != null) {
                jsonObject.put("province", userVcrBean.getProvince());
            }

            if (userVcrBean.getProvinceId() != null) {
                jsonObject.put("provinceId", userVcrBean.getProvinceId());
            }

            if (userVcrBean.getVideoSource() != null) {
                jsonObject.put("videoSource", userVcrBean.getVideoSource());
            }

            if (userVcrBean.getReleaseStatus() != null) {
                jsonObject.put("releaseStatus", userVcrBean.getReleaseStatus());
            }

            if (userVcrBean.getTagName() != null) {
                jsonObject.put("tagName", userVcrBean.getTagName());
            }

            if (userVcrBean.getTitle() != null) {
                jsonObject.put("title", userVcrBean.getTitle());
            }
            if (userVcrBean.getTagId() != null) {
                jsonObject.put("tagId", userVcrBean.getTagId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Built after the try, so a JSONException partway through still sends the fields added
        // before it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.userAddVCR(body)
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
                        // Success dispatches what 6. A failed response cancels the
                        // LoadingDialogUtil dialog and shows the server message without notifying
                        // the target, while doFinally hides the target's indicator in both cases.
                        if (response.isSuccess()) {
                            msg.what = 6;

                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();

                        } else {

                            LoadingDialogUtil.cancel();
                            msg.getTarget().showMessage(response.getMsg());

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The LoadingDialogUtil dialog is cancelled here as well as in the failure
                        // branch, so it closes on every unsuccessful outcome.
                        LoadingDialogUtil.cancel();
                        t.getMessage();
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取视频详细信息
     */
    public void getAliVideoInfo(Message msg, String playUrl, boolean isShowLoading) {
        // isShowLoading only decides whether loading is shown; doFinally hides it regardless.
        // Success dispatches what 7 with the AliVideoRecommendVOBean, and failure shows the
        // message only. With no onError override, errors go to the RxErrorHandler.
        mModel.getAliVideoInfo(playUrl)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    if (isShowLoading) {
                        msg.getTarget().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<AliVideoRecommendVOBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<AliVideoRecommendVOBean> response) {
                        if (response.isSuccess()) {
                            msg.what = 7;

                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();

                        } else {

                            msg.getTarget().showMessage(response.getMsg());

                        }
                    }


                });
    }
}
