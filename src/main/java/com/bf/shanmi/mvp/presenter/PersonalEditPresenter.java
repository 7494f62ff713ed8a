/*
 * Drives the network calls of a profile-editing screen: loading the current user's details,
 * uploading a file, sending profile changes in two request formats, setting an invitation code and
 * loading a user's page data. Each public method builds its request, runs the repository call on
 * an I/O thread and shows the target view's loading indicator while the call runs. On success it
 * fills the passed Message with a result code in what and the payload in obj, then hands it to the
 * view. A response that reports failure has its text shown instead. Transport errors go to the
 * shared mErrorHandler, which onDestroy sets to null.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.PersonalEditRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.model.entity.PersonalDetails;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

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

public class PersonalEditPresenter extends BasePresenter<PersonalEditRepository> {

    /**
     * Every subscriber this presenter creates is given this handler, so it receives whatever
     * reaches onError, such as network failures once the retry policy gives up.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * The repository manager builds the repository and the base class stores it as mModel, which
     * every request method below calls into.
     */
    public PersonalEditPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(PersonalEditRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void detailInfo(Message msg) {

        // The first subscribeOn(io) decides where the repository call runs. The later
        // subscribeOn(mainThread) sits below doOnSubscribe, so the loading indicator is shown on
        // the main thread. observeOn brings onNext and doFinally back to the main thread.
        // RetryWithDelay(0, 2) allows zero retries with a two-second delay, so a failed call is
        // not repeated.
        mModel.detailInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets the base presenter dispose the request when
                    // the presenter is torn down, instead of leaving it running.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after completion, error or disposal, so the indicator is
                    // hidden on every path, not only on success.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<PersonalDetails>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<PersonalDetails> personal) {
                        // what 0 marks the details result. The Unrecycle variant hands the message
                        // to its target without recycling it afterwards.
                        if (personal.isSuccess()) {
                            msg.what = 0;
                            msg.obj = personal.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A response that arrives but reports failure is not an Rx error, so
                            // it never reaches mErrorHandler and is shown here as text.
                            msg.getTarget().showMessage(personal.getMsg());
                        }
                    }
                });

    }

    /**
     * The file at path is sent as a single multipart part named file. The file's own name is used
     * as the filename, and the part's body comes from ShanCommonUtil.getHttpBody.
     */
    public void upload(Message msg, String path) {
        File file = new File(path);
        MultipartBody body = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), ShanCommonUtil.getHttpBody(file))
                .build();

        mModel.upload(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<UploadBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<UploadBean> data) {
                        if (data.isSuccess()) {
                            // what 1 marks the upload result, and obj carries the UploadBean
                            // returned by the server.
                            msg.what = 1;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }

                    }
                });

    }

    /**
     * Only non-null arguments are put into the map; an empty string still counts as given. type
     * records the last field set, in the order below, so later fields win: avatar and nickName
     * both given yields type 4. aliPay never changes type. With all arguments null the map is
     * empty and type stays 0.
     */
    public void updateInfoNew(Message msg, String invitationCode, String avatar, String sex, String nickName, String birthday, String intro, String aliPay) {

        Map<String, String> requestMap = new HashMap<>();

        int type = 0;

        if (invitationCode != null) {
            requestMap.put("code", invitationCode);
            type = 1;
        }

        if (avatar != null) {
            requestMap.put("avatar", avatar);
            type = 2;
        }
        if (sex != null) {
            requestMap.put("gender", sex);
            type = 3;
        }
        if (nickName != null) {
            requestMap.put("name", nickName);
            type = 4;
        }
        if (birthday != null) {
            requestMap.put("birthday", birthday);
            type = 5;
        }
        if (intro != null) {
            requestMap.put("intro", intro);
            type = 6;
        }
        if (aliPay != null)
            requestMap.put("aliPay", aliPay);

        // The anonymous subscriber can capture only effectively final locals, and type is
        // reassigned above, so this final copy is what it reads.
        int finalType = type;
        mModel.updateInfoNew(requestMap)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> data) {
                        if (data.isSuccess()) {
                            // what 2 together with arg1 set to the recorded type tells the view
                            // which field this update was for.
                            msg.what = 2;
                            msg.arg1 = finalType;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });
    }

    /**
     * A null or empty userId leaves the JSON object empty, so the request body is just {}.
     */
    public void getDetailData(Message msg, String userId) {


        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId))
                jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent as a request body whose media type is application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.getDetailData(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<PersonPageBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PersonPageBean> data) {
                        if (data.isSuccess()) {
                            // what 6 carries a PersonPageBean, the same type PersonalPagePresenter
                            // loads for a personal page.
                            msg.what = 6;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });
    }


    /**
     * Takes the same optional fields as updateInfoNew but sends them as a JSON body, under the
     * keys invitationCode, sex and nickName instead of code, gender and name. Null arguments are
     * left out. No type is recorded, so every success reports what 5 with nothing in arg1.
     */
    public void updateUserInfo(Message msg, String invitationCode, String avatar, String sex, String nickName, String birthday, String intro, String aliPay) {

        JSONObject jsonObject = new JSONObject();
        // Each put has its own try, so an exception on one key is printed and the remaining keys
        // are still added.
        if (invitationCode != null) {
            try {
                jsonObject.put("invitationCode", invitationCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (avatar != null) {
            try {
                jsonObject.put("avatar", avatar);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sex != null) {
            try {
                jsonObject.put("sex", sex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (nickName != null) {
            try {
                jsonObject.put("nickName", nickName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (birthday != null) {
            try {
                jsonObject.put("birthday", birthday);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (intro != null) {
            try {
                jsonObject.put("intro", intro);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (aliPay != null) {
            try {
                jsonObject.put("aliPay", aliPay);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.updateUserInfo(body)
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
                    public void onNext(BaseBean<Object> data) {
                        if (data.isSuccess()) {
                            msg.what = 5;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });
    }

    /**
     * An empty or null code is left out here as well, which gives a body of {}. Success reports
     * what 51.
     */
    public void updateInvite(Message msg, String invitationCode) {

        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(invitationCode))
                jsonObject.put("invitationCode", invitationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.updateInvite(body)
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
                    public void onNext(BaseBean<Object> data) {
                        if (data.isSuccess()) {
                            msg.what = 51;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });

    }

    /**
     * The base teardown runs first, and only then is the error handler reference dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }


}
