/*
 * Fetches one page of points history. The page number and page size are packed into a JSON body
 * and posted through the repository on the IO pool, with a loading indicator shown on the main
 * thread until the call ends. On success only the list inside the returned page object reaches the
 * view, as what 1000.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.IntegralListRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IntegralListEntity;
import com.bf.shanmi.mvp.model.entity.PageBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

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

public class IntegralListPresenter extends BasePresenter<IntegralListRepository> {
    /**
     * Routes transport and parse errors of the page request away from onNext.
     */
    private RxErrorHandler mErrorHandler;

    public IntegralListPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(IntegralListRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 积分明细
     */
    public void queryIntegralList(Message msg, int page, int limit) {
        // page and limit are put as ints, so page 2 and limit 20 go out as the JSON numbers 2 and
        // 20, not quoted strings.
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.queryIntegralList(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<IntegralListEntity>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<IntegralListEntity>>> bean) {
                        if (bean.isSuccess()) {
                            // what 1000 is the code the view matches for this list. Only getList()
                            // is sent, so the other PageBean fields never reach the view.
                            msg.what = 1000;
                            msg.obj = bean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A refused page shows the server text, and no message is sent.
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
