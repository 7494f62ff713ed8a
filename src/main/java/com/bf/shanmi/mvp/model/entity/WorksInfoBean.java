/*
 * A Serializable record of one work item: time-difference text, original and lock-status ints, a
 * long dynamic id, type, category, title and a list of String entries. The field names are
 * snake_case and have no @SerializedName. Only accessors are present, with no validation.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that id, and previously serialized copies then fail to deserialize.
 */
public class WorksInfoBean implements Serializable {

    private String time_difference;
    private int original;
    private int lock_status;
    /**
     * This field is a long, so ids beyond int range are kept intact.
     */
    private long dynamic_id;
    private String type;
    private int category;
    private String title;
    /**
     * The declared type List does not guarantee serializability. Serializing the whole object
     * throws if the list assigned here is not itself Serializable.
     */
    private List<String> works_data_list;

    public String getTime_difference() {
        return time_difference;
    }

    public void setTime_difference(String time_difference) {
        this.time_difference = time_difference;
    }

    public int getOriginal() {
        return original;
    }

    public void setOriginal(int original) {
        this.original = original;
    }

    public int getLock_status() {
        return lock_status;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    public long getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(long dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getWorks_data_list() {
        return works_data_list;
    }

    public void setWorks_data_list(List<String> works_data_list) {
        this.works_data_list = works_data_list;
    }
}
