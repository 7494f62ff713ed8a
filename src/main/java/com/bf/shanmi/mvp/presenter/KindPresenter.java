/*
 * Serves search and category screens: commensearch picks its request by the type of view behind
 * the Message, and attention follows a user. A KindActivity gets the full category page as a
 * SearchKindBean, and any other view gets a list of hot search words. Both answer with what 0, so
 * each view knows the payload type from its own type. The search requests run without a loading
 * indicator, while attention shows one until it ends. Every refused reply only shows the server
 * text.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.KindRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchHotWordBean;
import com.bf.shanmi.mvp.model.entity.SearchKindBean;
import com.bf.shanmi.mvp.ui.activity.KindActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class KindPresenter extends BasePresenter<KindRepository> {
    private RxErrorHandler mErrorHandler;

    public KindPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(KindRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 热门搜索词；KindActivity 读的是整个版块页(SearchKindBean)
     */
    public void commensearch(Message msg) {
        // The check is on the runtime class of the target, so a subclass of KindActivity also
        // takes the category-page path and never receives hot words.
        if (msg.getTarget() instanceof KindActivity) {
            kindPage(msg);
            // Returning keeps the hot-word request from also running, which would send a second
            // what 0 with a different payload type.
            return;
        }
        // Hot words load quietly: there is no showLoading or doFinally. The disposable is
        // registered, so the call ends with the presenter.
        mModel.searchHotWords()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<SearchHotWordBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<SearchHotWordBean>> bean) {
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
     * Fetches the whole category page for KindActivity through the repository's commensearch call,
     * with the same silent, no-retry pattern as the hot-word request.
     */
    private void kindPage(Message msg) {
        mModel.commensearch()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<SearchKindBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<SearchKindBean> bean) {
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
     * 关注
     */
    public void attention(Message msg, String userId, int follow) {
        // Only userId goes to the server. follow stays local and returns to the view in arg1, next
        // to userId in str and the ResultBoolean in obj, as what 1.
        mModel.attention(userId)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ResultBoolean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 1;
                            msg.obj = bean.getData();
                            msg.str = userId;
                            msg.arg1 = follow;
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
