/*
 * Carries two strings, first then second, through a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelablePair implements Parcelable
{
    /**
     * Android finds this by the name CREATOR; it rebuilds instances through the Parcel
     * constructor.
     */
    public final static Creator<ParcelablePair> CREATOR = new Creator<ParcelablePair>()
    {
        @Override
        public ParcelablePair createFromParcel(Parcel in)
        {
            return new ParcelablePair(in);
        }

        @Override
        public ParcelablePair[] newArray(int size)
        {
            return new ParcelablePair[size];
        }
    };


    public String first;

    public String second;


    /**
     * Leaves both strings null; writeString and readString carry null through unchanged.
     */
    public ParcelablePair()
    {

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(first);
        dest.writeString(second);
    }

    public ParcelablePair(Parcel in)
    {
        // Reads in the order writeToParcel writes; swapping either side swaps the values.
        first = in.readString();
        second = in.readString();
    }
}
