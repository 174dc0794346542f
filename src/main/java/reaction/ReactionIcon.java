/*
 * Pairs a reaction kind with the image for its on state and the image for its off state.
 */
package reaction;

public final class ReactionIcon {
    public int onResId;
    public int offResId;
    public ReactionType kind;

    public ReactionIcon(int onResId, int offResId, ReactionType kind) {
        this.onResId = onResId;
        this.offResId = offResId;
        this.kind = kind;
    }
}
