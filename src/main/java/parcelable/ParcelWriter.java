/*
 * Lays out an object whose lengths are known only after writing. beginObject and beginField write
 * placeholders, the content follows, and finishObject or finishField seek back to overwrite the
 * placeholder, then return to the end. Calls must nest, with every field begun and finished
 * between beginObject and finishObject.
 */
package parcelable;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Writes an object as OBJECT_MARK, its length in bytes, then its fields. Each field starts with a
 * header int that holds its id in the low 16 bits and its length in bytes in the high 16 bits, so
 * a reader can skip the ids it does not know.
 */
public final class ParcelWriter {
    static final int OBJECT_MARK = 0x57444F42;

    private ParcelWriter() {
    }

    /**
     * Returns the position where the object's fields start, for finishObject.
     */
    public static int beginObject(Parcel parcel) {
        parcel.writeInt(OBJECT_MARK);
        // Placeholder for the length; finishObject overwrites it at start - 4.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObject(Parcel parcel, int start) {
        patchLength(parcel, start - 4, parcel.dataPosition() - start);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        int start = beginField(parcel, id);
        parcel.writeInt(value ? 1 : 0);
        finishField(parcel, start, id);
    }

    /**
     * A null binder is written as an empty field when writeNull is true, and left out otherwise.
     */
    public static void writeBinder(Parcel parcel, int id, IBinder binder, boolean writeNull) {
        if (binder == null && !writeNull) {
            return;
        }
        int start = beginField(parcel, id);
        if (binder != null) {
            parcel.writeStrongBinder(binder);
        }
        finishField(parcel, start, id);
    }

    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(id);
        return parcel.dataPosition();
    }

    private static void finishField(Parcel parcel, int start, int id) {
        // A boolean with id 1 is 4 bytes, giving the header (4 << 16) | 1 = 0x00040001. Ids and
        // lengths must each fit in 16 bits to keep their halves apart.
        patchLength(parcel, start - 4, ((parcel.dataPosition() - start) << 16) | id);
    }

    private static void patchLength(Parcel parcel, int at, int value) {
        // Writing at an earlier position leaves the data after it in place; restoring end lets the
        // next write append.
        int end = parcel.dataPosition();
        parcel.setDataPosition(at);
        parcel.writeInt(value);
        parcel.setDataPosition(end);
    }
}
