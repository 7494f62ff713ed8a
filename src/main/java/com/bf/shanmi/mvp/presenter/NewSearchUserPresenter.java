/*
 * Sends user searches, recommendations, follow requests and nearby-people queries to the server
 * and reports each result back through the Message the caller passes in. Most methods build a JSON
 * body, often with the stored latitude and longitude, and run the model call on the IO scheduler.
 * They show loading when the call is subscribed, hide it in doFinally on the main thread, and on
 * success put a method-specific code in msg.what and the payload in msg.obj before handing the
 * message to its target. One RxErrorHandler, taken from the app component, is shared by every
 * subscriber and is cleared in onDestroy, so calls must come before teardown. Each subscription is
 * registered through addDispose.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.circle.bean.SearchAllNetParamVoBean;
import com.bf.shanmi.mvp.model.NewSearchUserRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.FollowEventBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.model.entity.RecommendUserAndGroupBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.model.entity.SearchUserBean;
import com.bf.shanmi.mvp.ui.fragment.RecommendPeopleFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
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
 * Presenter whose model (mModel, from the base class) is a NewSearchUserRepository. No method
 * returns a value: results reach the view only through the Message fields or the target's
 * showMessage, showLoading and hideLoading.
 */
public class NewSearchUserPresenter extends BasePresenter<NewSearchUserRepository> {

    /**
     * Every ErrorHandleSubscriber created here is built with this one handler, and their
     * super.onError calls go to it. It is set once in the constructor and set to null in
     * onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public NewSearchUserPresenter(AppComponent mAppComponent) {
        // The repository manager creates the model instance that BasePresenter then exposes as
        // mModel.
        super(mAppComponent.repositoryManager().createRepository(NewSearchUserRepository.class));
        mErrorHandler = mAppComponent.rxErrorHandler();
    }

    /**
     * 搜索
     */
    public void getSearch(Message msg, String condition, String onlineType, String page, String limit) {
        // The body holds condition, onlineType, lat, lgt, page and limit. Page and limit are
        // Strings, so the JSON carries "page":"1" rather than the number 1. A null condition or
        // onlineType leaves that key out, because org.json's put with a null value removes the
        // mapping.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("condition", condition);
            jsonObject.put("onlineType", onlineType);
            jsonObject.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            jsonObject.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);

        } catch (Exception e) {
            // Any exception while filling the object, including one from the location lookup, is
            // only printed. The request is still sent with whatever keys were added before it.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // The first subscribeOn puts the network call on the IO scheduler. The later
        // subscribeOn(mainThread) decides where doOnSubscribe runs, so showLoading touches the
        // view on the main thread.
        mModel.searchUser(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets the base presenter cancel the request during
                    // teardown.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after a reply, an error or disposal, so each showLoading from
                    // doOnSubscribe is matched by a hideLoading.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<SearchUserBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<SearchUserBean> bean) {
                        // On success, what = 0 and obj is the SearchUserBean. A non-success reply
                        // only shows the server message and sends nothing to the target.
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only delegates to the shared error handler.
                        super.onError(t);
                    }
                });
    }

    /**
     * 相似用户和群
     */
    public void queryRecommendUserAndGroup(Message msg) {

        // Needs no request body; a successful result comes back with what = 10.
        mModel.queryRecommendUserAndGroup()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<RecommendUserAndGroupBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<RecommendUserAndGroupBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 10;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Follows or unfollows without user details; the reply carries only sideId and followFlag.
     */
    public void attention(Message msg, String sideId, int followFlag) {
        // followFlag is never sent to the server. It is only echoed back in msg.arg1, and the four
        // user fields reach the FollowEventBean as null.
        attention(msg, sideId, null, null, null, null, followFlag);
    }

    /**
     * 关注
     *
     * @param sideId
     */
    public void attention(Message msg, String sideId, String userimage, String usersmnub, String usernickname, String userremarkName, int followFlag) {
        // Only sideId goes into the body, and only when it is non-empty; for example, sideId ""
        // gives the body {}. The image, number, nickname, remark name and followFlag stay on the
        // client.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(sideId)) {
                jsonObject.put("sideId", sideId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.attention(body)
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
                    public void onNext(BaseBean<Object> dynamicEntityBaseBean) {
                        // The event bean is filled from the method's own arguments, not from the
                        // reply, whose data is not read.
                        FollowEventBean followEventBean = new FollowEventBean();
                        followEventBean.setUserId(sideId);
                        followEventBean.setUserImage(userimage);
                        followEventBean.setUsersmNum(usersmnub);
                        followEventBean.setUsernickName(usernickname);
                        followEventBean.setUserremarkName(userremarkName);

                        if (dynamicEntityBaseBean.isSuccess()) {
                            // On success, what = 1, obj is the event bean, str is the sideId and
                            // arg1 is the followFlag passed in. A failed reply only shows its
                            // message.
                            msg.what = 1;
                            msg.obj = followEventBean;
                            msg.str = sideId;
                            msg.arg1 = followFlag;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(dynamicEntityBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 附近的人
     **/
    public void getCitySearchPeople2(Message msg, String condition, String cityName, String page, String limit, String sex) {
        // Sends the same keys as getCitySearchPeople below, but to the model's getCitySearchPeople
        // call, while getCitySearchPeople itself uses getCitySearchPeopleNew.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            jsonObject.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
            jsonObject.put("condition", condition);
            jsonObject.put("cityName", cityName);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("sex", sex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.getCitySearchPeople(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<SearchPeopleBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<SearchPeopleBean>>> response) {
                        // On success, what = 2 and obj is only the page's list. Code "30004" gives
                        // what = 30004 with the whole PageBean as obj. TextUtils.equals treats a
                        // null code as not equal, so that case falls to showMessage.
                        if (response.isSuccess()) {
                            msg.what = 2;
                            msg.obj = response.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (TextUtils.equals(response.getCode(), "30004")) {
                            msg.what = 30004;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Host-lookup and connection failures also call showNoHTTP, but only when
                        // the target is a RecommendPeopleFragment. Every error then reaches the
                        // shared handler.
                        if (t instanceof UnknownHostException || t instanceof ConnectException) {
                            if (msg.getTarget() instanceof RecommendPeopleFragment) {
                                ((RecommendPeopleFragment) msg.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 搜索人
     *
     * @param identityId 跟谁的id
     * @param condition  搜索内容
     * @param cityName   所在地
     * @param sex        性别
     */
    public void searchPeople(Message msg, String identityId, String condition, String cityName, String page, String limit, String sex) {
        JSONObject jsonObject = new JSONObject();
        try {
            // identityId is added only when it is non-empty; the other keys match the city search.
            if (!TextUtils.isEmpty(identityId)) {
                jsonObject.put("identityId", identityId);
            }
            jsonObject.put("condition", condition);
            jsonObject.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            jsonObject.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
            jsonObject.put("cityName", cityName);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("sex", sex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // Posts to the model's searchPeople call. Result codes are the same as the nearby search,
        // so a handler that receives several of these searches cannot tell them apart by what
        // alone.
        mModel.searchPeople(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<SearchPeopleBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<SearchPeopleBean>>> response) {
                        // what = 2 carries the list and 30004 carries the PageBean, exactly as in
                        // getCitySearchPeople2.
                        if (response.isSuccess()) {
                            msg.what = 2;
                            msg.obj = response.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (TextUtils.equals(response.getCode(), "30004")) {
                            msg.what = 30004;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof UnknownHostException || t instanceof ConnectException) {
                            if (msg.getTarget() instanceof RecommendPeopleFragment) {
                                ((RecommendPeopleFragment) msg.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 根据城市搜索人
     **/
    public void getCitySearchPeople(Message msg, String condition, String cityName, String page, String limit, String sex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("condition", condition);
            jsonObject.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            jsonObject.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
            jsonObject.put("cityName", cityName);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            jsonObject.put("sex", sex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // Posts to getCitySearchPeopleNew; the body keys and result handling match the two
        // searches above.
        mModel.getCitySearchPeopleNew(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<SearchPeopleBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<SearchPeopleBean>>> response) {
                        if (response.isSuccess()) {
                            msg.what = 2;
                            msg.obj = response.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (TextUtils.equals(response.getCode(), "30004")) {
                            msg.what = 30004;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof UnknownHostException || t instanceof ConnectException) {
                            if (msg.getTarget() instanceof RecommendPeopleFragment) {
                                ((RecommendPeopleFragment) msg.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 搜索默认出现的直播
     */
    public void queryHasOnLive(Message msg) {
        // No loading indicator is shown and doFinally is empty, so this call leaves the view's
        // loading state alone.
        mModel.queryHasOnLive().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))    //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<String> listBaseBean) {
                        // After a reply, the target always gets what = 9876: the server string on
                        // success, or "0" when the reply is not successful.
                        if (listBaseBean.isSuccess()) {
                            msg.what = 9876;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 9876;
                            msg.obj = "0";
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The shared handler runs first, then the same "0" fallback is delivered
                        // with what = 9876.
                        super.onError(t);
                        msg.what = 9876;
                        msg.obj = "0";
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }

    /**
     * 获取群用户列表数据
     */
    public void queryAllGroupUserList(Message msg, String identityId) {

        // identityId is passed to the model as is; no JSON body is built.
        mModel.queryAllGroupUserList(identityId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<PersonPageBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<PersonPageBean>> bean) {
                        // On success, what = 11 and obj is the PersonPageBean list.
                        if (bean.isSuccess()) {
                            msg.what = 11;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Loading is hidden here as well as in doFinally. An UnknownHostException
                        // shows "网络不给力", and any other error shows "网络跑丢了", before the shared
                        // handler runs.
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
     * 万象查找
     **/
    public void findAllNetPeople(Message msg, SearchAllNetParamVoBean bean) {
        // The caller's SearchAllNetParamVoBean goes to the model unchanged; no location or paging
        // is added here.
        mModel.findAllNetPeople(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<SearchPeopleBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<SearchPeopleBean>>> response) {
                        // what = 23 sets this result apart from the other people searches' 2; the
                        // 30004 and error paths are the same as theirs.
                        if (response.isSuccess()) {
                            msg.what = 23;
                            msg.obj = response.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (TextUtils.equals(response.getCode(), "30004")) {
                            msg.what = 30004;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof UnknownHostException || t instanceof ConnectException) {
                            if (msg.getTarget() instanceof RecommendPeopleFragment) {
                                ((RecommendPeopleFragment) msg.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the handler reference is dropped. Requests should not
        // be started after this, because each subscriber is built with the current mErrorHandler.
        super.onDestroy();
        mErrorHandler = null;
    }

}
