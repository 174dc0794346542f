/*
 * Drives a RecyclerView whose rows follow questionIds. A question row shows one attempted question
 * from bundles. The performance card shows score, accuracy, rank and topper marks from resultJson
 * with ring charts. A null id shows a loading row. Near the end of the list, the constructor's
 * scroll listener appends a null placeholder, posts a PageAppender and sets loadingMore so it
 * stops triggering. Tapping a question row stores the graph data in AppController and preferences,
 * then launches IndividualQuestionActivity with the question list.
 */
package app.prelims.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.preferences.Language;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import app.model.ParcelablePair;

import text.TextBuilder;
import callbacks2.OnLoadMoreListener;
import callbacks2.OnQuestionClickListener;

import com.hookedonplay.decoviewlib.DecoView;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.IndividualQuestionActivity;
import com.garritia.selmetro.app.activity.prelims.PageAppender;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;
import com.garritia.selmetro.app.activity.prelims.ResultListListener;
import com.garritia.selmetro.app.skeleton.calcium.AppController;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import charts.ChartSeries;
import effects.DecoViewEffect;

public final class PreliminaryResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Per-question data keyed by question id; every id bound as a question row needs an entry here
     * holding the text, answer and timing keys read in onBindViewHolder.
     */
    public HashMap<String, Bundle> bundles;
    public LayoutInflater inflater;
    /**
     * Chooses which language's question and explanation a row shows first; any value other than
     * HINDI puts English first.
     */
    public Language language;

    /**
     * loadMoreListener and loadingMore drive paging: the scroll listener acts only while
     * loadingMore is false and sets it true once triggered; nothing in this class sets it back to
     * false.
     */
    public OnLoadMoreListener loadMoreListener;
    public boolean loadingMore;
    public OnQuestionClickListener clickListener;

    /**
     * totalItems and lastVisiblePosition are refreshed on every scroll event; loadThreshold is how
     * close to the end the last visible row must be to request the next page.
     */
    public int totalItems;
    public int lastVisiblePosition;
    public int loadThreshold = 5;

    /**
     * Test summary read by the performance card: tscore, taccuracy, rank, total_students,
     * topper_marks and max_marks.
     */
    public JSONObject resultJson;
    /**
     * Only the question row at this position shows its infoText; it starts at 0 and becomes 1 once
     * the performance card is bound.
     */
    public int selectedPosition = 0;

    /**
     * Row order for the whole list, mixing real question ids, null loading placeholders and the
     * -9999 card marker; getItemCount counts all of them.
     */
    public ArrayList<String> questionIds;

    public PreliminaryResultAdapter(Context context, HashMap<String, Bundle> bundle, ArrayList<String> questionIds, RecyclerView hookedOnRecyclerView, JSONObject jsonObject, Language language) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.bundles = bundle;
        this.questionIds = questionIds;
        this.language = language;
        String s = questionIds.toString();
        this.resultJson = jsonObject;
        // Paging needs findLastVisibleItemPosition, so the scroll listener is added only when the
        // layout manager is a LinearLayoutManager; with any other manager no page load is
        // triggered from here.
        if (hookedOnRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) hookedOnRecyclerView.getLayoutManager();
            hookedOnRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
                    super.onScrolled(recyclerView, i, i2);
                    PreliminaryResultAdapter.this.totalItems = linearLayoutManager.getItemCount();
                    PreliminaryResultAdapter preliminaryResultAdapter = PreliminaryResultAdapter.this;
                    int ti = preliminaryResultAdapter.totalItems;
                    PreliminaryResultAdapter.this.lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (!PreliminaryResultAdapter.this.loadingMore) {
                        // Triggers when the last visible row is within loadThreshold of the end.
                        // With 20 items and threshold 5, lastVisiblePosition 15 gives 20 <= 20 and
                        // loads, while 14 gives 20 <= 19 and does not. An empty list never
                        // triggers.
                        if (PreliminaryResultAdapter.this.totalItems <= PreliminaryResultAdapter.this.lastVisiblePosition + PreliminaryResultAdapter.this.loadThreshold && PreliminaryResultAdapter.this.totalItems > 0) {
                            if (PreliminaryResultAdapter.this.loadMoreListener != null) {
                                // loadMoreListener must be a
                                // ResultListListener, or this cast
                                // throws ClassCastException.
                                ResultListListener ril = (ResultListListener) PreliminaryResultAdapter.this.loadMoreListener;
                                // Appends only while fewer questions are displayed than exist, so
                                // no placeholder is added once the whole list is showing.
                                if (ril.activity.displayedQuestions.size() < ril.questions.size()) {
                                    try {
                                        // placeholder row shown while the next page is appended
                                        ril.activity.displayedQuestions.add(null);
                                        ril.activity.questionAdapter.notifyItemInserted(ril.activity.displayedQuestions.size() - 1);

                                        // The next page is appended 200 ms later on the activity's
                                        // handler, after the placeholder row is already visible.
                                        ril.activity.handler.postDelayed(new PageAppender(ril), 200L);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Set even when no listener is attached or nothing remains to load, so
                            // after the first trigger this listener does nothing more until some
                            // caller sets loadingMore back to false.
                            PreliminaryResultAdapter.this.loadingMore = true;
                        }
                    }
                }
            });
        }
    }

    // null entries are loading rows, "-9999" marks the performance card
    public final int getItemViewType(int i) {
        // The return values match onCreateViewHolder: 0 builds a question row, 2 the performance
        // card, and 1 a loading row.
        if (this.questionIds.get(i) == null) {
            return 1;
        }
        if (this.questionIds.get(i) == "-9999") {
            return 2;
        }
        return 0;
    }

    /**
     * Branches on the holder class, which onCreateViewHolder chose from getItemViewType, so each
     * holder kind is bound only for its matching kind of id.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder view_holder, final int i) {
        StringBuilder stringBuilder;
        // Stays NA unless time_taken parses as a non-negative whole number of seconds.
        String timeTaken = "NA";

        if (view_holder instanceof QuestionViewHolder) {
            QuestionViewHolder questionViewHolder = (QuestionViewHolder) view_holder;
            // The id must map to a Bundle whose question_text, question_text_hindi, response and
            // answer are non-null, since equals and toUpperCase are called on them directly.
            final Bundle bundle = this.bundles.get(this.questionIds.get(i));
            String hindiMessage = " <p><font face = \"courier\" size = \"2\" color = \"red\">\n" +
                    "            Hindi question is not available\n" +
                    "         </font>\n" +
                    "      </p>";
            String englishMessage = " <p><font face = \"courier\" size = \"2\" color = \"red\">\n" +
                    "            English question is not available\n" +
                    "         </font>\n" +
                    "      </p>";
            String toShow;
            // Hindi mode shows the Hindi question and explanation when the Hindi text is
            // non-empty; otherwise it shows a red not-available notice followed by the English
            // question, plus the English explanation. The English branch below mirrors this with
            // the languages swapped.
            if (this.language == Language.HINDI) {
                if (!bundle.get("question_text_hindi").equals("")) {
                    questionViewHolder.questionContent.setText(Html.fromHtml(bundle.getString("question_text_hindi")));
                    questionViewHolder.explanation.setText(Html.fromHtml(bundle.getString("explanation_hindi")));
                } else {
                    toShow = TextBuilder.builderOf(hindiMessage)
                            .append(bundle.getString("question_text"))
                            .toString();
                    questionViewHolder.questionContent.setText(Html.fromHtml(toShow));
                    questionViewHolder.explanation.setText(Html.fromHtml(bundle.getString("explanation")));
                }
            } else if (!bundle.get("question_text").equals("")) {
                questionViewHolder.questionContent.setText(Html.fromHtml(bundle.getString("question_text")));
                questionViewHolder.explanation.setText(Html.fromHtml(bundle.getString("explanation")));
            } else {
                toShow = TextBuilder.builderOf(englishMessage)
                        .append(bundle.getString("question_text_hindi"))
                        .toString();
                questionViewHolder.questionContent.setText(Html.fromHtml(toShow));
                questionViewHolder.explanation.setText(Html.fromHtml(bundle.getString("explanation_hindi")));
            }
            questionViewHolder.sectionName.setText(TextBuilder
                    .builderOf("Section: ")
                    .append(bundle.getString("section_name"))
                    .toString());
            questionViewHolder.questionResponse.setText(TextBuilder
                    .builderOf("Response: ")
                    .append(bundle.getString("response")
                            .toUpperCase())
                    .toString());
            questionViewHolder.questionAnswer.setText(TextBuilder
                    .builderOf("Answer: ")
                    .append(bundle.getString("answer")
                            .toUpperCase())
                    .toString());

            // Rows are recycled, so visibility is set in both branches; dropping one would let a
            // reused row keep the previous row's infoText state.
            if (this.selectedPosition == i) {
                questionViewHolder.infoText.setVisibility(View.VISIBLE);
            } else {
                questionViewHolder.infoText.setVisibility(View.GONE);
            }
            try {
                // time_taken holds seconds: 135 becomes 2 min 15 sec and 45 becomes 45 sec. A
                // negative value keeps NA, and so does a missing or non-numeric one, because
                // parseInt throws NumberFormatException on null or text.
                int tt  = Integer.parseInt(bundle.getString("time_taken"));
                if (tt >= 60) {
                    timeTaken = (tt / 60) + " min " + (tt % 60) + " sec";
                } else if (tt >= 0){
                    timeTaken = (tt % 60) + " sec";
                }
            } catch (NumberFormatException ignored) { }

            questionViewHolder.questionTime.setText(timeTaken);
            questionViewHolder.questionNumber.setText(bundle.getString("q_no_on_paper"));

        } else if (view_holder instanceof PerformanceViewHolder) {
            PerformanceViewHolder performanceViewHolder = (PerformanceViewHolder) view_holder;

            // Binding the card moves the highlighted question to position 1; rows already bound
            // keep their infoText until they are rebound.
            this.selectedPosition = 1;
            // One formatter for score, accuracy and topper marks: at most two decimals, half-up,
            // no trailing zeros, so 150.0 shows as 150 and 87.456 as 87.46.
            NumberFormat format = NumberFormat.getInstance(Locale.US);
            format.setMaximumFractionDigits(2);
            format.setMinimumFractionDigits(0);
            format.setRoundingMode(RoundingMode.HALF_UP);
            float cScore = 0;
            try {
                // tscore is rounded by formatting and re-parsing. If re-parsing fails, cScore
                // keeps the unrounded value, and that value still drives the score chart below.
                // Locale.US groups thousands, so a score of 1000 or more formats as 1,000, fails
                // to parse and shows NA.
                cScore = Float.parseFloat(String.valueOf(this.resultJson.get("tscore")));
                cScore = new Float(format.format(cScore));
                stringBuilder = new StringBuilder();
                stringBuilder.append("");
                stringBuilder.append(cScore);
                performanceViewHolder.scoreText.setText(stringBuilder.toString());
            } catch (Exception e) {
                e.printStackTrace();
                performanceViewHolder.scoreText.setText("NA");
            }

            float cAccuracy = 0;
            try {
                // Accuracy is rounded to two decimals, then shown truncated to a whole percent:
                // 87.96 gives 87%. The rounded value, not the integer, feeds the accuracy chart.
                cAccuracy = Float.parseFloat(String.valueOf(this.resultJson.get("taccuracy")));

                cAccuracy = new Float(format.format(cAccuracy));
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append((int) cAccuracy);
                stringBuilder2.append("%");
                performanceViewHolder.accuracyText.setText(stringBuilder2.toString());
            } catch (Exception e) {
                e.printStackTrace();
                performanceViewHolder.accuracyText.setText("NA");
            }

            try {
                // Shows the rank in large #FF4081 text, then a slash and the total; if either key
                // is missing the line is left blank.
                performanceViewHolder.amongText.setText(Html.fromHtml("<font color='#FF4081'><big>" + this.resultJson.getString("rank") + "</big></font> / " + this.resultJson.getString("total_students")));
            } catch (JSONException e) {
                e.printStackTrace();
                performanceViewHolder.amongText.setText("");
            }

            float topperMarks = 0;
            try {
                // topperText is set first, but the reads after it need all five summary keys; a
                // missing one throws JSONException and the catch blanks topperText again.
                topperMarks = Float.parseFloat(this.resultJson.getString("topper_marks"));
                performanceViewHolder.topperText.setText(format.format(topperMarks));
                String s = this.resultJson.getString("rank");
                s = this.resultJson.getString("total_students");
                s = this.resultJson.getString("tscore");
                s = this.resultJson.getString("taccuracy");
                s = this.resultJson.getString("topper_marks");
            } catch (JSONException | NumberFormatException e) {
                performanceViewHolder.topperText.setText("");
                e.printStackTrace();
            }

            // One background track and one accent value series are built once and added to all
            // three DecoViews; each chart's effect targets the index that addSeries returned for
            // the value series in that chart.
            ChartSeries.ChartSeriesBuilder ch = new ChartSeries.ChartSeriesBuilder(context.getResources().getColor(R.color.colorDivider));
            ch.setRange(100, 100);
            ch.initiallyVisible = true;
            ch.lineWidth = 13;
            ChartSeries seriesBackgroundTrack = new ChartSeries(ch);

            ChartSeries.ChartSeriesBuilder cshb = new ChartSeries.ChartSeriesBuilder(context.getResources().getColor(com.ralronia.aegis.R.color.colorAccent));
            cshb.setRange(100, 0);
            cshb.initiallyVisible = true;
            cshb.interpolator = new AccelerateDecelerateInterpolator();
            cshb.lineWidth = 13;
            ChartSeries series = new ChartSeries(cshb);

            performanceViewHolder.scoreChart.addSeries(seriesBackgroundTrack);
            // Falls back to 200 only when max_marks is missing; the score and topper charts are
            // drawn as percentages of this value.
            Float maxMarks = 200f;
            try {
                maxMarks = Float.parseFloat(this.resultJson.get("max_marks").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int markSeriesIndex = performanceViewHolder.scoreChart.addSeries(series);
            DecoView decoV = performanceViewHolder.scoreChart;
            // Score as a percentage of max marks: 150 out of 200 gives 75.
            DecoViewEffect.DecoViewEffectBuilder decoViewConfig = new DecoViewEffect.DecoViewEffectBuilder((cScore / maxMarks) * 100);
            decoViewConfig.color = context.getResources().getColor(com.ralronia.aegis.R.color.colorAccent);
            decoViewConfig.index = markSeriesIndex;
            decoViewConfig.duration = 500;
            decoViewConfig.delay = 0;
            DecoViewEffect item = new DecoViewEffect(decoViewConfig);
            decoV.addEvent(item);

            performanceViewHolder.accuracyChart.addSeries(seriesBackgroundTrack);

            int accuracySeriesIndex = performanceViewHolder.accuracyChart.addSeries(series);
            DecoView accuracyDecoV = performanceViewHolder.accuracyChart;
            // Accuracy is already a percentage, so it is passed in without scaling.
            DecoViewEffect.DecoViewEffectBuilder builder = new DecoViewEffect.DecoViewEffectBuilder(cAccuracy);
            builder.color = context.getResources().getColor(com.ralronia.aegis.R.color.colorAccent);
            builder.index = accuracySeriesIndex;
            builder.duration = 500;
            builder.delay = 0;

            DecoViewEffect temp = new DecoViewEffect(builder);
            accuracyDecoV.addEvent(temp);

            performanceViewHolder.topperChart.addSeries(seriesBackgroundTrack);
            // If topper_marks is missing or not numeric, the topper chart keeps only its
            // background track and gets no animated value.
            try {
                Float topperScore = Float.parseFloat(this.resultJson.getString("topper_marks"));
                int topperSeriesIndex = performanceViewHolder.topperChart.addSeries(series);
                DecoView topperDecoV = performanceViewHolder.topperChart;
                DecoViewEffect.DecoViewEffectBuilder builder3 = new DecoViewEffect.DecoViewEffectBuilder((topperScore / maxMarks) * 100);
                builder3.color = context.getResources().getColor(com.ralronia.aegis.R.color.colorAccent);
                builder3.index = topperSeriesIndex;
                builder3.duration = 500;
                builder3.delay = 0;

                DecoViewEffect item3 = new DecoViewEffect(builder3);
                topperDecoV.addEvent(item3);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ((LoadingViewHolder) view_holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * i is the value from getItemViewType; every view type other than 0 and 2 gets a loading row.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new QuestionViewHolder(inflater.inflate(R.layout.preliminary_question_adapter, viewGroup, false));
        }
        if (i == 2) {
            return new PerformanceViewHolder(LayoutInflater.from(context).inflate(R.layout.pt_performance_card, viewGroup, false));
        }
        return new LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_loading_item, viewGroup,false));
    }

    /**
     * Counts placeholders and the card marker as well as questions, so adapter positions line up
     * with questionIds.
     */
    public final int getItemCount() {
        return this.questionIds.size();
    }

    /**
     * Holds one question row's views and opens the detailed view of that question when the row is
     * tapped.
     */
    public final class QuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView explanation;
        public TextView infoText;
        public TextView questionAnswer;
        public TextView questionContent;
        public TextView questionNumber;
        public TextView questionResponse;
        public TextView questionTime;
        public TextView sectionName;

        public QuestionViewHolder(View view) {
            super(view);
            this.questionContent = view.findViewById(R.id.question_content);
            this.sectionName = view.findViewById(R.id.section_name);
            this.explanation = view.findViewById(R.id.explanation);
            this.questionNumber = view.findViewById(R.id.question_number_on_paper);
            this.questionTime = view.findViewById(R.id.question_time);
            this.questionResponse = view.findViewById(R.id.question_response);
            this.questionAnswer = view.findViewById(R.id.question_answer);
            this.infoText = view.findViewById(R.id.info_text);
            view.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    PreliminaryResultAdapter adapter = QuestionViewHolder.this.getAdapter();
                    OnQuestionClickListener onQuestionClickListener = adapter.clickListener;
                    // A tap does nothing until clickListener is set. When set, it must be a
                    // PreliminaryResultActivity.QuestionClickListener, whose activity supplies the
                    // test id, languages, result JSON and graph data for the Intent.
                    if (onQuestionClickListener != null) {
                        // getAdapterPosition gives the row's current position at tap time, so the
                        // id stays correct after placeholder rows are inserted.
                        String qid = adapter.questionIds.get(QuestionViewHolder.this.getAdapterPosition());
                        Intent intent;
                        PreliminaryResultActivity.QuestionClickListener qcl = (PreliminaryResultActivity.QuestionClickListener) onQuestionClickListener;
                        intent = new Intent(qcl.activity, IndividualQuestionActivity.class);
                        intent.putExtra("question", qid);
                        intent.putExtra("selected_language", qcl.activity.listLanguage.getValue());
                        intent.putExtra("TID", qcl.activity.testId);
                        intent.putExtra("total_students_who_attempted_test", qcl.activity.resultJson.optString("total_students"));
                        ArrayList parcelableArrayListExtra = new ArrayList();
                        new ParcelablePair();
                        // Builds (qid, q_no_on_paper) pairs for every entry except the -9999 card
                        // marker; each such id must be non-null and present in graphData, or the
                        // lookup throws.
                        for (String str : (ArrayList<String>) qcl.questionIds) {
                            if (!str.equals("-9999")) {
                                ParcelablePair parcelablePair = new ParcelablePair();
                                parcelablePair.second = qcl.activity.graphData.get(str).getString("q_no_on_paper");
                                parcelablePair.first = qcl.activity.graphData.get(str).getString("qid");
                                parcelableArrayListExtra.add(parcelablePair);
                            }
                        }
                        // graphData goes to AppController's bundleStore and graphResponse to
                        // preferences, both before the activity starts.
                        AppController cd = AppController.getInstance();
                        cd.bundleStore.bundles = qcl.activity.graphData;
                        LoginPreferences.getInstance(qcl.activity);
                        PrefType prefType = PrefType.STRING;
                        PrefKey prefKey = PrefKey.PT_RESULT_GRAPH_DATA;
                        String value = qcl.activity.graphResponse;
                        LoginPreferences.putValue(prefType, prefKey, value);
                        intent.putParcelableArrayListExtra("dataQuestions", parcelableArrayListExtra);
                        intent.putExtra("test_language", qcl.activity.testLanguage.getValue());
                        // Request code 1111 is what the activity gets back in onActivityResult for
                        // this launch.
                        qcl.activity.startActivityForResult(intent, 1111);
                    }
                }
            });
        }

        /**
         * Gives the click handler the enclosing adapter, so it reads clickListener and questionIds
         * as they are at tap time.
         */
        private PreliminaryResultAdapter getAdapter() {
            return PreliminaryResultAdapter.this ;
        }
    }

    /**
     * Holds the performance card's three ring charts with their inner texts for score, accuracy
     * and topper marks, plus the rank line.
     */
    public final class PerformanceViewHolder extends RecyclerView.ViewHolder {
        public TextView amongText;
        public DecoView accuracyChart;
        public TextView accuracyText;
        public DecoView scoreChart;
        public TextView scoreText;
        public DecoView topperChart;
        public TextView topperText;

        public PerformanceViewHolder(View view) {
            super(view);
            AppCompatImageView trophy = view.findViewById(R.id.pt_performance_card_trophy);
            AppCompatButton star = view.findViewById(R.id.pt_performance_card_star);

            this.scoreChart = view.findViewById(R.id.pt_performance_card_decoview_score);
            this.accuracyChart = view.findViewById(R.id.pt_performance_card_decoview_accuracy);
            this.topperChart = view.findViewById(R.id.pt_performance_card_decoview_topper);
            this.amongText = view.findViewById(R.id.pt_among);
            this.scoreText = view.findViewById(R.id.pt_inner_score);
            this.accuracyText = view.findViewById(R.id.pt_inner_accuracy);
            this.topperText = view.findViewById(R.id.pt_inner_topper);
        }
    }

    /**
     * Static because it needs nothing from the adapter; onBindViewHolder only sets its bar to
     * indeterminate.
     */
    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.progressBar1);
        }
    }
}
