/*
 * Checks that BinderParcel and FlagParcel come back from a parcel with the same flag and the same
 * binder objects, null binders included. It also checks that a field id the reader does not know
 * is skipped over.
 */
package app.binder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import parcelable.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {
    private static <T> T roundTrip(Parcelable written, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        // Rewinding to 0 is needed because writing leaves the position at the end, where reading
        // would find no data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void binderParcelKeepsFlagAndBothBinders() {
        Binder proxy = new Binder();
        Binder raw = new Binder();
        BinderParcel read = roundTrip(new BinderParcel(true, proxy, raw), BinderParcel.CREATOR);
        assertTrue(read.getEnabled());
        // assertSame rather than assertEquals checks that the very same binder objects came back
        // within this process.
        assertSame(proxy, read.getBinderProxy().asBinder());
        assertSame(raw, read.getBinderInterface().asBinder());

        BinderParcel empty = roundTrip(new BinderParcel(false, null, null), BinderParcel.CREATOR);
        assertFalse(empty.getEnabled());
        assertNull(empty.getBinderProxy());
        assertNull(empty.getBinderInterface());
    }

    @Test
    public void flagParcelKeepsFlagAndBinder() {
        Binder binder = new Binder();
        FlagParcel read = roundTrip(new FlagParcel(true, binder), FlagParcel.CREATOR);
        assertTrue(read.getEnabled());
        assertSame(binder, read.getBinderInterface().asBinder());
        assertNull(roundTrip(new FlagParcel(true, null), FlagParcel.CREATOR).getBinderInterface());
    }

    @Test
    public void unknownFieldIsSkipped() {
        Binder binder = new Binder();
        Parcel parcel = Parcel.obtain();
        int start = ParcelWriter.beginObject(parcel);
        // Field 7 comes first and carries a binder, so the reader must skip its whole length to
        // reach fields 1 and 2.
        ParcelWriter.writeBinder(parcel, 7, new Binder(), false);
        ParcelWriter.writeBoolean(parcel, 1, true);
        ParcelWriter.writeBinder(parcel, 2, binder, false);
        ParcelWriter.finishObject(parcel, start);
        parcel.setDataPosition(0);

        FlagParcel read = FlagParcel.CREATOR.createFromParcel(parcel);
        assertTrue(read.getEnabled());
        assertSame(binder, read.getBinderInterface().asBinder());
        // Reading must stop exactly at the end of the data, leaving no bytes of the unknown field
        // or the object behind.
        assertTrue(parcel.dataPosition() == parcel.dataSize());
    }
}
