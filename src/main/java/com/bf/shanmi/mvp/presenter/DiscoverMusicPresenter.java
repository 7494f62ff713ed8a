/*
 * Fetches music details, related music, background-music types and pages, and sends collect,
 * uncollect and usage requests through DiscoverMusicRepository. Every method uses one Rx chain:
 * the request runs on the io scheduler, loading is shown on subscribe, results move to the main
 * thread and loading is hidden when the stream ends. A successful reply sets Message.what and obj
 * and hands the Message to its target view. A reply with isSuccess false only shows its msg, while
 * network errors go to the shared RxErrorHandler. The what codes 0 to 4 are used by two groups of
 * methods, so the view must know which group it called.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.DiscoverMusicRepository;
import com.bf.shanmi.mvp.model.entity.BGMTYPELISTBEAN;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;
import com.bf.shanmi.mvp.model.entity.SelectMusicBean;
import com.bf.shanmi.mvp.model.entity.SelectMusicsBean;

import io.reactivex.Observable;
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

/**
 * mModel is the repository built in the constructor. Methods can be called in any order, and each
 * starts its own independent request.
 */
public class DiscoverMusicPresenter extends BasePresenter<DiscoverMusicRepository> {
    /**
     * Given to every ErrorHandleSubscriber below. It is set to null in onDestroy, so no request
     * method should be called after that.
     */
    private RxErrorHandler mErrorHandler;

    public DiscoverMusicPresenter(AppComponent appComponent) {
        // The repository manager builds the DiscoverMusicRepository that becomes mModel for every
        // request in this class.
        super(appComponent.repositoryManager().createRepository(DiscoverMusicRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 获取音乐详情
     */
    public void getDiscoverMusicPresenter(Message message, String musicId, String userId) {

        // RetryWithDelay(0, 2) allows zero retries, so the first error goes straight to the
        // subscriber's onError. The later subscribeOn(mainThread) only moves the doOnSubscribe
        // step onto the main thread; subscribeOn(io), being nearest the source, keeps the request
        // itself on io.
        mModel.selectMusic(musicId, userId).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets the base presenter cancel the request when
                    // the presenter is torn down, so a late reply does not reach a closed view.
                    addDispose(disposable);
                    // This runs on the main thread because of the subscribeOn(mainThread) that
                    // follows it, so touching the view here is allowed.
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .safeSubscribe(new ErrorHandleSubscriber<BaseJson<SelectMusicBean>>(mErrorHandler) {
                    // safeSubscribe routes an exception thrown inside this onNext to onError, and
                    // so to the error handler, instead of letting it escape the stream. observeOn
                    // puts this callback on the main thread.
                    @Override
                    public void onNext(BaseJson<SelectMusicBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            // what 0 marks a music-detail reply, and obj carries the
                            // SelectMusicBean taken from getData.
                            message.what = 0;
                            message.obj = baseJson.getData();
                            // Hands the filled Message to its target view without recycling it.
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            // A reply with isSuccess false is not forwarded to handleMessage. The
                            // user only sees the server's msg, and doFinally still hides the
                            // loading view.
                            message.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * // 获取相关音乐
     */
    public void getMusiclist(Message message, String type, String id) {
        // type and id go to the repository unchanged. A successful reply is sent as what 1 with
        // the SelectMusicsBean in obj.
        Observable<BaseJson<SelectMusicsBean>> selectMusics = mModel.selectMusics(type, id);
        selectMusics.subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .safeSubscribe(new ErrorHandleSubscriber<BaseJson<SelectMusicsBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<SelectMusicsBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            message.what = 1;
                            message.obj = baseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });

    }

    /**
     * //收藏音乐
     *
     * @param musicId
     */
    public void collectMusic(Message message, String musicId) {
        // Uses the same chain as above. A successful collect reply is reported as what 2.
        mModel.collectMusic(musicId).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            message.what = 2;
                            // musicId is echoed in str so the view knows which track the reply is
                            // for, because the reply's data is only an Object.
                            message.str = musicId;
                            message.obj = baseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * //取消收藏音乐
     *
     * @param musicId
     */
    public void deleteCollectMusic(Message message, String musicId) {
        mModel.deleteCollectMusic(musicId).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            // what 3 is the uncollect reply, and musicId is echoed in str,
                            // matching collectMusic.
                            message.what = 3;
                            message.str = musicId;
                            message.obj = baseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the recentlyMusic request for musicId. Success is reported as what 4, with no id
     * echoed back.
     */
    public void recentlyMusic(Message message, String musicId) {
        mModel.recentlyMusic(musicId).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            message.what = 4;
                            message.obj = baseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * The reply type is BaseBean rather than BaseJson. Success is sent as what 0, the same code
     * getDiscoverMusicPresenter uses.
     */
    public void getBgmTypeList(Message message) {
        mModel.bgm_type_list().subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .safeSubscribe(new ErrorHandleSubscriber<BaseBean<List<BGMTYPELISTBEAN>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<BGMTYPELISTBEAN>> baseJson) {
                        if (baseJson.isSuccess()) {
                            message.what = 0;
                            // obj is the List of BGMTYPELISTBEAN from the reply.
                            message.obj = baseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }


    public void getBgmPageList(Message message, int limit, int page) {
        // Paging goes in a JSON body. For example, limit 20 and page 1 become a body holding
        // "limit":20 and "page":1, sent as application/json.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            // If a put fails, the stack trace is printed and the request still goes out with
            // whatever keys were added before the failure.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.bgm_page_list(body).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .safeSubscribe(new ErrorHandleSubscriber<BaseBean<BgmPagListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<BgmPagListBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            // This reuses what 1, the code getMusiclist uses, and obj is the
                            // BgmPagListBean page.
                            message.what = 1;
                            message.obj = baseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }


    public void bgmCollection(Message message, String musicId) {
        // The id is sent under the key bgmId. A null musicId removes that key from the JSONObject,
        // so the body would be "{}".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bgmId", musicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.bgmCollection(body).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            message.what = 2;
                            // Echoes musicId in str and uses what 2, as collectMusic does.
                            message.str = musicId;
                            message.obj = baseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    public void bgmDelete(Message message, String musicId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bgmId", musicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // bgmDelete passes musicId itself to the repository. Success is what 3, with musicId
        // echoed in str.
        mModel.bgmDelete(musicId).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            message.what = 3;
                            message.str = musicId;
                            message.obj = baseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }


    public void bgmUsed(Message message, String musicId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bgmId", musicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Posts the bgmId body. Success is what 4 and, unlike bgmCollection, no id is echoed back.
        mModel.bgmUsed(body).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            message.what = 4;
                            message.obj = baseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handler reference after the base teardown. Subscribers created earlier keep
        // the handler they were given at construction.
        mErrorHandler = null;
    }
}
