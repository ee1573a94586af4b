package remote;

import android.os.IInterface;

/**
 * The interface a BinderParcel's proxy binder carries.
 */
public interface RemoteInterface extends IInterface {
}
