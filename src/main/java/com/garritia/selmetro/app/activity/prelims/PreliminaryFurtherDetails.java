/*
 * Shows the detailed result of one preliminary test. onCreate reads the test id and name from the
 * launch intent, shows a loading dialog that cannot be cancelled, and starts two ApiResponseTask
 * requests with this activity as their callback. Each reply comes back through onFilterSelected,
 * tagged either "further_details" or "test_level_graph". The graph reply holds per-question rows
 * followed by one graph object. The rows go through buildResultBundles, which fills resultBundles
 * and sectionNames before a ResultPagerAdapter is built from them. The details reply becomes
 * label/value pairs in detailPairs, and any reply attaches the floating button's click listener.
 */
package com.garritia.selmetro.app.activity.prelims;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.garritia.selmetro.app.R;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import callbacks2.FilterCallback;
import app.dialog.LoadingDialog;
import app.network.ApiResponseTask;
import app.prelims.result.ResultPagerAdapter;
import app.prelims.ui.FurtherDetailsClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PreliminaryFurtherDetails extends AppCompatActivity implements FilterCallback {

    /**
     * Built once in onCreate and shown before the requests go out. Only the second reply reaching
     * onFilterSelected dismisses it, and since it is not cancellable it stays up until then.
     */
    public LoadingDialog progressDialog;
    /**
     * Sent as the tid query parameter in both request URLs. It holds "" from the constructor until
     * onCreate reads the "tid" extra.
     */
    public String testId;
    /**
     * Used as the toolbar title. onCreate replaces it with the "tname" extra, so this default
     * shows only when the intent is null.
     */
    public String testName = "Preliminary Test";
    /**
     * Non-empty label/value pairs from the "further_details" reply, in a fixed label order. It
     * stays null until that reply arrives with at least one element.
     */
    public ArrayList<Pair> detailPairs;
    public FloatingActionButton fab;
    /**
     * The last element of the "test_level_graph" reply, split off from the question rows and
     * handed unchanged to the pager adapter.
     */
    public JSONObject testLevelGraph;
    /**
     * Keys are question ids, section names, nature names and the fixed keys "Easy", "Medium",
     * "Hard" and "All", all in one map. A section and a nature with the same name therefore share
     * one bundle. buildResultBundles replaces the whole map on each call.
     */
    public HashMap<String, Bundle> resultBundles;
    /**
     * Section names in first-seen order, passed to ResultPagerAdapter. buildResultBundles appends
     * to it without clearing it, so each call adds the names it finds again.
     */
    public ArrayList<String> sectionNames = new ArrayList<>();
    /**
     * Nature names in first-seen order, filled the same way as sectionNames. It is not passed to
     * the pager adapter here.
     */
    public ArrayList<String> natureNames = new ArrayList<>();


    /**
     * Starts false. The first reply only sets it to true, and the second reply, whichever type it
     * is, dismisses the dialog.
     */
    public Boolean responseReceived = false;
    /**
     * When false, onCreate skips showing the dialog. It is true by default.
     */
    public Boolean showProgressDialog = true;

    /**
     * testId starts as "" rather than null. onCreate can still overwrite it with null, because
     * getStringExtra returns null for an absent "tid".
     */
    public PreliminaryFurtherDetails() {
        testId = "";

    }

    /**
     * Turns the per-question JSON rows into Bundles in resultBundles. It builds one bundle per
     * question id, one per section and per nature holding id lists, and one per difficulty plus
     * "All" with lists and counts. A response counts as attempted when it is a, b, c or d in any
     * case, and as correct when it also equals the answer exactly. Example: rows q1 (Easy, section
     * "X", response "a", answer "a"), q2 (Medium, section "X", response ""), q3 (Very difficult,
     * section "Y", response "c", answer "d"). All gives Total [q1,q2,q3], Correct [q1], Incorrect
     * [q3], Not Attempted [q2], and sectionNames becomes [X, Y].
     */
    public final void buildResultBundles(ArrayList<JSONObject> questionsResultArray) {

        // The counters and the id lists below are always updated together, so each count equals
        // the size of its matching list.
        int total_easy_questions = 0;
        int attempted_easy_questions = 0;
        int correct_easy_questions = 0;
        int incorrect_easy_questions = 0;
        int not_attempted_easy_questions = 0;

        int total_medium_questions = 0;
        int attempted_medium_questions = 0;
        int correct_medium_questions = 0;
        int incorrect_medium_questions = 0;
        int not_attempted_medium_questions = 0;

        int total_hard_questions = 0;
        int attempted_hard_questions = 0;
        int correct_hard_questions = 0;
        int incorrect_hard_questions = 0;
        int not_attempted_hard_questions = 0;

        // All lists in this method hold question ids ("qid" values), never the row objects.
        ArrayList<String> all_easy_questions_list = new ArrayList<>();
        ArrayList<String> all_attempted_easy_questions_list = new ArrayList<>();
        ArrayList<String> all_correct_easy_questions_list = new ArrayList<>();
        ArrayList<String> all_incorrect_easy_questions_list = new ArrayList<>();
        ArrayList<String> all_not_attempted_easy_questions_list = new ArrayList<>();

        ArrayList<String> all_medium_questions_list = new ArrayList<>();
        ArrayList<String> all_attempted_medium_questions_list = new ArrayList<>();
        ArrayList<String> all_correct_medium_questions_list = new ArrayList<>();
        ArrayList<String> all_incorrect_medium_questions_list = new ArrayList<>();
        ArrayList<String> all_not_attempted_medium_questions_list = new ArrayList<>();

        ArrayList<String> all_hard_questions_list = new ArrayList<>();
        ArrayList<String> all_attempted_hard_questions_list = new ArrayList<>();
        ArrayList<String> all_correct_hard_questions_list = new ArrayList<>();
        ArrayList<String> all_incorrect_hard_questions_list = new ArrayList<>();
        ArrayList<String> all_not_attempted_hard_questions_list = new ArrayList<>();

        // These overall lists are filled only the first time a qid is seen. The difficulty,
        // section and nature lists are filled once per row.
        ArrayList<String> all_questions = new ArrayList<>();
        ArrayList<String> all_attempted_question_list = new ArrayList<>();
        ArrayList<String> all_correct_question_list = new ArrayList<>();
        ArrayList<String> all_incorrect_question_list = new ArrayList<>();
        ArrayList<String> all_not_attempted_question_list = new ArrayList<>();

        //1. Seggregate by topic wise
        //for easy medium hard
        resultBundles = new HashMap<>();

        // resultBundles has just been replaced with an empty map. Each row then runs through five
        // separate try blocks: question bundle, Easy, Medium, Hard, and section and nature. A
        // JSONException from a missing or mistyped key is printed and aborts only the block it
        // occurs in, so the other groupings still count that row.
        for (int i = 0; i < questionsResultArray.size(); i++) {
            // Every element must be a JSONObject, otherwise the cast throws ClassCastException,
            // which no block here catches.
            JSONObject temp = (JSONObject) questionsResultArray.get(i);
            Bundle detailedQuestionResult = new Bundle();
            try {
                // Duplicate qids keep only the first row's bundle. The later groupings below are
                // not guarded this way, so a repeated qid is added to the difficulty, section and
                // nature lists again.
                if (!resultBundles.containsKey(temp.getString("qid"))) {
                    detailedQuestionResult .putString("section_name",temp.getString("section_name"));
                    detailedQuestionResult .putString("q_no_on_paper",temp.getString("q_no_on_paper"));
                    detailedQuestionResult .putString("nature_name",temp.getString("nature_name"));
                    detailedQuestionResult .putString("difficulty_name",temp.getString("difficulty_name"));
                    detailedQuestionResult .putString("q_score",temp.getString("q_score"));
                    detailedQuestionResult .putString("explanation_hindi",temp.getString("explanation_hindi"));
                    detailedQuestionResult .putString("explanation",temp.getString("explanation"));
                    detailedQuestionResult .putString("answer",temp.getString("answer"));
                    // Normalises the stored response. Any of a to d in either case is kept as
                    // given, so "C" stays "C", and anything else, such as "" or "e", is stored as
                    // "NA".
                    if (temp.getString("response").equalsIgnoreCase("a") || temp.getString("response").equalsIgnoreCase("b") || temp.getString("response").equalsIgnoreCase("c") || temp.getString("response").equalsIgnoreCase("d")) {
                        detailedQuestionResult .putString("response",temp.getString("response"));
                        temp.getString("response") ;

                    } else {
                        detailedQuestionResult .putString("response","NA");
                        temp.getString("response") ;
                    }
                    detailedQuestionResult .putString("question_text",temp.getString("only_question"));
                    detailedQuestionResult .putString("question_text_hindi",temp.getString("only_question_hindi"));
                    detailedQuestionResult .putString("time_taken",temp.getString("time_taken"));
                    detailedQuestionResult .putString("qid",temp.getString("qid")) ;
                    // getBoolean throws when "bookmarked" is missing or not a boolean. The bundle
                    // for that row is then never stored.
                    detailedQuestionResult.putBoolean("bookmarked",temp.getBoolean("bookmarked"));
                    detailedQuestionResult .putString("option_a",temp.getString("option_a"));
                    detailedQuestionResult .putString("option_b",temp.getString("option_b"));
                    detailedQuestionResult .putString("option_c",temp.getString("option_c"));
                    detailedQuestionResult .putString("option_d",temp.getString("option_d"));
                    detailedQuestionResult .putString("option_a_hindi",temp.getString("option_a_hindi"));
                    detailedQuestionResult .putString("option_b_hindi",temp.getString("option_b_hindi"));
                    detailedQuestionResult .putString("option_c_hindi",temp.getString("option_c_hindi"));
                    detailedQuestionResult .putString("option_d_hindi",temp.getString("option_d_hindi"));

                    // The bundle is stored only after every field above was read. A missing field
                    // therefore leaves no entry for the qid and keeps it out of all overall lists.
                    resultBundles.put(temp.getString("qid"), detailedQuestionResult);
                    all_questions.add(temp.getString("qid"));

                    // The same a to d test as above decides attempted versus not attempted. Only
                    // attempted rows are split into correct and incorrect, so Correct plus
                    // Incorrect always equals Attempted.
                    if (temp.getString("response").equalsIgnoreCase("a") || temp.getString("response").equalsIgnoreCase("b") || temp.getString("response").equalsIgnoreCase("c") || temp.getString("response").equalsIgnoreCase("d") ) {
                        all_attempted_question_list.add(temp.getString("qid"));
                        // The comparison is case-sensitive, unlike the attempted test. Response
                        // "b" with answer "B" counts as attempted but incorrect.
                        if (temp.getString("response").equals(temp.getString("answer"))) {
                            all_correct_question_list.add(temp.getString("qid"));
                        } else {
                            all_incorrect_question_list.add(temp.getString("qid"));
                        }
                    } else {
                        all_not_attempted_question_list.add(temp.getString("qid"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Matches the label "Easy" exactly. A row whose difficulty_name matches none of
                // the three blocks appears only in the question bundle and the overall lists.
                if (temp.getString("difficulty_name").equals("Easy")) {
                    total_easy_questions++;
                    all_easy_questions_list.add(temp.getString("qid"));
                    if(temp.getString("response").equalsIgnoreCase("a") || temp.getString("response").equalsIgnoreCase("b") || temp.getString("response").equalsIgnoreCase("c") || temp.getString("response").equalsIgnoreCase("d")){
                        attempted_easy_questions++;
                        all_attempted_easy_questions_list.add(temp.getString("qid"));
                        if(temp.getString("response").equals(temp.getString("answer"))){
                            correct_easy_questions++;
                            all_correct_easy_questions_list.add(temp.getString("qid"));
                        }
                        else{
                            incorrect_easy_questions++;
                            all_incorrect_easy_questions_list.add(temp.getString("qid"));
                        }
                    }
                    else{
                        not_attempted_easy_questions++;
                        all_not_attempted_easy_questions_list.add(temp.getString("qid"));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (temp.getString("difficulty_name").equals("Medium")) {
                    total_medium_questions++;
                    all_medium_questions_list.add(temp.getString("qid"));
                    if(temp.getString("response").equalsIgnoreCase("a") || temp.getString("response").equalsIgnoreCase("b") || temp.getString("response").equalsIgnoreCase("c") || temp.getString("response").equalsIgnoreCase("d")){
                        attempted_medium_questions++;
                        all_attempted_medium_questions_list.add(temp.getString("qid"));
                        if(temp.getString("response").equals(temp.getString("answer"))){
                            correct_medium_questions++;
                            all_correct_medium_questions_list.add(temp.getString("qid"));
                        }
                        else{
                            incorrect_medium_questions++;
                            all_incorrect_medium_questions_list.add(temp.getString("qid"));
                        }
                    }
                    else{
                        not_attempted_medium_questions++;
                        all_not_attempted_medium_questions_list.add(temp.getString("qid"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // "Difficult" and "Very difficult" are merged into the single Hard group.
                if (temp.getString("difficulty_name").equals("Difficult") || temp.getString("difficulty_name").equals("Very difficult") ) {

                    total_hard_questions++;
                    all_hard_questions_list.add(temp.getString("qid"));
                    if(temp.getString("response").equalsIgnoreCase("a") || temp.getString("response").equalsIgnoreCase("b") || temp.getString("response").equalsIgnoreCase("c") || temp.getString("response").equalsIgnoreCase("d")){

                        attempted_hard_questions++;
                        all_attempted_hard_questions_list.add(temp.getString("qid"));
                        if(temp.getString("response").equals(temp.getString("answer"))){

                            correct_hard_questions++;
                            all_correct_hard_questions_list.add(temp.getString("qid"));
                        }
                        else{

                            incorrect_hard_questions++;
                            all_incorrect_hard_questions_list.add(temp.getString("qid"));
                        }
                    }
                    else{
                        not_attempted_hard_questions++;
                        all_not_attempted_hard_questions_list.add(temp.getString("qid"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The section name is used directly as a map key. The first row of a section
                // creates its bundle in the else branch, and later rows append to that bundle's
                // lists here.
                if (resultBundles.containsKey(temp.getString("section_name"))) {
                    temp.getString("section_name");

                    // The five lists are read back under the same keys the else branch wrote. A
                    // section key that matches a bundle with no such keys, such as a qid or nature
                    // bundle, yields nulls here.
                    Bundle bundle_topic_section = resultBundles.get(temp.getString("section_name"));
                    ArrayList<String> all_correct_questions_list_section_wise = (ArrayList<String>) bundle_topic_section.getSerializable("Correct List");
                    ArrayList<String> all_incorrect_questions_list_section_wise = (ArrayList<String>) bundle_topic_section.getSerializable("Incorrect List");
                    ArrayList<String> all_attempted_list_section_wise = (ArrayList<String>) bundle_topic_section.getSerializable("Attempted List");
                    ArrayList<String> all_unattempted_list_section_wise = (ArrayList<String>) bundle_topic_section.getSerializable("Unattempted List");
                    ArrayList<String> all_total_list_section_wise = (ArrayList<String>) bundle_topic_section.getSerializable("Total List");


                    all_total_list_section_wise.add(temp.getString("qid"));
                    if (temp.getString("response").equalsIgnoreCase("a") || temp.getString("response").equalsIgnoreCase("b") || temp.getString("response").equalsIgnoreCase("c") || temp.getString("response").equalsIgnoreCase("d")) {
                        if (temp.getString("response").equals(temp.getString("answer"))) {
                            all_correct_questions_list_section_wise.add(temp.getString("qid"));
                            all_attempted_list_section_wise.add(temp.getString("qid"));

                        } else {
                            all_incorrect_questions_list_section_wise.add(temp.getString("qid"));
                            all_attempted_list_section_wise.add(temp.getString("qid"));

                        }

                    } else {
                        all_unattempted_list_section_wise.add(temp.getString("qid"));
                    }


                    // Writes the extended lists back under the same five keys and re-stores the
                    // bundle below, keeping both the bundle and the map entry current.
                    bundle_topic_section.putSerializable("Total List", (Serializable) all_total_list_section_wise);
                    bundle_topic_section.putSerializable("Attempted List", all_attempted_list_section_wise);
                    bundle_topic_section.putSerializable("Correct List", (Serializable) all_correct_questions_list_section_wise);
                    bundle_topic_section.putSerializable("Incorrect List", (Serializable) all_incorrect_questions_list_section_wise);
                    bundle_topic_section.putSerializable("Unattempted List", all_unattempted_list_section_wise);


                    resultBundles.put(temp.getString("section_name"), bundle_topic_section);

                } else {
                    if (!resultBundles.containsKey(temp.getString("section_name"))) {
                        temp.getString("section_name");

                        Bundle bundle_topic_section = new Bundle();
                        // A name is appended only when its bundle is first created, so
                        // sectionNames holds each section once per call, in the order the rows
                        // bring them.
                        sectionNames.add(temp.getString("section_name"));

                        temp.getString("section_name");
                        ArrayList<String> all_attempted_list_section_wise = new ArrayList<>();

                        ArrayList<String> all_correct_questions_list_section_wise = new ArrayList<>();
                        ArrayList<String> all_incorrect_questions_list_section_wise = new ArrayList<>();
                        ArrayList<String> all_unattempted_list_section_wise = new ArrayList<>();
                        ArrayList<String> all_total_list_section_wise = new ArrayList<>();
                        // The new section's first qid is recorded immediately, so every section
                        // bundle has at least one id in "Total List".
                        all_total_list_section_wise.add(temp.getString("qid"));
                        if (temp.getString("response").equalsIgnoreCase("a") || temp.getString("response").equalsIgnoreCase("b") || temp.getString("response").equalsIgnoreCase("c") || temp.getString("response").equalsIgnoreCase("d")) {
                            all_attempted_list_section_wise.add(temp.getString("qid"));

                            if (temp.getString("response").equals(temp.getString("answer"))) {
                                all_correct_questions_list_section_wise.add(temp.getString("qid"));
                            } else {
                                all_incorrect_questions_list_section_wise.add(temp.getString("qid"));
                            }
                        } else {
                            all_unattempted_list_section_wise.add(temp.getString("qid"));
                        }
                        bundle_topic_section.putSerializable("Total List", (Serializable) all_total_list_section_wise);
                        bundle_topic_section.putSerializable("Attempted List", all_attempted_list_section_wise);
                        bundle_topic_section.putSerializable("Correct List", (Serializable) all_correct_questions_list_section_wise);
                        bundle_topic_section.putSerializable("Incorrect List", (Serializable) all_incorrect_questions_list_section_wise);
                        bundle_topic_section.putSerializable("Unattempted List", all_unattempted_list_section_wise);


                        resultBundles.put(temp.getString("section_name"), bundle_topic_section);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


            //nature wise
            try {
                // Nature grouping mirrors the section grouping, using the same five list keys in
                // the same shared map.
                if (resultBundles.containsKey(temp.getString("nature_name"))) {
                    temp.getString("nature_name");

                    Bundle bundle_topic_section = resultBundles.get(temp.getString("nature_name"));
                    ArrayList<String> all_correct_questions_list_nature_wise = (ArrayList<String>) bundle_topic_section.getSerializable("Correct List");
                    ArrayList<String> all_incorrect_questions_list_nature_wise = (ArrayList<String>) bundle_topic_section.getSerializable("Incorrect List");
                    ArrayList<String> all_attempted_list_nature_wise = (ArrayList<String>) bundle_topic_section.getSerializable("Attempted List");
                    ArrayList<String> all_unattempted_list_nature_wise = (ArrayList<String>) bundle_topic_section.getSerializable("Unattempted List");
                    ArrayList<String> all_total_list_nature_wise = (ArrayList<String>) bundle_topic_section.getSerializable("Total List");


                    all_total_list_nature_wise.add(temp.getString("qid"));
                    if (temp.getString("response").equalsIgnoreCase("a") || temp.getString("response").equalsIgnoreCase("b") || temp.getString("response").equalsIgnoreCase("c") || temp.getString("response").equalsIgnoreCase("d")) {


                        all_attempted_list_nature_wise.add(temp.getString("qid"));
                        if (temp.getString("response").equals(temp.getString("answer"))) {
                            all_correct_questions_list_nature_wise.add(temp.getString("qid"));
                        } else {
                            all_incorrect_questions_list_nature_wise.add(temp.getString("qid"));
                        }

                    } else {
                        all_unattempted_list_nature_wise.add(temp.getString("qid"));
                    }


                    bundle_topic_section.putSerializable("Total List", (Serializable) all_total_list_nature_wise);
                    bundle_topic_section.putSerializable("Attempted List", all_attempted_list_nature_wise);
                    bundle_topic_section.putSerializable("Correct List", (Serializable) all_correct_questions_list_nature_wise);
                    bundle_topic_section.putSerializable("Incorrect List", (Serializable) all_incorrect_questions_list_nature_wise);
                    bundle_topic_section.putSerializable("Unattempted List", all_unattempted_list_nature_wise);


                    resultBundles.put(temp.getString("nature_name"), bundle_topic_section);

                } else {
                    if (!resultBundles.containsKey(temp.getString("nature_name"))) {

                        Bundle bundle_topic_section = new Bundle();

                        String nature = temp.getString("nature_name");

                        // Appended only when the nature's bundle is first created, so the order is
                        // that of first appearance in the rows.
                        natureNames.add(temp.getString("nature_name"));
                        ArrayList<String> all_attempted_list_nature_wise = new ArrayList<>();

                        ArrayList<String> all_correct_questions_list_nature_wise = new ArrayList<>();
                        ArrayList<String> all_incorrect_questions_list_nature_wise = new ArrayList<>();
                        ArrayList<String> all_unattempted_list_nature_wise = new ArrayList<>();
                        ArrayList<String> all_total_list_nature_wise = new ArrayList<>();
                        all_total_list_nature_wise.add(temp.getString("qid"));
                        if (temp.getString("response").equalsIgnoreCase("a") || temp.getString("response").equalsIgnoreCase("b") || temp.getString("response").equalsIgnoreCase("c") || temp.getString("response").equalsIgnoreCase("d")) {
                            all_attempted_list_nature_wise.add(temp.getString("qid"));
                            String response = temp.getString("response");
                            String answer = temp.getString("answer");
                            if (temp.getString("response").equals(temp.getString("answer"))) {
                                all_correct_questions_list_nature_wise.add(temp.getString("qid"));
                            } else {
                                all_incorrect_questions_list_nature_wise.add(temp.getString("qid"));
                            }
                        } else {
                            all_unattempted_list_nature_wise.add(temp.getString("qid"));
                        }
                        bundle_topic_section.putSerializable("Total List", (Serializable) all_total_list_nature_wise);
                        bundle_topic_section.putSerializable("Attempted List", all_attempted_list_nature_wise);
                        bundle_topic_section.putSerializable("Correct List", (Serializable) all_correct_questions_list_nature_wise);
                        bundle_topic_section.putSerializable("Incorrect List", (Serializable) all_incorrect_questions_list_nature_wise);
                        bundle_topic_section.putSerializable("Unattempted List", all_unattempted_list_nature_wise);


                        resultBundles.put(temp.getString("nature_name"), bundle_topic_section);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        //Seggregate By Difficulty

        Bundle all_questions_bundle = new Bundle();
        all_questions_bundle.putSerializable("Total",  (Serializable) all_questions);
        all_questions_bundle.putSerializable("Attempted", (Serializable) all_attempted_question_list);
        all_questions_bundle.putSerializable("Not Attempted", (Serializable) all_not_attempted_question_list);
        all_questions_bundle.putSerializable("Correct", (Serializable) all_correct_question_list);
        all_questions_bundle.putSerializable("Incorrect", (Serializable) all_incorrect_question_list);


        // Easy bundle, holding both the id lists and their counts. The Medium and Hard bundles use
        // the same key names, except the first list key, which names the difficulty.
        Bundle easy_questions_bundle = new Bundle();
        easy_questions_bundle.putSerializable("Easy Question List",  (Serializable) all_easy_questions_list);
        easy_questions_bundle.putSerializable("Attempted Question List", (Serializable) all_attempted_easy_questions_list);
        easy_questions_bundle.putSerializable("Correct Question List", (Serializable) all_correct_easy_questions_list);
        easy_questions_bundle.putSerializable("Incorrect Question List", (Serializable) all_incorrect_easy_questions_list);
        easy_questions_bundle.putSerializable("Not Attempted Question List", (Serializable) all_not_attempted_easy_questions_list);
        easy_questions_bundle.putInt("Total Question", total_easy_questions);
        easy_questions_bundle.putInt("Attempted Question", attempted_easy_questions);
        easy_questions_bundle.putInt("Correct Question", correct_easy_questions);
        easy_questions_bundle.putInt("Incorrect Total Question", incorrect_easy_questions);
        // This key begins with a space, and the same spelling is used in all three difficulty
        // bundles, so anything reading it must use the exact string.
        easy_questions_bundle.putInt(" Not Attempted Total Question", not_attempted_easy_questions);



        Bundle medium_question_bundle = new Bundle();
        medium_question_bundle.putSerializable("Medium Question List", (Serializable) all_medium_questions_list);
        medium_question_bundle.putSerializable("Attempted Question List",(Serializable) all_attempted_medium_questions_list);
        medium_question_bundle.putSerializable("Correct Question List", (Serializable) all_correct_medium_questions_list);
        medium_question_bundle.putSerializable("Incorrect Question List", (Serializable) all_incorrect_medium_questions_list);
        medium_question_bundle.putSerializable("Not Attempted Question List", (Serializable) all_not_attempted_medium_questions_list);
        medium_question_bundle.putInt("Total Question", total_medium_questions);
        medium_question_bundle.putInt("Attempted Question", attempted_medium_questions);
        medium_question_bundle.putInt("Correct Question", correct_medium_questions);
        medium_question_bundle.putInt("Incorrect Total Question", incorrect_medium_questions);
        medium_question_bundle.putInt(" Not Attempted Total Question", not_attempted_medium_questions);


        Bundle hard_question_bundle = new Bundle();
        hard_question_bundle.putSerializable("Hard Question List", (Serializable) all_hard_questions_list);
        hard_question_bundle.putSerializable("Attempted Question List", (Serializable) all_attempted_hard_questions_list);
        hard_question_bundle.putSerializable("Correct Question List", (Serializable) all_correct_hard_questions_list);
        hard_question_bundle.putSerializable("Incorrect Question List", (Serializable) all_incorrect_hard_questions_list);
        hard_question_bundle.putSerializable("Not Attempted Question List", (Serializable) all_not_attempted_hard_questions_list);
        hard_question_bundle.putInt("Total Question", total_hard_questions);
        hard_question_bundle.putInt("Attempted Question", attempted_hard_questions);
        hard_question_bundle.putInt("Correct Question", correct_hard_questions);
        hard_question_bundle.putInt("Incorrect Total Question", incorrect_hard_questions);
        hard_question_bundle.putInt(" Not Attempted Total Question", not_attempted_hard_questions);

        // These four are stored after the loop, so they replace any section, nature or qid entry
        // that happens to carry one of these names.
        resultBundles.put("Easy", easy_questions_bundle);
        resultBundles.put("Medium", medium_question_bundle);
        resultBundles.put("Hard", hard_question_bundle);
        resultBundles.put("All", all_questions_bundle);

        String s = String.valueOf(all_attempted_easy_questions_list.size());
        String s1 = String.valueOf(resultBundles.size());


        Bundle test = resultBundles.get("Easy");
        ArrayList<String> tests = (ArrayList<String>) test.getSerializable("Easy Question List");
        String s2 = tests.toString();
        String s3 = String.valueOf(tests.size());


    }

    /**
     * Also reached from the toolbar home button through onOptionsItemSelected.
     */
    @Override
    public final void onBackPressed() {
        // Ends with the shared-element transition where one is set up.
        supportFinishAfterTransition();
    }


    /**
     * Sets up the dialog, starts both requests, then configures the toolbar and status bar and
     * looks up the floating button. onFilterSelected relies on fab, so the lookup at the end must
     * have run before any reply is handled.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preliminary_further_details_dummy);
        LoadingDialog.ProgressDialogBuilder progressDialogBuilder = new LoadingDialog.ProgressDialogBuilder(this);

        // The dialog cannot be closed by back or by an outside touch. It disappears only through
        // the dismiss in onFilterSelected.
        progressDialogBuilder.cancelable = false;
        progressDialogBuilder.canceledOnTouchOutside = false;
        progressDialogBuilder.message = "Loading...";

        progressDialogBuilder.prepare();
        progressDialog = progressDialogBuilder.build();


        // With a null intent no request is sent and the title stays at the default testName.
        Intent intent = getIntent();
        if (intent != null) {
            try {
                testId = intent.getStringExtra("tid");
                // If "tname" is absent, testName becomes null and the split below throws. The
                // outer catch logs it, so neither request is sent and the dialog is never shown.
                String tempTestName = intent.getStringExtra("tname");
                testName = tempTestName;
                int numberToPassed = tempTestName.split(":").length;


                // The instance is obtained with this context before the static getUser() reads the
                // signed-in user's "uid".
                DatabaseHelper.getInstance(this);
                String mid = DatabaseHelper.getUser().get("uid");

                JSONObject eventObject = new JSONObject();
                try {
                    eventObject.put("mid", mid);
                    eventObject.put("id", testId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The dialog is shown before either request starts, so a fast reply finds it
                // already visible when it tries to dismiss it.
                if (showProgressDialog)
                    progressDialog.show();

                // The details request is tagged "further_details". The tag comes back as
                // filterType in onFilterSelected and selects the branch there.
                String url = ApiEndpoints.ptTestDetailUrl + "tid=" + testId;
                ApiResponseTask detailsTask = new ApiResponseTask();
                detailsTask.resultCallback = this;
                detailsTask.context = this;
                detailsTask.execute(url, "further_details");

                // The graph and answers request needs both the user id and the test id. Its tag
                // "test_level_graph" routes the reply to the branch that builds the pager.
                String result_url = ApiEndpoints.ptTestGraphUrl + "mid=" + mid + "&tid=" + testId;
                ApiResponseTask queueResultData2 = new ApiResponseTask();
                queueResultData2.resultCallback = this;
                queueResultData2.context = this;
                queueResultData2.execute(result_url, "test_level_graph");

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Both colours below are hard-coded rather than taken from the theme.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(0xFF3F51B5);
        // Reads colorAccent into resourceId and recycles the TypedArray right away, as a
        // TypedArray must be recycled after use.
        TypedArray tf = obtainStyledAttributes(new TypedValue().data,
                new int[]{R.attr.colorAccent});
        int resourceId = tf.getColor(0, 0);
        tf.recycle();
        // If testName is null here, the toolbar shows no title.
        getSupportActionBar().setTitle(testName);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Window window = getWindow();
        // setStatusBarColor only takes effect while this flag is set on the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0xFF303F9F);

        fab = findViewById(R.id.test_detail_floating_button);


    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) button is handled. Every item, handled or not, still goes on to the
        // superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives both request results on this activity. The first call only sets responseReceived,
     * and the second dismisses the dialog, whatever the order of the two replies. The fab listener
     * is set after either branch, even when the reply list is empty.
     */
    @Override
    public final void onFilterSelected(String filterType, ArrayList filterData) {
        if (responseReceived && progressDialog.isShowing())
            progressDialog.dismiss();
        responseReceived = true;
        // filterType is compared exactly with the tags passed to execute in onCreate. Any other
        // tag only affects the dialog and the fab.
        if (filterType.equals("test_level_graph")) {
            String s = String.valueOf(filterData.size());
            if (filterData.size() != 0) {

                long currentTimeStamp2 = System.currentTimeMillis();
                // The last element is taken as the graph object and the rest as question rows. A
                // reply of 41 elements gives one graph object and 40 rows.
                testLevelGraph = (JSONObject) filterData.get(filterData.size() - 1);
                // Removes the graph object from the caller's list, so buildResultBundles sees only
                // question rows.
                filterData.remove(filterData.size() - 1);
                // buildResultBundles must run before the adapter is built, because the adapter
                // receives the resultBundles and sectionNames it fills.
                buildResultBundles(filterData);

                long currentTimeStamp3 = System.currentTimeMillis();
                ViewPager viewPager = findViewById(R.id.viewpager);
                ResultPagerAdapter pagerAdapter = new ResultPagerAdapter(this, resultBundles, sectionNames, testLevelGraph, viewPager);
                viewPager.setAdapter(pagerAdapter);
                // Keeps one page on each side of the current page alive.
                viewPager.setOffscreenPageLimit(1);
                SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
                // Binds the tabs only after the adapter is set, so the tab strip reflects the
                // adapter's pages.
                viewPagerTab.setViewPager(viewPager);
            }
        }

     else if (filterType.equals("further_details")) {
            String s = String.valueOf(filterData.size());
            if (filterData.size() != 0) {
                // Only the first element is read. optString returns "" for missing keys, so each
                // absent field is simply left out.
                JSONObject obj = (JSONObject) filterData.get(0);
                detailPairs = new ArrayList<>();
                Pair tempPair;
                // Labels are added in this fixed order, and an empty value drops its label.
                // Example: syllabus present, reading_list absent and discussion_video "1" give
                // [("Syllabus", value), ("Discussion Video", "1")].
                tempPair = new Pair<>("Syllabus", obj.optString("syllabus"));
                if (tempPair.second.toString().length() > 0)
                    detailPairs.add(tempPair);

                tempPair = new Pair<>("Reading List", obj.optString("reading_list"));
                if (tempPair.second.toString().length() > 0)
                    detailPairs.add(tempPair);
                tempPair = new Pair<>("Question Paper", obj.optString("question_paper"));
                if (tempPair.second.toString().length() > 0)
                    detailPairs.add(tempPair);
                tempPair = new Pair<>("Question Paper Combined", obj.optString("question_paper_combined"));
                if (tempPair.second.toString().length() > 0)
                    detailPairs.add(tempPair);
                tempPair = new Pair<>("Question Paper Hindi", obj.optString("question_paper_hindi"));
                if (tempPair.second.toString().length() > 0)
                    detailPairs.add(tempPair);
                tempPair = new Pair<>("Answer Format", obj.optString("answer_format"));
                if (tempPair.second.toString().length() > 0)
                    detailPairs.add(tempPair);
                tempPair = new Pair<>("Answer Format Combined", obj.optString("answer_format_combined"));
                if (tempPair.second.toString().length() > 0)
                    detailPairs.add(tempPair);
                tempPair = new Pair<>("Answer Format Hindi", obj.optString("answer_format_hindi"));
                if (tempPair.second.toString().length() > 0)
                    detailPairs.add(tempPair);
                // Discussion Video is added only when the field is exactly "1", and its value is
                // always the literal "1".
                if (obj.optString("discussion_video").equals("1")) {
                    tempPair = new Pair<>("Discussion Video", "1");
                    detailPairs.add(tempPair);
                }

            }

        }
        // Each call sets a new listener, which replaces the previous one. The listener gets this
        // activity and so can reach detailPairs and the other fields.
        fab.setOnClickListener(new FurtherDetailsClickListener(this));


    }

}
