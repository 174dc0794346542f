package valbetro;

/**
 * Marks an activity that hosts the video bookmarks list; bookmark edits from the list's dialog are
 * saved only inside such a host.
 */
public interface ValbeTroHost {
}
