/*
 * Holds one read-only string, dictValue, which is null until something fills it.
 */
package me.jessyan.armscomponent.commonsdk.bean;

import java.io.Serializable;

public class WhiteAccountBean implements Serializable {
    private String dictValue;

    public String getDictValue() {
        return dictValue;
    }
}
