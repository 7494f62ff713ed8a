/*
 * Holds the two payout accounts a user can bind, a bank card and an Alipay account, as two
 * separate nested records. Each record has its own getter and setter pair on the outer bean.
 * Either record can be null when it was never set, so callers must check it before reading its
 * fields. Both records store isBind as text, so a bound account is found by comparing the value
 * with "1", not by a numeric or boolean test.
 */
package com.bf.shanmi.mvp.model.entity;

public class AcountBean {

    private UserBankVOBean userBankVO;
    private UserAlipayVOBean userAlipayVO;

    public UserBankVOBean getUserBankVO() {
        return userBankVO;
    }

    public void setUserBankVO(UserBankVOBean userBankVO) {
        this.userBankVO = userBankVO;
    }

    public UserAlipayVOBean getUserAlipayVO() {
        return userAlipayVO;
    }

    public void setUserAlipayVO(UserAlipayVOBean userAlipayVO) {
        this.userAlipayVO = userAlipayVO;
    }

    /**
     * Static nested class, so it can be built without an AcountBean. All its fields are Strings,
     * including id and the card number, so leading zeros and long digit runs stay exactly as
     * given.
     */
    public static class UserBankVOBean {
        /**
         * id : 66
         * bankName : 中国银行
         * isBind : 1  1绑定 0不绑定
         */

        private String id;
        private String bankName;
        private String bankNum;
        private String cardholderName;
        /**
         * A null value means the field was never filled, and it matches neither "1" nor "0".
         */
        private String isBind;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankNum() {
            return bankNum;
        }

        public void setBankNum(String bankNum) {
            this.bankNum = bankNum;
        }

        public String getCardholderName() {
            return cardholderName;
        }

        public void setCardholderName(String cardholderName) {
            this.cardholderName = cardholderName;
        }

        public String getIsBind() {
            return isBind;
        }

        public void setIsBind(String isBind) {
            this.isBind = isBind;
        }
    }

    /**
     * Static nested class with the same isBind text convention as the bank record. Its id and
     * aliNumber are also kept as Strings.
     */
    public static class UserAlipayVOBean {
        /**
         * id : 66
         * isBind : 1  1绑定 0不绑定
         */

        private String id;
        private String aliNumber;
        private String isBind;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAliNumber() {
            return aliNumber;
        }

        public void setAliNumber(String aliNumber) {
            this.aliNumber = aliNumber;
        }

        public String getIsBind() {
            return isBind;
        }

        public void setIsBind(String isBind) {
            this.isBind = isBind;
        }
    }
}
