// Backend replacement: app start, login / sign-up, SMS codes, passwords, account and settings endpoints.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.BackendServer.ApiError;
import server.BackendServer.Reply;

class AccountApi {
    static final String CODE_LOGIN_EXPIRED = "40040";
    static final String CODE_CHECK = "1001";
    static final String CODE_UNBOUND = "7001";

    private final BackendServer server;
    private final Store store;

    AccountApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    // ---------------------------------------------------------------- session helpers

    /** The user named by the apiToken header; an unknown or missing token answers 40040. */
    static Store.User me(Store store, Req r) {
        String token = r.header("apiToken");
        Store.User u = store.userByApiToken(token);
        if (u == null) throw new ApiError(CODE_LOGIN_EXPIRED, "登录已失效，请重新登录");
        return u;
    }

    /** The user named by the apiToken header, or null (for endpoints that also serve guests). */
    static Store.User viewer(Store store, Req r) {
        return store.userByApiToken(r.header("apiToken"));
    }

    /** Issues the tokens of a signed-in user and answers the LoginMessage. */
    Reply login(Store.User u, boolean complete) {
        String apiToken = store.newToken();
        store.apiTokens.put(apiToken, u.userId);
        String videoToken = store.newToken();
        String rong = complete ? rongToken(store, u) : null;
        return Reply.of(Views.loginMessage(u, apiToken, rong, videoToken, complete))
                .header("apiToken", apiToken)
                .header("VideoToken", videoToken);
    }

    /** Hands out a RongCloud token for u and makes it valid in the in-process IM stand-in. */
    static String rongToken(Store store, Store.User u) {
        for (Map.Entry<String, String> e : store.rongTokens.entrySet()) {
            if (e.getValue().equals(u.userId)) return e.getKey();
        }
        String token = "rong-" + store.newToken();
        store.rongTokens.put(token, u.userId);
        try {
            io.rong.imlib.RongIMClient.registerToken(token, u.userId);
        } catch (Throwable ignored) {
            // Outside the app's runtime (plain JVM) the IM stand-in cannot load; the token stays in the store.
        }
        return token;
    }

    private void checkCode(String phone, String code) {
        if (code == null || code.isEmpty()) throw new ApiError("1002", "请输入验证码");
        if (!store.checkCode(phone, code)) throw new ApiError("1002", "验证码错误");
        store.consumeCode(phone);
    }

    private static void checkPassword(String pwd) {
        if (pwd == null || pwd.isEmpty()) throw new ApiError("1005", "请输入密码");
        if (pwd.length() < 6 || pwd.length() > 20) throw new ApiError("1005", "密码长度为6-20位");
    }

    // ---------------------------------------------------------------- routes

    void register() {
        // ---- start
        server.java("GET", "/api/v1/user/timestamp", r -> System.currentTimeMillis() / 1000);
        server.java("POST", "/api/v1/openScreenAd/getOpenScreenAd", r -> {
            List<Object> out = new ArrayList<>();
            // validiteDate: the end of the notice page, in milliseconds as the app reads it (IndexStartActivity, AletterActivity)
            for (JsonObject ad : store.ads) {
                String until = ad.has("validiteDate") ? ad.get("validiteDate").getAsString() : "";
                if (until.isEmpty() || Long.parseLong(until) >= System.currentTimeMillis()) out.add(ad);
            }
            return out;
        });
        server.java("GET", "/api/v1/user/about/android/{code}", r -> {
            int client = r.integer(0, "code");
            int latest = store.app.has("versionCode") ? store.app.get("versionCode").getAsInt() : 0;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("version", str(store.app, "version"));
            m.put("content", str(store.app, "content"));
            m.put("packageSize", str(store.app, "packageSize"));
            m.put("downloadUrl", server.url() + str(store.app, "downloadUrl")); // the package is served here (below)
            // "0" = up to date; otherwise the seed's state ("1" optional, "2" forced).
            m.put("updateState", client >= latest ? "0" : str(store.app, "updateState"));
            return m;
        });
        // The update package at the path the update answer names. Stand-in for the release APK (none is built
        // here): a zip holding the release record that answer describes.
        server.java("GET", "/download/{file}", r -> {
            if (!("/download/" + r.str("file")).equals(str(store.app, "downloadUrl"))) return Reply.text(404, "text/plain", "no such package");
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("release.json"));
                zip.write(store.app.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return Reply.file("application/vnd.android.package-archive", out.toByteArray());
        });
        server.java("POST", "/api/v1/downloadRecord/saveRecord", r -> {
            store.downloadRecords.add(r.json);
            return null;
        });
        server.java("POST", "/api/v1/user/about/saveErrRecord", r -> {
            store.errorRecords.add(r.json);
            return null;
        });
        server.java("POST", "/api/v1/common/param/query/{codes}", r -> {
            List<Object> out = new ArrayList<>();
            for (String code : r.str("codes").split(",")) {
                List<String> values = store.params.get(code.trim());
                if (values == null) continue;
                for (String v : values) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("dictCode", code.trim());
                    m.put("dictValue", v);
                    out.add(m);
                }
            }
            return out;
        });
        // The message tab's unread counts: comments and likes others made on my videos that I have not yet seen on
        // their pages (MessageCommentFragment / MessageLikeFragment clear them through notify/comment|praise/cancel).
        server.java("GET", "/api/v1/notify/info", r -> {
            Store.User me = me(store, r);
            List<Object> comments = new ArrayList<>();
            for (String id : unreadNotices(me, "c")) comments.add(idOnly("commentCountId", id));
            List<Object> praises = new ArrayList<>();
            for (String id : unreadNotices(me, "p")) praises.add(idOnly("praiseCountId", id));
            List<Object> system = new ArrayList<>();
            for (Store.Notice n : store.notices) {
                Map<String, Object> m = idOnly("systemCountId", String.valueOf(n.id));
                m.put("title", n.title);
                m.put("content", n.content);
                m.put("createTime", n.createTime);
                system.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("commentNotifyVOList", comments);
            m.put("praiseNotifyVOList", praises);
            m.put("systemNotifyVOList", system);
            return m;
        });
        // AllMessagesActivity (AllMessagesReadBean): the same unread likes and comments, and the system notices I keep.
        server.java("POST", "/common/v1/messagePage", r -> {
            Store.User me = me(store, r);
            Set<Long> gone = store.noticesDeleted.getOrDefault(me.userId, java.util.Collections.emptySet());
            int notices = 0;
            for (Store.Notice n : store.notices) if (!gone.contains(n.id)) notices++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("praiseCount", unreadNotices(me, "p").size());
            m.put("noticeCount", notices);
            m.put("commentCount", unreadNotices(me, "c").size());
            return m;
        });
        server.java("GET", "/api/v1/notify/praise/cancel", r -> readNotices(me(store, r), "p"));
        server.java("GET", "/api/v1/notify/comment/cancel", r -> readNotices(me(store, r), "c"));
        server.java("GET", "/api/v1/user/base", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isMember", me(store, r).member ? 1 : 0);
            return m;
        });
        server.java("POST", "/api/v1/user/setting/update/userPosition", r -> {
            Store.User me = me(store, r);
            me.lat = r.str("lat");
            me.lgt = r.str("lgt");
            return null;
        });

        // ---- SMS codes
        server.java("POST", "/api/v1/user/register/code/post", r -> {
            String phone = r.need("请输入手机号", "account", "phone", "mobile");
            checkPhone(phone);
            store.sendCode(phone);
            return null;
        });
        server.java("GET", "/api/v1/user/register/code/{phone}", r -> {
            String phone = r.need("请输入手机号", "phone");
            checkPhone(phone);
            store.sendCode(phone);
            return null;
        });
        // Forgot password: a code only goes to a registered phone.
        server.java("POST", "/api/v1/user/register/registeredUserCode", r -> {
            String phone = r.need("请输入手机号", "account", "phone", "mobile");
            if (store.userByPhone(phone) == null) throw new ApiError("1004", "该手机号未注册");
            store.sendCode(phone);
            return null;
        });

        // ---- login / sign-up
        server.java("POST", "/api/v1/user/login/or/register", r -> {
            String phone = r.need("请输入手机号", "account", "phone");
            checkCode(phone, r.str("smsCode", "code"));
            Store.User u = store.userByPhone(phone);
            String inviteArg = r.str("inviteCode");
            if (u == null && inviteArg != null && !inviteArg.isEmpty() && store.userByInviteCode(inviteArg) == null) {
                throw new ApiError("1017", "邀请码不存在");
            }
            if (u == null) {
                u = store.createUser(phone);
                u.passwordSet = false;
                String nick = r.str("nickname");
                if (nick != null && !nick.isEmpty()) u.nickname = nick;
                String invite = r.str("inviteCode");
                if (invite != null && !invite.isEmpty()) u.inviterInviteCode = invite;
                u.provinceId = r.str("provinceId");
                u.provinceName = r.str("provinceName");
                u.cityId = r.str("cityId");
                u.cityName = r.str("cityName");
                u.lat = r.str("lat");
                u.lgt = r.str("lgt");
            }
            // A user without a password gets an empty userId: the app then opens the set-password page.
            return login(u, u.passwordSet);
        });
        server.java("POST", "/api/v1/user/edit/password", r -> {
            Store.User me = me(store, r);
            String phone = r.str("account", "phone");
            if (phone != null && !phone.isEmpty() && !phone.equals(me.phone)) throw new ApiError("1006", "账号不一致");
            String pwd = r.str("password");
            checkPassword(pwd);
            me.password = pwd;
            me.passwordSet = true;
            return login(me, true);
        });
        server.java("POST", "/api/v1/user/login", r -> {
            if (r.has("tripartiteType") && !r.has("password")) return thirdLogin(r);
            String phone = r.need("请输入账号", "account", "phone");
            String pwd = r.str("password");
            if (pwd == null || pwd.isEmpty()) throw new ApiError("1005", "请输入密码");
            Store.User u = store.userByPhone(phone);
            if (u == null) throw new ApiError("1004", "该账号未注册");
            if (!u.passwordSet || u.password == null) throw new ApiError("1003", "该账号未设置密码，请使用验证码登录");
            if (!u.password.equals(pwd)) throw new ApiError("1003", "账号或密码错误");
            return login(u, true);
        });
        server.java("POST", "/api/v1/user/tripartite/check/register", this::thirdLogin);
        server.java("POST", "/api/v1/user/tripartite/register", r -> {
            String openId = r.need("授权信息缺失", "token");
            String type = r.str("tripartiteType");
            String phone = r.need("请输入手机号", "phone", "account");
            checkCode(phone, r.str("smsCode", "code"));
            Store.User bound = store.userByOpenId(type, openId);
            if (bound != null && !phone.equals(bound.phone)) throw new ApiError("1007", "该账号已绑定其他手机号");
            Store.User u = store.userByPhone(phone);
            if (u == null) {
                u = store.createUser(phone);
                u.passwordSet = false;
                if (r.has("nickname")) u.nickname = r.str("nickname");
                if (r.has("avatar")) u.avatar = r.str("avatar");
                u.cityId = r.str("cityId");
                u.cityName = r.str("cityName");
                u.provinceId = r.str("provinceId");
                u.provinceName = r.str("provinceName");
            }
            if (Store.isQq(type)) u.qqOpenId = openId;
            else u.wxOpenId = openId;
            return login(u, true);
        });

        // ---- passwords and phone
        server.java("PUT", "/api/v1/user/setting/forget/passWord", r -> {
            String phone = r.need("请输入手机号", "phone", "account");
            Store.User u = store.userByPhone(phone);
            if (u == null) throw new ApiError("1004", "该手机号未注册");
            checkCode(phone, r.str("identifyingCode", "smsCode", "code"));
            String pwd = r.str("password", "passWord", "newPassword");
            checkPassword(pwd);
            u.password = pwd;
            u.passwordSet = true;
            store.dropTokens(u.userId);
            return null;
        });
        server.java("POST", "/api/v1/user/setting/proving/phone", this::provePhone);
        server.java("POST", "/api/v1/user/setting/proving/phone4open", this::provePhone);
        server.java("PUT", "/api/v1/user/setting/phone", r -> {
            Store.User me = me(store, r);
            String phone = r.need("请输入手机号", "phone", "account", "newPhone");
            checkPhone(phone);
            Store.User other = store.userByPhone(phone);
            if (other != null && other != me) throw new ApiError("1008", "该手机号已被注册");
            checkCode(phone, r.str("identifyingCode", "smsCode", "code"));
            me.phone = phone;
            return null;
        });
        server.java("PUT", "/api/v1/user/setting/password", r -> {
            Store.User me = me(store, r);
            String old = r.str("oldPassword", "oldPassWord");
            if (old != null && me.password != null && !old.equals(me.password)) throw new ApiError("1003", "原密码错误");
            String code = r.str("identifyingCode", "smsCode", "code");
            if (code != null && !code.isEmpty()) checkCode(me.phone, code);
            String pwd = r.str("password", "passWord", "newPassword");
            checkPassword(pwd);
            me.password = pwd;
            me.passwordSet = true;
            return null;
        });
        // Old change-password form (SetPasswordActivity): "pwd" is the new password, "key" the current one.
        server.java("POST", "/api/user/modifyPwd", r -> {
            Store.User me = me(store, r);
            if (me.password == null || !me.password.equals(r.str("key"))) throw new ApiError("1003", "原密码错误");
            String pwd = r.str("pwd");
            checkPassword(pwd);
            me.password = pwd;
            me.passwordSet = true;
            return null;
        });
        server.java("POST", "/api/v1/user/logout", r -> {
            Store.User me = me(store, r);
            me.cancelled = true;
            store.dropTokens(me.userId);
            for (Store.User o : store.users.values()) {
                o.fans.remove(me.userId);
                o.following.remove(me.userId);
            }
            return null;
        });

        // ---- transaction password
        server.java("GET", "/api/v1/user/setting/transactionPassword", r -> {
            Store.User me = me(store, r);
            if (me.transactionPassword == null) throw new ApiError(CODE_CHECK, "未设置交易密码");
            return true;
        });
        server.java("POST", "/api/v1/user/setting/transaction/password", r -> {
            Store.User me = me(store, r);
            String pwd = r.need("请输入交易密码", "password", "transactionPassword", "passWord");
            if (!pwd.matches("\\d{6}")) throw new ApiError("1009", "交易密码为6位数字");
            me.transactionPassword = pwd;
            return null;
        });
        server.java("POST", "/api/v1/user/setting/check/transactionPassword", r -> {
            Store.User me = me(store, r);
            String pwd = r.str("password");
            if (me.transactionPassword == null || !me.transactionPassword.equals(pwd)) {
                throw new ApiError(CODE_CHECK, "交易密码错误");
            }
            return null;
        });

        // ---- privacy / push settings, feedback
        server.java("GET", "/api/v1/user/setting/property", r -> Views.setting(me(store, r)));
        server.java("PUT", "/api/v1/user/setting/update/property", r -> {
            Store.User me = me(store, r);
            for (String key : me.settings.keySet().toArray(new String[0])) {
                String v = r.str(key);
                if (v != null) me.settings.put(key, v);
            }
            return null;
        });
        // The app always sends 0 and flips its switch on success: each call toggles the setting.
        server.java("PUT", "/api/v1/attention/updateIsFansPush/{type}", r -> {
            Store.User me = me(store, r);
            me.settings.put("isOpenPush", "0".equals(me.settings.get("isOpenPush")) ? "1" : "0");
            return null;
        });
        server.java("POST", "/api/v1/user/center/feedback", r -> {
            Store.User me = me(store, r);
            r.need("请输入反馈内容", "reason", "content");
            JsonObject f = r.json.deepCopy();
            f.addProperty("userId", me.userId);
            store.feedback.add(f);
            return null;
        });
    }

    private Reply thirdLogin(Req r) {
        String openId = r.need("授权信息缺失", "token");
        Store.User u = store.userByOpenId(r.str("tripartiteType"), openId);
        if (u == null) throw new ApiError(CODE_UNBOUND, "该账号未绑定手机号");
        return login(u, true);
    }

    private Object provePhone(Req r) {
        String phone = r.need("请输入手机号", "phone", "account");
        String code = r.str("identifyingCode", "smsCode", "code");
        Store.User me = store.userByApiToken(r.header("apiToken"));
        if (me != null && !phone.equals(me.phone)) throw new ApiError("1006", "手机号与当前账号不一致");
        checkCode(phone, code);
        return null;
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("\\d{11}")) throw new ApiError("1010", "手机号格式不正确");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** The ids of me's unread comment ("c": the comment's id) or like ("p": video id + liker id) notices. */
    private List<String> unreadNotices(Store.User me, String kind) {
        Set<String> read = store.noticesRead.getOrDefault(me.userId, java.util.Collections.emptySet());
        List<String> out = new ArrayList<>();
        if ("c".equals(kind)) {
            for (Store.Comment c : store.comments.values()) {
                Store.Video v = store.videos.get(c.videoId);
                if (v != null && me.userId.equals(v.userId) && !me.userId.equals(c.userId) && !read.contains("c" + c.id)) out.add(c.id);
            }
        } else {
            for (Store.Video v : store.videos.values()) {
                if (!me.userId.equals(v.userId)) continue;
                for (String liker : v.likes) {
                    if (!liker.equals(me.userId) && !read.contains("p" + v.id + liker)) out.add(v.id + liker);
                }
            }
        }
        return out;
    }

    /** Marks every unread notice of the kind as read. */
    private Object readNotices(Store.User me, String kind) {
        Set<String> read = store.noticesRead.computeIfAbsent(me.userId, k -> new java.util.LinkedHashSet<>());
        for (String id : unreadNotices(me, kind)) read.add(kind + id);
        return null;
    }

    private static Map<String, Object> idOnly(String key, String id) {
        Map<String, Object> m = new LinkedHashMap<>();
        long n;
        try {
            n = Long.parseLong(id);
        } catch (NumberFormatException e) {
            n = Math.abs((long) id.hashCode());
        }
        m.put(key, n);
        return m;
    }
}
