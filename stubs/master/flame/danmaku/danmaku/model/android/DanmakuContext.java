// Stand-in for DanmakuFlameMaster (not served): working replacement — display settings shared by danmaku views.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public float scrollSpeedFactor = 1.0f;
    public float scaleTextSize = 1.0f;
    public boolean duplicateMergingEnabled;
    public Map<Integer, Integer> maximumLines = new HashMap<>();
    public Map<Integer, Boolean> overlappingEnable = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /**
     * These setters only store the value; the library's also register display filters and notify
     * config listeners.
     */
    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        this.duplicateMergingEnabled = enable;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        this.scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        this.scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        this.maximumLines = pairs == null ? new HashMap<Integer, Integer>() : pairs;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        this.overlappingEnable = pairs == null ? new HashMap<Integer, Boolean>() : pairs;
        return this;
    }
}
