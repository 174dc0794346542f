package app.model2;

/** One feedback question. */
public class Section {
    public String question;

    public Section(String question) {
        this.question = question;
    }
}
