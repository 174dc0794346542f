package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * One month of one year (month 1-12), as listed for daily news and AIR programmes and passed
 * between screens under the "month_info" extra.
 */
public final class MonthInfo implements Parcelable {

    public int month;
    public int year;

    public MonthInfo(int month, int year) {
        this.month = month;
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public String getMonthName() {
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1];
    }

    public String getYearText() {
        return String.valueOf(year);
    }

    public String getDisplayLabel() {
        return getMonthName() + " " + year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(month);
        out.writeInt(year);
    }

    public static final Parcelable.Creator<MonthInfo> CREATOR = new Parcelable.Creator<MonthInfo>() {
        @Override
        public MonthInfo createFromParcel(Parcel in) {
            return new MonthInfo(in.readInt(), in.readInt());
        }

        @Override
        public MonthInfo[] newArray(int size) {
            return new MonthInfo[size];
        }
    };
}
