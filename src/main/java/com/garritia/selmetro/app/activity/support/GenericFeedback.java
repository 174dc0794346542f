/*
 * Shows a screen of questions, each with a star rating, plus a free-text comment, then sends the
 * answers to one of several server endpoints chosen by the "Case" intent extra. onCreate starts a
 * FeedbackTask whose first command names the job; doInBackground runs the request and stores that
 * command in caseType, and onPostExecute switches on it to either fill the questions and ratings
 * lists and attach a FeedbackAdapter, or handle a submission reply. The two lists are parallel by
 * index: the adapter's rating listener writes into ratings, and onClick reads both lists to
 * validate and build the request.
 */
package com.garritia.selmetro.app.activity.support;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import app.calendar.format.TimeUtils;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.complaint.FeedbackInputFilter;
import app.model2.Section;
import app.ui.compose.NetworkClient;

import com.google.android.material.textfield.TextInputLayout;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;


import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.LoadingDialog;

import app.auth.NoFormatCharFilter;
import app.auth.ServerTimeHelper;

/**
 * Acts as its own submit-button listener and as the callback for ServerTimeHelper's date check,
 * which follows a PT_Test submission.
 */
public class GenericFeedback extends AppCompatActivity implements ServerTimeHelper.TimeCheckCallback, View.OnClickListener {

   //region Fields

   public GenericFeedback activity = null;
   /**
    * Toolbar set as the support action bar in onCreate so the title and the home arrow can be set
    * on it.
    */
   public Toolbar toolbar;
   /**
    * Comment box; when feedback was already given it is filled with the server's text and
    * disabled.
    */
   public EditText feedbackText;
   public TextInputLayout inputLayout;
   /**
    * Comes from the server response; when true, the rating bars are read-only and the submit
    * button is disabled rather than given a listener.
    */
   public Boolean hasAnswered = false;
   public Button submitButton;
   public RecyclerView recyclerView;
   /**
    * Holds the comment text read at submit time for the PT_Test, PrelimsFeedback and MainsFeedback
    * cases.
    */
   public String answerText = "none";
   public ScrollView questionsScroll;
   /**
    * Created in onPreExecute of each FeedbackTask and dismissed at the start of onPostExecute.
    */
   public LoadingDialog progressDialog;

   public String specialCharacters="~`@$%^&*()-_+={}[]|\\\"'<>";
   /**
    * Applied to the comment box ahead of NoFormatCharFilter in onCreate.
    */
   public FeedbackInputFilter inputFilter = new FeedbackInputFilter(GenericFeedback.this);

   /**
    * Starts as the "Case" extra, but every FeedbackTask overwrites it with its own command name,
    * so after a submission it holds values such as "postAnswer".
    */
   public String caseType;
   /**
    * Question texts in display order; index i here pairs with index i in ratings.
    */
   public ArrayList<String> questions = new ArrayList();
   /**
    * One string per question: "none" while unrated, otherwise a number such as "4" written by the
    * adapter or a value read from the server.
    */
   public ArrayList<String> ratings = new ArrayList();
   //endregion

   //region Overrided Method from Activity
    /*
            1) onCreate - for initialize view
                      1.1) if case == "ClassroomFeedback", loads the questions with a background task
                      1.2) if case == MainsFeedback, loads the questions with a background task
                      1.3) if case == PrelimsFeedback, loads the questions with a background task
                      1.4) if case == PT_Test, loads the questions with a background task
                      1.5) otherwise adds sample questions
    *
    * */
   @Override
   public void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);
      setContentView(R.layout.generic_feedback);
      activity = this;
      // The "Case" extra must be present, because caseType.equals is called on it below.
      caseType = getIntent().getStringExtra("Case");

      getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
      toolbar = (Toolbar) findViewById(R.id.generic_feedback_toolbar);
      feedbackText = (EditText)findViewById(R.id.generic_feedback_editText);
      // Every character typed into the comment box passes through both filters in this order.
      InputFilter[] inputFilters=new InputFilter[]{inputFilter,new NoFormatCharFilter()};
      feedbackText.setFilters(inputFilters);
      submitButton = (Button)findViewById(R.id.generic_feedback_submit);
      recyclerView = (RecyclerView)findViewById(R.id.generic_feedback_recyclerView);
      questionsScroll = (ScrollView)findViewById(R.id.scrollview_questions);
      inputLayout = (TextInputLayout)findViewById(R.id.input_layout);
      setSupportActionBar(toolbar);
      getSupportActionBar().setTitle("Feedback");
      // The static Section list outlives this activity, so it is emptied here before the
      // ClassroomFeedback load appends to it again.
      questionList.clear();
      questions.clear();
      ratings.clear();

      // Classroom loads pass only the VideoId, which doInBackground sends as class_id.
      if (caseType.equals("ClassroomFeedback")) {

         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getSupportActionBar().setHomeButtonEnabled(true);

         new FeedbackTask().execute(new String[]{caseType, getIntent().getStringExtra("VideoId")});
      }
     else if (caseType.equals("MainsFeedback")) {

         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getSupportActionBar().setHomeButtonEnabled(true);

         // VideoId and TID become commands[1] and commands[2], sent as discussion_id and test_id.
         new FeedbackTask().execute(new String[]{caseType, getIntent().getStringExtra("VideoId"), getIntent().getStringExtra("TID")});
      } else if (caseType.equals("PrelimsFeedback")) {

         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getSupportActionBar().setHomeButtonEnabled(true);

         // Same argument layout as the Mains case, but it goes to the prelims discussion endpoint.
         new FeedbackTask().execute(new String[]{caseType, getIntent().getStringExtra("VideoId"), getIntent().getStringExtra("TID")});
      } else if (caseType.equals("PT_Test")) {

         // No up arrow for PT_Test; "get_question" is appended after "op=" to the prelim feedback
         // URL.
         new FeedbackTask().execute(new String[]{caseType, "get_question"});

      } else {
         // No task runs in this branch, so the recycler view gets no adapter, ratings stays empty
         // and the submit button gets no listener.
         questions.add("This is sample question 1");
         questions.add("This is sample question 2");
         questions.add("This is sample question 3");
         questions.add("This is sample question 4");
      }
   }

   /*
   * 2) onOptionsItemSelected - for selection item
   * */
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {

      // The home arrow goes through onBackPressed so the caller receives the same cancelled result
      // as a hardware back press.
      if (item.getItemId() == android.R.id.home) {
         onBackPressed();
      }
      return super.onOptionsItemSelected(item);
   }


   /*
      3) onBackPressed - for handling onBackPressed from View
    */
   @Override
   public void onBackPressed() {

      for(String rating:ratings){
      }
      // Tells the caller that nothing was submitted; a successful classroom submission instead
      // sets RESULT_OK with "Yes".
      setResult(RESULT_CANCELED, new Intent().putExtra("Submitted", "No"));
      super.onBackPressed();

   }
   //endregion

   //region Override TimerCheckCallBack

   /* 4) onTimeValidated - for redirecting to the result screen, called by implemented method from ServerTimeHelper.TimeCheckCallback
      4.1)   redirects to  PreliminaryResultActivity if condition is not satisfied
   *
   * */
   @Override
   public void onTimeValidated(String resultString, Boolean success, String curTime) {

      // Called once ValidateDateTask, started after a PT_Test submission, has checked RESULT_DATE;
      // a false success opens the results screen with the test's ids.
      if (!success) {
         Intent intent = new Intent(this, PreliminaryResultActivity.class);
         intent.putExtra("tid", getIntent().getStringExtra("TID"));
         intent.putExtra("tname", getIntent().getStringExtra("TNAME"));
         intent.putExtra("pid", getIntent().getStringExtra("PID"));
         getIntent().getStringExtra("TNAME");
         getIntent().getStringExtra("TID");
         startActivity(intent);
         finish();
      } else {
         String text = "";
         // "None" gives a generic message; any other value is reformatted from yyyy-MM-dd HH:mm:ss
         // to a readable date and time.
         if (resultString.equalsIgnoreCase("None")) {
            text = "Result will be declared in a few days";
         } else {
            text = new StringBuilder("Result will be declared").append(" on ")
                    .append(TimeUtils.changeDateFormat(resultString, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy h:mm a")).toString();
         }

         // Not cancelable, so the only way out is OK, which dismisses the dialog and closes the
         // activity.
         AlertDialog alert = new AlertDialog.Builder(this)
                 .setCancelable(false)
                 .setMessage(text)
                 .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                       finish();
                    }
                 })
                 .show();
      }
   }

   /**
    * Required by TimeCheckCallback; this screen reacts only to onTimeValidated.
    */
   @Override
   public void onTimeFetched(Date date) {
   }
   //endregion

   // region Helper methods

   public static void populateFeedback(GenericFeedback feedback, String jsonString, String caseType) {

      // Shared by the Mains and Prelims loads. It reads "hasAnswered" and the "result" array,
      // fills questions and ratings, and then sets up the list and the submit button just as the
      // classroom branch does.
      try {
         feedback.hasAnswered = new JSONObject(jsonString).optBoolean("hasAnswered");
         JSONArray questionList = new JSONObject(jsonString).optJSONArray("result");
         if (feedback.hasAnswered) {
            // For an answered form, the earlier comment comes from the first result object's
            // "feedback" field and the box is greyed out and locked.
            feedback.feedbackText.setText(questionList.getJSONObject(0).optString("feedback"));
            feedback.feedbackText.setTextColor(feedback.activity.getResources().getColor(R.color.colorSecondaryText));
            feedback.feedbackText.setEnabled(false);
            Toast.makeText(feedback.activity, R.string.feedback_already_submitted, Toast.LENGTH_LONG).show();
         }
         // Prelims keeps one rating slot per question and sends ratings.get(0) on submit. When
         // already answered, only the first result object is read, with its question under
         // "question_1" and an empty rating stored as "none".
         if (caseType.equals("prelims")) {
            if (feedback.hasAnswered) {
               String rating = questionList.getJSONObject(0).optString("rating");
               if (rating.equals("")) {
                  feedback.ratings.add("none");
               } else {
                  feedback.ratings.add(rating);
               }
               String question = questionList.getJSONObject(0).optString("question_1");
               feedback.questions.add(question);
            } else {
               for (int i = 0; i < questionList.length(); i++) {
                  feedback.ratings.add("none");
                  String question = questionList.getJSONObject(i).optString("question");
                  feedback.questions.add(question);
               }
            }
         } else {
            // The non-prelims path reads one question per result object and, when answered, that
            // object's stored "rating", which the adapter later parses as a float.
            for (int i = 0; i < questionList.length(); i++) {
               if (feedback.hasAnswered) {
                  String rating = questionList.getJSONObject(i).optString("rating");
                  feedback.ratings.add(rating);
               } else {
                  feedback.ratings.add("none");
               }
               String question = questionList.getJSONObject(i).optString("question");
               feedback.questions.add(question);
            }
         }
      } catch (JSONException e) {
         // A parse failure is only logged; any questions added before it are kept and shown by the
         // list set up below.
         e.printStackTrace();
      }
      // The list is set up even after a parse failure, so the screen becomes visible with whatever
      // was loaded.
      RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(feedback.getApplicationContext());
      feedback.recyclerView.setLayoutManager(mLayoutManager);
      feedback.recyclerView.setItemAnimator(new DefaultItemAnimator());
      feedback.recyclerView.setAdapter(feedback.new FeedbackAdapter());
      //Show the Hidden Screen
      feedback.questionsScroll.setVisibility(View.VISIBLE);

      // The submit listener is attached only for unanswered forms, so an answered form cannot
      // reach onClick through this button.
      if (!feedback.hasAnswered) {
         feedback.submitButton.setOnClickListener(feedback);
      } else {
         feedback.submitButton.setEnabled(false);
         feedback.submitButton.setClickable(false);
         feedback.submitButton.setText("ALREADY SUBMITTED");
         feedback.submitButton.setBackgroundColor(feedback.activity.getResources().getColor(R.color.colorDivider));
      }
   }
   //endregion

   @Override
   public void onClick(View view) {

      if (view.getId() == R.id.generic_feedback_submit) {
          // Clears any error left on the input layout from an earlier attempt.
          inputLayout.setErrorEnabled(false);
         int count = 0;
         String text = "";
         // A question counts as rated unless its rating is "none" or "0.0". Submission goes ahead
         // only when every question counts; for example, ratings ["4", "none", "2"] for three
         // questions give a count of 2, and the toast is shown instead.
         // With no questions loaded, nothing is sent and the same toast is shown.
         for (int i = 0; i < questions.size(); i++) {
            String rating = ratings.get(i);
            // "0.0" is treated as unrated in the same way as "none".
            if (ratings.get(i).equalsIgnoreCase("none") || ratings.get(i).equals("0.0"))
               continue;
            else
               count++;
         }
         if (count == questions.size() && count > 0) {
            // Connectivity is checked before any submit task starts; offline, only a toast is
            // shown and nothing is sent.
            if (ConnectivityReceiver.isConnected()) {
               switch (caseType) {
                  case "ClassroomFeedback":
                     // Classroom answers go out as class_id, id (the MemberId extra), comment and
                     // response1..responseN, numbered from 1, so the rating at index 0 is sent as
                     // "response1".
                     JSONObject obj1 = new JSONObject();
                     try {
                        text = feedbackText.getText().toString();
                        obj1.put("class_id", getIntent().getStringExtra("VideoId"));
                        obj1.put("id", getIntent().getStringExtra("MemberId"));
                        obj1.put("comment", text.length() > 0 ? text : "");

                        for (int i = 0; i < questions.size(); i++) {
                           if (ratings.get(i).equals("none")) {
                              obj1.put("response" + String.valueOf(i + 1), 0);
                           } else {
                              obj1.put("response" + String.valueOf(i + 1), ratings.get(i));
                           }
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                     String feedbacks = obj1.toString();
                     // The JSON is passed as a string in commands[2] and flattened into a string
                     // map in doInBackground.
                     new FeedbackTask(0).execute(new String[]{"postAnswer", ApiEndpoints.submitFeedbackUrl, obj1.toString()});
                     break;
                  // PT_Test sends exactly two ratings, index 0 as rating_d and index 1 as
                  // rating_q, so it needs at least two loaded questions or ratings.get(1) throws.
                  case "PT_Test":
                     if(ratings.get(0).equals("none")){
                        text = "0";
                     } else {
                        text = ratings.get(0);
                     }
                      String ratings_Text = "";
                     if(ratings.get(1).equals("none")){
                        ratings_Text = "0";
                     } else {
                        ratings_Text = ratings.get(1);
                     }
                     answerText = feedbackText.getText().toString();
                     String feedbackValue = "";
                     if(answerText.equals("")){
                        feedbackValue = "none";
                     } else {
                        feedbackValue = answerText;
                     }
                     // An empty comment is sent as "none". The value is URI-encoded so it cannot
                     // break the query string; for example "good & fast" becomes
                     // "good%20%26%20fast".
                     feedbackValue = Uri.encode(feedbackValue);
                     // Submitted as a GET query built from the PID, TID and MID extras, which are
                     // joined into the URL as they are.
                     String url = ApiEndpoints.prelimFeedbackUrl + "op=submit&pid=" + getIntent().getStringExtra("PID") + "&tid=" + getIntent().getStringExtra("TID") + "&mid=" + getIntent().getStringExtra("MID") +
                             "&rating_d=" + text + "&rating_q=" + ratings_Text + "&feedback=" +  feedbackValue;
                     new FeedbackTask(0).execute(new String[]{"postPTfeedback", url});
                     break;
                  case "PrelimsFeedback":
                     answerText = feedbackText.getText().toString();
                     text = answerText.equals("") ? "" : answerText;
                     // Only the comment travels in the command array; the rating is read from
                     // ratings.get(0) inside doInBackground.
                     new FeedbackTask(0).execute(new String[]{"postPrelimsFeedback",ApiEndpoints.prelimsDiscussionFeedbackUrl,text});
                     break;
                  case "MainsFeedback":
                     answerText = feedbackText.getText().toString();
                     text = answerText.equals("") ? "" : answerText;
                      // Mains submission sends ratings.get(0) as it is, with no "none"-to-"0"
                      // conversion.
                      new FeedbackTask(0).execute(new String[]{"postAnswerMains",ApiEndpoints.mainsFeedbackUrl,text.concat("")});
                }
            } else {
               Toast.makeText(GenericFeedback.this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
         } else {
            // Also reached when no questions were loaded, because count must be above zero.
            Toast.makeText(GenericFeedback.this, R.string.feedack_not_given, Toast.LENGTH_SHORT).show();
         }
      }
   }

   //region Async Program

   public final class FeedbackTask extends AsyncTask {
      /**
       * Outer activity reference, used for resources and toasts in onPostExecute.
       */
      public final GenericFeedback activity = GenericFeedback.this;

      public String loadingMessage;

      /**
       * Used for loads; the int constructor below is used for every submission.
       */
      public FeedbackTask() {
         loadingMessage = "Loading...";
      }

      // Used for submissions; only the loading message differs
      public FeedbackTask(int mode) {
         loadingMessage = "Submitting feedback...";
      }

      /**
       * Runs on the UI thread before doInBackground; the dialog is kept in the activity field so
       * onPostExecute can dismiss it.
       */
      @Override
      public void onPreExecute() {
         LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(GenericFeedback.this);
         builder.cancelable = false;
         builder.canceledOnTouchOutside = false;
         builder.message = loadingMessage;
         builder.prepare();
         progressDialog = builder.build();

      }

      @Override
      public String doInBackground(Object[] objects) {
         // commands[0] picks the job; the remaining entries are that job's arguments, as laid out
         // by onCreate or onClick.
         String[] commands = (String[])objects;
         // Set on the background thread and read later by onPostExecute to pick the branch that
         // matches this request.
         caseType = commands[0];
         JSONArray questionList = null;
         String test = "";

         switch (caseType) {
            case "ClassroomFeedback":
               // GET with the class id and the uid of the user held by DatabaseHelper.
               return NetworkClient.getRequest(1, ApiEndpoints.classroomFeedbackNewUrl + "class_id=" + commands[1] + "&member_id=" + (String) DatabaseHelper.getUser().get("uid"), true);
            case "postAnswer": {
               HashMap<String, String> params = new HashMap<>();
               try {
                  //Convert obj to HashMap
                  JSONObject jsonObject = new JSONObject(commands[2]);
                  Iterator<String> keysItr = jsonObject.keys();
                  while(keysItr.hasNext()) {
                     String key = keysItr.next();
                     String value = jsonObject.optString(key);
                     params.put(key, value);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
               return NetworkClient.postRequest(commands[1], params, 1);
            }
            // The complete URL was built in onClick; if the request throws, execution reaches the
            // break and the empty string is returned.
            case "postPTfeedback":
               try {
                  return NetworkClient.getRequest(1, commands[1], true);
               } catch (Exception e) {
                  String url = commands[1];
               }
               break;
            // Questions are appended here on the background thread; ratings and the adapter are
            // set up afterwards in onPostExecute.
            case "PT_Test":

               try {
                  test = NetworkClient.getRequest(1, ApiEndpoints.prelimFeedbackUrl + "op=" + commands[1], true);
                  questionList = new JSONObject(test).optJSONArray("result");
                  for (int i = 0; i < questionList.length(); i++) {
                     String question = questionList.getJSONObject(i).optString("question");
                     questions.add(question);
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
               } catch (Exception e) {
                  e.printStackTrace();
               }
               break;
            // An unrated first question is sent as "0"; the test and discussion ids come from the
            // TID and VideoId extras.
            case "postPrelimsFeedback":
               try {
                  String feedback = commands[2];
                  String rating = "";
                  if(ratings.get(0).equals("none")){
                     rating = "0";
                  } else {
                     rating = ratings.get(0);
                  }
                  HashMap<String,String> params = new HashMap<>();
                  params.put("rating",rating);
                  params.put("op","submit_feedback");
                  params.put("feedback",feedback);
                  params.put("test_id",getIntent().getStringExtra("TID"));
                  params.put("discussion_id",getIntent().getStringExtra("VideoId"));
                  return NetworkClient.postRequest(ApiEndpoints.prelimsDiscussionFeedbackUrl,params,1);
               } catch (Exception e) {
                  e.printStackTrace();
               }
               break;
            // Load request: commands[1] (VideoId) is the discussion_id and commands[2] (TID) the
            // test_id.
            case "PrelimsFeedback":
               HashMap<String,String> params = new HashMap<>();
               params.put("op","get_question");
               params.put("test_id",commands[2]);
               params.put("discussion_id",commands[1]);
               String url = ApiEndpoints.prelimsDiscussionFeedbackUrl;
               return NetworkClient.postRequest(url,params,1);
            case "postAnswerMains" :
               try {
                  HashMap<String, String> paramss = new HashMap<>();
                  paramss.put("rating", ratings.get(0));
                  paramss.put("op", "submit_feedback");
                  paramss.put("feedback", commands[2]);
                  paramss.put("test_id", getIntent().getStringExtra("TID"));
                  paramss.put("discussion_id", getIntent().getStringExtra("VideoId"));
                  String urls = ApiEndpoints.mainsFeedbackUrl;
                  return NetworkClient.postRequest(urls, paramss, 1);
               } catch (Exception e) {
                  e.printStackTrace();
               }
               break;
            case "MainsFeedback":
               HashMap<String,String> param = new HashMap<>();
               param.put("op","get_question");
               param.put("test_id",commands[2]);
               param.put("discussion_id",commands[1]);
               String urls = ApiEndpoints.mainsFeedbackUrl;
               return NetworkClient.postRequest(urls,param,1);
         }
         // Cases that fall through to a break return an empty string to onPostExecute.
         return "";
      }

      @Override
      public void onPostExecute(Object param) {
         // The dialog is dismissed before any branch runs, including branches whose parsing later
         // fails.
         String data = (String)param;
         progressDialog.dismiss();
         switch (caseType) {
            case "ClassroomFeedback":
               try {
                  // The classroom reply uses different keys from populateFeedback: "hasAnswer", a
                  // top-level "comment", per-question "answer" and "questions".
                  hasAnswered = new JSONObject(data).optBoolean("hasAnswer");
                  if (hasAnswered) {
                     feedbackText.setText(new JSONObject(data).optString("comment"));
                     feedbackText.setTextColor(activity.getResources().getColor(R.color.colorSecondaryText));
                     feedbackText.setEnabled(false);
                     Toast.makeText(activity, R.string.feedback_already_submitted, Toast.LENGTH_LONG).show();
                  }
                  JSONArray questionList = new JSONObject(data).optJSONArray("result");
                  for (int i = 0; i < questionList.length(); i++) {
                     if (hasAnswered) {
                        String rating = questionList.getJSONObject(i).optString("answer");
                        ratings.add(rating);
                     } else {
                        ratings.add("none");
                     }
                     String question = questionList.getJSONObject(i).optString("questions");
                     // Each question is also wrapped in a Section and added to the static list.
                     Section specialFeedbackSection = new Section(question);
                     GenericFeedback.questionList.add(specialFeedbackSection);
                     questions.add(question);
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
               }
               RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
               recyclerView.setLayoutManager(mLayoutManager);
               recyclerView.setItemAnimator(new DefaultItemAnimator());
               recyclerView.setAdapter(new FeedbackAdapter());
               //Show the Hidden Screen
               questionsScroll.setVisibility(View.VISIBLE);
               //Display Submit Button only if user has not already submitted the Feedback
               if (!hasAnswered) {
                  submitButton.setOnClickListener(GenericFeedback.this);
               } else {
                  submitButton.setEnabled(false);
                  submitButton.setClickable(false);
                  submitButton.setText("ALREADY SUBMITTED");
                  submitButton.setBackgroundColor(activity.getResources().getColor(R.color.colorDivider));
               }
               break;
            case "postAnswer":
               // Any finished classroom post is reported to the caller as submitted; the reply
               // body is not examined.
               setResult(RESULT_OK, new Intent().putExtra("Submitted", "Yes"));
               finish();
               break;
            case "PT_Test":
               // PT_Test always starts unrated with one "none" per question and never checks
               // whether it was answered before.
               for (int i = 0; i < questions.size(); i++) {
                  ratings.add("none");
               }
               RecyclerView.LayoutManager mLayout = new LinearLayoutManager(getApplicationContext());
               recyclerView.setLayoutManager(mLayout);
               recyclerView.setItemAnimator(new DefaultItemAnimator());
               recyclerView.setAdapter(new FeedbackAdapter());
               //Show the Hidden Screen
               questionsScroll.setVisibility(View.VISIBLE);
               submitButton.setOnClickListener(GenericFeedback.this);
               break;
            case "postPTfeedback":
               // With do_not_redirect_to_result set, the caller just gets RESULT_OK; otherwise the
               // flow continues to the results screen or the date check.
               if (getIntent().getBooleanExtra("do_not_redirect_to_result", false)) {
                  Intent intent = new Intent();
                  setResult(RESULT_OK, intent);
                  finish();
                  Toast.makeText(GenericFeedback.this, "Feedback Submitted Successfully", Toast.LENGTH_SHORT).show();

               } else {
                  // A missing RESULT_DATE becomes the string "null", which matches neither value
                  // below and so goes to the date check.
                  String jsonString = getIntent().getStringExtra("RESULT_DATE");
                  if (jsonString == null)
                     jsonString = "null";
                  // Either of these two values opens the results screen right away.
                  if (jsonString.equalsIgnoreCase("None") || jsonString.equalsIgnoreCase("0000-00-00 00:00:00")) {
                     Intent intent = new Intent(GenericFeedback.this, PreliminaryResultActivity.class);
                     intent.putExtra("tid", getIntent().getStringExtra("TID"));
                     intent.putExtra("tname", getIntent().getStringExtra("TNAME"));
                     intent.putExtra("pid", getIntent().getStringExtra("PID"));
                     getIntent().getStringExtra("TNAME");
                     getIntent().getStringExtra("TID");
                     startActivity(intent);
                     finish();
                  } else {
                     // This activity is both the context and the callback, so the outcome comes
                     // back to onTimeValidated.
                     new ServerTimeHelper.ValidateDateTask(GenericFeedback.this, GenericFeedback.this).execute(new String[]{jsonString});
                  }
               }
               break;
            case "postPrelimsFeedback" :
               try {
                  String response = (String)param;
                  JSONObject responseJsonObject = new JSONObject(response);
                  // Expects a reply shaped as {"response":{"msg":...}}; only the exact "Success"
                  // shows the dialog, and a reply that cannot be parsed is only logged.
                  responseJsonObject = responseJsonObject.getJSONObject("response");
                  String msg = responseJsonObject.getString("msg");
                  if (msg.equals("Success")) {
                     AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                     alert.setTitle("Feedback");
                     alert.setMessage("Successfully submitted.");
                     alert.setPositiveButton("OK", new GenericFeedbackExitListener(this));
                     AlertDialog responseDialog = alert.create();
                     responseDialog.show();
                  } else {
                     Toast.makeText(GenericFeedback.this, "Failure in  submission.", Toast.LENGTH_LONG).show();
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
               break;
            case "postAnswerMains":
               try {
                  String response = (String )param;
                  JSONObject responseJsonObject = new JSONObject(response);
                  responseJsonObject = responseJsonObject.getJSONObject("response");
                  String msg = responseJsonObject.getString("msg");
                  // Same reply handling as the prelims branch; only the OK-button listener class
                  // differs.
                  if (msg.equals("Success")) {
                     AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                     alert.setTitle("Feedback");
                     alert.setMessage("Successfully submitted.");
                     alert.setPositiveButton("OK", new GenericFeedbackCancelListener(this));
                     AlertDialog responseDialog = alert.create();
                     responseDialog.show();
                  } else {
                     Toast.makeText(GenericFeedback.this, "Failure in  submission.", Toast.LENGTH_LONG).show();
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
               break;
            case "MainsFeedback":

               // The lower-case key selects the parsing branch in populateFeedback; "mains" takes
               // the general per-question path.
               populateFeedback(GenericFeedback.this, (String) param, "mains");
               break;

            case "PrelimsFeedback":
               populateFeedback(GenericFeedback.this, (String) param, "prelims");
               break;
         }
      }
   }
   //endregion

   //region Adapter class
   public final class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.QuestionViewHolder> {
      /**
       * Reads the activity's questions, ratings and hasAnswered directly rather than holding
       * copies.
       */
      public final GenericFeedback activity = GenericFeedback.this;

      @Override
      public FeedbackAdapter.QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View itemView = LayoutInflater.from(parent.getContext())
                 .inflate(R.layout.generic_feedback_item, parent, false);
         return new QuestionViewHolder(itemView);
      }

      @Override
      public void onBindViewHolder(FeedbackAdapter.QuestionViewHolder holder, int position) {
         // position indexes both lists, so ratings must hold at least as many entries as
         // questions.
         holder.questionText.setText(questions.get(position));
         // Numbers are shown starting at 1.
         holder.questionNumber.setText(String.valueOf(position + 1));
         if (hasAnswered) {
            // When hasAnswered is true, every rating must be a numeric string such as "4" or
            // "3.0", or "none" or "" for a question answered without stars, which shows none.
            float rating = ratings.get(position).equals("none") || ratings.get(position).equals("") ? 0 : Float.valueOf(ratings.get(position));
            holder.ratingBar.setRating(rating);
            holder.ratingBar.setEnabled(false);
         } else {
            holder.ratingBar.setEnabled(true);
            // Each bind sets a new listener on the bar, replacing the one left by an earlier bind
            // of this recycled view.
            holder.ratingBar.setOnRatingBarChangeListener(
                    new RatingBar.OnRatingBarChangeListener() {
                       @Override
                       public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                          // Either branch replaces the entry at this position and leaves the list
                          // size unchanged; the float is cut to an int, so 3.5 stars is stored as
                          // "3".
                          if (ratings.get(position).equals("none")) {
                             ratings.remove(position);
                             ratings.add(position, String.valueOf((int) v));
                          } else {
                             ratings.remove(position);
                             ratings.add(position, String.valueOf((int) v));
                          }
                       }
                    });
         }
      }




      @Override
      public int getItemCount() {
         // The row count follows questions, not ratings.
         return questions.size();
      }

      public final class QuestionViewHolder extends RecyclerView.ViewHolder {

         public TextView questionText;
         public RatingBar ratingBar;
         public TextView questionNumber;

         /**
          * Casting the bar's progress drawable requires a LayerDrawable with at least three
          * layers; layers 1 and 2 are tinted with the primary colour and layer 0 keeps its own.
          */
         public QuestionViewHolder(View view) {
            super(view);
            questionText = (TextView) view.findViewById(R.id.generic_feedback_item_text);
            ratingBar = (RatingBar) view.findViewById(R.id.generic_feedback_ratingBar);
            questionNumber = (TextView)view.findViewById(R.id.question_number);
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
         }
      }
   }

  //endregion

   //region Static ArrayList

   public static ArrayList<Section> questionList=new ArrayList<>();

   //endregion
}
