// Backend replacement: blacklist, remark names and page visitors (profile & social jobs).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.ApiError;

class SocialApi {
    private final BackendServer server;
    private final Store store;

    SocialApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    private Store.User me(Req r) {
        return AccountApi.me(store, r);
    }

    private Store.User other(Req r, String... names) {
        String id = r.need("缺少用户", names);
        Store.User u = store.user(id);
        if (u == null) throw new ApiError("1011", "用户不存在");
        return u;
    }

    void register() {
        // ---- blacklist: blocking also ends the follows both ways
        server.java("POST", "/api/v1/blacklist", r -> {
            Store.User me = me(r);
            Store.User other = other(r, "userId");
            if (other == me) throw new ApiError("1013", "不能拉黑自己");
            if (!store.blacklist(me.userId).add(other.userId)) throw new ApiError("1019", "已在黑名单中");
            if (me.following.contains(other.userId)) store.toggleFollow(me, other);
            if (other.following.contains(me.userId)) store.toggleFollow(other, me);
            return null;
        });
        server.java("DELETE", "/api/v1/blacklist/{userId}", r -> {
            Store.User me = me(r);
            if (!store.blacklist(me.userId).remove(r.str("userId"))) throw new ApiError("1019", "该用户不在黑名单中");
            return null;
        });
        server.java("GET", "/api/v1/blacklist", r -> {
            Store.User me = me(r);
            List<Object> out = new ArrayList<>();
            for (String id : store.blacklist(me.userId)) {
                Store.User u = store.user(id);
                if (u == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("passiveUserId", u.userId);
                m.put("nickName", u.nickname);
                m.put("avatar", u.avatar);
                m.put("smNum", u.smNum);
                m.put("blackStatus", 1);
                m.put("firstCharacter", u.nickname == null || u.nickname.isEmpty() ? "#" : u.nickname.substring(0, 1).toUpperCase());
                out.add(m);
            }
            return out;
        });
        server.java("GET", "/api/v1/blacklist/passive/{passiveUserId}", r ->
                store.blacklist(me(r).userId).contains(r.str("passiveUserId")) ? "1" : "0");
        server.java("GET", "/api/v1/blacklist/initiative/{initiativeUserId}", r ->
                store.blacklist(r.str("initiativeUserId")).contains(me(r).userId) ? "1" : "0");

        // ---- remark name of a followed user
        server.java("POST", "/api/v1/attention/attention/remarkName", r -> {
            Store.User me = me(r);
            Store.User other = other(r, "sideId");
            if (!me.following.contains(other.userId)) throw new ApiError("1020", "只能给关注的人设置备注");
            String name = r.str("remarkName");
            Map<String, String> names = store.remarkNames.computeIfAbsent(me.userId, k -> new LinkedHashMap<>());
            if (name == null || name.trim().isEmpty()) names.remove(other.userId);
            else names.put(other.userId, name.trim());
            return null;
        });

        // ---- who visited my page: members only (code 1001 opens the VIP offer)
        server.java("POST", "/api/v1/return/getUserPageView", r -> {
            Store.User me = me(r);
            if (!me.member) throw new ApiError("1001", "开通会员后可查看访客");
            List<Store.PageView> mine = new ArrayList<>();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int todayCount = 0;
            for (Store.PageView v : store.pageViews) {
                if (!me.userId.equals(v.ownerId)) continue;
                mine.add(0, v);
                if (today.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(v.time)))) todayCount++;
            }
            List<Object> list = new ArrayList<>();
            for (Store.PageView v : Views.slice(mine, r.integer(1, "page"), r.integer(20, "limit"))) {
                Store.User u = store.user(v.visitorId);
                if (u == null) continue;
                Map<String, Object> m = Views.person(store, u, me);
                m.put("id", v.id);
                m.put("followType", Views.followType(u, me));
                m.put("userOccupation", u.occupation);
                m.put("status", 0);
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("history", String.valueOf(mine.size()));
            m.put("pageView", String.valueOf(todayCount));
            m.put("list", list);
            return m;
        });
        server.java("DELETE", "/api/v1/return/deleteUserPageView/{id}", r -> {
            Store.User me = me(r);
            String id = r.str("id");
            if (!store.pageViews.removeIf(v -> v.id.equals(id) && me.userId.equals(v.ownerId))) {
                throw new ApiError("1021", "访客记录不存在");
            }
            return null;
        });
    }
}
