/*
 * Handles buying fans for a video: resuming a paused purchase, publishing a purchase order and
 * listing the user's works to choose from. Each method runs its repository call on an io thread
 * and shows loading when it subscribes. It hides loading in onNext or onError and again in
 * doFinally. Results go back through the Message: 9998 for the resumed purchase, 1000 for both a
 * published order and a page of works, and 4001 when the server rejects an order with that code.
 * Every failed response still delivers msg to the target after handling it.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.BuyFansRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.MyWorksSelectorListEntity;
import com.bf.shanmi.mvp.model.entity.MyWorksSelectorRemainBuyEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyFansPresenter extends BasePresenter<BuyFansRepository> {

    /**
     * Supplied by the AppComponent and used by every subscriber below; nulled in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public BuyFansPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(BuyFansRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 暂停购买粉丝 重新购买
     */
    public void remainBuyFansPush(Message msg) {
        mModel.remainBuyFansPush()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<MyWorksSelectorRemainBuyEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<MyWorksSelectorRemainBuyEntity> baseBean) {
                        // hideLoading runs here and again in doFinally, so the target sees it
                        // twice for each result.
                        msg.getTarget().hideLoading();
                        if (baseBean.isSuccess()) {
                            msg.what = 9998;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());

                            // msg is delivered even on failure, but what and obj keep whatever the
                            // caller set, so the target must not read them as a 9998 result.
                            msg.handleMessageToTargetUnrecycle();
                        }


                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        super.onError(t);
                    }
                });

    }

    /**
     * 发布购粉
     *
     * @param msg
     * @param videoId
     * @param fansCount
     * @param buyFansMaxCount
     * @param remainFansCount
     * @param fansPushSun     购粉数量
     * @param addSun          加速购粉数量
     */
    public void releaseFansPush(Message msg, String videoId, String fansCount, int buyFansMaxCount,
                                int remainFansCount, int fansPushSun, int addSun

    ) {
        RequestBody body = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("videoId", videoId);
            // fansCount goes in as a string while the other counts are ints, so the server
            // receives it as a JSON string.
            jsonObject.put("fansCount", fansCount);
            jsonObject.put("buyFansMaxCount", buyFansMaxCount);
            jsonObject.put("remainFansCount", remainFansCount);
            jsonObject.put("fansPushSun", fansPushSun);
            jsonObject.put("addSun", addSun);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException above only prints its trace, so the body may lack later keys. Without a
        // charset, OkHttp sends this JSON as UTF-8.
        body = RequestBody.create(okhttp3.MediaType.parse("application/json"),
                jsonObject.toString());
        // The io subscribeOn runs the request off the main thread. The later main-thread
        // subscribeOn makes showLoading in doOnSubscribe run on the UI thread. Retries are set to
        // 0.
        mModel.releaseFansPush(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        msg.getTarget().hideLoading();
                        if (baseBean.isSuccess()) {
                            msg.what = 1000;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // The code is compared as a string. "4001" becomes what = 4001 with
                            // the server text in obj, so the target receives the text rather than
                            // having showMessage display it.
                            if (baseBean.getCode().equals("4001")) {
                                msg.what = 4001;
                                msg.obj = baseBean.getMsg();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                // Any other failure is shown as text and then delivered with the
                                // caller's own what and obj.
                                msg.getTarget().showMessage(baseBean.getMsg());
                                msg.handleMessageToTargetUnrecycle();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        super.onError(t);
                    }
                });

    }

    /**
     * 我的作品列表
     *
     * @param msg
     * @param page
     * @param limit
     */
    public void selectDynamicVideoList(Message msg, int page, int limit) {
        RequestBody body = null;
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends {"page": page, "limit": limit} for one page of the user's works.
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        body = RequestBody.create(okhttp3.MediaType.parse("application/json"),
                jsonObject.toString());
        mModel.selectDynamicVideoList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<MyWorksSelectorListEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<MyWorksSelectorListEntity> baseBean) {
                        msg.getTarget().hideLoading();
                        if (baseBean.isSuccess()) {
                            // Reuses what = 1000, the same code releaseFansPush uses for success,
                            // so a target that calls both must know which request it sent before
                            // reading obj as a MyWorksSelectorListEntity.
                            msg.what = 1000;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                            // As in the other methods, failure still delivers msg without changing
                            // what or obj.
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Loading is hidden before the shared handler reports the error.
                        msg.getTarget().hideLoading();
                        super.onError(t);
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after the base cleanup.
        this.mErrorHandler = null;
    }

}
