// Stand-in for RongCloud IM 2.x io.rong.imlib.RongIMClient (not served): working replacement, an in-process message store shared by the users who connect one after the other.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * There is no IM server. A token is resolved to a user id through {@link #registerToken}, which the
 * backend replacement calls when it hands a token out. Every message sent by the connected user is
 * kept in this process: the receiver sees it in its conversation list, unread counts and history,
 * and its receive listener gets it when the receiver connects (or at once, if it is the connected
 * user). Private and system messages are seen by their two ends; group messages by the group's
 * members, which the backend replacement names through {@link #setGroupMembers} (a group it never
 * named: every user who has sent to or opened it). A private message to a user who has blacklisted
 * the sender ({@link #setBlacklist}, told by the backend replacement) is refused. Store changes
 * are posted as the changed {@link Message} (or a {@link Conversation} for whole-conversation
 * changes) on {@link EventBus#getDefault()}. Callbacks run on the main thread.
 */
public class RongIMClient {
    private static final RongIMClient sInstance = new RongIMClient();
    private static final Map<String, String> sTokens = new HashMap<>();
    private static final Map<String, Class<? extends MessageContent>> sMessageTypes = new HashMap<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final Object sLock = new Object();

    private static Context sContext;
    private static String sAppKey;
    private static OnReceiveMessageListener sReceiveMessageListener;
    private static TypingStatusListener sTypingStatusListener;
    private static ConnectionStatusListener sConnectionStatusListener;

    private static final List<Entry> sEntries = new ArrayList<>();
    private static final Map<String, State> sStates = new HashMap<>();
    private static final Map<String, Set<String>> sGroupMembers = new HashMap<>();
    private static final Set<String> sNamedGroups = new HashSet<>();
    private static final Map<String, Set<String>> sBlacklists = new HashMap<>();
    private static final Set<String> sJoinedChatRooms = new HashSet<>();
    private static int sNextMessageId = 1;
    private static long sLastTime;

    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus connectionStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(LocationMessage.class);
        registerMessageType(RichContentMessage.class);
        registerMessageType(InformationNotificationMessage.class);
    }

    protected RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context, String appKey) {
        init(context);
        sAppKey = appKey;
    }

    /**
     * Makes token valid for userId. The backend replacement calls this for every token it issues.
     */
    public static void registerToken(String token, String userId) {
        synchronized (sLock) {
            sTokens.put(token, userId);
        }
    }

    /**
     * The members of a group as the backend replacement keeps them; it calls this at seed and on
     * every join, quit and removal.
     */
    public static void setGroupMembers(String groupId, Collection<String> userIds) {
        synchronized (sLock) {
            Set<String> members = memberSet(Conversation.ConversationType.GROUP, groupId);
            members.clear();
            members.addAll(userIds);
            sNamedGroups.add(groupKey(Conversation.ConversationType.GROUP, groupId));
        }
    }

    /**
     * The users on userId's blacklist, as the backend replacement keeps them; it calls this at seed
     * and on every block and unblock.
     */
    public static void setBlacklist(String userId, Collection<String> blockedUserIds) {
        synchronized (sLock) {
            sBlacklists.put(userId, new HashSet<>(blockedUserIds));
        }
    }

    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        MessageTag tag = messageContentClass.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(messageContentClass + " has no @MessageTag");
        }
        synchronized (sLock) {
            sMessageTypes.put(tag.value(), messageContentClass);
        }
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final String userId;
        synchronized (sLock) {
            userId = token == null ? null : sTokens.get(token);
        }
        if (userId == null) {
            sInstance.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTokenIncorrect();
                    }
                });
            }
            return sInstance;
        }
        synchronized (sLock) {
            sInstance.currentUserId = userId;
            sJoinedChatRooms.clear();
        }
        sInstance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(userId);
                }
            });
        }
        sInstance.deliverPending(true);
        return sInstance;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        sTypingStatusListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return connectionStatus;
    }

    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        synchronized (sLock) {
            currentUserId = null;
            sJoinedChatRooms.clear();
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus status) {
        connectionStatus = status;
        final ConnectionStatusListener listener = sConnectionStatusListener;
        if (listener != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onChanged(status);
                }
            });
        }
    }

    private boolean isConnected() {
        return connectionStatus == ConnectionStatusListener.ConnectionStatus.CONNECTED && currentUserId != null;
    }

    // ---- sending and inserting ----

    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        ErrorCode error = null;
        if (message == null || message.getContent() == null || TextUtils.isEmpty(message.getTargetId()) || message.getConversationType() == null) {
            error = ErrorCode.PARAMETER_ERROR;
        } else if (!isConnected()) {
            error = ErrorCode.APP_NOT_CONNECT;
        } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            synchronized (sLock) {
                if (!sJoinedChatRooms.contains(message.getTargetId())) {
                    error = ErrorCode.NOT_IN_CHATROOM;
                }
            }
        } else if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            synchronized (sLock) {
                Set<String> blacklist = sBlacklists.get(message.getTargetId());
                if (blacklist != null && blacklist.contains(currentUserId)) {
                    error = ErrorCode.REJECTED_BY_BLACKLIST;
                }
            }
        } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            synchronized (sLock) {
                if (isNamed(message.getConversationType(), message.getTargetId())
                        && !memberSet(message.getConversationType(), message.getTargetId()).contains(currentUserId)) {
                    error = ErrorCode.NOT_IN_GROUP;
                }
            }
        }
        if (error != null) {
            final ErrorCode code = error;
            if (message != null) {
                message.setSentStatus(Message.SentStatus.FAILED);
            }
            if (code == ErrorCode.REJECTED_BY_BLACKLIST || code == ErrorCode.NOT_IN_GROUP) {
                keepFailed(message);
            }
            if (callback != null) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(message, code);
                    }
                });
            }
            return;
        }
        Entry entry;
        synchronized (sLock) {
            entry = new Entry();
            entry.type = message.getConversationType();
            entry.senderId = currentUserId;
            entry.rawTargetId = message.getTargetId();
            entry.original = message.getContent();
            entry.objectName = message.getObjectName();
            entry.flag = flagOf(message.getContent());
            entry.data = message.getContent().encode();
            entry.sentTime = nextTime();
            entry.sentStatus = Message.SentStatus.SENT;
            entry.uId = message.getUId();
            entry.id = sNextMessageId++;
            if (isGroupType(entry.type) && !isNamed(entry.type, entry.rawTargetId)) {
                memberSet(entry.type, entry.rawTargetId).add(currentUserId);
            }
            if (entry.type != Conversation.ConversationType.CHATROOM) {
                sEntries.add(entry);
            }
            state(currentUserId, entry.type, entry.rawTargetId).removedAt = 0;
            if (!isGroupType(entry.type)) {
                state(entry.rawTargetId, entry.type, currentUserId).removedAt = 0;
            }
        }
        message.setMessageId(entry.id);
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(entry.sentTime);
        message.setReceivedTime(entry.sentTime);
        message.setSentStatus(Message.SentStatus.SENT);
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(message);
                    callback.onSuccess(message);
                }
            });
        }
        notifyChanged(message);
        deliverPending(false);
    }

    /**
     * A message the other side refused stays in the sender's own history, marked failed; nobody
     * else sees it.
     */
    private void keepFailed(Message message) {
        synchronized (sLock) {
            Entry entry = new Entry();
            entry.type = message.getConversationType();
            entry.localOwner = currentUserId;
            entry.senderId = currentUserId;
            entry.rawTargetId = message.getTargetId();
            entry.original = message.getContent();
            entry.objectName = objectNameOf(message.getContent());
            entry.flag = flagOf(message.getContent());
            entry.data = message.getContent().encode();
            entry.sentTime = nextTime();
            entry.sentStatus = Message.SentStatus.FAILED;
            entry.id = sNextMessageId++;
            entry.delivered.add(currentUserId);
            sEntries.add(entry);
            message.setMessageId(entry.id);
            message.setSenderUserId(currentUserId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(entry.sentTime);
        }
        notifyChanged(message);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, final ResultCallback<Message> callback) {
        insertLocal(type, targetId, currentUserId, sentStatus, content, sentTime, callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      MessageContent content, long sentTime, final ResultCallback<Message> callback) {
        insertLocal(type, targetId, senderUserId, Message.SentStatus.RECEIVED, content, sentTime, callback);
    }

    private void insertLocal(Conversation.ConversationType type, String targetId, String senderId, Message.SentStatus sentStatus,
                             MessageContent content, long sentTime, final ResultCallback<Message> callback) {
        if (!isConnected() || type == null || TextUtils.isEmpty(targetId) || content == null) {
            fail(callback, isConnected() ? ErrorCode.PARAMETER_ERROR : ErrorCode.APP_NOT_CONNECT);
            return;
        }
        final Message message;
        synchronized (sLock) {
            Entry entry = new Entry();
            entry.type = type;
            entry.localOwner = currentUserId;
            entry.senderId = senderId;
            entry.rawTargetId = targetId;
            entry.original = content;
            entry.objectName = objectNameOf(content);
            entry.flag = flagOf(content);
            entry.data = content.encode();
            entry.sentTime = Math.max(sentTime, nextTime());
            entry.sentStatus = sentStatus;
            entry.id = sNextMessageId++;
            entry.delivered.add(currentUserId);
            sEntries.add(entry);
            state(currentUserId, type, targetId).removedAt = 0;
            message = view(entry, currentUserId);
        }
        succeed(callback, message);
        notifyChanged(message);
    }

    // ---- reading ----

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (sLock) {
            if (currentUserId != null && type != null && targetId != null) {
                if (isGroupType(type) && !isNamed(type, targetId)) {
                    memberSet(type, targetId).add(currentUserId);
                }
                State state = sStates.get(stateKey(currentUserId, type, targetId));
                for (int i = sEntries.size() - 1; i >= 0 && result.size() < count; i--) {
                    Entry entry = sEntries.get(i);
                    if (oldestMessageId > 0 && entry.id >= oldestMessageId) {
                        continue;
                    }
                    if (!isPersisted(entry) || (state != null && entry.sentTime <= state.clearedBefore)) {
                        continue;
                    }
                    Message message = view(entry, currentUserId);
                    if (message != null && type == message.getConversationType() && targetId.equals(message.getTargetId())) {
                        result.add(message);
                    }
                }
            }
        }
        succeed(callback, result);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        succeed(callback, conversations(types));
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation found = null;
        for (Conversation conversation : conversations(type)) {
            if (conversation.getTargetId().equals(targetId)) {
                found = conversation;
            }
        }
        succeed(callback, found);
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : conversations(types)) {
            count += conversation.getUnreadMessageCount();
        }
        succeed(callback, count);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        int count = 0;
        for (Conversation conversation : conversations(type)) {
            if (conversation.getTargetId().equals(targetId)) {
                count = conversation.getUnreadMessageCount();
            }
        }
        succeed(callback, count);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        getUnreadCount(callback);
    }

    /**
     * The conversations of the current user, newest first; no types means every type.
     */
    private List<Conversation> conversations(Conversation.ConversationType... types) {
        Set<Conversation.ConversationType> wanted = new HashSet<>();
        if (types != null) {
            for (Conversation.ConversationType t : types) {
                if (t != null) {
                    wanted.add(t);
                }
            }
        }
        Map<String, Conversation> byKey = new LinkedHashMap<>();
        synchronized (sLock) {
            if (currentUserId == null) {
                return new ArrayList<>();
            }
            for (Entry entry : sEntries) {
                if (!isPersisted(entry)) {
                    continue;
                }
                Message message = view(entry, currentUserId);
                if (message == null || (!wanted.isEmpty() && !wanted.contains(message.getConversationType()))) {
                    continue;
                }
                String key = stateKey(currentUserId, message.getConversationType(), message.getTargetId());
                State state = sStates.get(key);
                if (state != null && entry.sentTime <= state.removedAt) {
                    continue;
                }
                Conversation conversation = byKey.get(key);
                if (conversation == null) {
                    conversation = Conversation.obtain(message.getConversationType(), message.getTargetId(), null);
                    if (state != null) {
                        conversation.setNotificationStatus(state.notificationStatus);
                        conversation.setTop(state.top);
                    }
                    byKey.put(key, conversation);
                }
                if (state != null && entry.sentTime <= state.clearedBefore) {
                    continue;
                }
                conversation.setLatestMessage(message.getContent());
                conversation.setLatestMessageId(message.getMessageId());
                conversation.setObjectName(message.getObjectName());
                conversation.setSenderUserId(message.getSenderUserId());
                conversation.setSentTime(message.getSentTime());
                conversation.setReceivedTime(message.getReceivedTime());
                boolean counted = (entry.flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;
                if (counted && message.getMessageDirection() == Message.MessageDirection.RECEIVE
                        && (state == null || entry.sentTime > state.lastRead)) {
                    conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
                    if (message.getContent().getMentionedInfo() != null) {
                        conversation.setMentionedCount(conversation.getMentionedCount() + 1);
                    }
                }
            }
        }
        List<Conversation> list = new ArrayList<>(byKey.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    // ---- changing ----

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (sLock) {
            if (currentUserId == null || type == null || targetId == null) {
                return false;
            }
            state(currentUserId, type, targetId).lastRead = nextTime();
        }
        notifyChanged(Conversation.obtain(type, targetId, null));
        return true;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        succeed(callback, clearMessagesUnreadStatus(type, targetId));
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        List<Message> removed = new ArrayList<>();
        synchronized (sLock) {
            Set<Integer> ids = new HashSet<>();
            if (messageIds != null) {
                for (int id : messageIds) {
                    ids.add(id);
                }
            }
            for (Iterator<Entry> it = sEntries.iterator(); it.hasNext(); ) {
                Entry entry = it.next();
                if (ids.contains(entry.id)) {
                    Message message = currentUserId == null ? null : view(entry, currentUserId);
                    if (message != null) {
                        removed.add(message);
                    }
                    it.remove();
                }
            }
        }
        succeed(callback, true);
        for (Message message : removed) {
            notifyChanged(Conversation.obtain(message.getConversationType(), message.getTargetId(), null));
        }
    }

    /**
     * Clears the conversation's messages for the current user; the other side keeps its copy.
     */
    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (sLock) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.APP_NOT_CONNECT);
                return;
            }
            long now = nextTime();
            State state = state(currentUserId, type, targetId);
            state.clearedBefore = now;
            state.lastRead = now;
        }
        succeed(callback, true);
        notifyChanged(Conversation.obtain(type, targetId, null));
    }

    /**
     * Deletes the messages for both sides.
     */
    public void deleteRemoteMessages(Conversation.ConversationType type, String targetId, Message[] messages, OperationCallback callback) {
        if (!isConnected()) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        int[] ids = new int[messages == null ? 0 : messages.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = messages[i].getMessageId();
        }
        deleteMessages(ids, null);
        succeed(callback);
    }

    /**
     * Takes the conversation off the current user's list until a newer message arrives.
     */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (sLock) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.APP_NOT_CONNECT);
                return;
            }
            long now = nextTime();
            State state = state(currentUserId, type, targetId);
            state.removedAt = now;
            state.lastRead = now;
        }
        succeed(callback, true);
        notifyChanged(Conversation.obtain(type, targetId, null));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        synchronized (sLock) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.APP_NOT_CONNECT);
                return;
            }
            state(currentUserId, type, targetId).top = isTop;
        }
        succeed(callback, true);
        notifyChanged(Conversation.obtain(type, targetId, null));
    }

    /**
     * The extra is kept per user: each side has its own value for the same message.
     */
    public void setMessageExtra(int messageId, String value, ResultCallback<Boolean> callback) {
        Message changed = null;
        synchronized (sLock) {
            for (Entry entry : sEntries) {
                if (entry.id == messageId && currentUserId != null) {
                    entry.extras.put(currentUserId, value);
                    changed = view(entry, currentUserId);
                }
            }
        }
        succeed(callback, changed != null);
        if (changed != null) {
            notifyChanged(changed);
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status;
        synchronized (sLock) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.APP_NOT_CONNECT);
                return;
            }
            State state = sStates.get(stateKey(currentUserId, type, targetId));
            status = state == null ? Conversation.ConversationNotificationStatus.NOTIFY : state.notificationStatus;
        }
        succeed(callback, status);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (sLock) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.APP_NOT_CONNECT);
                return;
            }
            state(currentUserId, type, targetId).notificationStatus = status;
        }
        succeed(callback, status);
        notifyChanged(Conversation.obtain(type, targetId, null));
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        if (!isConnected()) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        if (TextUtils.isEmpty(chatRoomId)) {
            fail(callback, ErrorCode.RC_CHATROOM_NOT_EXIST);
            return;
        }
        synchronized (sLock) {
            sJoinedChatRooms.add(chatRoomId);
        }
        succeed(callback);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        synchronized (sLock) {
            sJoinedChatRooms.remove(chatRoomId);
        }
        succeed(callback);
    }

    /**
     * With one user connected at a time nobody else is watching, so typing is only accepted.
     */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
    }

    // ---- delivery ----

    /**
     * Hands every stored message addressed to the connected user that it has not yet received to
     * the receive listener, oldest first; left counts the messages still to come.
     */
    private void deliverPending(final boolean offline) {
        final List<Message> pending = new ArrayList<>();
        synchronized (sLock) {
            if (currentUserId == null) {
                return;
            }
            for (Entry entry : sEntries) {
                if (entry.delivered.contains(currentUserId)) {
                    continue;
                }
                Message message = view(entry, currentUserId);
                if (message != null && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                    entry.delivered.add(currentUserId);
                    pending.add(message);
                }
            }
        }
        if (pending.isEmpty()) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener listener = sReceiveMessageListener;
                for (int i = 0; i < pending.size(); i++) {
                    Message message = pending.get(i);
                    if (listener instanceof OnReceiveMessageWrapperListener) {
                        ((OnReceiveMessageWrapperListener) listener).onReceived(message, pending.size() - 1 - i, false, offline);
                    } else if (listener != null) {
                        listener.onReceived(message, pending.size() - 1 - i);
                    }
                    EventBus.getDefault().post(message);
                }
            }
        });
    }

    // ---- store helpers ----

    private static class Entry {
        int id;
        Conversation.ConversationType type;
        String senderId;
        String rawTargetId;
        String localOwner;
        MessageContent original;
        MessageContent decoded;
        String objectName;
        int flag;
        byte[] data;
        long sentTime;
        Message.SentStatus sentStatus;
        String uId;
        final Map<String, String> extras = new HashMap<>();
        final Set<String> delivered = new HashSet<>();
    }

    private static class State {
        long lastRead;
        long clearedBefore;
        long removedAt;
        boolean top;
        Conversation.ConversationNotificationStatus notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
    }

    private static boolean isGroupType(Conversation.ConversationType type) {
        return type == Conversation.ConversationType.GROUP || type == Conversation.ConversationType.DISCUSSION
                || type == Conversation.ConversationType.CHATROOM;
    }

    private static boolean isPersisted(Entry entry) {
        return (entry.flag & MessageTag.ISPERSISTED) == MessageTag.ISPERSISTED;
    }

    private static String groupKey(Conversation.ConversationType type, String targetId) {
        return type.getValue() + "|" + targetId;
    }

    /** Whether the backend replacement named the group's members. */
    private static boolean isNamed(Conversation.ConversationType type, String targetId) {
        return sNamedGroups.contains(groupKey(type, targetId));
    }

    private static Set<String> memberSet(Conversation.ConversationType type, String targetId) {
        String key = groupKey(type, targetId);
        Set<String> members = sGroupMembers.get(key);
        if (members == null) {
            members = new HashSet<>();
            sGroupMembers.put(key, members);
        }
        return members;
    }

    private static String stateKey(String userId, Conversation.ConversationType type, String targetId) {
        return userId + "|" + (type == null ? -1 : type.getValue()) + "|" + targetId;
    }

    private static State state(String userId, Conversation.ConversationType type, String targetId) {
        String key = stateKey(userId, type, targetId);
        State state = sStates.get(key);
        if (state == null) {
            state = new State();
            sStates.put(key, state);
        }
        return state;
    }

    private static long nextTime() {
        long now = System.currentTimeMillis();
        sLastTime = now > sLastTime ? now : sLastTime + 1;
        return sLastTime;
    }

    private static int flagOf(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISCOUNTED : tag.flag();
    }

    private static String objectNameOf(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? content.getClass().getName() : tag.value();
    }

    /**
     * The entry as userId sees it, or null if userId is not one of its ends. The sender keeps the
     * content instance it sent; everybody else gets one decoded from the encoded bytes.
     */
    private static Message view(Entry entry, String userId) {
        if (entry.localOwner != null && !entry.localOwner.equals(userId)) {
            return null;
        }
        String targetId;
        boolean mine = userId.equals(entry.senderId);
        if (entry.localOwner != null) {
            targetId = entry.rawTargetId;
        } else if (isGroupType(entry.type)) {
            if (!mine && !memberSet(entry.type, entry.rawTargetId).contains(userId)) {
                return null;
            }
            targetId = entry.rawTargetId;
        } else if (mine) {
            targetId = entry.rawTargetId;
        } else if (userId.equals(entry.rawTargetId)) {
            targetId = entry.senderId;
        } else {
            return null;
        }
        Message message = new Message();
        message.setConversationType(entry.type);
        message.setTargetId(targetId);
        message.setMessageId(entry.id);
        message.setSenderUserId(entry.senderId);
        message.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setSentStatus(mine ? entry.sentStatus : Message.SentStatus.RECEIVED);
        message.setSentTime(entry.sentTime);
        message.setReceivedTime(entry.sentTime);
        message.setContent(mine || entry.localOwner != null ? entry.original : decoded(entry));
        message.setObjectName(entry.objectName);
        message.setExtra(entry.extras.get(userId));
        message.setUId(entry.uId);
        return message;
    }

    private static MessageContent decoded(Entry entry) {
        if (entry.decoded == null) {
            Class<? extends MessageContent> cls = sMessageTypes.get(entry.objectName);
            if (cls == null) {
                cls = entry.original.getClass();
            }
            try {
                Constructor<? extends MessageContent> constructor = cls.getDeclaredConstructor(byte[].class);
                constructor.setAccessible(true);
                entry.decoded = constructor.newInstance((Object) entry.data.clone());
            } catch (Exception e) {
                entry.decoded = entry.original;
            }
        }
        return entry.decoded;
    }

    private static void notifyChanged(final Object event) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    private static <T> void succeed(final ResultCallback<T> callback, final T result) {
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    private static void succeed(final OperationCallback callback) {
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    private static void fail(final ResultCallback<?> callback, final ErrorCode code) {
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code);
                }
            });
        }
    }

    private static void fail(final OperationCallback callback, final ErrorCode code) {
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code);
                }
            });
        }
    }

    // ---- callback and listener types ----

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /**
         * @return true when the message has been handled
         */
        boolean onReceived(Message message, int left);
    }

    public abstract static class OnReceiveMessageWrapperListener implements OnReceiveMessageListener {
        @Override
        public boolean onReceived(Message message, int left) {
            return onReceived(message, left, false, false);
        }

        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            SERVER_INVALID(5, "Server invalid.");

            private final int code;
            private final String message;

            ConnectionStatus(int code, String message) {
                this.code = code;
                this.message = message;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist"),
        NOT_IN_DISCUSSION(21406, "not in discussion"),
        NOT_IN_GROUP(22406, "not in group"),
        NOT_IN_CHATROOM(23406, "not in chatroom"),
        RC_CHATROOM_NOT_EXIST(23410, "chatroom does not exist"),
        APP_NOT_CONNECT(33001, "not connected"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }
}
