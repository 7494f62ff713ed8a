/*
 * Publishes a local video with its music, topic, talk, location, range and description fields in
 * one repository call, and reports the outcome to a view through a Message. The request runs on
 * the io scheduler, with a loading indicator shown while it is in flight. A successful body gives
 * the target code 0 with the server's msg text as obj; a body that reports failure has that msg
 * shown directly.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.NativePlaceIssueRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NativePlaceIssuePresenter extends BasePresenter<NativePlaceIssueRepository> {

    /**
     * Given to the ErrorHandleSubscriber and set to null in onDestroy, so publishing must happen
     * before destruction.
     */
    private RxErrorHandler mErrorHandler;

    public NativePlaceIssuePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NativePlaceIssueRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * All twelve values are passed to the repository in the order declared. None is checked or
     * converted here, so each is sent exactly as the caller supplies it.
     */
    public void publishLocalVideo(final Message message, String musicId,
                                  String videoId, String topicIds, String talkId,
                                  String latitude, String longitude, String location,
                                  String locationRange, String circleRange,
                                  String address, String code, String describe) {
        // subscribeOn(io) nearest the source runs the upload request off the main thread. The
        // second subscribeOn moves only showLoading to the main thread. The retry limit of 0 means
        // a failed publish is not re-sent.
        mModel.publishLocalVideo(musicId, videoId, topicIds, talkId, latitude, longitude,
                location, locationRange, circleRange, address, code, describe)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets the base presenter cancel an in-flight
                    // publish when it is destroyed.
                    addDispose(disposable);
                    message.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> csMusicBeanBaseJson) {
                        if (csMusicBeanBaseJson.isSuccess()) {
                            message.what = 0;
                            // Success passes getMsg rather than getData, so the target receives
                            // the server's message string, not a payload.
                            message.obj = csMusicBeanBaseJson.getMsg();
                            message.handleMessageToTargetUnrecycle();

                        } else {
                            message.getTarget().showMessage(csMusicBeanBaseJson.getMsg());
                        }
                    }


                });
    }

    @Override
    public void onDestroy() {
        // The base teardown runs before the handler reference is dropped, so a pending publish is
        // cancelled first.
        super.onDestroy();
        mErrorHandler = null;
    }

}
