package com.bf.shanmi.index.start;

import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/*************************
 *
 * @Package: com.bf.shanmi.index.start
 *************************/

public class IndexStartPresenter extends BasePresenter<IndexStartRepository> {

    /**
     * Taken from the app component and used by ErrorHandleSubscriber, which handles errors so
     * onNext does not see them.
     */
    private RxErrorHandler mErrorHandler;

    public IndexStartPresenter(AppComponent appComponent) {
        // The repository is created through the app's repository manager, so this presenter's
        // model is an IndexStartRepository.
        super(appComponent.repositoryManager().createRepository(IndexStartRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }



    /**
     * Gets the server time and stores how far it is from the device clock in shared preferences as
     * "time_difference". Nothing is shown to the view; a failed or unsuccessful response leaves
     * the stored value unchanged.
     */
    public void getServiceTime(Message msg) {
        mModel.getServiceTime()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // The subscription is added to the presenter's disposables so it can be
                    // released when the presenter is destroyed.
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Long>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Long> listBaseBean) {
                        if(listBaseBean.isSuccess()){
                            long serviceTime = listBaseBean.getData();
                            ShanSharedPreferencesHelper shanSharedPreferencesHelper = new ShanSharedPreferencesHelper();
                            // Device time is turned into seconds by integer division before
                            // subtracting; for example, a server value of 5000 with a device clock
                            // of 4,990,500 ms stores 5000 − 4990 = 10.
                            shanSharedPreferencesHelper.putServiceTimeLong("time_difference",serviceTime-System.currentTimeMillis()/1000);
                        }
                    }
                });
    }
}
