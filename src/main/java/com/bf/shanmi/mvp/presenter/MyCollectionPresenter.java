/*
 * Backs a view's collected-music and collected-bgm lists. Each public method makes one repository
 * request and reports the result through the caller's Message. Every request uses the same
 * pipeline. The subscription is registered for disposal and a loading indicator is shown. The
 * response arrives on the main thread. A body whose isSuccess is true goes to the Message's target
 * under a numeric code in what, and a body that reports failure has its msg shown instead.
 * Transport and parse errors go to the shared RxErrorHandler, and doFinally hides the loading
 * indicator whether the stream completes, fails or is disposed. The bgm page-list, collect and
 * used requests send a JSON body built from their arguments; the music requests pass plain
 * strings.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.MyCollectionRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;
import com.bf.shanmi.mvp.model.entity.GetCollectMusicListBean;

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

public class MyCollectionPresenter extends BasePresenter<MyCollectionRepository> {

    /**
     * Error sink taken from the app component and handed to every ErrorHandleSubscriber below;
     * onDestroy sets it to null, so requests belong between construction and onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public MyCollectionPresenter(AppComponent appComponent) {
        // The repository manager builds the repository, and the base class keeps it as mModel,
        // which every request method reads.
        super(appComponent.repositoryManager().createRepository(MyCollectionRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    public void getMusicSrarchResults(Message message, String keyword) {
        // The first subscribeOn(io) is nearest the source, so the request itself runs on the io
        // scheduler. The later subscribeOn(mainThread) only moves the doOnSubscribe callback, so
        // showLoading touches the view on the main thread. RetryWithDelay(0, 2) sets a retry limit
        // of 0, so a failure reaches the error handler without a second attempt.
        // observeOn(mainThread) puts onNext and doFinally on the main thread.
        mModel.getCollectMusicList(keyword)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Handing the disposable to the base presenter lets it cancel this request
                    // when the presenter is destroyed, so a late response does not reach a view
                    // that is gone.
                    addDispose(disposable);
                    message.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<GetCollectMusicListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<GetCollectMusicListBean>> usersidBeanBaseJson) {
                        // isSuccess is the server's status inside a parsed body. A response that
                        // parses but reports failure takes the showMessage branch, not onError.
                        if (usersidBeanBaseJson.isSuccess()) {
                            // getBgmCollectionPageList also uses code 0. A target handling both
                            // tells them apart by the call it made or by the type of obj: a list
                            // here, a BgmPagListBean there.
                            message.what = 0;
                            message.obj = usersidBeanBaseJson.getData();
                            // The unrecycle variant leaves the Message's fields intact after the
                            // target handles it, so the same Message object can be reused for the
                            // next request.
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(usersidBeanBaseJson.getMsg());
                        }
                    }

                });
    }


    /**
     * Collects one music item by id. On success the target gets code 2 with the id echoed in str,
     * so it can find the affected row without reading the response data.
     */
    public void collectMusic(final Message message, String id) {
        mModel.collectMusic(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> csMusicBeanBaseJson) {
                        if (csMusicBeanBaseJson.isSuccess()) {
                            message.what = 2;
                            // str carries the id captured from the argument, not anything returned
                            // by the server.
                            message.str = id;
                            message.obj = csMusicBeanBaseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(csMusicBeanBaseJson.getMsg());
                        }
                    }


                });
    }

    /**
     * Removal counterpart of collectMusic: same pipeline, but code 3, again with the id echoed in
     * str.
     */
    public void deleteCollectMusic(final Message message, String id) {
        mModel.deleteCollectMusic(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> csMusicBeanBaseJson) {
                        if (csMusicBeanBaseJson.isSuccess()) {
                            message.what = 3;
                            message.str = id;

                            message.obj = csMusicBeanBaseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(csMusicBeanBaseJson.getMsg());
                        }
                    }


                });
    }

    /**
     * Passes space straight to the repository and reports code 4 with the response data; str is
     * not set because the result is not tied to one item.
     */
    public void recentlyMusic(final Message message, String space) {
        mModel.recentlyMusic(space)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> csMusicBeanBaseJson) {
                        if (csMusicBeanBaseJson.isSuccess()) {
                            message.what = 4;
                            message.obj = csMusicBeanBaseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(csMusicBeanBaseJson.getMsg());
                        }
                    }


                });
    }

    /**
     * Requests one page of collected bgm. limit and page are sent as JSON numbers; for example,
     * limit 20 and page 1 give the body {"limit":20,"page":1}.
     */
    public void getBgmCollectionPageList(final Message message, int limit, int  page) {
        JSONObject object = new JSONObject();
        // The catch exists because put declares JSONException. If it ever fired, the stack trace
        // would be printed and the request would still be sent with whatever fields were already
        // added.
        try {
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = object.toString();
        // The application/json media type tells the server how to read the text. OkHttp's
        // create(MediaType, String) encodes the string as UTF-8 when the type names no charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
        // This endpoint and the other bgm calls answer with BaseBean rather than BaseJson, but
        // isSuccess, getData and getMsg are read the same way.
        mModel.bgm_collection_page_list(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<BgmPagListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<BgmPagListBean> beanBaseBean) {
                        if (beanBaseBean.isSuccess()) {
                            // obj is the BgmPagListBean for the requested page, as returned by the
                            // server.
                            message.what = 0;
                            message.obj = beanBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(beanBaseBean.getMsg());
                        }
                    }


                });
    }


    /**
     * Collects a bgm by id. The id is sent as the string field bgmId, so id "42" becomes
     * {"bgmId":"42"}. Success reports code 2 with the id in str, the same code collectMusic uses.
     */
    public void bgmCollection(final Message message, String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("bgmId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = object.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
        mModel.bgmCollection(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> csMusicBeanBaseBean) {
                        if (csMusicBeanBaseBean.isSuccess()) {
                            // Sharing code 2 with collectMusic means the target's handler for code
                            // 2 runs for both music and bgm collection.
                            message.what = 2;
                            message.str = id;
                            message.obj = csMusicBeanBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(csMusicBeanBaseBean.getMsg());
                        }
                    }


                });
    }

    /**
     * Reports a bgm removal under code 3 with the id in str, matching deleteCollectMusic's code
     * and message shape.
     */
    public void bgmDelete(final Message message, String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("bgmId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = object.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
        mModel.bgmDelete(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> csMusicBeanBaseBean) {
                        if (csMusicBeanBaseBean.isSuccess()) {
                            // The id in str comes from the method argument, so it is present even
                            // when getData returns nothing.
                            message.what = 3;
                            message.str = id;
                            message.obj = csMusicBeanBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(csMusicBeanBaseBean.getMsg());
                        }
                    }


                });
    }



    /**
     * Sends bgmId as a JSON string field for a bgm that was used. Success reports code 4 with the
     * response data and no id in str, the same code recentlyMusic uses.
     */
    public void bgmUsed(final Message message, String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("bgmId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = object.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
        mModel.bgmUsed(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> csMusicBeanBaseBean) {
                        if (csMusicBeanBaseBean.isSuccess()) {
                            // Code 4 is also produced by recentlyMusic, so a target handling both
                            // distinguishes them by the call it made.
                            message.what = 4;
                            message.obj = csMusicBeanBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(csMusicBeanBaseBean.getMsg());
                        }
                    }


                });
    }


    /**
     * Runs the base teardown first, so registered requests are cancelled before the error handler
     * reference is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }

}
