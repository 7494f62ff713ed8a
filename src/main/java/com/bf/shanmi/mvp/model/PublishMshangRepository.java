/*
 * Backs the publish screen with four requests split across two services: authToken and userYgz go
 * to CommentService, while publishMs and editMs go to MshangService. Each method fetches its
 * service proxy from the manager at call time and returns the raw Observable, so threading, error
 * handling and disposal belong to the subscriber.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.CommentService;
import com.bf.shanmi.mvp.model.api.service.MshangService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.PublishMshangBean;
import com.bf.shanmi.mvp.model.entity.UserSunNumberBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class PublishMshangRepository implements IModel {

    private IRepositoryManager mManager;

    public PublishMshangRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<BaseJson<PublishMshangBean>> authToken() {
        return mManager.createRetrofitService(CommentService.class).authToken("");
    }

    /**
     * All fifteen parameters are strings passed by position to MshangService.publishMs. Because
     * the types match, a reordered argument still compiles but sends the wrong field, so keep this
     * order in step with the service signature.
     */
    public Observable<BaseJson<PublishMshangBean>> publishMs(String mission, String missionIntroduction, String title, String remark, String videoIntroduce, String musicId, String address, String topic, String cityId, String position, String youtubeVideoUrl, String cover, String height, String width, String youtubeToken) {
        return mManager.createRetrofitService(MshangService.class).publishMs(mission, missionIntroduction, title, remark, videoIntroduce, musicId, address, topic, cityId, position, youtubeVideoUrl, cover, height, width, youtubeToken);
    }

    /**
     * Unlike RedactMiShangRepository.editMs, which sends the same seven arguments to
     * CommentService, this method targets MshangService.
     */
    public Observable<BaseJson<Object>> editMs(String mission, String missionIntroduction, String id, String remark, String price, String topic, String number) {
        return mManager.createRetrofitService(MshangService.class).editMs(mission, missionIntroduction, id, remark, price, topic, number);
    }

    public Observable<BaseJson<UserSunNumberBean>> userYgz() {
        return mManager.createRetrofitService(CommentService.class).userYgz("");
    }
}
