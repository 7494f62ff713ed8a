/*
 * Describes one featured work: its id, title, cover, play_url and a date split into YEAR, MONTH
 * and DAY strings. It also holds the red-packet state and sunshine amounts that go with the work.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

/**
 * --------------------我的作品精选--------------------
 */

public class MyWorksSelectorEntity implements Serializable {
    private String cover;//封面
    private String play_url;//视频地址
    /**
     * The date parts are separate Strings, so sorting or comparing by date means joining or
     * parsing them first.
     */
    private String YEAR;
    private String MONTH;
    private String DAY;

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getYEAR() {
        return YEAR;
    }

    public void setYEAR(String YEAR) {
        this.YEAR = YEAR;
    }

    public String getMONTH() {
        return MONTH;
    }

    public void setMONTH(String MONTH) {
        this.MONTH = MONTH;
    }

    public String getDAY() {
        return DAY;
    }

    public void setDAY(String DAY) {
        this.DAY = DAY;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_red_package() {
        return is_red_package;
    }

    public void setIs_red_package(String is_red_package) {
        this.is_red_package = is_red_package;
    }

    public double getReceive_sun() {
        return receive_sun;
    }

    public void setReceive_sun(double receive_sun) {
        this.receive_sun = receive_sun;
    }

    public double getRemain_sun() {
        return remain_sun;
    }

    public void setRemain_sun(double remain_sun) {
        this.remain_sun = remain_sun;
    }

    public double getTotal_sun() {
        return total_sun;
    }

    public void setTotal_sun(double total_sun) {
        this.total_sun = total_sun;
    }

    private String id;
    private String title;
    /**
     * Text flag, so test it against "0" or "1". A null value matches neither.
     */
    private String is_red_package;//红包是否创建红包；0：未创建 ；1：已创建
    /**
     * The explicit 0 matches the default that a double field already has, so an unset amount reads
     * 0.0.
     */
    private double receive_sun=0;//收款金额；已领取阳光
    private double remain_sun=0;//待领取阳光
    /**
     * Nothing here keeps total_sun equal to receive_sun plus remain_sun. Each of the three is set
     * on its own.
     */
    private double total_sun=0;//派送总阳光



}
