/*
 * Loads a page of the user's collected videos. collectionList packs paging and the stored location
 * into a JSON body and sends it through the repository on the IO scheduler, with loading shown and
 * hidden on the main thread. On success it passes just the list from the returned IndexVideoBean
 * to the Message target with what 0; on failure it shows the server message.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.PersonCollectRepository;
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

public class PersonCollectPresenter extends BasePresenter<PersonCollectRepository> {
    private RxErrorHandler mErrorHandler;

    public PersonCollectPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(PersonCollectRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }


    /**
     * pageNo and limitPage arrive as strings and are sent as given. Location is read from
     * LoginUserInfoUtil at call time, so it reflects whatever position is stored then.
     */
    public void collectionList(Message msg, String pageNo,String limitPage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("limit", limitPage);
            jsonObject.put("page", pageNo);
            jsonObject.put("lat", LoginUserInfoUtil.getLonLatbean().getLatitude());
            jsonObject.put("lgt", LoginUserInfoUtil.getLonLatbean().getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());
        mModel.collectionList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<IndexVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<IndexVideoBean> response) {
                        if (response.isSuccess()) {
                            msg.what = 0;
                            // Only getList() is forwarded, so the target receives a list rather
                            // than the bean. This relies on getData() being present whenever
                            // isSuccess() is true.
                            msg.obj = response.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
