package com.bf.shanmi.circle.api;

import com.bf.shanmi.circle.bean.AgeAndIdentityBean;
import com.bf.shanmi.circle.bean.CreateGroupSortBean;
import com.bf.shanmi.circle.bean.EditGroupInfoVOBean;
import com.bf.shanmi.circle.bean.EditGroupUserNickNameVOBean;
import com.bf.shanmi.circle.bean.GroupAuditVOBean;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.circle.bean.GroupNumBean;
import com.bf.shanmi.circle.bean.GroupShareVoBean;
import com.bf.shanmi.circle.bean.InGroupVOBean;
import com.bf.shanmi.circle.bean.InviteInGroupVOBean;
import com.bf.shanmi.circle.bean.MyCircleListBean;
import com.bf.shanmi.circle.bean.SetStatusVOBean;
import com.bf.shanmi.circle.bean.TransferGroupVOBean;
import com.bf.shanmi.circle.bean.UserGroupBean;
import com.bf.shanmi.circle.bean.VerificationStatusVOBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * @Description 圈子接口
 */
public interface CircleService {

    /**
     * 上传image\video
     */
    @Headers("Domain-Name: swagger")
    @POST("/aliyun/oss/upload")
    Observable<BaseBean<UploadBean>> uploadNew(@Body RequestBody body);

    /**
     * 查询圈子全部成员
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/queryAllGroupUserList/{groupId}")
    Observable<BaseBean<List<PersonPageBean>>> queryAllGroupUserList(@Path("groupId") String groupId);

    /**
     * 邀请加入圈子 /api/v1/user/group/inviteInGroup
     * 邀请
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/inviteInGroup")
    Observable<BaseBean<Object>> inviteInGroup(@Body InviteInGroupVOBean pageBean);

    /**
     * 获取用户身份类型+年龄段数据列表
     */
    @GET("/api/v1/return/queryAllUserIdentityListAndAgeList")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<AgeAndIdentityBean>> queryAllUserIdentityListAndAgeList();

    /**
     * 查询创建圈子可选分类
     */
    @GET(" /api/v1/user/group/queryClassifyTreeList")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<List<CreateGroupSortBean>>> queryClassifyTreeList();

    /**
     * 创建圈子
     * /api/v1/user/group/addCreateGroupApply
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/addCreateGroupApply")
    Observable<BaseBean<Object>> addCreateGroupApply(@Body RequestBody body);

    /**
     * 圈子成员数量
     * GET
     */
    @Headers("Domain-Name: swagger")
    @GET("/api/v1/user/group/queryAllGroupNum")
    Observable<BaseBean<List<GroupNumBean>>> queryAllGroupNum();

    /**
     * 查询我加入的圈子列表
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/queryMyGroupList")
    Observable<BaseBean<MyCircleListBean>> queryMyGroupList(@Body com.bf.shanmi.circle.bean.PageBean pageBean);

    /**
     * 圈子介绍 /api/v1/user/group/queryGroupInfoById/{groupId}
     * GET查询圈子介绍
     */
    @Headers("Domain-Name: swagger")
    @GET("/api/v1/user/group/queryGroupInfoById/{groupId}")
    Observable<BaseBean<GroupExplainBean>> queryGroupInfoById(@Path("groupId") String groupId);

    /**
     * 通过直播间加入或申请加入圈子
     *
     * @param roomId
     * @param groupId
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/live/joinOrApplyGroup/{liveId}/{groupId}")
    Observable<BaseBean<UserGroupBean>> joinOrApplyGroup(@Path("liveId") String roomId, @Path("groupId") String groupId);

    /**
     * 申请加入圈子
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/inGroupApply")
    Observable<BaseBean<UserGroupBean>> inGroupApply(@Body InGroupVOBean bean);

    /**
     * 查询圈子里的动态视频列表
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/queryGroupVideoList")
    Observable<BaseBean<PageBean<List<BaseVideoBean>>>> queryGroupVideoList(@Body GroupShareVoBean bean);

    /**
     *删除申请
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/delApply/{id}")
    Observable<BaseBean<Object>> delApply(@Path("id") String id);

    /**
     *全部已读
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/readAllNotify")
    Observable<BaseBean<Object>> readAllNotify();

    /**
     *全部清空
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/delAllApply")
    Observable<BaseBean<Object>> delAllApply();

    /**
     * 我的圈子退出圈子
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/quitGroup/{groupId}")
    Observable<BaseBean<Object>> quitGroup(@Path("groupId") String groupId);

    /**
     * 设置验证状态
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/setVerifyStatus")
    Observable<BaseBean<Object>> setVerifyStatus(@Body VerificationStatusVOBean bean);

    /**
     * 设置通知状态
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/setNotifyStatus")
    Observable<BaseBean<Object>> setNotifyStatus(@Body SetStatusVOBean bean);

    /**
     * 移除圈子
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/blockGroup")
    Observable<BaseBean<Object >> blockGroup(@Body InviteInGroupVOBean bean);

    /**
     * 编辑圈子信息
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/editGroupInfo")
    Observable<BaseBean<Object >> editGroupInfo(@Body EditGroupInfoVOBean bean);

    /**
     *圈主/管理员—审核认证
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/auditApply")
    Observable<BaseBean<Object>> auditApply(@Body GroupAuditVOBean bean);

    /**
     * 更换圈主
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/transferGroup")
    Observable<BaseBean<Object >> transferGroup(@Body TransferGroupVOBean bean);

    /**
     * 圈子解散
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/dismissGroup/{groupId}")
    Observable<BaseBean<Object >> dismissGroup(@Path("groupId") String groupId);

    /**
     * 圈主/管理员—圈子修改成员昵称
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/group/editGroupUserNickName")
    Observable<BaseBean<Object >> editGroupUserNickName(@Body EditGroupUserNickNameVOBean bean);
}
