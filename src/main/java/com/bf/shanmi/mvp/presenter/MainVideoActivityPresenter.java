/*
 * Drives the video screen: fetching video lists, following, liking, loading soundtrack categories
 * and reporting a watched video. Each method runs an RxJava chain on MainVideoActivityRepository
 * with the request on an IO thread. The loader is shown on the main thread at subscription and
 * hidden by doFinally on success, error or disposal. Except for watchVideo, success is written
 * into the caller's Message as a what code plus obj, and a failed response is shown as text.
 * Transport errors go to mErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.MainVideoActivityRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ClassificationItem;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.VideoBean;
import com.bf.shanmi.mvp.model.entity.VideoItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MainVideoActivityPresenter extends BasePresenter<MainVideoActivityRepository> {
    /**
     * Shared by every subscriber built below; dropped in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public MainVideoActivityPresenter(AppComponent appComponent){
        super( appComponent.repositoryManager().createRepository(MainVideoActivityRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    //列表
    public void videoList(Message message, String categoryId, String keyword,String time, String shootHeat, String soundHeat,
                          String lat, String lgt,String page, String limit){
        // All parameters, including page and limit, are passed to the repository as strings. The
        // first subscribeOn selects IO for the fetch; the later subscribeOn(mainThread) moves
        // doOnSubscribe to the main thread. RetryWithDelay(0, 2) retries zero times, so errors
        // pass straight on.
        mModel.videoList(categoryId, keyword, time,shootHeat, soundHeat, lat, lgt, page, limit)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Lets BasePresenter dispose this subscription together with the presenter.
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<VideoBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<VideoBean>> t) {
                        // Success sends what 0 with a List of VideoBean as obj.
                        if (t.isSuccess()) {
                            message.what = 0;
                            message.obj = t.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(t.getMsg());
                        }
                    }
                });
    }

    public void videoListType(Message message, String categoryId, String keyword,String time, String attentionId, String signature,
                          String lat, String lgt,String page, String limit, String type){
        // Uses what 0 like videoList, but obj holds VideoItem entries, not VideoBean, so the view
        // must know which call it made before casting obj.
        mModel.videoListType(categoryId, keyword, time, attentionId, signature, lat, lgt, page, limit, type)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<VideoItem>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<VideoItem>> t) {
                        if (t.isSuccess()) {
                            message.what = 0;
                            message.obj = t.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(t.getMsg());
                        }
                    }
                });
    }

    //关注
    public void attention(Message message, String attentionId){
        // Follow result: what 1 with a ResultBoolean as obj.
        mModel.attention(attentionId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ResultBoolean> t) {
                        if (t.isSuccess()) {
                            message.what = 1;
                            message.obj = t.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(t.getMsg());
                        }
                    }
                });
    }

    //点赞
    public void praise(Message message, String attentionId){
        // The id passed under the name attentionId goes to the repository's praise call; success
        // is what 2 with a ResultBoolean.
        mModel.praise(attentionId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ResultBoolean> t) {
                        if (t.isSuccess()) {
                            message.what = 2;
                            message.obj = t.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(t.getMsg());
                        }
                    }
                });
    }

    //配乐列表分类
    public void videoCategory(Message message, String categoryId){
        // Soundtrack categories use what 3, unlike MainPresenter's videoCategory, which reports
        // the same type as what 1.
        mModel.videoCategory(categoryId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<ClassificationItem>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<ClassificationItem>> t) {
                        if (t.isSuccess()) {
                            message.what = 3;
                            message.obj = t.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(t.getMsg());
                        }
                    }
                });
    }

    public void watchVideo(Message message, String videoId,String lon){
        // The view is never notified: loading is still shown and hidden, and transport errors
        // still reach the error handler.
        mModel.watchVideo(videoId,lon)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    // Empty on purpose: the response body is ignored whether or not it reports
                    // success.
                    @Override
                    public void onNext(BaseJson<Object> t) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after base cleanup; subscribers already created keep their own handler reference.
        this.mErrorHandler = null;
    }
}
