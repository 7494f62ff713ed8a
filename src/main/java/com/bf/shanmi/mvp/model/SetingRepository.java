/*
 * Reads and writes chat prices through LogInService: one call fetches the current price, one the
 * allowed maximum, and one submits new video and text prices. The two reads take no caller input.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.LogInService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.SunNumberBean;
import com.bf.shanmi.mvp.model.entity.vCMaxSunBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SetingRepository implements IModel {

    private IRepositoryManager mManager;

    public SetingRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }


    /** 获取视频聊天价格 */
    public Observable<BaseJson<SunNumberBean>> videoChatSun() {
        // A fixed empty string is the only argument, so this request never varies by caller.
        return mManager.createRetrofitService(LogInService.class).videoChatSun("");
    }


    /** 获取最高视频聊天价格 */
    public Observable<BaseJson<vCMaxSunBean>> vCMaxSun() {
        return mManager.createRetrofitService(LogInService.class).vCMaxSun("");
    }


    /** 设置视频聊天价格 */
    public Observable<BaseJson<Object>> videoChatSunSet(String videoTimeMoney,String textTimeMoney) {
        // Both prices are strings forwarded unchanged; no comparison with the vCMaxSun result is
        // made here.
        return mManager.createRetrofitService(LogInService.class).videoChatSunSet(videoTimeMoney,textTimeMoney);
    }


    @Override
    public void onDestroy() {

    }
}
