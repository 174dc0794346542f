package app.calendar.format;

import app.api2.ApiEndpoints;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {

    //a common date format to be used across application
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // returns the difference between two datetime strings, in seconds
    public static Integer getDiffSeconds(String date1, String date2){
        Integer diff=0;
        Date d1 = getDateFromString(date1,null);
        Date d2 = getDateFromString(date2,null);
        // Both strings must be in DB format; a failed parse leaves null and the subtraction
        // throws. Example: 90 000 ms apart gives 90, and d1 later than d2 gives a negative count.
        diff  = (int) ((d2.getTime()- d1.getTime())/1000);
        return diff;
    }

    // converts hours-min-seconds time to seconds, 0 if the input is malformed
    public static Integer hmsToSeconds(String hms){
        try {
            // Needs at least three colon-separated numbers: "1:02:03" gives 3723, "1:02" throws on
            // vals[2] and ends as 0, and parts after the third are ignored.
            String[] vals = hms.split(":");
            String hours = vals[0];
            String mins = vals[1];
            String secs = vals[2];
            int h = Integer.parseInt(hours);
            int m = Integer.parseInt(mins);
            int s = Integer.parseInt(secs);

            return ((h*3600) + (m*60) + (s));

        } catch (Exception e) {
            return 0;
        }
    }

    // returns the duration formatted as "HH : MM : SS" with spaces, or as "MM:SS" without them
    public static String formatDuration(long secondsLong, Boolean includeSpaces) {
        String timer;
        String dotSeparator;
        // Example: 90061 s gives hours 25, minutes 1, seconds 1, so "25 : 01 : 01" with spaces,
        // while the no-space form drops the hours and reads "01:01".
        int hours = (int) (secondsLong / 3600); // This one is not in range of 0 to 23
        int minutes = (int) (secondsLong % 3600 / 60); // This will only count a maximum of 59
        int seconds = (int) (secondsLong % 3600 % 60);
        String sSeconds = seconds > 9  ?  Integer.toString(seconds) : "0" + seconds;
        String sHours = hours > 9  ?  Integer.toString(hours) : "0" + hours;
        String sMinutes = minutes > 9  ?  Integer.toString(minutes) : "0" + minutes;
        // includeSpaces is unboxed here, so it must not be null.
        if(includeSpaces){
            timer = sHours +" : "+ sMinutes;
            dotSeparator = " : ";
        } else {
            timer = ""+ sMinutes;
            dotSeparator = ":";
        }
        return String.format("%s%s%s",timer,dotSeparator,sSeconds);
    }

    // returns date in UTC format (milliseconds, long), creating that from DB-standard format; 0 if parsing fails
    public static long getUTCDateFromDatetimeString(String datetimeString) {
        long result = 0;
        try {
            // Parsed in the JVM default time zone, so the result is epoch milliseconds for that
            // wall time in the local zone.
            result = TimeUtils.dateTimeFormat.parse(datetimeString).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return  result;
    }
    // parses a datetime string with the given format (DB format if null) into a Date object, null on failure
    public static Date getDateFromString(String datetimeString, String dateFormat){
        Date date = null;
        try {
            SimpleDateFormat format;
            if(dateFormat==null){
                // A new instance per call keeps this path free of the shared formatter's parse
                // state.
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            } else {
                format = new SimpleDateFormat(dateFormat);
            }
            date = format.parse(datetimeString);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return  date;
    }

    // re-formats a DB-format datetime string with the given format (DB format if empty)
    public static String getFormattedDateTime(String source, final String dateFormat) {
        // dateFormat must not be null; an unparseable source leaves null and throws on getTime.
        java.text.SimpleDateFormat sdf = new SimpleDateFormat(dateFormat.length()==0?  "yyyy-MM-dd HH:mm:ss" : dateFormat);
        return sdf.format(new Date(getDateFromString(source,null).getTime()));
    }

    // gives date difference as text: "today", "yesterday", "N days ago" or "Over a month ago"
    public static String getRelativeDay(String mDateString)  {
        // A null or unparseable string leaves the result empty.
        String date = "";
        long millis=Calendar.getInstance().getTimeInMillis();
        int diffInDays=9999;
        try {
            // Integer division truncates, so anything under 24 hours apart is 0 days and 47 hours
            // is 1; Math.abs counts future dates the same as past ones.
            Date d=dateTimeFormat.parse(mDateString);
            //calculate days different
            diffInDays=Math.abs((int) ((millis - d.getTime()) / (1000 * 60 * 60 * 24)));
            if (diffInDays<1) {
                // less than a day apart: compare the day of month to tell whether it is indeed another day
                int currentDayName=Integer.parseInt(new SimpleDateFormat("d")
                        .format(millis));
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                int pastDayName = cal.get(Calendar.DAY_OF_MONTH);
                if((currentDayName-pastDayName)==0){
                    date="today";
                } else {
                    date="yesterday";
                }

            }else if(diffInDays ==1){
                date="yesterday";
            } else if(diffInDays <31){
                date=String.valueOf((int)diffInDays)+" days ago";
            } else{
                date = "Over a month ago";
            }
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return date;
    }


    // returns the number of whole days, or the remaining time as HH:MM:SS when less than a day
    public static String formatElapsed(final long diffTimeSeconds ){
        // 86400 s per day. Example: 90000 gives "1", and 3600 gives "01:00:00" once the spaces are
        // removed.
        int diffInDays= (int)(diffTimeSeconds / (60 * 60 * 24));
        String date="";
        if(diffInDays >0){
            date = String.valueOf(diffInDays);
        } else{
            date= formatDuration(diffTimeSeconds % (60 * 60 * 24),true).replaceAll(" ","");
        }
        return date;
    }

    //    checks for empty datetime string, which in DB is "0000-00-00 00:00:00"
    public static boolean isEmptyDate(String dateTimeStr){
        boolean  isEmptyDate = false;
        try {
            // The null test comes first so the equals calls never run on null.
            isEmptyDate = (dateTimeStr == null ||
                    dateTimeStr.equals("0000-00-00 00:00:00") ||
                    dateTimeStr.equalsIgnoreCase("None")||
                    dateTimeStr.equals("")||
                    dateTimeStr.equals("null"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEmptyDate;
    }

    // tells if datestring is in the past, or not.
    public static Boolean isPast(String mDateString1,String dateFormat)  {
        // mDateString1 must not be null; an empty or unparseable string gives false.
        if(mDateString1.length()==0) return false;
        Date date = getDateFromString(mDateString1,dateFormat);
        long current_utc=0;
        if(date!=null){
            current_utc = Calendar.getInstance().getTimeInMillis();
            current_utc=current_utc-date.getTime();
            return (current_utc > 0);
        } else {
            return false;
        }
    }
    // tells whether the second DB-format date falls on the same day as the first one;
    // an empty first date means now.
    public static Boolean isToday(String mDateString1, String mDateString2)  {
        long date1=0;
        if(mDateString1.length()==0) {
            date1 = Calendar.getInstance().getTimeInMillis();
        } else {
            // An unparseable first date gives 0, the epoch, so the day difference is large and the
            // result false.
            date1 = getUTCDateFromDatetimeString(mDateString1);
        }
        boolean result = false;
        Date date2;
        int diffInDays=9999;
        try {
            date2=dateTimeFormat.parse(mDateString2);
            //calculate days different
            diffInDays = Math.abs((int) ((date1 - date2.getTime()) / (1000 * 60 * 60 * 24)));
            if (diffInDays < 1) {
                // less than a day apart: compare the day of month to tell whether it is indeed the same day
                int currentDayName = Integer.parseInt(new SimpleDateFormat("d")
                        .format(date1));
                Calendar cal = Calendar.getInstance();
                cal.setTime(date2);
                int pastDayName = cal.get(Calendar.DAY_OF_MONTH);
                if ((currentDayName - pastDayName) == 0) {
                    result = true;
                }
            }
            return result;
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    // checks if date1 (DB format) is before date2
    public static Boolean isDateBefore(String date1str, String date2str){
        try {
            long date1 = getDateFromString(date1str,null).getTime();
            long date2 = getDateFromString(date2str,null).getTime();
            // Any unparseable input throws on getTime above and ends as false.
            return date1 < date2;
        }
        catch (Exception e){
            return false;
        }
    }

    // converts a date string between formats; returns the input unchanged if it cannot be converted
    public static String convertStringFormat(String sDate, String sDateFormat, String sTargetDateFormat){
        try {
            String targetFormat=sTargetDateFormat==null? "MMM dd, yyyy" : sTargetDateFormat;
            String sourceFormat=sDateFormat==null? "yyyy-MM-dd HH:mm:ss" : sDateFormat;
            Date date=new SimpleDateFormat(sourceFormat).parse(sDate);
            String formatted_date = new SimpleDateFormat(targetFormat).format(date);
            return formatted_date;
        }
        catch (Exception e){
            return sDate;
        }
    }
    // returns {before start, between start and end, inside the margins around start and end}
    public static Boolean[] isBetween(String start, String end, String sDate){
        if(start==null || end ==null || start.length()==0 || end.length()==0) return new Boolean[]{false,false,false};
        Date startTime = getDateFromString(start,null);
        Date endTime = getDateFromString(end,null);
        if (startTime==null || endTime==null)  return new Boolean[]{false,false,false};
        // An unparseable sDate gives 0, which counts as before start.
        long relative=getUTCDateFromDatetimeString(sDate);

        // debugging values, not used
        String relative_date_string = formatUTCDateTime(relative);
        String startDate = startTime.toString();
        String endDate = endTime.toString();
        long start_utc =startTime.getTime();
        long end_utc = endTime.getTime();
        boolean isFuture = relative < start_utc;
        boolean isNow = relative >= start_utc && relative < end_utc;
        // True only strictly inside the open range from start minus ApiEndpoints.sessionTimeoutMs
        // to end plus ApiEndpoints.refreshIntervalMs.
        boolean isNearby = !(relative <= start_utc-ApiEndpoints.sessionTimeoutMs || relative >= (end_utc + ApiEndpoints.refreshIntervalMs ));
        return new Boolean[]{isFuture,isNow,isNearby};
    }

    // for changing the incoming datetime format to the required format (e.g. - into a more readable format)
    public static String changeDateFormat(String sDate, String inputDateFormat, String targetDateFormat){
        // A null inputDateFormat means DB format; unparseable input gives an empty string.
        Date date = getDateFromString(sDate,inputDateFormat);
        if (date!=null){
            SimpleDateFormat format2 = new SimpleDateFormat(targetDateFormat);
            return format2.format(date);
        } else return "";
    }

    /**
     * Formats in the default time zone, the reverse of getUTCDateFromDatetimeString for
     * whole-second values.
     */
    public static String formatUTCDateTime(long milliseconds){
        return dateTimeFormat.format(new Date(milliseconds));
    }

}
