package app.model;

//**simple key value strings holder

public final class KeyValue
{
    public String key;
    public String value;

    public KeyValue(String k, String v)
    {
        this.key = k;
        this.value = v;
    }
}
