/*
 * Shows a student's result for one mains test: rank, maximum marks, a list of all scores, and a
 * bar chart comparing their score with the top average and the highest score. onCreate starts a
 * "mainsTest" request with the TestId extra. The public score fields and allScores are read by
 * populateViews, so they must hold the test's numbers before populateViews runs. Leaving through
 * back resets those fields to their defaults.
 */
package com.garritia.selmetro.app.activity.mains;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garritia.selmetro.app.R;
import chart.BarValueFormatter;
import app.mains.download.MainsPerformanceAdapter;
import app.network.RemoteRequestTask;

import java.util.ArrayList;

@SuppressWarnings("RedundantCast")
public class MainsTestPerformanceActivity extends AppCompatActivity {

	public RecyclerView scoreList;
	public TextView rankView, maxMarksView;
	public BarChart performanceChart;
	public MainsPerformanceAdapter scoreAdapter;
	public CollapsingToolbarLayout collapsingToolbar;
	public ArrayList allScores = new ArrayList ();
	/**
	 * A value of -1 means no score or rank. populateViews leaves out the "My Score" bar while
	 * myScore is negative.
	 */
	public Integer myScore = -1, myRank = -1, highestScore = 0, maxMarks = 0, totalStudents = 0;
	public Float averageScore = 0f;
	public String attemptedText = "";
	/**
	 * Holds this activity so the request task and the adapter receive it.
	 */
	public MainsTestPerformanceActivity hostActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mains_test_performance_collapsing_with_recycler);
		hostActivity = this;
		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle(getIntent().getStringExtra("Title"));
		attemptedText = getIntent().getStringExtra("AttemptedText");
		
		collapsingToolbar = (CollapsingToolbarLayout)findViewById(R.id.mains_performance_activity_collapsing_toolbar);
		scoreList = (RecyclerView)findViewById(R.id.recyclerview_scores);
		collapsingToolbar.setTitle("");
		collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(android.R.color.white));
		collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

		performanceChart = (BarChart)findViewById(R.id.barchart);
		maxMarksView = (TextView)findViewById(R.id.test_max_marks);
		rankView = (TextView)findViewById(R.id.test_my_rank);
		
		// Runs on the thread-pool executor so it does not wait behind other AsyncTasks.
		new RemoteRequestTask(hostActivity, "mainsTest", true).
				executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{getIntent().getStringExtra("TestId")});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		// Returns true for every item, so the superclass never handles menu selections.
		return true;
	}

	@Override
	public void onBackPressed() {
		// Restores the field defaults from the declarations before the activity finishes.
		myScore = myRank = -1;
		averageScore = 0f;
		highestScore = maxMarks = totalStudents = 0;
		super.onBackPressed();
	}
	
	public void populateViews() {
		scoreAdapter = new MainsPerformanceAdapter(hostActivity, allScores);
		scoreList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		scoreList.setAdapter(scoreAdapter);
		
		// attemptedText wins whenever it is non-empty. Otherwise, rank 5 among 120 students shows
		// "5/120".
		rankView.setText(attemptedText.length() > 0 ? attemptedText : myRank + "/" + totalStudents);
		// A maximum of 0 is shown as "NA" rather than "0".
		maxMarksView.setText(maxMarks == 0 ? "NA" : String.valueOf(maxMarks));
		ArrayList<String> xValues = new ArrayList<>();
		ArrayList<BarEntry> values = new ArrayList<>();
		// X indices depend on whether the user has a score. With a score, the bars are My Score 0,
		// average 1 and highest 2. Without one, the average is 0 and the highest is 1. This keeps
		// the indices aligned with xValues.
		if (myScore >= 0) {
			xValues.add("My Score");
			values.add(new BarEntry((float)myScore, 0));
		}
		// The label follows the list size. For example, 40 scores give "Top 40 Average", and 150
		// give "Top 100 Average".
		xValues.add((allScores.size() > 100 ? "Top 100 Average" : "Top " + allScores.size() + " Average"));
		xValues.add("Highest");
		values.add(new BarEntry((float)averageScore, myScore >= 0 ? 1 : 0));
		values.add(new BarEntry((float)highestScore, myScore >= 0 ? 2 : 1));
		
		// When the chart already has a data set, only its y values and x labels are replaced,
		// followed by the two notify calls. Otherwise the chart is styled and filled for the first
		// time.
		if (performanceChart.getData() != null && performanceChart.getData().getDataSetCount() > 0) {
			BarDataSet scoreInfo = (BarDataSet)performanceChart.getData().getDataSetByIndex(0);
			scoreInfo.setYVals(values);
			performanceChart.getData().setXVals(xValues);
			performanceChart.getData().notifyDataChanged();
			performanceChart.notifyDataSetChanged();
		} else {
			// Colours are applied to the bars in order. Without a score bar, the average takes the
			// first colour.
			int[] colors = new int[] {
					getResources().getColor(android.R.color.holo_green_light),
					getResources().getColor(R.color.Azul2), getResources().getColor(R.color.colorClasses) };
			BarDataSet scoreInfo = new BarDataSet(values, "Scores of other students");
			scoreInfo.setValueFormatter(new BarValueFormatter(0));
			scoreInfo.setBarSpacePercent(50f);
			scoreInfo.setDrawValues(true);
			scoreInfo.setColors(colors);
			
			ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
			dataSets.add(scoreInfo);
			
			BarData data = new BarData(xValues, dataSets);
			
			data.setValueTextSize(15f);
			performanceChart.getAxisLeft().setDrawGridLines(false);
			performanceChart.getXAxis().setDrawGridLines(false);
			performanceChart.getAxisLeft().setDrawAxisLine(true);
			performanceChart.getAxisRight().setDrawAxisLine(true);
			performanceChart.getAxisRight().setDrawLabels(false);
			performanceChart.getXAxis().setLabelsToSkip(0);
			performanceChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
			performanceChart.getAxisLeft().setAxisMinValue(0f);
			performanceChart.getAxisLeft().setAxisMinValue(0f);
			performanceChart.getXAxis().setTextSize(15f);
			performanceChart.getXAxis().setTextColor(getResources().getColor(R.color.colorPrimary));
			performanceChart.getLegend().setEnabled(false);
			performanceChart.setExtraBottomOffset(8f);
			// Data is set before zooming and fitting, so those calls act on the new values.
			performanceChart.setData(data);
			performanceChart.setDescription("");
			performanceChart.zoom(1f, 10f, 0f, 0f);
			performanceChart.setDoubleTapToZoomEnabled(false);
			performanceChart.setPinchZoom(false);
			performanceChart.setScaleEnabled(false);
			performanceChart.fitScreen();
			// The bars grow vertically over 2700 ms.
			performanceChart.animateY(2700);
		}
	}
}
