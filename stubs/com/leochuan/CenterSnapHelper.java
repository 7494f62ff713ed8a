// Stand-in for leochuan RecyclerView layout managers (not served): working replacement — snaps the item nearest the centre into the centre after a scroll.
package com.leochuan;

import android.support.v7.widget.LinearSnapHelper;

public class CenterSnapHelper extends LinearSnapHelper {
}
