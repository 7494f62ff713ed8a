/*
 * Loads the price-range configuration and reports the accessibility services running on the
 * device, each as a repository request whose outcome comes back as a Message code. The price-range
 * query answers the view with 201 and the list on success. It answers with 202 both for a failed
 * response and for a network error. The device report sends 503 only on success and is otherwise
 * silent to the view.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.StartRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;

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

public class StartPresenter extends BasePresenter<StartRepository> {
    private RxErrorHandler mErrorHandler;

    public StartPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(StartRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    ///查询价格区间配置
    public void dynamicRedPackageMax(Message msg, TopicMoneyBean bean) {
        mModel.tipic_money(bean).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs on completion, error or disposal, so hideLoading is called
                    // whatever the outcome of the price-range query.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<TopicMoneyRequestBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<TopicMoneyRequestBean>> listBaseBean) {
                        if (listBaseBean.isSuccess()) {
                            msg.what = 201;
                            msg.obj = listBaseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 202;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError lets the shared handler process the throwable first. The
                        // view then receives the same 202 code as for a failed response, so it can
                        // handle both kinds of failure in one branch.
                        super.onError(t);
                        msg.what = 202;
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }

    ///上报设备上运行的辅助服务
    public void uploadDevice(Message msg, String device) {
        // The device string is sent as {"device": value}. JSONObject.put removes the key when the
        // value is null, so a null device sends "{}".
        JSONObject object = new JSONObject();
        try {
            object.put("device", device);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.updateDevice(body).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        // Neither a failed response nor an error produces a message here. Errors
                        // reach only the shared error handler.
                        if (baseBean.isSuccess()) {
                            msg.what = 503;
                            msg.handleMessageToTargetUnrecycle();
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
