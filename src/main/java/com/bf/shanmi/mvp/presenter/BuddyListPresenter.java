/*
 * Loads one page of a user's follow list for the profile screens. followList builds a JSON body
 * from the page number, page size, user id and filter condition, then runs the repository call on
 * an io thread. On success it hands the target what = 2000 with obj set to the list inside the
 * page wrapper; a failed response shows the server's text. Network errors show a short local
 * message before the shared RxErrorHandler handles them too.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.TrendsRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页关注者、粉丝、好友列表
 */

public class BuddyListPresenter extends BasePresenter<TrendsRepository> {

  private RxErrorHandler mErrorHandler;

  public BuddyListPresenter(AppComponent appComponent) {
    super(appComponent.repositoryManager().createRepository(TrendsRepository.class));
    mErrorHandler = appComponent.rxErrorHandler();
  }


  /**
   * 关注列表
   */
  public void followList(Message msg,int page,int limit, String userid, String condition) {
    RequestBody body = null;
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("page",page);
      jsonObject.put("limit",limit);
      jsonObject.put("userId",userid);
      jsonObject.put("condition",condition);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // With no charset in the media type, OkHttp encodes the JSON as UTF-8 and adds charset=utf-8
    // to the header.
    body = RequestBody.create(okhttp3.MediaType.parse("application/json"),
        jsonObject.toString());
    mModel.followList(body)
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(0, 2))
        .doOnSubscribe(disposable -> {
          addDispose(disposable);
          msg.getTarget().showLoading();
        })
        .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> msg.getTarget().hideLoading())
        .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<PersonPageBean>>>>(mErrorHandler) {
          @Override
          public void onNext(BaseBean<PageBean<List<PersonPageBean>>> baseBean) {
            // Loading is hidden here and again by doFinally, so the target's hideLoading is called
            // twice per response and must tolerate that.
            msg.getTarget().hideLoading();
            if(baseBean.isSuccess()){
              msg.what = 2000;
              // Only getList() is passed on, not the PageBean that wraps it.
              msg.obj =  baseBean.getData().getList();
              msg.handleMessageToTargetUnrecycle();
            }else{
              msg.getTarget().showMessage(baseBean.getMsg());
            }
          }

          @Override
          public void onError(Throwable t) {
            msg.getTarget().hideLoading();
            // An UnknownHostException, where the host could not be resolved, gets a weak-network
            // message and every other error gets a generic one. super.onError then also runs the
            // shared handler, so both reactions happen.
            if(t instanceof UnknownHostException){
              msg.getTarget().showMessage("网络不给力");
            }else{
              msg.getTarget().showMessage("网络跑丢了");
            }
            super.onError(t);
          }
        });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
  }
}
