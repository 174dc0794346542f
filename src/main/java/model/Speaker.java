package model;

/**
 * One speaker of a live event; LiveEvent keeps one per "speaker" entry.
 */
public final class Speaker {
}
