/*
 * Mutable holder of a description, a label and a nullable integer position.
 */
package model;

public final class ProfileRecord {
    public String description;
    public String label;
    public Integer position;
}
