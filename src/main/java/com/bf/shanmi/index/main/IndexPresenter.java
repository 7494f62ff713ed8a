/*
 * Runs the home screen's network requests and passes each result to a view as a Message. Each
 * public method builds a request body where one is needed and calls the IndexRepository held in
 * mModel. The request runs on the io scheduler, and the result is delivered on the main thread.
 * The method then fills the caller's Message with a numeric what code, plus obj or arg1, and sends
 * it to the message's target. Every subscription is registered through addDispose, and each
 * subscriber reports failures to the shared RxErrorHandler through super.onError. tipic_money and
 * getShootTime also write server values into shared preferences.
 */
package com.bf.shanmi.index.main;

import android.text.TextUtils;

import com.bf.shanmi.app.utils.SharedPreferencesUtils;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.db.FollowList;
import com.bf.shanmi.db.GroupNotifyInfo;
import com.bf.shanmi.live.entity.LiveFrontInfoEntity;
import com.bf.shanmi.live.entity.LiveFrontPayInfoEntity;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveResultPayEntity;
import com.bf.shanmi.mvp.model.UserMemberBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CheckGroupBean;
import com.bf.shanmi.mvp.model.entity.FriendsBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.NotifyInfoBean;
import com.bf.shanmi.mvp.model.entity.OpenScreenAdEntity;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.SaveAppErrVOBean;
import com.bf.shanmi.mvp.model.entity.ShootTimeEntity;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;
import com.bf.shanmi.mvp.model.entity.UploadLogBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.callkit.mvp.WalletSunshaneBean;

import java.io.File;
import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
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
 * Presenter over IndexRepository. The base class supplies mModel and addDispose. Every request
 * method repeats one chain: the request on io, the subscribe hooks on the main thread, and
 * delivery on the main thread.
 */
public class IndexPresenter extends BasePresenter<IndexRepository> {
    /**
     * Error handler taken from the AppComponent and passed to each ErrorHandleSubscriber. Calling
     * super.onError in a subscriber forwards the throwable to it.
     */
    private RxErrorHandler mErrorHandler;

    public IndexPresenter(AppComponent repositoryManager) {
        // The repository is created by the app's repository manager and handed to BasePresenter,
        // which exposes it as mModel to every method below.
        super(repositoryManager.repositoryManager().createRepository(IndexRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }

    /**
     * 获取欢迎页需要的图
     *
     */
    public void getOpenScreenAd(Message mesg, String mAndroidWidth, String mAndroidHeight) {
        JSONObject obj = new JSONObject();
        // A JSONException from put is only printed, so the request still goes out with whatever
        // keys were added before it.
        try {
            obj.put("height", mAndroidWidth);
            obj.put("weight", mAndroidHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent as an application/json body. Every method here that builds a
        // JSONObject creates its body the same way.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        // The subscribeOn(io) nearest the source decides where the request runs. The later
        // subscribeOn(mainThread) makes the doOnSubscribe callback run on the main thread, which
        // is why other methods can call showLoading there. observeOn(mainThread) moves onNext and
        // onError back to the UI thread.
        mModel.getOpenScreenAd(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Hands the subscription to the base presenter so it is tracked with the
                        // presenter's other requests.
                        addDispose(disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    // Nothing is cleaned up here because this request shows no loading indicator.
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<OpenScreenAdEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<OpenScreenAdEntity>> response) {
                        // Only the first ad in the list is used, and an empty list is treated like
                        // a failed reply. For example, data with two entries sends 8000 with the
                        // first entry in obj, while an empty list sends 8001.
                        if (response.isSuccess() && response.getData().size() > 0) {
                            mesg.what = 8000;
                            mesg.obj = response.getData().get(0);
                            mesg.handleMessageToTargetUnrecycle();
                        } else {
                            // Only what is set on this path; obj keeps whatever the caller had put
                            // there.
                            mesg.what = 8001;
                            mesg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // 8001 is sent before the text is shown, so the target gets the same code
                        // whether the server rejected the request or the network failed.
                        mesg.what = 8001;
                        mesg.handleMessageToTargetUnrecycle();
                        // An UnknownHostException, meaning the host name could not be resolved,
                        // selects the first of two fixed texts. Any other throwable selects the
                        // second.
                        if (t instanceof UnknownHostException) {
                            mesg.getTarget().showMessage("网络不给力");
                        } else {
                            mesg.getTarget().showMessage("网络跑丢了");

                        }
                        // The throwable is passed on to the shared RxErrorHandler only after the
                        // view has been told.
                        super.onError(t);
                    }
                });
    }

    /**
     * 查询当前是否有直播间
     *
     * @param mesg
     */
    public void queryHasOnLive(Message mesg) {
        // No body and no loading indicator are involved here. The reply is a single string from
        // the server.
        mModel.queryHasOnLive()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<String> response) {
                        // Every path sends 9876, so the view always gets exactly one answer. On
                        // success obj is the server's string. On a rejected reply or a network
                        // error, obj is "0".
                        if (response.isSuccess()) {
                            mesg.what = 9876;
                            mesg.obj = response.getData();
                            mesg.handleMessageToTargetUnrecycle();
                        } else {
                            mesg.what = 9876;
                            mesg.obj = "0";
                            mesg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Here the shared handler is notified before the view, the reverse of
                        // getOpenScreenAd. Both still run on the main thread.
                        super.onError(t);
                        mesg.what = 9876;
                        mesg.obj = "0";
                        mesg.handleMessageToTargetUnrecycle();
                    }
                });
    }

    /**
     * @param mesg
     * @Description 获取钱包相关信息
     **/
    public void getWalletSunshaneData(Message mesg) {
        // The subscription is passed to addDispose, but no loading indicator is shown. The reply
        // type is the commonsdk BaseBean, not the mvp one used elsewhere.
        mModel.getWalletSunshaneData()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<me.jessyan.armscomponent.commonsdk.core.BaseBean<WalletSunshaneBean>>(mErrorHandler) {
                    @Override
                    public void onNext(me.jessyan.armscomponent.commonsdk.core.BaseBean<WalletSunshaneBean> response) {
                        // Success sends 301 with the wallet data. A rejected reply shows the
                        // server text and sends no message.
                        if (response.isSuccess()) {
                            mesg.what = 301;
                            mesg.obj = response.getData();
                            mesg.handleMessageToTargetUnrecycle();
                        } else {
                            mesg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors only reach the shared handler, and the view gets no message.
                        super.onError(t);
                    }
                });
    }

    /**
     * @param msg
     * @param userId
     * @Description 获取数据
     **/
    public void getUserInfo(Message msg, String userId, String isEncryption) {
        // Empty or null arguments are left out of the body rather than sent as empty strings.
        // TextUtils.isEmpty treats null and "" alike. For example, userId "42" and isEncryption ""
        // give {"userId":"42"}.
        JSONObject obj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                obj.put("userId", userId);
            }
            if (!TextUtils.isEmpty(isEncryption)) {
                obj.put("isEncryption", isEncryption);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        mModel.getUserPersonal(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                        // showLoading runs on the main thread because of the later
                        // subscribeOn(mainThread). The matching hideLoading is in doFinally, which
                        // runs after completion, after an error, or on disposal.
                        msg.getTarget().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        msg.getTarget().hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<NewPersonalDataEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<NewPersonalDataEntity> response) {
                        // Only success sends 51 with the profile. A rejected reply is dropped with
                        // no message and no text.
                        if (response.isSuccess()) {
                            NewPersonalDataEntity data = response.getData();
                            msg.what = 51;
                            msg.obj = data;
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
     * @param mesg
     * @Description 获取好友列表
     **/
    public void getFriendsList(Message mesg, String page, String limit) {

        // Both keys are put as the strings passed in. JSONObject.put with a null value removes the
        // key, so a null page or limit is simply absent. For example, page "1" and limit "20" give
        // {"limit":"20","page":"1"}.
        JSONObject obj = new JSONObject();
        try {
            obj.put("limit", limit);
            obj.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());

        mModel.getFriends(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                        mesg.getTarget().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mesg.getTarget().hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<FriendsBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<FriendsBean> response) {
                        // Success sends 4 with the friends data. A rejected reply shows the server
                        // text instead.
                        if (response.isSuccess()) {
                            mesg.what = 4;
                            mesg.obj = response.getData();
                            mesg.handleMessageToTargetUnrecycle();
                        } else {
                            mesg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * @param mesg
     * @Description 获取通知
     **/
    public void getNotifyInfo(Message mesg) {
        // No body is sent. Loading is shown on subscribe and hidden in doFinally, as in
        // getUserInfo.
        mModel.getNotifyInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                        mesg.getTarget().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mesg.getTarget().hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<NotifyInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<NotifyInfoBean> response) {
                        // Success sends 5 with the notification data. A rejected reply shows the
                        // server text.
                        if (response.isSuccess()) {
                            mesg.what = 5;
                            mesg.obj = response.getData();
                            mesg.handleMessageToTargetUnrecycle();
                        } else {
                            mesg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * @param mesg
     * @Description 获取会员状态
     **/
    public void getMemberStatus(Message mesg) {
        mModel.getUserMemberStatus()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                        mesg.getTarget().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mesg.getTarget().hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<UserMemberBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UserMemberBean> response) {
                        // A success sends 16 only when the data object exists, with the membership
                        // value in arg1 rather than obj. A success carrying null data produces no
                        // message.
                        if (response.isSuccess()) {
                            UserMemberBean data = response.getData();
                            if (data != null) {
                                mesg.what = 16;
                                mesg.arg1 = data.getIsMember();
                                mesg.handleMessageToTargetUnrecycle();
                            }

                        } else {
                            mesg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * @param mesg
     * @param version
     * @Description 版本更新
     **/
    public void upApp(Message mesg, String version) {
        // The version string goes to the repository as is; no JSON body is built.
        mModel.upApp(version)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                        mesg.getTarget().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mesg.getTarget().hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<UpdataAppBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UpdataAppBean> response) {
                        // Success sends 3 with the update data. A rejected reply shows the server
                        // text.
                        if (response.isSuccess()) {
                            mesg.what = 3;
                            mesg.obj = response.getData();
                            mesg.handleMessageToTargetUnrecycle();
                        } else {
                            mesg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * @param message
     * @Description 上报当前版本记录
     **/
    public void saveRecord(Message message, String version) {
        // The body holds the single key "version".
        JSONObject obj = new JSONObject();
        try {
            obj.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());

        // The reply is ignored. There is no loading indicator and no message, and failures only
        // reach the shared handler.
        mModel.saveRecord(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> response) {

                    }
                });
    }

    /**
     * @param mesg
     * @param state
     * @Description 获取发布视频的子分类
     **/
    public void getPublishVideoChildKind(Message mesg, int state) {
        // The state argument is never sent to the server; it is only copied into arg1 beside code
        // 8.
        mModel.getPublishVideoChildKind()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                        mesg.getTarget().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mesg.getTarget().hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<PublishKindBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<PublishKindBean>> response) {
                        // On success, arg1 and obj are both filled before sending, so the view
                        // gets the caller's state together with the kind list.
                        if (response.isSuccess()) {
                            mesg.what = 8;
                            mesg.arg1 = state;
                            mesg.obj = response.getData();
                            mesg.handleMessageToTargetUnrecycle();
                        } else {
                            mesg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On error a toast with a fixed text is shown and 80 is sent. After that
                        // the throwable goes to the shared handler.
                        ShanToastUtil.TextToast("qWeqweqweqwe");
                        mesg.what = 80;
                        mesg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }

    /**
     * 导入通讯录
     *
     */
    public void addContactList(Message message, String bookFriends) {
        // The contact data travels as one string value under bookFriends. This method does no
        // encoding of its own.
        JSONObject obj = new JSONObject();
        try {
            obj.put("bookFriends", bookFriends);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        mModel.addContactList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                        message.getTarget().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        message.getTarget().hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> response) {
                        // Success sends 33 with no obj set here. A rejected reply produces neither
                        // a message nor a text.
                        if (response.isSuccess()) {
                            message.what = 33;
                            message.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    /**
     * 用户地理位置
     *
     */
    public void userPosition(Message message, String lat, String lgt) {
        JSONObject obj = new JSONObject();
        try {
            // Latitude and longitude are put as the strings given, with no parsing or range check
            // in this method.
            obj.put("lat", lat);
            obj.put("lgt", lgt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        mModel.userPosition(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                        message.getTarget().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        message.getTarget().hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> response) {
                        // Success sends 100 with whatever data the server returned. A rejected
                        // reply shows the server text.
                        if (response.isSuccess()) {
                            message.what = 100;
                            message.obj = response.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 查询关注
     *
     */
    public void followList(Message message, String page, String limit, String userId) {
        // Uses the same empty-skip rule as getUserInfo, applied to userId, page and limit. For
        // example, userId "", page "2" and limit "10" give a body holding only page and limit.
        JSONObject obj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                obj.put("userId", userId);
            }
            if (!TextUtils.isEmpty(page)) {
                obj.put("page", page);
            }
            if (!TextUtils.isEmpty(limit)) {
                obj.put("limit", limit);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        mModel.indexFollowList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                        message.getTarget().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        message.getTarget().hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<FollowList>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<FollowList>>> response) {
                        if (response.isSuccess()) {
                            message.what = 44;
                            // Only the list inside the page wrapper goes to the view under 44.
                            // PageBean's other fields are not passed on.
                            message.obj = response.getData().getList();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * @param message
     * @Description 获取访客数量
     **/
    public void getVisitorNum(Message message) {
        // The user id is read from the stored login info at call time, so a login user bean must
        // be present before this runs.
        mModel.getVistorNum(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                        message.getTarget().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        message.getTarget().hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Integer>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Integer> response) {
                        if (response.isSuccess()) {
                            message.what = 201;
                            // The Integer count is unboxed into arg1 alongside 201.
                            message.arg1 = response.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * @param message
     * @Description 获取配置开关并保存到本地
     **/
    public void tipic_money(Message message, TopicMoneyBean topicMoneyBean) {
        // The TopicMoneyBean is handed to the repository as is, without a JSON body built here.
        mModel.tipic_money(topicMoneyBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                        message.getTarget().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        message.getTarget().hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<TopicMoneyRequestBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<TopicMoneyRequestBean>> response) {
                        // A non-success reply changes nothing: no preference is written and no
                        // message is sent.
                        if (response.isSuccess()) {
                            try {
                                // Each entry is matched by its type against three keys, and
                                // unknown types are skipped. A repeated type is handled again, so
                                // the later entry overwrites the stored value and may send a
                                // second message.
                                for (int i = 0; i < response.getData().size(); i++) {
                                    /**
                                     * @Description letter_one--是否显示阅后即焚
                                     **/
                                    if ("letter_one".equals(response.getData().get(i).getType())) {
                                        // letter_one becomes a boolean preference. Only the exact
                                        // value "1" stores true; empty, null or any other value
                                        // stores false. For example, "1" gives true, while "0" and
                                        // "" give false.
                                        if (TextUtils.isEmpty(response.getData().get(i).getValue())) {
                                            new ShanSharedPreferencesHelper().put("isShowAletter", false);
                                        } else {
                                            if ("1".equals(response.getData().get(i).getValue())) {
                                                new ShanSharedPreferencesHelper().put("isShowAletter", true);
                                            } else {
                                                new ShanSharedPreferencesHelper().put("isShowAletter", false);
                                            }
                                        }
                                    }
                                    /**
                                     * @Description video_watch_duration_threshold 视频停留时间
                                     **/

                                    if ("video_watch_duration_threshold".equals(response.getData().get(i).getType())) {
                                        // A non-empty threshold is sent as 404 and then stored. An
                                        // empty one stores the default "3" and sends nothing. For
                                        // example, value "5" sends 404 with obj "5" and stores
                                        // "5".
                                        if (!TextUtils.isEmpty(response.getData().get(i).getValue())) {
                                            // One Message object can carry 404 and then 405 within
                                            // the same loop. Each send sets what and obj again
                                            // before delivery.
                                            message.what = 404;
                                            message.obj = response.getData().get(i).getValue();
                                            message.handleMessageToTargetUnrecycle();
                                            new ShanSharedPreferencesHelper().put("video_watch_duration_threshold", response.getData().get(i).getValue());
                                        } else {
                                            new ShanSharedPreferencesHelper().put("video_watch_duration_threshold", "3");
                                        }
                                    }
                                    /**
                                     * @Description hidden_tabs 需要隐藏的底部标签
                                     **/
                                    if ("hidden_tabs".equals(response.getData().get(i).getType())) {
                                        // hidden_tabs follows the same pattern with code 405. An
                                        // empty value stores "1" without sending a message.
                                        if (!TextUtils.isEmpty(response.getData().get(i).getValue())) {
                                            message.what = 405;
                                            message.obj = response.getData().get(i).getValue();
                                            message.handleMessageToTargetUnrecycle();
                                            new ShanSharedPreferencesHelper().put("hidden_tabs", response.getData().get(i).getValue());
                                        } else {
                                            new ShanSharedPreferencesHelper().put("hidden_tabs", "1");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception in the loop resets all three preferences: false,
                                // "3" and "0". It then sends 405 with "0". A null data list is one
                                // such exception, because size() is called inside the try. Values
                                // stored before the exception are overwritten by these defaults.
                                new ShanSharedPreferencesHelper().put("isShowAletter", false);
                                new ShanSharedPreferencesHelper().put("video_watch_duration_threshold", "3");
                                new ShanSharedPreferencesHelper().put("hidden_tabs", "0");
                                message.what = 405;
                                message.obj = "0";
                                message.handleMessageToTargetUnrecycle();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A network error leaves the preferences untouched but still sends 405
                        // with "0", the same value the catch path sends.
                        super.onError(t);
                        message.what = 405;
                        message.obj = "0";
                        message.handleMessageToTargetUnrecycle();
                    }
                });
    }

    /**
     * 查询拍摄时长
     *
     * @param message
     */
    public void getShootTime(Message message) {
        // No loading indicator is used. The reply's limits go to shared preferences rather than
        // into the message.
        mModel.getShootTime()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<ShootTimeEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<ShootTimeEntity> response) {
                        if (response.isSuccess()) {
                            try {
                                // Integer.valueOf throws NumberFormatException on a null or
                                // non-numeric string. The catch swallows it, so neither limit is
                                // stored when either fails to parse. For example, max "60" and min
                                // "abc" store nothing.
                                int max = Integer.valueOf(response.getData().getMaxTime());
                                int min = Integer.valueOf(response.getData().getMinTime());
                                // Each key is the login user id followed by a fixed suffix, so
                                // every account keeps its own limits. For example, user id "42"
                                // and max "60" store 60 under "42SHOOT_TIME_MAX".
                                SharedPreferencesUtils.setParam(LoginUserInfoUtil.getLoginUserInfoBean().getUserId() + "SHOOT_TIME_MAX", max);
                                SharedPreferencesUtils.setParam(LoginUserInfoUtil.getLoginUserInfoBean().getUserId() + "SHOOT_TIME_MIN", min);
                            } catch (Exception e) {

                            }

                            // The message is sent on every success, even when parsing failed. what
                            // and obj are not set here, so the target gets whatever the caller put
                            // in them.
                            message.handleMessageToTargetUnrecycle();
                        }
                    }

                });
    }

    /**
     * @param message
     * @Description 查询开启直播服务端信息
     **/
    public void queryStartLiveInfo(Message message) {
        // This is the same chain as above written on one line: request on io, doOnSubscribe on the
        // main thread, delivery on the main thread, and a retry limit of 0.
        mModel.queryStartLiveInfo().subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2)).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDispose(disposable);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() throws Exception {

            }
        }).subscribe(new ErrorHandleSubscriber<BaseBean<LiveFrontInfoEntity>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<LiveFrontInfoEntity> response) {
                // Success sends 2000 with the live-start data. A rejected reply is silent.
                if (response.isSuccess()) {
                    message.what = 2000;
                    message.obj = response.getData();
                    message.handleMessageToTargetUnrecycle();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    /**
     * @param message
     * @Description 关闭异常的直播间
     **/
    public void stopAllErrLive(Message message) {
        // Fire-and-forget. The reply is ignored and errors only reach the shared handler.
        mModel.stopAllErrLive().subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2)).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDispose(disposable);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() throws Exception {

            }
        }).subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
            @Override
            public void onError(Throwable t) {
                // Only forwards to the shared handler, so the view gets no message on failure.
                super.onError(t);
            }

            @Override
            public void onNext(BaseBean<Object> response) {
            }
        });
    }

    /**
     * @param msg
     * @param liveId
     * @Description 加入直播间
     **/
    public void queryLiveBean(Message msg, String liveId) {
        // RetryWithDelay still gets 0 as its retry limit; only its second argument differs from
        // the other methods.
        mModel.watchLive(liveId).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 1000)).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDispose(disposable);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() throws Exception {

            }
        }).subscribe(new ErrorHandleSubscriber<BaseBean<LiveInfoDetailEntity>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<LiveInfoDetailEntity> response) {
                // LoadingBackDialogUtil.cancel runs on every reply before the success check, and
                // again in onError. Any dialog shown through that utility is therefore closed
                // whether the request succeeds, is rejected or fails. Disposal skips both paths.
                LoadingBackDialogUtil.cancel();
                if (response.isSuccess()) {
                    // Success sends 6000 with the live room details. A rejected reply only closes
                    // the dialog.
                    msg.what = 6000;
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
     * @param msg
     * @param liveId
     * @Description 查询付款信息
     **/
    public void queryLivePayInfo(Message msg, String liveId) {
        mModel.queryLivePayInfo(liveId).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 1000)).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDispose(disposable);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() throws Exception {

            }
        }).subscribe(new ErrorHandleSubscriber<BaseBean<LiveFrontPayInfoEntity>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<LiveFrontPayInfoEntity> response) {
                // The dialog is closed first, then success sends 8500 with the pay info. A
                // rejected reply shows the server text.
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
     * @param msg
     * @param liveId
     * @Description 支付并观看
     **/
    public void payAndWatch(Message msg, String liveId) {
        mModel.payAndWatch(liveId).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 1000)).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDispose(disposable);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() throws Exception {

            }
        }).subscribe(new ErrorHandleSubscriber<BaseBean<LiveResultPayEntity>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<LiveResultPayEntity> response) {
                LoadingBackDialogUtil.cancel();
                if (response.isSuccess()) {
                    // Success sends 8501 with the payment result.
                    msg.what = 8501;
                    msg.obj = response.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    // The string code "10002" gets two reactions: 8504 with whatever data came
                    // back, then the server text as for any other failure. For example, code
                    // "10002" sends 8504 and then shows the text, while code "500" only shows the
                    // text.
                    if (TextUtils.equals("10002", response.getCode())) {
                        msg.what = 8504;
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
     * @param message
     * @Description 查询最新群组通知
     **/
    public void queryGroupNotifyInfo(Message message) {
        // Loading is shown on subscribe. It is hidden in onNext, in onError and again in
        // doFinally.
        mModel.queryGroupNotifyInfo().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                        message.getTarget().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        message.getTarget().hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<GroupNotifyInfo>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<GroupNotifyInfo> response) {
                        // hideLoading runs before the result is examined, and doFinally calls it
                        // again after the subscriber has finished.
                        message.getTarget().hideLoading();
                        if (response.isSuccess()) {
                            // Success sends 220 with the latest group notification. A rejected
                            // reply shows the server text.
                            message.what = 220;
                            message.obj = response.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // When mModel is null the handler returns at once. hideLoading and the
                        // text are skipped, and super.onError is never called, so the shared
                        // handler does not see this error.
                        if (mModel == null) {
                            return;
                        }
                        message.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            message.getTarget().showMessage("网络不给力");
                        } else {
                            message.getTarget().showMessage("网络跑丢了");

                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * @param message
     * @param path
     * @Description 上传日志
     **/
    public void uploadFile(Message message, String path) {
        // The multipart body is built on the calling thread before subscribing. The part uses form
        // field "file" and takes the file's own name from the path.
        File file = new File(path);
        MultipartBody requestBody = new MultipartBody.Builder().addFormDataPart("file", file.getName(), ShanCommonUtil.getHttpBody(file)).build();
        mModel.uploadFile(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // hideLoading is called in doFinally and again in onError, but this method
                        // never calls showLoading itself.
                        message.getTarget().hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<UploadLogBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UploadLogBean> response) {
                        if (response.isSuccess()) {
                            // Success sends 20 with the upload result. A rejected reply shows the
                            // server text.
                            message.what = 20;
                            message.obj = response.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        message.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            message.getTarget().showMessage("网络不给力");
                        } else {
                            message.getTarget().showMessage("网络跑丢了");

                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * Sends the error report bean straight to the repository. Success sends 30 with the server
     * data, and failures show one of the two fixed network texts.
     */
    public void saveErrRecord(Message msg, SaveAppErrVOBean saveAppErrVOBean) {
        mModel.saveErrRecord(saveAppErrVOBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        msg.getTarget().hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> response) {
                        if (response.isSuccess()) {
                            msg.what = 30;
                            msg.obj = response.getData();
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
     * The reply is a CheckGroupBean rather than a BaseBean. Success is therefore the string code
     * "200", and the text comes from getMessage. For example, code "200" with result 1 sends 25
     * with arg1 1.
     */
    public void checkGroupUser(Message msg, String groupId, String userId) {
        mModel.checkGroupUser(groupId, userId).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDispose(disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new ErrorHandleSubscriber<CheckGroupBean>(mErrorHandler) {
                    @Override
                    public void onNext(CheckGroupBean response) {
                        if ("200".equals(response.getCode())) {
                            msg.what = 25;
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
     * Success sends 222 with the group details. A rejected reply is silent, and errors show one of
     * the two fixed network texts.
     */
    public void queryGroupInfoById(Message msg, String groupId) {
        mModel.queryGroupInfoById(groupId).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2)).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDispose(disposable);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                msg.getTarget().hideLoading();

            }
        }).subscribe(new ErrorHandleSubscriber<BaseBean<GroupExplainBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<GroupExplainBean> response) {
                if (response.isSuccess()) {
                    msg.what = 222;
                    msg.obj = response.getData();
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
                super.onError(t);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first; only after it returns is the handler reference cleared.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
