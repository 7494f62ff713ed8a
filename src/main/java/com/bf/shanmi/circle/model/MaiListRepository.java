/*
 * Supports the circle invitation screen. It pages a follow list through FriendService, then sends
 * the invitation and loads the circle's current members through CircleService, all obtained from
 * the shared repository manager.
 */
package com.bf.shanmi.circle.model;

import com.bf.shanmi.circle.api.CircleService;
import com.bf.shanmi.circle.bean.InviteInGroupVOBean;
import com.bf.shanmi.mvp.model.api.FriendService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class MaiListRepository implements IModel {
    private IRepositoryManager mManager;


    public MaiListRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 迈信群内邀请关注的人关注列表
     */
    public Observable<BaseBean<PageBean<List<PersonPageBean>>>> followList(RequestBody requestBody) {
        // Any paging or filter values must be inside the caller-built RequestBody, since the
        // method takes no other argument; the response pages PersonPageBean entries.
        return mManager.createRetrofitService(FriendService.class).followList(requestBody);
    }

    /**
     * 圈子邀请
     */
    public Observable<BaseBean<Object>> inviteInGroup(InviteInGroupVOBean inviteInGroupVOBean) {
        // The invitation payload is typed Object, so success can be judged only from the BaseBean
        // envelope.
        return mManager.createRetrofitService(CircleService.class).inviteInGroup(inviteInGroupVOBean);
    }

    /**
     * 查询圈子所有成员列表
     */
    public Observable<BaseBean<List<PersonPageBean>>> queryAllGroupUserList(String groupId) {
        return mManager.createRetrofitService(CircleService.class).queryAllGroupUserList(groupId);
    }
}
