/*
 * Holds a single read-only int status; if never set, it reads 0.
 */
package me.jessyan.armscomponent.commonsdk.bean;

import java.io.Serializable;

public class MerchantCertificationBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
