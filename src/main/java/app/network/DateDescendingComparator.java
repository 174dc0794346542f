package app.network;

import java.util.Comparator;
import java.util.Date;

import app.calendar.format.TimeUtils;
import app.model2.MediaItem;

public final class DateDescendingComparator implements Comparator
{
    /**
     * Sorts newest first. Items with a null or unparsable summary sort after dated items. Both
     * dates are parsed on every call.
     */
    @Override
    public final int compare(Object lhs, Object rhs)
    {
        final MediaItem videoItemLHS = (MediaItem) lhs;
        final MediaItem videoItemRHS = (MediaItem) rhs;

        final Date dateLHS = TimeUtils.getDateFromString(videoItemLHS.summary, null);
        final Date dateRHS = TimeUtils.getDateFromString(videoItemRHS.summary, null);
        final boolean hasLHS = videoItemLHS.summary != null && dateLHS != null;
        final boolean hasRHS = videoItemRHS.summary != null && dateRHS != null;
        if (hasLHS && hasRHS)
        {
            return dateRHS.compareTo(dateLHS);
        }
        return (hasLHS == hasRHS) ? 0 : (hasLHS ? -1 : 1);
    }
}
