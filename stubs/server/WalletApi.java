// Backend replacement: wallet endpoints of the Java services — show items, recharge orders, balance
// records, withdraw (with the transaction password), payout accounts, pretty numbers bought with gift
// coupons, and invite profit.
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.ApiError;

/**
 * Registers the wallet, pretty-number, invite-profit, VIP, gift-package and coupon routes on the
 * BackendServer. Each handler first resolves the caller through AccountApi.me, then reads or
 * changes the shared Store: balances, balance records, payout accounts, pay orders, number
 * applications, gift coupons and shoot times. The recharge, VIP and gift-package pay routes only
 * file a PayOrder and return a payment answer. No balance, membership or coupon changes until paid
 * is called with that order id, and it credits each order once. A withdrawal checks the
 * transaction password, the bound account, and this month's count and sum. It then deducts the
 * balance and keeps a JSON record in the user's Payout, which thisMonth later reads for the
 * monthly limits; no payment service is called.
 */
public class WalletApi {
    /** Wrong withdraw passwords allowed a day. */
    static final int PASSWORD_TRIES = 5;
    static final double MONTH_WITHDRAW_LIMIT = 5000;
    static final int MONTH_WITHDRAW_TIMES = 3;

    private final BackendServer server;
    private final Store store;

    WalletApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    private Store.User me(Req r) {
        return AccountApi.me(store, r);
    }

    private String param(String code, String fallback) {
        List<String> v = store.params.get(code);
        return v == null || v.isEmpty() ? fallback : v.get(0);
    }

    private static double amount(String s, String message) {
        try {
            double d = Double.parseDouble(s.trim());
            if (d <= 0) throw new ApiError("400", message);
            return d;
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError("400", message);
        }
    }

    void register() {
        prettyNumbers();
        profit();
        vip();
        giftPackages();
        coupons();
        server.java("POST", "/api/v1/user/queryShowItem", r -> {
            Store.User me = me(r);
            int points = 0;
            for (Store.Txn t : store.txns) if (t.userId.equals(me.userId) && t.transactionType == 0) points += (int) t.sun;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("integral", String.valueOf(points));
            m.put("integralStr", points + "积分");
            m.put("elfin", false);
            return m;
        });

        // ---- recharge: packages are dictionary parameter "charge_list" ("money:sun")
        server.java("GET", "/api/v1/user/charge/list", r -> {
            me(r);
            List<Object> list = new ArrayList<>();
            List<String> packages = store.params.get("charge_list");
            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    String[] p = packages.get(i).split(":");
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", String.valueOf(i + 1));
                    m.put("money", p[0]);
                    m.put("sun", p[1]);
                    list.add(m);
                }
            }
            return list;
        });
        server.java("POST", "/ali/pay/order", r -> {
            return aliAnswer(rechargeOrder(r, "ALIPAY"));
        });
        server.java("POST", "/wx/pay/createOrder", r -> {
            return wxAnswer(rechargeOrder(r, "WXPAY"));
        });

        // ---- balance records
        server.java("POST", "/api/v1/user/wallet/transactionDetail", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            List<Store.Txn> mine = new ArrayList<>();
            for (Store.Txn t : store.txns) if (t.userId.equals(me.userId) && !t.deleted) mine.add(0, t);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (Store.Txn t : Views.slice(mine, r.integer(1, "page"), r.integer(20, "limit"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("primaryId", t.id);
                m.put("title", t.title);
                m.put("type", t.type);
                m.put("transactionType", t.transactionType);
                m.put("sun", Views.money(t.sun));
                m.put("isReturn", "0");
                m.put("createTime", f.format(new Date(t.createTime)));
                list.add(m);
            }
            return list;
        });
        server.java("POST", "/api/v1/user/wallet/delete/transactionDetail", r -> {
            Store.User me = me(r);
            String id = r.need("缺少记录", "id", "primaryId");
            for (Store.Txn t : store.txns) {
                if (t.id.equals(id) && t.userId.equals(me.userId)) {
                    t.deleted = true;
                    return null;
                }
            }
            throw new ApiError("1016", "记录不存在");
        });

        // ---- withdraw
        // fee and minimum come from POST /api/v1/common/param/query (VideoFeedApi) over the same params
        server.java("GET", "/api/v1/withdraw/info", r -> {
            Store.User me = me(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Views.intOr(me.userId));
            m.put("walletBlance", Views.money(me.rechargeBalance));
            m.put("monthWithdrawLimit", Views.money(MONTH_WITHDRAW_LIMIT));
            m.put("withdrawBlance", Views.money(MONTH_WITHDRAW_LIMIT - withdrawnThisMonth(me)));
            m.put("withdrawMonthNum", String.valueOf(MONTH_WITHDRAW_TIMES - withdrawalsThisMonth(me)));
            return m;
        });
        server.java("GET", "/api/v1/withdraw/password/errorNum", r -> {
            Store.Payout p = store.payout(me(r).userId);
            if (p.passwordErrorsToday >= PASSWORD_TRIES) throw new ApiError("1001", "今日提现密码错误次数已用完");
            return PASSWORD_TRIES - p.passwordErrorsToday;
        });
        server.java("GET", "/api/v1/user/queryWithdrawWay", r -> {
            Store.Payout p = store.payout(me(r).userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userAlipayVO", alipay(p));
            m.put("userWechatVO", wechat(p, me(r)));
            return m;
        });
        server.java("POST", "/api/v1/withdraw", r -> {
            Store.User me = me(r);
            Store.Payout p = store.payout(me.userId);
            if (me.transactionPassword == null) throw new ApiError("1002", "请先设置交易密码");
            if (p.passwordErrorsToday >= PASSWORD_TRIES) throw new ApiError("1001", "0");
            if (!me.transactionPassword.equals(r.str("password"))) {
                p.passwordErrorsToday++;
                throw new ApiError("1001", String.valueOf(PASSWORD_TRIES - p.passwordErrorsToday));
            }
            String opType = r.need("请选择提现方式", "opType");
            String account = r.need("请选择提现方式", "account");
            double money = amount(r.str("totalFree"), "请输入提现金额");
            double min = Double.parseDouble(param("month_first_money", "0"));
            if (money < min) throw new ApiError("1017", "提现金额必须大于" + param("month_first_money", "0"));
            if (!ownsAccount(p, opType, account)) throw new ApiError("1018", "提现账户未绑定");
            if (withdrawalsThisMonth(me) >= MONTH_WITHDRAW_TIMES) throw new ApiError("1019", "本月提现次数已用完");
            if (withdrawnThisMonth(me) + money > MONTH_WITHDRAW_LIMIT) throw new ApiError("1020", "超出本月提现额度");
            if (me.rechargeBalance < money) throw new ApiError("20004", "余额不足");
            me.rechargeBalance -= money;
            store.record(me, "提现", "5", false, money);
            double fee = money * Double.parseDouble(param("withdraw_percent", "0")) / 100;
            JsonObject w = new JsonObject();
            w.addProperty("id", store.newId());
            w.addProperty("sun", Views.money(money));
            w.addProperty("money", Views.money(money - fee));
            w.addProperty("opType", opType);
            w.addProperty("account", account);
            w.addProperty("message", "提现申请已提交");
            w.addProperty("time", System.currentTimeMillis());
            w.addProperty("create_time", String.valueOf(System.currentTimeMillis()));   // WithdrawHistoryActivity reads epoch ms
            p.withdrawals.add(0, w);
            return null;
        });
        server.java("POST", "/api/v1/pay/withdrawRecord/getWithdrawRecord", r -> {
            Store.Payout p = store.payout(me(r).userId);
            List<Object> list = new ArrayList<>();
            for (JsonObject w : p.withdrawals) list.add(BackendServer.GSON.fromJson(w, Map.class));
            return Views.page(list, r.integer(1, "page"), r.integer(10, "limit"));
        });
        // ---- payout accounts: one bank card (banks are dictionary parameter "bank_list")
        server.java("GET", "/api/v1/user/wallet/bank", r -> {
            me(r);
            List<String> banks = store.params.get("bank_list");
            return banks == null ? new ArrayList<>() : banks;
        });
        server.java("POST", "/api/v1/user/wallet/bind/bankCard", r -> {
            Store.Payout p = store.payout(me(r).userId);
            String bank = r.need("请选择银行", "bankName");
            List<String> banks = store.params.get("bank_list");
            if (banks == null || !banks.contains(bank)) throw new ApiError("1022", "不支持该银行");
            String holder = r.need("请输入姓名", "cardholderName");
            String number = r.need("请输入银行卡卡号", "bankNum");
            if (!number.matches("\\d{8,30}")) throw new ApiError("1023", "请输入正确的银行卡卡号");
            if (!p.bankCards.isEmpty()) throw new ApiError("1024", "已绑定银行卡");
            JsonObject c = new JsonObject();
            c.addProperty("id", store.newId());
            c.addProperty("bankName", bank);
            c.addProperty("cardholderName", holder);
            c.addProperty("bankNumber", number);
            p.bankCards.add(c);
            return null;
        });
        server.java("DELETE", "/api/v1/user/wallet/unbind/bankCard/{bankId}", r -> {
            Store.Payout p = store.payout(me(r).userId);
            String id = r.str("bankId");
            if (!p.bankCards.removeIf(c -> c.get("id").getAsString().equals(id))) throw new ApiError("1025", "银行卡不存在");
            return null;
        });
        server.java("GET", "/api/v1/user/wallet/bind/account", r -> {
            Store.Payout p = store.payout(me(r).userId);
            Map<String, Object> bank = new LinkedHashMap<>();
            bank.put("isBind", p.bankCards.isEmpty() ? "0" : "1");
            if (!p.bankCards.isEmpty()) {
                JsonObject c = p.bankCards.get(0);
                bank.put("id", c.get("id").getAsString());
                bank.put("bankName", c.get("bankName").getAsString());
                bank.put("bankNum", c.get("bankNumber").getAsString());
                bank.put("cardholderName", c.get("cardholderName").getAsString());
            }
            Map<String, Object> ali = new LinkedHashMap<>();
            ali.put("isBind", p.aliNumber == null ? "0" : "1");
            ali.put("id", p.aliId);
            ali.put("aliNumber", p.aliNumber);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userBankVO", bank);
            m.put("userAlipayVO", ali);
            return m;
        });
        // ---- Alipay (number; real name and ID card from the withdraw-way dialog) and WeChat (openid, name, ID card)
        server.java("POST", "/api/v1/user/wallet/bind/aliPay", r -> {
            Store.Payout p = store.payout(me(r).userId);
            if (p.aliNumber != null) throw new ApiError("1026", "已绑定支付宝");
            bindAlipay(p, r);
            p.aliId = store.newId();
            return null;
        });
        server.java("PUT", "/api/v1/user/wallet/aliPay", r -> {
            Store.Payout p = store.payout(me(r).userId);
            if (p.aliNumber == null || !java.util.Objects.equals(p.aliId, r.str("id"))) throw new ApiError("1027", "支付宝账户不存在");
            bindAlipay(p, r);
            return null;
        });
        server.java("DELETE", "/api/v1/user/wallet/unbind/aliPay/{aliPayId}", r -> {
            Store.Payout p = store.payout(me(r).userId);
            if (p.aliNumber == null || !java.util.Objects.equals(p.aliId, r.str("aliPayId"))) throw new ApiError("1027", "支付宝账户不存在");
            p.aliId = p.aliNumber = p.aliRealName = p.aliIdCard = null;
            return null;
        });
        server.java("PUT", "/api/v1/user/editWechatInfo", r -> {
            Store.Payout p = store.payout(me(r).userId);
            String openid = r.need("请先微信授权", "openid");
            String name = r.need("请完善信息", "realName");
            r.need("请完善信息", "idCard");
            p.wxIdCard = idCard(r);
            p.wxOpenId = openid;
            p.wxRealName = name;
            return null;
        });
    }

    private static String idCard(Req r) {
        String id = r.str("idCard");
        if (id != null && !id.matches("\\d{15}|\\d{17}[\\dxX]")) throw new ApiError("1028", "身份证号不合法");
        return id;
    }

    private static void bindAlipay(Store.Payout p, Req r) {
        String number = r.need("请输入支付宝账号", "aliNumber");
        if (number.trim().length() < 5) throw new ApiError("1029", "请正确输入支付宝账号");
        String id = idCard(r);
        p.aliNumber = number.trim();
        if (r.str("realName") != null) p.aliRealName = r.str("realName");   // AddAlipayActivity sends the number only
        if (id != null) p.aliIdCard = id;
    }

    private Store.PayOrder rechargeOrder(Req r, String channel) {
        Store.User me = me(r);
        Store.PayOrder o = new Store.PayOrder();
        o.id = store.newId();
        o.userId = me.userId;
        o.channel = channel;
        o.kind = "recharge";
        JsonObject gift = "1".equals(r.str("opType")) ? giftPackage(r.str("packageId")) : null;
        if (gift != null) {
            o.kind = "giftPackage";
            o.refId = gift.get("id").getAsString();
            o.money = gift.get("price").getAsDouble();
        } else if ("1".equals(r.str("opType"))) {
            String id = r.need("缺少套餐", "packageId");
            List<String> packages = store.params.get("charge_list");
            int i = Views.intOr(id) - 1;
            if (packages == null || i < 0 || i >= packages.size()) throw new ApiError("1021", "套餐不存在");
            String[] p = packages.get(i).split(":");
            o.refId = id;
            o.money = Double.parseDouble(p[0]);
            o.sun = Double.parseDouble(p[1]);
        } else {
            o.money = amount(r.str("totalFee", "totleMoney"), "请输入充值金额");   // CheckstandActivity: "totleMoney"
            o.sun = amount(r.str("sun"), "请输入充值金额");
        }
        o.createTime = System.currentTimeMillis();
        store.payOrders.put(o.id, o);
        return o;
    }

    /** What the app hands to the Alipay SDK for an order. */
    private static Map<String, Object> aliAnswer(Store.PayOrder o) {
        Map<String, Object> m = new LinkedHashMap<>();
        // In this stub the order string carries only app_id, out_trade_no and total_amount, and
        // app_id is the fixed text "local". A real Alipay app-payment string also carries the
        // request parameters and a merchant signature, which is missing here.
        m.put("orderStr", "app_id=local&out_trade_no=" + o.id + "&total_amount=" + Views.money(o.money));
        return m;
    }

    /** What the app hands to the WeChat pay SDK for an order. */
    private Map<String, Object> wxAnswer(Store.PayOrder o) {
        Map<String, Object> m = new LinkedHashMap<>();
        // In this stub appid and partnerid are fixed texts, and noncestr and sign are two
        // independent fresh tokens. WeChat Pay instead expects sign to be computed from the other
        // fields with the merchant key.
        m.put("appid", "wx-local");
        m.put("partnerid", "local");
        m.put("prepayid", o.id);
        m.put("packageValue", "Sign=WXPay");
        m.put("noncestr", store.newToken());
        m.put("timestamp", String.valueOf(o.createTime / 1000));
        m.put("sign", store.newToken());
        return m;
    }

    /** The pay platform's notice that an order was paid: credits the recharge once. Only a test calls it. */
    public static void paid(Store store, String orderId) {
        Store.PayOrder o = store.payOrders.get(orderId);
        if (o == null || o.paid) return;
        o.paid = true;
        Store.User u = store.user(o.userId);
        if ("recharge".equals(o.kind)) {
            u.rechargeBalance += o.sun;
            store.record(u, "充值", "1", true, o.sun);
        }
        if ("vip".equals(o.kind)) {
            for (String line : store.params.getOrDefault("vip_list", new ArrayList<>())) {
                String[] p = line.split(":", 5);
                if (p[0].equals(o.refId)) extendVip(u, Integer.parseInt(p[3]));
            }
            inviteProfit(store, u, o.money);
        }
        JsonObject gift = "giftPackage".equals(o.kind) ? giftPackageOf(store, o.refId) : null;
        if (gift != null) {
            for (com.google.gson.JsonElement e : gift.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject c = new JsonObject();
                c.addProperty("id", store.newId());
                c.addProperty("userId", u.userId);
                for (String k : new String[]{"couponsId", "icon", "name", "bizCode", "pvalue", "count", "description"}) c.add(k, item.get(k));
                Calendar end = Calendar.getInstance();
                end.add(Calendar.MONTH, item.get("validityTerm").getAsInt());
                c.addProperty("endDate", end.getTimeInMillis());
                store.giftCoupons.add(c);
            }
        }
    }

    /** Unbound: the same object with empty fields (the bind dialogs read it). */
    /** Membership runs days more from its end date (or from today when none is running). */
    static void extendVip(Store.User u, int days) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            if (u.member && u.vipEndTime != null && f.parse(u.vipEndTime).after(c.getTime())) c.setTime(f.parse(u.vipEndTime));
        } catch (java.text.ParseException e) {
            throw new ApiError("500", "会员到期时间有误");
        }
        c.add(Calendar.DAY_OF_MONTH, days);
        u.vipEndTime = f.format(c.getTime());
        u.member = true;
    }

    /** An invitee's paid VIP plan earns the inviter "invite_vip_percent" of its price as a VIP reward (type "15"). */
    static void inviteProfit(Store store, Store.User payer, double money) {
        Store.User inviter = store.userByInviteCode(payer.inviterInviteCode);
        List<String> percent = store.params.get("invite_vip_percent");
        if (inviter == null || percent == null || percent.isEmpty()) return;
        double sun = money * Double.parseDouble(percent.get(0)) / 100;
        inviter.rechargeBalance += sun;
        store.record(inviter, "VIP奖励", "15", true, sun).fromUserId = payer.userId;
    }

    static Map<String, Object> alipay(Store.Payout p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.aliId);
        m.put("aliNumber", p.aliNumber);
        m.put("realName", p.aliRealName);
        m.put("idCard", p.aliIdCard);
        return m;
    }

    /** Unbound: the openid of the WeChat account the user signed in with, if any. */
    static Map<String, Object> wechat(Store.Payout p, Store.User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("openid", p.wxOpenId != null ? p.wxOpenId : me.wxOpenId);
        m.put("realName", p.wxRealName);
        m.put("idCard", p.wxIdCard);
        return m;
    }

    /** opType 1 Alipay (account = number), 2 WeChat (account = real name), 3/4 bank card (account = card number). */
    private static boolean ownsAccount(Store.Payout p, String opType, String account) {
        if ("1".equals(opType)) return account.equals(p.aliNumber);
        if ("2".equals(opType)) return p.wxIdCard != null && account.equals(p.wxRealName);
        for (JsonObject c : p.bankCards) if (c.has("bankNumber") && account.equals(c.get("bankNumber").getAsString())) return true;
        return false;
    }

    private List<JsonObject> thisMonth(Store.User me) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : store.payout(me.userId).withdrawals) if (w.get("time").getAsLong() >= c.getTimeInMillis()) out.add(w);
        return out;
    }

    private int withdrawalsThisMonth(Store.User me) {
        return thisMonth(me).size();
    }

    private double withdrawnThisMonth(Store.User me) {
        double sum = 0;
        for (JsonObject w : thisMonth(me)) sum += w.get("sun").getAsDouble();
        return sum;
    }

    // ---- pretty numbers (smNum): the pool is parameter "sm_num_pool"; a number someone holds is taken.
    private boolean taken(String num) {
        for (Store.User u : store.users.values()) if (num.equals(u.smNum)) return true;
        for (JsonObject a : store.smNumApplies) if (num.equals(a.get("newNum").getAsString())) return true;
        return false;
    }

    private void prettyNumbers() {
        server.java("POST", "/api/smNum/v1/getSmNumRandom", r -> {
            me(r);
            List<String> free = new ArrayList<>();
            for (String n : store.params.getOrDefault("sm_num_pool", new ArrayList<>())) if (!taken(n)) free.add(n);
            java.util.Collections.shuffle(free);
            List<Object> out = new ArrayList<>();
            for (String n : free.subList(0, Math.min(6, free.size()))) out.add(java.util.Collections.singletonMap("num", n));
            return out;
        });
        server.java("POST", "/api/smNum/v1/smNumFuzzySelect", r -> {
            me(r);
            String key = r.need("请输入关键字", "newNum");
            List<Object> out = new ArrayList<>();
            for (String n : store.params.getOrDefault("sm_num_pool", new ArrayList<>())) {
                if (n.contains(key) && !taken(n)) out.add(java.util.Collections.singletonMap("num", n));
            }
            return out;
        });
        // applying for a number spends the coupon of the gift package bought (giftShoppingRecordId); a number from
        // the pool or one of the user's own (CustomPrettynumActivity: 6 or 8 digits), reviewed either way
        server.java("POST", "/api/smNum/v1/smNumApply", r -> {
            Store.User me = me(r);
            String num = r.need("请选择靓号", "newNum");
            boolean pool = store.params.getOrDefault("sm_num_pool", new ArrayList<>()).contains(num);
            if (!pool && !num.matches("\\d{6}|\\d{8}")) throw new ApiError("10000", "请输入6位或8位靓号");
            if (taken(num)) throw new ApiError("10000", "来晚一步,该号码已被占用");
            String order = r.str("giftShoppingRecordId");
            Store.PayOrder coupon = null;
            for (Store.PayOrder o : store.freeGiftCoupons(me)) if (o.id.equals(order)) coupon = o;
            if (coupon == null) throw new ApiError("10000", "礼券不足");
            store.usedGiftCoupons.add(coupon.id);
            JsonObject a = new JsonObject();
            a.addProperty("id", store.newId());
            a.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            a.addProperty("userId", me.userId);
            a.addProperty("newNum", num);
            a.addProperty("oldNum", r.str("oldNum"));
            a.addProperty("giftShoppingRecordId", coupon.id);
            a.addProperty("status", "0");
            store.smNumApplies.add(a);
            return a;
        });
        server.java("POST", "/api/smNum/v1/smNum", r -> {
            Store.User me = me(r);
            String num = r.str("num");
            for (JsonObject a : store.smNumApplies) {
                if (me.userId.equals(a.get("userId").getAsString()) && (num == null || num.isEmpty() || num.equals(a.get("newNum").getAsString()))) return a;
            }
            throw new ApiError("1040", "没有靓号申请");
        });
        server.java("POST", "/api/smNum/v3/getSmNumByPage", r -> {
            me(r);
            List<Object> free = new ArrayList<>();
            for (String n : store.params.getOrDefault("sm_num_pool", new ArrayList<>())) {
                if (!taken(n)) free.add(java.util.Collections.singletonMap("num", n));
            }
            return Views.slice(free, r.integer(1, "page"), r.integer(30, "rows", "limit"));
        });
        // switching the shown number spends one gift coupon
        server.java("POST", "/api/smNum/v3/updateUserSmNum", r -> {
            Store.User me = me(r);
            String num = r.need("请选择号码", "newNum");
            if (!store.params.getOrDefault("sm_num_pool", new ArrayList<>()).contains(num) || taken(num)) {
                throw new ApiError("10000", "来晚一步,该号码已被占用");
            }
            List<Store.PayOrder> coupons = store.freeGiftCoupons(me);
            if (coupons.isEmpty()) throw new ApiError("10000", "礼券不足");
            store.usedGiftCoupons.add(coupons.get(0).id);
            me.smNum = num;
            return null;
        });
    }

    // ---- invite profit: my invitees are the users whose inviterInviteCode is my inviteCode; profit lines are
    // the balance records that name the invitee they came from (fromUserId; type "15" VIP reward, see inviteProfit).
    private List<Store.User> invitees(Store.User me) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (me.inviteCode != null && me.inviteCode.equals(u.inviterInviteCode) && !store.hiddenInvitees.contains(me.userId + ":" + u.userId)) out.add(u);
        }
        return out;
    }

    private void profit() {
        server.java("POST", "/api/v1/userProfit/getTotalProfit", r -> {
            Store.User me = me(r);
            double total = 0;
            for (Store.Txn t : store.txns) if (t.userId.equals(me.userId) && t.fromUserId != null) total += t.sun;
            int count = 0;
            for (Store.User u : store.users.values()) if (me.inviteCode != null && me.inviteCode.equals(u.inviterInviteCode)) count++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("totalProfit", Views.money(total));
            m.put("drawProfit", "0");
            m.put("vipProfit", Views.money(total));
            m.put("extraProfit", "0");
            m.put("invitedUserCount", count);
            m.put("inviteesCount", count);
            return m;
        });
        server.java("POST", "/api/v1/userProfit/getInviteList", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (Store.User u : invitees(me)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user_id", u.userId);
                m.put("create_time", u.createTime);
                m.put("nick_name", u.nickname);
                m.put("phone", u.phone == null || u.phone.length() < 11 ? u.phone : u.phone.substring(0, 3) + "****" + u.phone.substring(7));
                m.put("isYearVip", u.member ? 1 : 0);
                m.put("flag", "0");
                list.add(m);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("total", list.size());
            page.put("list", Views.slice(list, r.integer(1, "page"), r.integer(20, "limit")));
            return page;
        });
        // MyProfitActivity: my profit lines of a year / month / day ("date" yyyy, yyyy-MM or yyyy-MM-dd), of one type or all
        server.java("POST", "/api/v1/userProfit/getProfitByChild", r -> {
            Store.User me = me(r);
            String date = r.str("date");
            String type = r.str("type");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            List<Object> rows = new ArrayList<>();
            double total = 0;
            for (Store.Txn t : store.txns) {
                if (!t.userId.equals(me.userId) || t.fromUserId == null) continue;
                String day = f.format(new Date(t.createTime));
                if (date != null && !day.startsWith(date) || type != null && !type.isEmpty() && !type.equals(t.type)) continue;
                Store.User from = store.users.get(t.fromUserId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("days", day);
                m.put("sunCoin", t.sun);
                m.put("type", t.type);
                m.put("nickName", from == null ? null : from.nickname);
                rows.add(0, m);
                total += t.sun;
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("result", Views.slice(rows, r.integer(1, "page"), r.integer(20, "limit")));
            detail.put("totalSunCoin", Views.money(total));
            return Views.page(java.util.Collections.singletonList(detail), 1, 1);
        });
        // InvitationRecordActivity: removes the chosen invitees from my invite record
        server.java("DELETE", "/api/v1/userProfit/deleteInviteUsers", r -> {
            Store.User me = me(r);
            String[] ids = BackendServer.GSON.fromJson(r.body, String[].class);
            if (ids == null || ids.length == 0) throw new ApiError("400", "请选择要删除的记录");
            for (String id : ids) store.hiddenInvitees.add(me.userId + ":" + id);
            return null;
        });
    }

    // ---- VIP: plans are dictionary parameter "vip_list" ("dayMembers:originalMoney:discountMoney:validTime:content",
    // money in cents); redeem codes are parameter "vip_codes", each good once for "vip_code_days" days. Paying a plan only makes an order.
    private void vip() {
        server.java("GET", "/api/v1/user/vip/an/list", r -> {
            me(r);
            List<Object> list = new ArrayList<>();
            for (String line : store.params.getOrDefault("vip_list", new ArrayList<>())) {
                String[] p = line.split(":", 5);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dayMembers", p[0]);
                m.put("originalMoney", Double.parseDouble(p[1]));
                m.put("discountMoney", Double.parseDouble(p[2]));
                m.put("validTime", Integer.parseInt(p[3]));
                m.put("content", p[4]);
                list.add(m);
            }
            return list;
        });
        server.java("GET", "/api/v1/user/vip/showVipDetail", r -> {
            Store.User me = me(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("spirit", me.member);
            Store.User parent = null;
            for (Store.User u : store.users.values()) if (u.inviteCode != null && u.inviteCode.equals(me.inviterInviteCode)) parent = u;
            m.put("parentSpirit", parent != null && parent.member);
            return m;
        });
        server.java("POST", "/ali/pay/vip/create/order", r -> {
            return aliAnswer(vipOrder(r, "ALIPAY"));
        });
        server.java("POST", "/wx/pay/vip/create/order", r -> {
            return wxAnswer(vipOrder(r, "WXPAY"));
        });
        server.java("POST", "/api/v1/user/vip/exchange/code", r -> {
            Store.User me = me(r);
            String code = r.need("请输入兑换码", "code");
            List<String> codes = store.params.getOrDefault("vip_codes", new ArrayList<>());
            if (!codes.remove(code)) throw new ApiError("1050", "兑换码无效");
            extendVip(me, Integer.parseInt(param("vip_code_days", "30")));
            return null;
        });
    }

    private Store.PayOrder vipOrder(Req r, String channel) {
        Store.User me = me(r);
        String day = r.need("请选择开通的套餐", "dayMembers");
        Store.PayOrder o = null;
        for (String line : store.params.getOrDefault("vip_list", new ArrayList<>())) {
            String[] p = line.split(":", 5);
            if (!p[0].equals(day)) continue;
            o = new Store.PayOrder();
            o.money = Double.parseDouble(p[2]) / 100;
        }
        if (o == null) throw new ApiError("1021", "套餐不存在");
        o.id = store.newId();
        o.userId = me.userId;
        o.channel = channel;
        o.kind = "vip";
        o.refId = day;
        o.createTime = System.currentTimeMillis();
        store.payOrders.put(o.id, o);
        return o;
    }

    // ---- gift packages: bought through the recharge pay order (opType "1", packageId = package id);
    // a paid one is in the purchase history and adds its coupons.
    static JsonObject giftPackageOf(Store store, String id) {
        for (JsonObject g : store.giftPackages) if (g.get("id").getAsString().equals(id)) return g;
        return null;
    }

    private JsonObject giftPackage(String id) {
        return id == null ? null : giftPackageOf(store, id);
    }

    private List<Store.PayOrder> boughtPackages(Store.User me) {
        List<Store.PayOrder> out = new ArrayList<>();
        for (Store.PayOrder o : store.payOrders.values()) {
            if (o.paid && me.userId.equals(o.userId) && "giftPackage".equals(o.kind) && giftPackage(o.refId) != null) out.add(0, o);
        }
        return out;
    }

    private void giftPackages() {
        server.java("POST", "/api/v1/giftPackage/page/list", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (JsonObject g : store.giftPackages) {
                boolean bought = false;
                for (Store.PayOrder o : boughtPackages(me)) if (o.refId.equals(g.get("id").getAsString())) bought = true;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", g.get("id").getAsString());
                m.put("isBuy", bought ? "0" : "1");
                m.put("price", g.get("price").getAsString());
                m.put("cover", g.get("cover").getAsString());
                m.put("coverHead", g.get("coverHead").getAsString());
                m.put("coverBody", g.get("coverBody").getAsString());
                list.add(m);
            }
            return java.util.Collections.singletonMap("list", Views.slice(list, r.integer(1, "page"), r.integer(20, "limit")));
        });
        server.java("GET", "/api/v1/giftPackage/giftPackageDetail/{id}", r -> {
            me(r);
            JsonObject g = giftPackage(r.str("id"));
            if (g == null) throw new ApiError("1021", "礼包不存在");
            List<Object> list = new ArrayList<>();
            for (com.google.gson.JsonElement e : g.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"icon", "name", "validityTerm", "count", "description"}) m.put(k, item.get(k).getAsString());
                list.add(m);
            }
            return list;
        });
        server.java("POST", "/api/v1/giftPackage/giftPackageBuyHistory", r -> {
            Store.User me = me(r);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<Object> list = new ArrayList<>();
            for (Store.PayOrder o : boughtPackages(me)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("price", Views.money(o.money));
                m.put("packageName", giftPackage(o.refId).get("name").getAsString());
                m.put("createTime", f.format(new Date(o.createTime)));
                list.add(m);
            }
            return java.util.Collections.singletonMap("list", Views.slice(list, r.integer(1, "page"), r.integer(20, "limit")));
        });
        // GiftBagDetailsActivity: one paid package order and the pretty-number applications made with its coupon
        // (application status "0" reviewing, "1" passed, "2" refused -> updateSmNumState 1, 3, 2; 0 none yet)
        server.java("POST", "/api/gift/v1/giftShopping", r -> {
            Store.User me = me(r);
            Store.PayOrder o = store.payOrders.get(r.need("缺少购买记录", "giftShoppingRecordId"));
            if (o == null || !o.paid || !me.userId.equals(o.userId) || !"giftPackage".equals(o.kind)) throw new ApiError("1021", "购买记录不存在");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<Object> applies = new ArrayList<>();
            int state = 0;
            for (JsonObject a : store.smNumApplies) {
                if (!o.id.equals(a.get("giftShoppingRecordId").getAsString())) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"id", "newNum", "oldNum", "createTime", "updateTime", "reason"}) m.put(k, a.has(k) ? a.get(k).getAsString() : null);
                m.put("state", a.get("status").getAsInt());
                applies.add(0, m);
                state = new int[]{1, 3, 2}[a.get("status").getAsInt()];
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("giftMoney", o.money);
            record.put("payType", "WXPAY".equals(o.channel) ? "微信支付" : "支付宝");
            record.put("payTime", f.format(new Date(o.createTime)));
            record.put("payOrderNo", o.id);
            record.put("isUpdateSmNum", 1);
            record.put("updateSmNumState", state);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("smNumApplyList", applies);
            m.put("giftShoppingRecord", record);
            return m;
        });
    }

    // ---- coupons: a sun coupon adds its pvalue to the gift balance, a video-time coupon adds pvalue seconds
    // (up to 60) to the longest video the user may shoot. Expired ones (endDate past) can only be deleted.
    private static final int SHOOT_DEFAULT = 15, SHOOT_MAX = 60, SHOOT_MIN = 3;

    private JsonObject coupon(Store.User me, String id) {
        for (JsonObject c : store.giftCoupons) {
            if (c.get("id").getAsString().equals(id) && me.userId.equals(c.get("userId").getAsString())) return c;
        }
        throw new ApiError("1016", "礼券不存在");
    }

    /** The user's coupons of a kind (bizCode) that can still be used: some left and not expired. */
    static List<JsonObject> liveCoupons(Store store, Store.User u, String bizCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.giftCoupons) {
            if (u.userId.equals(c.get("userId").getAsString()) && c.get("bizCode").getAsString().equals(bizCode)
                    && c.get("count").getAsInt() > 0 && c.get("endDate").getAsLong() > System.currentTimeMillis()) out.add(c);
        }
        return out;
    }

    private static Map<String, Object> sunPage(Req r, List<Object> list) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", list.size());
        page.put("list", Views.slice(list, r.integer(1, "page"), r.integer(10, "limit")));
        return page;
    }

    private void coupons() {
        server.java("POST", "/api/v1/giftCoupons/self", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (JsonObject c : store.giftCoupons) {
                if (!me.userId.equals(c.get("userId").getAsString()) || c.get("count").getAsInt() <= 0) continue;
                boolean live = c.get("endDate").getAsLong() > System.currentTimeMillis();
                String biz = c.get("bizCode").getAsString();
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"id", "couponsId", "icon", "name", "bizCode", "pvalue", "description"}) m.put(k, c.get(k).getAsString());
                m.put("count", c.get("count").getAsInt());
                m.put("endDate", c.get("endDate").getAsString());
                m.put("isEnable", live ? "0" : "1");
                m.put("btnName", "sunCode".equals(biz) || "videoTimeCode".equals(biz) ? "立即使用" : "");
                list.add(m);
            }
            return java.util.Collections.singletonMap("list", Views.slice(list, r.integer(1, "page"), r.integer(20, "limit")));
        });
        server.java("POST", "/api/v1/user/setting/video/time", r ->
                String.valueOf(store.shootSeconds.getOrDefault(me(r).userId, SHOOT_DEFAULT)));
        // Home screen on every start (ShootTimeEntity: maxTime, minTime in seconds).
        server.java("POST", "/api/v1/user/setting/video/getTime", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("maxTime", String.valueOf(store.shootSeconds.getOrDefault(me(r).userId, SHOOT_DEFAULT)));
            m.put("minTime", String.valueOf(SHOOT_MIN));
            return m;
        });
        server.java("POST", "/api/v1/giftCoupons/use", r -> {
            Store.User me = me(r);
            JsonObject c = coupon(me, r.need("缺少礼券", "id"));
            int n = r.integer(1, "count");
            if (c.get("endDate").getAsLong() <= System.currentTimeMillis()) throw new ApiError("5005", "该礼券已过期");
            if (n <= 0 || c.get("count").getAsInt() < n) throw new ApiError("5005", "礼券数量不足");
            String biz = c.get("bizCode").getAsString();
            int value = c.get("pvalue").getAsInt() * n;
            Map<String, Object> vo = new LinkedHashMap<>();
            Map<String, Object> m = new LinkedHashMap<>();
            if ("sunCode".equals(biz)) {
                me.giftBalance += value;
                store.record(me, c.get("name").getAsString(), "coupon", true, value);
                vo.put("content", "使用成功，获得" + value + "阳光");
                m.put("rechargeSunVO", vo);
            } else if ("videoTimeCode".equals(biz)) {
                int secs = Math.min(SHOOT_MAX, store.shootSeconds.getOrDefault(me.userId, SHOOT_DEFAULT) + value);
                store.shootSeconds.put(me.userId, secs);
                vo.put("content", "使用成功，最大拍摄时长" + secs + "秒");
                m.put("videoTimeVO", vo);
            } else if ("chatCode".equals(biz)) {
                // a chat coupon pays one held private message in place of sunshine (MyApplicationPresentper.useGiftTicket)
                if (n != 1 || !r.json.has("giftChatVO") || !r.json.get("giftChatVO").isJsonObject()) throw new ApiError("400", "缺少聊天消息");
                server.giftChat.payWithCoupon(me, r.json.getAsJsonObject("giftChatVO"));
            } else {
                throw new ApiError("5005", "该礼券不能在这里使用");
            }
            c.addProperty("count", c.get("count").getAsInt() - n);
            JsonObject use = new JsonObject();
            use.addProperty("id", store.newId());
            use.addProperty("userId", me.userId);
            use.addProperty("title", c.get("name").getAsString());
            use.addProperty("content", c.get("description").getAsString());
            use.addProperty("count", String.valueOf(n));
            use.addProperty("cover", c.get("icon").getAsString());
            use.addProperty("useDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            use.addProperty("useTime", System.currentTimeMillis());
            use.addProperty("bizCode", biz);
            use.addProperty("sun", String.valueOf(value));
            store.couponUses.add(use);
            return m;
        });
        server.java("DELETE", "/api/v1/giftCoupons/rel/{id}", r -> {
            Store.User me = me(r);
            store.giftCoupons.remove(coupon(me, r.str("id")));
            return null;
        });
        // sun coupons (CardCertificateBean): the caller's live sunCode coupons, and the uses of them
        server.java("POST", "/api/v1/sunCoupon/queryList", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (JsonObject c : store.giftCoupons) {
                if (!me.userId.equals(c.get("userId").getAsString()) || !"sunCode".equals(c.get("bizCode").getAsString())) continue;
                if (c.get("count").getAsInt() <= 0 || c.get("endDate").getAsLong() <= System.currentTimeMillis()) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("icon", c.get("icon").getAsString());
                m.put("name", c.get("name").getAsString());
                m.put("sun", c.get("pvalue").getAsString());
                m.put("description", c.get("description").getAsString());
                m.put("couponNum", c.get("count").getAsString());
                list.add(m);
            }
            return sunPage(r, list);
        });
        server.java("POST", "/api/v1/sunCoupon/queryUseList", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (JsonObject u : store.couponUses) {
                if (!me.userId.equals(u.get("userId").getAsString()) || !"sunCode".equals(u.get("bizCode").getAsString())) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("icon", u.get("cover").getAsString());
                m.put("name", u.get("title").getAsString());
                m.put("sun", u.get("sun").getAsString());
                m.put("useTime", u.get("useTime").getAsString());   // CardCertificateRecordAdapter reads epoch ms
                m.put("couponNum", u.get("count").getAsString());
                list.add(0, m);
            }
            return sunPage(r, list);
        });
        server.java("POST", "/api/v1/giftCoupons/use/history", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (JsonObject u : store.couponUses) if (me.userId.equals(u.get("userId").getAsString())) list.add(0, u);
            return java.util.Collections.singletonMap("list", Views.slice(list, r.integer(1, "page"), r.integer(20, "limit")));
        });
    }
}
