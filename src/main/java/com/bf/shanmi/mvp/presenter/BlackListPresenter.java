/*
 * Loads the user's blacklist and adds or removes single users from it. blackList reports the list
 * to its target with what = 0, addBlackList with what = 4 and removeBlackList with what = 5. Add
 * and remove echo the user id in str and the list position in arg1, so the target can update that
 * row. All three show loading when they subscribe. blackList hides loading in doFinally, while add
 * and remove leave doFinally empty and hide it only on a failed response or an error, so on
 * success loading is still shown when msg arrives.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.BlackListRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BlackListBean;
import com.bf.shanmi.mvp.ui.activity.BlackListActivity;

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

public class BlackListPresenter extends BasePresenter<BlackListRepository> {

  private RxErrorHandler mErrorHandler;

  public BlackListPresenter(AppComponent appComponent) {
    super(appComponent.repositoryManager().createRepository(BlackListRepository.class));
    mErrorHandler = appComponent.rxErrorHandler();
  }

  /**
   * 黑名单列表
   *
   * @param msg
   */
  public void blackList(Message msg) {
    mModel.blackList()
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(0, 2))
        .doOnSubscribe(disposable -> {
          addDispose(disposable);
          msg.getTarget().showLoading();
        })
        .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> msg.getTarget().hideLoading())
        .subscribe(new ErrorHandleSubscriber<BaseBean<List<BlackListBean>>>(mErrorHandler) {
          @Override
          public void onNext(BaseBean<List<BlackListBean>> baseBean) {
            if (baseBean.isSuccess()) {
              msg.what = 0;
              msg.obj = baseBean.getData();
              msg.handleMessageToTargetUnrecycle();
            } else {
              msg.getTarget().showMessage(baseBean.getMsg());
            }
          }

          @Override
          public void onError(Throwable t) {
            // For an UnknownHostException, a target that is a BlackListActivity first gets
            // showNoHTTP; the shared handler still runs afterwards for every error.
            if (t instanceof UnknownHostException) {
              if (msg.getTarget() instanceof BlackListActivity) {
                ((BlackListActivity) msg.getTarget()).showNoHTTP();
              }
            }
            super.onError(t);
          }

        });
  }


  /**
   * 添加黑名单
   */
  public void addBlackList(Message msg, String userid, int position) {
    RequestBody body = null;
    JSONObject jsonObject = new JSONObject();
    try {
      // Sends {"userId": userid}. A JSONException only prints its trace, and the request goes out
      // with whatever was added.
      jsonObject.put("userId", userid);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    body = RequestBody.create(okhttp3.MediaType.parse("application/json"),
        jsonObject.toString());
    mModel.addBlackList(body)
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(0, 2))
        .doOnSubscribe(disposable -> {
          addDispose(disposable);
          msg.getTarget().showLoading();
        })
        .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> {
        })
        .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
          @Override
          public void onNext(BaseBean<Object> baseBean) {
            if (baseBean.isSuccess()) {
              msg.what = 4;
              // userid and position are captured from the call, so each response tells the target
              // which entry it belongs to even if several requests are in flight.
              msg.str = userid;
              msg.arg1 = position;
              msg.handleMessageToTargetUnrecycle();
            } else {
              // hideLoading is called here because doFinally above does nothing for add.
              msg.getTarget().hideLoading();
              msg.getTarget().showMessage(baseBean.getMsg());
            }
          }

          @Override
          public void onError(Throwable t) {
           super.onError(t);
            // Runs after the shared error handling, so loading is hidden once the error has been
            // reported.
            msg.getTarget().hideLoading();
          }
        });
  }

public void removeBlackList(Message msg, String userid, int position) {
    // Unlike add, the user id is passed straight to the repository instead of in a JSON body.
    mModel.removeBlackList(userid)
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(0, 2))
        .doOnSubscribe(disposable -> {
          addDispose(disposable);
          msg.getTarget().showLoading();
        })
        .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> {
        })
        .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
          @Override
          public void onNext(BaseBean<Object> baseBean) {
            if (baseBean.isSuccess()) {
              // 5 marks a removal; arg1 and str identify the row the same way as in addBlackList.
              msg.what = 5;
              msg.arg1 = position;
              msg.str = userid;
              msg.handleMessageToTargetUnrecycle();
            } else {
              msg.getTarget().hideLoading();
              msg.getTarget().showMessage(baseBean.getMsg());
            }
          }

        @Override
          public void onError(Throwable t) {
            super.onError(t);
          msg.getTarget().hideLoading();
          }
        });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Released after the base cleanup.
    this.mErrorHandler = null;
  }

}
