/*
 * Orders Preferences entries by their name read as an integer, largest first; when either name is
 * null, the two compare as equal.
 */
package app.question;

import app.model2.Preferences;

import java.util.Comparator;

public final class PlaylistOrderComparator implements Comparator
{

    public PlaylistOrderComparator()
    {
    }

    @Override
    public int compare(Object o, Object o1)
    {
        if(((Preferences)o).name != null && ((Preferences)o1).name != null)
        {
            // Example: names "3" and "7" give 7 - 3 = 4, so "7" sorts first. A name that isn't a
            // number throws NumberFormatException.
            final int order = Integer.parseInt(((Preferences) o1).name) - Integer.parseInt(((Preferences) o).name);
            return order;
        }
        return 0;
    }
}
