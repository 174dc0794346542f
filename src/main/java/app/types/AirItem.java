package app.types;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;

import app.model3.QuestionPaperSet;
import exams.MainsTest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers shared by the form fields, the view models and the screens: reading values out of maps
 * that Gson parsed (numbers arrive as Double), turning rows into JSON, and handing a text or a
 * link to another app.
 */
public final class AirItem {

    public AirItem() {
    }

    /** The value's text, or null when it is absent. */
    public static String asString(Object value) {
        return value == null ? null : value.toString();
    }

    /** The value's text, or "" when it is absent. */
    public static String textOf(Object value) {
        return value == null ? "" : value.toString();
    }

    /** A number (or numeric text) as a double; anything else gives defaultValue. */
    public static double asDouble(Object value, double defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /** True for Boolean true or the text "true" (any case); false otherwise. */
    public static boolean asBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String && Boolean.parseBoolean((String) value);
    }

    /**
     * Stores the tests of a mains package reply ({"result": [test, ...]}) in MainsSection's lists:
     * each test's name in names and the test itself, at the same index, in tests. A paper's path
     * doubles as its file name; "pdf_config" holds the papers' protection settings.
     */
    public static void store(String details, List<Object> names, List<Object> tests) throws JSONException {
        JSONArray result = new JSONObject(details).getJSONArray("result");
        for (int i = 0; i < result.length(); i++) {
            JSONObject json = result.getJSONObject(i);
            MainsTest test = new MainsTest();
            test.id = json.optInt("id");
            test.testId = json.optInt("test_id");
            test.testDate = json.optString("test_date", "None");
            test.appearedOn = json.optString("appeared_on", "None");
            test.syllabus = json.optString("syllabus");
            test.hasDiscussionVideo = json.optString("discussion_video").trim().length() > 1;
            test.questionPaper = test.questionPaperName = json.optString("question_paper");
            test.answerSheetBlank = test.answerBookletName = json.optString("answer_sheet_blank");
            test.answerFormat = test.answerFormatName = json.optString("answer_format");
            test.answerFormatHindi = test.answerFormatHindiName = json.optString("answer_format_hindi");
            test.answerScriptUnchecked = test.answerScriptUncheckedName = json.optString("answer_script_unchecked");
            test.answerScriptChecked = test.answerScriptCheckedName = json.optString("answer_script_checked");
            JSONObject config = json.optJSONObject("pdf_config");
            if (config != null) {
                test.documents = new Gson().fromJson(config.toString(), QuestionPaperSet.class);
            }
            names.add(json.optString("test_name"));
            tests.add(test);
        }
    }

    public static String toJson(List<?> rows) {
        return new Gson().toJson(rows);
    }

    /** Offers the text to the apps that can share it. */
    public static void share(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** Opens the link in the app that handles it; with none installed, nothing opens. */
    public static void openUrl(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
