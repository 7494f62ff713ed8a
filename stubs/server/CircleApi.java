// Backend replacement: circles (groups) — browse, search, join / apply, create, settings, members, notices.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.ApiError;

class CircleApi {
    /** Sizes a new circle may choose (GroupNumBean: id, num). */
    private static final String[][] SIZES = {{"1", "100"}, {"2", "200"}, {"3", "500"}};
    /** Age bands of the invitation filter (code, "from-to" / "from+"). */
    private static final String[][] AGES = {{"1", "18-25"}, {"2", "26-35"}, {"3", "36-45"}, {"4", "46+"}};

    private final BackendServer server;
    private final Store store;

    CircleApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    private Store.User me(Req r) {
        return AccountApi.me(store, r);
    }

    private Store.Group group(String id) {
        Store.Group g = id == null ? null : store.groups().get(id);
        if (g == null) throw new ApiError("1021", "圈子不存在或已解散");
        return g;
    }

    private Store.Group groupArg(Req r, String... names) {
        return group(r.need("缺少圈子", names));
    }

    private Store.Group owned(Req r, Store.User me, String... names) {
        Store.Group g = groupArg(r, names);
        if (!me.userId.equals(g.ownerId)) throw new ApiError("1022", "只有圈主可以操作");
        return g;
    }

    /** Tells the in-process IM stand-in who is in the circle's group chat, as AccountApi tells it tokens. */
    private static void tellIm(Store.Group g, boolean dismissed) {
        try {
            io.rong.imlib.RongIMClient.setGroupMembers(g.id, dismissed ? new java.util.HashSet<>() : g.members.keySet());
        } catch (Throwable ignored) {
            // Outside the app's runtime (plain JVM) the IM stand-in cannot load.
        }
    }

    private static int identity(Store.Group g, String userId) {
        return userId.equals(g.ownerId) ? 2 : g.members.containsKey(userId) ? 1 : 0;
    }

    private String classifyName(String id) {
        for (JsonObject c : store.groupClassifies) {
            if (c.get("id").getAsString().equals(id)) return c.get("name").getAsString();
        }
        return null;
    }

    private String classifyId(String code) {
        for (JsonObject c : store.groupClassifies) {
            if (c.get("code").getAsString().equals(code)) return c.get("id").getAsString();
        }
        return null;
    }

    private List<Map<String, Object>> memberHeads(Store.Group g) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : g.members.entrySet()) {
            Store.User u = store.user(e.getKey());
            if (u == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", u.userId);
            m.put("avatar", u.avatar);
            m.put("nickName", u.nickname);
            m.put("groupNickName", e.getValue());
            list.add(m);
        }
        return list;
    }

    /** MyCircleListBean.ListBean. */
    private Map<String, Object> listItem(Store.Group g, Store.User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("groupName", g.name);
        m.put("cover", g.cover);
        m.put("identity", viewer == null ? 0 : identity(g, viewer.userId));
        m.put("descr", g.intro);
        m.put("tag", g.tag);
        m.put("provinceName", g.provinceName);
        m.put("cityName", g.cityName);
        m.put("areaName", g.areaName);
        m.put("classify", classifyName(g.classifyId));
        m.put("disturbStatus", viewer != null && g.muted.contains(viewer.userId) ? 1 : 0);
        m.put("currentUserNum", String.valueOf(g.members.size()));
        m.put("maxUserNum", String.valueOf(g.maxUserNum));
        m.put("groupUserList", memberHeads(g));
        return m;
    }

    /** GroupExplainBean. */
    private Map<String, Object> explain(Store.Group g, Store.User viewer) {
        Map<String, Object> m = listItem(g, viewer);
        m.put("currentUserNum", g.members.size());
        m.put("maxUserNum", g.maxUserNum);
        m.put("currentUserGroupNickName", viewer == null ? null : g.members.get(viewer.userId));
        m.put("userId", g.ownerId);
        m.put("classifyId", g.classifyId);
        m.put("notice", g.notice);
        m.put("verifyStatus", g.verifyStatus);
        Store.User owner = store.user(g.ownerId);
        // MailListActivity: at most the free places may be invited at once; a VIP owner may invite from the whole net
        m.put("invitationNum", String.valueOf(Math.max(g.maxUserNum - g.members.size(), 0)));
        m.put("invitation", owner != null && owner.member ? "1" : "0");
        if (owner != null) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("userId", owner.userId);
            o.put("nickName", owner.nickname);
            o.put("avatar", owner.avatar);
            o.put("smNum", owner.smNum);
            m.put("ownerVO", o);
        }
        return m;
    }

    /** UserGroupBean.UserGroupListResultBean. */
    private Map<String, Object> joined(Store.Group g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("groupName", g.name);
        m.put("cover", g.cover);
        m.put("currentUserNum", g.members.size());
        m.put("maxUserNum", g.maxUserNum);
        return m;
    }

    /** GroupNoticeBean, as the viewer sees it. */
    private Map<String, Object> notice(Store.GroupApply a) {
        Store.Group g = store.groups().get(a.groupId);
        Store.User u = store.users.get(a.userId);
        Store.User inviter = a.inviterId == null ? null : store.users.get(a.inviterId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("groupId", a.groupId);
        m.put("applyStatus", a.applyStatus);
        m.put("applyType", a.applyType);
        m.put("groupName", g == null ? null : g.name);
        m.put("cover", g == null ? null : g.cover);
        m.put("applyUserId", a.userId);
        m.put("avatar", u == null ? null : u.avatar);
        m.put("applyNickName", u == null ? null : u.nickname);
        m.put("inviter", inviter == null ? null : inviter.nickname);
        m.put("content", a.content);
        m.put("applyTime", String.valueOf(a.time));
        return m;
    }

    /** Who sees an application in his circle notices: the owner for an application, the invitee for an invitation. */
    private boolean seenBy(Store.GroupApply a, Store.User me) {
        if (a.deletedBy.contains(me.userId)) return false;
        if (a.applyType == 1) return me.userId.equals(a.userId);
        Store.Group g = store.groups().get(a.groupId);
        return g != null && me.userId.equals(g.ownerId) || me.userId.equals(a.userId);
    }

    /** The unread circle notices of a user (NewsletterFragment's count). */
    static int unread(Store store, Store.User me) {
        int n = 0;
        for (Store.GroupApply a : store.groupApplies) {
            if (a.readBy.contains(me.userId) || a.deletedBy.contains(me.userId) || a.applyStatus != 0) continue;
            Store.Group g = store.groups().get(a.groupId);
            if (a.applyType == 1 ? me.userId.equals(a.userId) : g != null && me.userId.equals(g.ownerId)) n++;
        }
        return n;
    }

    private Store.GroupApply newApply(Store.Group g, String userId, String inviterId, int type, String content) {
        Store.GroupApply a = new Store.GroupApply();
        a.id = store.newId();
        a.groupId = g.id;
        a.userId = userId;
        a.inviterId = inviterId;
        a.applyType = type;
        a.content = content;
        a.time = System.currentTimeMillis();
        store.groupApplies.add(a);
        return a;
    }

    private List<String> ids(Req r, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.json.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        }
        return out;
    }

    private static boolean inAgeBand(String code, String birthday) {
        Integer years = Views.age(birthday);
        if (years == null) return false;
        for (String[] band : AGES) {
            if (!band[0].equals(code)) continue;
            String[] p = band[1].split("[-+]");
            return years >= Integer.parseInt(p[0]) && (p.length < 2 || years <= Integer.parseInt(p[1]));
        }
        return false;
    }

    private String str(Req r, String name) {
        String v = r.str(name);
        return v == null || v.isEmpty() ? null : v;
    }

    /** Joins an open circle or applies to one with verification (UserGroupBean: status 1 applied, 0 in it). */
    Map<String, Object> join(Store.User me, Store.Group g) {
        if (g.blocked.contains(me.userId)) throw new ApiError("1023", "您已被移出该圈子");
        Map<String, Object> m = new LinkedHashMap<>();
        if (g.members.containsKey(me.userId) || g.members.size() >= g.maxUserNum) {
            m.put("status", 0);
        } else if (g.verifyStatus == 1) {
            for (Store.GroupApply a : store.groupApplies) {
                if (a.applyType == 0 && a.applyStatus == 0 && a.groupId.equals(g.id) && a.userId.equals(me.userId)) {
                    a.time = System.currentTimeMillis();
                    m.put("status", 1);
                    return m;
                }
            }
            newApply(g, me.userId, null, 0, me.nickname + "申请加入圈子");
            m.put("status", 1);
            return m;
        } else {
            g.members.put(me.userId, "");
            tellIm(g, false);
            m.put("status", 0);
        }
        m.put("userGroupListResult", joined(g));
        return m;
    }

    void register() {
        for (Store.Group g : store.groups().values()) tellIm(g, false);
        // ---- browse / search
        server.java("GET", "/api/v1/user/group/queryClassifyTreeList", r -> store.groupClassifies);
        server.java("POST", "/api/v1/search/findUsers", r -> {
            // the circle search (SearchPeoplePresenter.queryGroupIdentity) sends a code, "" for all; the people searches
            // send none and ask for people (SocialApi), with an identityId only those of that identity
            if (r.str("code") == null) return SocialApi.foundPeople(store, r, str(r, "identityId") == null ? null : store.identityUsers.getOrDefault(r.str("identityId"), new java.util.HashSet<>()), false);
            Store.User me = me(r);
            String condition = str(r, "condition");
            String city = str(r, "cityName");
            String classify = str(r, "code") == null ? null : classifyId(r.str("code"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Group g : store.groups().values()) {
                if (condition != null && (g.name == null || !g.name.contains(condition)) && !g.id.equals(condition)) continue;
                if (city != null && !SocialApi.sameCity(city, g.cityName)) continue;
                if (str(r, "code") != null && !String.valueOf(classify).equals(g.classifyId)) continue;
                list.add(listItem(g, me));
            }
            return Views.page(list, r.integer(1, "page"), r.integer(10, "limit"));
        });
        server.java("POST", "/api/v1/user/group/queryMyGroupList", r -> {
            Store.User me = me(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Group g : store.groups().values()) {
                if (g.members.containsKey(me.userId)) list.add(listItem(g, me));
            }
            return Views.page(list, r.integer(1, "page"), r.integer(10, "limit"));
        });
        // 1 member, 0 not a member, -1 no such circle (read from "result" by CheckGroupBean).
        server.java("POST", "/api/v1/user/group/checkGroupUser/{groupId}/{userId}", r -> {
            me(r);
            Store.Group g = store.groups().get(r.str("groupId"));
            return g == null ? -1 : g.members.containsKey(r.str("userId")) ? 1 : 0;
        });

        // ---- intro, join / apply
        server.java("GET", "/api/v1/user/group/queryGroupInfoById/{groupId}", r -> explain(groupArg(r, "groupId"), me(r)));
        server.java("POST", "/api/v1/user/group/inGroupApply", r -> join(me(r), groupArg(r, "groupId")));

        // ---- create
        server.java("GET", "/api/v1/user/group/queryAllGroupNum", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] s : SIZES) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", s[0]);
                m.put("num", s[1]);
                list.add(m);
            }
            return list;
        });
        server.java("POST", "/api/v1/user/group/addCreateGroupApply", r -> {
            Store.User me = me(r);
            String name = r.need("请输入圈子名称", "groupName");
            Store.Group g = new Store.Group();
            g.id = store.newId();
            g.name = name;
            g.ownerId = me.userId;
            g.cover = str(r, "cover");
            g.intro = str(r, "descr");
            g.tag = str(r, "tag");
            g.classifyId = str(r, "classifyId");
            g.provinceName = str(r, "provinceName");
            g.cityName = str(r, "cityName");
            g.areaName = str(r, "areaName");
            for (String[] s : SIZES) {
                if (s[0].equals(r.str("groupNumId"))) g.maxUserNum = Integer.parseInt(s[1]);
            }
            g.createTime = System.currentTimeMillis();
            g.members.put(me.userId, "");
            store.groups().put(g.id, g);
            tellIm(g, false);
            JsonObject apply = r.json.deepCopy();
            apply.addProperty("groupId", g.id);
            apply.addProperty("userId", me.userId);
            store.groupCreateApplies.add(apply);
            return null;
        });
        server.java("POST", "/aliyun/oss/upload", r -> {
            me(r);
            String key = "file-" + store.newId();
            store.uploads.put(key, AppUserMainVideoApi.parts(r, java.nio.charset.StandardCharsets.ISO_8859_1).get("file").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pathFileName", server.url() + "/upload/" + key);
            return m;
        });
        // the report forms' pictures: each "file" part stored under a new key, their urls in order
        server.java("POST", "/aliyun/oss/batch/upload", r -> {
            me(r);
            List<String> urls = new ArrayList<>();
            for (String file : AppUserMainVideoApi.parts(r, java.nio.charset.StandardCharsets.ISO_8859_1, "file")) {
                String key = "file-" + store.newId();
                store.uploads.put(key, file.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
                urls.add(server.url() + "/upload/" + key);
            }
            return urls;
        });

        // ---- settings
        server.java("POST", "/api/v1/user/group/editGroupInfo", r -> {
            Store.User me = me(r);
            Store.Group g = owned(r, me, "id");
            if (str(r, "groupName") != null) g.name = r.str("groupName");
            if (str(r, "cover") != null) g.cover = r.str("cover");
            if (r.str("descr") != null) g.intro = r.str("descr");
            if (r.str("notice") != null) g.notice = r.str("notice");
            if (r.str("tag") != null) g.tag = r.str("tag");
            if (str(r, "classifyId") != null) g.classifyId = r.str("classifyId");
            if (r.str("cityName") != null) {
                g.provinceName = r.str("provinceName");
                g.cityName = r.str("cityName");
                g.areaName = r.str("areaName");
            }
            return null;
        });
        server.java("POST", "/api/v1/user/group/editGroupUserNickName", r -> {
            Store.User me = me(r);
            Store.Group g = groupArg(r, "groupId");
            if (!g.members.containsKey(me.userId)) throw new ApiError("1024", "您不在该圈子中");
            g.members.put(me.userId, r.str("groupNickName") == null ? "" : r.str("groupNickName"));
            return null;
        });
        server.java("POST", "/api/v1/user/group/setNotifyStatus", r -> {
            Store.User me = me(r);
            Store.Group g = groupArg(r, "id");
            if (r.integer(0, "status") == 1) g.muted.add(me.userId);
            else g.muted.remove(me.userId);
            return null;
        });
        server.java("POST", "/api/v1/user/group/setVerifyStatus", r -> {
            Store.Group g = owned(r, me(r), "id");
            g.verifyStatus = r.integer(0, "status") == 1 ? 1 : 0;
            return null;
        });
        server.java("POST", "/api/v1/user/group/quitGroup/{groupId}", r -> {
            Store.User me = me(r);
            Store.Group g = groupArg(r, "groupId");
            if (me.userId.equals(g.ownerId)) throw new ApiError("1025", "圈主不能退出圈子，请先转让或解散");
            if (g.members.remove(me.userId) == null) throw new ApiError("1024", "您不在该圈子中");
            g.muted.remove(me.userId);
            tellIm(g, false);
            return null;
        });
        server.java("POST", "/api/v1/user/group/dismissGroup/{groupId}", r -> {
            Store.Group g = owned(r, me(r), "groupId");
            store.groups().remove(g.id);
            tellIm(g, true);
            return null;
        });

        // ---- members
        server.java("POST", "/api/v1/user/group/queryAllGroupUserList/{groupId}", r -> {
            Store.User me = me(r);
            Store.Group g = groupArg(r, "groupId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> e : g.members.entrySet()) {
                Store.User u = store.user(e.getKey());
                if (u == null) continue;
                Map<String, Object> m = Views.person(store, u, me);
                m.put("groupNickName", e.getValue());
                m.put("identity", identity(g, u.userId));
                list.add(m);
            }
            return list;
        });
        server.java("POST", "/api/v1/user/group/blockGroup", r -> {
            Store.Group g = owned(r, me(r), "groupId");
            for (String id : ids(r, "userIds")) {
                if (id.equals(g.ownerId)) continue;
                if (g.members.remove(id) != null) g.blocked.add(id);
            }
            tellIm(g, false);
            return null;
        });
        server.java("POST", "/api/v1/user/group/transferGroup", r -> {
            Store.Group g = owned(r, me(r), "groupId");
            String to = r.need("缺少用户", "toUserId");
            if (!g.members.containsKey(to)) throw new ApiError("1024", "该用户不在圈子中");
            g.ownerId = to;
            return null;
        });
        server.java("POST", "/api/v1/user/group/inviteInGroup", r -> {
            Store.User me = me(r);
            Store.Group g = groupArg(r, "groupId");
            if (!g.members.containsKey(me.userId)) throw new ApiError("1024", "您不在该圈子中");
            for (String id : ids(r, "userIds")) {
                if (store.user(id) == null || g.members.containsKey(id)) continue;
                newApply(g, id, me.userId, 1, r.str("content"));
            }
            return null;
        });
        server.java("GET", "/api/v1/return/queryAllUserIdentityListAndAgeList", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            List<Map<String, Object>> ages = new ArrayList<>();
            for (String[] x : AGES) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("code", x[0]);
                e.put("value", x[1]);
                ages.add(e);
            }
            m.put("ageList", ages);
            List<Map<String, Object>> identities = new ArrayList<>();
            for (JsonObject t : store.tags) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("id", t.get("id").getAsString());
                e.put("name", t.get("name").getAsString());
                identities.add(e);
            }
            m.put("identityList", identities);
            return m;
        });

        // The invitation's "发现朋友" tab (SearchAllNetParamVoBean): condition, city and sex as the people search,
        // narrowed by identity, province, occupation and age band ("0" any); the inviter and the circle's members left out.
        server.java("POST", "/api/v1/search/findAllNetPeople", r -> {
            String identity = str(r, "identityId"), province = str(r, "provinceName"), job = str(r, "userOccupation"), age = str(r, "ageCode");
            Store.User me = me(r);
            Store.Group g = str(r, "groupId") == null ? null : store.groups().get(r.str("groupId"));
            java.util.Set<String> only = new java.util.LinkedHashSet<>();
            for (Store.User u : store.users.values()) {
                if (u == me || g != null && g.members.containsKey(u.userId)) continue;
                if (identity != null && !store.identityUsers.getOrDefault(identity, java.util.Collections.emptySet()).contains(u.userId)) continue;
                if (province != null && !SocialApi.sameCity(province, u.provinceName)) continue;
                if (job != null && !job.equals(u.occupation)) continue;
                if (age != null && !"0".equals(age) && !inAgeBand(age, u.birthday)) continue;
                only.add(u.userId);
            }
            return SocialApi.foundPeople(store, r, only, false);
        });

        // ---- circle notices: applications and invitations
        server.java("POST", "/api/v1/user/group/queryGroupAuditList", r -> {
            Store.User me = me(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.groupApplies.size() - 1; i >= 0; i--) {
                Store.GroupApply a = store.groupApplies.get(i);
                if (seenBy(a, me)) list.add(notice(a));
            }
            return Views.page(list, r.integer(1, "page"), r.integer(10, "limit"));
        });
        // Result 1: done; 2: the circle is full (the app compares the text "2.0").
        server.java("POST", "/api/v1/user/group/auditApply", r -> {
            Store.User me = me(r);
            String id = r.need("缺少申请", "id");
            Store.GroupApply a = null;
            for (Store.GroupApply x : store.groupApplies) {
                if (x.id.equals(id)) a = x;
            }
            if (a == null) throw new ApiError("1026", "申请不存在");
            Store.Group g = group(a.groupId);
            boolean mine = a.applyType == 1 ? me.userId.equals(a.userId) : me.userId.equals(g.ownerId);
            if (!mine) throw new ApiError("1022", "无权处理该申请");
            if (a.applyStatus != 0) throw new ApiError("1027", "该申请已处理");
            int status = r.integer(0, "applyStatus");
            if (status == 1) {
                if (g.members.size() >= g.maxUserNum) return 2;
                g.members.put(a.userId, "");
                g.blocked.remove(a.userId);
                tellIm(g, false);
            }
            a.applyStatus = status == 1 ? 1 : 2;
            a.reason = r.str("reason");
            a.readBy.add(me.userId);
            return 1;
        });
        server.java("POST", "/api/v1/user/group/delApply/{id}", r -> {
            Store.User me = me(r);
            for (Store.GroupApply a : store.groupApplies) {
                if (a.id.equals(r.str("id")) && seenBy(a, me)) {
                    a.deletedBy.add(me.userId);
                    return null;
                }
            }
            throw new ApiError("1026", "申请不存在");
        });
        server.java("POST", "/api/v1/user/group/readAllNotify", r -> {
            Store.User me = me(r);
            for (Store.GroupApply a : store.groupApplies) {
                if (seenBy(a, me)) a.readBy.add(me.userId);
            }
            return null;
        });
        server.java("POST", "/api/v1/user/group/delAllApply", r -> {
            Store.User me = me(r);
            for (Store.GroupApply a : store.groupApplies) {
                if (seenBy(a, me)) a.deletedBy.add(me.userId);
            }
            return null;
        });

        // ---- the circle's videos: what its members published
        server.java("POST", "/api/v1/user/group/queryGroupVideoList", r -> {
            Store.User me = me(r);
            Store.Group g = groupArg(r, "groupId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Video v : store.videosNewestFirst()) {
                if (!g.members.containsKey(v.userId)) continue;
                Map<String, Object> m = Views.video(store, v, me);
                // CircleTrendsAdapter reads createTime as "yyyy-MM-dd HH:mm:ss"
                m.put("createTime", LiveApi.time(v.createTime));
                list.add(m);
            }
            return Views.page(list, r.integer(1, "page"), r.integer(10, "limit"));
        });
    }
}
