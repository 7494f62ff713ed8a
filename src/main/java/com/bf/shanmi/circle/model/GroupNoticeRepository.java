/*
 * Backs the circle notice screen: paging audit messages, approving or rejecting applications,
 * deleting an invitation, marking all read, looking up a circle and checking group membership.
 * Unlike the other repositories, it draws on three Retrofit interfaces from one manager:
 * HttpServer for the audit list, MainService for the membership check and CircleService for the
 * rest.
 */
package com.bf.shanmi.circle.model;

import com.bf.shanmi.circle.api.CircleService;
import com.bf.shanmi.circle.bean.GroupAuditVOBean;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.circle.bean.GroupNoticeBean;
import com.bf.shanmi.circle.bean.PageBean;
import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CheckGroupBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class GroupNoticeRepository implements IModel {
    private IRepositoryManager mManager;


    public GroupNoticeRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }


    /**
     * 查询所有审核群消息
     */
    public Observable<BaseBean<com.bf.shanmi.mvp.model.entity.PageBean<List<GroupNoticeBean>>>> queryGroupAuditList(PageBean pageBean) {
        // The request PageBean is the circle.bean type imported above, while the response uses the
        // entity PageBean, which must be written fully qualified because the import already takes
        // the simple name.
        return mManager.createRetrofitService(HttpServer.class).queryGroupAuditList(pageBean);
    }

    /**
     * 群审核
     */
    public Observable<BaseBean<Object>> auditApply(GroupAuditVOBean groupAuditVOBean) {
        return mManager.createRetrofitService(CircleService.class).auditApply(groupAuditVOBean);
    }

    /**
     * 删除邀请消息
     */
    public Observable<BaseBean<Object>> delApply(String groupApplyId) {
        return mManager.createRetrofitService(CircleService.class).delApply(groupApplyId);
    }

    /**
     * 标记所有消息已读
     */
    public Observable<BaseBean<Object>> readAllNotify() {
        return mManager.createRetrofitService(CircleService.class).readAllNotify();
    }

    /**
     * 查看圈信息根据圈id
     */
    public Observable<BaseBean<GroupExplainBean>> queryGroupInfoById(String groupId) {
        return mManager.createRetrofitService(CircleService.class).queryGroupInfoById(groupId);
    }

    /**
     * 检查是否进入了群组
     */
    public Observable<CheckGroupBean> checkGroupUser(String okCheckGroupUrl, String bodyUrl) {
        // Both arguments are URL strings handed to MainService, and the result is a bare
        // CheckGroupBean with no BaseBean envelope, so it cannot be read the same way as the other
        // methods' results.
        return mManager.createRetrofitService(MainService.class).checkGroupUser(okCheckGroupUrl, bodyUrl);
    }
}
