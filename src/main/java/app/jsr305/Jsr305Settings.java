/*
 * Holds JSR-305 report levels: a global level, an optional migration level and a per-annotation
 * map, which the two-level constructor sets to an empty map. Equality, hashing and the text form
 * all use these three values. The allIgnored flag is derived once, at construction, from the two
 * levels.
 */
package app.jsr305;

import java.util.Map;

import app.ui.compose.Intrinsics;

import collections.EmptyMapping;

import core.LazyValues;

import names.AnnotationName;

import text.TextBuilder;

public final class Jsr305Settings {
    public final boolean allIgnored;
    public final ReportLevel globalLevel;
    /**
     * May be null; hashCode then counts it as 0, and SettingsDescriptions leaves out its entry.
     */
    public final ReportLevel migrationLevel;
    public final Map<AnnotationName, ReportLevel> userLevels;

    public Jsr305Settings() {
        throw null;
    }

    public Jsr305Settings(ReportLevel reportLevel, ReportLevel reportLevel2) {
        EmptyMapping emptyMap = EmptyMapping.INSTANCE;
        this.globalLevel = reportLevel;
        this.migrationLevel = reportLevel2;
        this.userLevels = emptyMap;
        LazyValues.of(new SettingsDescriptions(this));
        ReportLevel reportLevel3 = ReportLevel.IGNORE;
        // True only when both the global and the migration levels are IGNORE, so a null migration
        // level makes it false.
        this.allIgnored = reportLevel == reportLevel3 && reportLevel2 == reportLevel3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Jsr305Settings)) {
            return false;
        }
        Jsr305Settings jsr305Settings = (Jsr305Settings) obj;
        if (this.globalLevel != jsr305Settings.globalLevel || this.migrationLevel != jsr305Settings.migrationLevel || !Intrinsics.areEqual(this.userLevels, jsr305Settings.userLevels)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.globalLevel.hashCode() * 31;
        ReportLevel reportLevel = this.migrationLevel;
        // Standard 31-multiplier combination, ((global * 31) + migration) * 31 + userLevels, with
        // a null migration contributing 0.
        return this.userLevels.hashCode() + ((hashCode + (reportLevel == null ? 0 : reportLevel.hashCode())) * 31);
    }

    public final String toString() {
        StringBuilder text = TextBuilder.start("Jsr305Settings(globalLevel=");
        text.append(this.globalLevel);
        text.append(", migrationLevel=");
        text.append(this.migrationLevel);
        text.append(", userDefinedLevelForSpecificAnnotation=");
        text.append(this.userLevels);
        text.append(')');
        return text.toString();
    }
}
