/*
 * Binds one row per preliminary test from a list of JSON objects, showing name, id, release date,
 * score, attempts, accuracy, a score bar and a coloured strip. onBindViewHolder wraps each item in
 * a TestDetails and picks the row state in three steps: whether the scheduled date has passed,
 * then the "status" string, then whether "result_date" is "null", "none" or past. Real numbers
 * appear only for status "2" or higher once results are out; the other paths mostly show "NA". The
 * holder's click handler reads the adapter's items and listener, so the listener must be set
 * before rows are tapped.
 */
package app.prelims.result;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.format.TimeUtils;
import app.model.TestDetails;

import callbacks2.TestClickListener;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrelimTestAdapter extends RecyclerView.Adapter{
    public LayoutInflater inflater;
    /**
     * Filled from the constructor's raw list, so each element must be a JSONObject or the get in
     * onBindViewHolder fails with ClassCastException.
     */
    public ArrayList<JSONObject> items;
    /**
     * Not set by the constructor; assign it directly before rows are tapped, since a null listener
     * makes the click handler throw and its empty catch drops the tap.
     */
    public TestClickListener listener;
    public Context context;

    /**
     * Keeps a reference to the caller's list, so later changes to that list show up only once the
     * adapter is notified.
     */
    public PrelimTestAdapter(Context context, ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.prelim_test_row, parent, false);
        return new TestViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TestViewHolder testHolder = (TestViewHolder) holder;
        JSONObject item = items.get(position);
        // A new TestDetails is built on every bind; its testName, testId and scheduledDate drive
        // the header and the first date check.
        TestDetails testDetails = new TestDetails(TestDetails.TestType.PRELIMINARY_TEST, item);
        try {
            testHolder.testName.setText(testDetails.testName);
            testHolder.testId.setText(testDetails.testId);

            // Until the scheduled date has passed, status is ignored and the outer else branch
            // shows an NA row.
            if (TimeUtils.isPast(testDetails.scheduledDate, "yyyy-MM-dd HH:mm:ss"))
            {
                bindReleaseDate(testHolder, testDetails);

                // Status is compared as a string; "0" shows NA with the bar scaled to max_marks,
                // which must parse as a float, a grey bar and a blue strip.
                if (item.getString("status").equals("0"))
                {
                    testHolder.correct.setText("Correct: NA ");
                    testHolder.attempted.setText("Attempted: NA ");
                    testHolder.marksScored.setText("Score: " + "NA");
                    testHolder.accuracy.setText("Accuracy: " + "NA " );
                    float f = Float.parseFloat(item.getString("max_marks"));
                    testHolder.progressBar.setMax((int)f);
                    // Animating from 0 to 0 resets the bar, which a recycled holder may still show
                    // at an old value.
                    ObjectAnimator animation = ObjectAnimator.ofInt(testHolder.progressBar, "progress", 0, 0);
                    animation.setDuration(0000); //in milliseconds
                    animation.setInterpolator(new DecelerateInterpolator());
                    animation.start();
                    testHolder.progressBar.getProgressDrawable().setColorFilter(
                            Color.GRAY, android.graphics.PorterDuff.Mode.SRC_IN);

                    int bgColorId = R.color.sample_question_blue;
                    testHolder.strip.setBackgroundColor(context.getResources().getColor(bgColorId));
                }

                else if (item.getString("status").equals("1"))
                {
                    // Status "1" also shows NA, but with a bar max of 0, a blue bar tint and a red
                    // strip.
                    testHolder.correct.setText("Correct: NA ");
                    testHolder.attempted.setText("Attempted: NA ");
                    testHolder.marksScored.setText("Score: " + "NA");
                    testHolder.accuracy.setText("Accuracy: " + "NA " );
                    testHolder.progressBar.setMax((int)(0));
                    ObjectAnimator animation = ObjectAnimator.ofInt(testHolder.progressBar, "progress", 0, 0);
                    animation.setDuration(2000); //in milliseconds
                    animation.setInterpolator(new DecelerateInterpolator());
                    animation.start();
                    testHolder.progressBar.getProgressDrawable().setColorFilter(
                            Color.BLUE, android.graphics.PorterDuff.Mode.SRC_IN);

                    int bgColorId = R.color.sample_question_red;
                    testHolder.strip.setBackgroundColor(context.getResources().getColor(bgColorId));
                }
                else if (item.getString("status").equals("2") || Integer.parseInt(item.getString("status"))>2)
                {

                    // Statuses that get here are "2" or integers above 2, such as "5". Results are
                    // shown when result_date is the text "null" or "none" or a past time; the
                    // middle check uses getString, so a missing key ends in the JSONException
                    // handler.
                    if (item.optString("result_date").equalsIgnoreCase("null") || TimeUtils.isPast(item.getString("result_date"), "yyyy-MM-dd HH:mm:ss") || item.optString("result_date").equalsIgnoreCase("none"))
                    {
                        String test_id = item.getString("appeared_on");
                        // correct and attempted must parse as ints and score and max_marks as
                        // floats.
                        int correct = Integer.parseInt(item.getString("correct"));
                        int attempted = Integer.parseInt(item.getString("attempted"));
                        float marks_scored = Float.parseFloat(item.getString("score"));
                        float total_marks = Float.parseFloat(item.getString("max_marks"));
                        // Worked example: score 12.5 out of 20 gives "Score: 12.50/20.0"; %.02f
                        // uses the default locale, so the decimal separator may be a comma, while
                        // the total uses plain float concatenation.
                        testHolder.marksScored.setText("Score: " + String.format("%.02f", marks_scored) + "/" + total_marks);
                        testHolder.attempted.setText("Attempted: " + attempted + " ");
                        testHolder.correct.setText("Correct: " + correct + " ");
                        // Percentage of attempted answers that were correct, 0 when nothing was
                        // attempted; the int cast truncates, so 2 of 3 gives 66.66 and shows
                        // "66%".
                        float accuracy = attempted != 0 ? ((float) correct * 100) / (attempted) : 0;
                        testHolder.accuracy.setText("Accuracy: " + (int) accuracy + "% " );

                          // Max is truncated to an int, so 19.5 total marks gives a bar max of 19.
                          testHolder.progressBar.setMax((int) total_marks);
                         // A negative score fills the bar to its magnitude in red: -3.5 casts to
                         // -3, times -1 gives 3.
                         if(marks_scored<0) {
                            ObjectAnimator animation = ObjectAnimator.ofInt(testHolder.progressBar, "progress", 0, -1 * (int) (marks_scored));
                            animation.setDuration(2000); //in milliseconds
                            animation.setInterpolator(new DecelerateInterpolator());
                            animation.start();
                            testHolder.progressBar.getProgressDrawable().setColorFilter(
                                    Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
                        }
                        else {
                            ObjectAnimator animation = ObjectAnimator.ofInt(testHolder.progressBar, "progress", 0, (int) marks_scored);
                            animation.setDuration(2000); //in milliseconds
                            animation.setInterpolator(new DecelerateInterpolator());
                            animation.start();
                            testHolder.progressBar.getProgressDrawable().setColorFilter(
                                    Color.BLUE, android.graphics.PorterDuff.Mode.SRC_IN);
                        }
                        bindReleaseDate(testHolder, testDetails);

                        int bgColorId = R.color.sample_question_green;
                        testHolder.strip.setBackgroundColor(context.getResources().getColor(bgColorId));
                    }

                    else if(!TimeUtils.isPast(item.getString("result_date"), "yyyy-MM-dd HH:mm:ss"))
                    {
                        // Result date still in the future: the same NA display as status "0", with
                        // the bar scaled to max_marks.
                        testHolder.correct.setText("Correct: NA ");
                        testHolder.attempted.setText("Attempted: NA ");
                        testHolder.marksScored.setText("Score: " + "NA");
                        testHolder.accuracy.setText("Accuracy: " + "NA " );
                        float f = Float.parseFloat(item.getString("max_marks"));
                        testHolder.progressBar.setMax((int)f);
                        ObjectAnimator animation = ObjectAnimator.ofInt(testHolder.progressBar, "progress", 0, 0);
                        animation.setDuration(0); //in milliseconds
                        animation.setInterpolator(new DecelerateInterpolator());
                        animation.start();
                        testHolder.progressBar.getProgressDrawable().setColorFilter(
                                Color.GRAY, android.graphics.PorterDuff.Mode.SRC_IN);

                        int bgColorId = R.color.sample_question_blue;
                        testHolder.strip.setBackgroundColor(context.getResources().getColor(bgColorId));
                    }
                    else
                    {
                        // the result date passed between the two checks
                        int correct = Integer.parseInt(item.getString("correct"));
                        // Mirrors the released-results branch, except the release date is not
                        // rebound here; it was already set before the status checks.
                        testHolder.correct.setText("Correct: " + correct + " ");
                        int attempted = Integer.parseInt(item.getString("attempted"));
                        testHolder.attempted.setText("Attempted: " + attempted + " ");
                        float marks_scored = Float.parseFloat(item.getString("score"));
                        float total_marks = Float.parseFloat(item.getString("max_marks"));
                        testHolder.marksScored.setText("Score: " + String.format("%.02f", marks_scored) + "/" + total_marks);
                        float accuracy = attempted != 0 ? ((float) correct * 100) / (attempted) : 0;
                        testHolder.accuracy.setText("Accuracy: " + (int) accuracy + "% " );

                        testHolder.progressBar.setMax((int) total_marks);
                        if(marks_scored<0) {
                            ObjectAnimator animation = ObjectAnimator.ofInt(testHolder.progressBar, "progress", 0, -1 * (int) (marks_scored));
                            animation.setDuration(2000); //in milliseconds
                            animation.setInterpolator(new DecelerateInterpolator());
                            animation.start();
                            testHolder.progressBar.getProgressDrawable().setColorFilter(
                                    Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
                        }
                        else {
                            ObjectAnimator animation = ObjectAnimator.ofInt(testHolder.progressBar, "progress", 0, (int) marks_scored);
                            animation.setDuration(2000); //in milliseconds
                            animation.setInterpolator(new DecelerateInterpolator());
                            animation.start();
                            testHolder.progressBar.getProgressDrawable().setColorFilter(
                                    Color.BLUE, android.graphics.PorterDuff.Mode.SRC_IN);
                        }

                        int bgColorId = R.color.sample_question_green;
                        testHolder.strip.setBackgroundColor(context.getResources().getColor(bgColorId));
                    }
                }
                else {
                    // Numeric statuses below 0 land here; only the strip is recoloured, so the
                    // texts and bar keep what the recycled holder last showed.
                    int bgColorId = R.color.sample_question_blue;
                    testHolder.strip.setBackgroundColor(context.getResources().getColor(bgColorId));
                }
            }

            else
            {
                // NA row with a bar max of 0 and a grey tint; the release date is bound last
                // because this path skipped the call made before the status checks.
                testHolder.marksScored.setText("Score: "+"NA");
                testHolder.attempted.setText("Attempted: " + "NA ");
                testHolder.correct.setText("Correct: " + "NA ");
                testHolder.accuracy.setText("Accuracy: " + "NA " );
                testHolder.progressBar.setMax((int)(0));
                ObjectAnimator animation = ObjectAnimator.ofInt(testHolder.progressBar, "progress", 0, 0);
                animation.setDuration(0); //in milliseconds
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();
                testHolder.progressBar.getProgressDrawable().setColorFilter(
                        Color.GRAY, android.graphics.PorterDuff.Mode.SRC_IN);

                int bgColorId = R.color.sample_question_blue;
                testHolder.strip.setBackgroundColor(context.getResources().getColor(bgColorId));
                bindReleaseDate(testHolder, testDetails);
            }

        } catch (JSONException e) {
            // Any missing key or failed getString ends here; the row falls back to NA with the bar
            // set directly, and releaseDate is left as it was.
            e.printStackTrace();
            testHolder.correct.setText("Correct: NA ");
            testHolder.attempted.setText("Attempted: NA ");
            testHolder.marksScored.setText("Score: " + "NA");
            testHolder.accuracy.setText("Accuracy: " + "NA " );
            testHolder.progressBar.setProgress(0);
            testHolder.progressBar.getProgressDrawable().setColorFilter(
                    Color.GRAY, android.graphics.PorterDuff.Mode.SRC_IN);
            testHolder.strip.setBackgroundColor(context.getResources().getColor(R.color.sample_question_blue));
        }
    }

    /**
     * Static, so it needs no adapter state; TimeUtils.isEmptyDate chooses between the fixed "Not
     * Scheduled" label and the TestDetails schedule text.
     */
    public static void bindReleaseDate(TestViewHolder testViewHolder, TestDetails testDetails) {
        if(TimeUtils.isEmptyDate(testDetails.scheduledDate))
            testViewHolder.releaseDate.setText("Not Scheduled");

        else {
            testViewHolder.releaseDate.setText(testDetails.getScheduleText());
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows items directly.
        return items.size();
    }

    /**
     * Inner, non-static class so the click handler can reach the adapter's items and listener.
     */
    public final class TestViewHolder extends RecyclerView.ViewHolder {
        public TextView correct, attempted, accuracy, marksScored, releaseDate, testName, testId;
        public View strip;
        public ProgressBar progressBar;

        public TestViewHolder(View itemView){
            super(itemView);
            // Each view is looked up once per holder and reused on every bind.
            testId =(TextView) itemView.findViewById(R.id.test_id);
            // This id comes from the com.ralronia.aegis R class, not the app's own, so the row
            // layout must use that id for the bar to be found.
            progressBar = (ProgressBar) itemView.findViewById(com.ralronia.aegis.R.id.progressBar);
             releaseDate = (TextView) itemView.findViewById(R.id.test_release_date_textview);
            testName = (TextView) itemView.findViewById(R.id.test_name_heading_textview);
            correct = (TextView) itemView.findViewById(R.id.correct);
            accuracy = (TextView) itemView.findViewById(R.id.accuracy);
            attempted = (TextView) itemView.findViewById(R.id.attempted);
            marksScored = (TextView) itemView.findViewById(R.id.marks_scored_textview);

            strip=(View)itemView.findViewById(R.id.prelim_test_row_strip);

            RelativeLayout r=(RelativeLayout)itemView.findViewById(R.id.bottom_row);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        try {
                            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row
                            // is being removed or laid out again; the get then throws and the tap
                            // is dropped. optString passes "" to the listener for missing keys.
                            JSONObject item = items.get(getAdapterPosition());
                            listener.onTestSelected(getAdapterPosition(), item.optString("test_name"), item.optString("status"));


                        } catch (Exception e) {

                        }

                }
            });

        }
    }
}
