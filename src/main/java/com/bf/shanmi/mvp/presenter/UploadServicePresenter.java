package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.UploadServiceRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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
 * Sends the request that uses a gift ticket on an uploaded comment video.
 */
public class UploadServicePresenter extends BasePresenter<UploadServiceRepository> {

    private RxErrorHandler mErrorHandler;

    public UploadServicePresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(UploadServiceRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }

    /**
     * Coupon fields go at the top level. Video and location fields are nested under
     * videoCommentVideoInfoVO. All values are sent as the strings passed in.
     */
    public void useGiftTicket(final Message msg, String bizCode, String authId, String commentVideoId, String huaweiVideoId,
                              String lat, String lgt, String userId, String count, String id, String couponsId, String resourceId,
                              String city, String cityId, String province, String provinceId) {

        JSONObject jsonObject = new JSONObject();
        JSONObject commentAndVideojson = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so null arguments are left out
            // of the body.
            commentAndVideojson.put("authId", authId);
            commentAndVideojson.put("commentVideoId", commentVideoId);
            commentAndVideojson.put("huaweiVideoId", huaweiVideoId);
            // fileId is filled from commentVideoId, so the two keys always carry the same value.
            commentAndVideojson.put("fileId", commentVideoId);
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

        // IO pool for the request, main thread for showLoading and the result. A retry count of 0
        // means no repeat.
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
                            // On success the view gets only what 1. The UseCouponBean in the
                            // response is not passed on.
                            msg.what = 1;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // When success is false, the server message is shown and the view gets
                            // no message.
                            msg.getTarget().showMessage(rspModel.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
