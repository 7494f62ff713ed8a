/*
 * Drives a gift coupon package screen. It pages the coupon list, sends the use-gift-ticket
 * request, fetches the getShootTime value and deletes a coupon, each through
 * CouponPackageRepository. Every call uses one chain: the request runs on an IO thread with no
 * retries, loading is shown on subscribe on the main thread and hidden when the stream ends, and
 * errors go to the app's RxErrorHandler. Results reach the view through the caller's Message, and
 * the msg.what codes 0, 33, 34, 35 and 36 mark which outcome arrived. The list and use calls build
 * JSON request bodies first.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.CouponPackageRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CouponListBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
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

public class CouponPackagePresenter extends BasePresenter<CouponPackageRepository> {
    private RxErrorHandler mErrorHandler;

    public CouponPackagePresenter(AppComponent app){
        super(app.repositoryManager().createRepository(CouponPackageRepository.class));
        mErrorHandler = app.rxErrorHandler();
    }

    /**
     * 获取礼券包列表
     * @param msg
     * @param page
     * @param limit
     */
    public void getCouponPackage(Message msg, String page, String limit) {
        // The paging fields are sent as a JSON body rather than as separate parameters; with
        // org.json, a null page or limit simply leaves that key out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.couponPackage(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<CouponListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<CouponListBean> listBaseBean) {
                        if (listBaseBean.isSuccess()){
                            // 0 marks the coupon-list result, and the CouponListBean goes in obj
                            // for the view.
                            msg.what = 0;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(listBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the use-gift-ticket request: the four arguments plus the logged-in user's id go into
     * one JSON body. On success the view gets what 33 with the coupon id in msg.str. Code 5005
     * gets what 36 with the server text, and any other failure is only shown as a toast.
     */
    public void useGiftTicket(Message msg, String count, String params, String id, String couponsId) {
        JSONObject resultStr = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bizCode", count);
            jsonObject.put("count", params);
            jsonObject.put("id", id);
            // resourceId is read from the stored login info rather than passed in, so the request
            // carries the current user's id.
            jsonObject.put("resourceId", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
            jsonObject.put("couponsId", couponsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.useGiftTicket(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<UseCouponBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UseCouponBean> listBaseBean) {
                        if (listBaseBean.isSuccess()){
                            msg.what = 33;
                            // The id travels in msg.str so the view knows which coupon was used;
                            // the response payload goes in obj.
                            msg.str = id;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            // 5005 is the only failure passed to the view as its own case (what
                            // 36, server text in str); every other failure just shows a toast, and
                            // the view is not told.
                            if (listBaseBean.getCode().equals("5005")) {
                                msg.what = 36;
                                msg.str = listBaseBean.getMsg();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                ShanToastUtil.TextToast(listBaseBean.getMsg());
                            }
                        }
                    }
                });

    }

    /**
     * Requests the getShootTime value and hands it to the view as what 34, with the caller's list
     * item passed through untouched in obj so the view knows which coupon it belongs to.
     */
    public void getShootTime(Message msg, CouponListBean.ListBean listBean) {
        mModel.getShootTime()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<String> listBaseBeanBaseBean) {
                        if (listBaseBeanBaseBean.isSuccess()) {
                            msg.what = 34;
                            // getData must be a decimal integer string: "15" becomes arg1 15,
                            // while a non-numeric or null value makes Integer.valueOf throw
                            // NumberFormatException instead of reaching the view.
                            msg.arg1 = Integer.valueOf(listBaseBeanBaseBean.getData());
                            msg.obj = listBean;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseBeanBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Deletes the coupon with this id and reports success as what 35 with the id in msg.str, so
     * the view knows which entry was removed.
     */
    public void deleteId(Message msg, String id) {
        mModel.deleteId(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .safeSubscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    // safeSubscribe wraps this subscriber so that an exception thrown inside
                    // onNext is routed to onError, and so to the error handler, rather than
                    // escaping the stream.
                    @Override
                    public void onNext(BaseBean<Object> listBaseBean) {
                        if (listBaseBean.isSuccess()){
                            msg.what = 35;
                            msg.str = id;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(listBaseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base class tears down first; clearing mErrorHandler afterwards drops this
        // presenter's reference to the shared handler.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
