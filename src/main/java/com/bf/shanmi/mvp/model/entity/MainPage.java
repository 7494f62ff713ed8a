/*
 * Keeps four int values that each start at 1 in a new instance instead of Java's default 0, and
 * Serializable lets the whole set pass through Java serialization.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class MainPage implements Serializable {
    private int RecommendShanPai = 1;
    private int RecommendMiShang = 1;
    private int NearbyShanPai = 1;
    private int NearbyMiShang = 1;

    public int getRecommendShanPai() {
        return RecommendShanPai;
    }

    /**
     * The setters assign without this because the lowercase parameter differs from the capitalized
     * field; giving a parameter the field's exact name would turn the line into a self-assignment.
     */
    public void setRecommendShanPai(int recommendShanPai) {
        RecommendShanPai = recommendShanPai;
    }

    public int getRecommendMiShang() {
        return RecommendMiShang;
    }

    public void setRecommendMiShang(int recommendMiShang) {
        RecommendMiShang = recommendMiShang;
    }

    public int getNearbyShanPai() {
        return NearbyShanPai;
    }

    public void setNearbyShanPai(int nearbyShanPai) {
        NearbyShanPai = nearbyShanPai;
    }

    public int getNearbyMiShang() {
        return NearbyMiShang;
    }

    public void setNearbyMiShang(int nearbyMiShang) {
        NearbyMiShang = nearbyMiShang;
    }
}
