/*
 * Three public strings, name, email and phone, null until assigned.
 */
package app.model;

public final class LabeledStrings
{
    public String name;
    public String email;
    public String phone;
}
