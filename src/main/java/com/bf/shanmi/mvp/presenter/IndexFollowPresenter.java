/*
 * Feeds the follow page with two paged lists: the content posted by followed users, and the
 * followed users themselves. Both calls pass the page number and size as strings to the
 * repository, run the request on the IO pool and return to the main thread. Content arrives as
 * what 0 with a list of VideoBean, and the followed users arrive as what 1 with an
 * AttentionHeadData. Refused replies only show the server text.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.IndexFollowRepository;
import com.bf.shanmi.mvp.model.entity.AttentionHeadData;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.VideoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class IndexFollowPresenter extends BasePresenter<IndexFollowRepository> {
    /**
     * Given to every subscriber, so transport and parse errors are routed here and never reach
     * onNext.
     */
    private RxErrorHandler mErrorHandler;

    public IndexFollowPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(IndexFollowRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 关注的内容列表
     */
    public void indexAttentionList(Message msg, String pageNum, String pageSize) {
        // Shows the loading indicator on subscription and hides it in doFinally, which runs on
        // success, error or disposal.
        mModel.indexAttentionList(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<VideoBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<VideoBean>> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 我关注的人
     */
    public void attentionList(Message msg, String pageNum, String pageSize) {
        // Runs without a loading indicator or doFinally, so this request loads quietly next to
        // indexAttentionList. Its disposable is still registered, so it ends with the presenter.
        mModel.attentionList(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<AttentionHeadData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<AttentionHeadData> bean) {
                        if (bean.isSuccess()) {
                            // what 1 lets the view tell this reply from the content list's what 0.
                            msg.what = 1;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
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
