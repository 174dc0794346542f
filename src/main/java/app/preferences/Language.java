/*
 * Ties each language constant to a display string, and LanguageParser.parse turns a string back
 * into a constant by walking values() in declaration order. The strings are mutable enum state
 * shared by the whole process, so a setValue call changes what parse matches from then on.
 */
package app.preferences;

import kotlin.jvm.internal.Intrinsics;

public enum Language {
    ENGLISH("English"),
    HINDI("Hindi"),
    BILINGUAL("English and Hindi");

    public static final LanguageParser Companion = new LanguageParser();
    public static final String SELECTED_LANGUAGE = "selected_language";
    public static final String TEST_LANGUAGE = "test_language";

    private String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.value = value;
    }

    private Language(String value) {
        this.value = value;
    }

    public static final class LanguageParser {

        // Falls back to BILINGUAL when the value is null or matches no language
        public static Language parse(String value) {
            if (value != null) {
                for (Language language : values()) {
                    // Matching is exact and case-sensitive: "Hindi" yields HINDI, but "hindi"
                    // falls through to BILINGUAL.
                    if (Intrinsics.areEqual(language.getValue(), value)) {
                        return language;
                    }
                }
            }

            return BILINGUAL;
        }
    }
}
