/*
 * Three public strings set from the constructor's arguments in order and reassignable afterwards.
 */
package app.model;

//**triple strings holder

public final class TripleText
{
    public String first;
    public String second;
    public String third;

    public TripleText(String a, String b, String c)
    {
        this.first = a;
        this.second = b;
        this.third = c;
    }
}
