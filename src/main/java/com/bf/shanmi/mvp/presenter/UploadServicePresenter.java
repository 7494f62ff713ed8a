/*
 * Wraps the network calls behind video upload and publishing and reports each outcome to the
 * target view through a Message whose what code names the call. Every request runs on an IO
 * thread, with results on the main thread and each subscription registered through addDispose. The
 * save and publish calls share subscribeResult, which hides loading at the end without showing it,
 * so the caller owns the indicator. The token call leaves loading up on success and hides it only
 * on failure. Each call reports with its own code: token 0, gift ticket 1, publish 2, save 3, lock
 * state 4, fixed kind 5, kind list 6.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.UploadServiceRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.HuaUploadBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.PublishLockStateBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;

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

/**
 * Sends the request that uses a gift ticket on an uploaded comment video, and the token, save,
 * publish, category and lock-state requests of the video publish screen.
 */
public class UploadServicePresenter extends BasePresenter<UploadServiceRepository> {

    /**
     * Handler passed to every ErrorHandleSubscriber below; it is set in the constructor and
     * cleared in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * Creates the upload repository through the component's repository manager.
     */
    public UploadServicePresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(UploadServiceRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }

    /**
     * Sends every argument as a string, including count and the coordinates, so the server
     * receives them as JSON strings rather than numbers.
     */
    public void useGiftTicket(final Message msg, String bizCode, String authId, String commentVideoId, String huaweiVideoId,
                              String lat, String lgt, String userId, String count, String id, String couponsId, String resourceId,
                              String city, String cityId, String province, String provinceId) {

        JSONObject jsonObject = new JSONObject();
        // The video and location fields go in a nested object under videoCommentVideoInfoVO, while
        // the ticket fields sit at the top level.
        JSONObject commentAndVideojson = new JSONObject();
        try {
            commentAndVideojson.put("authId", authId);
            commentAndVideojson.put("commentVideoId", commentVideoId);
            commentAndVideojson.put("huaweiVideoId", huaweiVideoId);
            // fileId repeats commentVideoId, so both keys always carry the same value.
            commentAndVideojson.put("fileId", commentVideoId);
            // Any argument that is null is dropped from the JSON by put rather than sent as null.
            commentAndVideojson.put("lat", lat);
            commentAndVideojson.put("lgt", lgt);
            commentAndVideojson.put("userId", userId);
            commentAndVideojson.put("city", city);
            commentAndVideojson.put("cityId", cityId);
            commentAndVideojson.put("province", province);
            commentAndVideojson.put("provinceId", provinceId);

            jsonObject.put("bizCode", bizCode);
            jsonObject.put("count", count);
            jsonObject.put("id", id);
            jsonObject.put("couponsId", couponsId);
            jsonObject.put("resourceId", resourceId);
            jsonObject.put("videoCommentVideoInfoVO", commentAndVideojson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // Loading is shown when the call is subscribed and hidden by doFinally, whatever the
        // outcome.
        mModel
                .useGiftTicket(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<UseCouponBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UseCouponBean> rspModel) {
                        boolean success = rspModel.isSuccess();
                        if (success) {
                            // Only the code 1 is reported; the UseCouponBean in the response is
                            // not passed to the view.
                            msg.what = 1;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(rspModel.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取上传视频的凭证，成功以 0 返回 HuaUploadBean
     */
    public void videoGetToken(final Message msg) {
        // No showLoading and no doFinally, so this call does not touch the indicator except on
        // failure.
        mModel.videoGetHuaToken()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<HuaUploadBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<HuaUploadBean> rspModel) {
                        // On success the loading indicator is left as it is, so the view can go
                        // straight on to the upload with the token in obj.
                        if (rspModel.isSuccess()) {
                            msg.what = 0;
                            msg.obj = rspModel.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A refused token ends the flow, so loading is hidden before the
                            // server's text is shown.
                            msg.getTarget().hideLoading();
                            msg.getTarget().showMessage(rspModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport errors also hide loading here, because no doFinally does it
                        // for this call.
                        msg.getTarget().hideLoading();
                        super.onError(t);
                    }
                });
    }

    /**
     * 上传完成后保存为草稿，成功以 3 返回
     */
    public void saveLocalVideo(final Message msg, String fileId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries only the id of the uploaded file.
            jsonObject.put("fileId", fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Save reports code 3, which the publish calls do not use, so the view can tell a draft
        // save from a publish.
        subscribeResult(msg, mModel.saveLocalVideo(body), 3);
    }

    /**
     * 上传完成后发布视频，成功以 2 返回
     */
    public void publishShanpai(final Message msg, String bgmId, String city, String cityId, String comment, String cover, String fileId,
                               String lat, String lgt, String lockStatus, String province, String provinceId,
                               String releaseStatus, String tagId, String tagName, String title) {
        // All fifteen fields are put as given; a null value drops its key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bgmId", bgmId);
            jsonObject.put("city", city);
            jsonObject.put("cityId", cityId);
            jsonObject.put("comment", comment);
            jsonObject.put("cover", cover);
            jsonObject.put("fileId", fileId);
            jsonObject.put("lat", lat);
            jsonObject.put("lgt", lgt);
            jsonObject.put("lockStatus", lockStatus);
            jsonObject.put("province", province);
            jsonObject.put("provinceId", provinceId);
            jsonObject.put("releaseStatus", releaseStatus);
            jsonObject.put("tagId", tagId);
            jsonObject.put("tagName", tagName);
            jsonObject.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Shares code 2 with manuscriptPublish, so the view handles both publish paths the same
        // way.
        subscribeResult(msg, mModel.publishShanpai(body), 2);
    }

    /**
     * 草稿箱视频发布（不再上传），成功以 2 返回
     */
    public void manuscriptPublish(final Message msg, String bgmId, String city, String cityId, String comment, String cover, String createTime,
                                  String fileId, String lat, String lgt, String lockStatus, String playUrl, String province,
                                  String provinceId, String releaseStatus, String tagId, String tagName, String title) {
        // Adds createTime and playUrl to the fields of publishShanpai; a null value drops its key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bgmId", bgmId);
            jsonObject.put("city", city);
            jsonObject.put("cityId", cityId);
            jsonObject.put("comment", comment);
            jsonObject.put("cover", cover);
            jsonObject.put("createTime", createTime);
            jsonObject.put("fileId", fileId);
            jsonObject.put("lat", lat);
            jsonObject.put("lgt", lgt);
            jsonObject.put("lockStatus", lockStatus);
            jsonObject.put("playUrl", playUrl);
            jsonObject.put("province", province);
            jsonObject.put("provinceId", provinceId);
            jsonObject.put("releaseStatus", releaseStatus);
            jsonObject.put("tagId", tagId);
            jsonObject.put("tagName", tagName);
            jsonObject.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Sends a different body to a different endpoint but reports the same code 2 as a fresh
        // publish.
        subscribeResult(msg, mModel.manuscriptPublish(body), 2);
    }

    /**
     * Shared by the save and publish calls: success reports what, failure shows the server text.
     */
    private void subscribeResult(final Message msg, io.reactivex.Observable<BaseBean<Object>> observable, final int what) {
        // The Observable is built by the caller, and this method adds the threading, disposal and
        // reporting. The success code is passed in as what, e.g. 2 for the publish calls and 3 for
        // save.
        observable
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> rspModel) {
                        if (rspModel.isSuccess()) {
                            // Only the code is set; obj is not, so any data in the response is
                            // dropped.
                            msg.what = what;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(rspModel.getMsg());
                        }
                    }
                });
    }

    /**
     * 名人/政府认证用户的固定分类，以 5 返回 PublishKindBean
     */
    public void getSpeKindId(final Message msg, String code) {
        // Runs with no loading indicator; the fixed kind for the given code arrives in obj under
        // code 5.
        mModel.getSpeKindId(code)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PublishKindBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PublishKindBean> rspModel) {
                        if (rspModel.isSuccess()) {
                            // The PublishKindBean goes to the view as obj without checks, so a
                            // success with null data delivers null.
                            msg.what = 5;
                            msg.obj = rspModel.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(rspModel.getMsg());
                        }
                    }
                });
    }

    /**
     * 发布视频可选分类，以 6 返回 List&lt;PublishKindBean&gt;
     */
    public void getPublishVideoKind(final Message msg) {
        // Also silent: no loading, no doFinally; the whole kind list arrives in obj under code 6.
        mModel.getPublishVideoKind()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<PublishKindBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<PublishKindBean>> rspModel) {
                        if (rspModel.isSuccess()) {
                            msg.what = 6;
                            msg.obj = rspModel.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(rspModel.getMsg());
                        }
                    }
                });
    }

    /**
     * 是否允许给视频加锁，以 4 返回，msg.str 为 lockStatus（"1" 允许）
     */
    public void getPublishLockState(final Message msg) {
        // The only query here that shows and hides loading itself, via doOnSubscribe and
        // doFinally.
        mModel.getPublishLockState()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PublishLockStateBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PublishLockStateBean> rspModel) {
                        if (rspModel.isSuccess()) {
                            msg.what = 4;
                            // A success with no data reports "0". Otherwise the lock status is
                            // concatenated into a string, so a status of 1 gives "1".
                            msg.str = rspModel.getData() == null ? "0" : rspModel.getData().getLockStatus() + "";
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(rspModel.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after the base teardown; request methods should not be called once the
        // presenter is destroyed.
        this.mErrorHandler = null;
    }
}
