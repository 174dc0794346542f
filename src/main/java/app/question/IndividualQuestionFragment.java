/*
 * Shows one question taken from the parent BookmarkFragment's list, rendering its question, four
 * options and explanation as HTML in web views and marking the stored answer options. onCreateView
 * binds every view, hides the progress overlay, gives the language and bookmark icons listener
 * objects that receive this fragment, and prepares the six web views. showQuestion then copies the
 * question at the parent's currentPosition into the question field and calls loadContent, which
 * picks Hindi or English text by the parent's isFirstLoad flag. It then fills the section, nature,
 * answer and difficulty views, and clears and recolours the options. The views must be bound
 * before showQuestion or loadContent runs, and the parent must be a BookmarkFragment.
 */
package app.question;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import util.HtmlLoader;
import app.model.Question;
import app.prelims.ui.BookmarkFragment;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.helper.VisionWebView;

public class IndividualQuestionFragment extends Fragment {

    /**
     * View references are null until onCreateView assigns them, so no other method here may run
     * before the view is created.
     */
    public ScrollView scrollView;
    public RelativeLayout progressBar;
    public ImageView bookmarkIcon, languageIcon, option1Image, option2Image, option3Image, option4Image, option1Check, option2Check, option3Check, option4Check;
    public Button option1Button, option2Button, option3Button, option4Button;
    public VisionWebView questionWebView, explanationWebView, option1WebView, option2WebView, option3WebView, option4WebView;
    public LinearLayout answer1Layout, answer2Layout, answer3Layout, answer4Layout;
    public TextView questionNumberText, sectionText, natureText, timeTakenText, answerLabel, explanationLabel, unavailableText;
    public View option1Line, option2Line, option3Line, option4Line, easyView, mediumView, hardView;

    /**
     * Starts as an empty Question so the field is never null, and showQuestion replaces it with
     * the parent's current entry.
     */
    public Question question = new Question();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.content_individual_question, container, false);

        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        scrollView = view.findViewById(R.id.scrollview);

        questionNumberText = view.findViewById(R.id.question_no_on_paper);

        questionWebView = view.findViewById(R.id.question_text);

        option1WebView = view.findViewById(R.id.option1);
        option2WebView = view.findViewById(R.id.option2);
        option3WebView = view.findViewById(R.id.option3);
        option4WebView = view.findViewById(R.id.option4);

        option1Image = view.findViewById(R.id.option1img);
        option2Image = view.findViewById(R.id.option2img);
        option3Image = view.findViewById(R.id.option3img);
        option4Image = view.findViewById(R.id.option4img);

        option1Check = view.findViewById(R.id.opt1check);
        option2Check = view.findViewById(R.id.opt2check);
        option3Check = view.findViewById(R.id.opt3check);
        option4Check = view.findViewById(R.id.opt4check);

        languageIcon = view.findViewById(R.id.language);
        bookmarkIcon = view.findViewById(R.id.bookmark);

        option1Button  = view.findViewById(R.id.option1view);
        option2Button  = view.findViewById(R.id.option2view);
        option3Button  = view.findViewById(R.id.option3view);
        option4Button  = view.findViewById(R.id.option4view);

        option1Line  = view.findViewById(R.id.sample_question_option1_view_line);
        option2Line  = view.findViewById(R.id.sample_question_option2_view_line);
        option3Line  = view.findViewById(R.id.sample_question_option3_view_line);
        option4Line  = view.findViewById(R.id.sample_question_option4_view_line);

        answer1Layout  = view.findViewById(R.id.sample_question_RL_your_answer1);
        answer2Layout  = view.findViewById(R.id.sample_question_RL_your_answer2);
        answer3Layout  = view.findViewById(R.id.sample_question_RL_your_answer3);
        answer4Layout  = view.findViewById(R.id.sample_question_RL_your_answer4);

        sectionText = view.findViewById(R.id.sectiontext2);
        natureText = view.findViewById(R.id.naturetext2);
        timeTakenText = view.findViewById(R.id.timetakentext2);

        easyView = view.findViewById(R.id.viewEasy);
        mediumView = view.findViewById(R.id.viewMedium);
        hardView = view.findViewById(R.id.viewHard);

        explanationLabel = view.findViewById(R.id.explanation);
        explanationWebView = view.findViewById(R.id.explanation_text);

        // The view with this id is relabelled "Answer", while timeTakenText next to it later shows
        // the answer letters rather than a time.
        answerLabel = view.findViewById(R.id.timetakentext);
        answerLabel.setText("Answer");

        unavailableText = view.findViewById(R.id.hi_en_data_not_available);

        languageIcon.setOnClickListener(new ToggleClickListener(this));

        // The bookmark icon shows a gray delete drawable, and tapping it goes to a listener built
        // with this fragment.
        bookmarkIcon.setImageResource(R.drawable.delete);
        bookmarkIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.Gray));
        bookmarkIcon.setOnClickListener(new BookmarkRemoveListener(this));

        // All six web views get the same settings, and only after their references are bound.
        setupWebView(questionWebView);
        setupWebView(explanationWebView);

        setupWebView(option1WebView);
        setupWebView(option2WebView);
        setupWebView(option3WebView);
        setupWebView(option4WebView);

        return view;
    }

    /**
     * Static, so it uses no fragment state. It turns on JavaScript for the loaded HTML and makes
     * the view not long-clickable with haptic feedback off, so a long press gives no feedback.
     */
    public static void setupWebView(VisionWebView webView){
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnLongClickListener(new ConsumeLongClickListener());
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);
    }

    public final void showQuestion() {

        // Jumps back to the top so a newly shown question does not keep the previous scroll
        // offset.
        scrollView.scrollTo(0,0);

        // Casting throws ClassCastException when the parent is not a BookmarkFragment, and get
        // throws when currentPosition is outside the parent's list.
        question = ((BookmarkFragment) getParentFragment()).questions.get(((BookmarkFragment) getParentFragment()).currentPosition);

        // A null toggle leaves the language icon alone, because loadContent's icon update is
        // wrapped in a try that ignores the failure.
        loadContent(null);

        sectionText.setText(question.sectionName);
        natureText.setText(question.natureName);

        // With answer "b" and secondAnswer "d" the text reads "B , D"; a null or empty
        // secondAnswer shows only "B".
        if(question.secondAnswer != null && !question.secondAnswer.equals(""))
            timeTakenText.setText(question.answer.toUpperCase()+" , "+question.secondAnswer.toUpperCase());
        else
            timeTakenText.setText(question.answer.toUpperCase());

        // The three views act as bars: "easy" shows one, "medium" shows two, and any other value,
        // including "hard", shows all three.
        if(question.difficultyName.equalsIgnoreCase("easy")){
            easyView.setVisibility(View.VISIBLE);
            mediumView.setVisibility(View.GONE);
            hardView.setVisibility(View.GONE);
        } else if(question.difficultyName.equalsIgnoreCase("medium")){
            easyView.setVisibility(View.VISIBLE);
            mediumView.setVisibility(View.VISIBLE);
            hardView.setVisibility(View.GONE);
        } else {
            easyView.setVisibility(View.VISIBLE);
            mediumView.setVisibility(View.VISIBLE);
            hardView.setVisibility(View.VISIBLE);
        }

        try {

            // Option letters map to option numbers 1-4; 0 means no option
            int ans1 = 0, ans2 = 0;

            // Matching is case-sensitive, so "b" gives 2, while "B" or any other value falls to
            // default and gives 0, which highlights nothing.
            switch (question.answer) {

                case "a": ans1 = 1; break;
                case "b": ans1 = 2; break;
                case "c": ans1 = 3; break;
                case "d": ans1 = 4; break;

                default: ans1 = 0;
            }

            // A null secondAnswer is swapped for the empty string, because a switch on a null
            // String throws; the empty string then falls to default and gives 0.
            switch (question.secondAnswer != null ? question.secondAnswer : "") {

                case "a": ans2 = 1; break;
                case "b": ans2 = 2; break;
                case "c": ans2 = 3; break;
                case "d": ans2 = 4; break;

                default: ans2 = 0;
            }

            // The reset must come before highlighting, since it repaints all four options and
            // would undo any green marking made earlier.
            resetOptions();

            if (ans1 > 0) {
                highlightOption(ans1, false);
            }

            if (ans2 > 0)
                highlightOption(ans2, false);

        } catch (Exception e) {
            resetOptions();

            e.printStackTrace();
        }
    }

    /**
     * Marks one option green: a full-opacity green circle, a green-tinted button background and a
     * green line. This undoes the dimmed black look that resetOptions gives the same views.
     */
    public final void markOptionCorrect(ImageView optionImage, Button optionButton, LinearLayout answerLayout, View optionLine, boolean isUpdateFinal, ImageView optionCheck) {
        optionImage.setImageResource(R.drawable.circle_green);
        optionImage.setAlpha(1f);
        optionButton.setBackgroundColor(getResources().getColor(R.color.sample_question_filtered_green));

        optionLine.setBackgroundColor(getResources().getColor(R.color.sample_question_green));

        // Kept invisible, as resetOptions also leaves it, so the marked answer never shows this
        // layout.
        answerLayout.setVisibility(View.INVISIBLE);
    }

    public final void resetOptions() {

        TypedValue outValue = new TypedValue();
        // Reads a float from a dimension resource, resolving references; this alpha dims the black
        // circle of each option that is not marked.
        getResources().getValue(R.dimen.sample_question_alpha_your_answer, outValue, true);
        float alpha = outValue.getFloat();

        option1Button.setBackgroundColor(getResources().getColor(R.color.sample_question_transparent));
        option1Image.setImageResource(R.drawable.circle_black);
        option1Image.setAlpha(alpha);
        option1Line.setBackgroundColor(getResources().getColor(R.color.sample_question_black));
        answer1Layout.setVisibility(View.INVISIBLE);

        option2Button.setBackgroundColor(getResources().getColor(R.color.sample_question_transparent));
        option2Image.setImageResource(R.drawable.circle_black);
        option2Image.setAlpha(alpha);
        option2Line.setBackgroundColor(getResources().getColor(R.color.sample_question_black));
        answer2Layout.setVisibility(View.INVISIBLE);

        option3Button.setBackgroundColor(getResources().getColor(R.color.sample_question_transparent));
        option3Image.setImageResource(R.drawable.circle_black);
        option3Image.setAlpha(alpha);
        option3Line.setBackgroundColor(getResources().getColor(R.color.sample_question_black));
        answer3Layout.setVisibility(View.INVISIBLE);

        option4Button.setBackgroundColor(getResources().getColor(R.color.sample_question_transparent));
        option4Image.setImageResource(R.drawable.circle_black);
        option4Image.setAlpha(alpha);
        option4Line.setBackgroundColor(getResources().getColor(R.color.sample_question_black));
        answer4Layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Option numbers 1 to 4 pick the matching views, and any other number matches no case and
     * changes nothing.
     */
    public final void highlightOption(int optionNo, boolean isUpdateFinal) {
        switch (optionNo) {

            case 1: markOptionCorrect(option1Image, option1Button, answer1Layout, option1Line, isUpdateFinal, option1Check); break;

            case 2: markOptionCorrect(option2Image, option2Button, answer2Layout, option2Line, isUpdateFinal, option2Check); break;

            case 3: markOptionCorrect(option3Image, option3Button, answer3Layout, option3Line, isUpdateFinal, option3Check); break;

            case 4: markOptionCorrect(option4Image, option4Button, answer4Layout, option4Line, isUpdateFinal, option4Check); break;
        }
    }

    /**
     * Chooses the language from the parent's isFirstLoad flag: false gives Hindi labels and text,
     * true gives English. When the chosen language's question text is empty, it shows a notice and
     * loads the other language's text.
     */
    public final void loadContent(ImageView toggle){
        // Hindi labels; falls back to the other text set when no Hindi text exists
        if (!((BookmarkFragment)getParentFragment()).isFirstLoad) {
            // When toggle is null, as from showQuestion, the call throws and the empty catch skips
            // the icon change.
            try {
                toggle.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_language_english));
            } catch (Exception ignored) {}

            questionNumberText.setText("सवाल ");
            explanationLabel.setText("व्याख्या");

            // Only the question text is checked; the option and explanation fields of the same
            // language are loaded as they are, so each must be non-null for trim to work.
            if (!question.onlyQuestionHindi.equals("")) {
                unavailableText.setVisibility(View.GONE);
                // Each Hindi load is posted to its view's queue and runs later. The runnable reads
                // the question field when it runs, so a question set before then is the one
                // loaded.
                questionWebView.post(new Runnable() { @Override public void run() {
                    HtmlLoader.load(questionWebView, question.onlyQuestionHindi.trim());
                } });
                option1WebView.post(new Runnable() { @Override public void run() {
                    HtmlLoader.load(option1WebView, question.optionAHindi.trim());
                } });
                option2WebView.post(new Runnable() { @Override public void run() {
                    HtmlLoader.load(option2WebView, question.optionBHindi.trim());
                } });
                option3WebView.post(new Runnable() { @Override public void run() {
                    HtmlLoader.load(option3WebView, question.optionCHindi.trim());
                } });
                option4WebView.post(new Runnable() { @Override public void run() {
                    HtmlLoader.load(option4WebView, question.optionDHindi.trim());
                } });
                explanationWebView.post(new Runnable() { @Override public void run() {
                    HtmlLoader.load(explanationWebView, question.explanationHindi.trim());
                } });
            } else {
                // The Hindi question is empty, so the notice is shown and the English fields fill
                // the views at once, without posting.
                unavailableText.setVisibility(View.VISIBLE);
                unavailableText.setText(getString(R.string.hindi_question_not_available));

                HtmlLoader.load(questionWebView, question.onlyQuestion.trim());
                HtmlLoader.load(option1WebView, question.optionA.trim());
                HtmlLoader.load(option2WebView, question.optionB.trim());
                HtmlLoader.load(option3WebView, question.optionC.trim());
                HtmlLoader.load(option4WebView, question.optionD.trim());
                HtmlLoader.load(explanationWebView, question.explanation.trim());
            }
        } else {
            try {
                toggle.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_language_hindi));
            } catch (Exception ignored) {}

            questionNumberText.setText("Question ");
            explanationLabel.setText("Explanation");

            // The English path loads directly, and falls back to the Hindi fields with the
            // English-unavailable notice when the English question text is empty.
            if (!question.onlyQuestion.equals("")) {
                unavailableText.setVisibility(View.GONE);

                HtmlLoader.load(questionWebView, question.onlyQuestion.trim());
                HtmlLoader.load(option1WebView, question.optionA.trim());
                HtmlLoader.load(option2WebView, question.optionB.trim());
                HtmlLoader.load(option3WebView, question.optionC.trim());
                HtmlLoader.load(option4WebView, question.optionD.trim());
                HtmlLoader.load(explanationWebView, question.explanation.trim());
            } else {
                unavailableText.setVisibility(View.VISIBLE);
                unavailableText.setText(getString(R.string.eng_question_not_available));

                HtmlLoader.load(questionWebView, question.onlyQuestionHindi.trim());
                HtmlLoader.load(option1WebView, question.optionAHindi.trim());
                HtmlLoader.load(option2WebView, question.optionBHindi.trim());
                HtmlLoader.load(option3WebView, question.optionCHindi.trim());
                HtmlLoader.load(option4WebView, question.optionDHindi.trim());
                HtmlLoader.load(explanationWebView, question.explanationHindi.trim());
            }
        }
    }
}
