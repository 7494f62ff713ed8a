package io.rong.callkit.mvp;

/**
 * Wallet balance returned by GET /api/v1/user/wallet/balance. Both balances are strings and need
 * parsing before arithmetic.
 */
public class WalletSunshaneBean {
    private String giftBalance;
    private String rechargeBalance;

    public String getGiftBalance() {
        return giftBalance;
    }

    public String getRechargeBalance() {
        return rechargeBalance;
    }
}
