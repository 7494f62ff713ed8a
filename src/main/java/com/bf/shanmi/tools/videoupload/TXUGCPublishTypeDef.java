/*
 * Groups the types TXUGCPublish uses: the parameters it reads, the result it posts and the
 * listener it calls. Result code 0 means success, 1001 means bad parameters and 1002 means a
 * failed upload; on failure the url fields stay null.
 */
package com.bf.shanmi.tools.videoupload;

/**
 * 短视频发布的参数、结果和回调
 */
public class TXUGCPublishTypeDef {

    /**
     * 发布参数
     */
    public static class TXPublishParam {
        //上传签名,由服务端下发
        public String signature;
        //视频文件路径
        public String videoPath;
        //封面图片路径,可为空
        public String coverPath;
    }

    /**
     * 发布结果,retCode 为 0 表示成功
     */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        /**
         * 上传进度(主线程)
         */
        void onPublishProgress(long uploadBytes, long totalBytes);

        /**
         * 发布完成(主线程)
         */
        void onPublishComplete(TXPublishResult result);
    }
}
