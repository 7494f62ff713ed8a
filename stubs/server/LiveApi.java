// Backend replacement: live square, paid entry to a room, likes, viewers and gifts of the Java services.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.ApiError;

class LiveApi {
    /** The code SuperLiveSquareListPresenter / IndexPresenter read as "balance too low" (opens the recharge dialog). */
    static final String CODE_SHORT = "10002";

    private final BackendServer server;
    private final Store store;

    LiveApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    private Store.User me(Req r) {
        return AccountApi.me(store, r);
    }

    private Store.Live live(String id) {
        for (Store.Live l : store.lives) if (l.id.equals(id) || id.equals(l.chatroom)) return l;
        throw new ApiError("1030", "直播间不存在");
    }

    void register() {
        server.java("GET", "/api/v1/live/queryCategoryTabList", r -> {
            List<Object> list = new ArrayList<>();
            List<String> cats = store.params.get("live_category");
            if (cats != null) {
                for (String c : cats) {
                    String[] p = c.split(":", 2);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", p[0]);
                    m.put("name", p[1]);
                    m.put("type", "1");
                    list.add(m);
                }
            }
            return list;
        });
        server.java("POST", "/api/v1/live/queryLiveList", this::square);
        server.java("POST", "/api/v1/live/queryLiveListAll", this::square);
        server.java("GET", "/api/v1/live/queryLivePayInfo/{liveInfoId}", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.str("liveInfoId"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("payId", l.id);
            m.put("liveType", l.liveType);
            m.put("payStatus", l.sun <= 0 || l.paid.contains(me.userId) || l.userId.equals(me.userId) ? "1" : "0");
            m.put("sun", Views.money(l.sun));
            return m;
        });
        server.java("POST", "/api/v1/live/payAndWatch/{liveInfoId}", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.str("liveInfoId"));
            if (l.sun > 0 && !l.paid.contains(me.userId) && !l.userId.equals(me.userId)) {
                if (!store.spend(me, l.sun, "付费观看直播", "7")) throw new ApiError(CODE_SHORT, "余额不足，请充值");
                Store.User host = store.user(l.userId);
                host.rechargeBalance += l.sun;
                store.record(host, "直播门票收入", "7", true, l.sun);
                l.paid.add(me.userId);
            }
            l.viewers.add(me.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("payStatus", "1");
            m.put("watchLiveResult", detail(l, me));
            return m;
        });
        server.java("POST", "/api/v1/live/watchLive/{liveInfoId}", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.str("liveInfoId"));
            if (l.sun > 0 && !l.paid.contains(me.userId) && !l.userId.equals(me.userId)) throw new ApiError("1031", "请先付费");
            l.viewers.add(me.userId);
            return detail(l, me);
        });
        server.java("POST", "/api/v1/live/praiseNew/{liveInfoId}/{chatroom}", r -> {
            me(r);
            Store.Live l = live(r.str("liveInfoId"));
            l.praiseNum++;
            return l.praiseNum;
        });

        // ---- gifts
        server.java("GET", "/api/v1/liveMix/queryAllGiftList", r -> {
            List<Object> gifts = new ArrayList<>();
            for (JsonObject g : store.gifts) gifts.add(gift(g));
            List<Object> nums = new ArrayList<>();
            for (int n : new int[]{1, 10, 66, 188}) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("num", n);
                m.put("name", String.valueOf(n));
                nums.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("giftInfoList", gifts);
            m.put("giftNumConfigList", nums);
            return m;
        });
        server.java("POST", "/api/v1/liveMix/giveGift", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.need("缺少直播间", "liveId"));
            String giftId = r.need("请选择礼物", "giftId");
            int num = r.integer(1, "num");
            if (num <= 0) throw new ApiError("400", "请选择礼物数量");
            JsonObject g = null;
            for (JsonObject x : store.gifts) if (giftId.equals(x.get("id").getAsString())) g = x;
            if (g == null) throw new ApiError("1032", "礼物不存在");
            double cost = g.get("price").getAsDouble() * num;
            if (!store.spend(me, cost, "直播间送礼物", "4")) throw new ApiError(CODE_SHORT, "余额不足，请充值");
            Store.User host = store.user(l.userId);
            host.rechargeBalance += cost;
            store.record(host, "直播间收到礼物", "4", true, cost);
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", me.userId);
            rec.addProperty("giftId", giftId);
            rec.addProperty("num", num);
            l.gifts.add(rec);
            return null;
        });
    }

    private Object square(Req r) {
        Store.User viewer = AccountApi.viewer(store, r);
        String cat = r.str("categoryId");
        List<Object> list = new ArrayList<>();
        for (Store.Live l : store.lives) {
            if (cat != null && !cat.isEmpty() && !cat.equals(l.categoryId)) continue;
            Store.User host = store.user(l.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", l.id);
            m.put("liveType", l.liveType);
            m.put("watchNum", String.valueOf(l.viewers.size()));
            m.put("sun", Views.money(l.sun));
            m.put("cover", l.cover);
            m.put("liveName", l.liveName);
            m.put("userId", l.userId);
            m.put("nickName", host == null ? null : host.nickname);
            m.put("avatar", host == null ? null : host.avatar);
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", Views.slice(list, r.integer(1, "page"), r.integer(10, "limit")));
        return m;
    }

    /** LiveInfoDetailEntity. */
    private Map<String, Object> detail(Store.Live l, Store.User viewer) {
        Store.User host = store.user(l.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", l.id);
        m.put("blockStatus", "0");
        m.put("liveType", l.liveType);
        m.put("cover", l.cover);
        m.put("status", "1");
        m.put("userId", l.userId);
        m.put("avatar", host.avatar);
        m.put("nickName", host.nickname);
        m.put("smNum", host.smNum);
        m.put("attentionStatus", Views.attentionStatus(host, viewer));
        m.put("watchNum", String.valueOf(l.viewers.size()));
        m.put("currentWatchNum", String.valueOf(l.viewers.size()));
        m.put("popularity", String.valueOf(l.praiseNum));
        m.put("chatroom", l.chatroom);
        m.put("pullUrl", "rtmp://127.0.0.1/live/" + l.chatroom);
        m.put("liveName", l.liveName);
        m.put("hasGroup", 0);
        m.put("adminStatus", 0);
        m.put("gagStatus", "0");
        m.put("gagState", "0");
        m.put("userList", new ArrayList<>());
        m.put("authList", new ArrayList<>());
        m.put("shopInfoList", new ArrayList<>());
        return m;
    }

    /** LiveInfoGiftEntity.GiftInfoListBean. */
    private static Map<String, Object> gift(JsonObject g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.get("id").getAsString());
        m.put("name", g.get("name").getAsString());
        m.put("sun", g.get("price").getAsInt());
        m.put("url", g.has("icon") ? g.get("icon").getAsString() : null);
        m.put("gifUrl", g.has("icon") ? g.get("icon").getAsString() : null);
        m.put("type", 0);
        m.put("displayRange", "0");
        return m;
    }
}
