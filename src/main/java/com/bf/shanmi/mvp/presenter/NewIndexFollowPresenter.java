/*
 * Loads two paged lists for the follow tab: the users being followed and the videos those users
 * posted. Each builds a JSON body of paging values, sends it on an io thread, and handles the
 * reply on the main thread, posting to the caller's Message or showing the server's message when
 * the reply reports failure. The video request wraps itself in a loading indicator and posts
 * what=0 with just the list. The followed-users request runs without an indicator and posts what=1
 * with the whole page object.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.NewIndexFollowRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;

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

public class NewIndexFollowPresenter extends BasePresenter<NewIndexFollowRepository> {
    private RxErrorHandler mErrorHandler;

    public NewIndexFollowPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NewIndexFollowRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 我关注的人
     */
    public void followList(Message msg, String page, String limit, String userId) {
        // page, limit and userId are all sent as JSON strings. A null userId drops that key from
        // the body.
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("limit", limit);
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.followList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // No loading indicator is used here, so this request can run alongside the
                    // video request without showing a second spinner.
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<PersonPageBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<PersonPageBean>>> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 1;
                            // obj is the whole PageBean, so the view gets the paging details along
                            // with the PersonPageBean list.
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 关注的人的视频
     */
    public void getFollowVideo(Message msg, String page, String limit) {
        JSONObject object = new JSONObject();
        try {
            // Only page and limit are sent. No user id is added to this body.
            object.put("page", page);
            object.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.getFollowVideo(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // The second subscribeOn below makes showLoading run on the main thread.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<BaseVideoBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<BaseVideoBean>>> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            // Unlike followList, this unwraps the page and hands the view only the
                            // list of BaseVideoBean, without the paging wrapper.
                            msg.obj = bean.getData().getList();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs before the error handler reference is cleared.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
