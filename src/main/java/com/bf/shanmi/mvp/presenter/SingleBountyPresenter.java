/*
 * Fetches a page of VideoItem records from SingleBountyRepository for a page number and careid,
 * and gives the list to the view as what 0 of the caller's Message. The request runs on an io
 * thread while loading is shown and hidden on the main thread. A reply with isSuccess false only
 * shows its msg.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SingleBountyRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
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

public class SingleBountyPresenter extends BasePresenter<SingleBountyRepository> {
    /**
     * Nulled in onDestroy, so msVideoByUserMoney must not be called once the presenter is
     * destroyed.
     */
    private RxErrorHandler mErrorHandler;
    public SingleBountyPresenter(AppComponent appComponent){
        super(appComponent.repositoryManager().createRepository(SingleBountyRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * No paging state is kept here; the caller chooses each page, and every result is delivered as
     * a whole list in message.obj.
     */
    public void msVideoByUserMoney(Message message,int page,String careid){
       mModel.msVideoByUserMoney(page,careid)
               .subscribeOn(Schedulers.io())
               .retryWhen(new RetryWithDelay(0,2))
               .doOnSubscribe(disposable -> {
                   addDispose(disposable);
                   message.getTarget().showLoading();
               })
               .subscribeOn(AndroidSchedulers.mainThread())
               .observeOn(AndroidSchedulers.mainThread())
               .doFinally(()->{
                   // Runs after success, error or disposal alike.
                   message.getTarget().hideLoading();
               })
               .subscribe(new ErrorHandleSubscriber<BaseJson<List<VideoItem>>>(mErrorHandler) {
                   @Override
                   public void onNext(BaseJson<List<VideoItem>> result) {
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



    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
