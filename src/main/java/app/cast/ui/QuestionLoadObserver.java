/*
 * Handles LiveData changes according to the type code given at construction, casting owner,
 * payload and the emitted value to what that case needs. Type 0 passes a string to
 * CastConnectView.updateTitle along with a cast session. Type 1 hands a list to a ListUpdateTask
 * on a one-off background thread. Any other type builds a SampleQuestion test screen from question
 * JSON and stored PTResponse rows. That last path fills the shared static question list and the
 * screen's lists, merges saved answers, records a schedule row and the start time, binds the
 * question panel, and then either starts the countdown or runs a first-time walkthrough.
 */
package app.cast.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Rect;
import android.text.Html;

import app.adapters2.SampleQuestionNavAdapter;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.auth.TargetSequenceLauncher;
import app.background.ListUpdateTask;
import app.calendar.format.TimeUtils;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import app.model.AnchorInfo;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.lanvono.model.PTResponse;
import app.storage.LoginPreferences;
import app.test.submit.QuestionItemClickListener;
import app.test.submit.TestProgressCallback;
import app.test.submit.TestSubmitter;

import com.google.android.gms.cast.framework.CastSession;
import com.ralronia.aegis.cast.internal.CastConnectView;
import com.garritia.selmetro.app.activity.test.SampleQuestion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionLoadObserver implements Observer<Object> {

    /**
     * Chooses the branch in onChanged: 0, 1, or any other value for the question screen.
     */
    public final int type;
    /**
     * Cast by type to a CastConnectView, a TestSubmitter or a SampleQuestion.
     */
    public final Object owner;
    /**
     * Cast by type to a CastSession, a MutableLiveData, or the ArrayList of question JSONObjects.
     */
    public final Object payload;

    public QuestionLoadObserver(int type, Object owner, Object payload) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onChanged(Object value) {

        int ci = type;

        switch (ci){
            case 0:
                CastConnectView.updateTitle((CastConnectView) owner, (CastSession) payload, (String) value);
                break;
            case 1:
                // A new single-thread executor is made for each change; shutdown right after
                // execute still lets the queued task run before the thread ends.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(
                                new ListUpdateTask(4,
                                        (List) value, (TestSubmitter) owner, (MutableLiveData) payload)
                        );
                executor.shutdown();
                break;
            default:
                // Here value holds the stored PTResponse rows and payload holds one JSONObject per
                // question.
                SampleQuestion sampleQuestion = (SampleQuestion) owner;
                ArrayList answered = (ArrayList) payload;
                List result = (List) value;
                // Room emits the stored rows again after each answer this screen saves; the questions
                // are loaded from the first emission only (onCreate empties the list).
                if (!SampleQuestion.questionList.isEmpty()) {
                    break;
                }

                // loading answers from database


                boolean hasResponses = false;

                if (result.size() > 0) {
                    hasResponses = true;
                }
                sampleQuestion.remoteAddr.equals(sampleQuestion.deviceId);

                // Each JSON object becomes one QuestionItem, appended in order.
                for (int i = 0; i < answered.size(); i++) {
                    JSONObject questionJson = (JSONObject) answered.get(i);
                    SampleQuestion.QuestionItem questionItem = sampleQuestion.new QuestionItem();

                    // A missing key throws and the whole question is skipped.
                    try {
                        questionItem.questionText = questionJson.getString("only_question");
                        questionItem.optionOneText = questionJson.getString("option_a").trim();
                        questionItem.optionTwoText = questionJson.getString("option_b").trim();
                        questionItem.optionThreeText = questionJson.getString("option_c").trim();
                        questionItem.optionFourText = questionJson.getString("option_d").trim();
                        questionItem.hindiQuestionText = questionJson.getString("only_question_hindi");
                        questionItem.hindiOptionOneText = questionJson.getString("option_a_hindi").trim();
                        questionItem.hindiOptionTwoText = questionJson.getString("option_b_hindi").trim();
                        questionItem.hindiOptionThreeText = questionJson.getString("option_c_hindi").trim();
                        questionItem.hindiOptionFourText = questionJson.getString("option_d_hindi").trim();
                        questionItem.questionId = questionJson.getString("qid");
                        questionItem.questionNo = questionJson.getString("q_no_on_paper");
                        // The stored number is the item's position among questions kept so far, so
                        // the third kept question gets "3"; q_no_on_paper must still be present.
                        questionItem.questionNo = Integer.toString(SampleQuestion.questionList.size() + 1);
                        questionItem.selectedAnswer = questionJson.getString("member_answer");
                        questionItem.markedFlag = questionJson.getString("member_flag");
                        // testId is overwritten from each question only when ixlaliaTestData is
                        // set and caseResume is false.
                        if (!(sampleQuestion.ixlaliaTestData == null || sampleQuestion.ixlaliaTestData.caseResume)) {
                            sampleQuestion.testId = questionJson.getString("test_id");
                        }
                        questionItem.timeTaken = questionJson.getString("time_taken");
                        // These adds come after every key has been read, so a skipped question
                        // adds to none of the lists and they stay aligned with questionList.
                        // Html.fromHtml strips markup before the trim.
                        sampleQuestion.attemptedList.add(Html.fromHtml(questionItem.questionText).toString().trim());
                        sampleQuestion.unAttemptedList.add(Html.fromHtml(questionItem.hindiQuestionText).toString().trim());
                        sampleQuestion.markedList.add(questionItem.timeTaken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        continue;
                    }
                    // When remoteAddr equals deviceId and rows exist, a row matching question,
                    // member, test and package replaces the JSON answer, time taken and flag.
                    PTResponse answerSolution = null;
                    if (sampleQuestion.remoteAddr.equals(sampleQuestion.deviceId) && hasResponses) {
                        Iterator it = result.iterator();
                        while (it.hasNext()) {
                            PTResponse response = (PTResponse) it.next();
                            if (response.questionId.equals(questionItem.questionId) && response.memberId.equals(sampleQuestion.memberId) && response.testId.equals(sampleQuestion.testId) && response.packageId.equals(sampleQuestion.packageId)) {
                                answerSolution = response;
                                break;
                            }
                        }
                        if (answerSolution != null) {
                            questionItem.selectedAnswer = answerSolution.answer;
                            questionItem.timeTaken = answerSolution.timeTaken;
                            questionItem.markedFlag = answerSolution.flag;
                        }
                    }
                    SampleQuestion.questionList.add(questionItem);
                    // The same four-field match is repeated over all rows; a match found here is
                    // not copied into the item and only stops the submission below.
                    if (answerSolution == null) {
                        Iterator it2 = result.iterator();
                        while (it2.hasNext()) {
                            PTResponse response = (PTResponse) it2.next();
                            if (response.questionId.equals(questionItem.questionId) && response.memberId.equals(sampleQuestion.memberId) && response.testId.equals(sampleQuestion.testId) && response.packageId.equals(sampleQuestion.packageId)) {
                                answerSolution = response;
                                break;
                            }
                        }
                    }
                    // No stored row for this question, so its JSON answer is submitted as a new
                    // PTResponse with an empty last field.
                    if (answerSolution == null) {
                        sampleQuestion.sessionPresenter.submitAnswers(new PTResponse(questionItem, sampleQuestion.packageId, sampleQuestion.testId, sampleQuestion.memberId, questionItem.selectedAnswer, ""));
                    }
                }
                // Navigation starts at question 1.
                int parseInt = Integer.parseInt("1");
                int totalSize = SampleQuestion.questionList.size();
                String CalculateDuration = sampleQuestion.remainingTimeText;
                long durationSeconds = 0;
                // remainingTimeText is read as hours:minutes:seconds, so "01:30:15" gives 3600 +
                // 15 + 1800 = 5415 seconds. Any parse or index failure, including null text,
                // leaves 0.
                try {
                    //defining an array to get duration
                    String[] duration = CalculateDuration.split(":");
                    int hours = Integer.parseInt(duration[0]);
                    int minutes = Integer.parseInt(duration[1]);
                    durationSeconds = hours * 3600 + (Integer.parseInt(duration[2]) + 0L + minutes * 60);//converting into seconds
                }catch (Exception e){
                    durationSeconds = 0;
                }
                sampleQuestion.currentQuestion = parseInt;
                sampleQuestion.totalQuestions = totalSize;
                sampleQuestion.titleView.setText(sampleQuestion.testName);
                sampleQuestion.remainingSeconds = durationSeconds;
                String startTime = sampleQuestion.getCurrentTime();
                // The duration is formatted back, spaces are removed and it is split on colons.
                // The three fields are added to the start time as hours, minutes and seconds to
                // give the end time.
                String[] split = TimeUtils.formatDuration(durationSeconds, Boolean.TRUE).replaceAll("\\s+", "").split(":");
                Calendar instance = Calendar.getInstance();
                // If the current-time string fails to parse, instance keeps the present moment
                // from Calendar.getInstance.
                try {
                    Date parse = sampleQuestion.timeFormat.parse(sampleQuestion.getCurrentTime());
                    instance.setTime(parse);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                Calendar calendar = (Calendar) instance.clone();
                calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
                calendar.add(Calendar.MINUTE, Integer.parseInt(split[1]));
                calendar.add(Calendar.SECOND, Integer.parseInt(split[2]));
                String format = sampleQuestion.timeFormat.format(calendar.getTime());
                // Values are bound as arguments instead of being concatenated into the query
                Cursor cursor = DatabaseHelper.db.rawQuery(
                        "SELECT * FROM pt_personal_schedule WHERE member_id=? AND test_id=? AND package_id=?;",
                        new String[]{
                                String.valueOf(sampleQuestion.memberId),
                                String.valueOf(sampleQuestion.testId),
                                String.valueOf(sampleQuestion.packageId)});
                // A row for this member, test and package means the attempt is already scheduled.
                // Only a load that finds none inserts one, with status 1 and the computed start
                // and end times.
                cursor.moveToFirst();
                boolean scheduled = cursor.getCount() >= 1;
                cursor.close();
                if (!scheduled) {
                    ContentValues values = new ContentValues();
                    values.put("package_id", sampleQuestion.packageId);
                    values.put("test_id", sampleQuestion.testId);
                    values.put("member_id", sampleQuestion.memberId);
                    values.put("android_id", sampleQuestion.deviceId);
                    values.put("status", 1);
                    values.put("appeared_on", startTime);
                    values.put("end_time", format);
                    DatabaseHelper.db.insert("pt_personal_schedule", null, values);
                }
                // Start details are sent even when a schedule row already existed; the endpoint
                // depends on whether ixlaliaTestData is set.
                sampleQuestion.new SyncTask().execute(new String[]{sampleQuestion.ixlaliaTestData == null ? ApiEndpoints.recordStartTimeUrl : ApiEndpoints.ptCustomRecordStartTimeUrl, "send_start_details", startTime});
                // The panel adapter receives the Hindi text list first and the English list
                // second, as they were filled above.
                sampleQuestion.navigationList.setAdapter(
                        new SampleQuestionNavAdapter(
                                sampleQuestion,
                                sampleQuestion.unAttemptedList,
                                sampleQuestion.attemptedList,
                                null,
                                sampleQuestion.displayLanguage)
                );

                sampleQuestion.navigationList.setOnItemClickListener(new QuestionItemClickListener(sampleQuestion));
                // Shows the first question in the current display language before the timer or
                // walkthrough begins.
                sampleQuestion.showQuestion(sampleQuestion.currentQuestion, sampleQuestion.displayLanguage);

                // Once the walkthrough flag is set, the timer starts at once. Otherwise the
                // six-step walkthrough runs and the flag is stored, so later loads take the first
                // branch.
                if ((Boolean) LoginPreferences.getInstance(sampleQuestion).getValue(PrefType.BOOLEAN, PrefKey.WALKTHROUGH_SHOWN_PT)) {
                    sampleQuestion.startCountdown();

                } else {
                    final int radius = 44;
                    TargetSequenceLauncher sequenceLauncher = new TargetSequenceLauncher(sampleQuestion);
                    sequenceLauncher.scale = 0.9f;
                    sequenceLauncher.radius = radius;
                    ArrayList<AnchorInfo> arrayList = new ArrayList<>();
                    // titles[i] pairs with descriptions[i], and targets are added in this order.
                    String[] titles = {"Toggle Language", "Mark", "Save", "Questions Panel", "Filter", "Submit Test"};
                    String[] descriptions = {"Click here to toggle between your preferred language. English or Hindi", "Click here to mark a question for reviewing later", "Click here to save your selected answer", "Click here to open questions panel", "You can filter questions list from here", "Click here to submit the test"};
                    int[] location = new int[2];
                    // The save button is anchored by its screen rectangle: at (100, 200) with size
                    // 80 by 40 it becomes Rect(100, 200, 180, 240).
                    sampleQuestion.actionButton.getLocationOnScreen(location);
                    int left = location[0];
                    int top = location[1];
                    arrayList.add(new AnchorInfo(sampleQuestion.languageButton, titles[0], descriptions[0]));
                    arrayList.add(new AnchorInfo(sampleQuestion.reviewButton, titles[1], descriptions[1]));
                    AnchorInfo saveAnchor = new AnchorInfo(sampleQuestion.actionButton, titles[2], descriptions[2]);
                    saveAnchor.isView = true;
                    saveAnchor.bounds = new Rect(left, top, sampleQuestion.actionButton.getWidth() + left, sampleQuestion.actionButton.getHeight() + top);
                    arrayList.add(saveAnchor);
                    arrayList.add(new AnchorInfo(sampleQuestion.naviButton, titles[3], descriptions[3]));
                    AnchorInfo anchorInfo = new AnchorInfo(sampleQuestion.attemptedLayout, titles[4], descriptions[4]);
                    anchorInfo.isView = true;
                    arrayList.add(anchorInfo);
                    arrayList.add(new AnchorInfo(sampleQuestion.submitButton, titles[5], descriptions[5]));
                    // This branch does not start the countdown; a TestProgressCallback is passed
                    // to the sequence instead.
                    sequenceLauncher.showTargets(arrayList, new TestProgressCallback(sampleQuestion));
                    sequenceLauncher.startSequence();
                    LoginPreferences.getInstance(sampleQuestion).putValue(PrefType.BOOLEAN, PrefKey.WALKTHROUGH_SHOWN_PT, true);
                }
                break;
        }
    }
}
