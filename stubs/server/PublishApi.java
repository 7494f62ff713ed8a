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

    /** BaseVideoBean plus the owner's fields (isTop, releaseStatus, remainSun, fileType) and collectNum (the player shows it); lockStatus/isLock as Views.video tells them. */
    private Map<String, Object> work(Store.Video v, Store.User viewer) {
        Map<String, Object> m = Views.video(store, v, viewer);
        m.put("isTop", v.isTop);
        m.put("releaseStatus", v.releaseStatus);
        m.put("fileType", v.fileType);
        m.put("remainSun", "0");
        m.put("keywords", v.keywords);
        m.put("collectNum", collectNum(store, v));
        return m;
    }

    static String collectNum(Store store, Store.Video v) {
        return String.valueOf(store.collections.values().stream().filter(c -> c.contains(v.id)).count());
    }

    /** Another user's works (body: sideId): public ones, and friends-only ones when the two follow each other; all of one's own. */
    private Object sideWorks(Req r) {
        Store.User me = me(r);
        Store.User u = store.user(r.need("缺少用户", "sideId", "userId"));
        if (u == null) throw new ApiError("1011", "用户不存在");
        boolean friends = me.following.contains(u.userId) && u.following.contains(me.userId);
        List<Object> list = new ArrayList<>();
        for (Store.Video v : worksOf(u)) {
            if (!("0".equals(v.releaseStatus) || u == me || friends && "1".equals(v.releaseStatus))) continue;
            Map<String, Object> m = work(v, me);
            m.put("distance", distance(r, u)); // the player shows it
            list.add(m);
        }
        return Views.page(list, r.integer(1, "page"), r.integer(10, "limit"));
    }

    /** Metres from the position the body sends (lat, lgt) to u's last one (userPosition, login); "" when either is unknown. */
    static String distance(Req r, Store.User u) {
        try {
            double a = Math.toRadians(Double.parseDouble(r.str("lat"))), b = Math.toRadians(Double.parseDouble(u.lat));
            double d = Math.toRadians(Double.parseDouble(u.lgt) - Double.parseDouble(r.str("lgt")));
            return String.valueOf((long) (6371000 * Math.acos(Math.min(1, Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(d)))));
        } catch (NullPointerException | NumberFormatException e) {
            return "";
        }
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
        server.java("GET", "/upload/{key}", this::serve);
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

        // ---- ad reward: an advertiser check first (checked by staff: state "1"), then ad videos with a question
        server.java("GET", "/api/v1/userAD/queryADCheckSchedule", r -> store.adChecks.get(me(r).userId));
        server.java("POST", "/api/v1/userAD/checkUserInfo", r -> {
            Store.User me = me(r);
            Map<String, String> old = store.adChecks.get(me.userId);
            if (old != null && !"2".equals(old.get("state"))) throw new ApiError("1030", "0".equals(old.get("state")) ? "资料审核中" : "已通过审核");
            Map<String, String> check = new LinkedHashMap<>();
            check.put("userName", r.need("请输入您的姓名", "userName"));
            check.put("userPhone", r.need("请输入您的电话", "userPhone"));
            for (String k : new String[]{"brand", "category", "region", "crowd", "sourceFlag"}) check.put(k, r.str(k));
            check.put("smNum", me.smNum);
            check.put("userId", me.userId);
            check.put("state", "0");
            store.adChecks.put(me.userId, check);
            return null;
        });
        server.java("GET", "/api/v1/topicVideo/queryNickName/{smNum}", r -> {
            String smNum = r.str("smNum");
            for (Store.User u : store.users.values()) {
                if (!u.cancelled && smNum != null && smNum.equals(u.smNum)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("nickName", u.nickname);
                    return m;
                }
            }
            return null;
        });
        server.java("POST", "/api/v1/topicVideo/addAdvertisingVideoInfo", r -> {
            Store.User me = me(r);
            Map<String, String> check = store.adChecks.get(me.userId);
            if (check == null || !"1".equals(check.get("state"))) throw new ApiError("1030", "广告资料未通过审核");
            String correct = r.need("请输入正确选项", "chooseCorrect");
            String subject = r.need("请输入选项题目", "subject");
            com.google.gson.JsonArray wrong = r.json != null && r.json.has("choose") && r.json.get("choose").isJsonArray()
                    ? r.json.getAsJsonArray("choose") : new com.google.gson.JsonArray();
            if (wrong.size() != 2) throw new ApiError("400", "请输入错误选项");
            String smNum = r.str("smNum");
            if (smNum != null && !"0".equals(smNum) && store.users.values().stream().noneMatch(u -> smNum.equals(u.smNum))) {
                throw new ApiError("400", "无匹配ID号");
            }
            Store.Video v = publish(r, me);
            v.videoType = "ad";
            com.google.gson.JsonObject q = new com.google.gson.JsonObject();
            q.addProperty("subject", subject);
            q.addProperty("chooseCorrect", correct);
            q.add("choose", wrong);
            q.addProperty("smNum", smNum);
            store.adQuestions.put(v.id, q);
            return v.id;
        });

        // ---- background music: types, tracks (by type), collect / uncollect, used (recent first)
        server.java("GET", "/api/v1/bgm/type/list", r -> new ArrayList<>(store.bgmTypes));
        server.java("POST", "/api/v1/bgm/page/list", r -> {
            Store.User me = me(r);
            String type = r.str("bgmTypeId"), name = r.str("name");
            List<Object> list = new ArrayList<>();
            for (com.google.gson.JsonObject b : store.bgms) {
                if ((type == null || type.isEmpty() || type.equals(b.get("bgmTypeId").getAsString())) && bgmMatches(b, name)) list.add(bgm(b, me));
            }
            return Views.page(list, r.integer(1, "page"), r.integer(20, "limit"));
        });
        // Search box: names of the tracks whose name or author holds the text, as typed
        server.java("GET", "/api/v1/bgm/name/list/{name}", r -> {
            java.util.Set<String> names = new java.util.LinkedHashSet<>();
            for (com.google.gson.JsonObject b : store.bgms) if (bgmMatches(b, r.str("name"))) names.add(b.get("name").getAsString());
            return new ArrayList<>(names);
        });
        // the searched word, counted
        server.java("POST", "/api/music/v1/warnMusicName", r -> store.bgmSearchCounts.merge(r.need("请输入搜索内容", "keyWord"), 1, Integer::sum));
        server.java("POST", "/api/v1/bgm/collection/page/list", r -> bgmPage(r, store.bgmCollected));
        server.java("POST", "/api/v1/bgm/used/page/list", r -> bgmPage(r, store.bgmUsed));
        server.java("POST", "/api/v1/bgm/collection", r -> {
            Store.User me = me(r);
            String id = bgmId(r.need("缺少音乐", "bgmId"));
            List<String> mine = store.bgmCollected.computeIfAbsent(me.userId, k -> new ArrayList<>());
            if (mine.contains(id)) throw new ApiError("1030", "已收藏");
            mine.add(0, id);
            return null;
        });
        server.java("DELETE", "/api/v1/bgm/collection/{bgmId}", r -> {
            Store.User me = me(r);
            String id = bgmId(r.str("bgmId"));
            if (!store.bgmCollected.getOrDefault(me.userId, new ArrayList<>()).remove(id)) throw new ApiError("1030", "未收藏");
            return null;
        });
        server.java("POST", "/api/v1/bgm/used", r -> {
            Store.User me = me(r);
            String id = bgmId(r.need("缺少音乐", "bgmId"));
            List<String> used = store.bgmUsed.computeIfAbsent(me.userId, k -> new ArrayList<>());
            used.remove(id);
            used.add(0, id);
            return null;
        });

        // ---- recorded videos: categories, drafts (list, delete, publish)
        server.java("GET", "/api/v1/video/tag", r -> new ArrayList<>(store.tags));
        server.java("POST", "/common/v1/videoCategory", r -> new ArrayList<>(store.tags)); // ClassificationItem: id, name
        server.java("POST", "/api/v1/video/manuscript/page/list", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (com.google.gson.JsonObject d : store.drafts) if (me.userId.equals(d.get("userId").getAsString())) list.add(d);
            return Views.slice(list, r.integer(1, "page"), r.integer(10, "limit"));
        });
        server.java("DELETE", "/api/v1/video/manuscript/{primaryId}", r -> {
            store.drafts.remove(myDraft(me(r), "id", r.str("primaryId")));
            return "删除成功";
        });
        server.java("POST", "/api/v1/video/manuscript/publish", r -> {
            Store.User me = me(r);
            com.google.gson.JsonObject d = myDraft(me, "fileId", r.str("fileId"));
            String status = r.has("releaseStatus") ? r.str("releaseStatus") : "0";
            if (!status.matches("[012]")) throw new ApiError("400", "权限不正确");
            String tagId = r.need("请选择分类", "tagId");
            if (store.tags.stream().noneMatch(t -> tagId.equals(t.get("id").getAsString()))) throw new ApiError("400", "分类不存在");
            Store.Video v = new Store.Video();
            v.id = store.newId();
            v.userId = me.userId;
            v.title = r.need("视频简介不能为空", "title");
            v.tagId = tagId;
            v.cityName = r.str("city");
            v.cover = d.get("cover").getAsString();
            v.playUrl = d.get("playUrl").getAsString();
            if ("1".equals(r.str("lockStatus"))) store.lockedVideos.add(v.id); // published as paid
            v.releaseStatus = status;
            v.comment = r.str("comment");
            v.createTime = System.currentTimeMillis();
            store.videos.put(v.id, v);
            store.drafts.remove(d);
            return v.id;
        });
        // ---- a profile's VCR (edit profile): a video and cover uploaded as for publishing, one per user; null when none
        server.java("POST", "/api/v1/addUser/addAliVideoInfo", r -> {
            Store.User me = me(r);
            String videoKey = "video-" + r.need("请添加视频", "aliVideoId");
            String cover = r.need("请添加封面", "cover");
            if (!store.uploads.containsKey(videoKey)) throw new ApiError("1020", "视频未上传");
            if (!store.uploads.containsKey(cover.substring(cover.lastIndexOf('/') + 1))) throw new ApiError("1020", "封面未上传");
            com.google.gson.JsonObject vcr = new com.google.gson.JsonObject();
            vcr.addProperty("cover", cover);
            vcr.addProperty("playUrl", uploadUrl(videoKey));
            store.vcrs.put(me.userId, vcr);
            return null;
        });
        server.java("GET", "/api/v1/return/getAliVideoInfo/{userId}", r -> store.vcrs.get(r.need("缺少用户", "userId")));
        // ---- a new recording, uploaded to this server's VOD stand-in (ObsApi): publish it, or keep it as a draft
        server.java("POST", "/api/v1/video", r -> {
            Store.User me = me(r);
            String status = r.has("releaseStatus") ? r.str("releaseStatus") : "0";
            if (!status.matches("[012]")) throw new ApiError("400", "权限不正确");
            String title = r.need("视频简介不能为空", "title");
            String tagId = r.need("请选择分类", "tagId");
            if (store.tags.stream().noneMatch(t -> tagId.equals(t.get("id").getAsString()))) throw new ApiError("400", "分类不存在");
            String assetId = r.need("缺少视频", "fileId");
            com.google.gson.JsonObject d = recording(me, assetId);
            Store.Video v = new Store.Video();
            v.id = store.newId();
            v.userId = me.userId;
            v.title = title;
            v.tagId = tagId;
            v.cityName = r.str("city");
            v.cover = d.get("cover").getAsString();
            v.playUrl = d.get("playUrl").getAsString();
            v.fileType = "video";
            if ("1".equals(r.str("lockStatus"))) store.lockedVideos.add(v.id); // published as paid
            v.releaseStatus = status;
            v.comment = r.str("comment");
            v.createTime = System.currentTimeMillis();
            store.videos.put(v.id, v);
            store.vodAssets.remove(assetId);
            return v.id;
        });
        server.java("POST", "/api/v1/video/manuscript", r -> {
            String assetId = r.need("缺少视频", "fileId");
            com.google.gson.JsonObject d = recording(me(r), assetId);
            store.drafts.add(d);
            store.vodAssets.remove(assetId);
            return d.get("id").getAsString();
        });

        // ---- events: status 1 while today is within the event's dates, 0 once it ended
        server.java("POST", "/api/activity/v1/activityList", r -> {
            String today = new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date());
            List<Object> list = new ArrayList<>();
            for (com.google.gson.JsonObject a : store.activities) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : a.keySet()) m.put(k, a.get(k).getAsString());
                boolean on = today.compareTo(a.get("activityBegindate").getAsString()) >= 0
                        && today.compareTo(a.get("activityEnddate").getAsString()) <= 0;
                m.put("status", on ? 1 : 0);
                m.put("readStatus", 0);
                list.add(m);
            }
            return Views.slice(list, r.integer(1, "page"), r.integer(20, "rows"));
        });

        // ---- popularity ranking: public videos by their likes, most liked first
        server.java("POST", "/common/v1/videoListByLikeCount", r -> {
            List<Store.Video> ranked = new ArrayList<>();
            for (Store.Video v : store.videosNewestFirst()) {
                Store.User owner = store.user(v.userId);
                if ("0".equals(v.releaseStatus) && owner != null && !owner.cancelled) ranked.add(v);
            }
            ranked.sort((a, b) -> Integer.compare(b.likes.size(), a.likes.size()));
            List<Object> list = new ArrayList<>();
            for (Store.Video v : ranked) {
                Store.User owner = store.user(v.userId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("avatar", owner.avatar);
                m.put("userName", owner.nickname);
                m.put("smNum", owner.smNum);
                m.put("likeCount", String.valueOf(v.likes.size()));
                m.put("videoId", v.id);
                list.add(m);
            }
            return Views.slice(list, r.integer(1, "page"), r.integer(20, "rows"));
        });

        // ---- bounty rankings: public videos with a 米赏 on them, by the sunshine each rewarded user gets / by the whole bounty
        server.java("POST", "/common/v1/msVideoByUserMoney", r -> bountyRanking(r, false));
        server.java("POST", "/common/v1/msVideoByTotalMoney", r -> bountyRanking(r, true));
        // ---- editing a 米赏 (RedactMiShangActivity): its detail (MsDetailBean; tag holds its categories' names), then the owner's edit
        server.java("POST", "/video/v1/miAwardDetail", r -> {
            com.google.gson.JsonObject b = bounty(r.need("米赏不存在", "linkId"));
            List<String> tags = new ArrayList<>();
            for (String id : b.get("typeArr").getAsString().split(",")) {
                if (Views.tagName(store, id) != null) tags.add(Views.tagName(store, id));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cover", store.videos.get(b.get("videoId").getAsString()).cover);
            m.put("title", b.get("title").getAsString());
            m.put("userMoney", b.get("userMoney").getAsString());
            m.put("needNum", b.get("userNum").getAsString());
            m.put("endTimeEdit", b.get("endTime").getAsString());
            m.put("permType", b.get("permType").getAsString());
            m.put("rangeType", b.get("rangeType").getAsString());
            m.put("tag", String.join(",", tags));
            m.put("content", b.get("content").getAsString());
            return m;
        });
        server.java("POST", "/api/video/v1/editMs", r -> {
            Store.User me = me(r);
            com.google.gson.JsonObject b = bounty(r.need("米赏不存在", "msId"));
            if (!me.userId.equals(store.videos.get(b.get("videoId").getAsString()).userId)) throw new ApiError("403", "不是你的米赏");
            String title = r.need("请输入标题", "title");
            String typeArr = r.need("请选择分类", "typeArr");
            for (String id : typeArr.split(",")) {
                if (Views.tagName(store, id) == null) throw new ApiError("400", "分类不存在");
            }
            String content = r.need("请输入内容", "content");
            String endTime = r.need("请选择截止日期", "endTime");
            b.addProperty("title", title);
            b.addProperty("typeArr", typeArr);
            b.addProperty("content", content);
            b.addProperty("endTime", endTime);
            b.addProperty("permType", "1".equals(r.str("permType")) ? "1" : "0");
            b.addProperty("rangeType", "1".equals(r.str("rangeType")) ? "1" : "0");
            return null;
        });

        // ---- gift ranking of a host: who gave the host's live rooms the most gifts, in sunshine
        server.java("POST", "/api/v1/user/giftRanking", r -> {
            me(r);
            Store.User host = store.user(r.need("缺少用户", "userId"));
            if (host == null) throw new ApiError("1011", "用户不存在");
            Map<String, Double> given = new LinkedHashMap<>();
            for (Store.Live l : store.lives) {
                if (!host.userId.equals(l.userId)) continue;
                for (com.google.gson.JsonObject g : l.gifts) {
                    double price = 0;
                    for (com.google.gson.JsonObject x : store.gifts) {
                        if (x.get("id").getAsString().equals(g.get("giftId").getAsString())) price = x.get("price").getAsDouble();
                    }
                    given.merge(g.get("userId").getAsString(), price * g.get("num").getAsInt(), Double::sum);
                }
            }
            List<Map.Entry<String, Double>> ranked = new ArrayList<>(given.entrySet());
            ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Double> e : ranked) {
                Store.User u = store.user(e.getKey());
                if (u == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("avatar", u.avatar);
                m.put("nickName", u.nickname);
                m.put("sumNum", u.smNum);
                m.put("sun", Views.money(e.getValue()));
                m.put("userId", u.userId);
                list.add(m);
            }
            return Views.page(list, r.integer(1, "page"), r.integer(20, "limit"));
        });

        // ---- points records, newest first
        server.java("POST", "/api/v1/user/queryIntegralList", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (com.google.gson.JsonObject i : store.integrals) if (me.userId.equals(i.get("userId").getAsString())) list.add(0, i);
            return Views.page(list, r.integer(1, "page"), r.integer(20, "limit"));
        });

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
        server.java("POST", "/api/v1/video/secret/other/track", this::sideWorks);
        // The personal page's 闪拍 tab (NormalVideoListFragment: oneself / other spVideo) and the player's next pages of it
        server.java("POST", "/api/v1/video/oneself/spVideo", this::sideWorks);
        server.java("POST", "/api/v1/video/other/spVideo", this::sideWorks);
        server.java("POST", "/api/v1/user/center/video/page", this::sideWorks);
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

    private com.google.gson.JsonObject myDraft(Store.User me, String key, String value) {
        for (com.google.gson.JsonObject d : store.drafts) {
            if (d.get(key).getAsString().equals(value)) {
                if (!me.userId.equals(d.get("userId").getAsString())) throw new ApiError("403", "不是你的草稿");
                return d;
            }
        }
        throw new ApiError("1012", "草稿不存在");
    }

    /** A draft of my uploaded recording (asset of the VOD policy): {id, userId, fileId, playUrl, cover, createTime}. */
    private com.google.gson.JsonObject recording(Store.User me, String assetId) {
        com.google.gson.JsonObject a = store.vodAssets.get(assetId);
        if (a == null) throw new ApiError("1012", "视频不存在");
        if (!me.userId.equals(a.get("userId").getAsString())) throw new ApiError("403", "不是你的视频");
        String key = a.get("objectkey").getAsString();
        if (!store.uploads.containsKey(key)) throw new ApiError("1020", "视频未上传");
        com.google.gson.JsonObject d = new com.google.gson.JsonObject();
        d.addProperty("id", store.newId());
        d.addProperty("userId", me.userId);
        d.addProperty("fileId", assetId);
        d.addProperty("playUrl", server.url() + "/" + ObsApi.BUCKET + "/" + key);
        d.addProperty("cover", store.uploads.containsKey("img-" + assetId) ? uploadUrl("img-" + assetId) : "");
        d.addProperty("createTime", System.currentTimeMillis());
        return d;
    }

    private com.google.gson.JsonObject bgmById(String id) {
        for (com.google.gson.JsonObject b : store.bgms) if (b.get("id").getAsString().equals(id)) return b;
        return null;
    }

    private String bgmId(String id) {
        if (bgmById(id) == null) throw new ApiError("1012", "音乐不存在");
        return id;
    }

    /** No text, or the text found in the track's name or author, ignoring case. */
    private static boolean bgmMatches(com.google.gson.JsonObject b, String text) {
        return text == null || text.trim().isEmpty() || VideoFeedApi.contains(b.get("name").getAsString(), text.trim())
                || VideoFeedApi.contains(b.get("authorName").getAsString(), text.trim());
    }

    /** BgmPagListBean.ListBean: the track plus whether I collected it. */
    private Map<String, Object> bgm(com.google.gson.JsonObject b, Store.User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "authorName", "cover", "url"}) m.put(k, b.get(k).getAsString());
        m.put("source", b.get("source").getAsInt());
        m.put("isCollection", store.bgmCollected.getOrDefault(me.userId, new ArrayList<>()).contains(b.get("id").getAsString()) ? 1 : 0);
        return m;
    }

    private Object bgmPage(Req r, Map<String, List<String>> byUser) {
        Store.User me = me(r);
        List<Object> list = new ArrayList<>();
        for (String id : byUser.getOrDefault(me.userId, new ArrayList<>())) list.add(bgm(bgmById(id), me));
        return Views.page(list, r.integer(1, "page"), r.integer(20, "limit"));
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
        if ("1".equals(r.str("lockStatus"))) store.lockedVideos.add(v.id); // published as paid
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

    private com.google.gson.JsonObject bounty(String id) {
        for (com.google.gson.JsonObject b : store.bounties) {
            if (id.equals(b.get("id").getAsString())) return b;
        }
        throw new ApiError("1040", "米赏不存在");
    }

    /** VideoItem list of the bounty videos, highest first; top is the 1-based place. */
    private Object bountyRanking(Req r, boolean byTotal) {
        List<Map<String, Object>> ranked = new ArrayList<>();
        for (com.google.gson.JsonObject b : store.bounties) {
            Store.Video v = store.videos.get(b.get("videoId").getAsString());
            Store.User owner = v == null ? null : store.user(v.userId);
            if (owner == null || owner.cancelled || !"0".equals(v.releaseStatus)) continue;
            double each = b.get("userMoney").getAsDouble();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userMoney", Views.money(each));
            m.put("totalMoney", Views.money(each * b.get("userNum").getAsInt()));
            m.put("videoName", v.title);
            m.put("userName", owner.nickname);
            m.put("cover", v.cover);
            m.put("avatar", owner.avatar);
            m.put("sort", byTotal ? each * b.get("userNum").getAsInt() : each);
            ranked.add(m);
        }
        ranked.sort((x, y) -> Double.compare((Double) y.get("sort"), (Double) x.get("sort")));
        for (int i = 0; i < ranked.size(); i++) {
            ranked.get(i).remove("sort");
            ranked.get(i).put("top", String.valueOf(i + 1));
        }
        return Views.slice(ranked, r.integer(1, "page"), r.integer(20, "rows"));
    }

    private Object receive(Req r) {
        String key = r.str("key");
        if (!key.startsWith("img-") && !key.startsWith("video-")) throw new ApiError("404", "no such upload");
        store.uploads.put(key, r.raw);
        return null;
    }

    /** A stored file's bytes (whatever request stored it), typed by its first bytes, else by its key. */
    private Object serve(Req r) {
        byte[] file = store.uploads.get(r.str("key"));
        if (file == null) return BackendServer.Reply.text(404, "text/plain", "no such upload");
        String type;
        try {
            type = java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(file));
        } catch (java.io.IOException e) {
            type = null;
        }
        return BackendServer.Reply.file(type != null ? type : r.str("key").startsWith("video-") ? "video/mp4" : "application/octet-stream", file);
    }
}
