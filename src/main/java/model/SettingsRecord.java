/*
 * Mutable holder of four string fields and an active flag, with no behaviour.
 */
package model;

public final class SettingsRecord {
    public String code, note, link, title;
    public boolean active;
}
