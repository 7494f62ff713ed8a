package com.bf.shanmi.app.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.jessyan.armscomponent.commonsdk.HelloService;
import me.jessyan.armscomponent.commonsdk.bean.PublishBean;
import me.jessyan.armscomponent.commonsdk.bean.UploadVideoImageBean;

/**
 * 用来启动视频的上传
 */
@Route(path = "/service/UploadVideoService")
public class HelloServiceImpl implements HelloService {

    /**
     * Set by init. init must run before sayHello.
     */
    Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
        Log.e("testService", HelloService.class.getName() + " has init.");
    }

    /**
     * These extra keys are the names UploadVideoService must read. Each call starts the upload
     * service with one intent.
     */
    @Override
    public void sayHello(int uploadType,String coverPath,String videoPath, UploadVideoImageBean uploadBean, PublishBean publishBean) {
        //启动上传视频的service
        mContext.startService(new Intent(mContext, UploadVideoService.class)
                .putExtra("mVideoPath",videoPath)
                .putExtra("coverPath",coverPath)
                .putExtra("uploadBean", uploadBean)
                .putExtra("uploadType",uploadType)
                .putExtra("publishBean", publishBean));
    }

}
