/*
 * Bundles an albumId, a userId, a position, a page number and a list of BaseVideoBean, all
 * read-only. getVideoBeanList hands back the held list itself, so changes made through it show in
 * this object, and it is null when no list was filled.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class VideoDetailInfo implements Serializable {
    private String albumId;
    private String userId;
    private int position;
    private int page;
    private List<BaseVideoBean> videoBeanList;

    public String getAlbumId() {
        return albumId;
    }

    public String getUserId() {
        return userId;
    }

    public int getPosition() {
        return position;
    }

    public int getPage() {
        return page;
    }

    public List<BaseVideoBean> getVideoBeanList() {
        return videoBeanList;
    }
}
