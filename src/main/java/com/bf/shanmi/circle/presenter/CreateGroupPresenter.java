/*
 * Drives the create-group form: it loads the available group numbers and the category tree,
 * uploads a head image, and submits the application, each time posting the result to the view
 * through the caller's Message. Every request follows the same shape: run on an IO thread,
 * register the disposable, and observe on the main thread. On the server's success flag it fills
 * msg.what and msg.obj; otherwise it shows the server message. The view tells results apart by
 * msg.what (200, 2, 3 and 212). Errors show a network text chosen by exception type and then reach
 * the global RxErrorHandler, which onDestroy clears.
 */
package com.bf.shanmi.circle.presenter;

import android.text.TextUtils;

import com.bf.shanmi.circle.bean.CreateGroupSortBean;
import com.bf.shanmi.circle.bean.GroupNumBean;
import com.bf.shanmi.circle.model.CreateGroupRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 创建群
 */
public class CreateGroupPresenter extends BasePresenter<CreateGroupRepository> {
    /**
     * Shared by the subscribers of all four requests; cleared in onDestroy after the base
     * teardown.
     */
    private RxErrorHandler mErrorHandler;

    public CreateGroupPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(CreateGroupRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    //查询所有的群号
    public void queryAllGroupNum(Message msg) {
        mModel.queryAllGroupNum()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<GroupNumBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<GroupNumBean>> bean) {
                        // Loading is hidden here as well as in doFinally, so the indicator is
                        // already off before the view handles what 200.
                        msg.getTarget().hideLoading();
                        if (bean.isSuccess()) {
                            // Code 200 tells the view this result is the group-number list; the
                            // list itself goes in msg.obj.
                            msg.what = 200;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        // A missing host and any other failure get different texts. super.onError
                        // then hands the exception to the global handler, so both the message and
                        // the global handling happen.
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    public void upLoadGroupHead(Message msg, String path) {
        // The path is opened as a File, and its name becomes the filename of the single multipart
        // part called file; the part body is built by ShanCommonUtil from that file.
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), ShanCommonUtil.getHttpBody(file));
        MultipartBody multipartBody = builder.build();
        // Unlike the group-number and apply calls, this one does not show loading on subscribe,
        // yet doFinally and onError still hide it. A successful upload posts the UploadBean as
        // what 2.
        mModel.uploadNew(multipartBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<UploadBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UploadBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 2;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);

                    }
                });
    }

    //申请创建群
    public void addCreateGroupApply(Message msg,
                                    String cover, String groupName, String groupNumId,
                                    String tag, String content, String descr, String phone,String referrerSmNum,
                                    String classifyId,
                                    String provinceId, String provinceName,
                                    String cityId, String cityName, String areaId, String areaName

    ) {
        // Builds the JSON body by hand. With Android's JSONObject, a null value removes the key,
        // so null arguments are left out while empty strings are sent as empty strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cover", cover);
            jsonObject.put("groupName", groupName);
            jsonObject.put("groupNumId", groupNumId);
            jsonObject.put("tag", tag);
            jsonObject.put("content", content);
            jsonObject.put("descr", descr);
            jsonObject.put("phone", phone);
            jsonObject.put("referrerSmNum", referrerSmNum);
            jsonObject.put("classifyId", classifyId);
            jsonObject.put("provinceId", provinceId);
            jsonObject.put("provinceName", provinceName);
            jsonObject.put("cityId", cityId);
            jsonObject.put("cityName", cityName);
            // The area fields are the only ones checked with TextUtils.isEmpty, so both null and
            // empty area values are dropped. For example, areaId "" omits the key, while cityId ""
            // would be sent as an empty string.
            if (!TextUtils.isEmpty(areaId)) {
                jsonObject.put("areaId", areaId);
            }
            if (!TextUtils.isEmpty(areaName)) {
                jsonObject.put("areaName", areaName);
            }
        } catch (JSONException e) {
            // A failed put is only logged; the request still goes out with whatever keys were
            // added before the failure.
            e.printStackTrace();
        }
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.addCreateGroupApply(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        msg.getTarget().hideLoading();
                        // Success carries no payload: only msg.what is set to 3, so msg.obj keeps
                        // whatever the caller left in it.
                        if (bean.isSuccess()) {
                            msg.what = 3;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);

                    }
                });
    }

    //分类
    public void queryClassifyTreeList(Message msg) {
        // The category tree loads silently, with no loading on subscribe and an empty doFinally,
        // so only onNext and onError call hideLoading.
        mModel.queryClassifyTreeList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<CreateGroupSortBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<CreateGroupSortBean>> bean) {
                        msg.getTarget().hideLoading();
                        if (bean.isSuccess()) {
                            // Code 212 marks the category tree result. Like the other handlers,
                            // this one hides loading first, because doFinally here does nothing.
                            msg.what = 212;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base presenter's teardown runs first, then the error handler reference is dropped.
        super.onDestroy();
        this.mErrorHandler = null;
    }


}
