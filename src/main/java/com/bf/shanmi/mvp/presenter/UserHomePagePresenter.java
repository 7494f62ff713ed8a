/*
 * Serves a user's home page with four repository requests, each reporting through the caller's
 * Message: profile data as UserHomePage (what 0), a VideoItem list (what 1), the ResultBoolean
 * from attention (what 2) and the server's msg after videoManage succeeds (what 3). Every method
 * uses the same chain: the request runs on an io thread, loading is shown on subscribe and hidden
 * on the main thread when the stream ends, and a reply flagged unsuccessful only has its msg
 * shown. The target tells replies apart by what alone, so those four codes must stay distinct.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.UserHomePageRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.UserHomePage;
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

public class UserHomePagePresenter extends BasePresenter<UserHomePageRepository> {
    /**
     * Obtained from the app component and nulled in onDestroy, so none of the four requests may
     * start after the presenter is destroyed.
     */
    private RxErrorHandler mErrorHandler;
    public UserHomePagePresenter(AppComponent appComponent){
        super(appComponent.repositoryManager().createRepository(UserHomePageRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void indexInfo(Message message, String userid, String token){
        // subscribeOn(io) sets where indexInfo runs. The second subscribeOn(mainThread) governs
        // where doOnSubscribe fires, so showLoading reaches the view on the main thread, and
        // observeOn(mainThread) does the same for onNext and doFinally. With a retry count of 0,
        // RetryWithDelay passes a failure on without retrying.
        mModel.indexInfo(userid,token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    // doFinally covers completion, error and disposal, so the loading indicator is
                    // hidden however the request ends.
                    message.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<UserHomePage>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<UserHomePage> result) {
                        if (result.isSuccess()){
                            message.what=0;
                            message.obj=result.getData();
                            message.handleMessageToTargetUnrecycle();
                        }else {
                            message.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }




    /*最新、最热接口*/
    public void indexInfoVideo(Message message, String pageNumber, String limit, String type, String sex, String userId){
        // All five strings go to the repository unchanged; pageNumber and limit are strings and
        // are not checked here.
        mModel.indexInfoVideo(pageNumber,limit,type,sex,userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    message.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<VideoItem>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<VideoItem>> result) {
                        if (result.isSuccess()){
                            message.what=1;
                            message.obj=result.getData();
                            message.handleMessageToTargetUnrecycle();
                        }else {
                            message.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }







    /**
     * Sends the given id to the repository's attention request and delivers the returned
     * ResultBoolean; calling it twice sends two requests, as nothing here guards against repeats.
     */
    public void attention(Message message,String id){
       mModel.attention(id)
               .subscribeOn(Schedulers.io())
               .retryWhen(new RetryWithDelay(0,2))
               .doOnSubscribe(disposable -> {
                   addDispose(disposable);
                   message.getTarget().showLoading();
               })
               .subscribeOn(AndroidSchedulers.mainThread())
               .observeOn(AndroidSchedulers.mainThread())
               .doFinally(()->{
                   message.getTarget().hideLoading();
               })
               .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                   @Override
                   public void onNext(BaseJson<ResultBoolean> result) {
                       if (result.isSuccess()){
                           message.what=2;
                           message.obj=result.getData();
                           message.handleMessageToTargetUnrecycle();
                       }else {
                           message.getTarget().showMessage(result.getMsg());
                       }
                   }
               });

    }




    /*修改视频信息*/
    public void videoManage(Message message,String videoId,String sun){
        // Passes videoId and sun through unchanged; the reply's data field is not read, so on
        // success message.obj holds the server's msg text.
        mModel.videoManage(videoId,sun)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    message.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> result) {
                        if (result.isSuccess()){
                            message.what=3;
                            message.obj=result.getMsg();
                            message.handleMessageToTargetUnrecycle();
                        }else {
                            // An unsuccessful reply skips delivery, so the target gets nothing
                            // under what 3 and only sees the msg.
                            message.getTarget().showMessage(result.getMsg());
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
