/*
 * Stores a network track's address, title, author and a type code, set once in the constructor
 * with no getters or setters.
 */
package me.jessyan.armscomponent.commonsdk.event;

/**
 * 选择了网络音乐
 */
public class MusicUrlInfoEvent {
    private String url;//音乐地址
    private String name;//歌名
    private String authorName;//作者
    private int type;

    public MusicUrlInfoEvent(String url, String name, String authorName, int type) {
        this.url = url;
        this.name = name;
        this.authorName = authorName;
        this.type = type;
    }
}
