package app.model;

/**
 * Plain holder of three strings, all null until assigned.
 */
public final class LabeledStrings
{
    public String label;
    public String value;
    public String hint;
}
