/*
 * Sends a user's actions on search-result videos and their authors to the server and reports each
 * outcome to the calling view. The actions are following an author, liking and unliking a video,
 * fetching and performing an unlock, and looking up and spending gift coupons. Each public method
 * builds a request (a JSON body or a plain id) and runs it through the repository on an io thread.
 * It registers the subscription with the base presenter and observes the answer on the main
 * thread. A success is written into the caller's Message under a what code for that operation and
 * delivered to the view; a refusal becomes a text message or toast.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.mvp.model.SearchResultMutualRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.FollowEventBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;
import com.bf.shanmi.mvp.model.entity.VideoUnLockBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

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

/**
 * All methods reuse the Message the view passed in, so the view must switch on msg.what to know
 * which request answered. The codes used here are 2, 4, 15, 30, 31, 32, 33 and 34.
 */
public class SearchResultMutualPresenter extends BasePresenter<SearchResultMutualRepository> {

    /**
     * Taken from the app component and handed to every ErrorHandleSubscriber, so failures in
     * subscribers that do not override onError go through this shared handler.
     */
    private RxErrorHandler mErrorHandler;

    public SearchResultMutualPresenter(AppComponent appComponent) {
        // The framework's repository manager creates the repository, which becomes mModel, the
        // object every request method below calls.
        super(appComponent.repositoryManager().createRepository(SearchResultMutualRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    //关注
    public void attention(Message msg, String linkId, String userImage, String usersmNum, String userNickname, String remarkName,int followFlag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null or empty linkId is left out, so the body is then just {}. The other user
            // fields are never sent; they only travel back to the view.
            if (!TextUtils.isEmpty(linkId)) {
                jsonObject.put("sideId", linkId);
            }
        } catch (JSONException e) {
            // Android's JSONObject.put throws only for non-finite numbers, so this catch does not
            // fire for string values, and the request is sent either way.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.attention(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Hands the Disposable to the base presenter so it is disposed along with the
                    // presenter. The subscribeOn(mainThread) placed after this step makes this
                    // callback run on the main thread, while the first subscribeOn keeps the
                    // network source on io.
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so the loading indicator is
                    // hidden whichever way the call ends.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> userBean) {
                        // The follow event is built from the method's arguments, not from the
                        // response, so it carries exactly what the caller supplied.
                        FollowEventBean bean = new FollowEventBean();
                        bean.setUserId(linkId);
                        bean.setUserImage(userImage);
                        bean.setUsersmNum(usersmNum);
                        bean.setUsernickName(userNickname);
                        bean.setUserremarkName(remarkName);
                        if (userBean.isSuccess()) {
                            // what 2 marks a follow result. obj holds the event, str holds the
                            // followed id, and arg1 returns the caller's followFlag unchanged.
                            msg.what = 2;
                            msg.obj = bean;
                            msg.str = linkId;
                            msg.arg1 = followFlag;
                            // Delivered to the view without recycling the Message, so its fields
                            // are not cleared by the delivery.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // When the server refuses the request, the view shows the server's own
                            // message text.
                            msg.getTarget().showMessage(userBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Overriding onError replaces the error handler's default reporting with
                        // this fixed network message.
                        msg.getTarget().showMessage("网络跑丢了");
                    }
                });
    }

    //点赞
    public void praiseVideo(Message msg, int pos, String authorId, String cover, String playUrl, String videoId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's JSONObject removes a key whose value is null, so a null argument is absent
            // from the body rather than sent as null.
            jsonObject.put("authorId", authorId);
            jsonObject.put("cover", cover);
            jsonObject.put("playUrl", playUrl);
            jsonObject.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.praiseVideo(body)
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
                    public void onNext(BaseBean<Object> userBean) {
                        if (userBean.isSuccess()) {
                            // what 32 reports a like. arg1 carries the list position the caller
                            // passed in, so the view can update that item, and obj holds the
                            // server data.
                            msg.what = 32;
                            msg.arg1 = pos;
                            msg.obj = userBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(userBean.getMsg());
                        }
                    }
                });
    }

    //取消点赞
    public void praiseCancel(Message msg, int pos, String authorId, String cover, String playUrl, String videoId) {
        // Builds the same four-field body as praiseVideo. Only the endpoint, the ResultBoolean
        // response type and the what code 31 differ.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authorId", authorId);
            jsonObject.put("cover", cover);
            jsonObject.put("playUrl", playUrl);
            jsonObject.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.praiseCancel(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<ResultBoolean> userBean) {
                        if (userBean.isSuccess()) {
                            msg.what = 31;
                            msg.arg1 = pos;
                            msg.obj = userBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(userBean.getMsg());
                        }
                    }
                });
    }

    //获取详情
    public void getUnlockInfo(Message msg, String authorId) {
        // The author id goes to the repository as it is, with no JSON body.
        mModel.getUnlockInfo(authorId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Unlike attention and the like calls, this request shows loading as soon as
                    // it is subscribed, and doFinally hides it again.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<VideoUnLockBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<VideoUnLockBean> userBean) {
                        if (userBean.isSuccess()) {
                            // what 15 carries the unlock details in obj.
                            msg.what = 15;
                            msg.obj = userBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(userBean.getMsg());
                        }
                    }
                });
    }

    //解锁
    public void unlockVideo(Message msg, BaseVideoBean msgBean, int pos) {
        // Only the video bean's id is sent. A null msgBean throws here, before any request starts.
        mModel.unlockVideo(msgBean.getId())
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
                    public void onNext(BaseBean<String> userBean) {
                        if (userBean.isSuccess()) {
                            // what 4 puts the server's string data in str and the caller's list
                            // position in arg1.
                            msg.what = 4;
                            msg.str = userBean.getData();
                            msg.arg1 = pos;
                            msg.handleMessageToTargetUnrecycle();
                        } else if (TextUtils.equals(userBean.getCode(), "4001")) {
                            msg.what = 34;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(userBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取红包兑换码
     *
     * @param code    条码
     */
    public void getGiftTicket(Message message, String code) {
        // When this check is true, the method shows a toast, hides loading and returns without
        // making a request, so no Message is delivered to the view.
        if (KasumiUtils.isAntiAddictioni()) {
            ShanToastUtil.TextToast("青少年模式下无法进行此操作");
            message.getTarget().hideLoading();
            return;
        }
        mModel.getGiftTicket(code)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    message.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<CouponBean>>>
                        (mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<CouponBean>> listBaseBean) {
                        if (listBaseBean.isSuccess()) {
                            // On success the redeemed code is echoed in str, what is 30, and obj
                            // holds the returned coupon list.
                            message.str = code;
                            message.what = 30;
                            message.obj = listBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(listBaseBean.getMsg());
                        }
                    }
                });
    }


    /**
     * @param bizCode     视频属性
     * @param authorId    作者UUId
     * @param couponsId   礼物券code
     */
    public void useGiftTicket(Message msg, String bizCode, String authorId, String count, String id, String couponsId, String resourceId) {
        // Two objects are built: the inner one holds only authId and is nested under videoUnlockVO
        // in the outer body. For example, bizCode b, count 1, id i, couponsId c, resourceId r and
        // authorId a give
        // {"bizCode":"b","count":"1","id":"i","couponsId":"c","resourceId":"r","videoUnlockVO":{"authId":"a"}}.
        // count is a String, so it is sent quoted.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject.put("authId", authorId);
            jsonObject2.put("bizCode", bizCode);
            jsonObject2.put("count", count);
            jsonObject2.put("id", id);
            jsonObject2.put("couponsId", couponsId);
            jsonObject2.put("resourceId", resourceId);
            // The inner object is already filled when it is nested here, and serializing the outer
            // object writes it out in place.
            jsonObject2.put("videoUnlockVO", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the outer object is sent; the inner one travels inside it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject2.toString());
        mModel.useGiftTicket(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<UseCouponBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UseCouponBean> userBean) {
                        if (userBean.isSuccess()) {
                            // what 33 carries the coupon-use result in obj.
                            msg.what = 33;
                            msg.obj = userBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A refusal here appears as a toast, not through the view's
                            // showMessage like the other methods.
                            ShanToastUtil.TextToast(userBean.getMsg());
                        }
                    }
                });
    }

}
