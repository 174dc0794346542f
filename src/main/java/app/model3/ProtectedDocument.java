/*
 * Parcelable Gson model carrying one document's protection settings: a password flag and password,
 * plus a watermark flag with text, position and angle. Fields are boxed, so keys missing from the
 * JSON stay null instead of false or zero, and the parcel round-trip keeps that null.
 * writeToParcel and the Parcel constructor read and write the seven fields in one fixed order;
 * reordering either side shifts every later value into the wrong field. Android rebuilds instances
 * through the static CREATOR.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProtectedDocument implements Parcelable {

    @SerializedName("password_protected")
    private Boolean passwordProtected;

    @SerializedName("watermark")
    private Boolean watermarkEnabled;

    @SerializedName("protection_password")
    private String protectionPassword;

    @SerializedName("watermark_text")
    private String watermarkText;

    @SerializedName("watermark_x")
    private Integer watermarkX;

    @SerializedName("watermark_y")
    private Integer watermarkY;

    @SerializedName("watermark_angle")
    private Integer watermarkAngle;

    public final Boolean getPasswordProtected() {
        return passwordProtected;
    }

    public final String getProtectionPassword() {
        return protectionPassword;
    }

    public final Boolean getWatermarkEnabled() {
        return watermarkEnabled;
    }

    public final Integer getWatermarkAngle() {
        return watermarkAngle;
    }

    public final String getWatermarkText() {
        return watermarkText;
    }

    public final Integer getWatermarkX() {
        return watermarkX;
    }

    public final Integer getWatermarkY() {
        return watermarkY;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // writeValue stores a type tag before each value, so a null Boolean or Integer is written
        // as null; writeInt or writeByte could not carry null.
        parcel.writeValue(passwordProtected);
        parcel.writeValue(watermarkEnabled);
        // writeString and readString keep a null string as null.
        parcel.writeString(protectionPassword);
        parcel.writeString(watermarkText);
        parcel.writeValue(watermarkX);
        parcel.writeValue(watermarkY);
        parcel.writeValue(watermarkAngle);
    }

    public ProtectedDocument(Parcel parcel) {
        // A primitive class has no class loader, so null is passed; that is enough for readValue
        // to rebuild boxed Boolean and Integer values.
        Object bool1 = parcel.readValue(boolean.class.getClassLoader());
        // The instanceof test turns a null or differently typed value into null instead of
        // throwing ClassCastException; the same pattern is used for the other boxed fields below.
        passwordProtected = bool1 instanceof Boolean ? (Boolean) bool1 : null;

        Object bool2 = parcel.readValue(boolean.class.getClassLoader());
        watermarkEnabled = bool2 instanceof Boolean ? (Boolean) bool2 : null;

        protectionPassword = parcel.readString();
        watermarkText = parcel.readString();

        Object int1 = parcel.readValue(int.class.getClassLoader());
        watermarkX = int1 instanceof Integer ? (Integer) int1 : null;

        Object int2 = parcel.readValue(int.class.getClassLoader());
        watermarkY = int2 instanceof Integer ? (Integer) int2 : null;

        Object int3 = parcel.readValue(int.class.getClassLoader());
        watermarkAngle = int3 instanceof Integer ? (Integer) int3 : null;
    }

    public ProtectedDocument() {
    }

    public static final ProtectedDocumentCreator CREATOR = new ProtectedDocumentCreator();

    public static final class ProtectedDocumentCreator implements Parcelable.Creator<ProtectedDocument> {

        @Override
        public final ProtectedDocument createFromParcel(Parcel parcel) {
            return new ProtectedDocument(parcel);
        }

        @Override
        public final ProtectedDocument[] newArray(int size) {
            return new ProtectedDocument[size];
        }
    }
}
