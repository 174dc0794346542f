/*
 * Immutable value holder for one caption entry: a url, a lang and label string, a nullable
 * isDefault flag and a captionName, all optional. Both equals and hashCode walk the same five
 * fields with null-safe handling, so two captions built from equal values match in hash-based
 * collections. The no-argument constructor yields an all-null caption.
 */
package player.model;

import kotlin.jvm.internal.Intrinsics;

public final class Caption {
    public final String url;

    public final String lang;

    public final String label;


    /**
     * Boxed Boolean, so null stays a third state distinct from false in both equals and hashCode.
     */
    public final Boolean isDefault;


    public final String captionName;

    public Caption(
            final Boolean isDefault,
            final String url,
            final String lang,
            final String label,
            final String captionName
    ){
        this.url = url;
        this.lang = lang;
        this.label = label;
        this.isDefault = isDefault;
        this.captionName = captionName;
    }

    @Override
    public String toString() {
        return "Caption(url=" + this.url + ", lang=" + this.lang + ", label=" + this.label + ", isDefault=" + this.isDefault + ", captionName=" + this.captionName + ')';
    }

    /**
     * Delegates with every field null; two such captions are equal and both hash to 0.
     */
    public Caption() {
        this(null, null, null, null, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Caption)) {
            return false;
        } else {
            Caption that = (Caption)other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
            // first value, so any field may be null on either side.
            if (!Intrinsics.areEqual(this.url, that.url)) {
                return false;
            } else if (!Intrinsics.areEqual(this.lang, that.lang)) {
                return false;
            } else if (!Intrinsics.areEqual(this.label, that.label)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isDefault, that.isDefault)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.captionName, that.captionName);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds url, lang, label, isDefault, captionName in that order, mapping null to 0 and
        // multiplying by 31 between steps; with only isDefault set to TRUE (hash 1231) the result
        // is 1231 * 31 = 38161.
        String text = this.url;
        int nameHash = 0;
        final int urlHash;
        int result;
        if (text == null) {
            urlHash = 0;
        } else {
            urlHash = text.hashCode();
        }
        result = urlHash * 31;
        text = this.lang;
        int fieldHash;
        if (text == null) {
            fieldHash = 0;
        } else {
            fieldHash = text.hashCode();
        }
        result = (result + fieldHash) * 31;
        text = this.label;
        if (text == null) {
            fieldHash = 0;
        } else {
            fieldHash = text.hashCode();
        }
        result = (result + fieldHash) * 31;
        Boolean defaultFlag = this.isDefault;
        if (defaultFlag == null) {
            fieldHash = 0;
        } else {
            fieldHash = defaultFlag.hashCode();
        }
        result = (result + fieldHash) * 31;
        text = this.captionName;
        if (text != null) {
            nameHash = text.hashCode();
        }
        result += nameHash;
        return result;
    }
}
