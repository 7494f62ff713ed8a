/*
 * Loads ranking video lists and handles actions on them: following a user, praising a video,
 * unlocking a video, and reading UserSunNumberBean and UserGiftCertificateBean data. Each network
 * method builds the same chain: the repository call runs on an io thread, loading is shown on
 * subscribe and hidden in doFinally, and the result is observed on the main thread. Success fills
 * the caller's Message with a what code and the data, then delivers it; failure shows the server
 * message instead. Both list queries answer with what 0, and the other actions use 1 through 5.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.RankingListDetailsRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.UnlockVideoBean;
import com.bf.shanmi.mvp.model.entity.UserGiftCertificateBean;
import com.bf.shanmi.mvp.model.entity.UserSunNumberBean;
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

public class RankingListDetailsPresenter extends BasePresenter<RankingListDetailsRepository> {

    /**
     * Given to every ErrorHandleSubscriber built below so stream errors are reported in one place
     * instead of reaching onNext.
     */
    private RxErrorHandler mErrorHandler;

    public RankingListDetailsPresenter(AppComponent component) {
        // The repository created here is mModel for all request methods.
        super(component.repositoryManager().createRepository(RankingListDetailsRepository.class));
        this.mErrorHandler = component.rxErrorHandler();
    }

    public void msVideoByUserMoney(final Message msg, int type,String userId){
        // Type and userId are forwarded to the repository. The io subscribeOn runs the request,
        // and the mainThread subscribeOn after doOnSubscribe keeps showLoading on the UI thread; a
        // retry count of 0 means no retry.
        mModel.msVideoByUserMoney(type,userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    // Handing the disposable to BasePresenter ties the request's lifetime to the
                    // presenter's, so teardown can cancel it.
                    RankingListDetailsPresenter.this.addDispose(disposable);
                    // Runs on the main thread because of the following mainThread subscribeOn, and
                    // doFinally later hides the loading whether the stream completes, fails or is
                    // disposed.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<VideoItem>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<VideoItem>> response) {
                        // Dispatch happens only on success; on failure the target gets no Message
                        // and only the server text is shown.
                        if(response.isSuccess()){
                            // Shares what 0 with msVideoByTotalMoney, so a target handling both
                            // sees the same code and must know which one it started.
                            msg.what = 0;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    public void msVideoByTotalMoney(final Message msg, int type,String userId){
        // Same chain and result shape as msVideoByUserMoney; only the repository call differs.
        mModel.msVideoByTotalMoney(type,userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    RankingListDetailsPresenter.this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<VideoItem>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<VideoItem>> response) {
                        if(response.isSuccess()){
                            // The List of VideoItem lands in obj under what 0, just as for the
                            // per-user query.
                            msg.what = 0;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    public void videoByUnlock(final Message msg,int type,String userId){

    }

    public void attention(final Message msg,String userId){
        // The response is a ResultBoolean wrapped in BaseJson; its data, not a plain boolean, is
        // passed on.
        mModel.attention(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    RankingListDetailsPresenter.this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ResultBoolean> response) {
                        if(response.isSuccess()){
                            // What 1 marks the follow result, separating it from list loads and
                            // praise.
                            msg.what = 1;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    public void praise(final Message msg,String videoId){
        // Sends only the video id; the ResultBoolean from the server is handed on unchanged.
        mModel.praise(videoId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    RankingListDetailsPresenter.this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ResultBoolean> response) {
                        if(response.isSuccess()){
                            // What 2 marks a praise result.
                            msg.what = 2;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    public void unlockVideo(final Message msg,String phone,String videoId){
        // The argument order is phone then videoId, matching the repository call.
        mModel.unlockVideo(phone, videoId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    RankingListDetailsPresenter.this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<UnlockVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<UnlockVideoBean> response) {
                        if(response.isSuccess()){
                            // What 3 carries an UnlockVideoBean in obj.
                            msg.what = 3;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    public void userYgz(final Message msg){
        // Takes no arguments; the repository decides whose data is fetched.
        mModel.userYgz()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    RankingListDetailsPresenter.this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<UserSunNumberBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<UserSunNumberBean> response) {
                        if(response.isSuccess()){
                            // What 4 carries a UserSunNumberBean in obj.
                            msg.what = 4;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    public void userGiftCoupons(final Message msg,String phone){
        // Looks up coupons for the given phone string, which is forwarded unchanged.
        mModel.userGiftCoupons(phone)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    RankingListDetailsPresenter.this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<UserGiftCertificateBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<UserGiftCertificateBean> response) {
                        if(response.isSuccess()){
                            // What 5 carries a UserGiftCertificateBean; codes 0 to 5 are unique
                            // per action except the two list queries.
                            msg.what = 5;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after the base teardown, so any request started later would build its subscriber
        // with a null handler.
        this.mErrorHandler = null;
    }
}
