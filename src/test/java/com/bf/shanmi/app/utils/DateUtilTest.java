/*
 * Checks DateUtil.formatDisplayTime, getMonth and getDay on "yyyy-MM-dd HH:mm:ss" strings built
 * from the real current clock, so the relative labels are tested against actual elapsed time.
 */
package com.bf.shanmi.app.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How lists show when a comment, notice or record was made. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    private static final long HOUR = 3600000L;

    private static String ago(long millis) {
        // Formats the instant millis before now in the same pattern the utility is given.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void recentTimesShowHowLongAgo() {
        // Each offset sits well inside its band (10 s, 5 min 5 s, 3 h 1 min, and 50 h, which is 2
        // days 2 h), so a slow run cannot push a value across a boundary.
        assertEquals("刚刚", DateUtil.formatDisplayTime(ago(10000), ""));
        // A null second argument is accepted just like the empty string.
        assertEquals("5分钟前", DateUtil.formatDisplayTime(ago(5 * 60000 + 5000), null));
        assertEquals("3个小时前", DateUtil.formatDisplayTime(ago(3 * HOUR + 60000), ""));
        assertEquals("2天前", DateUtil.formatDisplayTime(ago(50 * HOUR), ""));
    }

    @Test
    public void olderThanAWeekShowsTheDateAndBadInputStaysAsItIs() {
        Date old = new Date(System.currentTimeMillis() - 10 * 24 * HOUR);
        String given = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(old);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(old), DateUtil.formatDisplayTime(given, ""));
        // A string that does not parse comes back unchanged.
        assertEquals("yesterday", DateUtil.formatDisplayTime("yesterday", ""));
    }

    @Test
    public void monthIsOneBasedAndDayIsPadded() {
        assertEquals("3", DateUtil.getMonth("2024-03-05 10:00:00"));
        assertEquals("05", DateUtil.getDay("2024-03-05 10:00:00"));
        // getMonth gives "3" with no padding while getDay pads to "05", and a slash-separated date
        // yields an empty month.
        assertEquals("", DateUtil.getMonth("2024/03/05"));
    }
}
