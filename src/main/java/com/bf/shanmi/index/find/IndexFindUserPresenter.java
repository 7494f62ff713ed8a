/*
 * Runs the people-search requests and reports each result to a view through the passed Message.
 * Each public method builds a JSON request body, mostly the stored location plus paging and filter
 * arguments, and hands it to IndexFindUserRepository. The view reads the Message's what code to
 * tell which result arrived. Every request uses the same chain: network work on the io scheduler,
 * the subscription registered with addDispose and run on the main thread, results observed on the
 * main thread, and errors passed to the shared RxErrorHandler. Loading indicators and message text
 * go to msg.getTarget(), so the Message must have the view as its target.
 */
package com.bf.shanmi.index.find;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.RecommendUserAndGroupBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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

public class IndexFindUserPresenter extends BasePresenter<IndexFindUserRepository> {
    /**
     * Taken from the AppComponent and given to every ErrorHandleSubscriber this presenter creates;
     * cleared in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public IndexFindUserPresenter(AppComponent appComponent) {
        // The repository manager creates the repository, and it becomes mModel, which every
        // request below calls.
        super(appComponent.repositoryManager().createRepository(IndexFindUserRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }


    /**
     * Fetches recommended users and groups with no request body. what 10 carries the data on
     * success; what 11 covers both a failed response and a network error.
     */
    public void queryRecommendUserAndGroup(Message msg) {
        mModel.queryRecommendUserAndGroup()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((Disposable disposable) -> {
                    // Registering the disposable lets the presenter's teardown cancel the request.
                    // This call shows no loading indicator.
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())//指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<RecommendUserAndGroupBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<RecommendUserAndGroupBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 10;
                            msg.obj = bean.getData();
                            // The message is sent without recycling msg, so the same object can
                            // still be read later in this chain.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // The server's text is shown before the failure code is sent, so the
                            // view gets both.
                            msg.getTarget().showMessage(bean.getMsg());
                            msg.what = 11;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.what = 11;
                        msg.handleMessageToTargetUnrecycle();
                        // The view is told first; super.onError then passes the throwable to the
                        // shared error handler.
                        super.onError(t);
                    }
                });
    }

    /**
     * @param sex  查询性别标识
     */

    public void getCitySearchPeople(Message msg, String condition, String cityName, int page, int limit, String sex) {
        // Any exception here, including one thrown while reading the stored location, skips the
        // remaining puts, and the body is still sent with whatever was added. org.json drops a key
        // whose value is null.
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

        // The body is serialized once before the request starts, so the retry stage resends the
        // same content.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());
        mModel.getCitySearchPeople(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((Disposable disposable) -> {
                    // doOnSubscribe runs on the thread chosen by the subscribeOn below it, which
                    // is the main thread. That is why showLoading can touch the view here.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())//指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs on completion, error or disposal, so the indicator is hidden even when
                    // onNext never runs. msg must stay unrecycled until this point.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<SearchPeopleBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<SearchPeopleBean>>> tBaseBean) {
                        // Hidden here as well, so the view's loading state is already cleared when
                        // it handles the result message.
                        msg.getTarget().hideLoading();
                        if (tBaseBean.isSuccess()) {
                            // what 2 carries only the page's list, not the PageBean around it.
                            msg.what = 2;
                            msg.obj = tBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (TextUtils.equals(tBaseBean.getCode(), "30004")) {
                            // For code 30004 the whole data object is passed on under what 30004,
                            // not just the list.
                            msg.what = 30004;
                            msg.obj = tBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // Any other failed response only shows the server's text and sends no
                            // message, so the view gets no what code for it.
                            msg.getTarget().showMessage(tBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        // An unresolved host gets one text and every other throwable gets another.
                        // Both cases then send what 30005.
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        msg.what = 30005;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }

    /**
     * 查询某一城市的关注人员的方法
     *
     * @param condition 查询条件
     * @param cityName  城市名称
     * @param sex  查询性别标识
     */
    public void getFindAttention(Message msg, String condition, String cityName, int page, int limit, String sex) {
        // Uses the same body fields and the same chain as getCitySearchPeople. Only the endpoint
        // and the success code differ.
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

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());
        mModel.getFindAttention(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((Disposable disposable) -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())//指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<SearchPeopleBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<SearchPeopleBean>>> tBaseBean) {
                        msg.getTarget().hideLoading();
                        if (tBaseBean.isSuccess()) {
                            // what 10008 marks this result apart from getCitySearchPeople's, which
                            // uses 2.
                            msg.what = 10008;
                            msg.obj = tBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (TextUtils.equals(tBaseBean.getCode(), "30004")) {
                            msg.what = 30004;
                            msg.obj = tBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(tBaseBean.getMsg());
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
                        // Errors share code 30005 with the other searches, so what alone does not
                        // show which search failed.
                        msg.what = 30005;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }


    /**
     * 查询指定位置 全部（身份）查找指定范围内是否合法用户信息
     *
     * @param identityId 身份id
     * @param condition  查询条件
     * @param cityName   城市名称
     * @param sex  查询性别标识
     */
    public void findUsers(Message msg, String identityId, String condition, String cityName, int page, int limit, String sex) {
        // Like getCitySearchPeople, but identityId is put first. An exception there would skip
        // every later field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("identityId", identityId);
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

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());
        mModel.findUsers(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((Disposable disposable) -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())//指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<SearchPeopleBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<SearchPeopleBean>>> tBaseBean) {
                        msg.getTarget().hideLoading();
                        if (tBaseBean.isSuccess()) {
                            // Success reuses what 2, so this list and getCitySearchPeople's arrive
                            // under one code.
                            msg.what = 2;
                            msg.obj = tBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (TextUtils.equals(tBaseBean.getCode(), "30004")) {
                            msg.what = 30004;
                            msg.obj = tBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(tBaseBean.getMsg());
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
                        msg.what = 30005;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }

    /**
     * 关注
     *
     * @param sideId 关注ID
     */
    public void attention(Message msg, String sideId) {
        // Sends only sideId. A JSONException would leave the body as an empty object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sideId", sideId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.attention(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((Disposable disposable) -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())//指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs however the request ends, even though this call never showed a loading
                    // indicator.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> tBaseBean) {
                        if (tBaseBean.isSuccess()) {
                            // Success sends what 3 with no payload. With no onError override,
                            // network errors reach only the error handler and send no message to
                            // the view.
                            msg.what = 3;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(tBaseBean.getMsg());
                        }
                    }

                });
    }

    /**
     * 保存通话记录
     */

    public void saveCallRelation(Message msg, String fromId, String toId, String toTel) {
        // Sends fromId, toId and toTel. A JSONException skips the fields after it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fromId", fromId);
            jsonObject.put("toId", toId);
            jsonObject.put("toTel", toTel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.saveCallRelation(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((Disposable disposable) -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())//指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> tBaseBean) {
                        if (tBaseBean.isSuccess()) {
                            msg.what = 10001;
                            // toTel is returned as the payload, so the view receives the number
                            // back with the success code.
                            msg.obj = toTel;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(tBaseBean.getMsg());
                        }
                    }

                });
    }

    @Override
    public void onDestroy() {
        // The base class tears down first, including the subscriptions collected through
        // addDispose, and only then is the handler reference dropped.
        super.onDestroy();
        this.mErrorHandler = null;
    }


}
