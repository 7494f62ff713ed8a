// Backend replacement: the rest of the Kotlin generation's endpoints (UserApi / MainApi / VideoApi "app/...").
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import server.BackendServer.ApiError;
import server.BackendServer.Reply;

/**
 * Kotlin pages count from 0 (pageNum 0 is the first page). The caller is the user of the "token"
 * header; a userId field naming someone else is refused. Lists go in data.list, single results in detail.
 */
class AppUserMainVideoApi {
    static final int PAGE_SIZE = 10;

    private final BackendServer server;
    private final Store store;
    /** activityId -> userIds that applied (userActivityApply). */
    private final Map<String, Set<String>> activityApplies = new LinkedHashMap<>();
    /** Gift chats sent (giftChat). */
    final List<JsonObject> giftChats = new ArrayList<>();
    /** Videos the Kotlin side published: videoId -> keyWord / canSee / state fields. */
    private final Map<String, JsonObject> published = new LinkedHashMap<>();
    /** userId -> upload signatures handed out (getSignature). */
    private final Map<String, Integer> signatures = new LinkedHashMap<>();
    /** signature -> userId, for the uploads that carry one (TXUGCPublish). */
    private final Map<String, String> signers = new LinkedHashMap<>();

    AppUserMainVideoApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    // ---------------------------------------------------------------- helpers

    private Store.User me(Req r) {
        Store.User u = store.userByAppToken(r.header("token"));
        if (u == null) throw new ApiError("0", "登录已失效，请重新登录");
        String id = r.str("userId");
        if (id != null && !id.isEmpty() && !id.equals(u.userId)) throw new ApiError("0", "无权操作其他用户");
        return u;
    }

    private Store.User viewer(Req r) {
        return store.userByAppToken(r.header("token"));
    }

    /** The 0-based page of the Kotlin screens as the 1-based page of Views.slice. */
    static int page(Req r, String... names) {
        return Math.max(r.integer(0, names), 0) + 1;
    }

    private Store.Video video(Req r, String name) {
        Store.Video v = store.videos.get(r.str(name));
        if (v == null) throw new ApiError("0", "视频不存在");
        return v;
    }

    private Store.User other(Req r, String name) {
        Store.User u = store.user(r.str(name));
        if (u == null) throw new ApiError("0", "用户不存在");
        return u;
    }

    private List<Object> videoInfos(List<Store.Video> all, int page, Store.User viewer) {
        List<Object> out = new ArrayList<>();
        for (Store.Video v : Views.slice(all, page, PAGE_SIZE)) out.add(ktVideo(v, viewer));
        return out;
    }

    private Map<String, Object> ktVideo(Store.Video v, Store.User viewer) {
        Map<String, Object> m = Views.videoInfo(store, v, viewer);
        Set<String> col = viewer == null ? null : store.collections.get(viewer.userId);
        m.put("userCollectionVideoState", col != null && col.contains(v.id) ? 1 : 0);
        Integer shares = store.shareCounts.get(v.id);
        m.put("shareCount", shares == null ? 0 : shares);
        JsonObject p = published.get(v.id);
        if (p != null) {
            m.put("keyWord", p.get("keyWord").getAsString());
            m.put("canSee", p.get("canSee").getAsString());
        }
        return m;
    }

    private Map<String, Object> ktUser(Store.User u, Store.User viewer) {
        Map<String, Object> m = Views.ktUser(store, u, null);
        m.put("userCollectionUserState", viewer != null && viewer.following.contains(u.userId) ? 1 : 0);
        return m;
    }

    private Map<String, Object> ktComment(Store.Comment c, boolean cover) {
        Store.Video v = store.videos.get(c.videoId);
        Store.User author = store.users.get(c.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("commentId", Views.intId(c.id));
        m.put("videoComment", c.content);
        m.put("videoUrl", v == null ? null : v.playUrl);
        // my comments (CommentAdapter) show the video's cover; in a video's comments (CommentVideoAdapter) a row with one is a video row
        m.put("videoImageUrl", v == null || !cover ? null : v.cover);
        m.put("createTime", time(c.createTime));
        m.put("commentChildList", new ArrayList<>());
        m.put("user", author == null ? null : Views.ktUser(store, author, null));
        return m;
    }

    /** Times as the Kotlin adapters show them (they print the text as given). */
    static String time(long t) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(t));
    }

    private List<Store.Video> videosOf(String userId) {
        List<Store.Video> out = new ArrayList<>();
        for (Store.Video v : store.videosNewestFirst()) if (v.userId.equals(userId)) out.add(v);
        return out;
    }

    private static double amount(String s, String message) {
        try {
            double d = Double.parseDouble(s.trim());
            if (d <= 0 || Double.isNaN(d)) throw new ApiError("0", message);
            return d;
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError("0", message);
        }
    }

    // ---------------------------------------------------------------- routes

    void register() {
        registerAccount();
        registerSocial();
        registerVideo();
        registerWallet();
    }

    private void registerAccount() {
        // Third-party sign-in: the SDK stand-ins never yield an openId/code; an unknown one is refused.
        server.app("POST", "/app/loginweixin", r -> {
            String code = r.str("code");
            Store.User u = store.userByOpenId("WEIXIN", code);
            if (u == null) throw new ApiError("0", "微信授权失败");
            return login(u);
        });
        server.app("POST", "/app/loginQQ", r -> {
            String openId = r.str("qqOpenId");
            if (openId == null || openId.isEmpty()) throw new ApiError("0", "QQ授权失败");
            Store.User u = store.userByOpenId("QQ", openId);
            if (u == null) {
                u = store.createUser(null);
                u.qqOpenId = openId;
                String nick = r.str("nickName");
                if (nick != null && !nick.isEmpty()) u.nickname = nick;
                String head = r.str("files");
                if (head != null && !head.isEmpty()) u.avatar = head;
                u.sex = "男".equals(r.str("gender")) ? "0" : "女".equals(r.str("gender")) ? "1" : "2";
                u.cityName = r.str("city");
            }
            Map<String, Object> m = (Map<String, Object>) login(u).data;
            m.put("qqOpenId", openId);
            m.put("rongToken", AccountApi.rongToken(store, u));
            return Reply.of(m);
        });
        // Register (multipart): phone, code, password (Base64 like login), optional invitationCode.
        server.app("POST", "/app/add", r -> {
            Map<String, String> p = parts(r);
            String phone = part(r, p, "phone");
            if (phone == null || !phone.matches("\\d{11}")) throw new ApiError("0", "手机号格式不正确");
            if (store.userByPhone(phone) != null) throw new ApiError("0", "该手机号已注册");
            String code = part(r, p, "code");
            if (code == null || !store.checkCode(phone, code)) throw new ApiError("0", "验证码错误");
            String pwd = AppApi.plain(part(r, p, "userPassWord", "password", "passWord"));
            if (pwd == null || pwd.length() < 6) throw new ApiError("0", "密码长度至少6位");
            String invite = part(r, p, "invitationCode", "invitationCodeParent");
            Store.User inviter = null;
            if (invite != null && !invite.isEmpty()) {
                inviter = store.userByInviteCode(invite);
                if (inviter == null) throw new ApiError("0", "邀请码不存在");
            }
            store.consumeCode(phone);
            Store.User u = store.createUser(phone);
            u.password = pwd;
            u.passwordSet = true;
            if (inviter != null) u.inviterInviteCode = inviter.inviteCode;
            String city = part(r, p, "city");
            if (city != null && !city.isEmpty()) u.cityName = city;
            String nick = part(r, p, "nickName");
            if (nick != null && !nick.trim().isEmpty()) u.nickname = nick.trim();
            return null;
        });
        server.app("POST", "/app/updateUser", r -> {
            Map<String, String> p = parts(r);
            Store.User u = me(r);
            String nick = part(r, p, "nickName");
            if (nick != null) {
                if (nick.trim().isEmpty()) throw new ApiError("0", "昵称不能为空");
                u.nickname = nick.trim();
            }
            String sign = part(r, p, "sign");
            if (sign != null) u.intro = sign;
            String sex = part(r, p, "userSex");
            if (sex != null && !sex.isEmpty()) u.sex = "1".equals(sex) ? "0" : "2".equals(sex) ? "1" : "2";
            // the age picker shows "0" for no age; another age moves the birthday back that many years from today
            String ages = part(r, p, "ages");
            if (ages != null && ages.matches("[1-9]\\d{0,2}") && !Integer.valueOf(ages).equals(Views.age(u.birthday))) {
                u.birthday = java.time.LocalDate.now().minusYears(Integer.parseInt(ages)).toString();
            }
            String head = part(r, p, "headImg");
            if (head != null && !head.isEmpty()) u.avatar = head;
            String province = part(r, p, "province");
            if (province != null) u.provinceName = province;
            String city = part(r, p, "city");
            if (city != null) u.cityName = city;
            return Views.ktUser(store, u, r.header("token"));
        });
        // Account numbers asked for, comma-joined: one state per number in the same order, "1" = free.
        server.app("POST", "/app/userNum", r -> {
            String asked = r.str("userNum");
            if (asked == null || !asked.matches("\\d{1,11}(,\\d{1,11})*")) throw new ApiError("0", "请输入数字");
            Set<String> taken = new TreeSet<>();
            for (Store.User u : store.users.values()) if (u.smNum != null) taken.add(u.smNum);
            List<Object> list = new ArrayList<>();
            for (String candidate : asked.split(",")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userNum", candidate);
                m.put("userNumState", taken.contains(candidate) ? "0" : "1");
                list.add(m);
            }
            return Reply.of(null).list(list);
        });
        server.app("POST", "/app/updateUserNum", r -> {
            Store.User u = me(r);
            String num = r.str("userNum");
            if (num == null || !num.matches("\\d{1,11}")) throw new ApiError("0", "靓号格式不正确");
            for (Store.User o : store.users.values()) {
                if (o != u && num.equals(o.smNum)) throw new ApiError("0", "该靓号已被使用");
            }
            u.smNum = num;
            return null;
        });
        server.app("POST", "/app/invitationCode", r -> {
            Store.User u = me(r);
            List<Object> all = new ArrayList<>();
            for (Store.User o : store.users.values()) {
                if (o.cancelled || u.inviteCode == null || !u.inviteCode.equalsIgnoreCase(o.inviterInviteCode)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("head", o.avatar);
                m.put("nickName", o.nickname);
                m.put("id", o.userId);
                m.put("phone", o.phone);
                all.add(m);
            }
            return Reply.of(null).list(Views.slice(all, page(r, "pageNum"), PAGE_SIZE));
        });
    }

    /** The text parts of a multipart body (app/add, app/updateUser send @PartMap). */
    static Map<String, String> parts(Req r) {
        return parts(r, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The parts read in the given charset (ISO-8859-1 keeps a file's bytes). */
    static Map<String, String> parts(Req r, java.nio.charset.Charset charset) {
        Map<String, String> out = new LinkedHashMap<>();
        eachPart(r, charset, out::put);
        return out;
    }

    /** Every part of one name, in order (a batch of files sent under one name). */
    static List<String> parts(Req r, java.nio.charset.Charset charset, String name) {
        List<String> out = new ArrayList<>();
        eachPart(r, charset, (n, v) -> { if (n.equals(name)) out.add(v); });
        return out;
    }

    private static void eachPart(Req r, java.nio.charset.Charset charset, java.util.function.BiConsumer<String, String> out) {
        String type = r.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        for (String part : new String(r.raw, charset).split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (!m.find()) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            out.accept(m.group(1), value);
        }
    }

    private static String part(Req r, Map<String, String> parts, String... names) {
        for (String n : names) if (parts.containsKey(n)) return parts.get(n);
        return r.str(names);
    }

    private Reply login(Store.User u) {
        String token = store.newToken();
        store.appTokens.put(token, u.userId);
        return Reply.of(Views.ktUser(store, u, token));
    }

    private void registerSocial() {
        // Follow ("collect") a user / stop following.
        server.app("POST", "/app/addCollectionUser", r -> {
            Store.User u = me(r);
            Store.User o = other(r, "collectionUserId");
            if (o == u) throw new ApiError("0", "不能关注自己");
            if (u.following.contains(o.userId)) throw new ApiError("0", "已关注");
            store.toggleFollow(u, o);
            return null;
        });
        server.app("POST", "/app/updateCollectionUser", r -> {
            Store.User u = me(r);
            Store.User o = other(r, "collectionUserId");
            if (!u.following.contains(o.userId)) throw new ApiError("0", "未关注该用户");
            store.toggleFollow(u, o);
            return null;
        });
        server.app("POST", "/app/queryCollectionUser", r -> {
            Store.User u = me(r);
            List<Object> all = new ArrayList<>();
            for (String id : u.following) {
                Store.User o = store.user(id);
                if (o == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user1", ktUser(o, u));
                m.put("collectionVideoId", null);
                m.put("createTime", null);
                all.add(m);
            }
            return Reply.of(null).list(Views.slice(all, page(r, "pageNum"), PAGE_SIZE));
        });
        // Friends: users who follow each other with the caller. user is the caller, user1 the friend.
        server.app("POST", "/app/queryUserFriends", r -> {
            Store.User u = me(r);
            List<Object> all = new ArrayList<>();
            for (String id : u.following) {
                Store.User o = store.user(id);
                if (o == null || !o.following.contains(u.userId)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user", Views.ktUser(store, u, null));
                m.put("user1", ktUser(o, u));
                m.put("userId", o.userId);
                m.put("headUrl", o.avatar);
                m.put("nickName", o.nickname);
                m.put("isCheck", false);
                all.add(m);
            }
            int page = r.has("pageNum") ? page(r, "pageNum") : page(r, "page");
            return Reply.of(null).list(Views.slice(all, page, PAGE_SIZE));
        });
        server.app("POST", "/app/queryUserByNickName", r -> {
            String q = r.str("nickName");
            Store.User viewer = viewer(r);
            List<Object> all = new ArrayList<>();
            if (q != null && !q.trim().isEmpty()) {
                String k = q.trim().toLowerCase();
                for (Store.User o : store.users.values()) {
                    if (o.cancelled) continue;
                    boolean hit = (o.nickname != null && o.nickname.toLowerCase().contains(k)) || k.equals(o.smNum);
                    if (hit) all.add(ktUser(o, viewer));
                }
            }
            return Reply.of(null).list(Views.slice(all, page(r, "pageNum"), PAGE_SIZE));
        });
        server.app("POST", "/app/queryNew", r -> {
            List<Store.Notice> all = new ArrayList<>(store.notices);
            all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            List<Object> list = new ArrayList<>();
            for (Store.Notice n : Views.slice(all, page(r, "pageNum"), PAGE_SIZE)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("newsId", (int) n.id);
                m.put("newsContent", n.content);
                m.put("newsTime", time(n.createTime));
                m.put("newsTitle", n.title);
                m.put("newsClass", r.str("newsClass"));
                m.put("newsImage", null);
                m.put("pageView", 0);
                list.add(m);
            }
            return Reply.of(null).list(list);
        });
        server.app("POST", "/app/queryCitysList", r -> {
            Set<String> cities = new LinkedHashSet<>();
            for (Store.User u : store.users.values()) if (u.cityName != null && !u.cityName.isEmpty()) cities.add(u.cityName);
            for (Store.Video v : store.videos.values()) if (v.cityName != null && !v.cityName.isEmpty()) cities.add(v.cityName);
            List<Object> list = new ArrayList<>();
            int i = 0;
            for (String c : cities) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(++i));
                m.put("cityName", c);
                list.add(m);
            }
            return Reply.of(null).list(list);
        });
        server.app("POST", "/app/report", r -> {
            Store.User u = me(r);
            String detail = r.str("reportDetail");
            if (detail == null || detail.trim().isEmpty()) throw new ApiError("0", "请选择举报原因");
            Store.Video v = video(r, "reportedVideoId");
            JsonObject o = new JsonObject();
            o.addProperty("kind", "video");
            o.addProperty("userId", u.userId);
            o.addProperty("videoId", v.id);
            o.addProperty("reportUserId", v.userId);
            o.addProperty("reason", detail.trim());
            store.reports.add(o);
            return "举报成功";
        });
        server.app("POST", "/app/giftChat", r -> {
            Store.User u = me(r);
            if (!u.userId.equals(r.str("sendUserId"))) throw new ApiError("0", "无权操作其他用户");
            Store.User to = other(r, "respondUserId");
            int sun = r.integer(0, "sunshine");
            if (sun < 0) throw new ApiError("0", "阳光数不正确");
            if (sun > 0) {
                if (!store.spend(u, sun, "礼物聊天", "giftChat")) throw new ApiError("0", "余额不足");
                to.giftBalance += sun;
                store.record(to, "礼物聊天", "giftChat", true, sun);
            }
            JsonObject o = new JsonObject();
            o.addProperty("sendUserId", u.userId);
            o.addProperty("respondUserId", to.userId);
            o.addProperty("chatType", r.str("chatType"));
            o.addProperty("chatContent", r.str("chatContent"));
            o.addProperty("sunshine", sun);
            giftChats.add(o);
            return null;
        });
        server.app("POST", "/app/userActivityApply", r -> {
            Store.User u = me(r);
            String id = r.str("activityId");
            if (id == null || id.isEmpty()) throw new ApiError("0", "活动不存在");
            Set<String> applied = activityApplies.computeIfAbsent(id, k -> new LinkedHashSet<>());
            if (!applied.add(u.userId)) throw new ApiError("0", "您已报名该活动");
            return null;
        });
    }

    private void registerVideo() {
        server.app("POST", "/app/findCityList", r -> {
            String city = r.str("city");
            Store.User viewer = viewer(r);
            List<Store.Video> all = new ArrayList<>();
            for (Store.Video v : store.videosNewestFirst()) {
                if (store.user(v.userId) == null) continue;
                if (Views.sameCity(city, v.cityName)) all.add(v);
            }
            int page = page(r, "pageNum");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("videoList", videoInfos(all, page, viewer));
            m.put("videoList1", new ArrayList<>());
            return Reply.of(m).page(page);
        });
        server.app("POST", "/app/queryVideoByVideoCategories", r -> {
            String type = r.str("videoCategories");
            Store.User viewer = viewer(r);
            List<Store.Video> all = new ArrayList<>();
            for (Store.Video v : store.videosNewestFirst()) {
                if (store.user(v.userId) == null) continue;
                if (type == null || type.isEmpty() || type.equals(v.tagId)) all.add(v);
            }
            int page = page(r, "pageNum");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("videoList", videoInfos(all, page, viewer));
            m.put("videoList1", new ArrayList<>());
            return Reply.of(m).page(page);
        });
        server.app("POST", "/app/queryVideoType", r -> {
            List<Object> all = new ArrayList<>();
            for (JsonObject t : store.tags) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("videoTypeId", Views.intOr(t.get("id").getAsString()));
                m.put("typeName", t.get("name").getAsString());
                m.put("createTime", null);
                all.add(m);
            }
            return Reply.of(null).list(Views.slice(all, page(r, "pageNum"), PAGE_SIZE));
        });
        server.app("POST", "/app/queryVideoByUserId", r -> {
            Store.User owner = other(r, "userId");
            return videoInfos(videosOf(owner.userId), page(r, "pageNum"), viewer(r));
        });
        server.app("POST", "/app/queryVideoListByTitle", r -> {
            String q = r.str("videoTitle");
            List<Store.Video> all = new ArrayList<>();
            if (q != null && !q.trim().isEmpty()) {
                String k = q.trim().toLowerCase();
                for (Store.Video v : store.videosNewestFirst()) {
                    if (store.user(v.userId) != null && v.title != null && v.title.toLowerCase().contains(k)) all.add(v);
                }
            }
            return Reply.of(null).list(videoInfos(all, page(r, "pageNum"), viewer(r)));
        });
        server.app("POST", "/app/videoLikeCount", r -> {
            Store.User u = me(r);
            Store.Video v = video(r, "videoId");
            if (!v.likes.remove(u.userId)) v.likes.add(u.userId);
            return null;
        });
        server.app("POST", "/app/share", r -> {
            Store.Video v = video(r, "shareVideoId");
            store.shareCounts.merge(v.id, 1, Integer::sum);
            return null;
        });
        server.app("POST", "/app/queryComments", r -> {
            Store.Video v = video(r, "videoId");
            List<Store.Comment> all = new ArrayList<>();
            for (Store.Comment c : store.comments.values()) if (v.id.equals(c.videoId)) all.add(c);
            all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            List<Object> list = new ArrayList<>();
            for (Store.Comment c : Views.slice(all, page(r, "pageNum"), PAGE_SIZE)) list.add(ktComment(c, false));
            return Reply.of(null).list(list);
        });
        server.app("POST", "/app/addComments", r -> {
            Store.User u = me(r);
            Store.Video v = video(r, "videoId");
            String text = r.str("videoComment");
            if (text == null || text.trim().isEmpty()) throw new ApiError("0", "评论内容不能为空");
            Store.Comment c = new Store.Comment();
            c.id = store.newId();
            c.videoId = v.id;
            c.userId = u.userId;
            c.content = text.trim();
            c.createTime = System.currentTimeMillis();
            store.comments.put(c.id, c);
            return null;
        });
        server.app("POST", "/app/queryCommentsUser", r -> {
            Store.User u = me(r);
            List<Store.Comment> all = new ArrayList<>();
            for (Store.Comment c : store.comments.values()) if (u.userId.equals(c.userId)) all.add(c);
            all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            List<Object> list = new ArrayList<>();
            for (Store.Comment c : Views.slice(all, page(r, "pageNum"), PAGE_SIZE)) list.add(ktComment(c, true));
            return Reply.of(null).list(list);
        });
        server.app("POST", "/app/addCollectionVideo", r -> {
            Store.User u = me(r);
            Store.Video v = video(r, "videoId");
            if (!store.collections.computeIfAbsent(u.userId, k -> new LinkedHashSet<>()).add(v.id)) {
                throw new ApiError("0", "已收藏");
            }
            return null;
        });
        server.app("POST", "/app/updateCollectionVideo", r -> {
            Store.User u = me(r);
            Store.Video v = video(r, "videoId");
            Set<String> col = store.collections.get(u.userId);
            if (col == null || !col.remove(v.id)) throw new ApiError("0", "未收藏该视频");
            return null;
        });
        server.app("POST", "/app/queryCollectionVideo", r -> {
            Store.User u = me(r);
            List<String> ids = new ArrayList<>(store.collections.getOrDefault(u.userId, new LinkedHashSet<>()));
            java.util.Collections.reverse(ids);
            List<Object> all = new ArrayList<>();
            for (String id : ids) {
                Store.Video v = store.videos.get(id);
                if (v == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("video", ktVideo(v, u));
                m.put("collectionVideoId", Views.intId(v.id));
                m.put("createTime", null);
                all.add(m);
            }
            return Reply.of(null).list(Views.slice(all, page(r, "pageNum"), PAGE_SIZE));
        });
        server.app("POST", "/app/queryVideoLikedList", r -> {
            Store.User u = me(r);
            List<Object> all = new ArrayList<>();
            for (Store.Video v : store.videosNewestFirst()) {
                if (!v.likes.contains(u.userId)) continue;
                Store.User author = store.users.get(v.userId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", Views.intId(v.id));
                m.put("createTime", time(v.createTime));
                m.put("userId", v.userId);
                m.put("videoId", v.id);
                m.put("videoLikeCountUserId", u.userId);
                m.put("nickName", author == null ? null : author.nickname);
                m.put("headImg", author == null ? null : author.avatar);
                m.put("videoImageUrl", v.cover);
                all.add(m);
            }
            return Reply.of(null).list(Views.slice(all, page(r, "pageNum"), PAGE_SIZE));
        });
        // Upload signature for the VOD SDK: one per request, tied to the caller.
        server.app("POST", "/app/getSignature", r -> {
            Store.User u = me(r);
            int n = signatures.merge(u.userId, 1, Integer::sum);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("signature", java.util.Base64.getEncoder().encodeToString(
                    ("uid=" + u.userId + "&n=" + n + "&t=" + System.currentTimeMillis()).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            signers.put((String) m.get("signature"), u.userId);
            return m;
        });
        // The upload host the app names (UpLoadApi, TXUGCPublish), reached through the JVM's http proxy setting:
        // stores the "files" part of the signed-in user (token) or of a signature handed out, answers its url.
        server.app("POST", "/upload", r -> {
            Map<String, String> parts = parts(r, java.nio.charset.StandardCharsets.ISO_8859_1);
            Store.User u = viewer(r) != null ? viewer(r) : store.user(signers.get(parts.get("signature")));
            if (u == null) throw new ApiError("0", "登录已失效，请重新登录");
            String file = parts.get("files");
            if (file == null || file.isEmpty()) throw new ApiError("0", "请选择文件");
            String key = "file-" + store.newId();
            store.uploads.put(key, file.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            JsonObject o = new JsonObject();
            o.addProperty("code", "SUCCESS");
            o.addProperty("message", "success");
            o.addProperty("url", server.url() + "/upload/" + key);
            JsonObject data = new JsonObject();
            data.addProperty("code", 1);
            o.add("data", data);
            return Reply.text(200, "application/json;charset=UTF-8", o.toString());
        });
        server.app("POST", "/app/addVideo", r -> {
            Store.User u = me(r);
            String title = r.str("videoTitle");
            if (title == null || title.trim().isEmpty()) throw new ApiError("0", "请输入标题");
            String url = r.str("videoUrl");
            if (url == null || url.isEmpty()) throw new ApiError("0", "视频上传失败");
            Store.Video v = new Store.Video();
            v.id = store.newId();
            v.userId = u.userId;
            v.title = title.trim();
            v.cityName = r.str("city");
            v.playUrl = url;
            v.cover = r.str("videoImageUrl");
            v.tagId = r.str("videoClassIfication");
            v.keywords = r.str("keyWord");
            v.releaseStatus = r.str("videoType1");
            v.createTime = System.currentTimeMillis();
            store.videos.put(v.id, v);
            JsonObject p = new JsonObject();
            p.addProperty("keyWord", Views.s(r.str("keyWord")));
            p.addProperty("canSee", Views.s(r.str("canSee")));
            published.put(v.id, p);
            return null;
        });
    }

    private void registerWallet() {
        server.app("POST", "/app/queryUserSunshine", r -> {
            Store.User u = me(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userWithdraw", Views.money(u.giftBalance));
            return m;
        });
        server.app("POST", "/app/withdraw", r -> {
            Store.User u = me(r);
            double sun = amount(r.str("sunshine"), "请输入提现数量");
            String type = r.str("payeeType");
            String account = r.str("payeeAccount");
            if (account == null || account.trim().isEmpty()) throw new ApiError("0", "请输入收款账号");
            if (u.giftBalance < sun) throw new ApiError("0", "可提现阳光不足");
            u.giftBalance -= sun;
            store.record(u, "提现", "withdraw", false, sun);
            JsonObject w = new JsonObject();
            w.addProperty("sun", sun);
            w.addProperty("payeeType", type);
            w.addProperty("payeeAccount", account.trim());
            w.addProperty("payeeName", r.str("payeeName"));
            w.addProperty("status", "0");
            w.addProperty("createTime", System.currentTimeMillis());
            store.payout(u.userId).withdrawals.add(w);
            return null;
        });
        server.app("POST", "/app/queryDealsList", r -> {
            Store.User u = me(r);
            List<Store.Txn> mine = new ArrayList<>();
            for (Store.Txn t : store.txns) if (!t.deleted && u.userId.equals(t.userId)) mine.add(t);
            mine.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            List<Object> list = new ArrayList<>();
            for (Store.Txn t : Views.slice(mine, page(r, "pageNum"), PAGE_SIZE)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dealId", Views.intId(t.id));
                m.put("userSunshine", Views.money(t.sun));
                // TransactionAdapter adds the sign: "1"/"2" money in (recharge first), "3" a gift given, "4" a withdrawal, any other money out
                m.put("dealMoney", Views.money(t.sun));
                m.put("dealType", t.transactionType == 0 ? ("1".equals(t.type) ? "1" : "2") : "4".equals(t.type) || "giftChat".equals(t.type) ? "3" : "withdraw".equals(t.type) || "5".equals(t.type) ? "4" : "0");
                m.put("userOfferId", t.userId);
                m.put("createTime", time(t.createTime));
                m.put("city", u.cityName);
                m.put("bankName", null);
                m.put("bankNum", null);
                list.add(m);
            }
            return Reply.of(null).list(list);
        });
        // Coupons the user holds: counted from the paid gift-package orders (none until a payment confirms).
        server.app("POST", "/app/queryCoupons", r -> {
            Store.User u = me(r);
            int packages = 0;
            for (Store.PayOrder o : store.payOrders.values()) if (o.paid && u.userId.equals(o.userId) && "giftPackage".equals(o.kind)) packages++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("unlockCoupons", packages);
            m.put("giftTalkCoupons", packages);
            m.put("videoCommentCoupons", packages);
            return m;
        });
        // giftTradeType: "1" when the user ever bought a gift package, else "0".
        server.app("POST", "/app/getGiftTradeType", r -> {
            Store.User u = me(r);
            boolean bought = false;
            for (Store.PayOrder o : store.payOrders.values()) if (o.paid && u.userId.equals(o.userId) && "giftPackage".equals(o.kind)) bought = true;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("giftTradeType", bought ? "1" : "0");
            return m;
        });
        // Pay order for the pay SDK (a stand-in that never pays): the order stays unpaid.
        server.app("POST", "/app/payment/getPayInfo", r -> {
            Store.User u = me(r);
            double money = amount(r.str("money"), "金额不正确");
            String payType = r.str("payType");
            if (!"WXPAY".equals(payType) && !"ALIPAY".equals(payType)) throw new ApiError("0", "不支持的支付方式");
            Store.PayOrder o = new Store.PayOrder();
            o.id = store.newId();
            o.userId = u.userId;
            o.channel = payType;
            o.kind = "4".equals(r.str("purposeType")) ? "giftPackage" : "recharge";
            o.money = money;
            o.sun = money * 10;
            o.createTime = System.currentTimeMillis();
            store.payOrders.put(o.id, o);
            Map<String, Object> m = new LinkedHashMap<>();
            if ("WXPAY".equals(payType)) {
                m.put("partnerId", "local");
                m.put("prepayId", o.id);
                m.put("nonceStr", store.newToken());
                m.put("timestamp", String.valueOf(o.createTime / 1000));
                m.put("sign", store.newToken());
            } else {
                m.put("responseBody", "out_trade_no=" + o.id + "&total_amount=" + Views.money(money));
            }
            return m;
        });
    }
}
