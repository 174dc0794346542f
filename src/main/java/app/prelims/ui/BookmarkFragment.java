/*
 * Shows bookmarked questions one at a time, with a strip of numbered tabs for jumping between them
 * and previous/next buttons that wrap around. Pages of questions come from the server through
 * ApiResponseTask, which calls onPairSelected with the raw JSON and a process name. For
 * get_question, new items are appended to questions and populateTabs adds one tab for each. For
 * delete_questions, the current item is removed and the tabs are renumbered. currentPosition is
 * the shared cursor used by the buttons, TabSelectListener and the child
 * IndividualQuestionFragment; reachedEnd, ready and loadedCount decide when TabScrollRunnable may
 * request the next page.
 */
package app.prelims.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.model.Question;
import app.network.ApiResponseTask;
import callbacks2.PairCallback;
import com.google.android.material.tabs.TabLayout;
import com.garritia.selmetro.app.R;
import app.question.IndividualQuestionFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkFragment extends Fragment implements PairCallback
{
    public TabLayout tabLayout;
    public CardView tabCard, overlayCard;
    public ImageButton prevButton, nextButton;
    public boolean isFirstLoad = true;
    public View rootView;
    /**
     * Every question loaded so far, in tab order. Tab i shows question i and is labelled i+1.
     */
    public ArrayList<Question> questions;
    public FrameLayout miniProgress;
    /**
     * Index of the question being shown. It is -1 until onCreateView sets it to START_INDEX.
     */
    public int currentPosition = -1;
    public static final int START_INDEX = 0;
    /**
     * Set by the scroll listener when the tabs near their end so a page is requested only once.
     * populateTabs clears it when new data is shown.
     */
    public boolean reachedEnd = false;
    /**
     * Number of questions added by the latest get_question response. populateTabs uses it to know
     * how many tabs to add, and a value of 30 or more is treated as a full page, so more may
     * exist.
     */
    public int loadedCount = 0;
    /**
     * False while populateTabs is adding tabs, so the scroll listener does not request another
     * page in the middle of the build.
     */
    public boolean ready = false;
    public TabSelectListener tabListener;
    public IndividualQuestionFragment questionFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.activity_individual_question, container, false);

        // The layout's own toolbar is hidden in this fragment.
        final Toolbar toolbar = rootView.findViewById(com.ralronia.aegis.R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        tabLayout = rootView.findViewById(R.id.question_tabs);
        tabCard = rootView.findViewById(R.id.tab_card);
        overlayCard = rootView.findViewById(R.id.overlay);
        prevButton = rootView.findViewById(R.id.prev);
        nextButton = rootView.findViewById(R.id.next);
        miniProgress = rootView.findViewById(R.id.miniProgress);

        // Tabs and arrows stay hidden until populateTabs has at least one question to show.
        tabCard.setVisibility(View.GONE);
        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Steps back and wraps from the first question to the last. With 5 questions,
                // position 0 becomes -1 and then 4. With one question or none, the position stays
                // at 0.
                currentPosition--;
                if(questions.size() > 1) {
                    if (currentPosition < 0) {
                        currentPosition = questions.size() - 1;
                    }
                } else {
                    currentPosition = 0;
                }
                // setScrollPosition moves the tab strip and indicator without selecting the tab,
                // so TabSelectListener does not fire and the question is redrawn explicitly below.
                tabLayout.setScrollPosition(currentPosition, 0, true);

                if (questionFragment.isVisible() && questions.size() > 1)
                    questionFragment.showQuestion();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Next does nothing on the last question once reachedEnd is set. Otherwise it
                // advances and wraps past the end. For example, with 30 questions, position 29
                // becomes 30 and then 0.
                if (! (currentPosition==questions.size()-1 && reachedEnd)) {

                    currentPosition++;
                    if(currentPosition > questions.size()-1)
                        currentPosition = 0;

                    // On the last question after a page request was triggered, a full previous
                    // page of 30 means more may be coming, so the question fragment's spinner is
                    // shown while it loads.
                    if(currentPosition >= questions.size() - 1 && reachedEnd) {
                        if(loadedCount>=30)
                        questionFragment.progressBar.setVisibility(View.VISIBLE);
                    }

                    tabLayout.setScrollPosition(currentPosition, 0, true);

                    if(questionFragment.isVisible() && questions.size()>1)
                        questionFragment.showQuestion();
                }
            }
        });

        // A fresh list is created each time the view is built, so tabs and questions start out in
        // step.
        questions = new ArrayList<Question>();

        currentPosition = START_INDEX;

        tabLayout.setSmoothScrollingEnabled(true);

        // Registers the paging scroll listener on the tab strip 10 ms later, through this thread's
        // looper.
        new Handler().postDelayed(new TabScrollRunnable(this), 10);

        tabListener = new TabSelectListener(this);

        // The question view is a child fragment placed in R.id.fragment. commitAllowingStateLoss
        // lets the commit go through even after the host's state has been saved.
        questionFragment = new IndividualQuestionFragment();

        FragmentManager childFragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment, questionFragment, null);
        fragmentTransaction.commitAllowingStateLoss();

        tabLayout.addOnTabSelectedListener(tabListener);

        // The commit above runs asynchronously, so the child's progressBar is touched, and the
        // first page fetched, only after a short delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                questionFragment.progressBar.setVisibility(View.VISIBLE);
                fetchQuestions(START_INDEX);
            }
        }, 50);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Starts an async request for one page beginning at index startItem. The result comes back
     * through onPairSelected with the process name get_question.
     */
    public void fetchQuestions(int startItem)
    {
        // Only later pages show the small progress view. The first load relies on the question
        // fragment's own spinner.
        if (startItem != START_INDEX) {
            miniProgress.setVisibility(View.VISIBLE);
        }

        ApiResponseTask task = new ApiResponseTask("Getting questions...", 0);
        task.context = getActivity();
        task.questionCallback = this;
        task.execute(buildRequestUrl(startItem, "get_question"), "get_question");
    }

    /**
     * Builds a query URL on the bookmark endpoint, using the user's uid from the local database as
     * mid. For example, startItem 30 gives process=get_question&mid=<uid>&item=30. For
     * delete_questions, the qid comes from the question at currentPosition, so currentPosition
     * must be a valid index. Any other process name returns null.
     */
    public String buildRequestUrl(int startItem, String process)
    {
        StringBuffer url = new StringBuffer();
        HashMap<String, String> userDetails = DatabaseHelper.getUser();
        String mid = userDetails.get("uid");

        if(process.equals("get_question")) {
            return url.append(ApiEndpoints.bookmarkQuestionUrl)
                    .append("process=").append("get_question")
                    .append("&mid=").append(mid)
                    .append("&item=").append(startItem)
                    .toString();
        }
        else if(process.equals("delete_questions")) {

            String qid = questions.get(currentPosition).qid;

            return url.append(ApiEndpoints.bookmarkQuestionUrl)
                    .append("process=").append("delete_questions")
                    .append("&mid=").append(mid)
                    .append("&qid=").append(qid).toString();
        }
        else
            return null;
    }

    /**
     * Handles both request kinds. A JSONException is printed and populateTabs is skipped, so tabs
     * are not added for that response.
     */
    @Override
    public void onPairSelected(String result, String process)
    {
        if(process.equals("get_question"))
        {
            // Reset for each response so it counts only this page's items, which populateTabs
            // relies on to add exactly those tabs.
            loadedCount = 0;
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("result");

                // The empty state is shown only when nothing has loaded at all. An empty later
                // page adds no questions, and populateTabs then adds no tabs.
                if(jsonArray.length()==0 && questions.isEmpty()) {
                    showEmptyState();
                }
                else
                {
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        // Every key read below is required. getString throws JSONException when a
                        // key is absent, which stops the page part-way.
                        JSONObject question = jsonArray.getJSONObject(i);
                        Question q = new Question();
                        q.answer = question.getString("answer");       //correct option
                        q.secondAnswer = question.getString("second_answer");     //alt option
                        q.difficultyName = question.getString("difficulty_name");     //difficulty
                        q.optionDHindi = question.getString("option_d_hindi");    //opt d hindi
                        q.optionBHindi = question.getString("option_b_hindi");  //opt b hindi
                        q.qid = question.getString("qid");    //qid
                        String x = question.getString("topic_name");
                        q.natureName = question.getString("nature_name");
                        String y = question.getString("question_text");
                        q.optionAHindi = question.getString("option_a_hindi");
                        q.optionCHindi = question.getString("option_c_hindi");
                        String z = question.getString("negative");
                        q.explanation = question.getString("explanation");
                        q.explanationHindi = question.getString("explanation_hindi");
                        String w = question.getString("tid");
                        q.sectionName = question.getString("section_name");

                        q.optionA = question.getString("option_a");
                        q.optionB = question.getString("option_b");
                        q.optionC = question.getString("option_c");
                        q.optionD = question.getString("option_d");

                        String v = question.getString("question_text_hindi");
                        q.onlyQuestion = question.getString("only_question");
                        q.onlyQuestionHindi = question.getString("only_question_hindi");

                        questions.add(q);
                        loadedCount++;
                    }
                }
                // Called for empty pages too. With loadedCount 0 it adds nothing, and it re-shows
                // either the current question or the empty state.
                populateTabs();
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            try {
                JSONObject jsonObject = new JSONObject(result);
                jsonObject = jsonObject.getJSONObject("response");

                String status = jsonObject.getString("status");

                // Only a status equal to the string true counts as a successful delete. The
                // question and its tab at currentPosition are then removed together so indexes
                // stay aligned.
                if(status.equals("true"))
                {
                    questions.remove(currentPosition);
                    tabLayout.removeTabAt(currentPosition);
                    // Deleting the last item moves the cursor back one. For example, 3 items at
                    // position 2 leave 2 items at position 1. Deleting the only item leaves -1,
                    // which leads to the empty state below.
                    if(currentPosition > questions.size()-1)
                        currentPosition = questions.size() - 1;

                    // Remaining tabs are relabelled 1 to n so the numbers have no gaps after a
                    // removal.
                    for(int i=0;i<questions.size();i++)
                    {
                        Button textView = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.button_tab);
                        textView.setText(""+(i+1));
                    }

                    if(questions.size() > 0) {
                        questionFragment.showQuestion();

                    } else {
                        showEmptyState();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends one numbered tab for each of the last loadedCount questions. For example, with 60
     * questions and loadedCount 30, it adds tabs labelled 31 to 60.
     */
    public void populateTabs()
    {
        ready = false;

        // Adding the first tab to an empty TabLayout selects it and fires TabSelectListener, which
        // overwrites currentPosition, so the cursor is saved here and restored after the loop.
        int c = currentPosition;
        for(int i=questions.size()-loadedCount; i < questions.size(); i++)
        {
            View tab = View.inflate(getActivity(), R.layout.bookmark_recycler_item_layout, null);
            TextView textView = tab.findViewById(R.id.button_tab);
            textView.setText(""+(i+1));

            TabLayout.Tab tab1 = tabLayout.newTab().setCustomView(tab);
            tabLayout.addTab(tab1);
        }
        currentPosition = c;

        // Clearing reachedEnd here allows the scroll listener to request the following page.
        if(questions.size() > 0) {

            tabCard.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            overlayCard.setVisibility(View.GONE);
            miniProgress.setVisibility(View.GONE);
            questionFragment.progressBar.setVisibility(View.GONE);
            questionFragment.showQuestion();
            reachedEnd = false;
        } else {
            showEmptyState();
        }

        ready = true;
    }

    /**
     * Replaces everything in the question container, including the child fragment's view, with the
     * no-more-questions layout. The load-more link is hidden and the no-bookmarks message is
     * shown.
     */
    public void showEmptyState()
    {
        tabCard.setVisibility(View.GONE);
        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        FrameLayout fragment = rootView.findViewById(R.id.fragment);
        fragment.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.load_more_question, null);
        fragment.addView(view);
        TextView noMoreQuestionTv = view.findViewById(R.id.no_more_question_textview);
        TextView loadMoreTv = view.findViewById(R.id.load_more_question_click);

        loadMoreTv.setVisibility(View.INVISIBLE);
        noMoreQuestionTv.setText(getResources().getString(R.string.no_bookmarked_question));
    }
}
