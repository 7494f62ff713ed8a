/*
 * Runs the people and group search requests for the search screens and reports each result by
 * setting a code on the passed Message and handing it to its target. Every method calls the
 * repository on the IO scheduler, registers the subscription so the presenter can cancel it, and
 * delivers on the main thread. The view tells results apart only by msg.what: 10 recommendations,
 * 2 or 2000 people pages, 3 follow done, 13 visible identities, 26 groups, 25 group membership,
 * 30004 a special server code, and 30005 a failed people search.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.circle.bean.MyCircleListBean;
import com.bf.shanmi.mvp.model.SearchPeopleRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CheckGroupBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.QueryCanSeeIdentityBean;
import com.bf.shanmi.mvp.model.entity.RecommendUserAndGroupBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.ui.fragment.RecommendPeopleFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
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

public class SearchPeoplePresenter extends BasePresenter<SearchPeopleRepository> {
    /**
     * Shared error handler from the AppComponent; each ErrorHandleSubscriber below receives it, so
     * failures still reach the app-wide handler through super.onError.
     */
    private RxErrorHandler mErrorHandler;

    public SearchPeoplePresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(SearchPeopleRepository.class));
        this.mErrorHandler = component.rxErrorHandler();
    }

    /**
     * Takes no request parameters; the recommendation data is put in obj unchanged with what 10.
     */
    public void queryRecommendUserAndGroup(Message msg) {
        mModel.queryRecommendUserAndGroup()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // This runs on the main thread because of the subscribeOn(mainThread) placed
                    // after it, so showLoading is called on the UI thread.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<RecommendUserAndGroupBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<RecommendUserAndGroupBean> listBaseBean) {
                        if (listBaseBean.isSuccess()) {
                            msg.what = 10;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only forwards to the base handler; no message reaches the target on
                        // failure, so the view gets just hideLoading from doFinally.
                        super.onError(t);
                    }
                });

    }

    /**
     * identityId is optional and left out of the body when empty; latitude and longitude come from
     * the stored login location, and page and limit go out as JSON numbers.
     */
    public void searchPeople(Message msg, String identityId, String condition, String cityName, int page, int limit, String sex) {
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(identityId)) {
                params.put("identityId", identityId);
            }
            params.put("condition", condition);
            params.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            params.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
            params.put("cityName", cityName);
            params.put("page", page);
            params.put("limit", limit);
            params.put("sex", sex);
        } catch (Exception e) {
            // Any exception, including one raised while reading the location, is only logged, and
            // the request is still sent with the keys put so far.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());

        mModel.findUsers(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // hideLoading runs on every outcome, though this chain itself never calls
                    // showLoading.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<SearchPeopleBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<SearchPeopleBean>>> listBaseBean) {
                        if (listBaseBean.isSuccess()) {
                            // what 2 carries the whole page object; getCitySearchPeople2 uses the
                            // same code but puts only the inner list in obj, so a target shared by
                            // both must know which call it made.
                            msg.what = 2;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (TextUtils.equals(listBaseBean.getCode(), "30004")) {
                            msg.what = 30004;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A host or connection failure on the recommend fragment also shows its
                        // no-network view; every failure then sends what 30005 before the base
                        // handler reports the error.
                        if (t instanceof UnknownHostException || t instanceof ConnectException) {
                            if (msg.getTarget() instanceof RecommendPeopleFragment) {
                                ((RecommendPeopleFragment) msg.getTarget()).showNoHTTP();
                            }
                        }
                        msg.what = 30005;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }

    /**
     * With an empty sideId the body is an empty JSON object; success sends what 3 with no obj.
     */
    public void attention(Message msg, String sideId) {
        JSONObject paramsJson = new JSONObject();
        try {
            if (!TextUtils.isEmpty(sideId)) {
                paramsJson.put("sideId", sideId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramsJson.toString());

        mModel.attention(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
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
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            msg.what = 3;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }
                });
    }

    public void queryCanSeeIdentity(Message msg) {
        mModel.queryCanSeeIdentity()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<QueryCanSeeIdentityBean>>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<List<QueryCanSeeIdentityBean>> listBaseBean) {
                        if (listBaseBean.isSuccess()) {
                            // what 13 carries the list of identities the user may see.
                            msg.what = 13;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Loading is hidden here as well as in doFinally; an unknown host gets the
                        // weak-network message and any other error the generic one, and the base
                        // handler still runs afterwards.
                        msg.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else
                            msg.getTarget().showMessage("网络跑丢了");
                        super.onError(t);
                    }
                });
    }


    /**
     * identityId is always sent as an empty string and code is added to the body; otherwise the
     * body has the same keys as searchPeople.
     */
    public void queryGroupIdentity(Message msg,String condition,
                                   String cityName, int page, int limit,String sex,String code ) {
        JSONObject params = new JSONObject();
        try {
            params.put("identityId", "");
            params.put("condition", condition);
            params.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            params.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
            params.put("cityName", cityName);
            params.put("page", page);
            params.put("limit", limit);
            params.put("sex",sex);
            params.put("code",code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());

        mModel.findGroup(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<MyCircleListBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseBean<MyCircleListBean> listBaseBean) {
                        if (listBaseBean.isSuccess()) {
                            msg.what = 26;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // On a non-success reply the message is still handed to the target,
                            // with whatever what and obj the caller set, before the server text is
                            // shown.
                            msg.handleMessageToTargetUnrecycle();
                            msg.getTarget().showMessage(listBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else
                            msg.getTarget().showMessage("网络跑丢了");
                        super.onError(t);
                    }
                });

    }


    /**
     * page and limit arrive as strings and are sent as JSON strings, unlike searchPeople; this
     * chain shows loading on subscribe and reports results with what 2000.
     */
    public void getCitySearchPeople(final Message msg, String condition, String cityName, String page, final String limit, String sex) {
        JSONObject params = new JSONObject();
        try {
            params.put("condition", condition);
            params.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            params.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
            params.put("cityName", cityName);
            params.put("page", page);
            params.put("limit", limit);
            params.put("sex", sex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());

        mModel.getCitySearchPeopleNew(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<SearchPeopleBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<SearchPeopleBean>>> listBaseBean) {
                        if (listBaseBean.isSuccess()) {
                            msg.what = 2000;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (TextUtils.equals(listBaseBean.getCode(), "30004")) {
                            msg.what = 30004;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof UnknownHostException || t instanceof ConnectException) {
                            if (msg.getTarget() instanceof RecommendPeopleFragment) {
                                ((RecommendPeopleFragment) msg.getTarget()).showNoHTTP();
                            }
                        }
                        // Unlike searchPeople, no 30005 message is sent here; only the recommend
                        // fragment's no-network view and the base handler react to a failure.
                        super.onError(t);
                    }
                });
    }


    /**
     * groupId and userId are passed as call arguments rather than a JSON body; the reply is a
     * CheckGroupBean, not a BaseBean, so success is tested by its code string.
     */
    public void checkGroupUser(final Message msg, String groupId, String userId) {
        mModel.checkGroupUser(groupId, userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    // The finally action is empty, so this chain touches the loading indicator
                    // only in onError.
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new ErrorHandleSubscriber<CheckGroupBean>(mErrorHandler) {

                    @Override
                    public void onNext(CheckGroupBean listBaseBean) {
                        // Success requires the code string "200"; the integer result goes to arg1
                        // with what 25, and obj is left unset.
                        if ("200".equals(listBaseBean.getCode())) {
                            msg.what = 25;
                            msg.arg1 = listBaseBean.getResult();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else
                            msg.getTarget().showMessage("网络跑丢了");
                        super.onError(t);
                    }
                });
    }


    /**
     * Same body as searchPeople without identityId; loading is shown on subscribe and hidden in
     * doFinally.
     */
    public void getCitySearchPeople2(Message msg, String condition, String cityName, int page, int limit, String sex) {
        JSONObject params = new JSONObject();
        try {
            params.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            params.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
            params.put("condition", condition);
            params.put("cityName", cityName);
            params.put("page", page);
            params.put("limit", limit);
            params.put("sex", sex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());

        mModel.getCitySearchPeople(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<SearchPeopleBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<SearchPeopleBean>>> listBaseBean) {
                        if (listBaseBean.isSuccess()) {
                            msg.what = 2;
                            // Only the inner list is delivered here, whereas the 30004 branch
                            // below still delivers the whole page object.
                            msg.obj = listBaseBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (TextUtils.equals(listBaseBean.getCode(), "30004")) {
                            msg.what = 30004;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseBean.getMsg());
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
        // The base destroy releases the subscriptions registered through addDispose, so pending
        // searches stop reaching the view.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
