// Backend replacement: video feed, search by tag/city, danmu, watch records of the Java services.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.ApiError;

class VideoFeedApi {
    private final BackendServer server;
    private final Store store;

    VideoFeedApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    private Store.User me(Req r) {
        return AccountApi.me(store, r);
    }

    private Store.Video videoArg(Req r) {
        String id = r.need("缺少视频", "videoId", "id");
        Store.Video v = store.videos.get(id);
        if (v == null) throw new ApiError("1012", "视频不存在");
        return v;
    }

    void register() {
        // Home feed of one category (body: tagId ("" = all), page, limit; free videos only) -> IndexVideoBean {list, total}.
        server.java("POST", "/api/v1/video/recommend/page/list", r -> {
            Store.User viewer = AccountApi.viewer(store, r);
            String tag = r.str("tagId");
            List<Object> list = new ArrayList<>();
            for (Store.Video v : store.videosNewestFirst()) {
                if (store.user(v.userId) == null || store.lockedVideos.contains(v.id)) continue;
                if (tag != null && !tag.isEmpty() && !tag.equals(v.tagId)) continue;
                list.add(video(v, viewer));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", Views.slice(list, r.integer(1, "page"), r.integer(10, "limit")));
            m.put("total", list.size());
            return m;
        });
        // Category page (SearchKindBean): the video tags (id, name, tagImage) and the most searched words.
        server.java("POST", "/api/common/v1/commensearch", r -> {
            List<Object> tags = new ArrayList<>();
            for (JsonObject t : store.tags) tags.add(t.deepCopy());
            List<Map.Entry<String, Integer>> words = new ArrayList<>(store.searchCounts.entrySet());
            words.sort((a, b) -> b.getValue() - a.getValue());
            List<String> hot = new ArrayList<>();
            for (Map.Entry<String, Integer> e : Views.slice(words, 1, 20)) hot.add(e.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("videoTags", tags);
            m.put("hotWords", hot);
            // KindActivity also shows the running activities and users to follow (not yet followed by the viewer).
            m.put("activitiesList", store.activities);
            Store.User viewer = AccountApi.viewer(store, r);
            List<Object> users = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                if (u.cancelled || u == viewer || viewer != null && viewer.following.contains(u.userId)) continue;
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("id", u.userId);
                user.put("avatar", u.avatar);
                user.put("name", u.nickname);
                users.add(user);
            }
            m.put("userList", users);
            return m;
        });
        // Dictionary values by type (TopicMoneyRequestBean: type, value); body TopicMoneyBean.typeList.
        server.java("POST", "/api/v1/common/param/query", r -> {
            List<Object> out = new ArrayList<>();
            if (r.json.has("typeList") && r.json.get("typeList").isJsonArray()) {
                for (JsonElement e : r.json.getAsJsonArray("typeList")) {
                    List<String> values = store.params.get(e.getAsString());
                    if (values == null || values.isEmpty()) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("type", e.getAsString());
                    m.put("value", values.get(0));
                    out.add(m);
                }
            }
            return out;
        });
        // Identity tabs of the home screen (QueryCanSeeIdentityBean: id, name), from the "can_see_identity" parameter "id:name".
        server.java("GET", "/api/v1/return/queryCanSeeIdentity", r -> {
            List<Object> out = new ArrayList<>();
            List<String> values = store.params.get("can_see_identity");
            if (values != null) {
                for (String s : values) {
                    String[] p = s.split(":", 2);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", p[0]);
                    m.put("name", p.length > 1 ? p[1] : p[0]);
                    out.add(m);
                }
            }
            return out;
        });
        // SearchVideoVOEntity: condition (title / author words), tagId, city, page, limit -> NewDynamicListEntity.
        server.java("POST", "/api/v1/search/searchVideoNew", r -> {
            Store.User viewer = AccountApi.viewer(store, r);
            String cond = r.str("condition");
            String tag = r.str("tagId");
            String city = r.str("city");
            List<Object> list = new ArrayList<>();
            for (Store.Video v : store.videosNewestFirst()) {
                Store.User author = store.user(v.userId);
                if (author == null) continue;
                if (tag != null && !tag.isEmpty() && !"0".equals(tag) && !tag.equals(v.tagId)) continue;
                if (city != null && !city.isEmpty() && !Views.sameCity(city, v.cityName)) continue;
                if (cond != null && !cond.isEmpty() && !contains(v.title, cond) && !contains(author.nickname, cond)
                        && !cond.equals(author.smNum)) continue;
                list.add(video(v, viewer));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", Views.slice(list, r.integer(1, "page"), r.integer(10, "limit")));
            m.put("total", list.size());
            return m;
        });
        // Danmu of a video: its comments as screen text (DanmuListBean: id, commentContent) in a PageBean.
        server.java("GET", "/api/v1/comment/screen/list/{videoId}", r -> {
            Store.Video v = videoArg(r);
            List<Store.Comment> all = new ArrayList<>();
            for (Store.Comment c : store.comments.values()) if (v.id.equals(c.videoId)) all.add(c);
            all.sort((a, b) -> Long.compare(a.createTime, b.createTime));
            List<Object> out = new ArrayList<>();
            for (Store.Comment c : all) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("commentContent", c.content);
                out.add(m);
            }
            return Views.page(out, 1, Math.max(out.size(), 1));
        });
        // Trends: videos of the people I follow (all), of those who don't follow me back (follow), of mutual follows (friend).
        server.java("POST", "/api/v1/attention/attention/videoList", r -> followedVideos(r, null));
        server.java("POST", "/api/v1/attention/attention/video", r -> followedVideos(r, false));
        server.java("POST", "/api/v1/attention/friend/video", r -> followedVideos(r, true));
        // ---- reports. Types come from the parameters "video_report_type" ("id:name") and
        // "user_report_type" ("category:id:name"); a report is kept in store.reports.
        server.java("GET", "/api/v1/video/report/type", r -> {
            List<Object> out = new ArrayList<>();
            for (String[] t : params("video_report_type", 2)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", t[0]);
                m.put("name", t[1]);
                out.add(m);
            }
            return out;
        });
        server.java("POST", "/api/v1/video/report", r -> {
            Store.User me = me(r);
            Store.Video v = videoArg(r);
            String type = r.need("请选择举报类型", "videoReportTypeId");
            if (!typeKnown("video_report_type", 2, type)) throw new ApiError("400", "举报类型不存在");
            JsonObject rep = new JsonObject();
            rep.addProperty("kind", "video");
            rep.addProperty("userId", me.userId);
            rep.addProperty("videoId", v.id);
            rep.addProperty("typeId", type);
            rep.addProperty("reason", r.str("reason"));
            if (r.json.has("imageUrls")) rep.add("images", r.json.get("imageUrls"));
            store.reports.add(rep);
            return null;
        });
        server.java("GET", "/api/v1/user/report/getReportTypeList", r -> {
            Map<String, List<Object>> byCategory = new LinkedHashMap<>();
            for (String[] t : params("user_report_type", 3)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", t[1]);
                m.put("name", t[2]);
                byCategory.computeIfAbsent(t[0], k -> new ArrayList<>()).add(m);
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byCategory.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", e.getKey());
                m.put("childrenList", e.getValue());
                out.add(m);
            }
            return out;
        });
        server.java("POST", "/api/v1/user/report/reportingUsers", r -> {
            Store.User me = me(r);
            String id = r.need("缺少被举报用户", "reportUserId");
            Store.User other = store.user(id);
            if (other == null) throw new ApiError("1011", "用户不存在");
            if (other == me) throw new ApiError("400", "不能举报自己");
            String type = r.need("请选择举报类型", "reportTypeId");
            if (!typeKnown("user_report_type", 3, type)) throw new ApiError("400", "举报类型不存在");
            JsonObject rep = new JsonObject();
            rep.addProperty("kind", "user");
            rep.addProperty("userId", me.userId);
            rep.addProperty("reportUserId", other.userId);
            rep.addProperty("typeId", type);
            rep.addProperty("reason", r.str("reason"));
            rep.addProperty("images", r.str("images"));
            store.reports.add(rep);
            return null;
        });
        // ---- collect, share, download
        server.java("POST", "/api/v1/video/collection", r -> {
            Store.User me = me(r);
            Store.Video v = videoArg(r);
            if (!store.collections.computeIfAbsent(me.userId, k -> new java.util.LinkedHashSet<>()).add(v.id)) {
                throw new ApiError("1018", "已收藏");
            }
            return null;
        });
        server.java("DELETE", "/api/v1/video/collection/{videoId}", r -> {
            Store.User me = me(r);
            Store.Video v = videoArg(r);
            java.util.Set<String> mine = store.collections.get(me.userId);
            if (mine == null || !mine.remove(v.id)) throw new ApiError("1019", "未收藏");
            return null;
        });
        // ResponseCollectBean.videoIdArr: remove several from my collection.
        server.java("POST", "/api/v1/video/cancel/collection", r -> {
            Store.User me = me(r);
            java.util.Set<String> mine = store.collections.computeIfAbsent(me.userId, k -> new java.util.LinkedHashSet<>());
            if (!r.json.has("videoIdArr") || r.json.getAsJsonArray("videoIdArr").size() == 0) throw new ApiError("400", "请选择视频");
            for (JsonElement e : r.json.getAsJsonArray("videoIdArr")) mine.remove(e.getAsString());
            return null;
        });
        server.java("POST", "/api/v1/video/collection/page/list", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            List<String> ids = new ArrayList<>(store.collections.getOrDefault(me.userId, new java.util.LinkedHashSet<>()));
            java.util.Collections.reverse(ids);
            for (String id : ids) {
                Store.Video v = store.videos.get(id);
                if (v == null) continue;
                Map<String, Object> m = Views.video(store, v, me);
                m.put("isCollect", "1");
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", Views.slice(list, r.integer(1, "page"), r.integer(10, "limit")));
            m.put("total", list.size());
            return m;
        });
        server.java("GET", "/api/v1/video/share/{videoId}", r -> {
            me(r);
            return store.shareCounts.merge(videoArg(r).id, 1, Integer::sum);
        });
        // Share link ids (SeckretBean: userId, videoId): the sharer's and the video's ids, URL-safe Base64 encoded.
        server.java("POST", "/api/v1/user/encryption", r -> {
            Store.User me = me(r);
            // a profile / shop card is shared with a placeholder videoId ("1") and the page owner's userId
            String userId = r.has("userId") ? r.str("userId") : me.userId;
            if (store.user(userId) == null) throw new ApiError("1011", "用户不存在");
            String videoId = r.need("缺少视频", "videoId", "id");
            java.util.Base64.Encoder enc = java.util.Base64.getUrlEncoder().withoutPadding();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", enc.encodeToString(userId.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            m.put("videoId", enc.encodeToString(videoId.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            return m;
        });
        // Allowed for the author, and for others when the author's downLoadStatus is "0".
        server.java("GET", "/api/v1/video/download/status/{videoId}", r -> {
            Store.User me = me(r);
            Store.Video v = videoArg(r);
            Store.User author = store.user(v.userId);
            if (author != null && author != me && !"0".equals(author.settings.get("downLoadStatus"))) {
                throw new ApiError("1020", "作者不允许下载");
            }
            return v.playUrl;
        });
        // Comment from the feed (CommentAndReceiveRedPackageEntity: commentNum, sunNum, reason). A comment made after watching to the
        // end (isFinished "1") gets one share of the video's red packet, as watchVideo gives it (one share per viewer either way).
        server.java("POST", "/api/v1/videoRedPackage/commentAndReceiveRedPackage", r -> {
            Store.User me = me(r);
            Store.Video v = videoArg(r);
            String content = r.need("请输入评论内容", "content").trim();
            if (content.isEmpty()) throw new ApiError("400", "请输入评论内容");
            if (content.length() > 60) throw new ApiError("400", "评论内容不能多余60字");
            Store.Comment c = new Store.Comment();
            c.id = store.newId();
            c.videoId = v.id;
            c.userId = me.userId;
            c.content = content;
            c.createTime = System.currentTimeMillis();
            store.comments.put(c.id, c);
            int n = 0;
            for (Store.Comment o : store.comments.values()) if (v.id.equals(o.videoId)) n++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("commentNum", String.valueOf(n));
            Store.VideoRedPacket p = store.videoRedPackets.get(v.id);
            String reason = !"1".equals(r.str("isFinished")) ? null : p == null ? "该视频没有红包"
                    : p.count <= 0 || p.sun <= 0 ? "红包已抢完" : p.received.contains(me.userId) ? "已领取过该红包" : null;
            m.put("sunNum", "1".equals(r.str("isFinished")) && reason == null ? Views.money(grab(me, p)) : "0");
            m.put("reason", reason);
            return m;
        });
        // ---- paid videos. The caller's usable coupons of the kind asked (bizCode videoUnlock, chatCode, …), which the
        // gift packages he bought hold (CouponBean: id, couponsId, count; the id is what /api/v1/giftCoupons/use takes).
        server.java("GET", "/api/v1/giftCoupons/self/{bizCode}", r -> {
            Store.User me = me(r);
            List<Object> out = new ArrayList<>();
            for (com.google.gson.JsonObject c : WalletApi.liveCoupons(store, me, r.str("bizCode"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.get("id").getAsString());
                m.put("couponsId", c.get("couponsId").getAsString());
                m.put("count", c.get("count").getAsString());
                out.add(m);
            }
            return out;
        });
        // VideoUnLockBean: unLockSun (the author's lockVideoFee), giftCouponCount.
        server.java("GET", "/api/v1/pay/video/pre/{videoId}", r -> {
            Store.User me = me(r);
            Store.Video v = lockedFor(me, videoArg(r));
            int coupons = 0;
            for (com.google.gson.JsonObject c : WalletApi.liveCoupons(store, me, "videoUnlock")) coupons += c.get("count").getAsInt();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("unLockSun", String.valueOf(fee(v)));
            m.put("giftCouponCount", String.valueOf(coupons));
            return m;
        });
        // Unlock with sunshine: the fee goes from the viewer to the author; "4001" when the balance is short. Answers the play URL.
        server.java("GET", "/api/v1/pay/video/{videoId}", r -> {
            Store.User me = me(r);
            Store.Video v = lockedFor(me, videoArg(r));
            int fee = fee(v);
            if (!store.spend(me, fee, "解锁视频", "videoUnlock")) throw new ApiError("4001", "阳光不足");
            Store.User author = store.user(v.userId);
            if (author != null) {
                author.giftBalance += fee;
                store.record(author, "视频解锁收入", "videoUnlock", true, fee);
            }
            store.unlockedVideos.computeIfAbsent(me.userId, k -> new java.util.LinkedHashSet<>()).add(v.id);
            return v.playUrl;
        });
        // My collections, the explore tab, and the personal page's (LockFragment, its player type 10): the videos I
        // unlocked, last unlocked first, each with its unlock count, and collectNum and distance the player shows.
        server.java("POST", "/api/v1/video/self/lock", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (String id : store.unlockedVideos.getOrDefault(me.userId, java.util.Collections.emptySet())) {
                Store.Video v = store.videos.get(id);
                if (v == null) continue;
                Map<String, Object> m = Views.video(store, v, me);
                m.put("collectNum", PublishApi.collectNum(store, v));
                m.put("distance", PublishApi.distance(r, store.user(v.userId)));
                list.add(0, m);
            }
            return Views.page(list, r.integer(1, "page"), r.integer(10, "limit"));
        });
        // Paid videos by how many unlocked them (UnLockVideoActivity; the first three get medals), and the newest
        // paid ones of a tag / with a word (typeKw, keyword): VideoBean, unlock 1 where the viewer may play it.
        server.java("POST", "/common/v1/videoByUnlock", r -> {
            Store.User viewer = AccountApi.viewer(store, r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Video v : paidVideos(null, null)) list.add(paidVideo(v, viewer));
            list.sort((a, b) -> Integer.compare((Integer) b.get("unlockCount"), (Integer) a.get("unlockCount")));
            for (int i = 0; i < list.size(); i++) list.get(i).put("top", i < 3 ? i + 1 : 0);
            return Views.slice(list, r.integer(1, "page"), r.integer(20, "rows"));
        });
        server.java("POST", "/api/video/v3/queryLockVideo", r -> {
            Store.User viewer = AccountApi.viewer(store, r);
            List<Object> list = new ArrayList<>();
            for (Store.Video v : paidVideos(r.str("typeKw"), r.str("keyword"))) list.add(paidVideo(v, viewer));
            return Views.slice(list, r.integer(1, "page"), r.integer(24, "rows"));
        });
        // Red packet for watching a video: the viewer gets one share of the owner's pool, once; "1030" when
        // the video has none or it is used up, "1031" for a second grab. Answers {sunNum}.
        server.java("POST", "/api/v1/videoRedPackage/watchVideo", r -> {
            Store.User me = me(r);
            Store.Video v = videoArg(r);
            Store.VideoRedPacket p = store.videoRedPackets.get(v.id);
            if (p == null || p.count <= 0 || p.sun <= 0) throw new ApiError("1030", "红包已抢完");
            if (p.received.contains(me.userId)) throw new ApiError("1031", "已领取过该红包");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sunNum", String.valueOf(grab(me, p)));
            return m;
        });
        // Put a red packet on my video (HeatBean: sunList the amounts of "video_red_package_sun", sunCouponVO my
        // unexpired red-packet coupons {sun, id}). The packet is split in shares of "video_red_package_share" sunshine.
        server.java("POST", "/api/v1/redPackage/queryPackageMess", r -> {
            Store.User me = me(r);
            List<Object> sums = new ArrayList<>(), coupons = new ArrayList<>();
            for (String sun : store.params.getOrDefault("video_red_package_sun", new ArrayList<>())) sums.add(java.util.Collections.singletonMap("dictCode", sun));
            for (com.google.gson.JsonObject c : store.giftCoupons) {
                if (redPacketCoupon(c, me)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("sun", c.get("pvalue").getAsString());
                    m.put("id", c.get("id").getAsString());
                    coupons.add(m);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sunList", sums);
            m.put("sunCouponVO", coupons);
            return m;
        });
        // Paid from my balance; "20004" when it is short.
        server.java("POST", "/api/v1/videoRedPackage/addRedPacketToVideo", r -> {
            Store.User me = me(r);
            Store.Video v = myVideo(me, r);
            String sun = r.need("请选择红包金额", "expendSun");
            if (!store.params.getOrDefault("video_red_package_sun", new ArrayList<>()).contains(sun)) throw new ApiError("400", "红包金额不正确");
            if (!store.spend(me, Integer.parseInt(sun), "视频红包", "videoRedPackage")) throw new ApiError("20004", "阳光不足");
            addRedPacket(v, Integer.parseInt(sun));
            return null;
        });
        // Paid with one of my red-packet coupons; answers 1.
        server.java("POST", "/api/v1/videoRedPackage/couponRedPacketToVideo", r -> {
            Store.User me = me(r);
            Store.Video v = myVideo(me, r);
            String id = r.need("请选择红包券", "couponId");
            com.google.gson.JsonObject c = store.giftCoupons.stream().filter(o -> id.equals(o.get("id").getAsString()) && redPacketCoupon(o, me))
                    .findFirst().orElseThrow(() -> new ApiError("1016", "红包券不可用"));
            c.addProperty("count", c.get("count").getAsInt() - 1);
            addRedPacket(v, c.get("pvalue").getAsInt());
            return 1;
        });
        // Interest counter per user, action type (praise, share, ...) and video.
        server.java("POST", "/api/v1/video/addNumByTypeNew", r -> {
            Store.User me = me(r);
            Store.Video v = videoArg(r);
            String type = r.need("缺少类型", "type");
            return store.videoActions.merge(me.userId + ":" + type + ":" + v.id, 1, Integer::sum);
        });
        server.java("POST", "/api/v1/video/recordWatchDuration", r -> {
            Store.User me = me(r);
            Store.Video v = videoArg(r);
            store.watchSeconds.merge(me.userId + ":" + v.id, r.integer(0, "num"), Integer::sum);
            return null;
        });
        // ---- topics / ad questions (TopicDetailVideoInfoEntity; answers from store.adQuestions: subject, chooseCorrect,
        // choose [wrong], optional reward pool sun / peopleCount, and per viewer the answer chosen)
        server.java("GET", "/api/v1/topicVideo/queryVideoInfoByIds/{videoId}", r -> topicInfo(videoArg(r), AccountApi.viewer(store, r)));
        server.java("POST", "/api/v1/topicVideo/saveVideoComment", r -> {
            Store.User me = me(r);
            Store.Video v = videoArg(r);
            String content = r.need("请输入评论内容", "content").trim();
            if (content.isEmpty()) throw new ApiError("400", "请输入评论内容");
            Store.Comment c = new Store.Comment();
            c.id = store.newId();
            c.videoId = v.id;
            c.userId = me.userId;
            c.content = content;
            c.createTime = System.currentTimeMillis();
            store.comments.put(c.id, c);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            return m;
        });
        // TopicDetailSelectorSuccessEntity: answerResult "1" right / "0" wrong, sun won. A right answer moves the
        // question's mean share of its pool to the viewer while the pool lasts.
        server.java("POST", "/api/v1/topicVideo/saveVideoChoose", r -> {
            Store.User me = me(r);
            Store.Video v = videoArg(r);
            JsonObject q = store.adQuestions.get(v.id);
            if (q == null) throw new ApiError("1012", "该视频没有题目");
            if (me.userId.equals(v.userId)) throw new ApiError("400", "不可参与自己发布的悬赏哦！");
            if (!q.has("chosen")) q.add("chosen", new JsonObject());
            JsonObject chosen = q.getAsJsonObject("chosen");
            if (chosen.has(me.userId)) throw new ApiError("400", "不可以重复选择答案");
            String answerId = r.need("请选择答案", "answerId");
            Map<String, Object> picked = null;
            for (Map<String, Object> a : answers(v.id, q)) if (answerId.equals(a.get("id"))) picked = a;
            if (picked == null) throw new ApiError("400", "答案不存在");
            chosen.addProperty(me.userId, answerId);
            boolean right = "1".equals(picked.get("correct"));
            double won = 0;
            double mean = meanSun(q);
            if (right && mean > 0 && remaining(q) >= mean) {
                won = mean;
                q.addProperty("remainingSun", remaining(q) - mean);
                q.addProperty("receivers", q.has("receivers") ? q.get("receivers").getAsInt() + 1 : 1);
                me.giftBalance += won;
                store.record(me, "答题奖励", "videoAnswer", true, won);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("answerResult", right ? "1" : "0");
            m.put("sun", Views.money(won));
            return m;
        });
    }

    private Map<String, Object> topicInfo(Store.Video v, Store.User viewer) {
        Store.User author = store.user(v.userId);
        int comments = 0;
        for (Store.Comment c : store.comments.values()) if (v.id.equals(c.videoId)) comments++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("userId", v.userId);
        m.put("title", v.title);
        m.put("cover", v.cover);
        m.put("playUrl", v.playUrl);
        m.put("fileType", v.fileType);
        m.put("videoType", v.videoType);
        m.put("width", v.width == null ? 0 : Integer.parseInt(v.width));
        m.put("height", v.height == null ? 0 : Integer.parseInt(v.height));
        m.put("createTime", String.valueOf(v.createTime));
        m.put("watchCount", v.playCount);
        m.put("praiseCount", v.likes.size());
        m.put("isPraise", viewer != null && v.likes.contains(viewer.userId) ? "1" : "0");
        m.put("count", comments);
        m.put("commentCount", String.valueOf(comments));
        m.put("shareNumCount", String.valueOf(store.shareCounts.getOrDefault(v.id, 0)));
        m.put("attentionStatus", author == null ? "0" : Views.attentionStatus(author, viewer));
        m.put("nickName", author == null ? "" : author.nickname);
        m.put("avatar", author == null ? "" : author.avatar);
        m.put("sex", author == null || author.sex == null ? "" : author.sex);
        m.put("sun", 0);
        m.put("remainingSun", 0);
        JsonObject q = store.adQuestions.get(v.id);
        if (q != null) {
            m.put("subject", q.get("subject").getAsString());
            m.put("answerVOList", answers(v.id, q));
            m.put("sun", q.has("sun") ? q.get("sun").getAsDouble() : 0);
            m.put("remainingSun", remaining(q));
            m.put("meanSun", Views.money(meanSun(q)));
            m.put("peopleCount", q.has("peopleCount") ? q.get("peopleCount").getAsDouble() : 0);
            m.put("peopleReceiveCount", q.has("receivers") ? q.get("receivers").getAsInt() : 0);
            JsonObject chosen = q.has("chosen") ? q.getAsJsonObject("chosen") : new JsonObject();
            if (viewer != null && chosen.has(viewer.userId)) m.put("mychoose", chosen.get(viewer.userId).getAsString());
        }
        return m;
    }

    /** BaseVideoBean of an ad with a question: videoType "8", adVideoRecommendVO {subject, answerVOList, mychoose, meanSun}. */
    static void adVideo(Store store, Store.Video v, Store.User viewer, Map<String, Object> m) {
        JsonObject q = store.adQuestions.get(v.id);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("subject", q.get("subject").getAsString());
        ad.put("answerVOList", answers(v.id, q));
        JsonObject chosen = q.has("chosen") ? q.getAsJsonObject("chosen") : new JsonObject();
        if (viewer != null && chosen.has(viewer.userId)) ad.put("mychoose", chosen.get(viewer.userId).getAsString());
        ad.put("meanSun", meanSun(q));
        m.put("videoType", "8");
        m.put("adVideoRecommendVO", ad);
    }

    /** AnswerVOListBean {id, answer, correct}: the right answer first, then the wrong ones. */
    private static List<Map<String, Object>> answers(String videoId, JsonObject q) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(answer(videoId + "-0", q.get("chooseCorrect").getAsString(), "1"));
        int i = 1;
        if (q.has("choose")) for (JsonElement e : q.getAsJsonArray("choose")) out.add(answer(videoId + "-" + i++, e.getAsString(), "0"));
        return out;
    }

    private static Map<String, Object> answer(String id, String text, String correct) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("answer", text);
        m.put("correct", correct);
        return m;
    }

    private static double meanSun(JsonObject q) {
        double sun = q.has("sun") ? q.get("sun").getAsDouble() : 0;
        int people = q.has("peopleCount") ? q.get("peopleCount").getAsInt() : 0;
        return people > 0 ? sun / people : 0;
    }

    private static double remaining(JsonObject q) {
        if (q.has("remainingSun")) return q.get("remainingSun").getAsDouble();
        return q.has("sun") ? q.get("sun").getAsDouble() : 0;
    }

    /** Public paid videos of users still here, newest first; of one tag and holding a word in the title or author's name when given. */
    private List<Store.Video> paidVideos(String tag, String word) {
        List<Store.Video> out = new ArrayList<>();
        for (Store.Video v : store.videosNewestFirst()) {
            Store.User author = store.user(v.userId);
            if (!store.lockedVideos.contains(v.id) || author == null || author.cancelled || !"0".equals(v.releaseStatus)) continue;
            if (tag != null && !tag.isEmpty() && !tag.equals(v.tagId)) continue;
            if (word != null && !word.isEmpty() && !contains(v.title, word) && !contains(author.nickname, word)) continue;
            out.add(v);
        }
        return out;
    }

    /** com.bf.shanmi.mvp.model.entity.VideoBean of a paid video: unlock 1 for its author and those who unlocked it (they get the play URL). */
    private Map<String, Object> paidVideo(Store.Video v, Store.User viewer) {
        Store.User author = store.user(v.userId);
        boolean open = viewer != null && (viewer.userId.equals(v.userId)
                || store.unlockedVideos.getOrDefault(viewer.userId, java.util.Collections.emptySet()).contains(v.id));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("videoId", v.id);
        m.put("uid", v.userId);
        m.put("videoName", v.title);
        m.put("cover", v.cover);
        m.put("playUrl", open ? v.playUrl : "");
        m.put("tagId", v.tagId);
        m.put("city", v.cityName);
        m.put("publishTime", String.valueOf(v.createTime));
        m.put("userName", author.nickname);
        m.put("avatar", author.avatar);
        m.put("smNum", author.smNum);
        m.put("likeCount", String.valueOf(v.likes.size()));
        m.put("watchCount", String.valueOf(v.playCount));
        m.put("praise", viewer != null && v.likes.contains(viewer.userId) ? 1 : 0);
        m.put("locked", 1);
        m.put("unlock", open ? 1 : 0);
        m.put("unlockCount", store.unlockCount(v));
        m.put("videoUnlockMoney", fee(v));
        return m;
    }

    /** The video, when it is locked for the viewer (not his own, not unlocked yet). */
    private Store.Video lockedFor(Store.User me, Store.Video v) {
        if (!store.lockedVideos.contains(v.id) || me.userId.equals(v.userId)
                || store.unlockedVideos.getOrDefault(me.userId, java.util.Collections.emptySet()).contains(v.id)) {
            throw new ApiError("1021", "视频无需解锁");
        }
        return v;
    }

    private int fee(Store.Video v) {
        Store.User author = store.user(v.userId);
        String fee = author == null ? null : author.settings.get("lockVideoFee");
        return fee == null ? 0 : Integer.parseInt(fee);
    }

    /** IndexVideoBean {list, total}; mutual null = every followed author. */
    private Object followedVideos(Req r, Boolean mutual) {
        Store.User me = me(r);
        String cond = r.str("condition");
        List<Object> list = new ArrayList<>();
        for (Store.Video v : store.videosNewestFirst()) {
            Store.User author = store.user(v.userId);
            if (author == null || !me.following.contains(author.userId)) continue;
            if (mutual != null && mutual != me.fans.contains(author.userId)) continue;
            if (cond != null && !cond.isEmpty() && !contains(v.title, cond) && !contains(author.nickname, cond)) continue;
            Map<String, Object> m = video(v, me);
            // the trends tabs read createTime as "yyyy-MM-dd HH:mm:ss"
            m.put("createTime", LiveApi.time(v.createTime));
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", Views.slice(list, r.integer(1, "page"), r.integer(10, "limit")));
        m.put("total", list.size());
        return m;
    }

    /** BaseVideoBean plus the collection state of the viewer. */
    private Map<String, Object> video(Store.Video v, Store.User viewer) {
        Map<String, Object> m = Views.video(store, v, viewer);
        int n = 0;
        for (java.util.Set<String> c : store.collections.values()) if (c.contains(v.id)) n++;
        boolean mine = viewer != null && store.collections.getOrDefault(viewer.userId, java.util.Collections.emptySet()).contains(v.id);
        m.put("collectNum", String.valueOf(n));
        m.put("isCollect", mine ? "1" : "0");
        m.put("collectState", mine);
        return m;
    }

    private List<String[]> params(String code, int parts) {
        List<String[]> out = new ArrayList<>();
        List<String> values = store.params.get(code);
        if (values != null) for (String s : values) {
            String[] p = s.split(":", parts);
            if (p.length == parts) out.add(p);
        }
        return out;
    }

    private boolean typeKnown(String code, int parts, String id) {
        for (String[] t : params(code, parts)) if (t[parts - 2].equals(id)) return true;
        return false;
    }

    private Store.Video myVideo(Store.User me, Req r) {
        Store.Video v = videoArg(r);
        if (!me.userId.equals(v.userId)) throw new ApiError("1017", "只能给自己的视频加红包");
        return v;
    }

    private boolean redPacketCoupon(com.google.gson.JsonObject c, Store.User me) {
        return me.userId.equals(c.get("userId").getAsString()) && "redPacketCode".equals(c.get("bizCode").getAsString())
                && c.get("count").getAsInt() > 0 && c.get("endDate").getAsLong() > System.currentTimeMillis();
    }

    /** Moves one share of the video's pool to the viewer and marks him as served; answers the share. */
    private double grab(Store.User me, Store.VideoRedPacket p) {
        double share = p.count == 1 ? p.sun : Math.floor(p.sun / p.count * 100) / 100;
        p.sun -= share;
        p.count--;
        p.received.add(me.userId);
        me.giftBalance += share;
        store.record(me, "观看视频红包", "videoRedPackage", true, share);
        return share;
    }

    /** Adds sun to the video's pool (what watchVideo hands out), in shares of "video_red_package_share". */
    private void addRedPacket(Store.Video v, int sun) {
        int share = Integer.parseInt(store.params.getOrDefault("video_red_package_share", java.util.Collections.singletonList("5")).get(0));
        Store.VideoRedPacket p = store.videoRedPackets.computeIfAbsent(v.id, k -> new Store.VideoRedPacket());
        p.total += sun;
        p.sun += sun;
        p.count += Math.max(1, sun / share);
    }

    static boolean contains(String text, String word) {
        return text != null && text.toLowerCase().contains(word.toLowerCase());
    }
}
