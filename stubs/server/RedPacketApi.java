// Backend replacement: red packets sent in a private chat — send (transaction password), open, details, appeal, records.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.ApiError;

class RedPacketApi {
    /** Limits of one red packet in sunshine, and the blessing used when the sender writes none. */
    static final int MIN = 1;
    static final int MAX = 1000;
    static final String BLESSING = "恭喜发财，大吉大利";

    private final BackendServer server;
    private final Store store;

    RedPacketApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    private Store.User me(Req r) {
        return AccountApi.me(store, r);
    }

    private Store.RedPackage packet(Req r) {
        Store.RedPackage p = store.redPackages.get(r.need("缺少红包", "id"));
        if (p == null) throw new ApiError("20001", "红包不存在");
        return p;
    }

    private static Map<String, Object> dict(String code, String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (code != null) m.put("dictCode", code);
        m.put("dictValue", value);
        return m;
    }

    /** RedPackageDetailBean. */
    private Map<String, Object> detail(Store.RedPackage p) {
        Store.User from = store.users.get(p.fromUserId);
        Store.User to = store.users.get(p.toUserId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("fromUserId", p.fromUserId);
        m.put("content", p.content);
        m.put("sun", String.valueOf(p.sun));
        m.put("status", p.status);
        m.put("appealType", p.appealType);
        m.put("createTime", p.createTime);
        m.put("nickname", from == null ? null : from.nickname);
        m.put("nicknameB", to == null ? null : to.nickname);
        m.put("receiveTime", p.receiveTime);
        m.put("expectedTime", p.receiveTime == 0 ? 0 : p.receiveTime + p.receiveHours * 3600000L);
        m.put("receiveHours", String.valueOf(p.receiveHours));
        m.put("returnTime", p.returnTime);
        m.put("settlementTime", p.receiveTime);
        m.put("appealTime", p.appealTime);
        return m;
    }

    private List<Object> records(Req r, java.util.function.Predicate<Store.RedPackage> mine) {
        me(r);
        List<Store.RedPackage> all = new ArrayList<>();
        for (Store.RedPackage p : store.redPackages.values()) if (mine.test(p)) all.add(p);
        all.sort((a, b) -> Long.compare(Math.max(b.receiveTime, b.createTime), Math.max(a.receiveTime, a.createTime)));
        List<Object> list = new ArrayList<>();
        for (Store.RedPackage p : Views.slice(all, r.integer(1, "page"), r.integer(20, "limit"))) {
            Store.User from = store.users.get(p.fromUserId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickname", from == null ? null : from.nickname);
            m.put("settlementTime", p.receiveTime);
            m.put("sun", String.valueOf(p.sun));
            list.add(m);
        }
        return list;
    }

    void register() {
        server.java("POST", "/api/v1/common/param/queryMultiple/{code}", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String code : r.str("code").split(",")) {
                List<Map<String, Object>> values = new ArrayList<>();
                if ("red_package_config".equals(code)) {
                    values.add(dict("min", String.valueOf(MIN)));
                    values.add(dict("max", String.valueOf(MAX)));
                } else if ("red_package_blessing".equals(code)) {
                    values.add(dict(null, BLESSING));
                } else if (store.params.containsKey(code)) {
                    for (String v : store.params.get(code)) values.add(dict(code, v));
                }
                m.put(code, values);
            }
            return m;
        });
        // 20009: wrong transaction password; 20004: balance too short (the app's codes).
        server.java("POST", "/api/v1/redPackage/sendRedPackage", r -> {
            Store.User me = me(r);
            Store.User to = store.user(r.need("缺少收款人", "toUserId"));
            if (to == null) throw new ApiError("1011", "用户不存在");
            if (to == me) throw new ApiError("20002", "不能给自己发红包");
            int sun = r.integer(0, "sun");
            if (sun < MIN || sun > MAX) throw new ApiError("20003", "红包阳光范围在" + MIN + "～" + MAX + "之间");
            if (me.transactionPassword == null) throw new ApiError("1001", "未设置交易密码");
            if (!me.transactionPassword.equals(r.str("password"))) throw new ApiError("20009", "交易密码错误");
            if (me.rechargeBalance < sun) throw new ApiError("20004", "可用余额不足");
            me.rechargeBalance -= sun;
            Store.RedPackage p = new Store.RedPackage();
            p.id = store.newId();
            p.fromUserId = me.userId;
            p.toUserId = to.userId;
            p.content = r.str("content");
            p.sun = sun;
            p.receiveHours = r.integer(0, "receiveHours");
            p.createTime = System.currentTimeMillis();
            store.redPackages.put(p.id, p);
            return p.id;
        });
        server.java("POST", "/api/v1/redPackage/redPackageDetail", r -> {
            Store.User me = me(r);
            Store.RedPackage p = packet(r);
            if (!me.userId.equals(p.fromUserId) && !me.userId.equals(p.toUserId)) throw new ApiError("20005", "无权查看该红包");
            return detail(p);
        });
        server.java("POST", "/api/v1/redPackage/receiveRedPackage", r -> {
            Store.User me = me(r);
            Store.RedPackage p = packet(r);
            if (!me.userId.equals(p.toUserId)) throw new ApiError("20005", "该红包不是发给您的");
            if (!"0".equals(p.status)) throw new ApiError("20006", "红包已领取或已退还");
            p.status = "1";
            p.receiveTime = System.currentTimeMillis();
            me.rechargeBalance += p.sun;
            return detail(p);
        });
        // SalesDetailsActivity (SalesDetailBean: the sender's nickname, settlementTime, sun), newest first: the packets the
        // user received, and ("ToOthers", the user's spending) the packets he sent that were not returned.
        server.java("POST", "/api/v1/redPackage/redPackagePersonalListNew", r ->
                records(r, p -> p.toUserId.equals(r.str("userId")) && "1".equals(p.status)));
        server.java("POST", "/api/v1/redPackage/redPackageToOthersPersonalListNew", r ->
                records(r, p -> p.fromUserId.equals(r.str("userId")) && !"2".equals(p.status)));
        // status "6" opens an appeal by the sender; any other value withdraws it.
        server.java("POST", "/api/v1/redPackage/appeal", r -> {
            Store.User me = me(r);
            Store.RedPackage p = packet(r);
            if (!me.userId.equals(p.fromUserId) && !me.userId.equals(p.toUserId)) throw new ApiError("20005", "无权操作该红包");
            if ("6".equals(r.str("status"))) {
                p.appealType = r.str("type");
                p.appealTime = System.currentTimeMillis();
            } else {
                p.appealType = null;
            }
            return detail(p);
        });
    }
}
