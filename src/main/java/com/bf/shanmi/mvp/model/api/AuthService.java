package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.RequestTopBean;
import com.bf.shanmi.mvp.model.entity.RequestUnlockBean;
import com.bf.shanmi.mvp.model.entity.ResponseUnlockBean;
import com.bf.shanmi.mvp.model.entity.UploadVideoAuthBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 认证
 */
public interface AuthService {

    /**
     * @des 根据阿里云视频ID获取视频集视频
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/video/album/aliRecommend/{aliVideoId}")
    Observable<BaseBean<UploadVideoAuthBean>> addEditionVideo(@Path("aliVideoId") String aliVideoId);

    /**
     * @des 编辑视频集
     * @method saveEdition
     */
    @Headers({"Domain-Name:swagger"})
    @PUT("/api/v1/video/album/with/video")
    Observable<BaseBean<Object>> saveEdition(@Body RequestBody model);

    /**
     * @des 获取视频集列表
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/video/album/my/list")
    Observable<BaseBean<PageBean<List<Object>>>> getMyEditionList(@Body RequestBody model);

    /**
     * @des 获取他人视频集列表
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/video/album/other/list")
    Observable<BaseBean<PageBean<List<Object>>>> getOtherEditionList(@Body RequestBody model);

    /**
     * @des 查询技能认证
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/userSkillEndorsement/getSkillEndorsementMessage")
    Observable<BaseBean<Object>> getSkillEndorsementMessage();

    /**
     * @des 提交技能认证
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/userSkillEndorsement")
    Observable<BaseBean<Object>> userSkillEndorsement(@Body RequestBody model);

    /**
     * @des 添加技能认证视频
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/userSkillEndorsement/addSkillEndorsementVideo")
    Observable<BaseBean<UploadVideoAuthBean>> addSkillEndorsementVideo(@Body RequestBody model);

    /**
     * @des 更新技能认证信息
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/userSkillEndorsement/editSkillIntro")
    Observable<BaseBean<Object>> editSkillIntro(@Body RequestBody model);

    /**
     * @des 删除技能认证视频
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/userSkillEndorsement/delSkillVideoByVideoId/{videoId}")
    Observable<BaseBean<Object>> delSkillVideoByVideoId(@Path("videoId") String videoId);

    /**
     * @des 获取技能认证标签列表
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/userSkillEndorsement/getSkillEndorsementTagList")
    Observable<BaseBean<List<Object>>> getSkillEndorsementTagList();

    /**
     * @des 删除视频
     * @method deleteVideo
     */
    @Headers({"Domain-Name:swagger"})
    @DELETE("/api/v1/video/album/{albumId}/{videoId}")
    Observable<BaseBean<Object>> deleteVideo(@Path("albumId") String albumId, @Path("videoId") String videoId);

    /**
     * @des 添加视频置顶数据
     * @method addVideoStick
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/video/stick/addVideoStick")
    Observable<BaseBean<Object>> addVideoStick(@Body RequestTopBean data);

    /**
     * @des 删除视频置顶数据
     * @method deleteVideoStick
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/video/stick/deleteVideoStick")
    Observable<BaseBean<Object>> deleteVideoStick(@Body RequestTopBean data);

    /**
     * 查询解锁金额
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/return/getUnlockedNum")
    Observable<BaseBean<ResponseUnlockBean>> getUnlockedNum(@Body RequestUnlockBean data);

}
