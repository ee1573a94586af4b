/*
 * Answers describeContents with 0 for every subclass, so subclasses only implement writeToParcel.
 */
package parcelable;

import android.os.Parcelable;

/**
 * Base of the parcels written with ParcelWriter; none of them carries file descriptors.
 */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
