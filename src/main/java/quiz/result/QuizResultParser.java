/*
 * Turns a quiz-result JSON response into per-question Bundles and grouped qid lists, then hands
 * them to a SessionCallback. parseDetails reads result.detail into a list of question objects and
 * saves a renamed subset of the result's scalar fields as the summary JSONObject. processResults
 * calls it and walks each question once. It fills store with one Bundle per qid, plus aggregate
 * Bundles keyed by section name, nature name and the fixed keys Easy, Medium, Hard and All, while
 * allQuestionIds and sectionNames collect qids and section names in first-seen order. callback
 * must be assigned before processResults runs, because it receives either these four results or
 * four nulls.
 */
package quiz.result;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks2.SessionCallback;

/**
 * The five fields are typed Object; the methods cast them back to the kinds the constructor and
 * parseDetails store.
 */
public final class QuizResultParser {

    /**
     * Map from key to Bundle: one Bundle per qid holding that question's fields, plus aggregate
     * Bundles keyed by section name, nature name and Easy, Medium, Hard and All. processResults
     * replaces it with a new map and passes that map to the callback.
     */
    public Object store;
    /**
     * ArrayList of qid strings in the order their Bundles were stored, preceded by the -9999 entry
     * that processResults adds first; the same list object becomes the Total list of the All
     * bundle.
     */
    public Object allQuestionIds;
    /**
     * ArrayList of section names in the order each first appears in the detail array;
     * processResults appends a name only when store has no entry under it yet.
     */
    public Object sectionNames;
    /**
     * Receives the results; processResults casts it to SessionCallback on both the success and the
     * failure path, so it must be assigned before that call.
     */
    public Object callback;
    /**
     * JSONObject built by parseDetails from the result's scalar fields; it stays null until
     * parseDetails gets past every summary read.
     */
    public Object summary;

    // Returns the per-question entries; the result summary is kept in summary.
    public final ArrayList<JSONObject> parseDetails(String paramString)
            throws JSONException {
        // Detail entries are appended in array order; that order later fixes q_no_on_paper and the
        // order of every qid list.
        ArrayList<JSONObject> listJson = new ArrayList();

        JSONObject responseJSON = new JSONObject(paramString);
        // The response must hold a result object containing a detail array. getJSONObject and
        // getJSONArray throw JSONException when either is absent or of another type, and the
        // exception propagates to the caller.
        JSONObject resultJSON = responseJSON.getJSONObject("result");
        JSONArray questionDetailArray = resultJSON.getJSONArray("detail");
        int questionDetailArrayLength = questionDetailArray.length();

        // Each element must itself be a JSON object, otherwise getJSONObject throws and the whole
        // parse fails.
        for (int questionItr = 0; questionItr < questionDetailArray.length(); ++questionItr) {
            JSONObject questionDetail = questionDetailArray.getJSONObject(questionItr);
            questionDetail.toString();
            listJson.add(questionDetail);
        }

        // The summary copies eight result fields, renaming accuracy to taccuracy and student_marks
        // to tscore, so readers of summary must use the new names.
        JSONObject summaryJson = new JSONObject();
        // total_students is read with getInt, so it must be readable as an int. The other seven
        // are copied with get, which throws only when the key is absent, so their JSON types pass
        // through unchanged.
        summaryJson.put("total_students", resultJSON.getInt("total_students"));

        summaryJson.put("rank", resultJSON.get("rank"));
        summaryJson.put("topper_marks", resultJSON.get("topper_marks"));
        summaryJson.put("taccuracy", resultJSON.get("accuracy"));
        summaryJson.put("tscore", resultJSON.get("student_marks"));
        summaryJson.put("max_marks", resultJSON.get("max_marks"));
        summaryJson.put("test_language", resultJSON.get("test_language"));
        summaryJson.put("feedback_submitted", resultJSON.get("feedback_submitted"));

        // The summary is appended and then taken straight back off the end, so summary receives it
        // and the returned list holds only detail entries. With 3 detail entries, the list briefly
        // has 4, summary takes index 3, and 3 are returned.
        listJson.add(summaryJson);

        summary = listJson.get(listJson.size() - 1);
        listJson.remove(listJson.size() - 1);

        // An empty detail array yields an empty list, while summary is still set from the result
        // fields.
        return listJson;
    }

    /**
     * Runs synchronously and never throws a checked exception: results, or four nulls on failure,
     * are delivered through callback before it returns.
     */
    public final void processResults(String result) {
        try {
            // parseDetails runs first and also sets summary; if it throws, control goes to the
            // outer catch. -9999 is then appended to allQuestionIds before any qid, so on a first
            // call it sits at index 0.
            ArrayList<JSONObject> parsedDetailsList = parseDetails(result);
            ((ArrayList<Object>) this.allQuestionIds).add("-9999");

            // Each group of lists collects qid strings. Within a group, a qid goes into exactly
            // one of attempted or unattempted, and an attempted qid into exactly one of correct or
            // incorrect.
            ArrayList<String> easyQuestionsList = new ArrayList<String>();
            ArrayList<String> easyAttemptedQuestionsList = new ArrayList<String>();
            ArrayList<String> easyCorrectQuestionsList = new ArrayList<String>();
            ArrayList<String> easyIncorrectQuestionsList = new ArrayList<String>();
            ArrayList<String> easyUnattemptedQuestionsList = new ArrayList<String>();

            ArrayList<String> mediumTotalQuestionsList = new ArrayList<String>();
            ArrayList<String> mediumAttemptedQuestionsList = new ArrayList<String>();
            ArrayList<String> mediumCorrectQuestionsList = new ArrayList<String>();
            ArrayList<String> mediumIncorrectQuestionsList = new ArrayList<String>();
            ArrayList<String> mediumUnattemptedQuestionsList = new ArrayList<String>();

            ArrayList<String> hardTotalQuestionsList = new ArrayList<String>();
            ArrayList<String> hardAttemptedQuestionsList = new ArrayList<String>();
            ArrayList<String> hardCorrectQuestionsList = new ArrayList<String>();
            ArrayList<String> hardIncorrectQuestionsList = new ArrayList<String>();
            ArrayList<String> hardUnattemptedQuestionsList = new ArrayList<String>();

            ArrayList<String> totalNatureList = new ArrayList<String>();
            ArrayList<String> attemptedNatureList = new ArrayList<String>();
            ArrayList<String> correctNatureList = new ArrayList<String>();
            ArrayList<String> incorrectNatureList = new ArrayList<String>();
            ArrayList<String> unattemptedNatureList = new ArrayList<String>();
            ArrayList<String> natureQuestionsList = new ArrayList<String>();

            // Overall lists are filled only for qids that receive a per-question Bundle, so each
            // qid appears in them at most once.
            ArrayList<String> attemptedQuestionsList = new ArrayList<String>();
            ArrayList<String> correctQuestionsList = new ArrayList<String>();
            ArrayList<String> incorrectQuestionsList = new ArrayList<String>();
            ArrayList<String> unattemptedQuestionsList = new ArrayList<String>();

            // A new map on every call discards entries from an earlier call. allQuestionIds and
            // sectionNames are not reset here, so a second call appends to the first call's
            // contents, including another -9999.
            this.store = new HashMap<String, Bundle>();

            // Each counter is raised next to the add to its matching list, so counts normally
            // equal list sizes.
            int easyTotalQuestions = 0;
            int easyAttemptedQuestions = 0;
            int easyCorrectQuestions = 0;
            int easyIncorrectQuestions = 0;
            int easyUnattemptedQuestions = 0;

            int mediumTotalQuestions = 0;
            int mediumAttemptedQuestions = 0;
            int mediumCorrectQuestions = 0;
            int mediumIncorrectQuestions = 0;
            int mediumUnattemptedQuestions = 0;

            int hardTotalQuestions = 0;
            int hardAttemptedQuestions = 0;
            int hardCorrectQuestions = 0;
            int hardIncorrectQuestions = 0;
            int hardUnattemptedQuestion = 0;


            // Entries are walked in detail-array order, and every grouping below sees each entry
            // independently.
            for (int jsonObjectItr = 0; jsonObjectItr < parsedDetailsList.size(); ++jsonObjectItr) {
                JSONObject parsedDetailsJSONObject = parsedDetailsList.get(jsonObjectItr);
                // A new Bundle per entry; it reaches store only if every field read in this block
                // succeeds.
                Bundle questionDetailsBundle = new Bundle();

                // Each of the five try blocks catches its own JSONException, so a missing key
                // aborts only that block. If option_d_hindi is absent, this Bundle is never stored
                // and the qid never reaches allQuestionIds, yet the difficulty, section and nature
                // blocks still count the question.
                try {
                    // Only the first entry for a given qid gets a Bundle and joins the overall
                    // lists. A later entry with the same qid skips this block but is still counted
                    // again by the difficulty, section and nature blocks.
                    if (!((HashMap<?, ?>) this.store).containsKey(parsedDetailsJSONObject.getString("qid"))) {
                        questionDetailsBundle.putString("section_name", parsedDetailsJSONObject.getString("section_name"));
                        // q_no_on_paper is the entry's index in the detail array plus one, not a
                        // count of stored questions. If index 1 is a repeated qid and skipped, the
                        // stored numbers run 1, 3, and so on.
                        questionDetailsBundle.putString("q_no_on_paper", String.valueOf(jsonObjectItr + 1));
                        questionDetailsBundle.putString("nature_name", parsedDetailsJSONObject.getString("nature_name"));
                        questionDetailsBundle.putString("difficulty_name", parsedDetailsJSONObject.getString("difficulty_name"));
                        questionDetailsBundle.putString("q_score", parsedDetailsJSONObject.getString("q_score"));
                        questionDetailsBundle.putString("explanation_hindi", parsedDetailsJSONObject.getString("explanation_hindi"));
                        questionDetailsBundle.putString("explanation", parsedDetailsJSONObject.getString("explanation"));
                        questionDetailsBundle.putString("answer", parsedDetailsJSONObject.getString("answer"));

                        // A response counts as attempted only when it is a, b, c or d in either
                        // case. Anything else, including an empty string, is treated as not
                        // attempted, and every block below repeats this same test.
                        if (parsedDetailsJSONObject.getString("response").equalsIgnoreCase("a") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("b") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("c") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("d")) {
                            questionDetailsBundle.putString("response", parsedDetailsJSONObject.getString("response"));
                            parsedDetailsJSONObject.getString("response");
                        } else {
                            // Non a–d responses are stored as NA in the Bundle, but the counting
                            // code below tests the raw response from the JSON.
                            questionDetailsBundle.putString("response", "NA");
                            parsedDetailsJSONObject.getString("response");
                        }

                        questionDetailsBundle.putString("question_text", parsedDetailsJSONObject.getString("only_question"));
                        questionDetailsBundle.putString("question_text_hindi", parsedDetailsJSONObject.getString("only_question_hindi"));
                        questionDetailsBundle.putString("time_taken", parsedDetailsJSONObject.getString("time_taken"));
                        questionDetailsBundle.putString("qid", parsedDetailsJSONObject.getString("qid"));
                        // bookmarked goes through getBoolean, so a value that can't be read as a
                        // boolean throws and drops this question's Bundle.
                        questionDetailsBundle.putBoolean("bookmarked", parsedDetailsJSONObject.getBoolean("bookmarked"));

                        // Options and their Hindi texts are copied verbatim under the same key
                        // names.
                        questionDetailsBundle.putString("option_a", parsedDetailsJSONObject.getString("option_a"));
                        questionDetailsBundle.putString("option_b", parsedDetailsJSONObject.getString("option_b"));
                        questionDetailsBundle.putString("option_c", parsedDetailsJSONObject.getString("option_c"));
                        questionDetailsBundle.putString("option_d", parsedDetailsJSONObject.getString("option_d"));

                        questionDetailsBundle.putString("option_a_hindi", parsedDetailsJSONObject.getString("option_a_hindi"));
                        questionDetailsBundle.putString("option_b_hindi", parsedDetailsJSONObject.getString("option_b_hindi"));
                        questionDetailsBundle.putString("option_c_hindi", parsedDetailsJSONObject.getString("option_c_hindi"));
                        questionDetailsBundle.putString("option_d_hindi", parsedDetailsJSONObject.getString("option_d_hindi"));

                        ((HashMap<String, Bundle>) this.store).put(parsedDetailsJSONObject.getString("qid"), questionDetailsBundle);
                        ((ArrayList<Object>) this.allQuestionIds).add(parsedDetailsJSONObject.getString("qid"));

                        // Store and list updates above happen before this classification, so a
                        // missing key here leaves a stored Bundle whose qid is in no attempted or
                        // unattempted list.
                        if (parsedDetailsJSONObject.getString("response").equalsIgnoreCase("a") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("b") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("c") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("d")) {
                            attemptedQuestionsList.add(parsedDetailsJSONObject.getString("qid"));

                            // Correctness uses case-sensitive equals, unlike the case-insensitive
                            // attempted test. Response a with answer a is correct, while response
                            // A with answer a is attempted but counted incorrect.
                            if (parsedDetailsJSONObject.getString("response").equals(parsedDetailsJSONObject.getString("answer")))
                                correctQuestionsList.add(parsedDetailsJSONObject.getString("qid"));
                            else
                                incorrectQuestionsList.add(parsedDetailsJSONObject.getString("qid"));

                        } else {
                            unattemptedQuestionsList.add(parsedDetailsJSONObject.getString("qid"));
                        }
                    }

                } catch (JSONException JexExceptionJSONex) {
                    // Only JSONException is caught here; any other exception escapes to the outer
                    // catch and ends the whole run.
                    JexExceptionJSONex.printStackTrace();
                }

                try {
                    // Difficulty names are matched exactly and case-sensitively. An entry whose
                    // difficulty_name matches none of Easy, Medium, Difficult or Very difficult
                    // lands in no difficulty bucket but is still counted by section and nature.
                    if (parsedDetailsJSONObject.getString("difficulty_name").equals("Easy")) {
                        // The counter is raised before qid is read, so an entry missing qid leaves
                        // this count one higher than the size of easyQuestionsList.
                        ++easyTotalQuestions;
                        easyQuestionsList.add(parsedDetailsJSONObject.getString("qid"));

                        if (parsedDetailsJSONObject.getString("response").equalsIgnoreCase("a") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("b") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("c") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("d")) {

                            ++easyAttemptedQuestions;
                            easyAttemptedQuestionsList.add(parsedDetailsJSONObject.getString("qid"));

                            // Same split as the overall lists: an attempted qid goes to exactly
                            // one of correct or incorrect, by case-sensitive comparison with
                            // answer.
                            if (parsedDetailsJSONObject.getString("response").equals(parsedDetailsJSONObject.getString("answer"))) {
                                ++easyCorrectQuestions;
                                easyCorrectQuestionsList.add(parsedDetailsJSONObject.getString("qid"));
                            } else {
                                ++easyIncorrectQuestions;
                                easyIncorrectQuestionsList.add(parsedDetailsJSONObject.getString("qid"));
                            }
                        } else {
                            ++easyUnattemptedQuestions;
                            easyUnattemptedQuestionsList.add(parsedDetailsJSONObject.getString("qid"));
                        }
                    }

                } catch (JSONException JsonExceptionJSONex) {
                    JsonExceptionJSONex.printStackTrace();
                }
                try {
                    // Mirrors the Easy block for entries whose difficulty_name is exactly Medium.
                    if (parsedDetailsJSONObject.getString("difficulty_name").equals("Medium")) {
                        ++mediumTotalQuestions;
                        mediumTotalQuestionsList.add(parsedDetailsJSONObject.getString("qid"));

                        if (parsedDetailsJSONObject.getString("response").equalsIgnoreCase("a") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("b") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("c") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("d")) {
                            ++mediumAttemptedQuestions;
                            mediumAttemptedQuestionsList.add(parsedDetailsJSONObject.getString("qid"));

                            if (parsedDetailsJSONObject.getString("response").equals(parsedDetailsJSONObject.getString("answer"))) {
                                ++mediumCorrectQuestions;
                                mediumCorrectQuestionsList.add(parsedDetailsJSONObject.getString("qid"));
                            } else {
                                ++mediumIncorrectQuestions;
                                mediumIncorrectQuestionsList.add(parsedDetailsJSONObject.getString("qid"));
                            }
                        } else {
                            ++mediumUnattemptedQuestions;
                            mediumUnattemptedQuestionsList.add(parsedDetailsJSONObject.getString("qid"));
                        }
                    }
                } catch (JSONException JsonExceptionJSONex) {
                    JsonExceptionJSONex.printStackTrace();
                }
                try {
                    // Difficult and Very difficult both land in the hard bucket, so its totals are
                    // their sum. Two attempted Difficult questions and one unattempted Very
                    // difficult question give a total of 3, with 2 attempted and 1 not attempted.
                    if (parsedDetailsJSONObject.getString("difficulty_name").equals("Difficult") ||
                            parsedDetailsJSONObject.getString("difficulty_name").equals("Very difficult")) {
                        ++hardTotalQuestions;
                        hardTotalQuestionsList.add(parsedDetailsJSONObject.getString("qid"));

                        if (parsedDetailsJSONObject.getString("response").equalsIgnoreCase("a")
                                || parsedDetailsJSONObject.getString("response").equalsIgnoreCase("b")
                                || parsedDetailsJSONObject.getString("response").equalsIgnoreCase("c")
                                || parsedDetailsJSONObject.getString("response").equalsIgnoreCase("d")) {
                            ++hardAttemptedQuestions;
                            hardAttemptedQuestionsList.add(parsedDetailsJSONObject.getString("qid"));

                            if (parsedDetailsJSONObject.getString("response").equals(parsedDetailsJSONObject.getString("answer"))) {
                                ++hardCorrectQuestions;
                                hardCorrectQuestionsList.add(parsedDetailsJSONObject.getString("qid"));
                            } else {
                                ++hardIncorrectQuestions;
                                hardIncorrectQuestionsList.add(parsedDetailsJSONObject.getString("qid"));
                            }
                        } else {
                            ++hardUnattemptedQuestion;
                            hardUnattemptedQuestionsList.add(parsedDetailsJSONObject.getString("qid"));
                        }
                    }
                } catch (JSONException JsonExceptionJSONex) {
                    JsonExceptionJSONex.printStackTrace();
                }
                try {
                    // Section aggregates live in store under the section name itself, beside the
                    // per-question Bundles keyed by qid. If a section name matched a stored qid,
                    // its lists here would be null, and the resulting NullPointerException, not
                    // being a JSONException, would end processResults through the outer catch.
                    if (((HashMap<?, ?>) this.store).containsKey(parsedDetailsJSONObject.getString("section_name"))) {
                        parsedDetailsJSONObject.getString("section_name");

                        // The existing section Bundle's five lists are fetched. The qid is added
                        // to Total List and to one status list, then the lists are put back and
                        // the Bundle is re-stored under the same name.
                        Bundle bundleQuestionSectionList = (Bundle) ((HashMap<?, ?>) this.store).get(parsedDetailsJSONObject.getString("section_name"));
                        ArrayList<String> sectionCorrectList = (ArrayList<String>) bundleQuestionSectionList.getSerializable("Correct List");
                        ArrayList<String> sectionIncorrectList = (ArrayList<String>) bundleQuestionSectionList.getSerializable("Incorrect List");

                        ArrayList<String> sectionAttemptedList = (ArrayList<String>) bundleQuestionSectionList.getSerializable("Attempted List");
                        ArrayList<String> sectionUnattemptedList = (ArrayList<String>) bundleQuestionSectionList.getSerializable("Unattempted List");

                        ArrayList<String> sectionTotalList = (ArrayList<String>) bundleQuestionSectionList.getSerializable("Total List");
                        sectionTotalList.add(parsedDetailsJSONObject.getString("qid"));

                        if (parsedDetailsJSONObject.getString("response").equalsIgnoreCase("a") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("b") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("c") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("d")) {
                            sectionAttemptedList.add(parsedDetailsJSONObject.getString("qid"));

                            if (parsedDetailsJSONObject.getString("response").equals(parsedDetailsJSONObject.getString("answer"))) {
                                sectionCorrectList.add(parsedDetailsJSONObject.getString("qid"));
                            } else {
                                sectionIncorrectList.add(parsedDetailsJSONObject.getString("qid"));
                            }
                        } else {
                            sectionUnattemptedList.add(parsedDetailsJSONObject.getString("qid"));
                        }

                        bundleQuestionSectionList.putSerializable("Total List", sectionTotalList);
                        bundleQuestionSectionList.putSerializable("Attempted List", sectionAttemptedList);
                        bundleQuestionSectionList.putSerializable("Correct List", sectionCorrectList);
                        bundleQuestionSectionList.putSerializable("Incorrect List", sectionIncorrectList);
                        bundleQuestionSectionList.putSerializable("Unattempted List", sectionUnattemptedList);
                        ((HashMap<String, Bundle>) this.store).put(parsedDetailsJSONObject.getString("section_name"), bundleQuestionSectionList);

                    } else {
                        parsedDetailsJSONObject.getString("section_name");

                        // First time this section name is seen in store: fresh lists are built,
                        // and the name is appended to sectionNames, which thus records sections in
                        // first-appearance order.
                        Bundle bundleQuestionSectionList = new Bundle();
                        ArrayList<String> sectionCorrectList = new ArrayList<String>();
                        ArrayList<String> sectionIncorrectList = new ArrayList<String>();

                        ArrayList<String> sectionAttemptedList = new ArrayList<String>();
                        ArrayList<String> sectionUnattemptedList = new ArrayList<String>();
                        ArrayList<String> sectionTotalList = new ArrayList<String>();

                        ((ArrayList<Object>) this.sectionNames).add(parsedDetailsJSONObject.getString("section_name"));

                        parsedDetailsJSONObject.getString("section_name");
                        // Total List always gets the qid. Attempted or Unattempted gets it next,
                        // and for attempted qids Correct or Incorrect as well.
                        sectionTotalList.add(parsedDetailsJSONObject.getString("qid"));

                        if (parsedDetailsJSONObject.getString("response").equalsIgnoreCase("a") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("b") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("c") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("d")) {
                            sectionAttemptedList.add(parsedDetailsJSONObject.getString("qid"));

                            if (parsedDetailsJSONObject.getString("response").equals(parsedDetailsJSONObject.getString("answer"))) {
                                sectionCorrectList.add(parsedDetailsJSONObject.getString("qid"));
                            } else {
                                sectionIncorrectList.add(parsedDetailsJSONObject.getString("qid"));
                            }
                        } else {
                            sectionUnattemptedList.add(parsedDetailsJSONObject.getString("qid"));
                        }

                        bundleQuestionSectionList.putSerializable("Total List", sectionTotalList);
                        bundleQuestionSectionList.putSerializable("Attempted List", sectionAttemptedList);
                        bundleQuestionSectionList.putSerializable("Correct List", sectionCorrectList);
                        bundleQuestionSectionList.putSerializable("Incorrect List", sectionIncorrectList);
                        bundleQuestionSectionList.putSerializable("Unattempted List", sectionUnattemptedList);
                        ((HashMap<String, Bundle>) this.store).put(parsedDetailsJSONObject.getString("section_name"), bundleQuestionSectionList);
                    }
                } catch (JSONException JsonExceptionJSONex) {
                    JsonExceptionJSONex.printStackTrace();
                }

                try {
                    // Nature aggregates use the same store map and the same five list keys as
                    // sections. A nature_name equal to an already-seen section_name therefore adds
                    // into that section's Bundle instead of getting its own.
                    if (!((HashMap<?, ?>) this.store).containsKey(parsedDetailsJSONObject.getString("nature_name"))) {
                        Bundle bundleQuestionSectionList = new Bundle();
                        // These method-level lists are replaced with fresh ones for each new
                        // nature, so every nature Bundle owns separate lists; reusing the previous
                        // ones would merge the new nature into the last one.
                        natureQuestionsList = new ArrayList<String>();
                        attemptedNatureList = new ArrayList<String>();
                        correctNatureList = new ArrayList<String>();
                        incorrectNatureList = new ArrayList<String>();
                        unattemptedNatureList = new ArrayList<String>();
                        parsedDetailsJSONObject.getString("nature_name");
                        totalNatureList.add(parsedDetailsJSONObject.getString("nature_name"));

                        natureQuestionsList.add(parsedDetailsJSONObject.getString("qid"));

                        if (parsedDetailsJSONObject.getString("response").equalsIgnoreCase("a") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("b") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("c") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("d")) {
                            attemptedNatureList.add(parsedDetailsJSONObject.getString("qid"));

                            if (parsedDetailsJSONObject.getString("response").equals(parsedDetailsJSONObject.getString("answer"))) {
                                correctNatureList.add(parsedDetailsJSONObject.getString("qid"));
                            } else {
                                incorrectNatureList.add(parsedDetailsJSONObject.getString("qid"));
                            }
                        } else {
                            unattemptedNatureList.add(parsedDetailsJSONObject.getString("qid"));
                        }

                        bundleQuestionSectionList.putSerializable("Total List", natureQuestionsList);
                        bundleQuestionSectionList.putSerializable("Attempted List", attemptedNatureList);
                        bundleQuestionSectionList.putSerializable("Correct List", correctNatureList);
                        bundleQuestionSectionList.putSerializable("Incorrect List", incorrectNatureList);
                        bundleQuestionSectionList.putSerializable("Unattempted List", unattemptedNatureList);
                        ((HashMap<String, Bundle>) this.store).put(parsedDetailsJSONObject.getString("nature_name"), bundleQuestionSectionList);
                    } else {
                        parsedDetailsJSONObject.getString("nature_name");
                        // Existing nature: its lists are fetched from the stored Bundle, extended
                        // with this qid, put back and re-stored, the same as for an existing
                        // section.
                        Bundle bundleQuestionSectionList = (Bundle) ((HashMap<?, ?>) this.store).get(parsedDetailsJSONObject.getString("nature_name"));
                        ArrayList<String> natureCorrectList = (ArrayList<String>) bundleQuestionSectionList.getSerializable("Correct List");
                        ArrayList<String> natureIncorrectList = (ArrayList<String>) bundleQuestionSectionList.getSerializable("Incorrect List");

                        ArrayList<String> natureAttemptedList = (ArrayList<String>) bundleQuestionSectionList.getSerializable("Attempted List");
                        ArrayList<String> natureUnattemptedList = (ArrayList<String>) bundleQuestionSectionList.getSerializable("Unattempted List");
                        ArrayList<String> natureTotalList = (ArrayList<String>) bundleQuestionSectionList.getSerializable("Total List");

                        natureTotalList.add(parsedDetailsJSONObject.getString("qid"));

                        if (parsedDetailsJSONObject.getString("response").equalsIgnoreCase("a") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("b") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("c") ||
                                parsedDetailsJSONObject.getString("response").equalsIgnoreCase("d")) {
                            natureAttemptedList.add(parsedDetailsJSONObject.getString("qid"));

                            if (parsedDetailsJSONObject.getString("response").equals(parsedDetailsJSONObject.getString("answer")))
                                natureCorrectList.add(parsedDetailsJSONObject.getString("qid"));
                            else
                                natureIncorrectList.add(parsedDetailsJSONObject.getString("qid"));
                        } else {
                            natureUnattemptedList.add(parsedDetailsJSONObject.getString("qid"));
                        }

                        bundleQuestionSectionList.putSerializable("Total List", natureTotalList);
                        bundleQuestionSectionList.putSerializable("Attempted List", natureAttemptedList);
                        bundleQuestionSectionList.putSerializable("Correct List", natureCorrectList);
                        bundleQuestionSectionList.putSerializable("Incorrect List", natureIncorrectList);
                        bundleQuestionSectionList.putSerializable("Unattempted List", natureUnattemptedList);
                        ((HashMap<String, Bundle>) this.store).put(parsedDetailsJSONObject.getString("nature_name"), bundleQuestionSectionList);
                    }
                } catch (JSONException JsonExceptionJSONex) {
                    JsonExceptionJSONex.printStackTrace();
                }


            }

            // After the loop the four summary Bundles are built and stored under Easy, Medium,
            // Hard and All. Written last, they replace any section, nature or question entry that
            // used one of those names.
            Bundle bundleAllQuestionsList = new Bundle();
            // Total is the allQuestionIds list itself, so it starts with -9999. Three stored
            // questions give a Total of four items, while Attempted plus Not Attempted gives
            // three.
            bundleAllQuestionsList.putSerializable("Total", (ArrayList<?>) this.allQuestionIds);
            bundleAllQuestionsList.putSerializable("Attempted", (ArrayList<?>) attemptedQuestionsList);

            bundleAllQuestionsList.putSerializable("Not Attempted", (ArrayList<?>) unattemptedQuestionsList);
            bundleAllQuestionsList.putSerializable("Correct", (ArrayList<?>) correctQuestionsList);
            bundleAllQuestionsList.putSerializable("Incorrect", (ArrayList<?>) incorrectQuestionsList);

            // Each difficulty Bundle holds five qid lists and the five matching counts; only the
            // key of the total list differs between Easy, Medium and Hard.
            Bundle bundleEasyQuestionsList = new Bundle();
            bundleEasyQuestionsList.putSerializable("Easy Question List", (ArrayList<?>) easyQuestionsList);
            bundleEasyQuestionsList.putSerializable("Attempted Question List", (ArrayList<?>) easyAttemptedQuestionsList);

            bundleEasyQuestionsList.putSerializable("Correct Question List", (ArrayList<?>) easyCorrectQuestionsList);
            bundleEasyQuestionsList.putSerializable("Incorrect Question List", (ArrayList<?>) easyIncorrectQuestionsList);
            bundleEasyQuestionsList.putSerializable("Not Attempted Question List", (ArrayList<?>) easyUnattemptedQuestionsList);

            bundleEasyQuestionsList.putInt("Total Question", easyTotalQuestions);
            bundleEasyQuestionsList.putInt("Attempted Question", easyAttemptedQuestions);
            bundleEasyQuestionsList.putInt("Correct Question", easyCorrectQuestions);
            bundleEasyQuestionsList.putInt("Incorrect Total Question", easyIncorrectQuestions);
            // The not-attempted count key begins with a space, so readers must use that exact
            // string, and the incorrect count sits under Incorrect Total Question.
            bundleEasyQuestionsList.putInt(" Not Attempted Total Question", easyUnattemptedQuestions);

            // Same layout as Easy, with the total qid list under Medium Question List.
            Bundle bundleMediumQuestionsList = new Bundle();
            bundleMediumQuestionsList.putSerializable("Medium Question List", mediumTotalQuestionsList);
            bundleMediumQuestionsList.putSerializable("Attempted Question List", mediumAttemptedQuestionsList);

            bundleMediumQuestionsList.putSerializable("Correct Question List", mediumCorrectQuestionsList);
            bundleMediumQuestionsList.putSerializable("Incorrect Question List", mediumIncorrectQuestionsList);
            bundleMediumQuestionsList.putSerializable("Not Attempted Question List", mediumUnattemptedQuestionsList);

            bundleMediumQuestionsList.putInt("Total Question", mediumTotalQuestions);
            bundleMediumQuestionsList.putInt("Attempted Question", mediumAttemptedQuestions);
            bundleMediumQuestionsList.putInt("Correct Question", mediumCorrectQuestions);
            bundleMediumQuestionsList.putInt("Incorrect Total Question", mediumIncorrectQuestions);
            bundleMediumQuestionsList.putInt(" Not Attempted Total Question", mediumUnattemptedQuestions);

            // Same layout again, with the total qid list under Hard Question List, covering both
            // Difficult and Very difficult entries.
            Bundle bundle3 = new Bundle();
            bundle3.putSerializable("Hard Question List", hardTotalQuestionsList);
            bundle3.putSerializable("Attempted Question List", hardAttemptedQuestionsList);

            bundle3.putSerializable("Correct Question List", hardCorrectQuestionsList);
            bundle3.putSerializable("Incorrect Question List", hardIncorrectQuestionsList);
            bundle3.putSerializable("Not Attempted Question List", hardUnattemptedQuestionsList);

            bundle3.putInt("Total Question", hardTotalQuestions);
            bundle3.putInt("Attempted Question", hardAttemptedQuestions);
            bundle3.putInt("Correct Question", hardCorrectQuestions);
            bundle3.putInt("Incorrect Total Question", hardIncorrectQuestions);
            bundle3.putInt(" Not Attempted Total Question", hardUnattemptedQuestion);


            ((HashMap<String, Bundle>) this.store).put("Easy", bundleEasyQuestionsList);
            ((HashMap<String, Bundle>) this.store).put("Medium", bundleMediumQuestionsList);
            ((HashMap<String, Bundle>) this.store).put("Hard", bundle3);
            ((HashMap<String, Bundle>) this.store).put("All", bundleAllQuestionsList);

            easyAttemptedQuestionsList.size();
            ((HashMap<?, ?>) this.store).size();

            Bundle bundleEasyQuestionsListTest = (Bundle) ((HashMap<?, ?>) this.store).get("Easy");
            ArrayList<String> allQuestionsListTest = (ArrayList<String>) bundleEasyQuestionsListTest.getSerializable("Easy Question List");

            allQuestionsListTest.toString();
            allQuestionsListTest.size();

            ((SessionCallback) callback).onSessionData((HashMap<String, Bundle>) this.store, (ArrayList<String>) allQuestionIds, (ArrayList<String>) sectionNames, (JSONObject) summary);

        } catch (Exception e) {
            // Failures not caught per block arrive here: a JSONException from parseDetails, or a
            // NullPointerException from a mismatched store entry. The callback then gets four
            // nulls, so its code must accept null arguments, and store may hold a partial result.
            // If callback itself is null, this call throws out of processResults.
            e.printStackTrace();
            ((SessionCallback) callback).onSessionData(null, null, null, null);
        }
    }

    // members for Firebase instance-id tokens and kotlin-reflect type resolution: library code merged
    // here by the minifier; the app never constructs or calls them

    public QuizResultParser() {
        // The constructor creates the collections that the casts in processResults expect, while
        // callback and summary stay null until the caller and parseDetails assign them. store is
        // replaced again by each processResults call, but the two lists below are not.
        this.store = new HashMap<String, Bundle>();
        this.allQuestionIds = new ArrayList<String>();
        this.sectionNames = new ArrayList<String>();
    }
}
