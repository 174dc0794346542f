package app.homeScreen.items;

/**
 * One current-affairs article as the article pager keeps it when it was not opened from a resource
 * list (CurrentAffairsArticleDescription reads it back from WeakReferenceCache by page); the pager
 * reads none of its fields.
 */
public final class ArticleItem {
}
