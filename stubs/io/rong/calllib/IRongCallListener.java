// Stand-in for RongCloud CallLib (not served): plain stand-in, events of the running call.
package io.rong.calllib;

public interface IRongCallListener {

    void onCallOutgoing(RongCallSession callSession);

    void onCallConnected(RongCallSession callSession);

    void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason);
}
