/*
 * Requests one page of VideoItem entries from TotalBountyRepository for a page number and careid,
 * and passes the list to the view in message.obj under what 0. Loading is shown when the request
 * is subscribed and hidden when it ends. Errors thrown by the request go to mErrorHandler, while a
 * reply flagged unsuccessful only has its msg shown.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.TotalBountyRepository;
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

public class TotalBountyPresenter extends BasePresenter<TotalBountyRepository> {
    /**
     * Comes from the app component and is nulled in onDestroy; msVideoByTotalMoney relies on it
     * being set.
     */
    private RxErrorHandler mErrorHandler;
    public TotalBountyPresenter(AppComponent appComponent){
        super(appComponent.repositoryManager().createRepository(TotalBountyRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void msVideoByTotalMoney(Message message,int page,String careid){
      // The request runs on an io thread; the outer subscribeOn and observeOn keep showLoading,
      // hideLoading and onNext on the main thread, where the view can be touched.
      mModel.msVideoByTotalMoney(page,careid)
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
