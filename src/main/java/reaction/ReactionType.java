/*
 * The reaction kinds; createReactionList adds them in the order Heart, Star, Thumb.
 */
package reaction;

public enum ReactionType {
    Heart, Thumb, Star
}
