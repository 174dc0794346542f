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

    /** The switches as the classroom screen reads them from its "demoDetails" extra: five 0/1 characters in the order above. */
    @Override
    public String toString() {
        return (isRead ? "1" : "0") + (isSaved ? "1" : "0") + (isLiked ? "1" : "0") + (isHidden ? "1" : "0") + (isPinned ? "1" : "0");
    }
}
