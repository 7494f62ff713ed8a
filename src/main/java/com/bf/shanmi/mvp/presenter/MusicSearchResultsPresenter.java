/*
 * Presenter that sends music search, collect, uncollect and recently-used requests through the
 * repository and returns each result to the view as a coded Message. Every public method runs the
 * same RxJava pipeline: the request runs on the io scheduler, loading is shown on subscribe and
 * hidden at the end, and results are delivered on the main thread. On success the method sets
 * message.what, and sometimes str and obj, then dispatches the message. On a failed response it
 * shows the server message instead. The plain-id methods and the bgm* methods, which post JSON
 * bodies, reuse the same what codes.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.MusicSearchResultsRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;
import com.bf.shanmi.mvp.model.entity.SelectMusicByKeyWordBean;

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

public class MusicSearchResultsPresenter extends BasePresenter<MusicSearchResultsRepository> {
    /**
     * Shared by every ErrorHandleSubscriber here: request and parsing errors go through it, while
     * onNext only handles responses whose isSuccess flag is false. It is nulled in onDestroy, so
     * these methods must only be called while the presenter is alive.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * The repository is created by the app component's repository manager and becomes mModel in
     * the base presenter; the error handler comes from the same component.
     */
    public MusicSearchResultsPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MusicSearchResultsRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 点击搜索
     * @param message
     * @param keyword
     * @param orderType
     */
    public void getMusicSrarchResults(Message message, String keyword, String orderType, final int locks) {
        // The first subscribeOn(io) is nearest the source, so the request itself runs on the io
        // scheduler. The later subscribeOn(mainThread) governs the doOnSubscribe step, so
        // showLoading runs on the main thread.
        mModel.selectMusicClassification(keyword, orderType)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable with the base presenter ties the request to the
                    // presenter's lifetime, so a request still in flight can be cancelled when the
                    // presenter is destroyed.
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//指定主线程
                .doFinally(() -> message.getTarget().hideLoading())
                .safeSubscribe(new ErrorHandleSubscriber<BaseJson<List<SelectMusicByKeyWordBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<SelectMusicByKeyWordBean>> mBaseBean) {
                        // Success is decided by the response's own flag. A failed response only
                        // shows its message and sends nothing to the target.
                        if(mBaseBean.isSuccess()){
                            // locks picks the what code: 0 gives what 1, and any other value, such
                            // as 1 or -1, gives what 0. The target can therefore treat two kinds
                            // of load differently while obj carries the same list type.
                            if (locks==0) {
                                message.what = 1;
                            } else {
                                message.what = 0;
                            }
                            message.obj = mBaseBean.getData();
                            // The Unrecycle variant delivers the message without recycling it, so
                            // the Message object passed in stays usable afterwards.
                            message.handleMessageToTargetUnrecycle();
                        }else{
                            message.getTarget().showMessage(mBaseBean.getMsg());
                        }

                    }
                });
    }

    /**
     * 点击收藏
     * @param message
     * @param musicId
     */
    public void collectMusic(Message message,String musicId){
        mModel.collectMusic(musicId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//指定主线程
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> mBaseBean) {
                        if(mBaseBean.isSuccess()){
                            // Code 2 marks a collect result. str carries the musicId so the target
                            // knows which item changed, since obj only holds the server's data.
                            message.what = 2;
                            message.str = musicId;
                            message.obj = mBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        }else {
                            message.getTarget().showMessage(mBaseBean.getMsg());
                        }

                    }
                });
    }

    /**
     * 取消收藏
     * @param message
     * @param musicId
     */
    public void deleteCollectMusic(Message message,String musicId){
        mModel.deleteCollectMusic(musicId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//指定主线程
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> mBaseBean) {
                        if(mBaseBean.isSuccess()){
                            // Code 3 marks an uncollect result, again with the musicId in str.
                            message.what = 3;
                            message.str = musicId;
                            message.obj = mBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        }else {
                            message.getTarget().showMessage(mBaseBean.getMsg());
                        }

                    }
                });
    }

    /**
     * 最近点击
     * @param message
     * @param musicId
     */
    public void recentlyMusic(Message message,String musicId){
        mModel.recentlyMusic(musicId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//指定主线程
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> mBaseBean) {
                        if(mBaseBean.isSuccess()){
                            // Code 4 marks a recently-used record; unlike codes 2 and 3, no id is
                            // put in str here.
                            message.what = 4;
                            message.obj = mBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        }else {
                            message.getTarget().showMessage(mBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     *     "bgmTypeId":"",//音乐分类
     *     "limit": // 每页条数
     *     "name": //音乐名称
     *     "page": //页数
     * @param message
     * @param musicId
     */
    public void bgm(Message message,String musicId,int page,final int locks){
        // Builds the paged search body: the musicId argument is sent as the name field, page is
        // sent as given, and limit is fixed at 20 per page.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bgmTypeId", "");
            jsonObject.put("limit", 20);
            jsonObject.put("name", musicId);
            jsonObject.put("page", page);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is posted as an application/json RequestBody.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.bgm(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//指定主线程
                .doFinally(() -> message.getTarget().hideLoading())
                .safeSubscribe(new ErrorHandleSubscriber<BaseBean<BgmPagListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<BgmPagListBean> mBaseBean) {
                        if(mBaseBean.isSuccess()){
                            // Uses the same mapping as the keyword search: locks 0 gives what 1,
                            // otherwise what 0, so both search paths reach the same branch in the
                            // target.
                            if (locks==0) {
                                message.what = 1;
                            } else {
                                message.what = 0;
                            }
                            message.obj = mBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        }else{
                            message.getTarget().showMessage(mBaseBean.getMsg());
                        }

                    }
                });
    }

    /**
     * 音乐收藏
     * @param message
     * @param musicId
     */
    public void bgmCollection(Message message,String musicId){
        // The collect body holds only bgmId. On success the result reuses code 2 with musicId in
        // str, as collectMusic does.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bgmId", musicId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.bgmCollection(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//指定主线程
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> mBaseBean) {
                        if(mBaseBean.isSuccess()){
                            message.what = 2;
                            message.str = musicId;
                            message.obj = mBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        }else {
                            message.getTarget().showMessage(mBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 取消收藏
     * @param message
     * @param musicId
     */
    public void bgmDelete(Message message,String musicId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bgmId", musicId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The uncollect request passes musicId straight to the repository. On success the result
        // reuses code 3 with musicId in str, as deleteCollectMusic does.
        mModel.bgmDelete(musicId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//指定主线程
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> mBaseBean) {
                        if(mBaseBean.isSuccess()){
                            message.what = 3;
                            message.str = musicId;
                            message.obj = mBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        }else {
                            message.getTarget().showMessage(mBaseBean.getMsg());
                        }

                    }
                });
    }

    /**
     * 最近点击
     * @param message
     * @param musicId
     */
    public void bgmUsed(Message message,String musicId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bgmId", musicId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Posts the bgmId body. On success the result reuses code 4, matching recentlyMusic, with
        // no id in str.
        mModel.bgmUsed(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//指定主线程
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> mBaseBean) {
                        if(mBaseBean.isSuccess()){
                            message.what = 4;
                            message.obj = mBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        }else {
                            message.getTarget().showMessage(mBaseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and drops the error handler reference, so the presenter no
        // longer holds it.
        this.mErrorHandler = null;
    }
}
