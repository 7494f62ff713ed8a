// Backend replacement: live square, paid entry to a room, likes, viewers and gifts, room moderation and reports,
// the host's own broadcast (start, mute all, stop) and reservations (book, pay, start) of the Java services;
// whether someone the caller follows is on air, the circles a host shows in the room, the host's viewer, mute
// and kick-out lists, and co-hosting (a viewer's stream mixed into the host's).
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
        moderation();
        broadcast();
        reservations();
        groups();
        hostLists();
        coHost();
        // "1" when someone the caller follows is on air (the home screen's live button)
        server.java("GET", "/api/v1/live/queryHasOnLive", r -> {
            Store.User me = AccountApi.viewer(store, r);
            if (me != null) {
                for (Store.Live l : store.lives) if ("0".equals(l.liveType) && me.following.contains(l.userId)) return "1";
            }
            return "0";
        });
    }

    /** The circles a host shows in the room: the host picks from the circles they are in; viewers see them. */
    private void groups() {
        server.java("POST", "/api/v1/live/queryGroupListForLive", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.need("缺少直播间", "liveId"));
            String condition = r.str("condition");
            List<Object> list = new ArrayList<>();
            for (Store.Group g : store.groups().values()) {
                if (!g.members.containsKey(me.userId)) continue;
                if (condition != null && !condition.isEmpty() && (g.name == null || !g.name.contains(condition))) continue;
                list.add(groupRow(g, l, me));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total", list.size());
            m.put("list", Views.slice(list, r.integer(1, "page"), r.integer(10, "limit")));
            return m;
        });
        server.java("POST", "/api/v1/live/queryGroupForLiveViewer/{liveId}", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.str("liveId"));
            List<Object> list = new ArrayList<>();
            for (String id : l.groups) {
                Store.Group g = store.groups().get(id);
                if (g != null) list.add(groupRow(g, l, me));
            }
            return list;
        });
        // a viewer joins or applies to one of the circles the room shows, as inGroupApply does
        server.java("POST", "/api/v1/live/joinOrApplyGroup/{liveId}/{groupId}", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.str("liveId"));
            Store.Group g = store.groups().get(r.str("groupId"));
            if (g == null || !l.groups.contains(g.id)) throw new ApiError("1021", "圈子不存在或已解散");
            return new CircleApi(server, store).join(me, g);
        });
        server.java("POST", "/api/v1/live/addGroupDrainage", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.need("缺少直播间", "sourceId"));
            if (!l.userId.equals(me.userId)) throw new ApiError("1035", "不是您的直播间");
            List<String> ids = groupIds(r);
            for (String id : ids) {
                Store.Group g = store.groups().get(id);
                if (g == null || !g.members.containsKey(me.userId)) throw new ApiError("1037", "您不在该圈子中");
            }
            java.util.Set<String> next = new java.util.LinkedHashSet<>(l.groups);
            next.addAll(ids);
            List<String> max = store.params.get("group_drainage_max_num");
            if (max != null && !max.isEmpty() && next.size() > Integer.parseInt(max.get(0))) {
                throw new ApiError("1038", "最多选择" + max.get(0) + "个圈子");
            }
            l.groups = next;
            return null;
        });
        server.java("POST", "/api/v1/live/reduceGroupDrainage", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.need("缺少直播间", "sourceId"));
            if (!l.userId.equals(me.userId)) throw new ApiError("1035", "不是您的直播间");
            l.groups.removeAll(groupIds(r));
            return null;
        });
    }

    private static List<String> groupIds(Req r) {
        List<String> ids = new ArrayList<>();
        if (r.json.has("groupIdList") && r.json.get("groupIdList").isJsonArray()) {
            for (com.google.gson.JsonElement e : r.json.getAsJsonArray("groupIdList")) ids.add(e.getAsString());
        }
        return ids;
    }

    /** LiveGroupEntity: circle g as user u sees it in room l; identity 2 owner, 1 member, 0 neither. */
    private Map<String, Object> groupRow(Store.Group g, Store.Live l, Store.User u) {
        boolean member = g.members.containsKey(u.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("cover", g.cover);
        m.put("groupName", g.name);
        m.put("descr", g.intro);
        m.put("tag", g.tag);
        m.put("provinceName", g.provinceName);
        m.put("cityName", g.cityName);
        m.put("areaName", g.areaName);
        for (JsonObject c : store.groupClassifies) {
            if (c.get("id").getAsString().equals(g.classifyId)) m.put("classify", c.get("name").getAsString());
        }
        m.put("identity", u.userId.equals(g.ownerId) ? "2" : member ? "1" : "0");
        m.put("isDrainage", l.groups.contains(g.id) ? "1" : "0");
        m.put("inGroup", member ? "1" : "0");
        return m;
    }

    /** The host's lists: viewers, muted and kicked-out users; kicked-out users let back in. */
    private void hostLists() {
        server.java("POST", "/api/v1/live/viewerListForStreamer", r -> {
            Store.User me = me(r);
            Store.Live l = moderate(r);
            return userPage(l, l.viewers, me, r);
        });
        server.java("POST", "/api/v1/live/queryUserGagList", r -> {
            Store.Live l = moderate(r);
            return userPage(l, l.gagged, me(r), r);
        });
        server.java("POST", "/api/v1/live/queryUserBlockList", r -> {
            Store.Live l = moderate(r);
            return userPage(l, l.blocked, me(r), r);
        });
        server.java("POST", "/api/v1/live/cancelUserBlock", r -> {
            moderate(r).blocked.removeAll(userIds(r));
            return null;
        });
        server.java("POST", "/api/v1/live/cancelUserBlockAll", r -> {
            moderate(r).blocked.clear();
            return null;
        });
    }

    /** LiveInfoUserListEntity over the given users of room l. */
    private Object userPage(Store.Live l, java.util.Collection<String> ids, Store.User me, Req r) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            Store.User u = store.user(id);
            if (u != null) list.add(viewer(l, u, me));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", Views.slice(list, r.integer(1, "page"), r.integer(10, "limit")));
        return m;
    }

    /** Co-hosting: the host invites a viewer of the room; the two streams are mixed until either stops. */
    private void coHost() {
        server.java("POST", "/api/v1/liveFollow/startLive/{followUserId}/{chatroom}", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.str("chatroom"));
            if (!l.userId.equals(me.userId)) throw new ApiError("1035", "不是您的直播间");
            String userId = r.str("followUserId");
            if (!l.viewers.contains(userId)) throw new ApiError("1039", "该用户不在直播间");
            for (JsonObject f : l.coHosts) if (!f.get("ended").getAsBoolean()) throw new ApiError("1040", "主播正在连麦中");
            JsonObject f = new JsonObject();
            f.addProperty("id", store.newId());
            f.addProperty("userId", userId);
            f.addProperty("ended", false);
            l.coHosts.add(f);
            String stream = l.chatroom + "_" + f.get("id").getAsString();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", f.get("id").getAsString());
            m.put("pushUrl", "rtmp://127.0.0.1/live/" + stream);
            m.put("pullUrl", "rtmp://127.0.0.1/live/" + stream);
            m.put("mainPullUrl", "rtmp://127.0.0.1/live/" + l.chatroom);
            return m;
        });
        // answers the mixed stream's id
        server.java("POST", "/api/v1/liveMix/createMixStream", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.need("缺少直播间", "liveInfoId"));
            if (!l.userId.equals(me.userId)) throw new ApiError("1035", "不是您的直播间");
            JsonObject f = coHost(l, r.need("缺少连麦", "followLiveInfoId"));
            if (f.get("ended").getAsBoolean()) throw new ApiError("1041", "连麦已结束");
            f.addProperty("mixId", store.newId());
            f.addProperty("type", r.str("type"));
            return f.get("mixId").getAsString();
        });
        server.java("POST", "/api/v1/liveFollow/stopLive/{followInfoId}/{mixInfoId}", r -> {
            Store.User me = me(r);
            for (Store.Live l : store.lives) {
                for (JsonObject f : l.coHosts) {
                    if (!f.get("id").getAsString().equals(r.str("followInfoId"))) continue;
                    if (!l.userId.equals(me.userId) && !f.get("userId").getAsString().equals(me.userId)) throw new ApiError("1035", "不是您的直播间");
                    f.addProperty("ended", true);
                    return null;
                }
            }
            throw new ApiError("1041", "连麦不存在");
        });
    }

    private static JsonObject coHost(Store.Live l, String id) {
        for (JsonObject f : l.coHosts) if (f.get("id").getAsString().equals(id)) return f;
        throw new ApiError("1041", "连麦不存在");
    }

    /** The host's own room: start, mute all, stop. */
    private void broadcast() {
        server.java("GET", "/api/v1/live/queryAllCategoryList", r -> {
            List<Object> list = new ArrayList<>();
            for (String c : store.params.getOrDefault("live_category", new ArrayList<>())) {
                String[] p = c.split(":", 2);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p[0]);
                m.put("name", p[1]);
                list.add(m);
            }
            return list;
        });
        server.java("POST", "/api/v1/live/startLive", r -> {
            Store.User me = me(r);
            for (Store.Live l : store.lives) {
                if (l.userId.equals(me.userId) && "0".equals(l.liveType)) throw new ApiError("1034", "您有未结束的直播");
            }
            Store.Live l = new Store.Live();
            l.id = store.newId();
            l.userId = me.userId;
            l.chatroom = r.need("缺少直播间", "chatroom");
            l.liveName = r.need("请填写直播标题", "liveName");
            l.cover = r.need("请上传直播封面", "cover");
            l.categoryId = r.need("请选择直播类别", "categoryId");
            l.content = r.str("content");
            l.keywords = r.str("keywords");
            String sun = r.str("sun");
            l.sun = sun == null || sun.trim().isEmpty() ? 0 : Double.parseDouble(sun.trim());
            l.notice = store.params.get("live_notice").get(0);
            l.startTime = System.currentTimeMillis();
            store.lives.add(l);
            return started(l);
        });
        server.java("POST", "/api/v1/live/doUserGagAll", r -> {
            mine(r).gagAll = true;
            return null;
        });
        server.java("POST", "/api/v1/live/cancelUserGagAll", r -> {
            mine(r).gagAll = false;
            return null;
        });
        server.java("POST", "/api/v1/live/queryTopViewer/{chatroom}", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.str("chatroom"));
            List<Object> list = new ArrayList<>();
            for (String id : l.viewers) list.add(viewer(l, store.user(id), me));
            return list;
        });
        server.java("POST", "/api/v1/live/queryPopularityInfo/{liveInfoId}", r -> {
            me(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("popularity", String.valueOf(live(r.str("liveInfoId")).praiseNum));
            return m;
        });
        // LiveStopEntity: what the room earned
        server.java("POST", "/api/v1/live/stopLiveNew", r -> {
            Store.Live l = mine(r);
            double sun = 0;
            for (JsonObject g : l.gifts) {
                for (JsonObject x : store.gifts) {
                    if (x.get("id").getAsString().equals(g.get("giftId").getAsString())) sun += x.get("price").getAsDouble() * g.get("num").getAsInt();
                }
            }
            sun += l.sun * l.paid.size();
            store.lives.remove(l);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("currentSun", Views.money(sun));
            m.put("otherSun", "0");
            m.put("praisePopularity", String.valueOf(l.praiseNum));
            m.put("giftPopularity", Views.money(sun));
            m.put("popularity", String.valueOf(l.praiseNum));
            m.put("integral", "0");
            return m;
        });
    }

    /** A reservation is a room with liveType "1" whose startTime is the booked time; paid holds who booked it. */
    private void reservations() {
        server.java("POST", "/api/v1/subscribe/addSubscribe", r -> {
            Store.User me = me(r);
            Store.Live l = new Store.Live();
            l.id = store.newId();
            l.userId = me.userId;
            l.liveType = "1";
            l.chatroom = r.need("缺少直播间", "chatroom");
            l.liveName = r.need("请填写直播标题", "liveName");
            l.cover = r.need("请上传直播封面", "cover");
            l.categoryId = r.need("请选择直播类别", "categoryId");
            l.content = r.need("请填写直播描述", "content");
            l.keywords = r.str("keywords");
            String sun = r.str("sun");
            l.sun = sun == null || sun.trim().isEmpty() ? 0 : Double.parseDouble(sun.trim());
            try {
                l.startTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.need("请选择预约时间", "startTime")).getTime();
            } catch (java.text.ParseException e) {
                throw new ApiError("400", "请选择预约时间");
            }
            if (l.startTime <= System.currentTimeMillis()) throw new ApiError("400", "预约时间不得早于当前时间");
            store.lives.add(l);
            return null;
        });
        server.java("POST", "/api/v1/subscribe/queryMyStarted", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (Store.Live l : store.lives) if (l.userId.equals(me.userId) && "1".equals(l.liveType)) list.add(reservationRow(l));
            return rows(list, r);
        });
        server.java("POST", "/api/v1/subscribe/queryMyJoinList", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (Store.Live l : store.lives) if (l.paid.contains(me.userId)) list.add(reservationRow(l));
            return rows(list, r);
        });
        server.java("POST", "/api/v1/subscribe/subscribeDetail/{subscribeId}", r -> {
            me(r);
            return reservationDetail(live(r.str("subscribeId")));
        });
        // A user's page shows his next booked live (the earliest one still to come), or nothing.
        server.java("POST", "/api/v1/subscribe/queryCurrentSubscribe/{userId}", r -> {
            me(r);
            Store.Live next = null;
            for (Store.Live l : store.lives) {
                if (l.userId.equals(r.str("userId")) && "1".equals(l.liveType) && l.startTime > System.currentTimeMillis()
                        && (next == null || l.startTime < next.startTime)) next = l;
            }
            return next == null ? null : reservationDetail(next);
        });
        // the host starts a booked live now
        server.java("POST", "/api/v1/live/startSubLive", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.need("缺少预约", "subscribeId"));
            if (!l.userId.equals(me.userId)) throw new ApiError("1035", "不是您的直播间");
            if (!"1".equals(l.liveType)) throw new ApiError("1036", "该预约已开播");
            for (Store.Live o : store.lives) {
                if (o.userId.equals(me.userId) && "0".equals(o.liveType)) throw new ApiError("1034", "您有未结束的直播");
            }
            l.liveType = "0";
            l.chatroom = r.need("缺少直播间", "chatroom");
            l.notice = store.params.get("live_notice").get(0);
            l.startTime = System.currentTimeMillis();
            return started(l);
        });
        // book (pay for) someone's scheduled live; a room already on air is entered at once
        server.java("POST", "/api/v1/live/payAndSubscribe/{subscribeId}", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.str("subscribeId"));
            if (!l.paid.contains(me.userId) && !l.userId.equals(me.userId)) {
                if (l.sun > 0) {
                    if (!store.spend(me, l.sun, "预约付费直播", "7")) throw new ApiError(CODE_SHORT, "余额不足，请充值");
                    Store.User host = store.user(l.userId);
                    host.rechargeBalance += l.sun;
                    store.record(host, "直播预约收入", "7", true, l.sun);
                }
                l.paid.add(me.userId);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("payStatus", "1");
            if ("0".equals(l.liveType)) {
                l.viewers.add(me.userId);
                m.put("watchLiveResult", detail(l, me));
            }
            return m;
        });
    }

    /** LiveReservationDetailEntity: the booking and who booked it. */
    private Map<String, Object> reservationDetail(Store.Live l) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", l.id);
        m.put("liveName", l.liveName);
        m.put("cover", l.cover);
        m.put("sun", Views.money(l.sun));
        m.put("startTime", time(l.startTime));
        m.put("content", l.content);
        List<Object> viewers = new ArrayList<>();
        for (String id : l.paid) {
            Store.User u = store.user(id);
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("avatar", u.avatar);
            v.put("nickName", u.nickname);
            viewers.add(v);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", viewers.size());
        page.put("list", viewers);
        page.put("page", 1);
        m.put("viewers", page);
        return m;
    }

    static String time(long t) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(t));
    }

    /** LiveReservationListEntity.ListBean; status "1" on air. */
    private static Map<String, Object> reservationRow(Store.Live l) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", l.id);
        m.put("cover", l.cover);
        m.put("liveName", l.liveName);
        m.put("viewerNum", String.valueOf(l.paid.size()));
        m.put("startTime", time(l.startTime));
        m.put("status", "0".equals(l.liveType) ? "1" : "0");
        return m;
    }

    private static Object rows(List<Object> list, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", Views.slice(list, r.integer(1, "page"), r.integer(10, "limit")));
        return m;
    }

    /** The caller's own room named by liveInfoId or chatroom. */
    private Store.Live mine(Req r) {
        Store.User me = me(r);
        Store.Live l = live(r.need("缺少直播间", "liveInfoId", "chatroom"));
        if (!l.userId.equals(me.userId)) throw new ApiError("1035", "不是您的直播间");
        return l;
    }

    /** LiveStartEntity. */
    static Map<String, Object> started(Store.Live l) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", l.id);
        m.put("chatroom", l.chatroom);
        m.put("liveName", l.liveName);
        m.put("content", l.content);
        m.put("notice", l.notice);
        m.put("pushUrl", "rtmp://127.0.0.1/live/" + l.chatroom);
        m.put("startTime", time(l.startTime));
        m.put("cover", l.cover);
        m.put("currentWatchNum", String.valueOf(l.viewers.size()));
        m.put("watchNum", String.valueOf(l.viewers.size()));
        m.put("popularity", String.valueOf(l.praiseNum));
        m.put("gagState", l.gagAll ? "1" : "0");
        m.put("isNewLive", 1);
        m.put("liveType", 0);
        m.put("shape", 0);
        m.put("shopInfoList", new ArrayList<>());
        return m;
    }

    private void moderation() {
        server.java("POST", "/api/v1/live/doUserGag", r -> {
            moderate(r).gagged.addAll(userIds(r));
            return null;
        });
        // no userIds: the host's "unmute all" in the mute list
        server.java("POST", "/api/v1/live/cancelUserGag", r -> {
            Store.Live l = moderate(r);
            String ids = r.str("userIds");
            if (ids == null || ids.trim().isEmpty()) l.gagged.clear();
            else l.gagged.removeAll(userIds(r));
            return null;
        });
        server.java("POST", "/api/v1/live/doUserBlock", r -> {
            Store.Live l = moderate(r);
            l.blocked.addAll(userIds(r));
            l.viewers.removeAll(userIds(r));
            return null;
        });
        server.java("POST", "/api/v1/live/queryUserInfo/{chatroom}/{userId}", r -> {
            Store.User me = me(r);
            Store.User u = store.user(r.str("userId"));
            if (u == null) throw new ApiError("1002", "用户不存在");
            return viewer(live(r.str("chatroom")), u, me);
        });
        // viewers, biggest givers first
        server.java("POST", "/api/v1/live/viewerListForViewer", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.need("缺少直播间", "liveInfoId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : l.viewers) list.add(viewer(l, store.user(id), me));
            list.sort((a, b) -> Double.compare(Double.parseDouble((String) b.get("totalSun")), Double.parseDouble((String) a.get("totalSun"))));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", Views.slice(list, r.integer(1, "page"), r.integer(20, "limit")));
            return m;
        });
        server.java("POST", "/api/v1/live/queryAllWarnMessage", r -> {
            me(r);
            List<Object> list = new ArrayList<>();
            List<String> presets = store.params.get("live_warn_message");
            if (presets != null) for (String c : presets) list.add(java.util.Collections.singletonMap("content", c));
            return list;
        });
        // type "1" a warning only the host sees, "2" the admin closes the room
        server.java("POST", "/api/v1/live/sendWarnMessage", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.need("缺少直播间", "liveId"));
            if (!l.admins.contains(me.userId)) throw new ApiError("1033", "您不是该直播间管理员");
            if ("2".equals(r.str("type"))) {
                store.lives.remove(l);
                return null;
            }
            JsonObject w = new JsonObject();
            w.addProperty("userId", me.userId);
            w.addProperty("message", r.need("请选择或输入推送消息", "message"));
            l.warnings.add(w);
            return null;
        });
        server.java("GET", "/api/v1/user/getLiveReportTypeList", r -> {
            List<Object> list = new ArrayList<>();
            List<String> types = store.params.get("live_report_type");
            if (types != null) {
                for (String t : types) {
                    String[] p = t.split(":", 2);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", p[0]);
                    m.put("name", p[1]);
                    list.add(m);
                }
            }
            return list;
        });
        server.java("POST", "/api/v1/user/addLiveReport", r -> {
            Store.User me = me(r);
            Store.Live l = live(r.need("缺少直播间", "liveId"));
            String type = r.need("请选择举报原因", "reportTypeId");
            boolean known = false;
            for (String t : store.params.getOrDefault("live_report_type", new ArrayList<>())) known |= t.startsWith(type + ":");
            if (!known) throw new ApiError("400", "请选择举报原因");
            JsonObject rep = new JsonObject();
            rep.addProperty("kind", "live");
            rep.addProperty("userId", me.userId);
            rep.addProperty("liveId", l.id);
            rep.addProperty("reportTypeId", type);
            rep.addProperty("reason", r.need("请填写举报理由", "reason"));
            rep.addProperty("photoUrl", r.str("photoUrl"));
            store.reports.add(rep);
            return null;
        });
    }

    /** LiveInfoUserDetailEntity: u as seen in room l; totalSun is what u gave there. */
    private Map<String, Object> viewer(Store.Live l, Store.User u, Store.User me) {
        double sun = 0;
        for (JsonObject g : l.gifts) {
            if (!u.userId.equals(g.get("userId").getAsString())) continue;
            for (JsonObject x : store.gifts) {
                if (x.get("id").getAsString().equals(g.get("giftId").getAsString())) sun += x.get("price").getAsDouble() * g.get("num").getAsInt();
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("avatar", u.avatar);
        m.put("nickName", u.nickname);
        m.put("fansNum", String.valueOf(u.fans.size()));
        m.put("followNum", String.valueOf(u.following.size()));
        m.put("attentionStatus", Views.attentionStatus(u, me));
        m.put("gagStatus", l.gagged.contains(u.userId) ? "1" : "0");
        m.put("inChatroom", l.viewers.contains(u.userId) ? "1" : "0");
        m.put("totalSun", Views.money(sun));
        return m;
    }

    /** The room of a moderation request; only its host or one of its admins may moderate it. */
    private Store.Live moderate(Req r) {
        Store.User me = me(r);
        Store.Live l = live(r.need("缺少直播间", "liveInfoId"));
        if (!l.admins.contains(me.userId) && !l.userId.equals(me.userId)) throw new ApiError("1033", "您不是该直播间管理员");
        return l;
    }

    private static List<String> userIds(Req r) {
        List<String> ids = new ArrayList<>();
        for (String id : r.need("请选择用户", "userIds").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        return ids;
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
            m.put("subscribeId", l.id);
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
        m.put("blockStatus", l.blocked.contains(viewer.userId) ? "1" : "0");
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
        m.put("notice", l.notice);
        m.put("startTime", time(l.startTime));
        m.put("hasGroup", l.groups.size());
        boolean admin = l.admins.contains(viewer.userId);
        m.put("adminStatus", admin ? 1 : 0);
        m.put("gagStatus", l.gagged.contains(viewer.userId) ? "1" : "0");
        m.put("gagState", l.gagAll ? "1" : "0");
        m.put("userList", new ArrayList<>());
        List<Object> auth = new ArrayList<>();
        // LiveInfoAdminEntity.type: 1 mute, 2 kick out, 3 warn the host, 4 close the room
        if (admin) for (int t = 1; t <= 4; t++) auth.add(java.util.Collections.singletonMap("type", t));
        m.put("authList", auth);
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
