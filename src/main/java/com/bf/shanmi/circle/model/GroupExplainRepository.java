/*
 * Gathers the network calls used by the circle detail screen: looking up a circle by id, joining
 * or applying, leaving or dismissing, editing circle info and member nicknames, toggling
 * verification and notification settings, reviewing applications, uploading an image and loading
 * categories. Every method resolves CircleService from the shared repository manager on each call
 * and returns the Observable without transformation, so errors and threading stay with the
 * subscriber. No method stores results or state besides the manager.
 */
package com.bf.shanmi.circle.model;

import com.bf.shanmi.circle.api.CircleService;
import com.bf.shanmi.circle.bean.CreateGroupSortBean;
import com.bf.shanmi.circle.bean.EditGroupInfoVOBean;
import com.bf.shanmi.circle.bean.EditGroupUserNickNameVOBean;
import com.bf.shanmi.circle.bean.GroupAuditVOBean;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.circle.bean.InGroupVOBean;
import com.bf.shanmi.circle.bean.SetStatusVOBean;
import com.bf.shanmi.circle.bean.UserGroupBean;
import com.bf.shanmi.circle.bean.VerificationStatusVOBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class GroupExplainRepository implements IModel {
    /**
     * Supplied through the constructor and never reassigned afterwards in this class; it is the
     * only state the methods share.
     */
    private IRepositoryManager mManager;


    public GroupExplainRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 查询圈子相关信息根据groupId
     */
    public Observable<BaseBean<GroupExplainBean>> queryGroupInfoById(String groupId) {
        return mManager.createRetrofitService(CircleService.class).queryGroupInfoById(groupId);
    }

    /**
     * 用户加入圈子记录
     */
    public Observable<BaseBean<UserGroupBean>> inGroupApply(InGroupVOBean bean) {
        // Differs from joinOrApplyGroup in taking a single InGroupVOBean body instead of separate
        // user and group id strings; both yield a UserGroupBean.
        return mManager.createRetrofitService(CircleService.class).inGroupApply(bean);
    }

    /**
     * 点击加入圈子
     */
    public Observable<BaseBean<UserGroupBean>> joinOrApplyGroup(String userId, String groupId) {
        // Both ids are passed straight through; nothing here checks them for null or empty, so
        // validation falls to the caller or the server.
        return mManager.createRetrofitService(CircleService.class).joinOrApplyGroup(userId, groupId);
    }

    /**
     * 设置入圈是否需要验证
     */
    public Observable<BaseBean<Object>> setVerifyStatus(VerificationStatusVOBean verificationStatusVOBean) {
        return mManager.createRetrofitService(CircleService.class).setVerifyStatus(verificationStatusVOBean);
    }

    /**
     * 编辑圈子信息
     */
    public Observable<BaseBean<Object>> editGroupInfo(EditGroupInfoVOBean editGroupInfoVOBean) {
        return mManager.createRetrofitService(CircleService.class).editGroupInfo(editGroupInfoVOBean);
    }

    /**
     * 编辑圈成员昵称
     */
    public Observable<BaseBean<Object>> editGroupUserNickName(EditGroupUserNickNameVOBean editGroupUserNickNameVOBean) {
        return mManager.createRetrofitService(CircleService.class).editGroupUserNickName(editGroupUserNickNameVOBean);
    }

    /**
     * 上传图片
     */
    public Observable<BaseBean<UploadBean>> uploadNew(RequestBody body) {
        // Same delegation as CreateGroupRepository.uploadNew; the RequestBody must already be
        // fully built.
        return mManager.createRetrofitService(CircleService.class).uploadNew(body);
    }

    /**
     * 退出圈
     */
    public Observable<BaseBean<Object>> quitGroup(String groupId) {
        // Only the group id is passed; unlike joinOrApplyGroup, the acting user is not a parameter
        // here.
        return mManager.createRetrofitService(CircleService.class).quitGroup(groupId);
    }

    /**
     * 设置消息提醒
     */
    public Observable<BaseBean<Object>> setNotifyStatus(SetStatusVOBean setStatusVOBean) {
        return mManager.createRetrofitService(CircleService.class).setNotifyStatus(setStatusVOBean);
    }

    /**
     * 解散圈子
     */
    public Observable<BaseBean<Object>> dismissGroup(String groupId) {
        return mManager.createRetrofitService(CircleService.class).dismissGroup(groupId);
    }

    /**
     * 查询所有分类列表
     */
    public Observable<BaseBean<List<CreateGroupSortBean>>> queryClassifyTreeList() {
        return mManager.createRetrofitService(CircleService.class).queryClassifyTreeList();
    }

    /**
     * 圈审核
     */
    public Observable<BaseBean<Object>> auditApply(GroupAuditVOBean groupAuditVOBean) {
        // Calls the same endpoint as GroupNoticeRepository.auditApply, so both screens send the
        // same GroupAuditVOBean shape.
        return mManager.createRetrofitService(CircleService.class).auditApply(groupAuditVOBean);
    }

}
