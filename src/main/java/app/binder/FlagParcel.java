/*
 * A smaller form of BinderParcel that holds an enabled flag and one optional binder. It is written
 * as fields 1 and 2, and CREATOR rebuilds it through FlagParcelCreator.
 */
package app.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.ei;
import com.google.android.gms.internal.ads.fi;

import parcelable.ParcelWriter;
import parcelable.ParcelableBase;

public final class FlagParcel extends ParcelableBase {
    public static final Parcelable.Creator<FlagParcel> CREATOR = new FlagParcelCreator();
    private final IBinder binder;
    private final boolean enabled;

    FlagParcel(boolean enabled, IBinder binder) {
        this.enabled = enabled;
        this.binder = binder;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public final fi getBinderInterface() {
        // Returns null when no binder was supplied; otherwise the binder is passed to ei.W5.
        if (this.binder == null) {
            return null;
        }
        return ei.W5(this.binder);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel);
        // These field ids must match the ones FlagParcelCreator reads.
        ParcelWriter.writeBoolean(parcel, 1, getEnabled());
        ParcelWriter.writeBinder(parcel, 2, this.binder, false);
        ParcelWriter.finishObject(parcel, start);
    }
}
