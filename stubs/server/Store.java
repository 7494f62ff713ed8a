// Backend replacement: the in-memory store behind BackendServer, filled from stubs/server/seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Everything the server knows. All access goes through the server's single lock (the handlers
 * synchronize on the store), so the plain collections here need no locking of their own. Tests
 * may read the public fields directly after a request has completed.
 */
public class Store {

    public static class User {
        public String userId;
        public String phone;
        public String password;
        public boolean passwordSet = true;
        public String nickname;
        public String avatar;
        public String intro;
        public String sex;
        public String birthday;
        public String provinceId;
        public String provinceName;
        public String cityId;
        public String cityName;
        public String smNum;
        public String inviteCode;
        public String inviterInviteCode;
        public String contact;
        public String occupation;
        public String lat;
        public String lgt;
        public double rechargeBalance;
        public double giftBalance;
        public boolean member;
        /** Last day of the membership, "yyyy-MM-dd" (WalletApi extends it). */
        public String vipEndTime;
        /** When the user signed up (ms); for an invitee, when the invite took effect. */
        public long createTime;
        public boolean cancelled;
        public String transactionPassword;
        public String wxOpenId;
        public String qqOpenId;
        public int visitorCount;
        public Set<String> following = new LinkedHashSet<>();
        public Set<String> fans = new LinkedHashSet<>();
        /** Privacy / chat settings of NewSettingBean (dynamicStatus, topStatus, downLoadStatus, ...). */
        public Map<String, String> settings = new LinkedHashMap<>();
    }

    public static class Video {
        public String id;
        public String userId;
        public String title;
        public String tagId;
        public String cityName;
        public String cover;
        public String playUrl;
        public String width;
        public String height;
        public long createTime;
        public int playCount;
        public Set<String> likes = new LinkedHashSet<>();
        /** Publish fields (PublishApi): "0"/"1" pinned, "0" public / "1" friends / "2" private, "video"/"picture", the comment switch ("1" on). */
        public String isTop = "0";
        public String releaseStatus = "0";
        public String fileType = "video";
        public String comment;
        public String keywords;
        /** "dynamic" (addDynamic) or "discount" (merchant addVideoInfo), and the discount's description. */
        public String videoType = "dynamic";
        public String videoDesc;
    }

    public static class Comment {
        public String id;
        public String videoId;
        public String userId;
        public String content;
        public long createTime;
        public Set<String> praises = new LinkedHashSet<>();
    }

    /** A reply under a video comment: userId replied to toUserId (the comment's author or another replier). */
    public static class CommentReply {
        public String id;
        public String commentId;
        public String userId;
        public String toUserId;
        public String content;
        public long createTime;
    }

    /** A video posted as a comment on a video (VideoCommentDialogActivity's list, the player's cover row). */
    public static class VideoComment {
        public String id;
        public String videoId;
        public String userId;
        public String cover;
        public String playUrl;
        public long createTime;
    }

    public static class Notice {
        public long id;
        /** The platform message's kind (MsgNotifyBean, NotifyMessageActivity's tabs): 0 平台通知, 1 闪拍视频, 2 米赏视频, 3 应赏视频, 4 提现, 5 礼物聊天退回. */
        public int type;
        public String title;
        public String content;
        public long createTime;
    }

    /** A verification code sent to a phone. */
    public static class SmsCode {
        public String code;
        public long sentAt;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** Each user's profile video (VCR, PublishApi): userId -> {cover, playUrl}. */
    public final Map<String, JsonObject> vcrs = new LinkedHashMap<>();
    public final Map<String, Video> videos = new LinkedHashMap<>();
    public final Map<String, Comment> comments = new LinkedHashMap<>();
    public final Map<String, CommentReply> commentReplies = new LinkedHashMap<>();
    public final Map<String, VideoComment> videoComments = new LinkedHashMap<>();
    public final List<Notice> notices = new ArrayList<>();
    /** userId -> ids of the system notices he deleted from his list (MessageApi). */
    public final Map<String, Set<Long>> noticesDeleted = new LinkedHashMap<>();
    /** userId -> the like ("p" + praiseCountId) and comment ("c" + commentCountId) notices he has read (AccountApi notify/…/cancel). */
    public final Map<String, Set<String>> noticesRead = new LinkedHashMap<>();
    /** Video tags (PublishKindBean shape: id, name, tagImage). */
    public final List<JsonObject> tags = new ArrayList<>();
    public final List<JsonObject> circles = new ArrayList<>();
    public final List<JsonObject> gifts = new ArrayList<>();
    public final List<JsonObject> ads = new ArrayList<>();
    /** Dictionary parameters: code -> values (WhiteAccountBean.dictValue). */
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public JsonObject app = new JsonObject();

    /** phone -> last code sent to it. */
    public final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    /** apiToken (Java side) -> userId. */
    public final Map<String, String> apiTokens = new LinkedHashMap<>();
    /** token of the Kotlin side (header "token") -> userId. */
    public final Map<String, String> appTokens = new LinkedHashMap<>();
    /** RongCloud token -> userId. */
    public final Map<String, String> rongTokens = new LinkedHashMap<>();
    /** Things the app reports and nothing reads back: feedback, error records, download records. */
    public final List<JsonObject> feedback = new ArrayList<>();
    public final List<JsonObject> errorRecords = new ArrayList<>();
    public final List<JsonObject> downloadRecords = new ArrayList<>();
    /** Uploaded files by key, served back at GET /upload/{key} (PublishApi); fans bought per user (remainBuyFansPush). */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final Map<String, Integer> fansBought = new LinkedHashMap<>();
    /** PublishApi promoter task per user: "joined", "levelOne", "levelTwo" -> "0"/"1". */
    public final Map<String, Map<String, String>> promoters = new LinkedHashMap<>();

    private final AtomicLong nextId = new AtomicLong(90000);
    private final SecureRandom random = new SecureRandom();

    // ---------------------------------------------------------------- loading

    public static Store load(Path seed) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(seed), StandardCharsets.UTF_8)) {
            return fromJson(new JsonParser().parse(r).getAsJsonObject());
        }
    }

    /** Looks for stubs/server/seed.json under the working directory (the project root). */
    public static Path defaultSeed() {
        Path p = Paths.get("stubs", "server", "seed.json");
        if (Files.exists(p)) {
            return p;
        }
        Path q = Paths.get("seed.json");
        return Files.exists(q) ? q : p;
    }

    public static Store fromJson(JsonObject seed) {
        Gson gson = new Gson();
        Store s = new Store();
        if (seed.has("app")) {
            s.app = seed.getAsJsonObject("app");
        }
        if (seed.has("params")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("params").entrySet()) {
                List<String> values = new ArrayList<>();
                for (JsonElement v : e.getValue().getAsJsonArray()) {
                    values.add(v.getAsString());
                }
                s.params.put(e.getKey(), values);
            }
        }
        for (JsonElement e : array(seed, "users")) {
            User u = gson.fromJson(e, User.class);
            if (u.following == null) u.following = new LinkedHashSet<>();
            if (u.fans == null) u.fans = new LinkedHashSet<>();
            if (u.settings == null) u.settings = new LinkedHashMap<>();
            defaultSettings(u);
            s.users.put(u.userId, u);
        }
        // Follow lists are kept symmetric: a follow seen on either side is put on both.
        for (User u : s.users.values()) {
            for (String f : u.following) {
                User o = s.users.get(f);
                if (o != null) o.fans.add(u.userId);
            }
            for (String f : u.fans) {
                User o = s.users.get(f);
                if (o != null) o.following.add(u.userId);
            }
        }
        for (JsonElement e : array(seed, "videos")) {
            Video v = gson.fromJson(e, Video.class);
            if (v.likes == null) v.likes = new LinkedHashSet<>();
            s.videos.put(v.id, v);
        }
        for (JsonElement e : array(seed, "comments")) {
            Comment c = gson.fromJson(e, Comment.class);
            if (c.praises == null) c.praises = new LinkedHashSet<>();
            s.comments.put(c.id, c);
        }
        for (JsonElement e : array(seed, "videoComments")) {
            VideoComment c = gson.fromJson(e, VideoComment.class);
            s.videoComments.put(c.id, c);
        }
        for (JsonElement e : array(seed, "notices")) {
            s.notices.add(gson.fromJson(e, Notice.class));
        }
        for (JsonElement e : array(seed, "tags")) s.tags.add(e.getAsJsonObject());
        for (JsonElement e : array(seed, "circles")) s.circles.add(e.getAsJsonObject());
        for (JsonElement e : array(seed, "groupClassifies")) s.groupClassifies.add(e.getAsJsonObject());
        for (JsonElement e : array(seed, "gifts")) s.gifts.add(e.getAsJsonObject());
        for (JsonElement e : array(seed, "ads")) s.ads.add(e.getAsJsonObject());
        for (JsonElement e : array(seed, "bgmTypes")) s.bgmTypes.add(e.getAsJsonObject());
        for (JsonElement e : array(seed, "bgms")) s.bgms.add(e.getAsJsonObject());
        for (JsonElement e : array(seed, "drafts")) s.drafts.add(e.getAsJsonObject());
        for (JsonElement e : array(seed, "integrals")) s.integrals.add(e.getAsJsonObject());
        for (JsonElement e : array(seed, "activities")) s.activities.add(e.getAsJsonObject());
        for (JsonElement e : array(seed, "giftPackages")) s.giftPackages.add(e.getAsJsonObject());
        for (JsonElement e : array(seed, "giftCoupons")) s.giftCoupons.add(e.getAsJsonObject());
        for (JsonElement e : array(seed, "bounties")) s.bounties.add(e.getAsJsonObject());
        if (seed.has("about")) s.about = seed.getAsJsonObject("about");
        for (JsonElement e : array(seed, "helpTopics")) s.helpTopics.add(e.getAsJsonObject());
        if (seed.has("identityUsers")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("identityUsers").entrySet()) {
                Set<String> ids = s.identityUsers.computeIfAbsent(e.getKey(), k -> new LinkedHashSet<>());
                for (JsonElement id : e.getValue().getAsJsonArray()) ids.add(id.getAsString());
            }
        }
        for (JsonElement e : array(seed, "lives")) {
            Live l = gson.fromJson(e, Live.class);
            if (l.paid == null) l.paid = new LinkedHashSet<>();
            if (l.viewers == null) l.viewers = new LinkedHashSet<>();
            if (l.gifts == null) l.gifts = new ArrayList<>();
            if (l.admins == null) l.admins = new LinkedHashSet<>();
            if (l.gagged == null) l.gagged = new LinkedHashSet<>();
            if (l.blocked == null) l.blocked = new LinkedHashSet<>();
            if (l.warnings == null) l.warnings = new ArrayList<>();
            if (l.groups == null) l.groups = new LinkedHashSet<>();
            if (l.coHosts == null) l.coHosts = new ArrayList<>();
            if (l.startTime == 0) l.startTime = System.currentTimeMillis(); // a seeded room is on air from the start
            s.lives.add(l);
        }
        return s;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    static void defaultSettings(User u) {
        String[][] defaults = {
                {"dynamicStatus", "0"}, {"topStatus", "1"}, {"downLoadStatus", "0"}, {"videoTime", "1"},
                {"maxChatSun", "100"}, {"chatSum", "0"}, {"maxVideoCommentSun", "100"}, {"videoCommentSun", "0"},
                {"isOpenPush", "0"}, {"lockVideoFee", "0"}, {"hideStatus", "0"}, {"canConnect", "0"}, {"canSms", "0"}};
        for (String[] d : defaults) {
            if (!u.settings.containsKey(d[0])) u.settings.put(d[0], d[1]);
        }
    }

    // ---------------------------------------------------------------- queries

    public User userByPhone(String phone) {
        if (phone == null) return null;
        for (User u : users.values()) {
            if (!u.cancelled && phone.equals(u.phone)) return u;
        }
        return null;
    }

    public User userByInviteCode(String code) {
        if (code == null) return null;
        for (User u : users.values()) {
            if (!u.cancelled && code.equalsIgnoreCase(u.inviteCode)) return u;
        }
        return null;
    }

    public User userByOpenId(String type, String openId) {
        if (openId == null || openId.isEmpty()) return null;
        for (User u : users.values()) {
            if (u.cancelled) continue;
            if (isQq(type) ? openId.equals(u.qqOpenId) : openId.equals(u.wxOpenId)) return u;
        }
        return null;
    }

    /** tripartiteType: the app sends QQ "0", WeChat "1", Sina "2" (NewLoginPwdActivity); anything naming QQ is QQ too, the rest WeChat. */
    static boolean isQq(String type) {
        return type != null && type.toUpperCase().contains("QQ") || "0".equals(type);
    }

    public User user(String id) {
        User u = id == null ? null : users.get(id);
        return u == null || u.cancelled ? null : u;
    }

    public User userByApiToken(String token) {
        return token == null ? null : user(apiTokens.get(token));
    }

    public User userByAppToken(String token) {
        return token == null ? null : user(appTokens.get(token));
    }

    /** Returns the code currently valid for phone, or null. Codes live for ten minutes. */
    public String validCode(String phone) {
        SmsCode c = phone == null ? null : smsCodes.get(phone);
        if (c == null || System.currentTimeMillis() - c.sentAt > 10 * 60 * 1000L) return null;
        return c.code;
    }

    /** Tests read the code the "SMS" carried here. */
    public String lastCode(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }

    public boolean checkCode(String phone, String code) {
        String valid = validCode(phone);
        return valid != null && valid.equals(code);
    }

    public void consumeCode(String phone) {
        smsCodes.remove(phone);
    }

    public String sendCode(String phone) {
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.sentAt = System.currentTimeMillis();
        smsCodes.put(phone, c);
        return c.code;
    }

    public String newId() {
        return String.valueOf(nextId.incrementAndGet());
    }

    public String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public User createUser(String phone) {
        User u = new User();
        u.userId = newId();
        u.phone = phone;
        u.nickname = phone == null ? "user" + u.userId : "user" + phone.substring(Math.max(0, phone.length() - 4));
        u.smNum = "88" + u.userId;
        u.inviteCode = "INV" + u.userId;
        u.createTime = System.currentTimeMillis();
        u.intro = "";
        u.sex = "2";
        defaultSettings(u);
        users.put(u.userId, u);
        return u;
    }

    /** Follow if not following, unfollow if following. Returns true when now following. */
    public boolean toggleFollow(User me, User other) {
        if (me.following.contains(other.userId)) {
            me.following.remove(other.userId);
            other.fans.remove(me.userId);
            return false;
        }
        me.following.add(other.userId);
        other.fans.add(me.userId);
        return true;
    }

    /** Removes every token of a user (logout elsewhere, account cancelled, password changed). */
    public void dropTokens(String userId) {
        apiTokens.values().removeAll(Collections.singleton(userId));
        appTokens.values().removeAll(Collections.singleton(userId));
    }

    public List<Video> videosNewestFirst() {
        List<Video> list = new ArrayList<>(videos.values());
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    // ---- video feed & watch (VideoFeedApi / VideoActionApi)
    /** userId:videoId -> watch count reported by recordWatchDuration. */
    public final Map<String, Integer> watchSeconds = new LinkedHashMap<>();
    /** userId:type:videoId -> how often the user did it (addNumByTypeNew). */
    public final Map<String, Integer> videoActions = new LinkedHashMap<>();
    /** Reports of videos and users (kind, userId, videoId / reportUserId, typeId, reason, images). */
    public final List<JsonObject> reports = new ArrayList<>();
    /** userId -> collected videoIds, oldest first. */
    public final Map<String, Set<String>> collections = new LinkedHashMap<>();
    /** videoId -> times shared. */
    public final Map<String, Integer> shareCounts = new LinkedHashMap<>();
    /** When a like was made: "videoId:userId" for a video, "c:commentId:userId" for a comment (interaction notices). */
    public final Map<String, Long> praiseTimes = new LinkedHashMap<>();

    // ---------------------------------------------------------------- social (SocialApi)

    /** userId -> ids of the users that user has blocked. */
    public final Map<String, Set<String>> blacklists = new LinkedHashMap<>();
    /** userId -> (followed userId -> remark name). */
    public final Map<String, Map<String, String>> remarkNames = new LinkedHashMap<>();
    /** Visits to users' pages, oldest first. */
    public final List<PageView> pageViews = new ArrayList<>();

    public static class PageView {
        public String id;
        public String ownerId;
        public String visitorId;
        public long time;
    }

    public Set<String> blacklist(String userId) {
        return blacklists.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /** Records that viewer opened owner's page (guests are not recorded). */
    public void visit(User owner, User viewer) {
        if (viewer == null) return;
        PageView v = new PageView();
        v.id = newId();
        v.ownerId = owner.userId;
        v.visitorId = viewer.userId;
        v.time = System.currentTimeMillis();
        pageViews.add(v);
    }

    /** How many users have unlocked the video. */
    public int unlockCount(Video v) {
        int n = 0;
        for (java.util.Set<String> ids : unlockedVideos.values()) if (ids.contains(v.id)) n++;
        return n;
    }

    public int likesReceived(User u) {
        int n = 0;
        for (Video v : videos.values()) {
            if (u.userId.equals(v.userId)) n += v.likes.size();
        }
        return n;
    }

    // ---------------------------------------------------------------- wallet (WalletApi)

    /** One line of a user's balance records (TransactionDetailBean). transactionType 0 income, 1 expense. */
    public static class Txn {
        public String id;
        public String userId;
        public String title;
        public String type;
        public int transactionType;
        public double sun;
        public long createTime;
        public boolean deleted;
        /** Invite profit lines (type "15" VIP reward): the invitee whose payment earned it. */
        public String fromUserId;
    }

    /** A pay order made for the pay SDK; only a confirmed payment credits it. */
    public static class PayOrder {
        public String id;
        public String userId;
        public String channel;
        public String kind;
        public String refId;
        public double money;
        public double sun;
        public boolean paid;
        public long createTime;
    }

    /** A user's payout accounts and withdrawals. */
    public static class Payout {
        public String aliId;
        public String aliNumber;
        public String aliRealName;
        public String aliIdCard;
        public String wxOpenId;
        public String wxRealName;
        public String wxIdCard;
        public List<JsonObject> bankCards = new ArrayList<>();
        public List<JsonObject> withdrawals = new ArrayList<>();
        public int passwordErrorsToday;
    }

    public final List<Txn> txns = new ArrayList<>();
    public final Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    public final Map<String, Payout> payouts = new LinkedHashMap<>();

    /** A live room (LiveApi). liveType "0" on air, "1" reserved; sun is the entry fee. */
    public static class Live {
        public String id;
        public String userId;
        public String liveName;
        public String cover;
        public String categoryId;
        public String liveType = "0";
        public double sun;
        public String chatroom;
        /** The room's notice, the first line of its chat (seeded; a room a host starts takes the platform's params "live_notice"). */
        public String notice;
        public int praiseNum;
        public Set<String> paid = new LinkedHashSet<>();
        public Set<String> viewers = new LinkedHashSet<>();
        public List<JsonObject> gifts = new ArrayList<>();
        /** Room admins, muted and kicked-out viewers, admins' warnings to the host (LiveApi moderation). */
        public Set<String> admins = new LinkedHashSet<>();
        public Set<String> gagged = new LinkedHashSet<>();
        public Set<String> blocked = new LinkedHashSet<>();
        public List<JsonObject> warnings = new ArrayList<>();
        /** The host muted every viewer (doUserGagAll). */
        public boolean gagAll;
        public String content;
        public String keywords;
        public long startTime;
        /** Circles the host shows in the room (addGroupDrainage). */
        public Set<String> groups = new LinkedHashSet<>();
        /** Co-host links (liveFollow): id, userId, mixId, ended. */
        public List<JsonObject> coHosts = new ArrayList<>();
    }

    /** Gift coupons (one per paid gift-package order, by order id) spent on a pretty number or used up (WalletApi). */
    public final Set<String> usedGiftCoupons = new LinkedHashSet<>();
    /** Pretty-number applications waiting for review (JsonObject: userId, newNum, oldNum, giftShoppingRecordId, status "0" reviewing). */
    public final List<JsonObject> smNumApplies = new ArrayList<>();
    /** "inviterId:inviteeId" pairs the inviter removed from the invite record. */
    public final Set<String> hiddenInvitees = new LinkedHashSet<>();

    /** The caller's paid gift-package orders whose coupon is not used yet. */
    public List<PayOrder> freeGiftCoupons(User u) {
        List<PayOrder> out = new ArrayList<>();
        for (PayOrder o : payOrders.values()) {
            if (o.paid && u.userId.equals(o.userId) && "giftPackage".equals(o.kind) && !usedGiftCoupons.contains(o.id)) out.add(o);
        }
        return out;
    }

    public final List<Live> lives = new ArrayList<>();

    public Payout payout(String userId) {
        return payouts.computeIfAbsent(userId, k -> new Payout());
    }

    public Txn record(User u, String title, String type, boolean income, double sun) {
        Txn t = new Txn();
        t.id = newId();
        t.userId = u.userId;
        t.title = title;
        t.type = type;
        t.transactionType = income ? 0 : 1;
        t.sun = sun;
        t.createTime = System.currentTimeMillis();
        txns.add(t);
        return t;
    }

    /** Takes sun from the recharge balance (then the gift balance); false when short. */
    public boolean spend(User u, double sun, String title, String type) {
        if (u.rechargeBalance + u.giftBalance < sun) return false;
        double fromRecharge = Math.min(u.rechargeBalance, sun);
        u.rechargeBalance -= fromRecharge;
        u.giftBalance -= sun - fromRecharge;
        record(u, title, type, false, sun);
        return true;
    }

    // ---------------------------------------------------------------- circles (CircleApi)

    /** A circle (IM group). identity in the app's beans: 2 owner, 1 member. */
    public static class Group {
        public String id;
        public String name;
        public String ownerId;
        public String cover;
        public String intro;
        public String notice;
        public String tag;
        public String classifyId;
        public String provinceName;
        public String cityName;
        public String areaName;
        public int verifyStatus;
        public int maxUserNum = 500;
        public long createTime;
        /** member userId -> nickname in the circle ("" = none). */
        public Map<String, String> members = new LinkedHashMap<>();
        /** members who set do-not-disturb. */
        public Set<String> muted = new LinkedHashSet<>();
        /** users removed by the owner. */
        public Set<String> blocked = new LinkedHashSet<>();
    }

    /** A join application or an invitation (GroupNoticeBean). applyStatus 0 pending, 1 agreed, 2 refused. */
    public static class GroupApply {
        public String id;
        public String groupId;
        public String userId;
        public String inviterId;
        public int applyType;
        public int applyStatus;
        public String content;
        public String reason;
        public long time;
        public Set<String> readBy = new LinkedHashSet<>();
        public Set<String> deletedBy = new LinkedHashSet<>();
    }

    /** Circle categories (CreateGroupSortBean: id, code, name). */
    public final List<JsonObject> groupClassifies = new ArrayList<>();
    /** A circle waiting for review after addCreateGroupApply. */
    public final List<JsonObject> groupCreateApplies = new ArrayList<>();
    public final List<GroupApply> groupApplies = new ArrayList<>();
    private Map<String, Group> groups;

    /** The circles, filled from the seed's "circles" on first use. */
    public Map<String, Group> groups() {
        if (groups == null) {
            groups = new LinkedHashMap<>();
            Gson gson = new Gson();
            for (JsonObject c : circles) {
                JsonObject copy = c.deepCopy();
                copy.remove("members");
                Group g = gson.fromJson(copy, Group.class);
                if (g.name == null && c.has("groupName")) g.name = c.get("groupName").getAsString();
                if (c.has("members") && c.get("members").isJsonArray()) {
                    g.members = new LinkedHashMap<>();
                    for (JsonElement m : c.getAsJsonArray("members")) g.members.put(m.getAsString(), "");
                }
                if (g.muted == null) g.muted = new LinkedHashSet<>();
                if (g.blocked == null) g.blocked = new LinkedHashSet<>();
                if (g.maxUserNum == 0) g.maxUserNum = 500;
                groups.put(g.id, g);
            }
        }
        return groups;
    }

    // ---------------------------------------------------------------- paid calls (MessageApi)

    /** A paid call billed each minute: connType 1 voice, 2 video; sun paid so far; ended after unConnection. */
    public static class Call {
        public String sessionId;
        public String fromUserId;
        public String toUserId;
        public int connType;
        public int minutes;
        public double sun;
        public boolean ended;
    }

    public final Map<String, Call> calls = new LinkedHashMap<>();
    /** Phone calls started from a user's page (saveCallRelation): fromId, toId, toTel, createTime. */
    public final List<JsonObject> callRelations = new ArrayList<>();

    // ---------------------------------------------------------------- red packets (RedPacketApi)

    /** A red packet sent in a private chat (RedPackageDetailBean). status 0 waiting, 1 received, 2 returned. */
    public static class RedPackage {
        public String id;
        public String fromUserId;
        public String toUserId;
        public String content;
        public int sun;
        public int receiveHours;
        public String status = "0";
        public String appealType;
        public String appealReason;
        public long createTime;
        public long receiveTime;
        public long returnTime;
        public long appealTime;
    }

    public final Map<String, RedPackage> redPackages = new LinkedHashMap<>();

    // ---------------------------------------------------------------- certification, shops, reviews, contacts, search (SocialApi)

    /** A face check: status 0 waiting for the device's result, 1 passed, 2 not passed. */
    public static class FaceVerify {
        public String bizId;
        public String userId;
        public String image;
        public int status;
    }

    /** A merchant application and, once made, the shop. status 1 in review, 2 refused, 3 passed. */
    public static class Merchant {
        public String merchantId;
        public String userId;
        public String merchantName;
        public String legalPersonName;
        public String phone;
        public String provinceId;
        public String provinceName;
        public String cityId;
        public String cityName;
        public String districtId;
        public String districtName;
        public String address;
        public double lat;
        public double lgt;
        public String merchantNotice;
        public String merchantImgUrl;
        public int status = 1;
        /** A shop edit waiting for review (merchantName, merchantNotice, merchantImgUrl), or null. */
        public JsonObject pendingEdit;
        public List<JsonObject> images = new ArrayList<>();
    }

    /** A review of a user (good 1 / bad 2) or a reply to one (parentId set). */
    public static class UserComment {
        public String id;
        public String parentId;
        public String toUserId;
        public String fromUserId;
        public String replyUserId;
        public String content;
        public int type;
        public long createTime;
    }

    public final Map<String, FaceVerify> faceVerifies = new LinkedHashMap<>();
    public final Map<String, Merchant> merchants = new LinkedHashMap<>();
    public final List<UserComment> userComments = new ArrayList<>();
    /** identity id (the ids of "can_see_identity") -> users holding that identity (find people by identity). */
    public final Map<String, Set<String>> identityUsers = new LinkedHashMap<>();
    /** userId -> phone numbers of his address book, as last uploaded. */
    public final Map<String, List<String>> addressBooks = new LinkedHashMap<>();
    /** words searched, most frequent first on read. */
    public final Map<String, Integer> searchCounts = new LinkedHashMap<>();

    public Merchant merchantOf(String userId) {
        for (Merchant m : merchants.values()) if (m.userId.equals(userId)) return m;
        return null;
    }

    /** Ad-reward publishing (PublishApi): each user's advertiser check (ADCheckScheduleEntity: state "0" pending, "1" passed, "2" refused) and each ad video's question. */
    public final Map<String, Map<String, String>> adChecks = new LinkedHashMap<>();
    public final Map<String, JsonObject> adQuestions = new LinkedHashMap<>();
    /** Background music (PublishApi): types, tracks ({id, bgmTypeId, name, authorName, source, cover, url}), each user's collected and recently used track ids (newest first). */
    public final List<JsonObject> bgmTypes = new ArrayList<>();
    public final List<JsonObject> bgms = new ArrayList<>();
    public final Map<String, List<String>> bgmCollected = new LinkedHashMap<>();
    public final Map<String, List<String>> bgmUsed = new LinkedHashMap<>();
    /** Words searched in the music search box (warnMusicName) -> times searched. */
    public final Map<String, Integer> bgmSearchCounts = new LinkedHashMap<>();
    /** Saved drafts ("manuscripts", PublishApi): {id, userId, fileId, playUrl, cover, createTime}. */
    public final List<JsonObject> drafts = new ArrayList<>();
    /** Huawei VOD assets handed out by the upload policy (ObsApi): assetId -> {userId, objectkey, ak, sk, token}; one leaves once published or saved as a draft. */
    public final Map<String, JsonObject> vodAssets = new LinkedHashMap<>();
    /** Points records (IntegralListEntity + userId), oldest first. */
    public final List<JsonObject> integrals = new ArrayList<>();
    /** Events (ActiveListBean: activityTitle, activityImageurl, activityBegindate / activityEnddate "yyyy.MM.dd", activityWeburl). */
    public final List<JsonObject> activities = new ArrayList<>();
    /** About pages (SettingApi): page URLs by name (agreement, privacy, community, introduction), mailbox, commonData values by type. */
    public JsonObject about = new JsonObject();
    /** Help center topics ({title, content}), in the order shown. */
    public final List<JsonObject> helpTopics = new ArrayList<>();
    /** Paid videos (VideoFeedApi): locked video ids (published with lockStatus "1"; price: the author's lockVideoFee), each user's unlocked video ids. */
    public final Set<String> lockedVideos = new LinkedHashSet<>();
    public final Map<String, Set<String>> unlockedVideos = new LinkedHashMap<>();
    /** Gift packages on sale (WalletApi): {id, name, price, cover, coverHead, coverBody, items: [{couponsId, icon, name, bizCode, pvalue, validityTerm (months), count, description}]}. */
    public final List<JsonObject> giftPackages = new ArrayList<>();
    /** Coupons users hold (a paid gift package adds its items): {id, userId, couponsId, icon, name, bizCode, pvalue, count, endDate (ms), description}; uses of them {userId, title, content, count, cover, useDate}, oldest first. */
    public final List<JsonObject> giftCoupons = new ArrayList<>();
    public final List<JsonObject> couponUses = new ArrayList<>();
    /** userId -> longest video the user may shoot, in seconds (video-time coupons add to it). */
    public final Map<String, Integer> shootSeconds = new LinkedHashMap<>();
    /** 米赏 bounties put up on videos (publishMs): {id, videoId, userMoney (sunshine each rewarded user gets), userNum (users to reward),
     *  title, content, endTime (yyyy-MM-dd), permType ("0" everyone / "1" for you), rangeType ("0" draft / "1" published), typeArr (tag ids, comma-separated)};
     *  the video's owner edits them (editMs). */
    public final List<JsonObject> bounties = new ArrayList<>();
    /** Red packets owners put on their videos (addRedPacketToVideo): sunshine put in, sunshine left in the pool, shares left, viewers who got one. */
    public static class VideoRedPacket {
        public double total;
        public double sun;
        public int count;
        public Set<String> received = new LinkedHashSet<>();
    }

    public final Map<String, VideoRedPacket> videoRedPackets = new LinkedHashMap<>();
}
