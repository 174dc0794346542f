/*
 * Shows one question with four options, an explanation and a difficulty graph, reading every value
 * from a Bundle. onCreateView binds all views and then calls populateQuestion, which picks the
 * Bundle, fills section, nature, time and difficulty, calls renderLanguage for the question and
 * option HTML, and calls applyResponse to colour the options from the stored response and answer
 * letters. The field currentLanguage is shared with LanguageToggleListener, which flips it and
 * calls renderLanguage again. Tapping the expand row flips explanationExpanded and calls
 * toggleExplanation, which shows the child graph frame and asks the graph fragment to load data.
 */
package app.question;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.doubts.IndividualDoubtQuestionActivity;
import com.garritia.selmetro.app.activity.prelims.IndividualQuestionActivity;
import com.garritia.selmetro.app.helper.VisionWebView;
import com.garritia.selmetro.app.skeleton.calcium.AppController;
import androidx.core.content.ContextCompat;
import app.ui.compose.NetworkClient;
import app.preferences.Language;
import text.TextBuilder;
import util.HtmlLoader;
import widgets.DimenHolder;

public class SampleQuestionFragment extends Fragment
{
    public AppCompatActivity activity;
    /**
     * Created with the fragment but attached only under IndividualQuestionActivity; applyResponse
     * writes indexes into it and toggleExplanation asks it to load.
     */
    public QuestionLevelGraphFragment graphFragment = new QuestionLevelGraphFragment();
    public RelativeLayout progressBar;
    public TextView questionNumberText, hindiUnavailableText;
    public VisionWebView question_text, option1, option2, option3, option4, explanation_text;
    public ImageView option1img, option2img, option3img, option4img, languageButton, bookmarkButton;
    public Button option1view, option2view, option3view, option4view;
    public ImageView opt1check, opt2check, opt3check;
    public ImageView opt4check;
    public View option1viewline, option2viewline, option3viewline, option4viewline;
    public LinearLayout yourAnswer1RL, yourAnswer2RL, yourAnswer3RL, yourAnswer4RL;
    /**
     * Read from the "bookmarked" key in populateQuestion to choose the bookmark icon.
     */
    public Boolean bookmarked = false;
    public ImageView expandIcon;
    public RelativeLayout expandLayout;
    public TextView sectionText, natureText, timeTakenText, explanationTitle;
    public View viewEasy, viewMedium, viewHard;
    /**
     * Source of every displayed value: the fragment arguments under
     * IndividualDoubtQuestionActivity, otherwise the AppController store entry of the current
     * question.
     */
    public Bundle bundle;
    public CardView graphCard, explanationCard;
    public ScrollView scrollView;
    public FrameLayout fragment_graph;
    /**
     * Expand state of the graph frame; populateQuestion resets it to false and the expand row
     * inverts it before calling toggleExplanation.
     */
    public boolean explanationExpanded = false;
    public DimenHolder dimenHolder;
    /**
     * Decides only whether the language button is shown; with this default of BILINGUAL it is
     * visible.
     */
    public Language originalLanguage = Language.BILINGUAL;
    public Language currentLanguage = Language.ENGLISH;
    /**
     * Passed to applyResponse; true reveals the right answer next to the response, false only
     * marks the response in blue.
     */
    public boolean correctAnswer = true;

    @Override
    public final void onAttach(final Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an AppCompatActivity; the stored reference
        // serves as the Context for drawables and its concrete type picks the data source.
        activity = (AppCompatActivity) context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.content_individual_question, container, false);

        progressBar = (RelativeLayout) view.findViewById(R.id.progress_bar);
        fragment_graph = (FrameLayout) view.findViewById(R.id.fragment_graph);
        progressBar.setVisibility(View.GONE);
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        graphCard = (CardView) view.findViewById(R.id.cardviewGraph);
        explanationCard = (CardView) view.findViewById(R.id.cardviewExplaination);
        expandLayout = (RelativeLayout) view.findViewById(R.id.expandRL);
        expandIcon = (ImageView) view.findViewById(R.id.expandIcon);
        // The listener inverts the flag first, so toggleExplanation always applies the new state.
        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                explanationExpanded = !explanationExpanded;
                toggleExplanation();
            }
        });
        dimenHolder = new DimenHolder(activity);

        // The graph card is shown and the graph fragment added only for this host; using the child
        // fragment manager ties the graph to this fragment's lifecycle.
        if (activity instanceof IndividualQuestionActivity) {
            graphCard.setVisibility(View.VISIBLE);
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment_graph, graphFragment);
            ft.commit();
        }

        questionNumberText = (TextView) view.findViewById(R.id.question_no_on_paper);
        hindiUnavailableText = (TextView) view.findViewById(R.id.hi_en_data_not_available);

        question_text = (VisionWebView) view.findViewById(R.id.question_text);
        option1 = (VisionWebView) view.findViewById(R.id.option1);
        option2 = (VisionWebView) view.findViewById(R.id.option2);
        option3 = (VisionWebView) view.findViewById(R.id.option3);
        option4 = (VisionWebView) view.findViewById(R.id.option4);

        option1img = (ImageView) view.findViewById(R.id.option1img);
        option2img = (ImageView) view.findViewById(R.id.option2img);
        option3img = (ImageView) view.findViewById(R.id.option3img);
        option4img = (ImageView) view.findViewById(R.id.option4img);

        opt1check = (ImageView) view.findViewById(R.id.opt1check);
        opt2check = (ImageView) view.findViewById(R.id.opt2check);
        opt3check = (ImageView) view.findViewById(R.id.opt3check);
        opt4check = (ImageView) view.findViewById(R.id.opt4check);

        languageButton = (ImageView) view.findViewById(R.id.language);
        bookmarkButton = (ImageView) view.findViewById(R.id.bookmark);

        option1view = (Button) view.findViewById(R.id.option1view);
        option2view = (Button) view.findViewById(R.id.option2view);
        option3view = (Button) view.findViewById(R.id.option3view);
        option4view = (Button) view.findViewById(R.id.option4view);

        option1viewline = (View) view.findViewById(R.id.sample_question_option1_view_line);
        option2viewline = (View) view.findViewById(R.id.sample_question_option2_view_line);
        option3viewline = (View) view.findViewById(R.id.sample_question_option3_view_line);
        option4viewline = (View) view.findViewById(R.id.sample_question_option4_view_line);
        yourAnswer1RL = (LinearLayout) view.findViewById(R.id.sample_question_RL_your_answer1);
        yourAnswer2RL = (LinearLayout) view.findViewById(R.id.sample_question_RL_your_answer2);
        yourAnswer3RL = (LinearLayout) view.findViewById(R.id.sample_question_RL_your_answer3);
        yourAnswer4RL = (LinearLayout) view.findViewById(R.id.sample_question_RL_your_answer4);

        sectionText = (TextView) view.findViewById(R.id.sectiontext2);
        natureText = (TextView) view.findViewById(R.id.naturetext2);
        timeTakenText = (TextView) view.findViewById(R.id.timetakentext2);
        viewEasy = (View) view.findViewById(R.id.viewEasy);
        viewMedium = (View) view.findViewById(R.id.viewMedium);
        viewHard = (View) view.findViewById(R.id.viewHard);
        explanationTitle = (TextView) view.findViewById(R.id.explanation);
        explanation_text = (VisionWebView) view.findViewById(R.id.explanation_text);

        // The toggle is offered only when the content exists in both languages; single-language
        // content hides the button but keeps its space.
        switch (originalLanguage) {
            case ENGLISH:
            case HINDI:
                languageButton.setVisibility(View.INVISIBLE);
                break;
            case BILINGUAL:
                languageButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        languageButton.setOnClickListener(new LanguageToggleListener(this));
        bookmarkButton.setOnClickListener(new BookmarkClickListener(this));

        // Must run after every findViewById above, since it writes into those views. The English
        // path posts its HTML loads to the web views' queues, so those run after the settings
        // applied below; the Hindi and fallback loads run at once.
        populateQuestion();

        configureWebView(question_text);

        // Same as configureWebView, but without a hardware layer
        VisionWebView webView = explanation_text;
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnLongClickListener(new SwallowLongClickListener());
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);

        configureWebView(option1);
        configureWebView(option2);
        configureWebView(option3);
        configureWebView(option4);

        return view;
    }

    /**
     * Shared set-up for the question and option web views: high render priority, a hardware layer,
     * JavaScript on, and long presses caught by a listener and disabled with haptics off.
     */
    public static void configureWebView(final VisionWebView webView)
    {
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnLongClickListener(new ConsumeLongClickListener2());
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);
    }

    public final void populateQuestion()
    {
        String timeStr = "NA";
        // Each call starts scrolled to the top with the graph collapsed.
        scrollView.scrollTo(0, 0);
        explanationExpanded = false;

        // Any host other than IndividualDoubtQuestionActivity is cast to
        // IndividualQuestionActivity, so another host type throws ClassCastException here.
        if (activity instanceof IndividualDoubtQuestionActivity) {
            bundle = getArguments();

            // There is no language icon to update here; the null makes the icon call inside
            // renderLanguage throw, its catch discards that, and the text is still rendered.
            renderLanguage(null);
            bookmarkButton.setVisibility(View.GONE);
        } else {
            // Called with the flag just set to false, so the graph frame is hidden and the icon
            // shows the collapsed state.
            toggleExplanation();

            ((IndividualQuestionActivity) activity).questions.size();
            int position = IndividualQuestionActivity.currentQuestion;
            // Each entry of questions is a pair whose first element is the question id, and the
            // static currentQuestion indexes it; the same id keys the stored Bundle.
            final String questionId = ((IndividualQuestionActivity) activity).questions.get(IndividualQuestionActivity.currentQuestion).first;
            bundle = AppController.getInstance().bundleStore.bundles.get(((IndividualQuestionActivity) activity).questions.get(IndividualQuestionActivity.currentQuestion).first);

            renderLanguage(languageButton);

            bookmarked = bundle.getBoolean("bookmarked");
            if (bookmarked) {
                bookmarkButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bookmark_pressed));
            } else {
                bookmarkButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bookmark_not_pressed));
            }
        }

        sectionText.setText(bundle.getString("section_name"));
        natureText.setText(bundle.getString("nature_name"));
        try {
            // Seconds are split into minutes and seconds: 125 gives "2 min 5 sec", 45 gives "45
            // sec", -1 gives "NA". A missing or non-numeric value makes parseInt throw and timeStr
            // stays "NA".
            final int timeTaken = Integer.parseInt(bundle.getString("time_taken"));
            timeStr = timeTaken >= 60 ? String.valueOf(timeTaken / 60) + " min " + String.valueOf(timeTaken % 60) + " sec"
                    : timeTaken < 0 ? "NA" : String.valueOf(timeTaken % 60) + " sec";

            timeTakenText.setText(timeStr);
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }
        // Repeats the set so the "NA" default is still written when parsing failed.
        timeTakenText.setText(timeStr);

        // Difficulty maps to a count of visible bars, compared case-insensitively: "easy" shows
        // one, "medium" two, and any other text three.
        if (bundle.getString("difficulty_name").equalsIgnoreCase("easy")) {
            viewEasy.setVisibility(View.VISIBLE);
            viewMedium.setVisibility(View.GONE);
            viewHard.setVisibility(View.GONE);
        } else if (bundle.getString("difficulty_name").equalsIgnoreCase("medium")) {
            viewEasy.setVisibility(View.VISIBLE);
            viewMedium.setVisibility(View.VISIBLE);
            viewHard.setVisibility(View.GONE);
        } else {
            viewEasy.setVisibility(View.VISIBLE);
            viewMedium.setVisibility(View.VISIBLE);
            viewHard.setVisibility(View.VISIBLE);
        }
        // Runs after the text is rendered, with the field value, so colours match the question now
        // loaded.
        applyResponse(correctAnswer);
    }

    /**
     * Marks the selected option in blue; a value of 0 leaves the answer layout hidden and the
     * separator untouched. markSelected only passes 1 to 4.
     */
    public final void markBlue(final ImageView optionImage, final Button option, final LinearLayout answerLayout, final View scoreLine, final int value, final ImageView verticalSeperator) {
        optionImage.setImageResource(R.drawable.circle_blue);
        optionImage.setAlpha(1f);
        option.setBackgroundColor(getResources().getColor(R.color.sample_question_filtered_blue));
        scoreLine.setBackgroundColor(getResources().getColor(R.color.sample_question_blue));
        if(value != 0){
           answerLayout.setVisibility(View.VISIBLE);
            verticalSeperator.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the right answer in green. When the response matched, the answer layout and a check
     * icon show; otherwise the layout stays invisible and the separator keeps its current image
     * while the response row is marked red separately.
     */
    public final void markGreen(final ImageView optionImage, final Button option, final LinearLayout answerLayout, final View scoreLine, final boolean correct, final ImageView verticalSeperator) {
        optionImage.setImageResource(R.drawable.circle_green);
        optionImage.setAlpha(1f);
        option.setBackgroundColor(getResources().getColor(R.color.sample_question_filtered_green));
        scoreLine.setBackgroundColor(getResources().getColor(R.color.sample_question_green));
        verticalSeperator.setVisibility(View.VISIBLE);
        if (correct) {
            answerLayout.setVisibility(View.VISIBLE);
            verticalSeperator.setImageResource(R.drawable.button_check_normal);
        } else {
           answerLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks a wrong response in red with its answer layout and a cross icon on the separator.
     */
    public final void markRed( final ImageView optionImage, final Button option, final LinearLayout answerLayout, final View scoreLine, final ImageView verticalSeperator) {
        optionImage.setImageResource(R.drawable.circle_red);
        optionImage.setAlpha(1f);
        option.setBackgroundColor(getResources().getColor(R.color.sample_question_filtered_red));
        scoreLine.setBackgroundColor(getResources().getColor(R.color.sample_question_red));
        answerLayout.setVisibility(View.VISIBLE);
        verticalSeperator.setImageResource(R.drawable.button_wrong);
        verticalSeperator.setVisibility(View.VISIBLE);
    }

    /**
     * The dimmed alpha is stored as a float dimension resource, so it is read through TypedValue
     * instead of getDimension.
     */
    public final void resetOptionViews() {
        final TypedValue alpha = new TypedValue();
        getResources().getValue(R.dimen.sample_question_alpha_your_answer, alpha, true);

        final float value = alpha.getFloat();

        // All four rows go back to a transparent background, a black circle at the dimmed alpha, a
        // black line and a hidden answer layout.
        option1view.setBackgroundColor(getResources().getColor(R.color.sample_question_transparent));
        option1img.setImageResource(R.drawable.circle_black);
        option1img.setAlpha(value);
        option1viewline.setBackgroundColor(getResources().getColor(R.color.sample_question_black));
        yourAnswer1RL.setVisibility(View.INVISIBLE);

        option2view.setBackgroundColor(getResources().getColor(R.color.sample_question_transparent));
        option2img.setImageResource(R.drawable.circle_black);
        option2img.setAlpha(value);
        option2viewline.setBackgroundColor(getResources().getColor(R.color.sample_question_black));
        yourAnswer2RL.setVisibility(View.INVISIBLE);

        option3view.setBackgroundColor(getResources().getColor(R.color.sample_question_transparent));
        option3img.setImageResource(R.drawable.circle_black);
        option3img.setAlpha(value);
        option3viewline.setBackgroundColor(getResources().getColor(R.color.sample_question_black));
        yourAnswer3RL.setVisibility(View.INVISIBLE);

        option4view.setBackgroundColor(getResources().getColor(R.color.sample_question_transparent));
        option4img.setImageResource(R.drawable.circle_black);
        option4img.setAlpha(value);
        option4viewline.setBackgroundColor(getResources().getColor(R.color.sample_question_black));
        yourAnswer4RL.setVisibility(View.INVISIBLE);
    }

    /**
     * Values 1 to 4 map to option rows A to D; any other value, such as the 0 for no response,
     * changes nothing.
     */
    public final void markSelected(final int value) {
        switch (value) {
            case 1:
                markBlue(option1img, option1view, yourAnswer1RL, option1viewline, value, opt1check);
                break;

            case 2:
                markBlue(option2img, option2view, yourAnswer2RL, option2viewline, value, opt2check);
                break;

            case 3:
                markBlue(option3img, option3view, yourAnswer3RL, option3viewline, value, opt3check);
                break;

            case 4:
                markBlue(option4img, option4view, yourAnswer4RL, option4viewline, value,opt4check);
                break;

            default:
                break;
        }
    }

    /**
     * Same index mapping as markSelected; 0 or anything out of range leaves every row neutral.
     */
    public final void highlightChosen(final int value, final boolean correct) {
        switch (value) {
            case 1:
                markGreen(option1img, option1view, yourAnswer1RL, option1viewline, correct,opt1check);
                break;

            case 2:
                markGreen(option2img, option2view, yourAnswer2RL, option2viewline, correct,opt2check);
                break;

            case 3:
                markGreen(option3img, option3view, yourAnswer3RL, option3viewline, correct,opt3check);
                break;

            case 4:
                markGreen(option4img, option4view, yourAnswer4RL, option4viewline, correct,opt4check);
                break;

            default:
                break;
        }
    }

    public final void applyResponse(final boolean correctAnswer) {
        try {
            // A missing key makes toString throw on null; the catch below then leaves all options
            // reset.
            final String response = bundle.get("response").toString();
            final String ocorrect = bundle.get("answer").toString();
            final int correct;

            // Option letters map to 1-based indexes, 0 when none matches
            switch (response) {
                case "a":
                    correct = 1;
                    break;

                case "b":
                    correct = 2;
                    break;

                case "c":
                    correct = 3;
                    break;

                case "d":
                    correct = 4;
                    break;

                default:
                    correct = 0;
                    break;
            }

            final int correctIndex;

            switch (ocorrect) {
                case "a":
                    correctIndex = 1;
                    break;

                case "b":
                    correctIndex = 2;
                    break;

                case "c":
                    correctIndex = 3;
                    break;

                case "d":
                    correctIndex = 4;
                    break;

                default:
                    correctIndex = 0;
                    break;
            }

            // Clears the previous question's colours before the new marks are applied.
            resetOptionViews();

            // The graph fragment receives both indexes before toggleExplanation asks it to load
            // data.
            graphFragment.correctIndex = correct;
            graphFragment.selectedIndex = correctIndex;

            // Example: response "b" and answer "d" give 2 and 4, so row D turns green without a
            // check and row B turns red with a cross. Response "c" and answer "c" give one green
            // row with a check. An unanswered question with answer "a" shows only row A in green.
            if (correctAnswer) {
                if (correct == correctIndex) {
                    highlightChosen(correct, true);
                } else {
                    /** Incorrect Answer */
                    highlightChosen(correctIndex, false);
                    markWrong(correct);
                }
            } else {
                // In this mode the right answer stays hidden and only the response turns blue.
                markSelected(correct);
            }
        } catch (final Exception ne) {
            resetOptionViews();
            ne.printStackTrace();
        }
    }

    /**
     * Same index mapping as markSelected; 0 means no response, so no row turns red.
     */
    public final void markWrong(final int value) {
        switch (value) {
            case 1:
                markRed( option1img, option1view, yourAnswer1RL, option1viewline,opt1check);
                break;

            case 2:
                markRed( option2img, option2view, yourAnswer2RL, option2viewline,opt2check);
                break;

            case 3:
                markRed( option3img, option3view, yourAnswer3RL, option3viewline,opt3check);
                break;

            case 4:
                markRed( option4img, option4view, yourAnswer4RL, option4viewline,opt4check);
                break;

            default:
                break;
        }
    }

    public final void toggleExplanation()
    {
        if (explanationExpanded)
        {
            // Expanding shows the graph frame and then scrolls down to reveal it.
            fragment_graph.setVisibility(View.VISIBLE);
            expandIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_down_main));
            // A Handler built with no arguments posts to the calling thread's looper, the main
            // thread here, so the scroll runs there after 50 ms while the newly visible frame is
            // laid out.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    // dimenHolder.width250dp is used as a pixel offset for the scroll.
                    scrollView.smoothScrollBy(0, dimenHolder.width250dp);
                }
            }, 50);
            // Data is loaded on every expansion, not only the first.
            graphFragment.loadData();
        } else
        {
            fragment_graph.setVisibility(View.GONE);
            expandIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
        }
    }
    /**
     * Runs NetworkClient.fetch off the main thread; the first parameter must be a String URL or
     * the cast throws ClassCastException. The result is only returned from doInBackground.
     */
    public final class FetchTask extends AsyncTask
    {
        @Override
        public final Object doInBackground(Object[] params)
        {
            return NetworkClient.fetch(1, (String) params[0], Boolean.TRUE);

        }
    }

    /**
     * ENGLISH renders the English fields, and any other value renders the Hindi ones. Each side
     * falls back to the other language's fields when its question text is empty and then shows the
     * unavailable notice. The empty check on the question text alone decides for all six web
     * views.
     */
    public final void renderLanguage(final ImageView language) {
        if (currentLanguage == Language.ENGLISH) {
            try {
                // The icon shows the language a tap will switch to; with a null argument the
                // exception is discarded and rendering continues.
                language.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.button_language_hindi));
            } catch (final Exception ignored) {}

            questionNumberText.setText(TextBuilder.start("Question ").append(bundle.getString("q_no_on_paper")).toString());
            explanationTitle.setText("Explanation");

            final String question_text_txt = bundle.getString("question_text");
            final String explanation_text_txt = bundle.getString("explanation");

            // A missing "question_text" key makes equals throw on null, and nothing here catches
            // that.
            if(!bundle.get("question_text").equals("")) {
                hindiUnavailableText.setVisibility(View.GONE);
                // Loads are posted to each view's own message queue, so they run on the UI thread
                // after onCreateView finishes configuring the views. Option and explanation keys
                // default to "", so a missing key loads an empty page.
                question_text.post(new Runnable() {
                    @Override
                    public void run() {
                        HtmlLoader.load(question_text, bundle.getString("question_text").trim());
                    }
                });

                option1.post(new Runnable() {
                    @Override
                    public void run() {
                        HtmlLoader.load(option1, bundle.getString("option_a", "").trim());
                    }
                });

                option2.post(new Runnable() {
                    @Override
                    public void run() {
                        HtmlLoader.load(option2, bundle.getString("option_b", "").trim());
                    }
                });

                option3.post(new Runnable() {
                    @Override
                    public void run() {
                        HtmlLoader.load(option3, bundle.getString("option_c", "").trim());
                    }
                });

                option4.post(new Runnable() {
                    @Override
                    public void run() {
                        HtmlLoader.load(option4, bundle.getString("option_d", "").trim());
                    }
                });

                explanation_text.post(new Runnable() {
                    @Override
                    public void run() {
                        HtmlLoader.load(explanation_text, bundle.getString("explanation", "").trim());
                    }
                });
            } else {
                // Fallback: the English text is empty, so the Hindi fields load instead with the
                // notice shown, and these loads run at once.
                hindiUnavailableText.setVisibility(View.VISIBLE);
                hindiUnavailableText.setText(getString(R.string.hindi_question_not_available));
                HtmlLoader.load(question_text, bundle.getString("question_text_hindi").trim());
                HtmlLoader.load(option1, bundle.getString("option_a_hindi").trim());
                HtmlLoader.load(option2, bundle.getString("option_b_hindi").trim());
                HtmlLoader.load(option3, bundle.getString("option_c_hindi").trim());
                HtmlLoader.load(option4, bundle.getString("option_d_hindi").trim());
                HtmlLoader.load(explanation_text, bundle.getString("explanation_hindi").trim());
            }
        } else {
            final String question_text_txt = bundle.getString("question_text_hindi");
            final String explanation_text_txt = bundle.getString("explanation_hindi");

            try {
                language.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.button_language_english));
            } catch (final Exception ignored) {}

            // Hindi labels for the question number and the explanation title.
            questionNumberText.setText(TextBuilder.start("सवाल ").append(bundle.getString("q_no_on_paper")).toString());
            explanationTitle.setText("व्याख्या");

            // Same emptiness rule as the English path, tested on the Hindi question text.
            if(!bundle.get("question_text_hindi").equals(""))
            {
                hindiUnavailableText.setVisibility(View.GONE);
                HtmlLoader.load(question_text, bundle.getString("question_text_hindi").trim());
                HtmlLoader.load(option1, bundle.getString("option_a_hindi").trim());
                HtmlLoader.load(option2, bundle.getString("option_b_hindi").trim());
                HtmlLoader.load(option3, bundle.getString("option_c_hindi").trim());
                HtmlLoader.load(option4, bundle.getString("option_d_hindi").trim());
                HtmlLoader.load(explanation_text, bundle.getString("explanation_hindi").trim());
            }
            else
            {
                // Fallback: the Hindi text is empty, so the English fields load instead with the
                // notice shown.
                hindiUnavailableText.setVisibility(View.VISIBLE);
                hindiUnavailableText.setText(getString(R.string.hindi_question_not_available));
                HtmlLoader.load(question_text, bundle.getString("question_text").trim());
                HtmlLoader.load(option1, bundle.getString("option_a").trim());
                HtmlLoader.load(option2, bundle.getString("option_b").trim());
                HtmlLoader.load(option3, bundle.getString("option_c").trim());
                HtmlLoader.load(option4, bundle.getString("option_d").trim());
                HtmlLoader.load(explanation_text, bundle.getString("explanation").trim());
            }
        }
    }
}
