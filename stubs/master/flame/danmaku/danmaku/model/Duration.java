// Stand-in for DanmakuFlameMaster (not served): working replacement — how long one danmaku stays on screen.
package master.flame.danmaku.danmaku.model;

public class Duration {
    public long value;

    public Duration(long initialDuration) {
        this.value = initialDuration;
    }
}
