/*
 * Gson model pairing two ProtectedDocument entries, read from the pt_handouts and mains_handouts
 * keys, that can also travel through a Parcel. writeToParcel and the Parcel constructor must keep
 * the same order, pt first and then mains; changing one without the other swaps or corrupts the
 * fields. Android rebuilds instances through the static CREATOR.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public final class HandoutBundle implements Parcelable {

    @SerializedName("pt_handouts")
    private ProtectedDocument ptHandouts;

    @SerializedName("mains_handouts")
    private ProtectedDocument mainsHandouts;

    public final ProtectedDocument getMainsHandouts() {
        return mainsHandouts;
    }

    public final ProtectedDocument getPtHandouts() {
        return ptHandouts;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(ptHandouts, flags);
        parcel.writeParcelable(mainsHandouts, flags);
    }

    public HandoutBundle(Parcel parcel) {
        // ProtectedDocument's class loader lets readParcelable locate that class's CREATOR; a null
        // entry written by writeParcelable comes back as null.
        ptHandouts = parcel.readParcelable(ProtectedDocument.class.getClassLoader());
        mainsHandouts = parcel.readParcelable(ProtectedDocument.class.getClassLoader());
    }

    /**
     * No-arg constructor, which Gson can use to create instances before filling the fields from
     * JSON.
     */
    public HandoutBundle() {
    }

    public static final HandoutBundleCreator CREATOR = new HandoutBundleCreator();

    public static final class HandoutBundleCreator implements Parcelable.Creator<HandoutBundle> {

        @Override
        public final HandoutBundle createFromParcel(Parcel parcel) {
            return new HandoutBundle(parcel);
        }


        @Override
        public final HandoutBundle[] newArray(int size) {
            return new HandoutBundle[size];
        }
    }
}
