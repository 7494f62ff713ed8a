// Backend replacement: the Kotlin generation's endpoints (relative paths "app/...", HttpResponse envelope).
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.ApiError;
import server.BackendServer.Reply;

/**
 * The Kotlin side sends forms, the phone password Base64-encoded (UserApi.login / upPass), and its
 * session token in the "token" header. Failures answer code "FAIL" with data.code 0 and the message,
 * which ServerResultFunction turns into a ServerException the screens show.
 */
class AppApi {
    private static final int PAGE_SIZE = 10;

    private final BackendServer server;
    private final Store store;

    AppApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    static String plain(String base64) {
        if (base64 == null) return null;
        try {
            return new String(Base64.getMimeDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ApiError("0", "密码格式错误");
        }
    }

    private Store.User me(Req r) {
        Store.User u = store.userByAppToken(r.header("token"));
        if (u == null) throw new ApiError("0", "登录已失效，请重新登录");
        return u;
    }

    private Reply loggedIn(Store.User u) {
        String token = store.newToken();
        store.appTokens.put(token, u.userId);
        return Reply.of(Views.ktUser(store, u, token));
    }

    void register() {
        new AppUserMainVideoApi(server, store).register();
        server.app("POST", "/app/login", r -> {
            String phone = r.str("phone");
            if (phone == null || phone.isEmpty()) throw new ApiError("0", "请输入手机号");
            String pwd = plain(r.str("userPassWord"));
            if (pwd == null || pwd.isEmpty()) throw new ApiError("0", "请输入密码");
            Store.User u = store.userByPhone(phone);
            if (u == null) throw new ApiError("0", "该账号未注册");
            if (!u.passwordSet || u.password == null || !u.password.equals(pwd)) throw new ApiError("0", "账号或密码错误");
            return loggedIn(u);
        });
        // Checks the saved session: the "token" header must belong to the user with this phone.
        server.app("POST", "/app/validToKen", r -> {
            Store.User u = me(r);
            String phone = r.str("phone");
            if (phone == null || !phone.equals(u.phone)) throw new ApiError("0", "登录已失效，请重新登录");
            return Views.ktUser(store, u, r.header("token"));
        });
        server.app("GET", "/app/rongToken", r -> {
            String id = r.str("userId");
            Store.User u = store.user(id);
            if (u == null) throw new ApiError("0", "用户不存在");
            Store.User caller = store.userByAppToken(r.header("token"));
            if (caller != null && caller != u) throw new ApiError("0", "无权获取该用户的令牌");
            String nick = r.str("nickName");
            if (nick != null && !nick.isEmpty()) u.nickname = nick;
            String head = r.str("headImg");
            if (head != null && !head.isEmpty()) u.avatar = head;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rongToken", AccountApi.rongToken(store, u));
            m.put("userId", Views.intId(u.userId));
            return m;
        });
        // Home list: page of newest videos (pageNum counts from 0).
        server.app("POST", "/app/queryList", r -> {
            int page = AppUserMainVideoApi.page(r, "pageNum");
            String city = r.str("city");
            Store.User viewer = store.user(r.str("userId"));
            List<Store.Video> all = new ArrayList<>();
            for (Store.Video v : store.videosNewestFirst()) if (store.user(v.userId) != null) all.add(v);
            List<Object> local = new ArrayList<>();
            List<Object> other = new ArrayList<>();
            for (Store.Video v : Views.slice(all, page, PAGE_SIZE)) {
                boolean same = Views.sameCity(city, v.cityName);
                (same ? local : other).add(Views.videoInfo(store, v, viewer));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            // the screens read videoList alone: the whole page, the caller's city first
            local.addAll(other);
            m.put("videoList", local);
            m.put("videoList1", new ArrayList<>());
            return Reply.of(m).page(page);
        });
        server.app("POST", "/app/user/smsCode", r -> {
            String phone = r.str("phone");
            if (phone == null || !phone.matches("\\d{11}")) throw new ApiError("0", "手机号格式不正确");
            store.sendCode(phone);
            return null;
        });
        server.app("POST", "/app/upPass", r -> {
            String phone = r.str("phone");
            Store.User u = store.userByPhone(phone);
            if (u == null) throw new ApiError("0", "该手机号未注册");
            String code = r.str("code");
            if (code == null || !store.checkCode(phone, code)) throw new ApiError("0", "验证码错误");
            String pwd = plain(r.str("password"));
            if (pwd == null || pwd.length() < 6) throw new ApiError("0", "密码长度至少6位");
            store.consumeCode(phone);
            u.password = pwd;
            u.passwordSet = true;
            store.dropTokens(u.userId);
            return null;
        });
    }
}
