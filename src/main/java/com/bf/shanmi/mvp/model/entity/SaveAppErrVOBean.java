/*
 * Holds four strings describing an app error report: a device id, the device model, an error file
 * URL and a version. There is no validation and no derived value.
 */
package com.bf.shanmi.mvp.model.entity;

public class SaveAppErrVOBean {

    private String equipmentId;
    private String equipmentMod;
    /**
     * Stored exactly as given. Nothing here checks that the value is non-null or is a well-formed
     * URL.
     */
    private String errFileUrl;
    private String version;

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEquipmentMod() {
        return equipmentMod;
    }

    public void setEquipmentMod(String equipmentMod) {
        this.equipmentMod = equipmentMod;
    }

    public String getErrFileUrl() {
        return errFileUrl;
    }

    public void setErrFileUrl(String errFileUrl) {
        this.errFileUrl = errFileUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
