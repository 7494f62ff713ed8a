/*
 * Fetches earnings and invitation data for the earnings screens and reports each result to the
 * view through the Message the caller passes in. Each request follows one pattern: build the
 * request (a JSON body for the paged calls), run the repository call on an io thread, show loading
 * on subscribe and hide it when the stream ends, then on success set msg.what to a fixed code and
 * hand the message to its target. The codes are 0 for total earnings, 1 for an own-earnings page,
 * 2 for an invitation page, 3 for the invitation count and 4 for a finished delete. The view tells
 * results apart only by these codes, so they must stay distinct within this presenter. Errors go
 * to the shared RxErrorHandler, and the two list screens also get an offline view.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.ProfitRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.MyProfitInviteBean;
import com.bf.shanmi.mvp.model.entity.MySelfProfitDetailBean;
import com.bf.shanmi.mvp.model.entity.MyTotalProfitBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.ui.activity.InvitationRecordActivity;
import com.bf.shanmi.mvp.ui.activity.MyProfitActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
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

public class ProfitPresenter extends BasePresenter<ProfitRepository> {
    /**
     * App-wide error handler taken from AppComponent; every ErrorHandleSubscriber below passes
     * failed streams to it.
     */
    private RxErrorHandler mErrorHandler;

    public ProfitPresenter(AppComponent appComponent) {
        // The repository is created through the repository manager and kept by BasePresenter as
        // mModel, which every request below uses.
        super(appComponent.repositoryManager().createRepository(ProfitRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 获取提现收益信息
     *
     * @param msg 参数
     */
    public void getTotalProfit(Message msg) {
        mModel.getProfit()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // addDispose registers the request with BasePresenter, so it is disposed
                    // together with the presenter.
                    addDispose(disposable);
                    // This block runs on the main thread because the later subscribeOn(mainThread)
                    // decides where doOnSubscribe runs. The earlier subscribeOn(io), nearest the
                    // source, still keeps the network call off the main thread.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<MyTotalProfitBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<MyTotalProfitBean> result) {
                        // isSuccess reflects the status inside the response body; a transport
                        // failure never reaches onNext and goes to onError instead.
                        if (result.isSuccess()) {
                            msg.what = 0;
                            msg.obj = result.getData();
                            // The message is handed over without being recycled, so what and obj
                            // keep the values set here while the target reads them.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A response that arrived but was rejected shows the server's own text
                            // and sends no code.
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取自己收益
     *
     * @param msg  参数
     * @param page 页数
     */
    public void getSelfProfit(Message msg, int page, String timeType, String date, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Earnings are fetched 20 rows per page; page, timeType, date and type are passed
            // through as the caller gave them.
            jsonObject.put("limit", 20);
            jsonObject.put("page", page);
            jsonObject.put("timeType", timeType);
            jsonObject.put("date", date);
            jsonObject.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent as an application/json body, and the repository answers with a
        // paged wrapper.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.getSelfProfit(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<MySelfProfitDetailBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<MySelfProfitDetailBean>>> listPageBean) {
                        if (listPageBean.isSuccess()) {
                            msg.what = 1;
                            // Only the list inside PageBean reaches the view as obj; the wrapper's
                            // other fields are not forwarded.
                            msg.obj = listPageBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listPageBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An unresolved host is treated as having no network, so MyProfitActivity
                        // switches to its offline view. super.onError still runs afterwards, so
                        // the global handler sees every error.
                        if (t instanceof UnknownHostException) {
                            if (msg.getTarget() instanceof MyProfitActivity) {
                                ((MyProfitActivity) msg.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(t);

                    }
                });

    }

    /**
     * Loads one page of invitation records, 20 per page, and sends the list with code 2. It
     * follows the same steps as getSelfProfit, except that the offline view belongs to
     * InvitationRecordActivity.
     */
    public void getInviteList(Message msg, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("limit", 20);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.getInviteList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<MyProfitInviteBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<MyProfitInviteBean>>> listPageBean) {
                        if (listPageBean.isSuccess()) {
                            msg.what = 2;
                            msg.obj = listPageBean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listPageBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof UnknownHostException) {
                            if (msg.getTarget() instanceof InvitationRecordActivity) {
                                ((InvitationRecordActivity) msg.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(t);

                    }
                });
    }

    /**
     * 获取邀请总人数
     */
    public void getInviteTotal(Message msg) {
        mModel.getInviteTotal()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Integer>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Integer> result) {
                        // The count arrives as an Integer and is delivered in arg1, not obj;
                        // unlike the other calls, a rejected result here sends no code and shows
                        // no message.
                        if (result.isSuccess()) {
                            msg.what = 3;
                            msg.arg1 = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }
    /**
     * Passes the strings in list straight to the repository; success sends code 4 with no payload
     * in obj or arg1.
     */
    public void deleteUserInvite(Message msg,List<String >list) {
        mModel.deleteUserInvite(list)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean result) {
                        if (result.isSuccess()) {
                            msg.what = 4;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
