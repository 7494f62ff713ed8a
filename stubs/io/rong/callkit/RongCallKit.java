// Stand-in for RongCloud CallKit (not served): plain stand-in, starts a media-less call through RongCallClient.
package io.rong.callkit;

import android.content.Context;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.imlib.model.Conversation;

import java.util.Collections;

public class RongCallKit {

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    /**
     * No call screen exists; the call simply starts and connects.
     */
    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        RongCallClient.getInstance().startCall(Conversation.ConversationType.PRIVATE, targetId,
                Collections.singletonList(targetId),
                mediaType == CallMediaType.CALL_MEDIA_TYPE_VIDEO ? RongCallCommon.CallMediaType.VIDEO : RongCallCommon.CallMediaType.AUDIO,
                null);
    }
}
