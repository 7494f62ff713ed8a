/*
 * Model for the launch screen with one call, a server time request through LogInService, returned
 * as an Observable for the presenter to subscribe to.
 */
package com.bf.shanmi.index.start;

import com.bf.shanmi.mvp.model.api.LogInService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/*************************
 *
 * @Package: com.bf.shanmi.index.start
 *************************/

public class IndexStartRepository implements IModel {

    private IRepositoryManager mManager;

    public IndexStartRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    public Observable<BaseBean<Long>> getServiceTime(){
        // The server time comes back as a Long inside BaseBean; the presenter treats it as
        // seconds.
        return mManager.createRetrofitService(LogInService.class).getServiceTime();
    }



    /**
     * Left empty because there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }


}
