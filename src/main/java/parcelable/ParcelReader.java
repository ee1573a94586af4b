/*
 * Decodes the layout ParcelWriter produces. A reader calls validateHeader to get the object's end,
 * then calls readHeader for each field while the position is before that end. It dispatches on
 * getFieldId, reads known fields with readBoolean or readBinder and passes the others to
 * skipField. ensureAtEnd then confirms the fields used exactly the declared length.
 */
package parcelable;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Reads what ParcelWriter writes.
 */
public final class ParcelReader {
    private ParcelReader() {
    }

    /**
     * Checks the object's mark and length and returns the position where the object ends.
     */
    public static int validateHeader(Parcel parcel) {
        int mark = parcel.readInt();
        if (mark != ParcelWriter.OBJECT_MARK) {
            throw new BadParcelableException("Not a parcel object: 0x" + Integer.toHexString(mark));
        }
        int length = parcel.readInt();
        // The length counts from just after the length int, matching ParcelWriter.finishObject; an
        // end beyond dataSize means the parcel cannot hold the whole object.
        int end = parcel.dataPosition() + length;
        if (length < 0 || end > parcel.dataSize()) {
            throw new BadParcelableException("Object length " + length + " runs past the parcel");
        }
        return end;
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        if (getFieldLength(header) != 4) {
            throw new BadParcelableException("Field " + getFieldId(header) + " is not a boolean");
        }
        return parcel.readInt() != 0;
    }

    /**
     * An empty field is a null binder.
     */
    public static IBinder readBinder(Parcel parcel, int header) {
        // The end comes from the header, not from what readStrongBinder consumes, so the position
        // always lands on the next field header.
        int end = parcel.dataPosition() + getFieldLength(header);
        IBinder binder = getFieldLength(header) == 0 ? null : parcel.readStrongBinder();
        parcel.setDataPosition(end);
        return binder;
    }

    public static void skipField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + getFieldLength(header));
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Object ends at " + end + ", reading stopped at " + parcel.dataPosition());
        }
    }

    private static int getFieldLength(int header) {
        // The unsigned shift keeps the length non-negative even when the top bit of the header is
        // set.
        return header >>> 16;
    }
}
