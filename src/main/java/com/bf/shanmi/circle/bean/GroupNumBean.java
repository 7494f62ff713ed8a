/*
 * A read-only pair of an id and a count held as a string, which this class does not parse.
 */
package com.bf.shanmi.circle.bean;

import java.io.Serializable;

public class GroupNumBean implements Serializable {
    private String id;
    private String num;

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }
}
