/*
 * Shows the user's bookmarked questions one at a time with a strip of numbered tabs and prev/next
 * buttons, fetching bookmarks in pages. loadQuestions starts a LoadingTask whose result comes back
 * to onResponse; a get_question response is parsed into Question objects appended to questions,
 * then populateTabs rebuilds every tab and puts in a new QuestionFragment. Any other response is
 * treated as a delete result, which on status "true" drops the current question and rebuilds.
 * currentIndex is the position shared by the buttons, the tab listener and the delete handling,
 * and scrolling near the end of the strip requests the next page.
 */
package com.garritia.selmetro.app.activity.prelims;

import app.api2.DatabaseHelper;
import app.api2.ApiEndpoints;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.models.Question;

import fragments.QuestionFragment;
import listeners.ResponseListener;
import tasks.LoadingTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkedQuestionActivity extends AppCompatActivity implements ResponseListener {
    Toolbar toolbar;
    TabLayout questionTabs;
    TabLayout.b_2 tabListener;
    ImageButton prevButton;
    ImageButton nextButton;
    CardView tabCard;
    CardView overlay;
    Fragment currentFragment;

    public ArrayList<Question> questions;
    public boolean moreEnabled = true;
    /**
     * Set to 0 in onCreate; prev, next and delete keep it within 0 to questions.size() - 1 while
     * questions exist, and deleting the last question leaves -1.
     */
    public int currentIndex = -1;
    /**
     * Set when a scroll near the end of the strip triggers the next page, and cleared only by
     * populateTabs when there are questions; while true, next does nothing on the last question.
     */
    boolean loadingMore = false;
    int scrollPosition = 0;

    /**
     * Number of questions in the most recent get_question response; only a value of 30 or more
     * lets further pages be requested.
     */
    int loadedCount = 0;
    /**
     * False until the first populateTabs finishes and during each rebuild, so the scroll listener
     * requests no page before the tabs exist.
     */
    boolean populated = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_question);

        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        questionTabs = (TabLayout) findViewById(R.id.question_tabs);
        tabCard = (CardView) findViewById(R.id.tab_card);
        overlay = (CardView) findViewById(R.id.overlay);
        prevButton = (ImageButton) findViewById(R.id.prev);
        nextButton = (ImageButton) findViewById(R.id.next);

        tabCard.setVisibility(View.GONE);
        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving back from the first question wraps to the last, e.g. with 5 questions
                // index 0 becomes 4; with one question it stays at 0.
                currentIndex--;
                if (questions.size() > 1) {
                    if (currentIndex < 0)
                        currentIndex = questions.size() - 1;
                } else {
                    currentIndex = 0;
                }

                questionTabs.a(currentIndex, true);
                if (currentFragment.isVisible() && questions.size() > 1) {
                    ((QuestionFragment) currentFragment).refreshQuestion();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a page is loading, next is ignored on the last question instead of
                // wrapping; otherwise it advances and wraps from the last back to 0.
                if (currentIndex != questions.size() - 1 || !loadingMore) {
                    currentIndex++;
                    if (currentIndex > questions.size() - 1)
                        currentIndex = 0;

                    // On the last question with a page still pending, the fragment's load-more
                    // view is shown, but only if the last page held at least 30.
                    if (currentIndex >= questions.size() - 1 && loadingMore &&
                        loadedCount >= 30) {
                        ((QuestionFragment) currentFragment).loadMoreView.setVisibility(View.VISIBLE);
                    }

                    questionTabs.a(currentIndex, true);
                    if (currentFragment.isVisible() && questions.size() > 1) {
                        ((QuestionFragment) currentFragment).refreshQuestion();
                    }
                }
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().a(true);
        getSupportActionBar().a();
        getSupportActionBar();

        questions = new ArrayList<>();
        currentIndex = 0;

        questionTabs.setSmoothScrollingEnabled(true);
        questionTabs.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int movedSoFar = questionTabs.getScrollX();
                // Fires when the visible right edge reaches the width of all but the last five
                // tabs, using the first tab's width for each; e.g. 40 questions of width 100 px
                // trigger once scrollX plus strip width reaches 3500. The next page starts at
                // questions.size() as its offset.
                if (movedSoFar + questionTabs.getWidth() >= questionTabs.a(0).e.getWidth() * (questions.size() - 5) && !loadingMore) {
                    scrollPosition = questionTabs.getScrollX();
                    loadingMore = true;

                    if (populated) {
                        if (loadedCount >= 30) {
                            loadQuestions(questions.size(), false);
                        }
                    }
                }
            }
        });

        // Sets currentIndex from the tab passed in and refreshes the fragment; on the last
        // question with a page pending it also shows the load-more view.
        tabListener = new TabLayout.b_2() {
            @Override
            public void a(TabLayout.Tab tab) {
                currentIndex = tab.d;

                if (currentIndex >= questions.size() - 1 && loadingMore && loadedCount >= 30) {
                    ((QuestionFragment) currentFragment).loadMoreView.setVisibility(View.VISIBLE);
                }
                ((QuestionFragment) currentFragment).refreshQuestion();
            }
        };

        // First page from offset 0 with the loading indicator visible; later pages pass false.
        loadQuestions(0, true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(String result, String receiver) {
        // The receiver is the second value given to LoadingTask.execute in loadQuestions, which
        // tells a page response from a delete response.
        if (receiver == getQuestionAction()) {
            // Counts only this response, so the 30-question checks look at the latest page.
            loadedCount = 0;
            try {
                JSONObject root = new JSONObject(result);
                JSONArray questionArray = root.getJSONArray("result");

                // An empty first page shows the empty message; an empty later page keeps the
                // questions already loaded. populateTabs still runs.
                if (questionArray.length() == 0 && questions.isEmpty()) {
                    showNoQuestions();
                } else {
                    for (int i = 0; i < questionArray.length(); i++) {
                        JSONObject quesnode = questionArray.getJSONObject(i);

                        Question question = new Question();

                        // getString throws JSONException when any listed key is missing; the catch
                        // below then ends the parse with earlier questions kept but populateTabs
                        // not run.
                        question.answer = quesnode.getString("answer");
                        question.secondAnswer = quesnode.getString("second_answer");
                        question.difficultyName = quesnode.getString("difficulty_name");
                        question.optionDHindi = quesnode.getString("option_d_hindi");
                        question.optionBHindi = quesnode.getString("option_b_hindi");
                        question.qid = quesnode.getString("qid");
                        question.topicName = quesnode.getString("topic_name");
                        question.natureName = quesnode.getString("nature_name");
                        question.questionText = quesnode.getString("question_text");
                        question.optionAHindi = quesnode.getString("option_a_hindi");
                        question.optionCHindi = quesnode.getString("option_c_hindi");
                        question.negative = quesnode.getString("negative");
                        question.explanation = quesnode.getString("explanation");
                        question.explanationHindi = quesnode.getString("explanation_hindi");
                        question.tid = quesnode.getString("tid");
                        question.sectionName = quesnode.getString("section_name");
                        question.optionA = quesnode.getString("option_a");
                        question.optionB = quesnode.getString("option_b");
                        question.optionC = quesnode.getString("option_c");
                        question.optionD = quesnode.getString("option_d");
                        question.questionTextHindi = quesnode.getString("question_text_hindi");
                        question.onlyQuestion = quesnode.getString("only_question");
                        question.onlyQuestionHindi = quesnode.getString("only_question_hindi");

                        questions.add(question);
                        loadedCount++;
                    }
                }
                populateTabs();
                // No fragment exists yet when there are no bookmarked questions at all
                if (currentFragment != null) {
                    ((QuestionFragment) currentFragment).loadMoreView.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject root = new JSONObject(result);
                JSONObject response = root.getJSONObject("response");
                String status = response.getString("status");

                if (status.equals("true")) {
                    // Deleting shrinks the list, so currentIndex is clamped: with 5 questions,
                    // deleting index 4 leaves 3; deleting the only question leaves -1 and
                    // populateTabs shows the empty message.
                    questions.remove(currentIndex);
                    questionTabs.b(currentIndex);
                    if (currentIndex > questions.size() - 1)
                        currentIndex = questions.size() - 1;
                    populateTabs();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Rebuilds the whole tab strip from questions rather than appending, so it runs after every
     * page and every delete. With questions present it shows the strip and buttons, hides the
     * overlay, clears loadingMore and puts a new QuestionFragment in the container; with none it
     * shows the empty message.
     */
    private void populateTabs() {
        populated = false;
        // Saved before the tabs are rebuilt and restored afterward so the user stays on the same
        // question.
        int prevIndex = currentIndex;
        questionTabs.b();
        for (int i = 0; i < questions.size(); i++) {
            View tabView = View.inflate(this, R.layout.bookmark_recycler_item_layout,
                    null);
            Button button = (Button) tabView.findViewById(R.id.button_tab);
            // Tabs are labeled from 1, e.g. index 0 shows "1".
            button.setText(String.valueOf(i + 1));

            TabLayout.Tab tab = questionTabs.a().a(tabView);
            questionTabs.a(tab);
        }
        currentIndex = prevIndex;

        if (questions.size() > 0) {
            tabCard.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            overlay.setVisibility(View.GONE);

            loadingMore = false;
            currentFragment = new QuestionFragment();
            getSupportFragmentManager().a().b(R.id.fragment, currentFragment).b();
            try {
                questionTabs.b(tabListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            questionTabs.a(tabListener);

            Handler handler = new Handler();
            // Runs 100 ms later and reads currentIndex at that moment, not when posted.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        questionTabs.a(currentIndex, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        } else {
            showNoQuestions();
        }

        populated = true;
    }

    /**
     * Replaces whatever the fragment container holds with the load_more_question layout, hides its
     * load-more control and shows the no-bookmark text, with buttons and tab strip hidden too.
     */
    private void showNoQuestions() {
        tabCard.setVisibility(View.GONE);
        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fragment);
        frameLayout.removeAllViews();
        View noMoreQuestionView = LayoutInflater.from(this).inflate(R.layout.load_more_question, null);
        frameLayout.addView(noMoreQuestionView);
        TextView noMoreQuestionTextView = (TextView) noMoreQuestionView.findViewById(R.id.no_more_question_textview);
        TextView loadMoreQuestionButton = (TextView) noMoreQuestionView.findViewById(R.id.load_more_question_click);
        loadMoreQuestionButton.setVisibility(View.INVISIBLE);
        noMoreQuestionTextView.setText(getResources().getString(R.string.no_bookmarked_question));
    }

    /**
     * Both URLs use bookmarkQuestionUrl with the logged-in user's uid as mid. get_question sends
     * startIndex as item, the number of questions already loaded; delete_questions sends the qid
     * at currentIndex, which must be a valid index. Any other action gives null.
     */
    public final String buildUrl(String action, int startIndex) {

        StringBuffer strb = new StringBuffer();

        String mid = (String) DatabaseHelper.getUser().get("uid");

        if (action.equals("get_question")) {
            strb.append(ApiEndpoints.bookmarkQuestionUrl).append("process").append("=")
                    .append(getQuestionAction()).append("&").append("mid").append
                    ("=")
                    .append(mid).append("&").append("item").append("=").append(startIndex);

            return strb.toString();
        } else if (action.equals("delete_questions")) {
            new StringBuilder().append(currentIndex).append(" ");
            strb.append(ApiEndpoints.bookmarkQuestionUrl).append("process").append("=")
                    .append(getDeleteAction()).append("&mid").append("=")
                    .append(mid).append("&").append("qid").append("=")
                    .append(questions.get(currentIndex).qid);

            return strb.toString();
        }
        return null;
    }

    public static String getQuestionAction() {
        return "get_question";
    }

    public static String getDeleteAction() {
        return "delete_questions";
    }

    final void loadQuestions(final int startIndex, boolean loadingVisible) {
        final LoadingTask loadingTask = new LoadingTask("Getting questions...", loadingVisible);
        loadingTask.responseListener = this;
        loadingTask.context = this;
        loadingTask.execute(buildUrl(getQuestionAction(), startIndex), getQuestionAction());
    }
}
