// Backend replacement: messages and gifting between users — system notices, give sunshine to a friend.
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.BackendServer.ApiError;

class MessageApi {
    private final BackendServer server;
    private final Store store;

    MessageApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    private Store.User me(Req r) {
        return AccountApi.me(store, r);
    }

    private Set<Long> deleted(Store.User me) {
        return store.noticesDeleted.computeIfAbsent(me.userId, k -> new LinkedHashSet<>());
    }

    /** The call of the session, made on its first charge; only its two ends may touch it. */
    private Store.Call call(Req r, Store.User me) {
        String id = r.need("参数非法", "sessionId");
        Store.Call c = store.calls.get(id);
        if (c == null) {
            Store.User to = store.user(r.need("参数非法", "toUserId"));
            if (to == null || to == me) throw new ApiError("10000", "参数非法");
            c = new Store.Call();
            c.sessionId = id;
            c.fromUserId = me.userId;
            c.toUserId = to.userId;
            store.calls.put(id, c);
        }
        if (!me.userId.equals(c.fromUserId) && !me.userId.equals(c.toUserId)) throw new ApiError("10003", "会话与用户信息不一致");
        return c;
    }

    private Object charge(Req r, int connType) {
        Store.User me = me(r);
        Store.Call c = call(r, me);
        if (c.ended || !me.userId.equals(c.fromUserId)) throw new ApiError("10003", "会话与用户信息不一致");
        c.connType = connType;
        Store.User to = store.user(c.toUserId);
        double price = Double.parseDouble(to.settings.getOrDefault("videoPrice", "0"));
        if (!store.spend(me, price, "与" + to.nickname + "通话", "call")) throw new ApiError("10002", "余额不足");
        to.rechargeBalance += price;
        store.record(to, me.nickname + "的通话", "call", true, price);
        c.minutes++;
        c.sun += price;
        return me.rechargeBalance + me.giftBalance < price ? "2" : "0";
    }

    /** A like another user made on one of my videos or comments (comment null for a video). */
    private static class Praise {
        Store.User user;
        Store.Video video;
        Store.Comment comment;
        long time;
    }

    /** Likes others made on my videos and comments, newest first; a like the store has no time for counts from its video. */
    private List<Praise> praisesOn(Store.User me) {
        List<Praise> all = new ArrayList<>();
        for (Store.Video v : store.videos.values()) {
            if (me.userId.equals(v.userId)) {
                for (String liker : v.likes) all.add(praise(liker, v, null, store.praiseTimes.get(v.id + ":" + liker)));
            }
        }
        for (Store.Comment c : store.comments.values()) {
            if (me.userId.equals(c.userId) && store.videos.containsKey(c.videoId)) {
                for (String liker : c.praises) all.add(praise(liker, store.videos.get(c.videoId), c, store.praiseTimes.get("c:" + c.id + ":" + liker)));
            }
        }
        all.removeIf(p -> p.user == null || p.user == me);
        all.sort((a, b) -> Long.compare(b.time, a.time));
        return all;
    }

    private Praise praise(String userId, Store.Video v, Store.Comment c, Long time) {
        Praise p = new Praise();
        p.user = store.user(userId);
        p.video = v;
        p.comment = c;
        p.time = time != null ? time : c != null ? c.createTime : v.createTime;
        return p;
    }

    void register() {
        // SystemInformatianActivity: the system notices a user still keeps (SystemNotifyMessageListBean), newest first.
        server.java("POST", "/api/v1/user/notify/page", r -> {
            Set<Long> gone = deleted(me(r));
            List<Store.Notice> all = new ArrayList<>();
            for (Store.Notice n : store.notices) if (!gone.contains(n.id)) all.add(n);
            all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            List<Object> list = new ArrayList<>();
            for (Store.Notice n : Views.slice(all, r.integer(1, "page"), r.integer(15, "limit"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", n.id);
                m.put("type", "1");
                m.put("title", n.title);
                m.put("content", n.content);
                m.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(n.createTime)));
                m.put("readStatus", 0);
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            return m;
        });
        // NotifyMessageActivity (MsgNotifyBean list): the platform's notices of one type (-1 all), newest first.
        server.java("POST", "/api/common/platMsg", r -> {
            me(r);
            int type = r.integer(-1, "type");
            List<Store.Notice> all = new ArrayList<>();
            for (Store.Notice n : store.notices) if (type == -1 || n.type == type) all.add(n);
            all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            List<Object> list = new ArrayList<>();
            for (Store.Notice n : Views.slice(all, r.integer(1, "page"), r.integer(20, "rows"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", n.type);
                m.put("title", n.title);
                m.put("content", n.content);
                m.put("createTime", AppUserMainVideoApi.time(n.createTime));
                list.add(m);
            }
            return list;
        });
        // DeleteItemDialog on a system notice.
        server.java("POST", "/api/v1/user/notify/updateDeleteSystemNotify", r -> {
            Store.User me = me(r);
            long id;
            try {
                id = Long.parseLong(r.need("缺少通知", "id"));
            } catch (NumberFormatException e) {
                throw new ApiError("400", "通知不存在");
            }
            boolean known = false;
            for (Store.Notice n : store.notices) known |= n.id == id;
            if (!known) throw new ApiError("400", "通知不存在");
            deleted(me).add(id);
            return null;
        });
        // ConversationActivity title: the other user's name and whether he is signed in (OnlineStatusBean).
        server.java("POST", "/api/v1/user/center/queryOnLineStatus", r -> {
            me(r);
            Store.User u = store.user(r.need("缺少用户", "userId"));
            if (u == null) throw new ApiError("1011", "用户不存在");
            boolean online = store.apiTokens.containsValue(u.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", u.userId);
            m.put("nickName", u.nickname);
            m.put("avatar", u.avatar);
            m.put("onLineStatus", online ? "1" : "0");
            m.put("onlineText", online ? "在线" : "离线");
            m.put("canConnect", u.settings.get("canConnect"));
            m.put("canSms", u.settings.get("canSms"));
            return m;
        });
        // VideoChargeService: each minute of a connected call moves the callee's price (videoPrice)
        // from the caller to the callee. Answer "0" billed, "2" billed but the next minute is short;
        // 10002 when this minute is short (the app hangs up), 10003 when the session is another pair's.
        server.java("POST", "/api/v1/connection/charging", r -> charge(r, 1));
        server.java("POST", "/api/v1/connection/videoCharging", r -> charge(r, 2));
        server.java("POST", "/api/v1/connection/queryCharging", r -> {
            Store.Call c = call(r, me(r));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("duration", String.valueOf(c.minutes));
            m.put("sun", String.valueOf((int) c.sun));
            return m;
        });
        server.java("POST", "/api/v1/connection/unConnection", r -> {
            call(r, me(r)).ended = true;
            return null;
        });
        // NewMyWorldFragment fl_call: the caller dials the number the callee shows on his page; the pair is kept.
        server.java("POST", "/api/v1/user/chat/saveCallRelation", r -> {
            Store.User me = me(r);
            if (!me.userId.equals(r.str("fromId"))) throw new ApiError("10003", "会话与用户信息不一致");
            Store.User to = store.user(r.need("参数非法", "toId"));
            if (to == null || to == me) throw new ApiError("10000", "参数非法");
            if (to.contact == null || to.contact.isEmpty() || !to.contact.equals(r.str("toTel"))) throw new ApiError("10000", "对方未公开联系方式");
            JsonObject o = new JsonObject();
            o.addProperty("fromId", me.userId);
            o.addProperty("toId", to.userId);
            o.addProperty("toTel", to.contact);
            o.addProperty("createTime", System.currentTimeMillis());
            store.callRelations.add(o);
            return null;
        });
        // ---- interaction notices (GiftAllMessageActivity): likes and comments others made on my videos
        // MessageLikeFragment (CommonListBean of MessagePraiseListBean); type "0" my video, "1" my comment. A video
        // like's id is the praiseCountId of /api/v1/notify/info.
        server.java("POST", "/api/v1/user/prise/page", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (Praise p : Views.slice(praisesOn(me), r.integer(1, "page"), r.integer(15, "limit"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", Long.parseLong((p.comment == null ? p.video.id : p.comment.id) + p.user.userId));
                m.put("userId", p.user.userId);
                m.put("nickname", p.user.nickname);
                m.put("avatar", p.user.avatar);
                m.put("type", p.comment == null ? "0" : "1");
                m.put("createTime", AppUserMainVideoApi.time(p.time));
                m.put("readStatus", 0);
                m.put("videoRecommendResultVO", Views.video(store, p.video, me));
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            return m;
        });
        // MessageLikeActivity (MessageLikeBean list): the same likes for the user named in the form.
        server.java("POST", "/api/common/v1/userPraise", r -> {
            Store.User me = me(r);
            Store.User u = r.has("userId") ? store.user(r.str("userId")) : me;
            if (u == null) throw new ApiError("1011", "用户不存在");
            List<Object> list = new ArrayList<>();
            for (Praise p : Views.slice(praisesOn(u), r.integer(1, "page"), r.integer(20, "rows"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", p.user.nickname);
                m.put("avatar", p.user.avatar);
                m.put("linkId", p.user.userId);
                m.put("videoCover", p.video.cover);
                m.put("createTime", AppUserMainVideoApi.time(p.time));
                list.add(m);
            }
            return list;
        });
        // MessageCommentFragment (MessageCommentBean): comments others made on my videos, newest first.
        server.java("POST", "/api/v1/comment/point/list", r -> {
            Store.User me = me(r);
            List<Store.Comment> all = new ArrayList<>();
            for (Store.Comment c : store.comments.values()) {
                Store.Video v = store.videos.get(c.videoId);
                if (v != null && me.userId.equals(v.userId) && !me.userId.equals(c.userId) && store.user(c.userId) != null) all.add(c);
            }
            all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            List<Object> list = new ArrayList<>();
            for (Store.Comment c : Views.slice(all, r.integer(1, "page"), r.integer(20, "limit"))) {
                Store.User u = store.user(c.userId);
                Store.Video v = store.videos.get(c.videoId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("primaryId", Long.parseLong(c.id));
                m.put("commentId", c.id);
                m.put("userId", u.userId);
                m.put("nickName", u.nickname);
                m.put("avatar", u.avatar);
                m.put("cover", v.cover);
                m.put("content", c.content);
                m.put("optType", "0");
                m.put("createTime", c.createTime);
                m.put("readStatus", 0);
                m.put("videoRecommendResultVO", Views.video(store, v, me));
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            return m;
        });
        // GiveSunshineActivity: moves recharged sunshine to another user.
        server.java("POST", "/api/v1/user/sunPresent", r -> {
            Store.User me = me(r);
            Store.User to = store.user(r.need("请选择需要转赠阳光的接收人", "sideId"));
            if (to == null) throw new ApiError("1011", "用户不存在");
            if (to == me) throw new ApiError("1012", "不能转赠给自己");
            double sun;
            try {
                sun = Double.parseDouble(r.need("请输入转赠数量", "sunNum"));
            } catch (NumberFormatException e) {
                throw new ApiError("400", "输入数据有误");
            }
            if (sun <= 0) throw new ApiError("400", "输入数据有误");
            if (me.rechargeBalance < sun) throw new ApiError("20004", "输入的金额超过阳光余额");
            me.rechargeBalance -= sun;
            to.rechargeBalance += sun;
            store.record(me, "转赠给" + to.nickname, "sunPresent", false, sun);
            store.record(to, me.nickname + "转赠", "sunPresent", true, sun);
            return null;
        });
    }
}
