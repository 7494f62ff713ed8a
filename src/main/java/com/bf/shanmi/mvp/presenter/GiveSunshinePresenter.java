/*
 * Transfers a sunshine amount to another user. A JSON body with the recipient id and the amount is
 * posted through the repository, and the outcome reaches the view held by the caller's Message. A
 * loading indicator covers the request from subscription until it ends by any path. Only a
 * successful reply is passed on, as what 0 with the response data.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.GiveSunShineRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;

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

public class GiveSunshinePresenter extends BasePresenter<GiveSunShineRepository> {
    private RxErrorHandler mErrorHandler;

    public GiveSunshinePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GiveSunShineRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 转赠阳光值
     */
    public void giveSunshine(Message msg, String sideId, double sunNum) {
        JSONObject object = new JSONObject();
        try {
            object.put("sideId", sideId);
            object.put("sunNum", sunNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // The network call runs on the IO pool. The second subscribeOn makes doOnSubscribe, and so
        // showLoading, run on the main thread, where observeOn also delivers results and runs
        // doFinally.
        mModel.giveSunshine(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A refused transfer shows the server text and sends no message, so
                            // the view gets no what code.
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
