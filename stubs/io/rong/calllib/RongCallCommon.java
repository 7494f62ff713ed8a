// Stand-in for RongCloud CallLib (not served): plain stand-in, call media types and hang-up reasons.
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType {
        AUDIO(1), VIDEO(2);

        private final int value;

        CallMediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CallMediaType valueOf(int value) {
            return value == 2 ? VIDEO : AUDIO;
        }
    }

    public enum CallDisconnectedReason {
        CANCEL, REJECT, HANGUP, REMOTE_CANCEL, REMOTE_REJECT, REMOTE_HANGUP, NO_RESPONSE
    }
}
