// Stand-in for RongCloud IM 2.x io.rong.common.ParcelUtils (not served): working replacement, nullable values written with a presence flag.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes nullable values to a Parcel behind an int flag (1 = value follows, 0 = null) and reads
 * them back in the same order.
 */
public class ParcelUtils {
    public static final int EXIST_SEPARATOR = 1;
    public static final int NON_SEPARATOR = 0;

    public static void writeToParcel(Parcel out, String model) {
        if (model != null) {
            out.writeInt(EXIST_SEPARATOR);
            out.writeString(model);
        } else {
            out.writeInt(NON_SEPARATOR);
        }
    }

    public static void writeToParcel(Parcel out, Integer model) {
        if (model != null) {
            out.writeInt(EXIST_SEPARATOR);
            out.writeInt(model);
        } else {
            out.writeInt(NON_SEPARATOR);
        }
    }

    public static void writeToParcel(Parcel out, Long model) {
        if (model != null) {
            out.writeInt(EXIST_SEPARATOR);
            out.writeLong(model);
        } else {
            out.writeInt(NON_SEPARATOR);
        }
    }

    public static <T extends Parcelable> void writeToParcel(Parcel out, T model) {
        if (model != null) {
            out.writeInt(EXIST_SEPARATOR);
            out.writeParcelable(model, 0);
        } else {
            out.writeInt(NON_SEPARATOR);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == EXIST_SEPARATOR ? in.readString() : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == EXIST_SEPARATOR ? in.readInt() : null;
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == EXIST_SEPARATOR ? in.readLong() : null;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() == EXIST_SEPARATOR) {
            return in.readParcelable(cls.getClassLoader());
        }
        return null;
    }
}
