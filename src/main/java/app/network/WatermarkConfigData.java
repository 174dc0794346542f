/*
 * Holds the fixed and dynamic watermark configurations, which Gson reads from the
 * fixed_watermark_config and dynamic_watermark_config keys, and exposes them through read-only
 * getters. toString, hashCode and equals all work on both configurations by value, and null is
 * accepted for either one.
 */
package app.network;

import com.google.gson.annotations.SerializedName;

import text.TextBuilder;

public final class WatermarkConfigData {
    @SerializedName("dynamic_watermark_config")
    private Watermark.WatermarkConfig dynamicWatermarkConfig;
    @SerializedName("fixed_watermark_config")
    private Watermark.WatermarkConfig fixWatermarkConfig;

    @Override
    public final String toString() {
        // Prints the fixed config first; when both are missing the text is
        // WatermarkConfigData(fixWatermarkConfig=null, dynamicWatermarkConfig=null).
        StringBuilder b = TextBuilder.newBuilder("WatermarkConfigData(fixWatermarkConfig=").append(this.fixWatermarkConfig).append(", dynamicWatermarkConfig=");
        b.append(this.dynamicWatermarkConfig);
        b.append(')');
        return b.toString();
    }

    public final Watermark.WatermarkConfig getDynamicWatermarkConfig() {
        return this.dynamicWatermarkConfig;
    }

    public final Watermark.WatermarkConfig getFixWatermarkConfig() {
        return this.fixWatermarkConfig;
    }

    @Override
    public final int hashCode() {
        // Multiplies the fixed config's hash by 31 and adds the dynamic config's hash, using 0 for
        // a null config; for hashes 2 and 5 the result is 2 * 31 + 5 = 67.
        Watermark.WatermarkConfig watermarkconfig = this.fixWatermarkConfig;
        int i = 0;
        int j = 0;
        if (watermarkconfig == null) {
            j = 0;
        } else {
            j = watermarkconfig.hashCode();
        }

        Watermark.WatermarkConfig watermarkconfig1 = this.dynamicWatermarkConfig;
        if (watermarkconfig1 != null) {
            i = watermarkconfig1.hashCode();
        }

        return j * 31 + i;
    }

    @Override
    public final boolean equals(Object obj) {
        // True for the same instance, or for another WatermarkConfigData whose two configs each
        // pass Intrinsics.areEqual. Anything else returns false.
        label20:
        {
            if (this != obj) {
                if (obj instanceof WatermarkConfigData) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.fixWatermarkConfig, ((WatermarkConfigData) obj).fixWatermarkConfig) && kotlin.jvm.internal.Intrinsics.areEqual(this.dynamicWatermarkConfig, ((WatermarkConfigData) obj).dynamicWatermarkConfig)) {
                        break label20;
                    }
                }

                return false;
            }
        }

        return true;
    }
}
