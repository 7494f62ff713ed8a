/*
 * Groups the values a video upload uses: ak, sk and token; region, endpoint, iampoint,
 * vodendpoint, domainname and projectId; the bucket and objectkey that locate the object; the
 * assetid; and a coverUrl. Every value is a plain String with a getter and setter, and nothing
 * checks that they are present or consistent. A caller must therefore fill in every value it
 * relies on before handing the object on.
 */
package com.bf.shanmi.mvp.model.entity;

/**
 * Does not implement Serializable, so it cannot be put into an Intent extra as a Serializable and
 * must be passed by reference or copied field by field.
 */
public class HuaUploadBean {

    private String ak;
    private String sk;
    private String region;
    private String endpoint;
    private String projectId;
    private String iampoint;
    private String domainname;
    private String vodendpoint;
    private String token;
    private String objectkey;
    private String bucket;
    private String assetid;
    //加的封面
    private String coverUrl;


    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getIampoint() {
        return iampoint;
    }

    public void setIampoint(String iampoint) {
        this.iampoint = iampoint;
    }

    public String getDomainname() {
        return domainname;
    }

    public void setDomainname(String domainname) {
        this.domainname = domainname;
    }

    public String getVodendpoint() {
        return vodendpoint;
    }

    public void setVodendpoint(String vodendpoint) {
        this.vodendpoint = vodendpoint;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getObjectkey() {
        return objectkey;
    }

    public void setObjectkey(String objectkey) {
        this.objectkey = objectkey;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getAssetid() {
        return assetid;
    }

    public void setAssetid(String assetid) {
        this.assetid = assetid;
    }
}
