/*
 * Loads all bank card information from the repository and reports it back through an MVPArt
 * Message. getBankCard runs the request on an io thread and shows loading on the main thread when
 * it subscribes. It hides loading when the stream ends either way. On success it sets what = 0 and
 * obj to the response data, then hands msg to its target; a failed response only shows the
 * server's text.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.BankCardListRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class BankCardListPresenter extends BasePresenter<BankCardListRepository> {

  private RxErrorHandler mErrorHandler;

  public BankCardListPresenter(AppComponent appComponent) {
    super(appComponent.repositoryManager().createRepository(BankCardListRepository.class));
    mErrorHandler = appComponent.rxErrorHandler();
  }

  public void getBankCard(Message msg) {
    mModel.queryAllBankInfo().subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(0, 2))
        .doOnSubscribe(disposable -> {
          addDispose(disposable);
          msg.getTarget().showLoading();
        })
        .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> msg.getTarget().hideLoading())
        .safeSubscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
          @Override
          public void onNext(BaseBean<Object> baseBean) {
            if (baseBean.isSuccess()) {
              msg.what = 0;
              msg.obj = baseBean.getData();
              msg.handleMessageToTargetUnrecycle();
            } else {
              msg.getTarget().showMessage(baseBean.getMsg());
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
