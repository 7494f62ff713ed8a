/*
 * Holds one page of a user list. The id, page, limit and total fields are ints, so an unset value
 * reads 0. The rows themselves are ConstantListBean objects in list.
 */
package com.bf.shanmi.mvp.model.entity;

import java.util.List;

/**
 * <p>描述：取消</p>
 */
public class ConstantBean {
    /**
     * id : 1
     * page : 1
     * limit : 10
     * total : 2
     */

    private int id;
    private int page;
    private int limit;
    private int total;
    /**
     * userId : 12360
     * smNum : 12360
     * nickName : wwww
     * opus : 2
     * funsNum : 1
     * attentionStatus : 1
     * remarkName :
     */

    private List<ConstantListBean> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ConstantListBean> getList() {
        return list;
    }

    public void setList(List<ConstantListBean> list) {
        this.list = list;
    }

    /**
     * Declared without static, so each row belongs to an enclosing ConstantBean instance. Outside
     * ConstantBean it has to be created as outer.new ConstantListBean().
     */
    public class ConstantListBean {
        private String userId;
        /**
         * This class holds smNum as an int, while BlackListBean holds smNum as a String. Passing a
         * value between the two needs an explicit conversion.
         */
        private int smNum;
        private String nickName;
        private String avatar;
        private int opus;
        private int funsNum;
        /**
         * attentionStatus, authType and approve are Strings. Test them by text comparison; a null
         * value matches no status.
         */
        private String attentionStatus;
        private String remarkName;
        private String authType;
        private String approve;

        public String getAuthIconUrl() {
            return authIconUrl;
        }

        public void setAuthIconUrl(String authIconUrl) {
            this.authIconUrl = authIconUrl;
        }

        /**
         * This field is declared between the accessors, but it works like the other private
         * fields.
         */
        private String authIconUrl;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getSmNum() {
            return smNum;
        }

        public void setSmNum(int smNum) {
            this.smNum = smNum;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getOpus() {
            return opus;
        }

        public void setOpus(int opus) {
            this.opus = opus;
        }

        public int getFunsNum() {
            return funsNum;
        }

        public void setFunsNum(int funsNum) {
            this.funsNum = funsNum;
        }

        public String getAttentionStatus() {
            return attentionStatus;
        }

        public void setAttentionStatus(String attentionStatus) {
            this.attentionStatus = attentionStatus;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public String getAuthType() {
            return authType;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }

        public String getApprove() {
            return approve;
        }

        public void setApprove(String approve) {
            this.approve = approve;
        }
    }
}
