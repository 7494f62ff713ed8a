/*
 * Backs the create-circle screen with four independent calls, each resolving CircleService from
 * the injected repository manager and returning its Observable unchanged. They share only the
 * manager field and impose no call order among themselves.
 */
package com.bf.shanmi.circle.model;

import com.bf.shanmi.circle.api.CircleService;
import com.bf.shanmi.circle.bean.CreateGroupSortBean;
import com.bf.shanmi.circle.bean.GroupNumBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class CreateGroupRepository implements IModel {
    private IRepositoryManager mManager;


    public CreateGroupRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取所有的分组
     */
    public Observable<BaseBean<List<GroupNumBean>>> queryAllGroupNum() {
        return mManager.createRetrofitService(CircleService.class).queryAllGroupNum();
    }

    /**
     * 上传图片
     */
    public Observable<BaseBean<UploadBean>> uploadNew(RequestBody body) {
        // The caller builds the RequestBody, which is passed through untouched, so its content
        // type and encoding must be set before this call.
        return mManager.createRetrofitService(CircleService.class).uploadNew(body);
    }

    /**
     * 创建圈子
     */
    public Observable<BaseBean<Object>> addCreateGroupApply(RequestBody body) {
        // The application form also arrives as a prebuilt RequestBody. The payload type is Object,
        // so callers can rely only on the BaseBean envelope, not on a typed result.
        return mManager.createRetrofitService(CircleService.class).addCreateGroupApply(body);
    }

    /**
     * 查询所有分类列表
     */
    public Observable<BaseBean<List<CreateGroupSortBean>>> queryClassifyTreeList() {
        return mManager.createRetrofitService(CircleService.class).queryClassifyTreeList();
    }
}
