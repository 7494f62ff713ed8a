// Stand-in for DanmakuFlameMaster (not served): working replacement — a collection of danmaku ordered by time.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    BaseDanmaku last();

    boolean isEmpty();

    List<BaseDanmaku> getCollection();
}
