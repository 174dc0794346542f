/*
 * Immutable value holding seven strings and two flags, read from JSON by Gson through the
 * @SerializedName keys or built by its constructor, and sent between Android components as a
 * Parcelable. writeToParcel and IxlaliaPersonalisedDtoCreator must agree on field order. That
 * order is also the constructor's parameter order, because the creator reads straight into the
 * constructor's arguments. equals and hashCode cover all nine fields.
 */
package app.torrador;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class IxlaliaPersonalisedDto implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<IxlaliaPersonalisedDto> CREATOR = new IxlaliaPersonalisedDtoCreator();
    /**
     * Gson sets these fields by reflection without running the constructor, so the constructor's
     * non-null checks do not apply to Gson-built instances.
     */
    @SerializedName("is_user_registered")
    private final boolean isUserRegistered;
    @SerializedName("proceed_to_register_button_name")
    private final String proceedToRegisterButton;
    @SerializedName("registration_content")
    private final String registrationContent;
    @SerializedName("analysis_button_name")
    private final String analysisButtonName;
    @SerializedName("test_button_name")
    private final String testButtonName;
    @SerializedName("ixlalia_reg_url")
    private final String ixlaliaRegUrl;
    @SerializedName("ixlalia_features")
    private final String ixlaliaFeatures;
    @SerializedName("ixlalia_analysis_result_url")
    private final String ixlaliaAnalysisResultUrl;
    @SerializedName("is_features_updated")
    private final boolean isFeaturesUpdated;

    /**
     * The parameter order differs from the field order above and matches the parcel order. The
     * seven strings must be non-null, or checkNotNullParameter throws before any field is set.
     */
    public IxlaliaPersonalisedDto(boolean is_features_updated, String analysisButtonName, String proceedToRegister,
                                  String ixlaliaRegUrl, String ixlalia_features, boolean isUserRegistered, String registrationContent,
                                  String test_button_name, String ixlalia_analysis_result_url) {
        Intrinsics.checkNotNullParameter(analysisButtonName, "analysisButtonName");
        Intrinsics.checkNotNullParameter(proceedToRegister, "proceedToRegister");
        Intrinsics.checkNotNullParameter(ixlaliaRegUrl, "ixlaliaRegUrl");
        Intrinsics.checkNotNullParameter(ixlalia_features, "ixlaliaFeatures");
        Intrinsics.checkNotNullParameter(registrationContent, "registrationContent");
        Intrinsics.checkNotNullParameter(test_button_name, "testButtonName");
        Intrinsics.checkNotNullParameter(ixlalia_analysis_result_url, "ixlaliaAnalysisResultUrl");

        this.isFeaturesUpdated = is_features_updated;
        this.analysisButtonName = analysisButtonName;
        this.proceedToRegisterButton = proceedToRegister;
        this.ixlaliaRegUrl = ixlaliaRegUrl;
        this.ixlaliaFeatures = ixlalia_features;
        this.isUserRegistered = isUserRegistered;
        this.registrationContent = registrationContent;
        this.testButtonName = test_button_name;
        this.ixlaliaAnalysisResultUrl = ixlalia_analysis_result_url;
    }

    @Override
    public int hashCode() {
        // Fields are folded in constructor order as result = 31 * result + h, with flags counted
        // as 1 or 0. For example, isFeaturesUpdated true and an analysisButtonName hashing to 5
        // give 31 * 1 + 5 = 36 after two steps.
        int result = isFeaturesUpdated ? 1 : 0;
        // hashCode is called on each string directly, so every string field must be non-null here.
        result = 31 * result + analysisButtonName.hashCode();
        result = 31 * result + proceedToRegisterButton.hashCode();
        result = 31 * result + ixlaliaRegUrl.hashCode();
        result = 31 * result + ixlaliaFeatures.hashCode();
        result = 31 * result + (isUserRegistered ? 1 : 0);
        result = 31 * result + registrationContent.hashCode();
        result = 31 * result + testButtonName.hashCode();
        result = 31 * result + ixlaliaAnalysisResultUrl.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "IxlaliaPersonalisedDto(isFeaturesUpdated=" + isFeaturesUpdated + ", analysisButtonName=" +
                analysisButtonName + ", proceedToRegister=" + proceedToRegisterButton + ", ixlaliaRegUrl=" +
                ixlaliaRegUrl + ", ixlaliaFeatures=" + ixlaliaFeatures + ", isUserRegistered=" + isUserRegistered +
                ", registrationContent=" + registrationContent + ", testButtonName=" + testButtonName +
                ", ixlaliaAnalysisResultUrl=" + ixlaliaAnalysisResultUrl + ')';
    }

    public final String getAnalysisButtonName() {
        return analysisButtonName;
    }

    /**
     * The getter name differs from the field: it returns proceedToRegisterButton, the
     * "proceed_to_register_button_name" key.
     */
    public final String getProceedToRegister() {
        return proceedToRegisterButton;
    }

    public final String getRegistrationContent() {
        return registrationContent;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public final String getIxlaliaAnalysisResultUrl() {
        return ixlaliaAnalysisResultUrl;
    }

    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof IxlaliaPersonalisedDto)) return false;

        IxlaliaPersonalisedDto obj = (IxlaliaPersonalisedDto) other;
        // equals compares the same nine fields that hashCode uses, so equal objects hash alike.
        if (this.isFeaturesUpdated != obj.isFeaturesUpdated) return false;

        if (!Intrinsics.areEqual(this.analysisButtonName, obj.analysisButtonName)) return false;

        if (!Intrinsics.areEqual(this.proceedToRegisterButton, obj.proceedToRegisterButton)) return false;

        if (!Intrinsics.areEqual(this.ixlaliaRegUrl, obj.ixlaliaRegUrl)) return false;

        if (!Intrinsics.areEqual(this.ixlaliaFeatures, obj.ixlaliaFeatures)) return false;

        if (this.isUserRegistered != obj.isUserRegistered) return false;

        if (!Intrinsics.areEqual(this.registrationContent, obj.registrationContent)) return false;

        if (!Intrinsics.areEqual(this.testButtonName, obj.testButtonName)) return false;

        if (!Intrinsics.areEqual(this.ixlaliaAnalysisResultUrl, obj.ixlaliaAnalysisResultUrl)) return false;

        return true;
    }

    public final String getIxlaliaFeatures() {
        return ixlaliaFeatures;
    }

    public final String getIxlaliaRegUrl() {
        return ixlaliaRegUrl;
    }

    public final String getTestButtonName() {
        return testButtonName;
    }

    public final boolean isUserRegistered() {
        return isUserRegistered;
    }

    /**
     * Write order: isFeaturesUpdated, analysisButtonName, proceedToRegister, ixlaliaRegUrl,
     * ixlaliaFeatures, isUserRegistered, registrationContent, testButtonName,
     * ixlaliaAnalysisResultUrl. createFromParcel reads in exactly this order, so reordering one
     * side breaks the other.
     */
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        // Each flag is narrowed to a byte but written as a full int; the creator reads it back
        // with readInt() != 0.
        byte pwb = (byte) (this.isFeaturesUpdated ? 1 : 0);
        out.writeInt(pwb);
        out.writeString(this.analysisButtonName);
        out.writeString(this.proceedToRegisterButton);
        out.writeString(this.ixlaliaRegUrl);
        out.writeString(this.ixlaliaFeatures);

        byte pwb2 = (byte) (this.isUserRegistered ? 1 : 0);
        out.writeInt(pwb2);
        out.writeString(this.registrationContent);
        out.writeString(this.testButtonName);
        out.writeString(this.ixlaliaAnalysisResultUrl);
    }

    /**
     * This is a raw Creator type, so its methods return Object; the generic type declared on
     * CREATOR gives callers the element type back.
     */
    public static final class IxlaliaPersonalisedDtoCreator implements Creator {
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");

            IxlaliaPersonalisedDto dto;
            // Java evaluates arguments left to right, so the reads run in parameter order, which
            // matches the write order documented on writeToParcel.
            dto = (new IxlaliaPersonalisedDto(in.readInt() != 0, in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readInt() != 0, in.readString(), in.readString(), in.readString()));

            return dto;
        }

        /**
         * The typed array lets callers cast the result to IxlaliaPersonalisedDto[].
         */
        public Object[] newArray(int size) {
            return new IxlaliaPersonalisedDto[size];
        }
    }
}
