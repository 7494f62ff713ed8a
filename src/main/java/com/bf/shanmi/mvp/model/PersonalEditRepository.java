/*
 * Supports a profile edit screen: reading profile data from two endpoints, uploading an image, and
 * saving changes through three MemberService calls. Each method resolves its Retrofit service from
 * the repository manager and returns the Observable unchanged. Any ordering between an upload and
 * a following update is up to the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.CommonService;
import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.api.service.MemberService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.model.entity.PersonalDetails;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.Observable;

import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class PersonalEditRepository implements IModel {

    private IRepositoryManager mManager;

    public PersonalEditRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取用户信息
     */
    public Observable<BaseJson<PersonalDetails>> detailInfo() {
        return mManager.createRetrofitService(MainService.class).detailInfo("");
    }


    /**
     * Named getDetailData, but it calls MainService.indexInfoNew, the same endpoint that
     * PersonalPageRepository.indexInfoNew uses.
     */
    public Observable<BaseBean<PersonPageBean>> getDetailData(RequestBody body) {
        return mManager.createRetrofitService(MainService.class).indexInfoNew(body);
    }

    /**
     * 上传图片
     */

    public Observable<BaseBean<UploadBean>> upload(RequestBody body) {
        return mManager.createRetrofitService(CommonService.class).uploadNew(body);
    }

    /**
     * 修改个人信息
     */
    public Observable<BaseJson<Object>> updateInfoNew(Map<String, String> map) {
        // Sends the fields as a string map and answers in BaseJson, while updateUserInfo below
        // sends a request body and answers in BaseBean.
        return mManager.createRetrofitService(MemberService.class).updateInfoNew(map);
    }

    /**
     * 更新用户信息
     */
    public Observable<BaseBean<Object>> updateUserInfo(RequestBody body) {
        return mManager.createRetrofitService(MemberService.class).updateUserInfo(body);
    }


    public Observable<BaseBean<Object>> updateInvite(RequestBody body) {
        return mManager.createRetrofitService(MemberService.class).updateInvite(body);
    }
}
