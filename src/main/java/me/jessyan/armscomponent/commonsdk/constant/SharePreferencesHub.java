package me.jessyan.armscomponent.commonsdk.constant;

/**
 * 为方便与 {@link android.content.SharedPreferences} 通信,将所有 SharedPreferences 的 tag 在此定义
 */
public interface SharePreferencesHub {
    String VIDEO                        ="video_";
    String VIDEO_MAX_TIME               = VIDEO+"publish_max_time";
    /**
     * Alias of VIDEO_MAX_TIME, so both names read and write the same stored value.
     */
    String VIDEO_PAIKE_MAX_TIME         = VIDEO_MAX_TIME;
}
