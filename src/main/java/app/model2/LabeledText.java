package app.model2;

/** An entry shown under its label: a classroom assignment's class id, lecture name and question ids. */
public class LabeledText {
    public String code;
    public String label;
    public String value;

    public LabeledText(String code, String label, String value) {
        this.code = code;
        this.label = label;
        this.value = value;
    }
}
