/*
 * Backs a recently used music list, and the collect, uncollect and record-use actions on its
 * items, through RecentlyUsedRepository. Every call runs on an IO thread and delivers its reply on
 * the main thread, but only the page list shows and hides the target's loading indicator.
 * Successful replies reach the target through the caller's Message: what 0 for the page, 2 for
 * collect, 3 for uncollect and 4 for a recorded use. The collect and uncollect replies also carry
 * the bgm id in str.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.RecentlyUsedRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

public class RecentlyUsedPresenter extends BasePresenter<RecentlyUsedRepository> {
    private RxErrorHandler mErrorHandler;

    public RecentlyUsedPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(RecentlyUsedRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 使用过的音乐列表
     */
    public void getBgmUsedPageList(Message msg, int limit, int page) {
        // limit and page are ints here, so they go as JSON numbers; limit 20 and page 1 give
        // {"limit":20,"page":1}.
        JSONObject object = new JSONObject();
        try {
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // RetryWithDelay(0, 2) permits no retries, so a failed page request reaches the error
        // handler on its first failure.
        mModel.bgm_used_page_list(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Runs on the main thread because of the later
                    // subscribeOn(AndroidSchedulers.mainThread()), while the request stays on IO.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Hides the indicator whichever way the stream ends, including disposal.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<BgmPagListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<BgmPagListBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 音乐收藏
     */
    public void bgmCollection(Message msg, String id) {
        // Android's JSONObject drops a null id from the body, so the server would receive {}.
        JSONObject object = new JSONObject();
        try {
            object.put("bgmId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // No loading indicator is shown for this call, so there is no doFinally to hide one.
        mModel.bgmCollection(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 2;
                            msg.obj = bean.getData();
                            // str carries the id that was sent, so the target gets the item id
                            // along with the result.
                            msg.str = id;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // On an unsuccessful reply the target is only shown the server's
                            // message. msg is not delivered, so no what 2 arrives.
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 音乐取消收藏
     */
    public void bgmDelete(Message msg, String id) {
        // Unlike the other calls, the id goes to the repository as a plain argument rather than a
        // JSON body. The reply comes back as what 3 with the same id in str.
        mModel.bgmDelete(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 3;
                            msg.obj = bean.getData();
                            msg.str = id;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 记录使用的音乐
     */
    public void bgmUsed(Message msg, String id) {
        // Records a use with the same {"bgmId": id} body as a collect. The reply reaches the
        // target as what 4 without the id in str.
        JSONObject object = new JSONObject();
        try {
            object.put("bgmId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.bgmUsed(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 4;
                            msg.obj = bean.getData();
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
