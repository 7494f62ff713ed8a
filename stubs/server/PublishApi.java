// Backend replacement: publishing (upload tokens, file uploads, dynamics), my works and buying fans.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.ApiError;

class PublishApi {
    /** Fans one user may buy in all (remainBuyFansPush), and the sunshine, in hundredths, one fan costs. */
    static final int BUY_FANS_MAX = 1000;
    static final int FAN_PRICE = 100;

    private final BackendServer server;
    private final Store store;

    PublishApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    private Store.User me(Req r) {
        return AccountApi.me(store, r);
    }

    private Store.Video myVideo(Req r, Store.User me) {
        Store.Video v = store.videos.get(r.need("缺少视频", "videoId", "id"));
        if (v == null) throw new ApiError("1012", "视频不存在");
        if (!me.userId.equals(v.userId)) throw new ApiError("403", "不是你的作品");
        return v;
    }

    /** BaseVideoBean plus the owner's fields (isTop, releaseStatus, remainSun, fileType). */
    private Map<String, Object> work(Store.Video v, Store.User viewer) {
        Map<String, Object> m = Views.video(store, v, viewer);
        m.put("isTop", v.isTop);
        m.put("releaseStatus", v.releaseStatus);
        m.put("lockStatus", v.lockStatus);
        m.put("isLock", v.lockStatus);
        m.put("fileType", v.fileType);
        m.put("remainSun", "0");
        m.put("keywords", v.keywords);
        return m;
    }

    private List<Store.Video> worksOf(Store.User u) {
        List<Store.Video> list = new ArrayList<>();
        for (Store.Video v : store.videosNewestFirst()) if (u.userId.equals(v.userId)) list.add(v);
        list.sort((a, b) -> Integer.compare("1".equals(b.isTop) ? 1 : 0, "1".equals(a.isTop) ? 1 : 0));
        return list;
    }

    private String uploadUrl(String key) {
        return server.url() + "/upload/" + key;
    }

    void register() {
        // ---- uploads: the token endpoints hand out addresses on this server; the VOD stand-ins PUT the file there
        server.java("PUT", "/upload/{key}", this::receive);
        server.java("POST", "/upload/{key}", this::receive);
        server.java("POST", "/api/v1/video/voucher/getImgVoucher", r -> {
            me(r);
            String id = store.newId();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("imageId", id);
            m.put("imageURL", uploadUrl("img-" + id));
            m.put("uploadAddress", uploadUrl("img-" + id));
            m.put("uploadAuth", store.newToken());
            return m;
        });
        server.java("POST", "/api/v1/video/voucher/getVoucher", r -> {
            me(r);
            String id = store.newId();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("videoId", id);
            m.put("uploadAddress", uploadUrl("video-" + id));
            m.put("uploadAuth", store.newToken());
            return m;
        });

        // ---- publish a dynamic (picture or video)
        server.java("GET", "/api/v1/video/lock/status", r -> {
            Store.User me = me(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lockStatus", me.member ? "1" : "0");
            m.put("content", me.member ? "" : "开通会员后才能发布私密动态");
            return m;
        });
        server.java("GET", "/api/v1/video/selectVideoTagByType/{type}", r -> new ArrayList<>(store.tags));
        server.java("POST", "/api/v1/topicVideo/addDynamic", r -> publish(r, me(r)).id);

        // ---- merchant discount: product tags (ReleaseDiscountSelectorTagEntity) are the video tags; the post is a discount video
        server.java("GET", "/api/v1/merchant/queryProductTagList", r -> {
            me(r);
            List<Object> list = new ArrayList<>();
            for (com.google.gson.JsonObject t : store.tags) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", t.get("id").getAsString());
                m.put("tagName", t.get("name").getAsString());
                m.put("childrenList", new ArrayList<>());
                list.add(m);
            }
            return list;
        });
        server.java("POST", "/api/v1/merchantVideo/addVideoInfo", r -> {
            Store.User me = me(r);
            String title = r.need("请填写折扣标题", "title");
            if (title.length() > 30) throw new ApiError("400", "折扣标题不能超过30个字符");
            String tagId = r.need("请选择分类", "tagId");
            if (store.tags.stream().noneMatch(t -> tagId.equals(t.get("id").getAsString()))) throw new ApiError("400", "分类不存在");
            Store.Video v = publish(r, me);
            v.videoType = "discount";
            v.videoDesc = r.str("videoDesc");
            return v.id;
        });

        // ---- my works
        server.java("POST", "/api/v1/video/secret/my/track", r -> {
            Store.User me = me(r);
            Store.User u = r.has("userId") ? store.user(r.str("userId")) : me;
            if (u == null) throw new ApiError("1011", "用户不存在");
            List<Object> list = new ArrayList<>();
            for (Store.Video v : worksOf(u)) {
                if (u != me && !"0".equals(v.releaseStatus)) continue;
                list.add(work(v, me));
            }
            return Views.page(list, r.integer(1, "page"), r.integer(10, "limit"));
        });
        server.java("DELETE", "/api/v1/video/{videoId}", r -> {
            Store.Video v = myVideo(r, me(r));
            store.videos.remove(v.id);
            store.comments.values().removeIf(c -> v.id.equals(c.videoId));
            return null;
        });
        server.java("POST", "/api/v1/video/updateVideoTop", r -> {
            Store.User me = me(r);
            Store.Video v = myVideo(r, me);
            boolean pin = !"1".equals(v.isTop);
            for (Store.Video o : store.videos.values()) if (me.userId.equals(o.userId)) o.isTop = "0";
            v.isTop = pin ? "1" : "0";
            return null;
        });
        server.java("POST", "/api/v1/video/updateReleaseStatus", r -> {
            Store.Video v = myVideo(r, me(r));
            String status = r.need("缺少权限", "releaseStatus");
            if (!status.matches("[012]")) throw new ApiError("400", "权限不正确");
            v.releaseStatus = status;
            return null;
        });

        // ---- buy fans for one of my dynamics
        server.java("POST", "/api/v1/fansPush/selectDynamicVideoList", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (Store.Video v : worksOf(me)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", v.id);
                m.put("title", v.title);
                m.put("cover", v.cover);
                m.put("play_url", v.playUrl);
                list.add(m);
            }
            return Views.page(list, r.integer(1, "page"), r.integer(10, "limit"));
        });
        // ---- promoter: join the invitation task, claim a tier's reward once enough friends signed up
        server.java("POST", "/common/v1/invitationMsgNew", r -> invitationMsg(me(r)));
        server.java("POST", "/api/common/v1/invitationTask", r -> {
            Store.User me = me(r);
            Map<String, String> p = promoter(me);
            String state = r.need("缺少参数", "state");
            if ("0".equals(state)) {
                if ("1".equals(p.get("joined"))) throw new ApiError("1030", "已参与");
                p.put("joined", "1");
                return null;
            }
            if (!"1".equals(p.get("joined"))) throw new ApiError("1030", "请先参与推广任务");
            boolean one = String.valueOf(PROMOTER_TIER_ONE).equals(state);
            if (!one && !String.valueOf(PROMOTER_TIER_TWO).equals(state)) throw new ApiError("400", "参数错误");
            String key = one ? "levelOne" : "levelTwo";
            if ("1".equals(p.get(key))) throw new ApiError("1030", "奖励已领取");
            if (invited(me) < (one ? PROMOTER_TIER_ONE : PROMOTER_TIER_TWO)) throw new ApiError("1030", "邀请人数不足");
            p.put(key, "1");
            me.giftBalance += one ? PROMOTER_REWARD_ONE : PROMOTER_REWARD_TWO;
            return null;
        });
        server.java("POST", "/api/v1/fansPush/remainBuyFansPush", r -> remain(me(r)));
        server.java("POST", "/api/v1/fansPush/releaseFansPush", r -> {
            Store.User me = me(r);
            Store.Video v = myVideo(r, me);
            int fans = r.integer(0, "fansCount");
            if (fans <= 0) throw new ApiError("400", "请输入粉丝数量");
            int bought = store.fansBought.getOrDefault(me.userId, 0);
            if (bought + fans > BUY_FANS_MAX) throw new ApiError("400", "您还可购买的粉丝数为" + (BUY_FANS_MAX - bought));
            double cost = fans * FAN_PRICE / 100.0;
            if (me.giftBalance < cost) throw new ApiError("4001", Views.money(me.giftBalance));
            me.giftBalance -= cost;
            store.fansBought.put(me.userId, bought + fans);
            return v.id;
        });
    }

    /** Adds a post (picture or video) of mine once its cover, and for a video its file, were uploaded here. */
    private Store.Video publish(Req r, Store.User me) {
        String fileType = r.need("缺少文件类型", "fileType");
        String cover = r.need("请添加视频或图片", "cover");
        Store.Video v = new Store.Video();
        v.id = store.newId();
        v.userId = me.userId;
        v.title = r.str("title");
        v.tagId = r.str("tagId");
        v.cityName = r.str("city", "cityName");
        v.cover = cover;
        v.fileType = fileType;
        if ("picture".equals(fileType)) {
            v.playUrl = r.need("请添加视频或图片", "playUrl");
        } else {
            String videoKey = "video-" + r.need("请添加视频或图片", "aliVideoId");
            if (!store.uploads.containsKey(videoKey)) throw new ApiError("1020", "视频未上传");
            v.playUrl = uploadUrl(videoKey);
        }
        if (!store.uploads.containsKey(cover.substring(cover.lastIndexOf('/') + 1))) {
            throw new ApiError("1020", "封面未上传");
        }
        v.width = r.str("width");
        v.height = r.str("height");
        v.lockStatus = "1".equals(r.str("lockStatus")) ? "1" : "0";
        v.releaseStatus = r.has("releaseStatus") ? r.str("releaseStatus") : "0";
        v.keywords = r.str("keywords");
        v.createTime = System.currentTimeMillis();
        store.videos.put(v.id, v);
        return v;
    }

    private Map<String, String> promoter(Store.User me) {
        return store.promoters.computeIfAbsent(me.userId, k -> {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("joined", "0");
            m.put("levelOne", "0");
            m.put("levelTwo", "0");
            return m;
        });
    }

    private int invited(Store.User me) {
        int n = 0;
        for (Store.User u : store.users.values()) {
            if (!u.cancelled && me.inviteCode != null && me.inviteCode.equalsIgnoreCase(u.inviterInviteCode)) n++;
        }
        return n;
    }

    /** InvitationMsgBean. */
    private Map<String, Object> invitationMsg(Store.User me) {
        Map<String, String> p = promoter(me);
        int n = invited(me);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("createTime", "");
        m.put("status", n >= PROMOTER_TIER_ONE ? "2" : "1");
        m.put("contractEndTime", "");
        m.put("contractMoney", Views.money(PROMOTER_REWARD_ONE + PROMOTER_REWARD_TWO));
        m.put("invitationUserNum", String.valueOf(n));
        m.put("stateLevelOne", p.get("levelOne"));
        m.put("stateLevelTwo", p.get("levelTwo"));
        m.put("getState", p.get("joined"));
        return m;
    }

    static final int PROMOTER_TIER_ONE = 50;
    static final int PROMOTER_TIER_TWO = 100;
    static final double PROMOTER_REWARD_ONE = 50;
    static final double PROMOTER_REWARD_TWO = 100;

    private Map<String, Object> remain(Store.User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("buyFansMaxCount", BUY_FANS_MAX);
        m.put("remainFansCount", BUY_FANS_MAX - store.fansBought.getOrDefault(me.userId, 0));
        m.put("fansPushSun", FAN_PRICE);
        return m;
    }

    private Object receive(Req r) {
        String key = r.str("key");
        if (!key.startsWith("img-") && !key.startsWith("video-")) throw new ApiError("404", "no such upload");
        store.uploads.put(key, r.body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return null;
    }
}
