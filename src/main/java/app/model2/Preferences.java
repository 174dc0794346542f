package app.model2;

/**
 * One classroom package in the programs list: key is its name, name its package id, value the URL
 * of its schedule PDF; demo tells a demo class from an enrolled one.
 */
public final class Preferences {
    public boolean demo;
    public String key;
    public String name;
    public String value;

    public Preferences(boolean demo, String key, String name, String value) {
        this.demo = demo;
        this.key = key;
        this.name = name;
        this.value = value;
    }
}
