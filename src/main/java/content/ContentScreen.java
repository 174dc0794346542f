package content;

/** A screen whose content can be loaded again. */
public interface ContentScreen {
    void reload();
}
