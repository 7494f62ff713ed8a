// Backend replacement: blacklist, remark names and page visitors (profile & social).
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

    /** Tells the in-process IM stand-in u's blacklist, as AccountApi tells it tokens: it refuses blocked senders' messages. */
    private void tellIm(Store.User u) {
        try {
            io.rong.imlib.RongIMClient.setBlacklist(u.userId, store.blacklist(u.userId));
        } catch (Throwable ignored) {
            // Outside the app's runtime (plain JVM) the IM stand-in cannot load.
        }
    }

    void register() {
        for (Store.User u : store.users.values()) tellIm(u);
        // ---- blacklist: blocking also ends the follows both ways
        server.java("POST", "/api/v1/blacklist", r -> {
            Store.User me = me(r);
            Store.User other = other(r, "userId");
            if (other == me) throw new ApiError("1013", "不能拉黑自己");
            if (!store.blacklist(me.userId).add(other.userId)) throw new ApiError("1019", "已在黑名单中");
            if (me.following.contains(other.userId)) store.toggleFollow(me, other);
            if (other.following.contains(me.userId)) store.toggleFollow(other, me);
            tellIm(me);
            return null;
        });
        server.java("DELETE", "/api/v1/blacklist/{userId}", r -> {
            Store.User me = me(r);
            if (!store.blacklist(me.userId).remove(r.str("userId"))) throw new ApiError("1019", "该用户不在黑名单中");
            tellIm(me);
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
        certification();
        shops();
        reviews();
        search();
        findPeople();
        contacts();
        // ---- my card: the invite code on the QR page
        server.java("GET", "/api/v1/user/center/queryMyInviteCode", r -> me(r).inviteCode);
    }

    // ---- real-name certification: the four steps and the face check
    private void certification() {
        server.java("GET", "/api/v1/faceComparison/queryAuthenticationStatus", r -> {
            Store.User me = me(r);
            boolean works = false;
            for (Store.Video v : store.videos.values()) works |= me.userId.equals(v.userId);
            boolean face = false;
            for (Store.FaceVerify f : store.faceVerifies.values()) face |= f.userId.equals(me.userId) && f.status == 1;
            int mess = empty(me.avatar) || empty(me.nickname) || empty(me.birthday) || empty(me.occupation) ? 0 : 1;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("messStatus", mess);
            m.put("dynamicStatus", works ? 1 : 0);
            m.put("phoneStatus", empty(me.phone) ? 0 : 1);
            m.put("faceComparison", face ? 1 : 0);
            m.put("authStatus", mess == 1 && works && !empty(me.phone) && face ? 1 : 0);
            return m;
        });
        server.java("POST", "/api/v1/faceComparison/getToken", r -> {
            Store.User me = me(r);
            Store.FaceVerify f = new Store.FaceVerify();
            f.image = r.need("请上传图片", "faceRetainedImage");
            f.userId = me.userId;
            f.bizId = store.newId();
            store.faceVerifies.put(f.bizId, f);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bizId", f.bizId);
            m.put("verifyToken", store.newToken());
            return m;
        });
        // the verdict is the face service's; none runs here, so a check never reported passed ends "not passed"
        server.java("POST", "/api/v1/faceComparison/queryVerifyResult", r -> {
            Store.User me = me(r);
            Store.FaceVerify f = store.faceVerifies.get(r.need("缺少bizId", "bizId"));
            if (f == null || !f.userId.equals(me.userId)) throw new ApiError("1022", "认证记录不存在");
            if (f.status == 0) f.status = 2;
            if (f.status == 1) me.avatar = f.image;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("verifyStatus", f.status);
            return m;
        });
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- merchant application, shop info and the shop's discounts
    private void shops() {
        server.java("GET", "/api/v1/merchant/getApproveInfo", r -> {
            Store.Merchant mc = store.merchantOf(me(r).userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", mc == null ? 0 : mc.status);
            return m;
        });
        server.java("POST", "/api/v1/merchant/uploadApproveInfo", r -> {
            Store.User me = me(r);
            Store.Merchant old = store.merchantOf(me.userId);
            if (old != null && old.status != 2) throw new ApiError("1023", old.status == 1 ? "认证审核中" : "已认证");
            Store.Merchant mc = new Store.Merchant();
            mc.merchantName = r.need("请输入门店名称", "merchantName");
            mc.legalPersonName = r.need("请输入法定代表人", "legalPersonName");
            mc.address = r.need("请输入详细地址", "address");
            mc.phone = r.need("请输入联系人电话", "phone");
            if (!store.checkCode(mc.phone, r.str("code"))) throw new ApiError("1004", "验证码错误");
            store.consumeCode(mc.phone);
            com.google.gson.JsonElement imgs = r.json.get("merchantImgInfoList");
            boolean licence = false, shop = false;
            if (imgs != null && imgs.isJsonArray()) {
                for (com.google.gson.JsonElement e : imgs.getAsJsonArray()) {
                    com.google.gson.JsonObject o = e.getAsJsonObject();
                    if (!o.has("imgUrl") || o.get("imgUrl").isJsonNull()) continue;
                    licence |= o.get("type").getAsInt() == 1;
                    shop |= o.get("type").getAsInt() == 2;
                    mc.images.add(o);
                }
            }
            if (!licence) throw new ApiError("400", "请上传证件照片");
            if (!shop) throw new ApiError("400", "请上传门店照片");
            mc.provinceId = r.str("provinceId");
            mc.provinceName = r.str("provinceName");
            mc.cityId = r.str("cityId");
            mc.cityName = r.str("cityName");
            mc.districtId = r.str("districtId");
            mc.districtName = r.str("districtName");
            mc.lat = Double.parseDouble(r.str("lat") == null ? "0" : r.str("lat"));
            mc.lgt = Double.parseDouble(r.str("lgt") == null ? "0" : r.str("lgt"));
            for (com.google.gson.JsonObject o : mc.images) {
                if (o.get("type").getAsInt() == 2) {
                    mc.merchantImgUrl = o.get("imgUrl").getAsString();
                    break;
                }
            }
            mc.merchantId = old != null ? old.merchantId : store.newId();
            mc.userId = me.userId;
            mc.status = 1;
            store.merchants.put(mc.merchantId, mc);
            return null;
        });
        server.java("GET", "/api/v1/merchant/getMerchantInfo/{userId}", r -> {
            Store.Merchant mc = store.merchantOf(r.str("userId"));
            if (mc == null || mc.status != 3) throw new ApiError("1024", "该用户还没有店铺");
            Store.User owner = store.user(mc.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("merchantId", mc.merchantId);
            m.put("userId", mc.userId);
            m.put("merchantName", mc.merchantName);
            m.put("merchantNotice", mc.merchantNotice);
            m.put("merchantImgUrl", mc.merchantImgUrl);
            m.put("address", Views.s(mc.provinceName) + Views.s(mc.cityName) + Views.s(mc.districtName) + Views.s(mc.address));
            m.put("status", mc.pendingEdit == null ? 0 : 1);
            m.put("merchantImgInfo", mc.images);
            if (owner != null) {
                m.put("nickName", owner.nickname);
                m.put("avatar", owner.avatar);
            }
            m.put("onLineStatus", "0");
            return m;
        });
        // an edit of the shop is held for review; the shop shows the old info until then
        server.java("POST", "/api/v1/merchant/modifyMerchantInfo", r -> {
            Store.User me = me(r);
            Store.Merchant mc = store.merchants.get(r.need("缺少商户", "merchantId"));
            if (mc == null || !mc.userId.equals(me.userId)) throw new ApiError("1024", "店铺不存在");
            if (mc.pendingEdit != null) throw new ApiError("1025", "审核中");
            com.google.gson.JsonObject edit = new com.google.gson.JsonObject();
            edit.addProperty("merchantName", r.need("请输入店铺名称", "merchantName").trim());
            edit.addProperty("merchantNotice", r.str("merchantNotice"));
            edit.addProperty("merchantImgUrl", r.str("merchantImgUrl"));
            mc.pendingEdit = edit;
            return null;
        });
        server.java("POST", "/api/v1/merchantVideo/getMerchantVideoList", r -> {
            Store.User viewer = AccountApi.viewer(store, r);
            String owner = r.need("缺少用户", "userId");
            Store.Merchant mc = store.merchantOf(owner);
            List<Object> list = new ArrayList<>();
            for (Store.Video v : store.videosNewestFirst()) {
                if (owner.equals(v.userId) && "discount".equals(v.videoType)) {
                    Map<String, Object> m = Views.video(store, v, viewer);
                    m.put("videoDesc", v.videoDesc);
                    m.put("videoType", "10"); // the player's discount page, with the shop's name, address and place
                    if (mc != null) {
                        m.put("merchantName", mc.merchantName);
                        m.put("address", Views.s(mc.provinceName) + Views.s(mc.cityName) + Views.s(mc.districtName) + Views.s(mc.address));
                        m.put("lat", mc.lat);
                        m.put("lgt", mc.lgt);
                    }
                    list.add(m);
                }
            }
            return Views.page(list, r.integer(1, "page"), r.integer(10, "limit"));
        });
    }

    // ---- reviews of a user: good (type 0) / bad (type 2) comments, replies to them (parentId set)
    private void reviews() {
        server.java("POST", "/api/v1/userComment/addUserComment", r -> {
            Store.User me = me(r);
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) throw new ApiError("1022", "评价内容不能为空");
            Store.User to = other(r, "toUserId");
            Store.UserComment c = new Store.UserComment();
            String parentId = r.str("commentId");
            if (parentId != null && !parentId.isEmpty()) {
                Store.UserComment root = review(parentId);
                if (root == null || root.parentId != null) throw new ApiError("1023", "评价不存在");
                c.parentId = root.id;
                c.toUserId = root.toUserId;
                c.replyUserId = to.userId;
                c.type = root.type;
            } else {
                c.toUserId = to.userId;
                c.type = r.integer(0, "type");
            }
            c.id = store.newId();
            c.fromUserId = me.userId;
            c.content = content.trim();
            c.createTime = System.currentTimeMillis();
            store.userComments.add(c);
            return c.id;
        });
        server.java("POST", "/api/v1/userComment/queryUserCommentList", r -> {
            Store.User viewer = AccountApi.viewer(store, r);
            String userId = r.need("缺少用户", "userId");
            String type = r.str("type");
            List<Object> list = new ArrayList<>();
            for (int i = store.userComments.size() - 1; i >= 0; i--) {
                Store.UserComment c = store.userComments.get(i);
                if (c.parentId != null || !userId.equals(c.toUserId)) continue;
                if (type != null && !type.isEmpty() && !type.equals(String.valueOf(c.type))) continue;
                Store.User from = store.user(c.fromUserId), to = store.user(c.toUserId);
                List<Map<String, Object>> replies = replies(c.id, 0);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("type", c.type);
                m.put("fromUserId", c.fromUserId);
                m.put("fromUser", from == null ? null : from.nickname);
                m.put("fromUserAvatar", from == null ? null : from.avatar);
                m.put("toUserId", c.toUserId);
                m.put("toUser", to == null ? null : to.nickname);
                m.put("toUserAvatar", to == null ? null : to.avatar);
                m.put("content", c.content);
                m.put("createTime", String.valueOf(c.createTime));
                m.put("replyNum", replies.size());
                m.put("replyList", Views.slice(replies, 1, REPLY_PAGE));
                m.put("showReplyNum", Math.min(replies.size(), REPLY_SHOWN));
                m.put("defaultShowSize", REPLY_SHOWN);
                m.put("page", 0);
                m.put("limit", REPLY_PAGE);
                m.put("isMine", viewer != null && viewer.userId.equals(c.fromUserId) ? "1" : "0");
                list.add(m);
            }
            return Views.page(list, r.integer(1, "page"), r.integer(10, "limit"));
        });
        server.java("POST", "/api/v1/userComment/queryUserCommentReplyList", r -> {
            String commentId = r.need("缺少评价", "commentId");
            if (review(commentId) == null) throw new ApiError("1023", "评价不存在");
            long lastTime = r.has("lastTime") ? Long.parseLong(r.str("lastTime")) : 0;
            return Views.page(replies(commentId, lastTime), r.integer(1, "page"), r.integer(REPLY_PAGE, "limit"));
        });
        server.java("POST", "/api/v1/userComment/delUserComment", r -> {
            Store.User me = me(r);
            Store.UserComment c = review(r.need("缺少评价", "id"));
            String replyId = r.str("replyId");
            if (replyId != null && !replyId.isEmpty()) {
                Store.UserComment reply = review(replyId);
                if (c == null || reply == null || !c.id.equals(reply.parentId)) throw new ApiError("1023", "回复不存在");
                if (!me.userId.equals(reply.fromUserId)) throw new ApiError("1024", "只能删除自己的回复");
                store.userComments.remove(reply);
                return null;
            }
            if (c == null || c.parentId != null) throw new ApiError("1023", "评价不存在");
            if (!me.userId.equals(c.fromUserId)) throw new ApiError("1024", "只能删除自己的评价");
            store.userComments.removeIf(x -> x == c || c.id.equals(x.parentId));
            return null;
        });
    }

    private static final int REPLY_PAGE = 10, REPLY_SHOWN = 2;

    private Store.UserComment review(String id) {
        for (Store.UserComment c : store.userComments) if (c.id.equals(id)) return c;
        return null;
    }

    /** UserCommentReply beans of a review, newest first; those after lastTime (already shown by the app) left out. */
    private List<Map<String, Object>> replies(String commentId, long lastTime) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = store.userComments.size() - 1; i >= 0; i--) {
            Store.UserComment c = store.userComments.get(i);
            if (!commentId.equals(c.parentId) || (lastTime > 0 && c.createTime > lastTime)) continue;
            Store.User from = store.user(c.fromUserId), to = store.user(c.replyUserId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("replyId", c.id);
            m.put("replyUserId", c.fromUserId);
            m.put("replyUser", from == null ? null : from.nickname);
            m.put("replyUserAvatar", from == null ? null : from.avatar);
            m.put("toUserId", c.replyUserId);
            m.put("toUser", to == null ? null : to.nickname);
            m.put("toUserAvatar", to == null ? null : to.avatar);
            m.put("content", c.content);
            m.put("createTime", String.valueOf(c.createTime));
            out.add(m);
        }
        return out;
    }

    // ---- search everything: hot words (most searched first), users, free videos, paid (unlockable) videos
    private void search() {
        server.java("POST", "/api/v1/video/hot", r -> {
            List<Map.Entry<String, Integer>> words = new ArrayList<>(store.searchCounts.entrySet());
            words.sort((a, b) -> b.getValue() - a.getValue());
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : Views.slice(words, 1, 20)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", e.getKey());
                out.add(m);
            }
            return out;
        });
        server.java("POST", "/api/v1/search/all", r -> {
            Store.User viewer = AccountApi.viewer(store, r);
            String word = r.need("请输入搜索内容", "condition").trim();
            if (r.integer(1, "page") == 1) store.searchCounts.merge(word, 1, Integer::sum);
            List<Map<String, Object>> users = foundUsers(word, false, viewer);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("searchUserVO", users.isEmpty() ? new LinkedHashMap<>() : users.get(0));
            m.put("videoRecommendResultVOList", foundVideos(word, false, viewer));
            m.put("videoLockResultVOList", foundVideos(word, true, viewer));
            return m;
        });
        server.java("POST", "/api/v1/search/user/page", r -> {
            String word = r.need("请输入搜索内容", "condition").trim();
            List<Map<String, Object>> users = foundUsers(word, "1".equals(r.str("onlineType")), AccountApi.viewer(store, r));
            return Views.page(users, r.integer(1, "page"), r.integer(20, "limit"));
        });
        server.java("POST", "/api/v1/search/video/page", r -> Views.page(
                foundVideos(r.need("请输入搜索内容", "condition").trim(), false, AccountApi.viewer(store, r)),
                r.integer(1, "page"), r.integer(20, "limit")));
        server.java("POST", "/api/v1/search/video/lock/page", r -> Views.page(
                foundVideos(r.need("请输入搜索内容", "condition").trim(), true, AccountApi.viewer(store, r)),
                r.integer(1, "page"), r.integer(20, "limit")));
    }

    /** SearchResultUserBean of users whose nickname holds the word or whose ID is it; online = signed in now. */
    private List<Map<String, Object>> foundUsers(String word, boolean onlineOnly, Store.User viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.cancelled || !(VideoFeedApi.contains(u.nickname, word) || word.equals(u.smNum))) continue;
            boolean online = store.apiTokens.containsValue(u.userId);
            if (onlineOnly && !online) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", u.userId);
            m.put("avatar", u.avatar);
            m.put("name", u.nickname);
            m.put("smNum", u.smNum);
            m.put("fanNum", String.valueOf(u.fans.size()));
            m.put("attention", Views.followType(u, viewer));
            m.put("onlineStatus", online ? "1" : "0");
            m.put("approve", "");
            out.add(m);
        }
        return out;
    }

    /** BaseVideoBean of videos whose title or author's nickname holds the word, newest first; paid ones with their unlock count. */
    private List<Map<String, Object>> foundVideos(String word, boolean locked, Store.User viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Video v : store.videosNewestFirst()) {
            Store.User author = store.user(v.userId);
            if (author == null || store.lockedVideos.contains(v.id) != locked) continue;
            if (!VideoFeedApi.contains(v.title, word) && !VideoFeedApi.contains(author.nickname, word)) continue;
            Map<String, Object> m = Views.video(store, v, viewer);
            m.put("unlockNum", String.valueOf(store.unlockCount(v)));
            out.add(m);
        }
        return out;
    }

    // ---- find people: recommended, near me / by city, by identity (CircleApi findUsers with identityId), the ones I follow
    private void findPeople() {
        server.java("GET", "/api/v1/search/queryRecommendUserAndGroup", r -> {
            Store.User me = me(r);
            List<Object> users = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                if (u.cancelled || u == me || me.following.contains(u.userId)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", u.userId);
                m.put("nickName", u.nickname);
                m.put("avatar", u.avatar);
                m.put("visitNum", String.valueOf(u.visitorCount));
                users.add(m);
            }
            List<Object> groups = new ArrayList<>();
            for (Store.Group g : store.groups().values()) {
                if (g.members.containsKey(me.userId) || g.blocked.contains(me.userId)) continue;
                List<Object> avatars = new ArrayList<>();
                for (String id : g.members.keySet()) {
                    Store.User u = store.user(id);
                    if (u == null) continue;
                    Map<String, Object> a = new LinkedHashMap<>();
                    a.put("avatar", u.avatar);
                    avatars.add(a);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", g.id);
                m.put("groupName", g.name);
                m.put("cover", g.cover);
                m.put("tag", g.tag);
                m.put("currentUserNum", String.valueOf(g.members.size()));
                m.put("inGroup", 0);
                m.put("groupUserList", avatars);
                groups.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("recommendUsers", users);
            m.put("recommendGroups", groups);
            return m;
        });
        server.java("POST", "/api/v1/search/searchPeople", r -> foundPeople(store, r, null, false));
        server.java("POST", "/api/v1/search/searchPeopleNew", r -> foundPeople(store, r, null, false));
        server.java("POST", "/api/v1/search/findAttention", r -> foundPeople(store, r, null, true));
    }

    /** The city pickers send a name without "市" ("上海"); profiles and circles hold it as picked ("上海市"). */
    static boolean sameCity(String sent, String held) {
        return held != null && sent.replaceAll("市$", "").equals(held.replaceAll("市$", ""));
    }

    /** Page of SearchPeopleBean: users matching condition (nickname or ID), cityName and sex; only the given ones / only those the viewer follows when asked. */
    static Map<String, Object> foundPeople(Store store, Req r, java.util.Set<String> only, boolean followedOnly) {
        Store.User me = AccountApi.me(store, r);
        String word = r.str("condition"), city = r.str("cityName"), sex = r.str("sex");
        List<Object> list = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.cancelled || (only != null && !only.contains(u.userId)) || (followedOnly && !me.following.contains(u.userId))) continue;
            if (!empty(word) && !(VideoFeedApi.contains(u.nickname, word) || word.equals(u.smNum))) continue;
            if (!empty(city) && !sameCity(city, u.cityName)) continue;
            if (!empty(sex) && !sex.equals(u.sex)) continue;
            Map<String, Object> m = Views.person(store, u, me);
            m.put("id", u.userId);
            m.put("userOccupation", u.occupation);
            m.put("isFriend", me.following.contains(u.userId) && u.following.contains(me.userId) ? "1" : "0");
            list.add(m);
        }
        return Views.page(list, r.integer(1, "page"), r.integer(20, "limit"));
    }

    // ---- phone contacts: match the address book with registered users, follow them; my follows and friends
    private void contacts() {
        server.java("POST", "/api/v1/user/center/addressList", r -> {
            Store.User me = me(r);
            List<String> phones = new ArrayList<>();
            String kw = r.str("kwArr");
            for (String p : (kw == null ? "" : kw).split(",")) if (!p.trim().isEmpty()) phones.add(p.trim());
            store.addressBooks.put(me.userId, phones);
            Map<String, String> remarks = store.remarkNames.getOrDefault(me.userId, new LinkedHashMap<>());
            List<Object> list = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                if (u.cancelled || u == me || !phones.contains(u.phone)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", u.userId);
                m.put("smNum", u.smNum == null || !u.smNum.matches("\\d{1,9}") ? 0 : Integer.parseInt(u.smNum));
                m.put("nickName", u.nickname);
                m.put("avatar", u.avatar);
                m.put("opus", videoCount(u));
                m.put("funsNum", u.fans.size());
                m.put("attentionStatus", Views.followType(u, me));
                m.put("remarkName", remarks.get(u.userId));
                list.add(m);
            }
            return Views.page(list, r.integer(1, "page"), r.integer(20, "limit"));
        });
        server.java("POST", "/api/friends/v1/attentionList", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (String id : me.following) {
                Store.User u = store.user(id);
                if (u == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userName", u.nickname);
                m.put("smSum", u.smNum);
                m.put("avatar", u.avatar);
                m.put("attention", Views.followType(u, me));
                m.put("userId", u.userId);
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("attentionList", Views.slice(list, r.integer(1, "page"), r.integer(20, "rows")));
            m.put("attentionCount", String.valueOf(list.size()));
            return m;
        });
        server.java("POST", "/api/friends/v1/friends", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (String id : me.following) {
                Store.User u = store.user(id);
                if (u == null || !u.following.contains(me.userId)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("avatar", u.avatar);
                m.put("userName", u.nickname);
                m.put("smNum", u.smNum);
                m.put("videoNum", String.valueOf(videoCount(u)));
                m.put("fansNum", String.valueOf(u.fans.size()));
                m.put("imId", u.userId);
                m.put("userId", u.userId);
                list.add(m);
            }
            return Views.slice(list, r.integer(1, "page"), r.integer(20, "rows"));
        });
        // follow / unfollow from the list of my follows (ResultBoolean)
        server.java("POST", "/api/friends/v1/attention", r -> {
            Store.User me = me(r);
            Store.User other = other(r, "linkId");
            if (other == me) throw new ApiError("1013", "不能关注自己");
            store.toggleFollow(me, other);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("result", true);
            return m;
        });
    }

    private int videoCount(Store.User u) {
        int n = 0;
        for (Store.Video v : store.videos.values()) if (u.userId.equals(v.userId)) n++;
        return n;
    }
}
