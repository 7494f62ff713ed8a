/*
 * Presenter for the video search screen that sends three backend queries: the identity entries the
 * user may see, all video tags, and a paged video search. All three go through the repository
 * (mModel) and share one RxJava pipeline: the request runs on the IO scheduler, the subscription
 * is registered with the presenter, and the result comes back on the main thread. Each reply is
 * written into the caller's Message, tagged with a `what` code (0, 200 or 10), and delivered to
 * the view. Failures become a view message, or `what=1001` for search. onDestroy ends the
 * presenter by disposing its subscriptions and dropping the shared error handler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.NewDynamicListEntity;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.SearchVideoTitleBean;
import com.bf.shanmi.mvp.model.entity.SearchVideoVOEntity;
import com.bf.shanmi.mvp.model.entity.VideoSearchFruitRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class VideoSearchFruitPresenter extends BasePresenter<VideoSearchFruitRepository> {
   /**
    * Shared error handler taken from the app component. Every ErrorHandleSubscriber here is built
    * with it, so errors that reach super.onError get the app-wide handling.
    */
   private RxErrorHandler mErrorHandler;

   public VideoSearchFruitPresenter(AppComponent appComponent) {
      // The repository manager creates the repository by class, and BasePresenter keeps it as
      // mModel for every request method below.
      super(appComponent.repositoryManager().createRepository(VideoSearchFruitRepository.class));
      this.mErrorHandler = appComponent.rxErrorHandler();
   }

   public void queryCanSeeIdentity(Message msg) {
      // The request runs on the IO scheduler. doOnSubscribe sits before subscribeOn(mainThread),
      // so registration happens on the main thread, and addDispose ties the subscription to the
      // presenter so onDestroy cancels it. observeOn(mainThread) lets the callbacks below touch
      // the view.
      this.mModel.queryCanSeeIdentity()
              .subscribeOn(Schedulers.io())
              .retryWhen(new RetryWithDelay(0, 2))
              .doOnSubscribe(disposable -> addDispose(disposable))
              .subscribeOn(AndroidSchedulers.mainThread())
              .observeOn(AndroidSchedulers.mainThread())
              .doFinally(() -> {
              })
              .subscribe(new ErrorHandleSubscriber<BaseBean<List<SearchVideoTitleBean>>>(mErrorHandler) {
                 @Override
                 public void onNext(BaseBean<List<SearchVideoTitleBean>> listBaseBean) {
                    // Loading is hidden before the success check, so it clears on both outcomes of
                    // a delivered response.
                    msg.getTarget().hideLoading();

                    if (listBaseBean.isSuccess()) {
                       // `what=0` tells the view this is the identity list, carried in obj. The
                       // Unrecycle variant delivers the message to the view without recycling it.
                       msg.what = 0;
                       msg.obj = listBaseBean.getData();
                       msg.handleMessageToTargetUnrecycle();
                    } else {
                       // A rejected response only shows the server's text; no message reaches the
                       // view's handler.
                       msg.getTarget().showMessage(listBaseBean.getMsg());
                    }
                 }

                 @Override
                 public void onError(Throwable t) {
                    // super.onError passes the throwable to the shared RxErrorHandler first; then
                    // the view shows a fixed network-error text.
                    super.onError(t);
                    msg.getTarget().hideLoading();
                    msg.getTarget().showMessage("网络跑丢了");
                 }
              });
   }

   public void videoTagAll(Message msg) {
      this.mModel.videoTagAll()
              .subscribeOn(Schedulers.io())
              .retryWhen(new RetryWithDelay(0, 2))
              .doOnSubscribe(disposable -> addDispose(disposable))
              .subscribeOn(AndroidSchedulers.mainThread())
              .observeOn(AndroidSchedulers.mainThread())
              .doFinally(() -> {
              })
              .subscribe(new ErrorHandleSubscriber<BaseBean<List<PublishKindBean>>>(mErrorHandler) {

                 @Override
                 public void onNext(BaseBean<List<PublishKindBean>> listBaseBean) {
                    if (listBaseBean.isSuccess()) {
                       // `what=200` marks the list of all video tags, which travels in obj.
                       msg.what = 200;
                       msg.obj = listBaseBean.getData();
                       msg.handleMessageToTargetUnrecycle();
                    } else {
                       msg.getTarget().showMessage(listBaseBean.getMsg());
                    }
                 }

                 @Override
                 public void onError(Throwable t) {
                    super.onError(t);
                    msg.getTarget().hideLoading();
                    msg.getTarget().showMessage("网络跑丢了");
                 }
              });
   }

   public void searchVideo(Message msg, SearchVideoVOEntity entity) {
      this.mModel.searchVideo(entity)
              .subscribeOn(Schedulers.io())
              .retryWhen(new RetryWithDelay(0, 2))
              .doOnSubscribe(disposable -> addDispose(disposable))
              .subscribeOn(AndroidSchedulers.mainThread())
              .observeOn(AndroidSchedulers.mainThread())
              .doFinally(() -> {
              })
              .subscribe(new ErrorHandleSubscriber<BaseBean<NewDynamicListEntity>>(mErrorHandler) {
                 @Override
                 public void onNext(BaseBean<NewDynamicListEntity> listBaseBean) {
                    if (listBaseBean.isSuccess()) {
                       // `what=10` marks a successful search; obj holds the NewDynamicListEntity
                       // result.
                       msg.what = 10;
                       msg.obj = listBaseBean.getData();
                       msg.handleMessageToTargetUnrecycle();

                    } else {
                       // A rejected search is still delivered, as `what=1001` with no payload,
                       // before the server text is shown. onError uses the same code, so the view
                       // gets one failure code for both cases.
                       msg.what=1001;
                       msg.handleMessageToTargetUnrecycle();
                       msg.getTarget().showMessage(listBaseBean.getMsg());
                    }
                 }


                 @Override
                 public void onError(Throwable t) {
                    super.onError(t);
                    msg.what=1001;
                    msg.handleMessageToTargetUnrecycle();
                    msg.getTarget().showMessage("网络跑丢了");
                 }
              });
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Cleared after super.onDestroy has released the presenter's subscriptions, so a destroyed
      // presenter no longer holds the handler.
      this.mErrorHandler = null;
   }
}
