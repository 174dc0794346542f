/*
 * Orders DiscussionSection items by their startTime text, which is parsed with
 * TimeUtils.getDateFromString, for sorting lists of sections.
 */
package app.ui.handlers;

import app.calendar.format.TimeUtils;

import app.model.DiscussionSection;

import java.util.Comparator;
import java.util.Date;

public final class DateDescendingComparator implements Comparator {
   // Newest first; entries without a parsable date sort after dated ones and equal to each other
   @Override
   public final int compare(Object first, Object second) {
      // The raw Comparator receives plain Objects, and anything other than a DiscussionSection
      // throws ClassCastException here.
      DiscussionSection firstSection = (DiscussionSection) first;
      DiscussionSection secondSection = (DiscussionSection) second;
      String firstDate = firstSection.startTime;
      Date date1 = TimeUtils.getDateFromString(firstDate, null);
      String secondDate = secondSection.startTime;
      Date date2 = TimeUtils.getDateFromString(secondDate, null);
      if (firstDate != null && secondDate != null && date1 != null && date2 != null) {
         // The arguments are swapped to reverse the natural order: if first has the later date,
         // date2.compareTo(date1) is negative and first sorts ahead.
         return date2.compareTo(date1);
      } else {
         if ((date1 != null) != (date2 != null))
            return date1 != null ? -1 : 1;
         return 0;
      }
   }
}
