package app.model;

/**
 * Element type of DiscussionSection.contexts; the list is created empty and nothing in the app
 * reads an entry's members.
 */
public final class ActivityContext {
}
