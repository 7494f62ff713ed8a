/*
 * Fetches one page of videos through a single repository call and hands the result back to the
 * view through an MVP Message. The paging and location arguments are packed into a JSON request
 * body and sent on an io thread. The response is observed on the main thread, and a loading
 * indicator wraps the whole call. A successful reply is posted with what=1; any other reply shows
 * the server's message instead.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.LockFragmentRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

public class LockFragmentPresenter extends BasePresenter<LockFragmentRepository> {
    private RxErrorHandler mErrorHandler;

    /**
     * Builds the repository for the base class's mModel and keeps the app-wide RxErrorHandler that
     * the ErrorHandleSubscriber below reports failures to.
     */
    public LockFragmentPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(LockFragmentRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 我解锁的视频
     */
    public void queryMydeblockedVideos(Message msg, String page, String limit, String lgt, String lat) {
        JSONObject object = new JSONObject();
        try {
            // Android's JSONObject removes a key whose value is null, so a null coordinate or
            // paging string is left out of the body rather than sent as JSON null.
            object.put("lat", lat);
            object.put("lgt", lgt);
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.queryMydeblockedVideos(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> bean) {
                        if (bean.isSuccess()) {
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
