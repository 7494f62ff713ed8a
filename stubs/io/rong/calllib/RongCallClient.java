// Stand-in for RongCloud CallLib (not served): plain stand-in, a call connects at once and carries no media.
package io.rong.calllib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.UUID;

/**
 * There is no call device: startCall reports outgoing then connected straight away, and
 * hangUpCall ends the session. At most one call runs at a time.
 */
public class RongCallClient {
    private static final RongCallClient sInstance = new RongCallClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RongCallSession callSession;
    private IRongCallListener callListener;

    public static RongCallClient getInstance() {
        return sInstance;
    }

    public void setVoIPCallListener(IRongCallListener listener) {
        this.callListener = listener;
    }

    public RongCallSession getCallSession() {
        return callSession;
    }

    public String startCall(Conversation.ConversationType conversationType, String targetId, List<String> userIds,
                            RongCallCommon.CallMediaType mediaType, String extra) {
        if (callSession != null) {
            return null;
        }
        final RongCallSession session = new RongCallSession();
        session.setCallId(UUID.randomUUID().toString());
        session.setConversationType(conversationType);
        session.setTargetId(targetId);
        String self = RongIMClient.getInstance().getCurrentUserId();
        session.setSelfUserId(self);
        session.setInviterUserId(self);
        session.setCallerUserId(self);
        session.setMediaType(mediaType);
        session.setExtra(extra);
        callSession = session;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callSession != session) {
                    return;
                }
                if (callListener != null) {
                    callListener.onCallOutgoing(session);
                }
                long now = System.currentTimeMillis();
                session.setStartTime(now);
                session.setActiveTime(now);
                if (callListener != null) {
                    callListener.onCallConnected(session);
                }
            }
        });
        return session.getCallId();
    }

    public void hangUpCall() {
        if (callSession != null) {
            hangUpCall(callSession.getCallId());
        }
    }

    /**
     * callId is not compared, so whatever call is running ends, while CallLib hangs up the call
     * that callId names.
     */
    public void hangUpCall(String callId) {
        final RongCallSession session = callSession;
        if (session == null) {
            return;
        }
        callSession = null;
        final IRongCallListener listener = callListener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCallDisconnected(session, RongCallCommon.CallDisconnectedReason.HANGUP);
                }
            });
        }
    }
}
