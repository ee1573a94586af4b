/*
 * Reads the field-tagged layout written by FlagParcel.writeToParcel, taking field 1 as the flag
 * and field 2 as the binder and skipping any other id.
 */
package app.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelReader;

public final class FlagParcelCreator implements Parcelable.Creator<FlagParcel> {
    @Override
    public final FlagParcel createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        // Absent fields fall back to false and null, so an object with no fields gives a
        // FlagParcel with enabled false and no binder.
        boolean enabled = false;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    binder = ParcelReader.readBinder(parcel, header);
                }
            } else {
                enabled = ParcelReader.readBoolean(parcel, header);
            }
        }
        // Fails unless reading ended exactly at the offset that validateHeader returned.
        ParcelReader.ensureAtEnd(parcel, end);
        return new FlagParcel(enabled, binder);
    }

    @Override
    public final FlagParcel[] newArray(int size) {
        return new FlagParcel[size];
    }
}
