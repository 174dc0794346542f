/*
 * Shows answer statistics for a single question as two pie charts and one bar chart. loadData
 * first checks the host activity's jsonCache under questionId. On a miss, it fetches over the
 * network, and onResult caches the "detail" object and builds ScoreStats from it. onFinished then
 * hides the progress view and either shows the error view or calls renderCharts. onCreateView must
 * run before loadData, because both it and renderCharts use the views and the label and color
 * lists that onCreateView prepares. The id and index fields must also be set first.
 */
package app.question;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.IndividualQuestionActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import app.api2.ApiEndpoints;
import com.github.mikephil.charting.formatter.PercentFormatter;
import app.constants.flags.NonAvailabilityView;
import app.model.ScoreStats;
import app.remote.ApiCallback;
import app.remote.ApiRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionLevelGraphFragment extends Fragment implements ApiCallback {

    /**
     * questionId is both the cache key and the qid query value; sessionId is sent as tid.
     */
    public String questionId, sessionId;
    /**
     * selectedIndex and correctIndex are 1-based option numbers, because renderCharts subtracts 1
     * to pick a bar. selectedIndex must be 1 to 4, and a correctIndex of 0 leaves no option marked
     * red.
     */
    public int selectedIndex, correctIndex, courseId;
    /**
     * Set in onAttach by casting the context, so the host must be an IndividualQuestionActivity.
     */
    public IndividualQuestionActivity activity;
    /**
     * Stays null until a cache hit or a successful parse; onFinished treats null as failure.
     */
    public ScoreStats stats;

    public PieChart correctnessChart, attemptChart;
    public BarChart optionsChart;

    public RelativeLayout progressLayout, graphLayout;
    public NonAvailabilityView errorView;
    public TextView attemptDesc, correctnessDesc, barDesc;

    public ArrayList<Integer> correctnessColors = new ArrayList<>();
    public ArrayList<Integer> attemptColors = new ArrayList<>();
    public ArrayList<String> optionLabels = new ArrayList<>();
    public ArrayList<String> correctnessLabels = new ArrayList<>();
    public ArrayList<String> attemptLabels = new ArrayList<>();
    /**
     * Starts true; onFinished sets it false after rendering, so later cached renders from loadData
     * draw without animation.
     */
    public boolean animate = true;

    @Override
    public void onResult(JSONArray jsonArray, String message) {
        try {
            // Only the first array element's "detail" object is used. It is cached before stats
            // are built, so a later loadData can skip the network. On a JSONException stats keeps
            // its previous value.
            JSONObject obj = jsonArray.getJSONObject(0).getJSONObject("detail");
            activity.jsonCache.put(questionId, obj);
            stats = new ScoreStats(courseId, selectedIndex, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinished(String message, String id, boolean success) {
        progressLayout.setVisibility(View.GONE);
        // A failed request, or one whose parse left stats null, shows the server message in the
        // error view.
        if(!success || stats == null){
            errorView.setMessage(message);
            errorView.setRootVisibility(View.VISIBLE);
            return;
        }
        animate = true;
        // Charts are drawn only while the activity is in the foreground; otherwise the graph stays
        // hidden as loadData left it.
        if (IndividualQuestionActivity.isInForeground) {
            renderCharts();
        }
        animate = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (IndividualQuestionActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.question_level_graph, container, false);
        progressLayout = (RelativeLayout) view.findViewById(com.ralronia.aegis.R.id.progressBar);

        graphLayout = (RelativeLayout) view.findViewById(R.id.graphHolder);
        correctnessChart = (PieChart) view.findViewById(R.id.piechartCorrectness);
        attemptChart = (PieChart) view.findViewById(R.id.piechartAttempt);
        optionsChart = (BarChart) view.findViewById(R.id.barChart);

        attemptDesc = (TextView) view.findViewById(R.id.desc_piechart_attempt);
        correctnessDesc = (TextView) view.findViewById(R.id.desc_piechart_correctness);
        barDesc = (TextView) view.findViewById(R.id.desc_barchart);

        errorView = new NonAvailabilityView(view, getActivity());
        errorView.setImageResource(R.drawable.cloud_new);
        errorView.setMessage("No internet connection");
        errorView.setButton("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the whole cache-or-network lookup.
                loadData();
            }
        });

        // maintain ordering while assigning colors
        BarChart barChart = optionsChart;
        // Cleared before refilling so a recreated view does not duplicate labels. A to D line up
        // with bar x-indices 0 to 3 in renderCharts.
        optionLabels.clear();
        optionLabels.add("A");
        optionLabels.add("B");
        optionLabels.add("C");
        optionLabels.add("D");
        {
            // styling barchart
            XAxis xAxis = barChart.getXAxis();
            AxisBase rightYAxis = barChart.getAxisRight();
            AxisBase leftYAxis = barChart.getAxisLeft();

            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(15);
            xAxis.setTypeface(Typeface.DEFAULT_BOLD);

            xAxis.setDrawAxisLine(false);
            xAxis.setYOffset(10);

            leftYAxis.setDrawLabels(false);
            rightYAxis.setDrawLabels(false);
            leftYAxis.setDrawAxisLine(false);
            leftYAxis.setDrawGridLines(false);
            rightYAxis.setDrawAxisLine(false);
            rightYAxis.setDrawGridLines(false);

            barChart.setDoubleTapToZoomEnabled(false);
            barChart.setScaleEnabled(false);
            barChart.setPinchZoom(false);
            barChart.setHighlightPerDragEnabled(false);
            barChart.setHighlightPerTapEnabled(false);
            barChart.setDescription("");
            barDesc.setText("Description of bar chart");
        }

        PieChart pieChart = correctnessChart;
        correctnessColors.clear();
        correctnessLabels.clear();
        // Color and label indices 0 and 1 match the entry x-indices 0 and 1 used for this pie in
        // renderCharts.
        correctnessColors.add(getResources().getColor(R.color.sample_question_green));
        correctnessColors.add(getResources().getColor(R.color.sample_question_red));
        correctnessLabels.add("Correct");
        correctnessLabels.add("Incorrect");
        {
            // styling pie chart
            pieChart.setUsePercentValues(true);
            pieChart.setDescription("");
            pieChart.setDrawSliceText(false);
            pieChart.setTouchEnabled(false);
            pieChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);

            correctnessDesc.setText("");
        }

        pieChart = attemptChart;
        attemptColors.clear();
        attemptLabels.clear();
        attemptColors.add(getResources().getColor(R.color.sample_question_blue));
        attemptColors.add(getResources().getColor(R.color.light_gray));
        attemptLabels.add("Attempted");
        attemptLabels.add("Not attempted");
        {
            // styling pie chart
            pieChart.setUsePercentValues(true);
            pieChart.setDescription("");
            pieChart.setDrawSliceText(false);
            pieChart.setTouchEnabled(false);
            pieChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);

            attemptDesc.setText("");
        }

        return view;
    }

    public void loadData() {
        // On a cache hit the charts render at once, with no progress view or error reset.
        if (activity.jsonCache.containsKey(questionId)){
            JSONObject obj = activity.jsonCache.get(questionId);
            stats = new ScoreStats(courseId, selectedIndex, obj);
            renderCharts();
        } else {
            graphLayout.setVisibility(View.INVISIBLE);
            progressLayout.setVisibility(View.VISIBLE);

            errorView.setRootVisibility(View.GONE);
            if(ConnectivityReceiver.isConnected()){
                // The base URL must already carry a query string, since the extra parameters start
                // with "&"; e.g. sessionId "7" and questionId "42" add "&tid=7&qid=42".
                String url = ApiEndpoints.ptQuestionGraphUrl + "&tid=" + sessionId + "&qid=" + questionId;
                ApiRequestTask apiRequestTask = new ApiRequestTask(url, QuestionLevelGraphFragment.this);
                apiRequestTask.execute();
            } else {
                // Offline, the error view reappears with whatever message it last held.
                progressLayout.setVisibility(View.GONE);
                errorView.setRootVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs stats to be non-null and the views found in onCreateView.
     */
    public void renderCharts(){
        {
            errorView.setRootVisibility(View.GONE);
            graphLayout.setVisibility(View.VISIBLE);

            PieChart pieChart = correctnessChart;
            ArrayList<Entry> entries = new ArrayList<>();
            // The correctness pie compares modePercent with remainingPercent.
            entries.add(new Entry(stats.modePercent, 0));
            entries.add(new Entry(stats.remainingPercent, 1));
            PieDataSet pieDataSet = new PieDataSet(entries, "");
            pieDataSet.setColors(correctnessColors);
            pieDataSet.setValueTextSize(10);
            pieDataSet.setValueFormatter(new PercentFormatter());
            PieData pieData = new PieData(correctnessLabels, pieDataSet);
            pieChart.setData(pieData);

            if(animate) pieChart.animateXY(2000, 2000);
            pieChart.invalidate();
        }

        {
            PieChart pieChart = attemptChart;
            ArrayList<Entry> entries = new ArrayList<>();
            // The attempt pie compares presentPercent with missingPercent, the same presentPercent
            // used in the bar description.
            entries.add(new Entry(stats.presentPercent, 0));
            entries.add(new Entry(stats.missingPercent, 1));
            PieDataSet pieDataSet = new PieDataSet(entries, "");
            pieDataSet.setColors(attemptColors);
            pieDataSet.setValueTextSize(10);
            pieDataSet.setValueFormatter(new PercentFormatter());
            PieData pieData = new PieData(attemptLabels, pieDataSet);
            pieChart.setData(pieData);
            pieChart.setData(pieData);

            if(animate) pieChart.animateXY(2000, 2000);
            pieChart.invalidate();
        }
        {
            BarChart barChart = optionsChart;
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            // The four bars are added at x-indices 0 to 3 in this order, under optionLabels A to
            // D.
            barEntries.add(new BarEntry(stats.correctPercent, 0));
            barEntries.add(new BarEntry(stats.wrongPercent, 1));
            barEntries.add(new BarEntry(stats.skippedPercent, 2));
            barEntries.add(new BarEntry(stats.unansweredPercent, 3));

            barDesc.setText("Distribution among " + stats.presentPercent + "% who attempted");

            BarDataSet barDataSet = new BarDataSet(barEntries, "Options selected");
            barDataSet.setValueTextSize(10);
            barDataSet.setBarSpacePercent(25);

            ArrayList<Integer> barColors = new ArrayList<>();
            int filteredBlue;
            try {
                filteredBlue = getActivity().getResources().getColor(R.color.sample_question_filtered_blue);
            } catch (Exception e){
                // The fallback is a mostly transparent blue with alpha 55 out of 255, used when
                // the resource lookup throws.
                filteredBlue = Color.argb(55, 21, 96,243);
            }
            // Every bar starts with the filtered color before the selected and correct options are
            // overridden.
            for(int i=0;i<4;i++)
                barColors.add(filteredBlue);

            int green = getActivity().getResources().getColor(R.color.sample_question_green);
            // E.g. selectedIndex 2 and correctIndex 4 turn bar B green and bar D red. When the two
            // are equal, only the green bar is set.
            barColors.set(selectedIndex - 1, green);
            if(selectedIndex != correctIndex && correctIndex != 0){
                int red = getResources().getColor(R.color.sample_question_red);
                barColors.set(correctIndex - 1, red);
            }
            barDataSet.setColors(barColors);
            barDataSet.setValueFormatter(new PercentFormatter());

            BarData barData = new BarData(optionLabels, barDataSet);
            barChart.setData(barData);

            if(animate) barChart.animateXY(2000, 2000);
            barChart.invalidate();
        }
    }
}
