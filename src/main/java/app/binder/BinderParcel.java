/*
 * Carries an enabled flag and two optional binders across a Parcel, and CREATOR rebuilds it
 * through BinderParcelCreator. The proxy binder is kept as a RemoteInterface and turned back into
 * a binder with asBinder when written. The raw binder is stored unchanged and only passed to ei.W5
 * on request.
 */
package app.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.ei;
import com.google.android.gms.internal.ads.fi;

import parcelable.ParcelWriter;
import parcelable.ParcelableBase;

import remote.RemoteInterface;
import remote.RemoteInterfaceStub;

public final class BinderParcel extends ParcelableBase {
    public static final Parcelable.Creator<BinderParcel> CREATOR = new BinderParcelCreator();
    private final RemoteInterface binderProxy;
    private final IBinder rawBinder;
    private final boolean enabled;

    BinderParcel(boolean enabled, IBinder proxyBinder, IBinder rawBinder) {
        this.enabled = enabled;
        // A null proxy binder stays null, so getBinderProxy may return null and writeToParcel
        // checks for it before calling asBinder.
        this.binderProxy = proxyBinder != null ? RemoteInterfaceStub.asInterface(proxyBinder) : null;
        this.rawBinder = rawBinder;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final RemoteInterface getBinderProxy() {
        return this.binderProxy;
    }

    public final fi getBinderInterface() {
        // When no raw binder was supplied, callers get null and ei.W5 is not called.
        if (this.rawBinder == null) {
            return null;
        }
        return ei.W5(this.rawBinder);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel);
        // Field ids 1, 2 and 3 must match the ids BinderParcelCreator checks; that reader does not
        // depend on the order of the writes.
        ParcelWriter.writeBoolean(parcel, 1, this.enabled);
        ParcelWriter.writeBinder(parcel, 2, this.binderProxy == null ? null : this.binderProxy.asBinder(), false);
        ParcelWriter.writeBinder(parcel, 3, this.rawBinder, false);
        ParcelWriter.finishObject(parcel, start);
    }
}
