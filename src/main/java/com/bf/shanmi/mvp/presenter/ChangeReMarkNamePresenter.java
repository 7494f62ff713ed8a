/*
 * Saves a remark name for the user identified by sideId and reports back to the page.
 * changeReMarkName posts both values as JSON and shows loading while the request is pending. On
 * success it returns the reply data to the page through msg with what 0, and an unsuccessful reply
 * shows the server's message instead. Errors thrown by the request are handled by the shared
 * RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.ChangeReMarkNameRepository;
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

public class ChangeReMarkNamePresenter extends BasePresenter<ChangeReMarkNameRepository> {
    /**
     * Held from construction to onDestroy and passed to the subscriber of each request.
     */
    private RxErrorHandler mErrorHandler;

    public ChangeReMarkNamePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ChangeReMarkNameRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 修改备注名
     */
    public void changeReMarkName(Message msg, String remarkName, String sideId) {
        // The body is built from remarkName and sideId, e.g. {"remarkName":"Tom","sideId":"42"}; a
        // null value is left out of the object.
        JSONObject object = new JSONObject();
        try {
            object.put("remarkName", remarkName);
            object.put("sideId", sideId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // The request runs on the IO pool; the second subscribeOn puts doOnSubscribe, and so
        // showLoading, on the main thread, and observeOn delivers the reply there too.
        mModel.changeReMarkName(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Lets the presenter's teardown dispose of the request if the page closes
                    // before the reply.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Clears loading whether the request succeeds, fails or is disposed.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // 0 is the only code this presenter sends, and only after isSuccess().
                            msg.what = 0;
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
        // Releases the handler after the base teardown.
        this.mErrorHandler = null;
    }
}
