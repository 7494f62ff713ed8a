/*
 * Holds one song entry as fully mutable fields: three strings plus a select flag that changes
 * without touching the others.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class LocalSongsBean implements Serializable {
    private String song;
    private String singer;
    /**
     * select starts false; no equals is defined, so locating an entry in a list means comparing
     * getPath values rather than the objects.
     */
    private boolean select;
    private String path;

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
