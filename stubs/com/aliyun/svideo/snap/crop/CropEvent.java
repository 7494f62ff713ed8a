// Stand-in for the Aliyun short-video demo module (not served): the result of a crop; the crop screen stand-in never sends one.
package com.aliyun.svideo.snap.crop;

public class CropEvent {
    private String selectImage;
    private String videoPath;
    private String coverPath;
    private String videowidth;
    private String videoheight;

    public String getSelectImage() {
        return selectImage;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getVideowidth() {
        return videowidth;
    }

    public String getVideoheight() {
        return videoheight;
    }
}
