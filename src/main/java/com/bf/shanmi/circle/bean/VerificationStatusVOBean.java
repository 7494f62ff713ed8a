package com.bf.shanmi.circle.bean;

import java.io.Serializable;

public class VerificationStatusVOBean implements Serializable {
    private String id;
    private int status;

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
