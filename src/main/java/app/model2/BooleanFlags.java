package app.model2;

/** A classroom package's feature switches: assignment, talk to expert, live chat, handouts, feedback. */
public class BooleanFlags {
    public boolean isRead;
    public boolean isSaved;
    public boolean isLiked;
    public boolean isHidden;
    public boolean isPinned;

    public BooleanFlags(boolean isRead, boolean isSaved, boolean isLiked, boolean isHidden, boolean isPinned) {
        this.isRead = isRead;
        this.isSaved = isSaved;
        this.isLiked = isLiked;
        this.isHidden = isHidden;
        this.isPinned = isPinned;
    }
}
