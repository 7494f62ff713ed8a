// Backend replacement: old register form, and the settings / help / about endpoints the account and settings screens use.
package server;

import server.BackendServer.ApiError;

class SettingApi {
    private final BackendServer server;
    private final Store store;

    SettingApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** A value of the store's about section (a nested key path); a name it lacks answers 1011. */
    private String about(String... path) {
        com.google.gson.JsonObject o = store.about;
        for (int i = 0; i < path.length - 1; i++) {
            o = o.has(path[i]) ? o.getAsJsonObject(path[i]) : new com.google.gson.JsonObject();
        }
        String key = path[path.length - 1];
        if (!o.has(key)) throw new ApiError("1011", "内容不存在");
        return o.get(key).getAsString();
    }

    /** A page number or size; what is no positive number (the help screen sends a system name) gives the default. */
    private static int number(String s, int otherwise) {
        try {
            int n = Integer.parseInt(s);
            return n > 0 ? n : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    void register() {
        // Old register form: phone + SMS code + password (+ nickname, invite code); answers the new user's id.
        server.java("POST", "/api/v1/user/register", r -> {
            String phone = r.need("请输入手机号", "account", "phone");
            if (!phone.matches("\\d{11}")) throw new ApiError("1010", "手机号格式不正确");
            if (store.userByPhone(phone) != null) throw new ApiError("1008", "该手机号已被注册");
            String invite = r.str("inviteCode");
            if (invite != null && !invite.isEmpty() && store.userByInviteCode(invite) == null) {
                throw new ApiError("1017", "邀请码不存在");
            }
            String pwd = r.str("password");
            if (pwd == null || pwd.length() < 6 || pwd.length() > 20) throw new ApiError("1005", "密码长度为6-20位");
            String code = r.str("smsCode");
            if (code == null || !store.checkCode(phone, code)) throw new ApiError("1002", "验证码错误");
            store.consumeCode(phone);
            Store.User u = store.createUser(phone);
            u.password = pwd;
            u.passwordSet = true;
            String nick = r.str("nickname");
            if (nick != null && !nick.isEmpty()) u.nickname = nick;
            if (invite != null && !invite.isEmpty()) u.inviterInviteCode = invite;
            u.cityId = r.str("cityId");
            u.cityName = r.str("cityName");
            u.provinceId = r.str("provinceId");
            u.provinceName = r.str("provinceName");
            u.lat = r.str("lat");
            u.lgt = r.str("lgt");
            return u.userId;
        });

        // ---- video-call price and locked-video price (SettingActivity)
        server.java("GET", "/api/v1/connection/getOtherVideoExpenes/{userId}", r -> {
            Store.User u = store.user(r.str("userId"));
            if (u == null) throw new ApiError("1011", "用户不存在");
            java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
            m.put("videoPrice", Integer.parseInt(u.settings.getOrDefault("videoPrice", "0")));
            m.put("authStatus", 0);
            m.put("selfStatus", u == AccountApi.viewer(store, r) ? 1 : 0);
            m.put("onLineStatus", "1");
            return m;
        });
        server.java("PUT", "/api/v1/connection/userVideoExpenes/{expeneses}", r -> {
            Store.User me = AccountApi.me(store, r);
            String price = r.str("expeneses");
            if (price == null || !price.matches("\\d{1,6}")) throw new ApiError("1018", "价格无效");
            me.settings.put("videoPrice", String.valueOf(Integer.parseInt(price)));
            return Integer.parseInt(price);
        });
        server.java("POST", "/api/v1/user/setting/update/lockVideoExpense", r -> {
            Store.User me = AccountApi.me(store, r);
            String userId = r.str("userId");
            if (userId != null && !userId.isEmpty() && !userId.equals(me.userId)) throw new ApiError("1006", "账号不一致");
            String sun = r.str("sun");
            if (sun == null || !sun.matches("\\d{1,6}")) throw new ApiError("1018", "价格无效");
            me.settings.put("lockVideoFee", String.valueOf(Integer.parseInt(sun)));
            return null;
        });

        // ---- the older settings screen's private-chat and video-comment prices (SetingActivity): the
        // chatSum and videoCommentSun the privacy settings hold
        server.java("POST", "/api/user/videoChatSun", r -> {
            Store.User me = AccountApi.me(store, r);
            java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
            m.put("giftChatSun", Integer.parseInt(me.settings.getOrDefault("chatSum", "0")));
            m.put("videoCommentSun", Integer.parseInt(me.settings.getOrDefault("videoCommentSun", "0")));
            return m;
        });
        server.java("POST", "/api/user/videoChatSunSet", r -> {
            Store.User me = AccountApi.me(store, r);
            String comment = r.str("commentMoney"), chat = r.str("giftMoney");
            if (comment != null && !comment.isEmpty()) me.settings.put("videoCommentSun", comment);
            if (chat != null && !chat.isEmpty()) me.settings.put("chatSum", chat);
            return null;
        });

        // ---- about pages (AboutMyActivity, AppSynopsisActivity): the page URL or the address the store holds
        for (String name : new String[]{"agreement", "privacy", "community", "introduction", "mailbox"}) {
            server.java("GET", "/api/v1/user/about/" + name, r -> about(name));
        }

        // ---- help center: topics a page at a time ("rows" per page), and the platform contacts by type
        server.java("POST", "/common/helpCenter", r -> {
            int rows = number(r.str("rows"), 20);
            int from = (number(r.str("page"), 1) - 1) * rows;
            java.util.List<Object> out = new java.util.ArrayList<>();
            for (int i = Math.max(from, 0); i < store.helpTopics.size() && out.size() < rows; i++) {
                out.add(store.helpTopics.get(i));
            }
            return out;
        });
        server.java("POST", "/common/commonData", r -> {
            String type = r.need("缺少类型", "type");
            String value = about("commonData", type);
            java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
            m.put("data", value);
            return m;
        });
    }
}
