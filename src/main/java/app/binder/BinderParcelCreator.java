/*
 * Rebuilds a BinderParcel from the field-tagged layout that its writeToParcel produces, reading
 * fields until the end offset returned by validateHeader.
 */
package app.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelReader;

public final class BinderParcelCreator implements Parcelable.Creator<BinderParcel> {
    @Override
    public final BinderParcel createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        // These are the defaults when a field is absent: a parcel holding only field 1 set to true
        // yields enabled true with both binders null.
        IBinder proxyBinder = null;
        boolean enabled = false;
        IBinder rawBinder = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        // Unknown field ids are skipped rather than rejected, so a parcel with
                        // extra fields still loads.
                        ParcelReader.skipField(parcel, header);
                    } else {
                        rawBinder = ParcelReader.readBinder(parcel, header);
                    }
                } else {
                    proxyBinder = ParcelReader.readBinder(parcel, header);
                }
            } else {
                enabled = ParcelReader.readBoolean(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end offset before the object is built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new BinderParcel(enabled, proxyBinder, rawBinder);
    }

    @Override
    public final BinderParcel[] newArray(int size) {
        return new BinderParcel[size];
    }
}
