/*
 * Holds one current-affairs home entry, read from JSON through the Gson field names and passed
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * with the map stored as a count followed by key and value strings. ModelCreator reads them back
 * in that same order, so a change on one side must be mirrored on the other. equals, hashCode and
 * toString all cover the same six fields.
 */
package app.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public final class CurrentAffairsHomeModel implements Parcelable {
    @SerializedName("api_endpoint")
    private final String apiEndpoint;

    /**
     * Parameters that go with apiEndpoint; because this is a HashMap, the order of entries in the
     * parcel and in toString is not fixed.
     */
    @SerializedName("api_endpoint_params")
    private final HashMap<String, String> apiEndpointParams;

    @SerializedName("id")
    private final String id;

    @SerializedName("image_url")
    private final String imageUrl;

    @SerializedName("label")
    private final String label;

    @SerializedName("sub_label")
    private final String subLabel;


    @Override
    public int hashCode() {
        // Every field is dereferenced here and in writeToParcel. apiEndpointParams is the only
        // constructor argument not passed to Intrinsics.checkNotNullParameter, and a null map makes both methods throw
        // NullPointerException.
        int result = apiEndpoint.hashCode();
        // Folds each field in with the factor 31, over the same fields that equals compares, so
        // equal models give equal hash codes.
        result = 31 * result + apiEndpointParams.hashCode();
        result = 31 * result + id.hashCode();
        result = 31 * result + imageUrl.hashCode();
        result = 31 * result + label.hashCode();
        result = 31 * result + subLabel.hashCode();
        return result;
    }


    @Override
    public String toString() {
        return "CurrentAffairsHomeModel(apiEndpoint=" + apiEndpoint + ", apiEndpointParams=" + apiEndpointParams + ", id=" + id + ", imageUrl=" + imageUrl + ", label=" + label + ", subLabel=" + subLabel + ')';
    }

    public HashMap<String, String> getApiEndpointParams() { return apiEndpointParams; }

    public String getId() { return id; }

    public String getImageUrl() { return imageUrl; }

    public String getLabel() { return label; }

    public String getSubLabel() { return subLabel; }


    /**
     * The five string arguments are checked and throw on null. Gson can create instances without
     * calling constructors, so these checks apply only to instances built in code or from a
     * parcel.
     */
    public CurrentAffairsHomeModel(String apiEndpoint, HashMap<String, String> apiEndpointParams, String id, String imageUrl, String label, String subLabel) {
        Intrinsics.checkNotNullParameter(apiEndpoint, "apiEndpoint");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(subLabel, "subLabel");
        this.apiEndpoint = apiEndpoint;
        this.apiEndpointParams = apiEndpointParams;
        this.id = id;
        this.imageUrl = imageUrl;
        this.label = label;
        this.subLabel = subLabel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof CurrentAffairsHomeModel)) {
            return false;
        }

        CurrentAffairsHomeModel other = (CurrentAffairsHomeModel) o;

        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals; the method
        // returns false at the first field that differs.
        if (!Intrinsics.areEqual(this.apiEndpoint, other.apiEndpoint)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.apiEndpointParams, other.apiEndpointParams)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.imageUrl, other.imageUrl)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.label, other.label)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.subLabel, other.subLabel)) {
            return false;
        }

        return true;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "out");
        dest.writeString(this.apiEndpoint);
        HashMap<String, String> hashMap = this.apiEndpointParams;
        // Example: params {a=1, b=2} write apiEndpoint, 2, a, 1, b, 2, then id, imageUrl, label
        // and subLabel.
        dest.writeInt(hashMap.size());
        for (Map.Entry<String, String> next : hashMap.entrySet()) {
            dest.writeString(next.getKey());
            dest.writeString(next.getValue());
        }
        dest.writeString(this.id);
        dest.writeString(this.imageUrl);
        dest.writeString(this.label);
        dest.writeString(this.subLabel);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a parcel.
     */
    public static final Creator<CurrentAffairsHomeModel> CREATOR = new ModelCreator();

    public static final class ModelCreator implements Creator {

        @Override
        public Object[] newArray(int size) {
            return new CurrentAffairsHomeModel[size];
        }


        @Override
        public Object createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "parcel");
            String readString = source.readString();
            int readInt = source.readInt();
            // The count read from the parcel is only the starting capacity; the map grows as pairs
            // are added.
            HashMap<String, String> linkedHashMap = new HashMap<>(readInt);
            String readString2 = source.readString();
            String readString3 = source.readString();
            // Trace for a count of 2: the pair a,1 is read before the loop, round one stores it
            // and reads b,2, and round two stores that and reads the next pair. Then i2 equals 2
            // and the final two reads give label and subLabel. With a count of 0, nothing is
            // stored.
            int i2 = 0;
            // The pair read after the last map entry holds the id and the image URL
            while (true) {
                if (i2 != readInt) {
                    i2++;
                    linkedHashMap.put(readString2, readString3);
                    readString2 = source.readString();
                    readString3 = source.readString();
                } else {
                    String readString4 = source.readString();
                    String readString5 = source.readString();

                    return new CurrentAffairsHomeModel(readString, linkedHashMap, readString2, readString3, readString4, readString5);
                }
            }
        }
    }
}
