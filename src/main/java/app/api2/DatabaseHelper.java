/*
 * Keeps the app's local SQLite store: it creates sixteen tables, then offers static reads and
 * writes for the cart, assignment answers, notifications, syllabus text, the signed-in user with
 * its point counters, test score flag rows and livestream webhook times. Every static method works
 * through three shared static fields: the helper and its writable and readable handles. So
 * getInstance, or getUser, which opens them itself, has to run before any other call, or the
 * handle is still null. Most readers pick values by column position, so they rely on the column
 * order written in onCreate. Writers choose between insert and update either by querying first or
 * by checking for a rejected insert.
 */
package app.api2;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garritia.selmetro.app.skeleton.calcium.AppController;

import java.util.ArrayList;
import java.util.HashMap;

import app.course.ContentItem;
import app.course.CourseItem;
import app.model.NotificationItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used only through its static members. Each method opens its own cursor and closes it before
 * returning, and the handles themselves are never closed.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Single shared instance, set once by getInstance or getUser and then reused for the life of
     * the process.
     */
    public static DatabaseHelper     dbHelper;
    /**
     * Writable handle used for every insert, update and delete. hasAnswer and getAnswer also read
     * through it.
     */
    public static SQLiteDatabase     db;
    /**
     * Readable handle used by the remaining queries. It is opened in the same step as db, so the
     * two are set together.
     */
    public static SQLiteDatabase     dbRead;
    /**
     * Tells whether a row exists for this question, package and video, by counting the matching
     * rows. Callers can use it to choose between insertAnswer and updateAnswer, because
     * assignment_answers has no key that would stop a second insert.
     */
    public static Boolean hasAnswer(String paramString1, String paramString2, String paramString3)
    {
        String query = "SELECT * FROM assignment_answers WHERE qid=? AND package_id=? AND video_id=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(paramString1), String.valueOf(paramString2), String.valueOf(paramString3)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return Boolean.valueOf(false);
        }
        cursor.close();
        return Boolean.valueOf(true);
    }
    /**
     * Loads every notification row in table order and returns an empty list when the table is
     * empty.
     */
    public static ArrayList  getNotifications() {
        SQLiteDatabase sQLiteDatabase = dbRead;
        String query = "SELECT * FROM table_notifications";
        ArrayList notificationItemArrayList = new ArrayList();
        // Columns come back in onCreate order: message_title at 0, notification_info at 1,
        // message_detail at 2, date_received at 3 and mid_notification at 4.
        Cursor rawQuery = sQLiteDatabase.rawQuery(query, (String[]) null);
        rawQuery.moveToFirst();
        // The loop is bounded by the row count, not by moveToNext, so an empty table skips it
        // entirely.
        for (int i = 0; i < rawQuery.getCount(); i++) {
            try {
            // Passes title, detail, info and date, in that order. mid_notification at index 4 is
            // not read. If building one item throws, the exception is printed, that row is
            // skipped, and the cursor still advances below.
            notificationItemArrayList.add(new NotificationItem(rawQuery.getString(0), rawQuery.getString(2), rawQuery.getString(1), rawQuery.getString(3)));
            rawQuery.getString(0);
            rawQuery.getString(1);
            rawQuery.getString(2);
            rawQuery.getString(3);
        }  catch (Exception ex) {
            ex.printStackTrace();
        }
            rawQuery.moveToNext();
        }
        rawQuery.close();
        return notificationItemArrayList;
    }
    /**
     * Builds one JSONObject per cart row of the given mid and returns an empty list when there are
     * none. Keys are renamed for output: child_id becomes pid, language becomes medium, and type
     * becomes ptype.
     */
    public static    ArrayList getCartSummaries(String paramString)
    {
       ArrayList<JSONObject> cartItemArray = new ArrayList();
       Cursor cursor2 = dbRead.rawQuery("SELECT  * FROM cart WHERE mid = ? ", new String[] { paramString });
        if (cursor2.getCount() > 0)
        {
            cursor2.moveToFirst();
            for (;;)
            {
                HashMap<String,String> summary = new HashMap();
                summary.put("pid", cursor2.getString(1));
                // The stored text "none" means no parent, and it is sent as "0". For example, a
                // row with parent_id "none" yields ppid "0", and a row with parent_id "12" yields
                // ppid "12".
                if (cursor2.getString(2).equals("none")) {
                    summary.put("ppid", "0");
                } else {
                    summary.put("ppid", cursor2.getString(2));
                }
                summary.put("medium", cursor2.getString(4));
                summary.put("flexibility", cursor2.getString(5));
                summary.put("mode", cursor2.getString(6));
                // Index 15 is is_new, read by position from the cart layout in onCreate.
                summary.put("is_new", cursor2.getString(15));
                summary.put("ptype",cursor2.getString(11));
                cartItemArray.add( new JSONObject(summary));
                if (!cursor2.moveToNext()) {
                    break;
                }
            }
        }
        cursor2.close();
        cartItemArray.toString();
        return cartItemArray;
    }
    /**
     * Returns every cart column except is_new for the given mid, one JSONObject per row, keyed
     * mostly by column name. The key "uid" carries the row id from index 0, and "flexibilty" keeps
     * the column's spelling.
     */
    public static    ArrayList getCartDetails(String paramString)
    {
       ArrayList cartItemArray = new ArrayList();
       Cursor cursor2 = dbRead.rawQuery("SELECT  * FROM cart WHERE mid = ? ", new String[] { paramString });
        if (cursor2.getCount() > 0)
        {
            cursor2.moveToFirst();
            for (;;)
            {
                HashMap<String,String> summary = new HashMap();
                summary.put("uid", cursor2.getString(0));
                summary.put("child_id", cursor2.getString(1));
                summary.put("parent_id", cursor2.getString(2));
                summary.put("mid", cursor2.getString(3));
                summary.put("language", cursor2.getString(4));
                summary.put("flexibilty", cursor2.getString(5));
                summary.put("mode", cursor2.getString(6));
                summary.put("fee", cursor2.getString(7));
                summary.put("status", cursor2.getString(8));
                summary.put("current_time", cursor2.getString(9));
                summary.put("course_name",cursor2.getString(10));
                summary.put("type",cursor2.getString(11));
                summary.put("units",cursor2.getString(12));
                summary.put("value",cursor2.getString(13));
                summary.put("start_date",cursor2.getString(14));
                // Index 16 is is_active. It is "1" from the column default unless updateCartFee
                // has set it to "0".
                summary.put("is_active",cursor2.getString(16));
                cartItemArray.add( new JSONObject(summary));
                if (!cursor2.moveToNext()) {
                    break;
                }
            }
        }
        cursor2.close();
        cartItemArray.toString();
        return cartItemArray;
    }
    /**
     * Like getCartSummaries, but it keeps only rows whose value column is not exactly "Free"
     * (case-sensitive), and it adds the fee under the key "fees".
     */
    public static    ArrayList getPaidCartItems(String paramString)
    {
       ArrayList<JSONObject> cartItemArray = new ArrayList();
       Cursor cursor2 = dbRead.rawQuery("SELECT  * FROM cart WHERE mid = ? ", new String[] { paramString });
        if (cursor2.getCount() > 0)
        {
            cursor2.moveToFirst();
            // A do-while suits this loop because the count check above guarantees a first row once
            // moveToFirst has run.
            do {
                if (!cursor2.getString(13).equals("Free")) {
                HashMap<String,String> summary = new HashMap();
                summary.put("pid", cursor2.getString(1));
                if (cursor2.getString(2).equals("none")) {
                    summary.put("ppid", "0");
                } else {
                    summary.put("ppid", cursor2.getString(2));
                }
                summary.put("medium", cursor2.getString(4));
                summary.put("flexibility", cursor2.getString(5));
                summary.put("mode", cursor2.getString(6));
                summary.put("fees", cursor2.getString(7));
                // Upper-cases only the first character of type. For example, "video" becomes
                // "Video" and "PDF" stays "PDF".
                summary.put("type",cursor2.getString(11).substring(0, 1).toUpperCase() + cursor2.getString(11).substring(1));
                cartItemArray.add( new JSONObject(summary));
                }

            }while (cursor2.moveToNext());

        }
        cursor2.close();
        cartItemArray.toString();
        return cartItemArray;
    }
    /**
     * Collects child_id for every cart row that has this parent_id and mid. The first argument is
     * the parent and the second is the mid. It returns an empty list when none match.
     */
    public static ArrayList getChildIds(String paramString1, String paramString2)
    {
        String str = "SELECT child_id FROM cart WHERE parent_id = ? AND mid = ?";
        ArrayList<String> ids = new ArrayList();
        SQLiteDatabase sQLiteDatabase = dbRead;
        Cursor cursor = sQLiteDatabase.rawQuery(str, new String[]{String.valueOf(paramString1), String.valueOf(paramString2)});
        cursor.moveToFirst();
        if (cursor.getCount() > 0)
        {
            for (;;)
            {
                ids.add(cursor.getString(0));
                if (!cursor.moveToNext()) {
                    break;
                }
            }
        }
        cursor.close();
        return ids;
    }
    /**
     * Lazily creates the shared helper from the application context, so no Activity context is
     * held for the life of the process, then opens both handles once. It is synchronized, so
     * concurrent first calls build only one helper.
     */
    public static synchronized DatabaseHelper getInstance(Context paramContext) {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(paramContext.getApplicationContext());
            db = dbHelper.getWritableDatabase();
            dbRead = dbHelper.getReadableDatabase();
        }
        return dbHelper;
    }
    /**
     * The file name and schema version 4 go to SQLiteOpenHelper. It runs onCreate when the file is
     * new and onUpgrade when a lower stored version is found.
     */
    public DatabaseHelper(final Context paramContext) {
        super(paramContext, "android_api.db", null, 4);
    }
    // The shared database handles stay open for the lifetime of the app
    @Override
    public final synchronized void close() {}
    /**
     * The argument order differs from the column order: detail first, then title, info, date
     * received and mid. db.insert reports a failure by returning -1, which is not checked here.
     */
    public static       void insertNotification(                final String paramString1, final String paramString2, final String paramString3, final String paramString4, final String paramString5) {
        final ContentValues localContentValues = new ContentValues();
        localContentValues.put("message_detail", paramString1);
        localContentValues.put("message_title", paramString2);
        localContentValues.put("notification_info", paramString3);
        localContentValues.put("date_received", paramString4);
        localContentValues.put("mid_notification", paramString5);
        db.insert("table_notifications", null, localContentValues);
    }
    /**
     * Reads the first row with this id. It throws NullPointerException when there is none, so
     * callers must catch it to tell a missing syllabus apart from a stored one. Columns are looked
     * up by name, so the order does not matter here.
     */
    static                     public   CourseItem     getOptionalSyllabus(final String paramString) {
        final String sqlStatement = "SELECT * FROM upsc_optional_subjects_syllabus WHERE id =?;";
        final Cursor cursor = dbRead.rawQuery(sqlStatement , new String[]{String.valueOf(paramString)});
        if (cursor.getCount() < 1)
        {
            cursor.close();
            throw new NullPointerException("Cursor size is 0");
        }
        cursor.moveToFirst();
        final CourseItem subjSyllabus = new CourseItem();
        subjSyllabus.courseId = cursor.getString(cursor.getColumnIndex("id"));
        subjSyllabus.name = cursor.getString(cursor.getColumnIndex("subject_name"));
        subjSyllabus.syllabus = cursor.getString(cursor.getColumnIndex("html_syllabus"));
        subjSyllabus.timeStamp = cursor.getString(cursor.getColumnIndex("timestamp"));
        cursor.close();
        return subjSyllabus;

    }
    /**
     * Returns the course_name of the first cart row with this child_id and mid, or an empty string
     * when none matches.
     */
    public static String getCourseName(String paramString1, String paramString2)
    {
        String str = "SELECT course_name FROM cart WHERE child_id = ? AND mid = ?";
        SQLiteDatabase sQLiteDatabase = dbRead;
        String courseName = "";
        Cursor cursor = sQLiteDatabase.rawQuery(str, new String[]{String.valueOf(paramString1), String.valueOf(paramString2)});
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            courseName = cursor.getString(0);
        }
        cursor.close();
        return courseName;
    }

    /**
     * The flag comes first, then question, package, video and answer text. is_final is stored as 1
     * or 0. Nothing is checked beforehand, so a repeat call adds a second row for the same
     * question, package and video.
     */
    static     public void  insertAnswer( final Boolean paramBoolean ,final String paramString1, final String paramString2, final String paramString3, final String paramString4) {
        final ContentValues localContentValues = new ContentValues();
        localContentValues.put("qid", paramString1);

        localContentValues.put("package_id", paramString2);
        localContentValues.put("video_id", paramString3);
        localContentValues.put("answer", paramString4);
        localContentValues.put("is_final", Integer.valueOf(paramBoolean.booleanValue() ? 1 : 0));
        db.insert("assignment_answers", null, localContentValues);
    }


/**
 * Column 3 is answer in the assignment_answers layout. With duplicate rows only the first is
 * returned, and an empty string means no row was found.
 */
public static    String getAnswer(String paramString1, String paramString2, String paramString3)
    {
        String str = "SELECT * FROM assignment_answers WHERE qid=? AND package_id=? AND video_id=?";
        Cursor cursor = db.rawQuery(str, new String[]{String.valueOf(paramString1), String.valueOf(paramString2), String.valueOf(paramString3)});
        String answer;
        if (cursor.moveToFirst()) {
            answer = cursor.getString(3);
        } else {
            answer = "";
        }
        cursor.close();
        return answer;
    }
    /**
     * Argument order differs from the column order: argument 8 is current_time, 9 course_name, 10
     * start_date, 11 type, 12 units, 13 value and 14 is_new. status is always set to "unordered",
     * and is_active is left to its default of 1 on insert.
     */
    public static void insertCartItem(final String paramString1, final String paramString2, final String paramString3, final String paramString4, final String paramString5, final String paramString6, final String paramString7, final String paramString8, final String paramString9, final String paramString10, final String paramString11, final String paramString12, final String paramString13, final String paramString14) {
        final ContentValues localContentValues = new ContentValues();
        localContentValues.put("child_id", paramString1);
        localContentValues.put("parent_id", paramString2);
        localContentValues.put("mid", paramString3);
        localContentValues.put("language", paramString4);
        localContentValues.put("flexibilty", paramString5);
        localContentValues.put("mode", paramString6);
        localContentValues.put("fee", paramString7);
        localContentValues.put("status", "unordered");
        localContentValues.put("current_time", paramString8);
        localContentValues.put("course_name", paramString9);
        localContentValues.put("type", paramString11);
        localContentValues.put("units", paramString12);
        localContentValues.put("value", paramString13);
        localContentValues.put("start_date", paramString10);
        localContentValues.put("is_new", paramString14);


        // 4 = CONFLICT_IGNORE; when the insert is ignored, the existing row is updated instead
        if (db.insertWithOnConflict("cart", null, localContentValues, SQLiteDatabase.CONFLICT_IGNORE) == -1L) {
            // The key columns are removed so the update only sets the other values, and the WHERE
            // clause finds the row by the original key.
            localContentValues.remove("child_id");
            localContentValues.remove("parent_id");
            localContentValues.remove("mid");
            db.update("cart", localContentValues, "child_id = ? AND parent_id = ? AND mid = ?", new String[]{paramString1, paramString2, paramString3});
        }
    }
    /**
     * Writes the item into upsc_optional_subjects_syllabus, updating the row with the same id if
     * one exists and inserting otherwise. The table has no unique key on id, so this lookup is the
     * only thing that keeps id from being stored twice.
     */
    public static void saveOptionalSyllabus(CourseItem paramCourseItem) {
             ContentValues localContentValues = new ContentValues();
             localContentValues.put("id", paramCourseItem.courseId);
             localContentValues.put("timestamp",paramCourseItem.timeStamp);
             localContentValues.put("subject_name", paramCourseItem.name);
             localContentValues.put("html_syllabus", paramCourseItem.syllabus);

             String id = paramCourseItem.courseId;
            String query = "SELECT * FROM upsc_optional_subjects_syllabus WHERE id=?;";
            // Both branches below close the cursor before any write, so no cursor stays open
            // across the update or insert.
            Cursor localCursor = dbRead.rawQuery(query, new String[]{String.valueOf(id)});
            boolean bool = false;
            if (localCursor.getCount() > 0) {
                bool = true;
                localCursor.close();
            }
            else {
                localCursor.close();
            }
            if (bool) {
                db.update("upsc_optional_subjects_syllabus", localContentValues, "id=?", new String[]{paramCourseItem.courseId});
            } else {
            db.insert("upsc_optional_subjects_syllabus", null, localContentValues);
        }
            }


   /**
    * Same update-or-insert pattern as saveOptionalSyllabus, but keyed by subject_name. It also
    * stores the sub-subject list as JSON array text.
    */
   static    public void  saveSubjectSyllabus(ContentItem paramSubjectSyllabus) {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("subject_name", paramSubjectSyllabus.name);
            localContentValues.put("timestamp", paramSubjectSyllabus.timeStamp);
            localContentValues.put("html_syllabus", paramSubjectSyllabus.html);
            // A null optionalSubjects throws here and is stored as "[]" instead.
            // getSubjectSyllabus then reads it back as an empty JSONArray, not null.
            try {
                localContentValues.put("sub_subjects", paramSubjectSyllabus.optionalSubjects.toString());
            } catch (Exception ex) {
                 ex.printStackTrace();
                 localContentValues.put("sub_subjects","[]");
            }
            String query = "SELECT * FROM upsc_syllabus WHERE subject_name=?;";
            Cursor localCursor = dbRead.rawQuery(query, new String[]{String.valueOf(paramSubjectSyllabus.name)});
            boolean bool = false;
            if (localCursor.getCount() > 0) bool = true;
            localCursor.close();
            if (bool) {
                db.update("upsc_syllabus", localContentValues, "subject_name=?", new String[]{paramSubjectSyllabus.name});
            } else {
        db.insert("upsc_syllabus", null, localContentValues);
            }
    }
    /**
     * Returns the first upsc_syllabus row with this subject name and throws NullPointerException
     * when none exists.
     */
    static    public  ContentItem getSubjectSyllabus(final String paramString) {
            final String query = "SELECT * FROM upsc_syllabus WHERE subject_name =?;";
            final Cursor cursor = dbRead.rawQuery(query , new String[]{String.valueOf(paramString)});
            if (cursor.getCount() < 1) {
                cursor.close();
                throw new NullPointerException("Cursor size 0");
            }
            cursor.moveToFirst();
            final ContentItem subjSyllabus = new ContentItem();
            subjSyllabus.name = cursor.getString(cursor.getColumnIndex("subject_name"));
            subjSyllabus.timeStamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            subjSyllabus.html = cursor.getString(cursor.getColumnIndex("html_syllabus"));
            try {
                // Text that does not parse as a JSON array, including a null column, leaves
                // optionalSubjects null instead of failing the whole read.
                subjSyllabus.optionalSubjects = new JSONArray(cursor.getString(cursor.getColumnIndex("sub_subjects")));
            } catch (JSONException e) {
            e.printStackTrace();
            subjSyllabus.optionalSubjects = null;
            }
            cursor.close();
            return subjSyllabus;
    }

        /**
         * Returns true as soon as the user table holds any row, whoever it belongs to.
         */
        public static boolean hasUser() {
            boolean mostRecent = false;

            String selectQuery = "SELECT  * FROM user";
            final Cursor cursor = dbRead.rawQuery(selectQuery, (String[])null);
            cursor.moveToFirst();

            if (cursor.getCount() > 0) mostRecent = true;
            cursor.close();

            return mostRecent;
        }
    /**
     * Removes every user row. The table_points rows added by saveUser are left in place.
     */
    static public void clearUsers() {

        db.execSQL("delete from user");
    }
    /**
     * The session id is saved to private SharedPreferences first, with an asynchronous apply, and
     * only then written to the user table. email and session_id are UNIQUE, so a repeat with
     * either value makes db.insert return -1 without throwing. The preference and the four point
     * rows are still written in that case.
     */
    static    public     void saveUser(String name, String email, String uid, String created_at , String session_id , String photo) {
            final Context context = AppController.appContext;
            final SharedPreferences sharedPreferences = context.getSharedPreferences("VisionCryption", 0);
            sharedPreferences.edit().putString("SESSION_ID_KEY", session_id).apply();
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("email", email);
            values.put("uid", uid);
            values.put("created_at", created_at);
            values.put("session_id", session_id);
            values.put("photo", photo);
            db.insert("user", (String)null, values);
            // Seeds one zero-point row each for CLASS, ASSIGNMENT, AIR and TEST. table_points has
            // no key, so each call to saveUser adds four more rows.
            ContentValues value = new ContentValues();
            value.put("points_resource", "CLASS");
            value.put("points_table_points", 0);
            ContentValues value2 = new ContentValues();
            value2.put("points_resource", "ASSIGNMENT");
            value2.put("points_table_points", 0);
            ContentValues value3 = new ContentValues();
            value3.put("points_resource", "AIR");
            value3.put("points_table_points", 0);
            ContentValues value4 = new ContentValues();
            value4.put("points_resource", "TEST");
            value4.put("points_table_points", 0);
            db.insert("table_points", (String)null, value);
            db.insert("table_points", (String)null, value2);
            db.insert("table_points", (String)null, value3);
            db.insert("table_points", (String)null, value4);
    }
        /**
         * Can run before getInstance because it opens the helper and its handles itself when they
         * are missing. It returns an empty map when there is no user, or only the first row's
         * values when there is one.
         */
        public  static  HashMap<String, String> getUser() {
            if (dbHelper == null) {
                dbHelper = new DatabaseHelper(AppController.appContext);
                db = dbHelper.getWritableDatabase();
                dbRead = dbHelper.getReadableDatabase();
            } else {
                if (dbRead == null) {
                    dbRead = dbHelper.getReadableDatabase();
                }
            }
            HashMap<String,String> user = new HashMap();
            String selectQuery = "SELECT  * FROM user";
            Cursor cursor = dbRead.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                // Positions 1 to 6 follow the user layout in onCreate, where index 0 is the
                // integer id.
                user.put("name",  cursor.getString(1));
                user.put("email",  cursor.getString(2));
                user.put("uid",  cursor.getString(3));
                user.put("created_at",  cursor.getString(4));
                user.put("session_id",  cursor.getString(5));
                user.put("photo",  cursor.getString(6));
            }
            cursor.close();
            user.toString();
            return user;
        }

    /**
     * Arguments are package id, started flag and time. webhook_started stores 0 when the flag is
     * true and 1 when it is false.
     */
    static     public void insertLivestreamWebhook( final String paramString1,  final Boolean paramBoolean2,  final String paramString2) {


        ContentValues localContentValues = new ContentValues();

        localContentValues.put("webhook_package_id", paramString1);
        localContentValues.put("webhook_started", Integer.valueOf(paramBoolean2.booleanValue() ? 0 : 1));
        localContentValues.put("webhook_time",  paramString2);
        // 5 = CONFLICT_REPLACE
        db.insertWithOnConflict("livestream_webhooks", null, localContentValues, 5);

    }

    /**
     * An empty answer makes this a no-op, and the final flag is then left as it was too. The
     * answer is written first. is_final is only ever raised to 1 here, never lowered to 0.
     */
    public static void updateAnswer(Boolean paramBoolean, String paramString1, String paramString2, String paramString3, String paramString4) {
        if (paramString4.length() > 0)
        {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("answer", paramString4);
            db.update("assignment_answers", localContentValues, "qid=? AND package_id=? AND video_id=?", new String[]{paramString1, paramString2, paramString3});
            if (paramBoolean.booleanValue())
            {
                localContentValues = new ContentValues();
                // The text "1" goes into an INTEGER column, and SQLite's column affinity stores it
                // as the integer 1.
                localContentValues.put("is_final", "1");
                db.update("assignment_answers", localContentValues, "qid=? AND package_id=? AND video_id=?", new String[]{paramString1, paramString2, paramString3});
            }
        }
    }

    /**
     * Modifies the Fee of a record in cart
     * The record in cart is referenced by the 'child_id'
     *
     * @param paramString1 THe new fee to be inserted
     * @param paramString2 Child_id used to identify unique record in cart
     *
     */
    public static void updateCartFee(String paramString1, String paramString2){
        // Matches on child_id alone, so every cart row with that child, whatever its parent or
        // mid, gets the new fee and is_active "0".
        db.execSQL("UPDATE cart SET fee= ? , is_active=\"0\" WHERE child_id=?", new Object[]{String.valueOf(paramString1), String.valueOf(paramString2)});

    }
    /**
     * Modifies the MID of a record in cart
     * The record in cart is referenced by the 'child_id'
     *
     * @param paramString1 Child_id used to identify unique record in cart
     * @param paramString2 THe new mid to be inserted
     *
     */
    public static void updateCartMid(String paramString1, String paramString2){
         // The arguments are passed in reverse order to match the placeholders, so the new mid
         // goes first. If another row already holds the same child_id, parent_id and new mid, the
         // table's ON CONFLICT REPLACE deletes that row during this update.
         db.execSQL("UPDATE cart SET mid=? WHERE child_id=?", new Object[]{paramString2, paramString1});
    }

    /**
     * The arguments are member id, test id and package id, in that order.
     */
    public static void deleteTestLanvoNo (final String paramString1, final String paramString2, final String paramString3)
    {
        String del = "DELETE FROM pt_test_score_flag WHERE member_id=? AND test_id=? AND package_id=?;";
        db.execSQL(del, new Object[]{paramString1, paramString2, paramString3});
    }
    /**
     * Deletes every cart row with this child_id across all mids and parents.
     */
    public static void deleteCartItem(final String paramString1) {
        db.delete("cart", "child_id = ?", new String[]{paramString1});
    }

    @Override
    public final void onCreate( final SQLiteDatabase sqLiteDatabase) {
        // Each statement uses IF NOT EXISTS, so running this method again creates only the tables
        // that are missing. The column order written here is what the position-based readers above
        // depend on.
        final String testLanvoNoTable = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("pt_test_score_flag").append(" (").append("qid").append(" TEXT,").append("package_id").append(" TEXT,").append("test_id").append(" TEXT,").append("member_id").append(" TEXT,").append("answer").append(" TEXT,").append("time").append(" TEXT,").append("time_taken").append(" TEXT,").append("flag").append(" INTEGER );").toString();
        final String perSchedTable = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("pt_personal_schedule").append(" (").append("package_id").append(" TEXT,").append("test_id").append(" TEXT,").append("member_id").append(" TEXT,").append("android_id").append(" TEXT,").append("status").append(" INTEGER,").append("appeared_on").append(" TEXT,").append("end_time").append(" TEXT );").toString();
        final String userTable = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("user").append("(").append("id").append(" INTEGER PRIMARY KEY,").append("name").append(" TEXT,").append("email").append(" TEXT UNIQUE,").append("uid").append(" TEXT,").append("created_at").append(" TEXT,").append("session_id").append(" TEXT UNIQUE,").append("photo").append(" TEXT)").toString();
        // The unique key on child_id, parent_id and mid is declared ON CONFLICT REPLACE. A plain
        // insert or update that clashes replaces the old row, while insertCartItem overrides this
        // with IGNORE. is_active defaults to 1.
        final String cartTable = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("cart").append("(").append("id").append(" INTEGER PRIMARY KEY,").append("child_id").append(" TEXT NOT NULL,").append("parent_id").append(" TEXT,").append("mid").append(" TEXT NOT NULL,").append("language").append(" TEXT,").append("flexibilty").append(" TEXT,").append("mode").append(" TEXT,").append("fee").append(" TEXT,").append("status").append(" TEXT,").append("current_time").append(" TEXT,").append("course_name").append(" TEXT,").append("type").append(" TEXT,").append("units").append(" TEXT,").append("value").append(" TEXT,").append("start_date").append(" TEXT,").append("is_new").append(" TEXT,").append("is_active").append(" TEXT NOT NULL DEFAULT 1,")
                .append("UNIQUE(").append("child_id").append(", ").append("parent_id").append(", ").append("mid").append(") ON CONFLICT REPLACE)").toString();
        final String videoTable = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("video").append("(").append("_id").append(" INTEGER PRIMARY KEY,").append("title").append(" TEXT,").append("url").append(" TEXT,").append("description").append(" TEXT,").append("thumb_url").append(" TEXT,").append("date").append(" TEXT)").toString();
        final String bannerTable = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("banner").append("(").append("_id").append(" INTEGER PRIMARY KEY,").append("url").append(" TEXT)").toString();
        final String speakerTable = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("speaker").append("(").append("_id").append(" INTEGER PRIMARY KEY,").append("video_id").append(" INTEGER,").append("name").append(" TEXT,").append("description").append(" TEXT)").toString();
        final String latestTable = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("latest").append("(").append("_id").append(" INTEGER PRIMARY KEY,").append("p_id").append(" INTEGER,").append("p_type").append(" INTEGER,").append("p_name").append(" TEXT,").append("p_date").append(" TEXT)").toString();
        final String popularTable = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("popular").append("(").append("_id").append(" INTEGER PRIMARY KEY,").append("p_id").append(" INTEGER,").append("p_type").append(" INTEGER,").append("p_name").append(" TEXT,").append("p_date").append(" TEXT)").toString();
        // There is no primary key here, so uniqueness of question, package and video rests on
        // callers checking with hasAnswer.
        final String assignmentAnswersTable = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("assignment_answers").append("(").append("qid").append(" INTEGER NOT NULL, ").append("package_id").append(" INTEGER NOT NULL, ").append("video_id").append(" INTEGER NOT NULL, ").append("answer").append(" TEXT NOT NULL,").append("is_final").append(" INTEGER NOT NULL DEFAULT 0)").toString();
        final String tablePointsTable = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("table_points").append("(").append("points_resource").append(" TEXT NOT NULL, ").append("points_table_points").append(" INTEGER NOT NULL)").toString();
        final String tablePointsAirTable = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("table_points_air").append("(").append("air_table_resource_id").append(" INTEGER PRIMARY KEY NOT NULL, ").append("air_table_points").append(" INTEGER NOT NULL)").toString();
        final String notificationsTable = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("table_notifications").append("(").append("message_title").append(" TEXT, ").append("notification_info").append(" TEXT, ").append("message_detail").append(" TEXT, ").append("date_received").append(" TEXT, ").append("mid_notification").append(" TEXT)").toString();
        final String sqlStatement_upsc_syllabus = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("upsc_syllabus").append("(").append("timestamp").append(" TEXT, ").append("subject_name").append(" TEXT, ").append("html_syllabus").append(" TEXT, ").append("sub_subjects").append(" TEXT").append(");").toString();
        final String sqlStatement_upsc_optional_subjects_syllabus = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("upsc_optional_subjects_syllabus").append("(").append("id").append(" TEXT,").append("timestamp").append(" TEXT, ").append("subject_name").append(" TEXT, ").append("html_syllabus").append(" TEXT)").toString();
        final String livestreamWebhooksTable = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("livestream_webhooks").append("(").append("webhook_package_id").append(" TEXT, ").append("webhook_started").append(" TEXT, ").append("webhook_time").append(" TEXT );").toString();

        sqLiteDatabase.execSQL(testLanvoNoTable);
        sqLiteDatabase.execSQL(perSchedTable);
        sqLiteDatabase.execSQL(userTable);
        sqLiteDatabase.execSQL(cartTable);
        sqLiteDatabase.execSQL(videoTable);
        sqLiteDatabase.execSQL(bannerTable);
        sqLiteDatabase.execSQL(speakerTable);
        sqLiteDatabase.execSQL(latestTable);
        sqLiteDatabase.execSQL(popularTable);
        sqLiteDatabase.execSQL(assignmentAnswersTable);
        sqLiteDatabase.execSQL(tablePointsTable);
        sqLiteDatabase.execSQL(tablePointsAirTable);
        sqLiteDatabase.execSQL(notificationsTable);
        sqLiteDatabase.execSQL(sqlStatement_upsc_syllabus);
        sqLiteDatabase.execSQL(sqlStatement_upsc_optional_subjects_syllabus);
        sqLiteDatabase.execSQL(livestreamWebhooksTable);
    }


    /**
     * Re-running onCreate adds any tables missing from an older file. Tables that already exist
     * keep their current columns and rows.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        this.onCreate(db);
    }
}
