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
        certification();
        shops();
        // ---- 2.7 my card: the invite code on the QR page
        server.java("GET", "/api/v1/user/center/queryMyInviteCode", r -> me(r).inviteCode);
    }

    // ---- 2.4 real-name certification: the four steps and the face check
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

    // ---- 2.5 / 2.6 merchant application, shop info and the shop's discounts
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
            List<Object> list = new ArrayList<>();
            for (Store.Video v : store.videosNewestFirst()) {
                if (owner.equals(v.userId) && "discount".equals(v.videoType)) {
                    Map<String, Object> m = Views.video(store, v, viewer);
                    m.put("videoDesc", v.videoDesc);
                    list.add(m);
                }
            }
            return Views.page(list, r.integer(1, "page"), r.integer(10, "limit"));
        });
    }
}
