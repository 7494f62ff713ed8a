// Backend replacement: paid private chat ("gift chat") — the receiver's price per message (chatSum), charged to the sender.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.ApiError;

class GiftChatApi {
    private final BackendServer server;
    private final Store store;
    /** The two users of a chat ("a|b", the lower id first) -> the one who sent its first message. */
    final Map<String, String> organisers = new LinkedHashMap<>();
    /** Messages paid through giftChat: {organiserId, receiverId, content, sun}. */
    final List<JsonObject> paid = new ArrayList<>();

    GiftChatApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    private Store.User me(Req r) {
        Store.User me = AccountApi.me(store, r);
        String organiser = r.str("organiserId");
        if (organiser != null && !organiser.isEmpty() && !organiser.equals(me.userId)) throw new ApiError("400", "无权操作其他用户");
        return me;
    }

    private Store.User receiver(Req r, Store.User me) {
        Store.User to = store.user(r.need("缺少聊天对象", "receiverId"));
        if (to == null) throw new ApiError("1011", "用户不存在");
        if (to == me) throw new ApiError("400", "不能和自己聊天");
        return to;
    }

    private static String pair(Store.User a, Store.User b) {
        return a.userId.compareTo(b.userId) < 0 ? a.userId + "|" + b.userId : b.userId + "|" + a.userId;
    }

    /** The price each of me's messages to `to` costs: the receiver's chatSum, paid by the chat's organiser only (replies are free). */
    private double price(Store.User me, Store.User to) {
        String organiser = organisers.get(pair(me, to));
        if (organiser != null && !organiser.equals(me.userId)) return 0;
        return Double.parseDouble(to.settings.getOrDefault("chatSum", "0"));
    }

    /** One message from me to `to`: the price moves from me (or a chat coupon of me's) to the receiver; 202 when me is short. */
    private void pay(Store.User me, Store.User to, String content, boolean coupon) {
        double sun = price(me, to);
        if (coupon && sun <= 0) throw new ApiError("5005", "该聊天无需使用聊天券");
        if (sun > 0) {
            if (!coupon && !store.spend(me, sun, "与" + to.nickname + "聊天", "giftChat")) throw new ApiError("202", "阳光值余额不足");
            to.giftBalance += sun;
            store.record(to, me.nickname + "的聊天", "giftChat", true, sun);
        }
        organisers.putIfAbsent(pair(me, to), me.userId);
        JsonObject o = new JsonObject();
        o.addProperty("organiserId", me.userId);
        o.addProperty("receiverId", to.userId);
        o.addProperty("content", content);
        o.addProperty("sun", sun);
        o.addProperty("coupon", coupon);
        o.addProperty("time", System.currentTimeMillis());
        paid.add(o);
    }

    /** A message paid with a chat coupon (WalletApi, giftCoupons/use): giftChatVO {content, organiserId, receiverId}. */
    void payWithCoupon(Store.User me, JsonObject vo) {
        if (!vo.has("organiserId") || !me.userId.equals(vo.get("organiserId").getAsString())) throw new ApiError("400", "无权操作其他用户");
        Store.User to = vo.has("receiverId") ? store.user(vo.get("receiverId").getAsString()) : null;
        if (to == null) throw new ApiError("1011", "用户不存在");
        if (to == me) throw new ApiError("400", "不能和自己聊天");
        pay(me, to, vo.has("content") ? vo.get("content").getAsString() : null, true);
    }

    /** GiftChatInfoBean: sun (price of one message), couponsNum (live chat coupons), remaining (balance), chatRole (the receiver's role: 1 receiver of a chat the caller pays for, 0 its organiser). */
    private Map<String, Object> info(Store.User me, Store.User to) {
        String organiser = organisers.get(pair(me, to));
        int coupons = 0;
        for (JsonObject c : WalletApi.liveCoupons(store, me, "chatCode")) coupons += c.get("count").getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sun", to.settings.getOrDefault("chatSum", "0"));
        m.put("couponsNum", coupons);
        m.put("remaining", String.valueOf(me.rechargeBalance + me.giftBalance));
        m.put("chatRole", organiser == null || organiser.equals(me.userId) ? 1 : 0);
        return m;
    }

    void register() {
        // ConversationActivity asks on entry (no optType); the Application's send listener asks with
        // optType "1" before each private message, which pays for that message.
        server.java("POST", "/api/v1/pay/giftChat/chatInfo", r -> {
            Store.User me = me(r);
            Store.User to = receiver(r, me);
            if ("1".equals(r.str("optType"))) pay(me, to, null, false);
            return info(me, to);
        });
        server.java("POST", "/api/v1/pay/giftChat", r -> {
            Store.User me = me(r);
            pay(me, receiver(r, me), r.str("content"), false);
            return null;
        });
        server.java("POST", "/api/giftChat/v1/getChatList", this::chatList);
    }

    /** AllMessagesActivity (GetChatListBean): the chats I am in, by their latest paid message, newest first. */
    private Object chatList(Req r) {
        Store.User me = me(r);
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (int i = paid.size() - 1; i >= 0; i--) {
            JsonObject o = paid.get(i);
            Store.User a = store.user(o.get("organiserId").getAsString()), b = store.user(o.get("receiverId").getAsString());
            if (a != null && b != null && (a == me || b == me)) latest.putIfAbsent(pair(a, b), o);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : latest.entrySet()) {
            JsonObject o = e.getValue();
            String[] ends = e.getKey().split("\\|");
            Store.User other = store.user(ends[0].equals(me.userId) ? ends[1] : ends[0]);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", e.getKey());
            m.put("imId", other.userId);
            m.put("chatUserId1", ends[0]);
            m.put("chatUserId2", ends[1]);
            m.put("lastChatContent", o.get("content").isJsonNull() ? null : o.get("content").getAsString());
            m.put("avatar", other.avatar);
            m.put("name", other.nickname);
            m.put("createTime", String.valueOf(o.get("time").getAsLong()));
            m.put("showRightTime", AppUserMainVideoApi.time(o.get("time").getAsLong()));
            list.add(m);
        }
        return Views.slice(list, r.integer(1, "page"), 20);
    }
}
