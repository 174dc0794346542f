/*
 * Builds the text labels for a Jsr305Settings in a fixed order. The global level's description
 * comes first, then the migration level prefixed with under-migration: when it is set, then one
 * entry per user-defined annotation level. The list is passed to DateFormatter.finish and then
 * copied into a String array.
 */
package app.jsr305;

import java.util.Map;

import app.ui.compose.BaseSuspendFunction;

import builders.ListAccumulator;

import functions.Function0;

import names.AnnotationName;

import util.DateFormatter;

public final class SettingsDescriptions extends BaseSuspendFunction<String[]> implements Function0<String[]> {
    public final Jsr305Settings settings;

    public SettingsDescriptions(Jsr305Settings jsr305Settings) {
        super(0);
        this.settings = jsr305Settings;
    }

    @Override
    public final String[] invoke() {
        Jsr305Settings jsr305Settings = this.settings;
        ListAccumulator descriptions = new ListAccumulator<>();
        descriptions.add(jsr305Settings.globalLevel.getDescription());
        ReportLevel reportLevel = jsr305Settings.migrationLevel;
        if (reportLevel != null) {
            descriptions.add("under-migration:" + reportLevel.getDescription());
        }
        // For example, an entry mapping annotation X to a level described as warn yields @X:warn.
        for (Map.Entry<AnnotationName, ReportLevel> entry : jsr305Settings.userLevels.entrySet()) {
            descriptions.add("@" + entry.getKey() + ':' + entry.getValue().getDescription());
        }
        DateFormatter.finish(descriptions);
        Object[] array = descriptions.toArray(new String[0]);
        return (String[]) array;
    }
}
