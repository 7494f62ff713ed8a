/*
 * Fetches videos and video categories for an unlock screen and reports each result to the view
 * through a passed Message. queryLockVideo builds a JSON body from paging, location and optional
 * city and tag filters. getAllVideoKind and getPublishVideoChildKind call parameterless repository
 * endpoints. All three run the request on the IO scheduler and show and hide loading on the main
 * thread. On success each sets a what code and data on the Message before dispatching it to its
 * target; on failure each shows the server message instead.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.NewUnlockRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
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

public class NewUnlockPresenter extends BasePresenter<NewUnlockRepository> {
    /**
     * Handed to every ErrorHandleSubscriber below and set to null in onDestroy, so a request
     * started after that would subscribe with a null handler.
     */
    private RxErrorHandler mErrorHandler;

    public NewUnlockPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(NewUnlockRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }

    /**
     * Only pageNo, limitPage, cityId, tagId, lon and lat go into the body. lon is sent under the
     * key lgt and lat under lat, so the argument order (lon before lat) differs from the key order
     * in the JSON.
     */
    public void queryLockVideo(Message msg, String pageNo, String limitPage, String model,
                               String collectStatus, String cityId, String tagId, String categoryId, String userId,String lon, String lat) {
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty cityId leaves the key out. A null cityId is not equal to the empty string,
            // so put is called with null, which in org.json removes the key, so it is omitted as
            // well. For example, cityId "" or null both give a body with no cityId field.
            if (!TextUtils.equals(cityId,"")){
                jsonObject.put("cityId", cityId);
            }
            jsonObject.put("lat", lat);
            jsonObject.put("lgt", lon);
            jsonObject.put("limit", limitPage);
            jsonObject.put("page", pageNo);

            // Same rule as cityId: a tagId that is empty or null produces no tagId key.
            if (!TextUtils.equals(tagId,"")) {
                jsonObject.put("tagId", tagId);
            }
            ShanLogUtil.d("queryLockVideo",cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // RetryWithDelay(0, 2) gives no retries. The second subscribeOn makes the doOnSubscribe
        // step, and so showLoading, run on the main thread while the request itself stays on IO.
        mModel.queryLockVideo(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> response) {
                        if (response.isSuccess()) {
                            msg.what = 0;
                            // The whole IndexVideoBean is sent to the target, not only its list.
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }


    /**
     * state is not sent to the server. It is only copied into msg.arg1 so the receiver can tell
     * which caller the list belongs to.
     */
    public void getAllVideoKind(Message msg, int state) {
        mModel.getAllVideoKind()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<PublishKindBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<PublishKindBean>> response) {
                        if (response.isSuccess()) {
                            // Both category requests reply with what 8, so arg1 is the only field
                            // that separates their results.
                            msg.what = 8;
                            msg.arg1 = state;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Same flow as getAllVideoKind but against the child-category endpoint, and the result reaches
     * the target with the same what code 8 and the caller's state in arg1.
     */
    public void getPublishVideoChildKind(Message msg, int state) {
        mModel.getPublishVideoChildKind()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<PublishKindBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<PublishKindBean>> response) {
                        if (response.isSuccess()) {
                            msg.what = 8;
                            msg.arg1 = state;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
