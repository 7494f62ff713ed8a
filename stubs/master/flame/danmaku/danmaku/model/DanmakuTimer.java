// Stand-in for DanmakuFlameMaster (not served): working replacement — the play clock of a danmaku view.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
