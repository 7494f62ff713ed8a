// Backend replacement: profile, follow, feed, likes, comments and wallet endpoints of the Java services.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.ApiError;

class ContentApi {
    private final BackendServer server;
    private final Store store;

    ContentApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    private Store.User me(Req r) {
        return AccountApi.me(store, r);
    }

    private Store.User userArg(Req r, Store.User fallback, String... names) {
        String id = r.str(names);
        if (id == null || id.isEmpty()) {
            if (fallback == null) throw new ApiError("400", "缺少用户");
            return fallback;
        }
        Store.User u = store.user(id);
        if (u == null) throw new ApiError("1011", "用户不存在");
        return u;
    }

    private Store.Video videoArg(Req r) {
        String id = r.need("缺少视频", "videoId", "id");
        Store.Video v = store.videos.get(id);
        if (v == null) throw new ApiError("1012", "视频不存在");
        return v;
    }

    void register() {
        // ---- profile
        server.java("POST", "/api/v1/return/getUserPersonal", r -> {
            Store.User viewer = me(r);
            Store.User u = userArg(r, viewer, "userId");
            if (u != viewer) {
                u.visitorCount++;
                store.visit(u, viewer);
            }
            return Views.personal(store, u, viewer);
        });
        // PersonPageBean of the personal page (PersonalPageActivity), one's own or another user's
        server.java("POST", "/api/v1/user/center/information", r -> {
            Store.User viewer = me(r);
            return Views.person(store, userArg(r, viewer, "userId"), viewer);
        });
        server.java("GET", "/api/v1/return/getPageView/{userId}", r -> userArg(r, null, "userId").visitorCount);
        server.java("POST", "/api/v1/addUser/userAddFormation", r -> {
            Store.User me = me(r);
            editProfile(store, me, r);
            return null;
        });
        server.java("PUT", "/api/v1/user/center/properties", r -> {
            Store.User me = me(r);
            editProfile(store, me, r);
            return null;
        });
        // the old edit page's 邀请码 row (EditInviteActivity) binds the inviter's code
        server.java("PUT", "/api/v1/user/setting/update/InviteJoinRel", r -> {
            bindInviter(store, me(r), r.str("invitationCode"));
            return null;
        });
        // IndustryBean: the industries (dictionary "biz_cate", "id:name") edit profile and certification offer
        server.java("GET", "/api/v1/user/setting/queryBizCate", r -> {
            List<Object> list = new ArrayList<>();
            for (String c : store.params.getOrDefault("biz_cate", new ArrayList<>())) {
                String[] p = c.split(":", 2);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("sysDictItemId", p[0]);
                m.put("dictValue", p[1]);
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bizCateVoList", list);
            return m;
        });

        // ---- follow
        server.java("POST", "/api/v1/user/center/userAttentionUser", r -> {
            Store.User me = me(r);
            Store.User other = userArg(r, null, "sideId", "userId");
            if (other == me) throw new ApiError("1013", "不能关注自己");
            return store.toggleFollow(me, other);
        });
        server.java("POST", "/api/v1/user/center/fan/list", r -> {
            Store.User viewer = me(r);
            Store.User u = userArg(r, viewer, "userId");
            return Views.page(people(u.fans, viewer), r.integer(1, "page"), r.integer(10, "limit"));
        });
        server.java("POST", "/api/v1/user/center/attention/list", r -> {
            Store.User viewer = me(r);
            Store.User u = userArg(r, viewer, "userId");
            return Views.page(people(u.following, viewer), r.integer(1, "page"), r.integer(10, "limit"));
        });

        // ---- feed
        server.java("POST", "/api/v1/video/getVideoRecommend", this::feed);
        server.java("POST", "/api/v1/videoRedPackage/dynamicAndAdVideoList", this::feed);
        server.java("POST", "/api/v1/attention/attention/list", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (Store.Video v : store.videosNewestFirst()) {
                if (me.following.contains(v.userId)) list.add(Views.video(store, v, me));
            }
            return Views.page(list, r.integer(1, "page"), r.integer(10, "limit"));
        });
        server.java("POST", "/api/v1/user/dynamic/list", this::dynamics);
        // VideoBean list of the old hub's follow tab (IndexFollowFragment): the followed users' videos, newest first
        server.java("POST", "/api/friends/v2/indexAttentionList", r -> {
            Store.User me = me(r);
            List<Object> list = new ArrayList<>();
            for (Store.Video v : store.videosNewestFirst()) {
                if (!me.following.contains(v.userId)) continue;
                Map<String, Object> m = Views.video(store, v, me);
                m.put("publishTime", LiveApi.time(v.createTime));
                m.put("locked", "1".equals(m.get("lockStatus")) ? 1 : 0);
                m.put("unlock", "1".equals(m.get("isLock")) ? 1 : 0);
                m.put("unlockCount", String.valueOf(store.unlockCount(v)));
                list.add(m);
            }
            return Views.slice(list, r.integer(1, "page"), r.integer(20, "rows"));
        });
        server.java("GET", "/api/v1/video/tag/all", r -> tags(AccountApi.viewer(store, r)));
        server.java("GET", "/api/v1/video/selectAllVideoTag", r -> tags(AccountApi.viewer(store, r)));
        // one more play: playNum (the players' first frame); the older player's view record (HuaVideoFragment) counts none, as nothing reads a view history
        server.java("POST", "/api/v1/video/playNum", r -> {
            videoArg(r).playCount++;
            return null;
        });
        server.java("POST", "/api/v1/video/user/browseRecord", r -> null);
        server.java("POST", "/api/v1/video/praise", r -> {
            Store.User me = me(r);
            Store.Video v = videoArg(r);
            if (!v.likes.add(me.userId)) throw new ApiError("1014", "已点赞");
            store.praiseTimes.put(v.id + ":" + me.userId, System.currentTimeMillis());
            return null;
        });
        server.java("POST", "/api/v1/video/praise/cancel", r -> {
            Store.User me = me(r);
            Store.Video v = videoArg(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("result", v.likes.remove(me.userId));
            return m;
        });

        // ---- comments
        server.java("POST", "/api/v1/comment/list", r -> {
            Store.User viewer = AccountApi.viewer(store, r);
            Store.Video v = videoArg(r);
            List<Store.Comment> all = new ArrayList<>();
            for (Store.Comment c : store.comments.values()) if (v.id.equals(c.videoId)) all.add(c);
            all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            List<Object> out = new ArrayList<>();
            for (Store.Comment c : Views.slice(all, r.integer(1, "page"), r.integer(10, "limit"))) {
                Map<String, Object> m = Views.comment(store, c, viewer);
                m.put("count", String.valueOf(all.size()));
                out.add(m);
            }
            return out;
        });
        server.java("POST", "/api/v1/comment", r -> {
            Store.User me = me(r);
            Store.Video v = videoArg(r);
            String content = r.need("请输入评论内容", "content");
            Store.Comment c = new Store.Comment();
            c.id = store.newId();
            c.videoId = v.id;
            c.userId = me.userId;
            c.content = content;
            c.createTime = System.currentTimeMillis();
            store.comments.put(c.id, c);
            return c.id;
        });
        server.java("POST", "/api/v1/comment/video/praise", r -> {
            Store.User me = me(r);
            Store.Comment c = commentArg(r);
            if (!c.praises.add(me.userId)) throw new ApiError("1014", "已点赞");
            store.praiseTimes.put("c:" + c.id + ":" + me.userId, System.currentTimeMillis());
            return null;
        });
        server.java("POST", "/api/v1/comment/video/praise/cancel", r -> {
            Store.User me = me(r);
            commentArg(r).praises.remove(me.userId);
            return null;
        });
        // Replies (body: videoId, commentId, content, commentUserId the one answered) -> the reply's id
        server.java("POST", "/api/v1/comment/reply", r -> {
            Store.User me = me(r);
            Store.Comment c = commentArg(r);
            Store.CommentReply x = new Store.CommentReply();
            x.id = store.newId();
            x.commentId = c.id;
            x.userId = me.userId;
            x.toUserId = store.user(r.str("commentUserId")) == null ? c.userId : r.str("commentUserId");
            x.content = r.need("请输入回复内容", "content");
            x.createTime = System.currentTimeMillis();
            store.commentReplies.put(x.id, x);
            return x.id;
        });
        server.java("POST", "/api/v1/comment/reply/list", r -> {
            Store.Comment c = commentArg(r);
            List<Object> list = new ArrayList<>();
            for (Store.CommentReply x : store.commentReplies.values()) if (c.id.equals(x.commentId)) list.add(Views.reply(store, x));
            return Views.page(list, r.integer(1, "page"), r.integer(10, "limit"));
        });
        // Delete (body: id, videoId, type "1" a comment with its replies, "0" a reply): by its writer or the video's owner.
        server.java("POST", "/api/v1/comment/writing/comment", r -> {
            Store.User me = me(r);
            String id = r.need("缺少评论", "id");
            boolean reply = "0".equals(r.str("type"));
            Store.CommentReply x = reply ? store.commentReplies.get(id) : null;
            Store.Comment c = store.comments.get(reply ? (x == null ? null : x.commentId) : id);
            if (c == null || reply && x == null) throw new ApiError("1015", "评论不存在");
            Store.Video v = store.videos.get(c.videoId);
            if (!me.userId.equals(reply ? x.userId : c.userId) && (v == null || !me.userId.equals(v.userId))) throw new ApiError("1016", "无权删除该评论");
            if (reply) {
                store.commentReplies.remove(id);
            } else {
                store.comments.remove(id);
                store.commentReplies.values().removeIf(o -> id.equals(o.commentId));
            }
            return null;
        });
        // Price of a video comment to the video's owner (VideoCommentSunBean: the owner's videoCommentSun, my balance).
        server.java("GET", "/api/v1/comment/video/sun/{userId}", r -> {
            Store.User me = me(r);
            Store.User owner = store.user(r.str("userId"));
            if (owner == null) throw new ApiError("1011", "用户不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("commentSun", Integer.parseInt(owner.settings.getOrDefault("videoCommentSun", "0")));
            m.put("balance", me.rechargeBalance + me.giftBalance);
            return m;
        });
        // Video comments of a video, newest first: the player's row of their covers (PageBean), the list (VideoCommentListBean; null past the end).
        server.java("GET", "/api/v1/comment/cover/{videoId}", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.VideoComment c : videoComments(videoArg(r))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("cover", c.cover);
                out.add(m);
            }
            return Views.page(out, 1, Math.max(out.size(), 1));
        });
        server.java("POST", "/api/v1/comment/videos", r -> {
            Store.User viewer = AccountApi.viewer(store, r);
            List<Object> out = new ArrayList<>();
            for (Store.VideoComment c : Views.slice(videoComments(videoArg(r)), r.integer(1, "page"), r.integer(10, "limit"))) out.add(Views.videoComment(store, c, viewer));
            return out.isEmpty() ? null : out;
        });
        // Deleted by its writer.
        server.java("POST", "/api/v1/comment/updateDeleteCommentVideo/{commentVideoId}", r -> {
            Store.VideoComment c = store.videoComments.get(r.str("commentVideoId"));
            if (c == null) throw new ApiError("1015", "评论不存在");
            if (!me(r).userId.equals(c.userId)) throw new ApiError("1016", "无权删除该评论");
            store.videoComments.remove(c.id);
            return null;
        });

        // ---- wallet
        server.java("GET", "/api/v1/user/wallet/balance", r -> {
            Store.User me = me(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Views.intOr(me.userId));
            m.put("rechargeBalance", Views.money(me.rechargeBalance));
            m.put("giftBalance", Views.money(me.giftBalance));
            return m;
        });
        // The sunshine a user may spend (UserSunNumberBean), whole units.
        server.java("POST", "/api/user/userYgz", r -> {
            Store.User me = me(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("money", (long) (me.rechargeBalance + me.giftBalance));
            return m;
        });

        // ---- things the home screen asks on start
        server.java("POST", "/api/v1/user/group/queryGroupNotifyInfo", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("unReadNum", CircleApi.unread(store, me(r)));
            return m;
        });
        server.java("GET", "/api/v1/live/queryStartLiveInfo", r -> {
            Store.User me = me(r);
            Map<String, Object> m = new LinkedHashMap<>();
            // live is open to users who passed the real-name face check (SocialApi certification)
            boolean face = false;
            for (Store.FaceVerify f : store.faceVerifies.values()) face |= f.userId.equals(me.userId) && f.status == 1;
            m.put("enableLive", face ? 1 : 0);
            Store.Live open = null;
            for (Store.Live l : store.lives) if (l.userId.equals(me.userId) && "0".equals(l.liveType)) open = l;
            m.put("hasNotFinished", open == null ? 0 : 1);
            if (open != null) m.put("liveInfoVO", LiveApi.started(open));
            m.put("canSubscribe", 1);
            m.put("hasLiveNum", "0");
            return m;
        });
    }

    private Store.Comment commentArg(Req r) {
        String id = r.need("缺少评论", "commentId", "id");
        Store.Comment c = store.comments.get(id);
        if (c == null) throw new ApiError("1015", "评论不存在");
        return c;
    }

    private List<Store.VideoComment> videoComments(Store.Video v) {
        List<Store.VideoComment> all = new ArrayList<>();
        for (Store.VideoComment c : store.videoComments.values()) if (v.id.equals(c.videoId)) all.add(c);
        all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return all;
    }

    private Object feed(Req r) {
        Store.User viewer = AccountApi.viewer(store, r);
        String tag = r.str("tagId");
        List<Object> list = new ArrayList<>();
        for (Store.Video v : store.videosNewestFirst()) {
            if (tag != null && !tag.isEmpty() && !"0".equals(tag) && !tag.equals(v.tagId)) continue;
            if (store.user(v.userId) == null) continue;
            list.add(Views.video(store, v, viewer));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", Views.slice(list, r.integer(1, "page"), r.integer(10, "limit")));
        m.put("total", list.size());
        return m;
    }

    private List<Object> tags(Store.User viewer) {
        List<Object> out = new ArrayList<>();
        for (JsonObject t : store.tags) {
            JsonObject c = t.deepCopy();
            if (!c.has("select")) c.addProperty("select", false);
            out.add(c);
        }
        return out;
    }

    private List<Object> people(Iterable<String> ids, Store.User viewer) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            Store.User u = store.user(id);
            if (u != null) out.add(Views.person(store, u, viewer));
        }
        return out;
    }

    /** NewPersonalDataEntity fields (userAddFormation) and the old PersonalEdit keys (properties). */
    private static void editProfile(Store store, Store.User me, Req r) {
        String v;
        if ((v = r.str("nickName", "nickname")) != null) {
            if (v.trim().isEmpty()) throw new ApiError("1016", "昵称不能为空");
            me.nickname = v.trim();
        }
        if ((v = r.str("avatar")) != null) me.avatar = v;
        // the app's Gson writes a field the screen left unset as "": there "" means "not edited", except
        // for an intro the intro dialog cleared (it marks introStatus "0")
        if ((v = r.str("intro")) != null && (!v.isEmpty() || "0".equals(r.str("introStatus")))) me.intro = v;
        if (r.has("sex")) me.sex = r.str("sex");
        if (r.has("birthday")) me.birthday = r.str("birthday");
        if (r.has("cityId")) me.cityId = r.str("cityId");
        if (r.has("cityName")) me.cityName = r.str("cityName");
        if (r.has("provinceId")) me.provinceId = r.str("provinceId");
        if (r.has("provinceName")) me.provinceName = r.str("provinceName");
        if (r.has("contact")) me.contact = r.str("contact");
        if ("0".equals(r.str("contactShow"))) me.contact = ""; // the switch hides the number
        if ((v = r.str("userOccupation")) != null) me.occupation = v;
        // the 完善资料 form (question and certification) names the industry bizName
        if ((v = r.str("bizName")) != null && !v.isEmpty()) me.occupation = v;
        bindInviter(store, me, r.str("inviterInviteCode"));
    }

    private static void bindInviter(Store store, Store.User me, String v) {
        if (v != null && !v.isEmpty()) {
            if (me.inviterInviteCode != null && !me.inviterInviteCode.isEmpty() && !me.inviterInviteCode.equals(v)) {
                throw new ApiError("1017", "已填写过邀请码");
            }
            if (v.equals(me.inviteCode)) throw new ApiError("1017", "不能填写自己的邀请码");
            if (store.userByInviteCode(v) == null) throw new ApiError("1017", "邀请码错误");
            me.inviterInviteCode = v;
        }
    }

    /** DynamicActivity (DyanmicBean): one row (dtype 2, a post) per video of the users I follow, newest first. */
    private Object dynamics(Req r) {
        Store.User me = me(r);
        List<Object> list = new ArrayList<>();
        for (Store.Video v : store.videosNewestFirst()) {
            Store.User author = store.user(v.userId);
            if (author == null || !me.following.contains(v.userId)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("time", AppUserMainVideoApi.time(v.createTime));
            m.put("attentionAvatar", author.avatar);
            m.put("userId", author.userId);
            m.put("dtype", 2);
            m.put("attentionName", author.nickname);
            m.put("videoRecommendResultVOList", java.util.Collections.singletonList(Views.video(store, v, me)));
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", Views.slice(list, r.integer(1, "page"), r.integer(20, "limit")));
        return m;
    }
}
