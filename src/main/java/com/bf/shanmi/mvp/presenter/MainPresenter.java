/*
 * Loads data for the main screen: the side panel's user info, the hot list categories and the
 * soundtrack time settings. Each of the three methods runs the same chain on MainRepository, with
 * the request on IO, the loader shown on the main thread at subscription and hidden when the chain
 * ends. It then reports success to the caller's Message under its own what code: 0, 1 or 2. A
 * failed response is shown as text, and transport errors go to the shared RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.MainRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ClassificationItem;
import com.bf.shanmi.mvp.model.entity.ShootTimeBean;
import com.bf.shanmi.mvp.model.entity.UserMessages;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MainPresenter extends BasePresenter<MainRepository> {
    /**
     * Given to each ErrorHandleSubscriber below; cleared in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public MainPresenter(AppComponent appComponent) {
        super( appComponent.repositoryManager().createRepository(MainRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    //头像侧边栏数据
    public void sideInfo(Message message){
        // The first subscribeOn places the request on IO; the later subscribeOn(mainThread) makes
        // doOnSubscribe, and so showLoading, run on the main thread. RetryWithDelay(0, 2) retries
        // zero times.
        mModel.sideInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Tracks the subscription in BasePresenter so destroying the presenter can
                    // dispose it.
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<UserMessages>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<UserMessages> t) {
                        // Sends what 0 with the UserMessages payload;
                        // handleMessageToTargetUnrecycle delivers without recycling the Message.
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

    //热门列表分类
    public void videoCategory(Message message, String categoryId){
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
                        // Categories come back as what 1 with the list as obj, which the view must
                        // tell apart from sideInfo's what 0.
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

    //热门列表配乐时间
    public void videoTime(Message message){
        mModel.videoTime()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ShootTimeBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ShootTimeBean> t) {
                        // Time settings arrive as what 2 with a ShootTimeBean.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the handler after the base cleanup; requests started later would pass null to
        // ErrorHandleSubscriber.
        this.mErrorHandler = null;
    }
}
