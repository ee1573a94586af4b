/*
 * Turns an IBinder into a RemoteInterface. A null binder gives null, and a binder with a local
 * RemoteInterface attached under DESCRIPTOR gives that object. Any other binder is wrapped in
 * Proxy.
 */
package remote;

import android.os.IBinder;

/**
 * Gives a caller the RemoteInterface of any binder. A local binder offers it under DESCRIPTOR
 * (Binder.attachInterface).
 */
public final class RemoteInterfaceStub {
    public static final String DESCRIPTOR = "remote.RemoteInterface";

    private RemoteInterfaceStub() {
    }

    /**
     * The local interface when the binder lives in this process, else a proxy on the binder.
     */
    public static RemoteInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        if (binder.queryLocalInterface(DESCRIPTOR) instanceof RemoteInterface) {
            return (RemoteInterface) binder.queryLocalInterface(DESCRIPTOR);
        }
        return new Proxy(binder);
    }

    private static final class Proxy implements RemoteInterface {
        private final IBinder remote;

        /**
         * Proxy only holds the binder, so asBinder returns exactly the binder that asInterface was
         * given.
         */
        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
