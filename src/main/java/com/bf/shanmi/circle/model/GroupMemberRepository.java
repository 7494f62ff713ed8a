/*
 * Serves the circle member screen: listing a circle's members, blocking or unblocking the circle,
 * and transferring ownership. Each call fetches CircleService from the repository manager and
 * returns its Observable unchanged for the caller to subscribe.
 */
package com.bf.shanmi.circle.model;

import com.bf.shanmi.circle.api.CircleService;
import com.bf.shanmi.circle.bean.InviteInGroupVOBean;
import com.bf.shanmi.circle.bean.TransferGroupVOBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class GroupMemberRepository implements IModel {
    private IRepositoryManager mManager;


    public GroupMemberRepository(IRepositoryManager mManager) {
        this.mManager = mManager;

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 查询圈子所有成员列表
     */
    public Observable<BaseBean<List<PersonPageBean>>> queryAllGroupUserList(String groupId) {
        // Returns the whole member list in one BaseBean-wrapped List rather than in pages, unlike
        // the paged followList in MaiListRepository.
        return mManager.createRetrofitService(CircleService.class).queryAllGroupUserList(groupId);
    }

    /**
     * 屏蔽取消屏蔽圈子
     */
    public Observable<BaseBean<Object>> blockGroup(InviteInGroupVOBean inviteInGroupVOBean) {
        // One method covers both blocking and unblocking, so whichever is wanted must be expressed
        // in the InviteInGroupVOBean; nothing here chooses between them.
        return mManager.createRetrofitService(CircleService.class).blockGroup(inviteInGroupVOBean);
    }

    /**
     * 转让圈主
     */
    public Observable<BaseBean<Object>> transferGroup(TransferGroupVOBean transferGroupVOBean) {
        // The payload is typed Object, so success can be judged only from the BaseBean envelope.
        return mManager.createRetrofitService(CircleService.class).transferGroup(transferGroupVOBean);
    }
}
