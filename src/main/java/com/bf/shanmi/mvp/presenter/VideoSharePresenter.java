/*
 * Presenter for actions on a single video: share, fetching a secret link, collect and uncollect,
 * pinning, privacy change, deletion, and the download-permission check. Each method makes one
 * repository call. Some build a JSON body from their arguments; others pass the video id straight
 * through. Every call uses the same RxJava pipeline: IO-thread request, subscription registered
 * for disposal, result on the main thread. Results go back in the caller's Message with a `what`
 * code per action (0, 51, 20, 21, 30, 40, 3000, and 9 or 10), so one view handler can tell the
 * replies apart. onDestroy disposes the subscriptions and releases the error handler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.VideoShareRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.SeckretBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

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

public class VideoSharePresenter extends BasePresenter<VideoShareRepository> {
    /**
     * App-wide error handler. It is passed to every ErrorHandleSubscriber, so super.onError in
     * each callback routes the throwable through it.
     */
    private RxErrorHandler mErrorHandler;

    public VideoSharePresenter(AppComponent appComponent){
        // The repository is created by class through the framework's repository manager and kept
        // by BasePresenter as mModel.
        super(appComponent.repositoryManager().createRepository(VideoShareRepository.class));
       this.mErrorHandler=appComponent.rxErrorHandler();
    }
    public void shareVideo(Message msg,String videoId){
       JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put(videoId,videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body= RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        // The repository gets the video id string itself. A successful share reaches the view as
        // `what=0` with the response data in obj.
        mModel.shareVideo(videoId).subscribeOn(Schedulers.io())
                                                          .retryWhen(new RetryWithDelay(0, 2))
                                                          .doOnSubscribe(disposable -> addDispose(disposable))
                                                          .subscribeOn(AndroidSchedulers.mainThread())
                                                          .observeOn(AndroidSchedulers.mainThread())
                                                          .doFinally(() -> msg.target.hideLoading())
                                                          .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                                                              @Override
                                                              public void onNext(BaseBean<Object> baseBean) {
                                                                  msg.target.hideLoading();
                                                                  if (baseBean.isSuccess()) {
                                                                      msg.what=0;
                                                                      msg.obj=baseBean.getData();
                                                                      msg.handleMessageToTargetUnrecycle();
                                                                  } else {
                                                                      msg.target.showMessage(baseBean.getMsg());
                                                                  }
                                                              }
                                                              @Override
                                                              public void onError(Throwable t) {
                                                                  msg.target.hideLoading();
                                                                  super.onError(t);
                                                              }
                                                          });


    }
    public void getSeckretUrl(Message msg,String videoId,String userId){
        // Builds a body of the form {"videoId": …, "userId": …} for the secret-link request. The
        // put calls with String keys and values are wrapped only because JSONObject declares
        // JSONException.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("videoId",videoId);
            jsonObject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The serialized JSON is sent as an application/json request body.
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        mModel.getSeckretUrl(body).subscribeOn(Schedulers.io())
                                   .retryWhen(new RetryWithDelay(0, 2))
                                   .doOnSubscribe(disposable -> addDispose(disposable))
                                   .subscribeOn(AndroidSchedulers.mainThread())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .doFinally(() -> {
                                   })
                                   .subscribe(new ErrorHandleSubscriber<BaseBean<SeckretBean>>(mErrorHandler) {
                                       @Override
                                       public void onNext(BaseBean<SeckretBean> baseBean) {
                                           msg.target.hideLoading();
                                           // A non-success response only hides loading; nothing
                                           // reaches the view's handler and no text is shown.
                                           if (baseBean.isSuccess()) {
                                               // `what=51` carries the SeckretBean from the
                                               // response in obj.
                                               msg.what=51;
                                               msg.obj=baseBean.getData();
                                               msg.handleMessageToTargetUnrecycle();
                                           }
                                       }
                                       @Override
                                       public void onError(Throwable t) {
                                           msg.target.hideLoading();
                                           super.onError(t);
                                       }
                                   });
    }
    public void collect(Message msg, String videoId){
        // The collect request body holds only {"videoId": id}.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("videoId",videoId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        // Same pipeline as the other methods. Here doOnSubscribe also calls showLoading, which is
        // safe because the later subscribeOn(mainThread) makes that callback run on the main
        // thread.
        mModel.collect(body).subscribeOn(Schedulers.io())
                                   .retryWhen(new RetryWithDelay(0, 2))
                                   .doOnSubscribe(disposable -> {
                                       addDispose(disposable);
                                       msg.target.showLoading();

                                   })
                                   .subscribeOn(AndroidSchedulers.mainThread())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .doFinally(() -> {

                                       // Paired with the showLoading above. Running in doFinally
                                       // means the indicator is removed on success, error or
                                       // disposal.
                                       msg.target.hideLoading();
                                   })
                                   .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                                       @Override
                                       public void onNext(BaseBean<Object> baseBean) {
                                           msg.target.hideLoading();
                                           if (baseBean.isSuccess()) {
                                               // `what=20` reports a successful collect. unCollect
                                               // uses 21, so the view can tell the two toggles
                                               // apart.
                                               msg.what=20;
                                               msg.obj=baseBean.getData();
                                               msg.handleMessageToTargetUnrecycle();
                                           } else {
                                               msg.target.showMessage(baseBean.getMsg());
                                           }

                                       }

                                       @Override
                                       public void onError(Throwable t) {
                                           msg.target.hideLoading();
                                           super.onError(t);
                                       }
                                   });


    }
    /**
     * 修改视频置顶
     *
     * @param msg
     * @param videoId
     */
    public void updateVideoTop(Message msg, String videoId){
        // The pin request sends {"videoId": id} and does not show a loading indicator itself.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("videoId",videoId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        mModel.updateVideoTop(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                }).subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<Object> baseBean) {
                msg.target.hideLoading();
                if (baseBean.isSuccess()) {
                    // `what=30` reports a successful pin change, with the response data in obj.
                    msg.what=30;
                    msg.obj=baseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.target.showMessage(baseBean.getMsg());
                }

            }

            @Override
            public void onError(Throwable t) {
                msg.target.hideLoading();
                super.onError(t);
            }
        });
    }
    /**
     * 修改视频隐私
     *
     * @param msg
     * @param videoId
     */
    public void updateReleaseStatus(Message msg, String videoId,String releaseStatus){
        // The privacy update sends both the video id and the new release status, as strings.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("videoId",videoId);
            jsonObject.put("releaseStatus",releaseStatus);

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        mModel.updateReleaseStatus(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Loading is shown on subscribe and removed in doFinally, bracketing the
                    // request.
                    msg.target.showLoading();

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                    msg.target.hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<Object> baseBean) {
                msg.target.hideLoading();
                if (baseBean.isSuccess()) {
                    // `what=40` reports a successful privacy change.
                    msg.what=40;
                    msg.obj=baseBean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.target.showMessage(baseBean.getMsg());
                }

            }

            @Override
            public void onError(Throwable t) {
                msg.target.hideLoading();
                // UnknownHostException (the host name could not be resolved, typically with no
                // connectivity) gets its own text; every other error gets the general
                // network-error text. super.onError still forwards the throwable to the shared
                // handler.
                if (t instanceof UnknownHostException) {
                    msg.target.showMessage("网络不给力");
                } else {
                    msg.target.showMessage("网络跑丢了");
                }
                super.onError(t);
            }
        });
    }
    //取消收藏
    public void unCollect(Message msg,String videoId){
        // Uncollect passes the video id directly to the repository rather than building a JSON
        // body.
        mModel.unCollect(videoId).subscribeOn(Schedulers.io())
                                   .retryWhen(new RetryWithDelay(0, 2))
                                   .doOnSubscribe(disposable -> {
                                       addDispose(disposable);
                                       msg.target.showLoading();
                                   })
                                   .subscribeOn(AndroidSchedulers.mainThread())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .doFinally(() -> {
                                       msg.target.hideLoading();
                                   })
                                   .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                                       @Override
                                       public void onNext(BaseBean<Object> baseBean) {
                                           msg.target.hideLoading();
                                           if (baseBean.isSuccess()) {
                                               // `what=21` marks a completed uncollect, distinct
                                               // from collect's 20.
                                               msg.what=21;
                                               msg.obj=baseBean.getData();
                                               msg.handleMessageToTargetUnrecycle();
                                           } else {
                                               msg.target.showMessage(baseBean.getMsg());
                                           }
                                       }

                                       @Override
                                       public void onError(Throwable t) {
                                           msg.target.hideLoading();
                                           super.onError(t);
                                       }
                                   });

    }
    public void deleteVideo(Message msg,String videoId){
        // Deletion also passes the raw id and shows loading for the whole request.
        mModel.deleteVideo(videoId).subscribeOn(Schedulers.io())
                                   .retryWhen(new RetryWithDelay(0, 2))
                                   .doOnSubscribe(disposable -> {
                                       addDispose(disposable);
                                       msg.target.showLoading();
                                   })
                                   .subscribeOn(AndroidSchedulers.mainThread())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .doFinally(() -> {
                                       msg.target.hideLoading();
                                   })
                                   .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                                       @Override
                                       public void onNext(BaseBean<Object> baseBean) {
                                           msg.target.hideLoading();
                                           if (baseBean.isSuccess()) {
                                               // `what=3000` reports a successful delete, with the
                                               // response data in obj.
                                               msg.what=3000;
                                               msg.obj=baseBean.getData();
                                               msg.handleMessageToTargetUnrecycle();
                                           } else {
                                               msg.target.showMessage(baseBean.getMsg());
                                           }
                                       }

                                       @Override
                                       public void onError(Throwable t) {
                                           msg.target.hideLoading();
                                           // Same split as the privacy update: a host-resolution
                                           // failure shows one text, any other error another.
                                           if (t instanceof UnknownHostException) {
                                               msg.target.showMessage("网络不给力");
                                           } else {
                                               msg.target.showMessage("网络跑丢了");
                                           }
                                           super.onError(t);
                                       }
                                   });
    }
    public void getAllowDowloadState(Message msg, BaseVideoBean videoBean){
        // Only the bean's id is sent, but the whole BaseVideoBean is captured by the subscriber so
        // it can be handed back with the result.
        mModel.getAllowDowloadState(videoBean.getId()).subscribeOn(Schedulers.io())
                                   .retryWhen(new RetryWithDelay(0, 2))
                                   .doOnSubscribe(disposable -> {
                                       addDispose(disposable);
                                   })
                                   .subscribeOn(AndroidSchedulers.mainThread())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .doFinally(() -> {

                                   }).subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {
                                       @Override
                                       public void onNext(BaseBean<String> baseBean) {
                                           if (baseBean.isSuccess()) {
                                               // `what=9` is success. The server's String result
                                               // goes in str, and the same video bean goes in both
                                               // objs and obj, so the handler can act on the video
                                               // without looking it up again.
                                               msg.what=9;
                                               msg.str=baseBean.getData();
                                               msg.objs=new Object[]{videoBean};
                                               msg.obj=videoBean;
                                               msg.handleMessageToTargetUnrecycle();
                                           } else {
                                               // `what=10` is the rejected case: no text is shown
                                               // and no new payload is set, so the view decides
                                               // what to do.
                                               msg.what=10;
                                               msg.handleMessageToTargetUnrecycle();

                                           }

                                       }

                                       @Override
                                       public void onError(Throwable t) {
                                           // A network-error text is shown before the message is
                                           // delivered to the view. super.onError then passes the
                                           // throwable to the shared handler.
                                           msg.target.showMessage("网络跑丢了");
                                           msg.handleMessageToTargetUnrecycle();
                                           msg.target.hideLoading();
                                           super.onError(t);

                                       }
                                   });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy has disposed the registered subscriptions, so the
        // destroyed presenter drops its reference to the handler.
        this.mErrorHandler = null;
    }
}
