/*
 * Presenter that turns a view's requests into repository calls and reports each result back
 * through the Message it was given. The requests cover user video lists, dynamics, gift rankings,
 * pinning and deletion, question-and-answer data, wallet data, red packets and heat data. Each
 * public method builds its input as a JSON RequestBody, a request bean or plain ids, then
 * subscribes to the repository Observable with the network work on the io scheduler. On success it
 * writes a numeric code into msg.what and puts data into obj, arg1, arg2 or str before handing the
 * message to its target. Several list loaders choose a self or other endpoint by comparing the
 * requested user id with the logged-in user's id. Every subscriber is an ErrorHandleSubscriber
 * built with the shared RxErrorHandler, which onDestroy clears.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.NormalVideoListRepository;
import com.bf.shanmi.mvp.model.entity.AnswerUserListBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.HeatBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.RankGiftBean;
import com.bf.shanmi.mvp.model.entity.RequestHandsomeBean;
import com.bf.shanmi.mvp.model.entity.RequestTopBean;
import com.bf.shanmi.mvp.model.entity.RequestUnlockBean;
import com.bf.shanmi.mvp.model.entity.ResponseUnlockBean;
import com.bf.shanmi.mvp.model.entity.TalkAnswerDetailBean;
import com.bf.shanmi.mvp.model.entity.WalletSunshaneBean;
import com.bf.shanmi.mvp.ui.fragment.MyWorldWorkFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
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

/**
 * Presenter bound to NormalVideoListRepository through BasePresenter, whose mModel field serves
 * every request method. Results travel back only through the Message argument, and the view reads
 * msg.what to tell replies apart. The codes used here are 1, 2, 3, 4, 5, 6, 7, 201, 202, 203, 205,
 * 209 and 20004. Some codes are shared by more than one method.
 */
public class NormalVideoListPresenter extends BasePresenter<NormalVideoListRepository> {

    /**
     * Passed to every ErrorHandleSubscriber created below. It is set in the constructor and
     * cleared in onDestroy, so request methods are meant to run between those two calls.
     */
    private RxErrorHandler mErrorHandler;

    public NormalVideoListPresenter(AppComponent appComponent) {
        // Asks the component's repository manager for the NormalVideoListRepository, which
        // BasePresenter keeps as mModel for all request methods.
        super(appComponent.repositoryManager().createRepository(NormalVideoListRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Loads one page of a user's videos for the view behind msg. uid is sent as sideId together
     * with lat, lgt, page and limit. If uid equals the logged-in user's id, the spVideo endpoint
     * is used; otherwise otherspVideo is used. Both branches reply with what 1 and the list from
     * IndexVideoBean in obj.
     */
    public void myShanVideo(Message msg, String uid, String lat, String lgt, String page, String limit){

        // Logs the requested page under the myShanVideo tag. The ""+page concatenation turns a
        // null page into the text null instead of throwing.
        ShanLogUtil.e("myShanVideo", ""+page);

        RequestBody body;

        // All values are Strings, so page and limit go out as JSON strings: page "2" is sent
        // rather than 2. Android's JSONObject.put removes the key when the value is null, so a
        // null lat leaves lat out of the body entirely.
        JSONObject object = new JSONObject();

        // With literal keys and String values, put is not expected to throw. If it did, the body
        // would still be sent, holding only the keys added before the failure.
        try {
            object.put("sideId",uid);
            object.put("lat",lat);
            object.put("lgt",lgt);
            object.put("page",page);
            object.put("limit",limit);
        }catch (JSONException e){
            e.printStackTrace();
        }

        // OkHttp encodes the JSON text as UTF-8 because the media type names no charset.
        body = RequestBody.create(MediaType.parse("application/json"),object.toString());

        // TextUtils.equals is null-safe and treats two nulls as equal, so a null uid with a null
        // logged-in id takes the self branch. For example, uid "15" with logged-in id "15" calls
        // spVideo, and uid "16" calls otherspVideo.
        if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), uid)){
            // The first subscribeOn runs the network call on the io scheduler. The later
            // subscribeOn(mainThread) makes doOnSubscribe run on the main thread so showLoading
            // can touch the view. observeOn then delivers onNext, onError and the doFinally action
            // on the main thread too. Every request chain below has this same shape.
            mModel.spVideo(body)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0,2))
                    .doOnSubscribe(disposable -> {
                        // The Disposable goes to BasePresenter's addDispose before the loading
                        // view is shown. The request is therefore registered with the presenter as
                        // soon as it starts.
                        addDispose(disposable);
                        // doFinally further down calls hideLoading after success, error or
                        // disposal, so each showLoading here is paired with a hideLoading. msg
                        // must have a target for both calls.
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(()-> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> resultBaseBean) {
                            // isSuccess on the response envelope decides the outcome. A failed
                            // envelope never reaches the view as what 1; it only shows the
                            // server's msg text.
                            if (resultBaseBean.isSuccess()) {
                                msg.what = 1;
                                // Only the list inside IndexVideoBean is forwarded. Its total is
                                // not passed here, unlike in getDynamicList.
                                msg.obj = resultBaseBean.getData().getList();
                                // Delivers msg to its target without recycling it, so what and obj
                                // stay readable after delivery. The caller's Message object itself
                                // carries the reply.
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(resultBaseBean.getMsg());
                            }
                        }
                    });
        }else {
            //other
            mModel.otherspVideo(body)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0,2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(()-> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> resultBaseBean) {
                            // Same reply shape as the self branch, so from what alone the view
                            // cannot tell which endpoint answered.
                            if (resultBaseBean.isSuccess()) {
                                msg.what = 1;
                                msg.obj = resultBaseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(resultBaseBean.getMsg());
                            }
                        }
                    });
        }

    }

    /***
     解锁列表
     ***/
    public void secretVideoList(Message msg, String uid,String lat, String lgt, String page, String limit){

        // Same request body and reply shape as myShanVideo, but routed to selfSecretVideo or
        // otherSecretVideo. Nothing is logged here.
        RequestBody body;

        JSONObject object = new JSONObject();

        try {
            object.put("sideId",uid);
            object.put("lat",lat);
            object.put("lgt",lgt);
            object.put("page",page);
            object.put("limit",limit);
        }catch (JSONException e){
            e.printStackTrace();
        }

        body = RequestBody.create(MediaType.parse("application/json"),object.toString());

        // Same null-safe self or other test as in myShanVideo.
        if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), uid)){

            mModel.selfSecretVideo(body)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0,2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(()-> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> resultBaseBean) {
                            if (resultBaseBean.isSuccess()) {
                                // What 1 is also used by myShanVideo, skillShanVideo and
                                // handsomeVideoList. A view that calls more than one of them must
                                // know which request the reply belongs to.
                                msg.what = 1;
                                msg.obj = resultBaseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(resultBaseBean.getMsg());
                            }
                        }
                    });
        }else {

            mModel.otherSecretVideo(body)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0,2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(()-> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> resultBaseBean) {
                            if (resultBaseBean.isSuccess()) {
                                msg.what = 1;
                                msg.obj = resultBaseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(resultBaseBean.getMsg());
                            }
                        }
                    });

        }

    }

    /***
     * 获取技术分享视频列表
     */
    public void skillShanVideo(Message msg, String uid, String lat, String lgt, String page, String limit){

        // Logs under the myShanVideo tag as well, so the log lines of the two loaders share a tag.
        ShanLogUtil.e("myShanVideo", ""+page);

        RequestBody body;

        JSONObject object = new JSONObject();

        try {
            object.put("sideId",uid);
            object.put("lat",lat);
            object.put("lgt",lgt);
            object.put("page",page);
            object.put("limit",limit);
        }catch (JSONException e){
            e.printStackTrace();
        }

        body = RequestBody.create(MediaType.parse("application/json"),object.toString());

        // The self branch uses skillSpVideo and the other branch uses skillOtherspVideo. Both
        // reply with what 1 and the list, as in myShanVideo.
        if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), uid)){
            mModel.skillSpVideo(body)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0,2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(()-> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> resultBaseBean) {
                            if (resultBaseBean.isSuccess()) {
                                msg.what = 1;
                                msg.obj = resultBaseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(resultBaseBean.getMsg());
                            }
                        }
                    });
        }else {
            //other
            mModel.skillOtherspVideo(body)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0,2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(()-> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> resultBaseBean) {
                            if (resultBaseBean.isSuccess()) {
                                msg.what = 1;
                                msg.obj = resultBaseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(resultBaseBean.getMsg());
                            }
                        }
                    });
        }

    }

    //删除作品
    public void deleteShanpai(Message msg, String id, int position){
        // Deletes by id only. position is never sent; it is echoed back in arg1 so the view knows
        // which row the deletion refers to. Success replies with what 3 and the server's data in
        // obj.
        mModel.deleteShanpai(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> delete) {
                        if (delete.isSuccess()){
                            msg.what = 3;
                            msg.arg1 = position;
                            msg.obj = delete.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else {
                            msg.getTarget().showMessage(delete.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An UnknownHostException, raised when the host name cannot be resolved,
                        // gets one message; every other error gets a different one.
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        // super.onError passes the error on to RxErrorHandler after the message
                        // above is shown.
                        super.onError(e);
                    }
                });
    }

    /*** 获取礼物排行榜***/
    public void giftRanking(Message msg, String userId, String page, String limit){

        // Sends page, limit and userId. The field here is named userId, not sideId as in the video
        // loaders.
        JSONObject object = new JSONObject();

        try {
            object.put("page",page);
            object.put("limit",limit);
            object.put("userId",userId);
        }catch (JSONException e){
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),object.toString());

        // This request shows no loading view: doOnSubscribe only registers the disposable, and
        // doFinally has an empty action.
        mModel.giftRanking(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> { })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<RankGiftBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<RankGiftBean>>> resultBaseBean) {
                        if (resultBaseBean.isSuccess()) {
                            // What 4 carries a List of RankGiftBean taken from the PageBean.
                            // handsomeSearchVideoList also replies with 4 but puts a video list in
                            // obj, so the view must know which request it made.
                            msg.what = 4;
                            msg.obj = resultBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(resultBaseBean.getMsg());
                        }
                    }
                });
    }

    /***
     * 获取视频列表
     * */
    public void handsomeVideoList(Message msg, RequestHandsomeBean requestBean){

        // The request bean goes to the repository unchanged. Its getUserId picks the self or other
        // endpoint, using the same null-safe comparison as the String-based loaders.
        if(TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), requestBean.getUserId())){

            // Both branches reply with what 1 and the video list, matching myShanVideo's layout.
            mModel.selfHandsomeVideo(requestBean)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0,2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(()-> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> resultBaseBean) {
                            if (resultBaseBean.isSuccess()) {
                                msg.what = 1;
                                msg.obj = resultBaseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(resultBaseBean.getMsg());
                            }
                        }
                    });
        }else {

            mModel.otherHandsomeVideo(requestBean)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0,2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(()-> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> resultBaseBean) {
                            if (resultBaseBean.isSuccess()) {
                                msg.what = 1;
                                msg.obj = resultBaseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(resultBaseBean.getMsg());
                            }
                        }
                    });
        }
    }

    /*** 获取视频检索结果 ***/
    public void handsomeSearchVideoList(Message msg, RequestHandsomeBean requestBean){
        // Calls the same selfHandsomeVideo and otherHandsomeVideo endpoints as handsomeVideoList,
        // with the same bean. The only difference is reply code 4 instead of 1.
        if(TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), requestBean.getUserId())){

            mModel.selfHandsomeVideo(requestBean)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0,2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(()-> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> resultBaseBean) {
                            if (resultBaseBean.isSuccess()) {
                                msg.what = 4;
                                msg.obj = resultBaseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(resultBaseBean.getMsg());
                            }
                        }
                    });
        }else {

            mModel.otherHandsomeVideo(requestBean)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0,2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(()-> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> resultBaseBean) {
                            if (resultBaseBean.isSuccess()) {
                                msg.what = 4;
                                msg.obj = resultBaseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(resultBaseBean.getMsg());
                            }
                        }
                    });
        }
    }

    /*** 获取我的解锁次数***/
    public void getUnlockedNum(Message msg, RequestUnlockBean bean){

        // Sends the RequestUnlockBean unchanged, with no self or other split. Success replies with
        // what 5 and the whole ResponseUnlockBean in obj.
        mModel.getUnlockedNum(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<ResponseUnlockBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<ResponseUnlockBean> elementBeanBaseBean) {
                        if (elementBeanBaseBean.isSuccess()) {
                            msg.what = 5;
                            msg.obj = elementBeanBaseBean.getData();

                            msg.handleMessageToTargetUnrecycle();

                        } else {
                            msg.getTarget().showMessage(elementBeanBaseBean.getMsg());
                        }
                    }
                });

    }

    /*** 置顶的上传请求***/
    public void addVideoStick(Message message, RequestTopBean requestTopBean, int adapterPosition){
        //adapterPosition   点击item 的位置   方便刷新
        mModel.addVideoStick(requestTopBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> elementBeanBaseBean) {
                        if (elementBeanBaseBean.isSuccess()) {
                            // On success, obj holds the request bean that was sent rather than
                            // server data. arg1 holds the clicked row position, and what is 6.
                            message.what = 6;
                            message.arg1 = adapterPosition;
                            message.obj = requestTopBean;
                            message.handleMessageToTargetUnrecycle();

                        } else {
                            message.getTarget().showMessage(elementBeanBaseBean.getMsg());
                        }
                    }
                });
    }

    /*** 取消置顶的上传请求***/
    public void deleteVideoStick(Message message, RequestTopBean requestTopBean, int adapterPosition){

            // Mirrors addVideoStick but calls deleteVideoStick. Success replies with what 7 and
            // the same echoed bean and position.
            mModel.deleteVideoStick(requestTopBean)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0,2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        message.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(()-> message.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<Object> elementBeanBaseBean) {
                            if (elementBeanBaseBean.isSuccess()) {
                                message.what = 7;
                                message.arg1 = adapterPosition;
                                message.obj = requestTopBean;
                                message.handleMessageToTargetUnrecycle();
                            } else {
                                message.getTarget().showMessage(elementBeanBaseBean.getMsg());
                            }
                        }
                    });
    }


    /*** 主页 获取用户动态 ***/
    public void getDynamicList(Message msg, String userId, String page, String limit){
        // Builds sideId, page and limit. This catch takes any Exception, but put with these values
        // is not expected to throw.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sideId", userId);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        }catch (Exception e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        // The argument order is reversed compared with the other loaders, which makes no
        // difference to TextUtils.equals.
        if (TextUtils.equals(userId, LoginUserInfoUtil.getLoginUserInfoBean().getUserId())){
            mModel.selfDynamicList(body)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0,2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(()-> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> resultBaseBean) {
                            if (resultBaseBean.isSuccess()) {
                                // What 2 carries the list in obj and the total reported in
                                // IndexVideoBean in arg1. For example, a page of 10 items with
                                // total 37 gives obj a 10-element list and arg1 = 37.
                                msg.what = 2;
                                msg.obj = resultBaseBean.getData().getList();
                                msg.arg1 = resultBaseBean.getData().getTotal();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(resultBaseBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            // Only an unresolvable host gets special handling, and only when the
                            // target is a MyWorldWorkFragment, whose showNoHTTP is then called.
                            // Other targets and other errors skip straight to super.onError.
                            if (e instanceof UnknownHostException) {
                                if (msg.getTarget() instanceof MyWorldWorkFragment) {
                                    MyWorldWorkFragment fragment = (MyWorldWorkFragment) msg.getTarget();
                                    fragment.showNoHTTP();
                                }
                            }
                            // Runs in every case, so RxErrorHandler still receives the error after
                            // the fragment-specific view is shown.
                            super.onError(e);
                        }
                    });
        }else {
            mModel.otherDynamicList(body)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0,2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(()-> msg.getTarget().hideLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean<IndexVideoBean> resultBaseBean) {
                            if (resultBaseBean.isSuccess()) {
                                msg.what = 2;
                                // arg1 is set before obj here, unlike the self branch. The order
                                // does not matter, because the message is only delivered on the
                                // next line.
                                msg.arg1 = resultBaseBean.getData().getTotal();
                                msg.obj = resultBaseBean.getData().getList();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(resultBaseBean.getMsg());
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof UnknownHostException) {
                                if (msg.getTarget() instanceof MyWorldWorkFragment) {
                                    MyWorldWorkFragment fragment = (MyWorldWorkFragment) msg.getTarget();
                                    fragment.showNoHTTP();
                                }
                            }
                            super.onError(e);
                        }
                    });
        }

    }

    /*** 商家号作品列表 ***/
    public void getMerchantVideoList(Message msg, String userId, String page, String limit){
        // Uses the key userId rather than sideId and has a single endpoint, with no self or other
        // split.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        }catch (Exception e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        // onError below hands errors to super, so the shared RxErrorHandler handles them.
        // doFinally still hides the loading view.
        mModel.getMerchantVideoList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> resultBaseBean) {
                        if (resultBaseBean.isSuccess()) {
                            // What 209 carries the total in arg1 and the list in obj, the same
                            // payload layout as getDynamicList's what 2.
                            msg.what = 209;
                            msg.arg1 = resultBaseBean.getData().getTotal();
                            msg.obj = resultBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(resultBaseBean.getMsg());
                        }
                    }

                    // 错误交由统一处理
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    //获取视频问答的参与人数
    public void getTopicAnswerNum(Message msg, String videoId){
        // videoId goes to the repository as a plain argument; no JSON body is built.
        mModel.getTopicAnswerNum(videoId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<TalkAnswerDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<TalkAnswerDetailBean> resultBaseBean) {
                        if (resultBaseBean.isSuccess()) {
                            msg.what = 201;
                            // videoId is echoed in str so the view can match the
                            // TalkAnswerDetailBean in obj to the video it asked about.
                            // getWalletSunshaneData also replies with what 201.
                            msg.str = videoId;
                            msg.obj = resultBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(resultBaseBean.getMsg());
                        }
                    }
                });
    }

    /** 获取视频问答的用户列表 **/
    public void getTopicUserAnswerList(Message msg, String videoId, int page, int limit, String lastId){
        // page and limit are ints here, so they go out as JSON numbers, unlike the String paging
        // elsewhere. A null lastId removes the lastId key from the body.
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("videoId", videoId);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("lastId", lastId);
        }catch (Exception e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        mModel.getTopicAnswerUserList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<AnswerUserListBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<AnswerUserListBean>>> resultBaseBean) {
                        if (resultBaseBean.isSuccess()) {
                            // Forwards the whole PageBean rather than only its list, so the view
                            // receives the paging fields along with the AnswerUserListBean items.
                            msg.what = 202;
                            msg.obj = resultBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(resultBaseBean.getMsg());
                        }
                    }
                });
    }

    /*** 获取我的钱包 ***/
    public void  getWalletSunshaneData(Message msg, String dynamicId, int position){
        // The request takes no parameters. dynamicId and position are never sent; they only come
        // back in str and arg1, with what 201 and the WalletSunshaneBean in obj.
        mModel.getWalletSunshaneData()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<WalletSunshaneBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<WalletSunshaneBean> elementBeanBaseBean) {
                        if (elementBeanBaseBean.isSuccess()) {
                            msg.what = 201;
                            msg.arg1 = position;
                            msg.str = dynamicId;
                            msg.obj = elementBeanBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(elementBeanBaseBean.getMsg());
                        }

                    }
                    // Overriding onError only to call super keeps the default RxErrorHandler path
                    // unchanged.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /***付款  加红包给主播***/
    public void addRedPacketToVideo(Message msg, String videoId, int totalSun, int position){
        // Sends videoId, with totalSun placed under the key expendSun as a JSON number.
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("videoId", videoId);
            jsonObject.put("expendSun", totalSun);
        }catch (Exception e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        mModel.addRedPacketToVideo(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> elementBeanBaseBean) {
                        // There are three outcomes. Success replies with what 203, position in
                        // arg1 and totalSun in arg2. A response code of "20004" replies with what
                        // 20004 and no payload. Any other failure shows the server's msg.
                        if (elementBeanBaseBean.isSuccess()) {
                            msg.what = 203;
                            msg.arg1 = position;
                            msg.arg2 = totalSun;
                            msg.handleMessageToTargetUnrecycle();
                        }else if("20004".equals(elementBeanBaseBean.getCode())){
                            msg.what = 20004;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(elementBeanBaseBean.getMsg());
                        }

                    }
                });

    }

    /***用红包券给视频加红包***/
    public void couponRedPacketToVideo(Message msg, String videoId, String couponsId, int totalSun, int position){
        // Only videoId and couponId are sent. totalSun and position are used only to fill in the
        // reply.
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("videoId", videoId);
            jsonObject.put("couponId", couponsId);
        }catch (Exception e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        mModel.couponRedPacketToVideo(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Integer>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Integer> elementBeanBaseBean) {
                        // Success needs both isSuccess and data equal to 1, with the Integer
                        // unboxed for the comparison. A successful envelope with data 0 falls to
                        // the else branch and shows the server's msg.
                        if (elementBeanBaseBean.isSuccess() && elementBeanBaseBean.getData() == 1) {
                            // Uses the same reply code 203 and layout as addRedPacketToVideo, so
                            // the view handles both kinds of red packet through one case.
                            msg.what = 203;
                            msg.arg1 = position;
                            msg.arg2 = totalSun;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(elementBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Shows a snackbar through ArtUtils, then the shared handler also receives
                        // the error.
                        ArtUtils.snackbarText("网络跑丢了");
                        super.onError(t);
                    }
                });

    }

    //获取视频广告热度
    public void getHeatBean(Message msg, int position){
        // No parameters are sent. position only comes back in arg1, with what 205 and the HeatBean
        // in obj.
        mModel.getHeatBean()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<HeatBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<HeatBean> elementBeanBaseBean) {
                        if (elementBeanBaseBean.isSuccess()) {
                            msg.what = 205;
                            msg.arg1 = position;
                            msg.obj = elementBeanBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(elementBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Unlike deleteShanpai, this shows the same snackbar text for every error,
                        // whatever its type.
                        ArtUtils.snackbarText("网络跑丢了");
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // BasePresenter's teardown runs first, and then this presenter's reference to the error
        // handler is cleared.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
