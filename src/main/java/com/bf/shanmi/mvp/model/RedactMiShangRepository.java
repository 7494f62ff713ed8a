/*
 * Supports editing an existing item. It loads details by id and video type from MshangService, and
 * submits edits and reads userYgz through CommentService. Each call obtains its service from the
 * manager at call time and returns the Observable unsubscribed.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.CommentService;
import com.bf.shanmi.mvp.model.api.service.MshangService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.MsDetailBean;
import com.bf.shanmi.mvp.model.entity.UserSunNumberBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class RedactMiShangRepository implements IModel {
    private IRepositoryManager mManager;

    public RedactMiShangRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }


    /**
     * Takes the same seven strings as PublishMshangRepository.editMs but sends them to
     * CommentService instead of MshangService, so a change to one edit path leaves the other
     * untouched.
     */
    public Observable<BaseJson<Object>> editMs(String mission, String missionIntroduction, String id, String remark, String price, String topic, String number) {
        return mManager.createRetrofitService(CommentService.class).editMs(mission, missionIntroduction, id, remark, price, topic, number);
    }


    public Observable<BaseJson<UserSunNumberBean>> userYgz() {
        return mManager.createRetrofitService(CommentService.class).userYgz("");
    }

    public Observable<BaseJson<MsDetailBean>> miAwardDetail(String id, String videoType) {
        return mManager.createRetrofitService(MshangService.class).miAwardDetail(id, videoType);
    }
}
