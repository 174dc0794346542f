package app.network;

import java.util.Comparator;
import java.util.Date;

import app.calendar.format.TimeUtils;
import app.model2.MediaItem;

public final class DateDescendingComparator implements Comparator
{
    /**
     * Sorts newest first. A null or unparsable summary on either side compares as equal. Both
     * dates are parsed on every call.
     */
    @Override
    public final int compare(Object lhs, Object rhs)
    {
        final MediaItem videoItemLHS = (MediaItem) lhs;
        final MediaItem videoItemRHS = (MediaItem) rhs;

        final Date dateLHS = TimeUtils.getDateFromString(videoItemLHS.summary, null);
        final Date dateRHS = TimeUtils.getDateFromString(videoItemRHS.summary, null);
        return (videoItemLHS.summary != null && videoItemRHS.summary != null && dateLHS != null && dateRHS != null) ? dateRHS.compareTo(dateLHS) : 0;
    }
}
