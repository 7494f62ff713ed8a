/*
 * Fetches one page of a user's topic answers, in plain and in ordered form, through two methods
 * that differ only in the repository call. Each method builds a JSON body from the page, limit and
 * user id, shows loading when subscribed and hides it in doFinally. On success it sends what 0
 * with only the list taken out of the page wrapper. A failed response shows the server message
 * instead.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.TalkRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.TalkListBean;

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

public class TalkPresenter extends BasePresenter<TalkRepository> {
    private RxErrorHandler mErrorHandler;

    public TalkPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(TalkRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 用户的话题回答
     */
    public void userTalkList(Message msg, String page, String limit, String userId) {
        // All three values are put as strings, so page "1", limit "10" and user "42" become
        // {"page":"1","limit":"10","userId":"42"}. A null value is left out, because
        // JSONObject.put removes the key for null.
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("limit", limit);
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.userTalkList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // This runs on the main thread because of the subscribeOn(mainThread) below
                    // it, which is why showLoading can be called here.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so every showLoading above
                    // is matched by this hideLoading.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<TalkListBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<TalkListBean>>> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            // Only the list inside the page wrapper is forwarded, so the other
                            // fields of the PageBean do not reach the view. A successful response
                            // must carry page data, since getList is called on it directly.
                            msg.obj = bean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 用户的话题回答（按排序）
     */
    public void userTalkListOrder(Message msg, String page, String limit, String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("limit", limit);
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // Uses the same body, the same handling and the same code, what 0, as userTalkList. A view
        // that calls both cannot tell the two replies apart by code alone.
        mModel.userTalkListOrder(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<TalkListBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<TalkListBean>>> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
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
