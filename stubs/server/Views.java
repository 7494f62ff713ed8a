// Backend replacement: turns store records into the JSON shapes of the app's result beans.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Each method names the bean class whose JSON keys it writes. */
final class Views {
    private Views() {
    }

    static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** A video's city matches the sent one with or without "市" (the app drops it from the located city). */
    static boolean sameCity(String city, String cityName) {
        return city != null && !city.isEmpty() && cityName != null && (city.startsWith(cityName) || cityName.startsWith(city));
    }

    static String money(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** me.jessyan.armscomponent.commonsdk.bean.LoginMessage. */
    static Map<String, Object> loginMessage(Store.User u, String apiToken, String rongToken, String videoToken, boolean complete) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userSign", complete ? apiToken : null);
        m.put("apiToken", apiToken);
        m.put("pythonToken", videoToken);
        m.put("userId", complete ? u.userId : "");
        m.put("nickname", u.nickname);
        m.put("name", u.nickname);
        m.put("authType", "0");
        m.put("smNum", u.smNum);
        m.put("avatar", u.avatar);
        m.put("inviteCode", u.inviteCode);
        m.put("inviterInviteCode", u.inviterInviteCode);
        m.put("messageToken", rongToken);
        m.put("skillEndorsementStatus", "0");
        m.put("phone", u.phone);
        m.put("member", u.member ? 1 : 0);
        m.put("personalApproveStatus", 0);
        m.put("merchantApproveStatus", 0);
        m.put("organizationApproveStatus", 0);
        m.put("sex", u.sex);
        return m;
    }

    /** com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity (also read as callkit Personalbean). */
    static Map<String, Object> personal(Store store, Store.User u, Store.User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("nickName", u.nickname);
        m.put("nickname", u.nickname);
        m.put("avatar", u.avatar);
        m.put("intro", u.intro);
        m.put("introStatus", "0");
        m.put("sex", u.sex);
        m.put("birthday", u.birthday);
        m.put("provinceId", u.provinceId);
        m.put("provinceName", u.provinceName);
        m.put("cityId", u.cityId);
        m.put("cityName", u.cityName);
        m.put("smNum", u.smNum);
        m.put("isMember", u.member ? "1" : "0");
        m.put("vipEndTime", u.member ? u.vipEndTime : null);
        m.put("merchantApproveStatus", 0);
        m.put("organizationApproveStatus", 0);
        m.put("personalApproveStatus", 0);
        m.put("attentionNum", String.valueOf(u.following.size()));
        m.put("fansNum", String.valueOf(u.fans.size()));
        m.put("visitorCount", String.valueOf(u.visitorCount));
        m.put("collectCount", String.valueOf(store.likesReceived(u)));
        m.put("praiseNum", String.valueOf(store.likesReceived(u)));
        int comments = 0; // reviews of u and the replies to them (SocialApi), as UserCommentListDialog counts them
        for (Store.UserComment c : store.userComments) if (u.userId.equals(c.toUserId)) comments++;
        m.put("commentNum", String.valueOf(comments));
        m.put("contact", u.contact);
        m.put("contactShow", u.contact == null || u.contact.isEmpty() ? "0" : "1");
        m.put("invitationCode", u.inviteCode);
        m.put("inviterInviteCode", u.inviterInviteCode);
        m.put("userOccupation", u.occupation);
        m.put("bizName", u.occupation);
        // "1" the viewer blocked u, "3" u blocked the viewer
        m.put("blacklistStatus", viewer == null ? "0" : store.blacklist(viewer.userId).contains(u.userId) ? "1"
                : store.blacklist(u.userId).contains(viewer.userId) ? "3" : "0");
        m.put("remarkName", viewer == null ? null : store.remarkNames.getOrDefault(viewer.userId, new LinkedHashMap<>()).get(u.userId));
        m.put("onLineStatus", "1");
        m.put("followType", followType(u, viewer));
        m.put("attentionStatus", attentionStatus(u, viewer));
        for (Store.Live l : store.lives) if (l.userId.equals(u.userId) && "0".equals(l.liveType)) m.put("liveInfoId", l.id); // on air
        return m;
    }

    /** Same coding as followType (VideoUtil.toFollow swaps 0/1 and 2/3): "2" each other, "3" u follows viewer only. */
    static String attentionStatus(Store.User u, Store.User viewer) {
        return followType(u, viewer);
    }

    /** The app's follow type: "0" none, "1" viewer follows u, "2" each other, "3" u follows viewer only. */
    static String followType(Store.User u, Store.User viewer) {
        if (viewer == null || viewer.userId.equals(u.userId)) return "0";
        boolean iFollow = viewer.following.contains(u.userId);
        boolean followsMe = u.following.contains(viewer.userId);
        return iFollow && followsMe ? "2" : iFollow ? "1" : followsMe ? "3" : "0";
    }

    /** com.bf.shanmi.mvp.model.entity.BaseVideoBean. */
    static Map<String, Object> video(Store store, Store.Video v, Store.User viewer) {
        Store.User author = store.users.get(v.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("videoId", v.id);
        m.put("userId", v.userId);
        m.put("title", v.title);
        m.put("videoDesc", v.title);
        m.put("cover", v.cover);
        m.put("playUrl", v.playUrl);
        m.put("width", v.width);
        m.put("height", v.height);
        m.put("tagId", v.tagId);
        m.put("tagName", tagName(store, v.tagId));
        m.put("city", v.cityName);
        m.put("createTime", String.valueOf(v.createTime));
        m.put("praiseNum", String.valueOf(v.likes.size()));
        m.put("isPraise", viewer != null && v.likes.contains(viewer.userId) ? "1" : "0");
        m.put("watchCount", String.valueOf(v.playCount));
        int comments = 0;
        for (Store.Comment c : store.comments.values()) if (v.id.equals(c.videoId)) comments++;
        m.put("commentNum", String.valueOf(comments));
        m.put("checkStatus", "1");
        m.put("releaseStatus", v.releaseStatus);
        m.put("isTop", v.isTop);
        m.put("lockStatus", "0");
        m.put("isLock", "0");
        if (store.lockedVideos.contains(v.id)) { // paid: the play URL only for the author and those who unlocked it
            boolean open = viewer != null && (viewer.userId.equals(v.userId)
                    || store.unlockedVideos.getOrDefault(viewer.userId, java.util.Collections.emptySet()).contains(v.id));
            m.put("lockStatus", "1");
            m.put("isLock", open ? "1" : "0");
            if (!open) m.put("playUrl", "");
            m.put("unlockNum", String.valueOf(store.unlockCount(v)));
        }
        m.put("videoType", "1");
        m.put("fileType", v.fileType);
        m.put("hasPackage", 0);
        // the owner's red packet (VideoFeedApi): isRedPacket "2" while it has one, packageGet "1" once the viewer has his share
        Store.VideoRedPacket packet = store.videoRedPackets.get(v.id);
        m.put("isRedPacket", packet == null ? "0" : "2");
        m.put("remainSun", packet == null ? "0" : money(packet.sun));
        m.put("packageGet", packet != null && viewer != null && packet.received.contains(viewer.userId) ? "1" : "0");
        if (packet != null) { // packageCheckStatus "1": the owner sees 热推中 until receiveNum, the sunshine handed out, reaches totalSun
            m.put("packageCheckStatus", "1");
            m.put("totalSun", money(packet.total));
            m.put("receiveNum", money(packet.total - packet.sun));
        }
        if (store.adQuestions.containsKey(v.id)) VideoFeedApi.adVideo(store, v, viewer, m); // ad with a question: videoType "8"
        if (author != null) {
            m.put("nickname", author.nickname);
            m.put("avatar", author.avatar);
            m.put("intro", author.intro);
            m.put("sex", author.sex);
            m.put("smNum", author.smNum);
            m.put("isMember", author.member ? "1" : "0");
            m.put("attentionStatus", attentionStatus(author, viewer));
        }
        return m;
    }

    static String tagName(Store store, String tagId) {
        for (com.google.gson.JsonObject t : store.tags) {
            if (t.has("id") && t.get("id").getAsString().equals(tagId)) return t.get("name").getAsString();
        }
        return null;
    }

    /** TopicDetailCommentListEntity / VideoTextCommentBean. */
    static Map<String, Object> comment(Store store, Store.Comment c, Store.User viewer) {
        Store.User author = store.users.get(c.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("userId", c.userId);
        m.put("content", c.content);
        m.put("createTime", c.createTime);
        m.put("commentPraiseNum", String.valueOf(c.praises.size()));
        m.put("praiseStatus", viewer != null && c.praises.contains(viewer.userId) ? "1" : "0");
        List<Object> replies = new ArrayList<>();
        for (Store.CommentReply x : store.commentReplies.values()) if (c.id.equals(x.commentId) && replies.size() < 10) replies.add(reply(store, x));
        m.put("replyList", replies);
        if (author != null) {
            m.put("nickName", author.nickname);
            m.put("avatar", author.avatar);
        }
        return m;
    }

    /** VideoTextCommentBean.ReplyListBean: the "reply user" wrote it, the "comment user" is the one answered. */
    static Map<String, Object> reply(Store store, Store.CommentReply x) {
        Store.User from = store.users.get(x.userId), to = store.users.get(x.toUserId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", x.id);
        m.put("replyContent", x.content);
        m.put("createTime", String.valueOf(x.createTime));
        m.put("replyUserId", x.userId);
        m.put("replyUserNickName", from == null ? null : from.nickname);
        m.put("replyUserAvatar", from == null ? null : from.avatar);
        m.put("commentUserId", x.toUserId);
        m.put("commentUserNickName", to == null ? null : to.nickname);
        m.put("commentUserAvatar", to == null ? null : to.avatar);
        return m;
    }

    /** VideoCommentListBean: a video comment, its writer and whether the viewer follows him. */
    static Map<String, Object> videoComment(Store store, Store.VideoComment c, Store.User viewer) {
        Store.User author = store.users.get(c.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("userId", c.userId);
        m.put("cover", c.cover);
        m.put("playUrl", c.playUrl);
        m.put("nickName", author.nickname);
        m.put("avatar", author.avatar);
        m.put("attentionStatus", attentionStatus(author, viewer));
        return m;
    }

    /** PersonPageBean (fans list) and FollowList (follow list) share these keys. */
    static Map<String, Object> person(Store store, Store.User u, Store.User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("nickName", u.nickname);
        m.put("avatar", u.avatar);
        m.put("intro", u.intro);
        m.put("sex", u.sex);
        m.put("smNum", u.smNum);
        m.put("isMember", u.member ? "1" : "0");
        m.put("cityName", u.cityName);
        m.put("invitationCode", u.inviterInviteCode);
        m.put("birthday", u.birthday);
        m.put("fansNum", String.valueOf(u.fans.size()));
        m.put("attentionNum", String.valueOf(u.following.size()));
        m.put("praiseNum", String.valueOf(store.likesReceived(u)));
        m.put("attentionStatus", attentionStatus(u, viewer));
        m.put("remarkName", viewer == null ? null : store.remarkNames.getOrDefault(viewer.userId, new LinkedHashMap<>()).get(u.userId));
        return m;
    }

    /** PageBean: {list, total, page, limit}. */
    static Map<String, Object> page(List<?> all, int page, int limit) {
        int p = Math.max(page, 1);
        int l = limit <= 0 ? 10 : limit;
        int from = Math.min((p - 1) * l, all.size());
        int to = Math.min(from + l, all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", new ArrayList<>(all.subList(from, to)));
        m.put("total", all.size());
        m.put("page", p);
        m.put("limit", l);
        return m;
    }

    static <T> List<T> slice(List<T> all, int page, int limit) {
        int p = Math.max(page, 1);
        int l = limit <= 0 ? 10 : limit;
        int from = Math.min((p - 1) * l, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + l, all.size())));
    }

    /** NewSettingBean. */
    static Map<String, Object> setting(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("phone", u.phone);
        for (Map.Entry<String, String> e : u.settings.entrySet()) m.put(e.getKey(), e.getValue());
        return m;
    }

    /** com.bf.shanmi.entity.User (Kotlin). */
    static Map<String, Object> ktUser(Store store, Store.User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", intId(u.userId));
        m.put("userNum", u.smNum);
        m.put("nickName", u.nickname);
        m.put("realname", u.nickname);
        m.put("phone", u.phone);
        m.put("token", token);
        m.put("headImg", s(u.avatar));
        m.put("distinguish", "");
        m.put("invitationCode", u.inviteCode);
        m.put("invitationCodeParent", u.inviterInviteCode);
        m.put("sign", u.intro);
        m.put("province", u.provinceName);
        m.put("city", u.cityName);
        m.put("userSex", "0".equals(u.sex) ? 1 : "1".equals(u.sex) ? 2 : 0);
        m.put("ages", age(u.birthday));
        m.put("fansCount", u.fans.size());
        m.put("followCount", u.following.size());
        m.put("likeCount", store.likesReceived(u));
        int works = 0;
        for (Store.Video v : store.videos.values()) if (u.userId.equals(v.userId)) works++;
        m.put("videoCount", works);
        m.put("balance", money(u.rechargeBalance));
        m.put("userSunshine", money(u.giftBalance));
        m.put("state", "0");
        m.put("longitude", u.lgt);
        m.put("latitude", u.lat);
        m.put("createTime", null);
        return m;
    }

    /** Whole years since a yyyy-MM-dd birthday; null without one. */
    static Integer age(String birthday) {
        try {
            return java.time.Period.between(java.time.LocalDate.parse(birthday), java.time.LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Integer intId(String id) {
        try {
            return Integer.valueOf(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** com.bf.shanmi.entity.VideoInfo (Kotlin). */
    static Map<String, Object> videoInfo(Store store, Store.Video v, Store.User viewer) {
        Store.User author = store.users.get(v.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> user = author == null ? null : ktUser(store, author, null);
        // OtherUserActivity, opened from the feed or the player, follows or unfollows by this state
        if (user != null) user.put("userCollectionUserState", viewer != null && viewer.following.contains(author.userId) ? 1 : 0);
        m.put("user", user);
        m.put("videoId", intId(v.id));
        m.put("videoImageUrl", v.cover);
        m.put("videoUrl", v.playUrl);
        m.put("videoTitle", v.title);
        m.put("introduction", v.title);
        m.put("city", v.cityName);
        m.put("videoType", 1);
        m.put("videoClassIfication", v.tagId == null ? 0 : intOr(v.tagId));
        m.put("createTime", String.valueOf(v.createTime));
        m.put("likeCount", v.likes.size());
        m.put("playCount", v.playCount);
        int comments = 0;
        for (Store.Comment c : store.comments.values()) if (v.id.equals(c.videoId)) comments++;
        m.put("commentCount", comments);
        m.put("userLikeVideoState", viewer != null && v.likes.contains(viewer.userId) ? 1 : 0);
        m.put("userCollectionVideoState", 0);
        return m;
    }

    static int intOr(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
