/*
 * Backs a ViewPager with a single page that plots test series progress as a grouped bar chart.
 * instantiateItem inflates the chart layout, walks the JSON items, keeps tests whose status and
 * dates qualify, and adds three bars per kept test: score, attempted and correct, labelled by
 * test_id. The latest page and chart are kept in fields that each instantiateItem call overwrites.
 */
package app.testseries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.garritia.selmetro.app.R;

import listeners.ChartValueListener;

import app.calendar.format.TimeUtils;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class TestSeriesChartPagerAdapter extends PagerAdapter {
    public Context context;
    public int pageCount;
    public BarChart chart;
    public ViewGroup pageView;
    public ArrayList<JSONObject> items;

    public TestSeriesChartPagerAdapter(Context context, ArrayList<JSONObject> items) {
        this.context = context;
        // The page count is fixed at one regardless of how many items are given.
        pageCount = 1;
        this.items = items;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        pageView = null;

        pageView = (ViewGroup) inflater.inflate(R.layout.graph_barchart, container,
                false);

        TextView text1 = (TextView) pageView.findViewById(R.id.desc);
        text1.setText("Test Series Progress");
        chart = (BarChart) pageView.findViewById(R.id.barchart);

        ArrayList<String> xValsStr = new ArrayList<>();
        ArrayList<BarEntry> yVals = new ArrayList<>();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            try {

                // Status 2 or any status above 3 qualifies, so 0, 1 and 3 are left out.
                boolean isValidForAnalysis = items.get(i).getInt("status") == 2
                        || items.get(i).getInt("status") > 3;

                // The result date must be past or literally "none" or "null" in any case, and the
                // scheduled time must be past and not "none".
                if ( isValidForAnalysis
                        && (TimeUtils.isPast(items.get(i).getString("result_date"),"yyyy-MM-dd HH:mm:ss")
                            || items.get(i).getString("result_date").equalsIgnoreCase("none")
                            || items.get(i).getString("result_date").equalsIgnoreCase("null")
                        )
                        && TimeUtils.isPast(items.get(i).getString("local_scheduled"),"yyyy-MM-dd HH:mm:ss")
                        &&(!items.get(i).getString("local_scheduled").equalsIgnoreCase("none")
                      )
                        )
                {

                    // Score is parsed as a float and correct and attempted as ints from their
                    // string forms; only JSONException is caught below, so a non-numeric value
                    // ends instantiateItem with a NumberFormatException.
                    float score = Float.parseFloat(String.valueOf(items.get(i).getString("score")));
                    int correct = Integer.parseInt(String.valueOf(items.get(i).get("correct")));
                    int attempted = Integer.parseInt(String.valueOf(items.get(i).get("attempted")));


                    String dataPointName = items.get(i).getString("test_id");
                    // The x index is the label count before adding, so all three bars and the
                    // label share it; the second kept test gets index 1.
                    yVals.add(new BarEntry(score, xValsStr.size()));
                    yVals1.add(new BarEntry(attempted, xValsStr.size()));
                    yVals2.add(new BarEntry(correct, xValsStr.size()));

                    xValsStr.add(dataPointName);
                    items.get(i).getInt("status");
                    Objects.toString(yVals.get(yVals.size()-1));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < yVals.size(); i++) {

            yVals.get(i).toString();
            yVals1.get(i).toString();
            yVals2.get(i).toString();

        }
        // When the chart already holds data, the first three data sets get the new values in
        // place, so at least three sets must exist.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            ((BarDataSet) chart.getData().getDataSetByIndex(0)).setYVals(yVals);
            ((BarDataSet) chart.getData().getDataSetByIndex(1)).setYVals(yVals1);
            ((BarDataSet) chart.getData().getDataSetByIndex(2)).setYVals(yVals2);

            chart.getData().setXVals(xValsStr);
            ((BarData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // Bar spacing and colour differ per series; the correct series uses a narrower space
            // percentage.
            BarDataSet set = new BarDataSet(yVals, "Score");
            set.setBarSpacePercent(10f);
            set.setColors(new int[]{0xFF1976D2});
            BarDataSet set1 = new BarDataSet(yVals1, "Attempted");
            set1.setBarSpacePercent(10f);
            set1.setColors(new int[]{0xFFD84315});
            BarDataSet set2 = new BarDataSet(yVals2, "Correct");
            set2.setBarSpacePercent(5f);
            set2.setColors(new int[]{0xFF689F38});
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set);
            dataSets.add(set1);
            dataSets.add(set2);


            BarData data = new BarData(xValsStr, dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(null);
            chart.getAxisRight().setDrawGridLines(false);
            chart.getAxisRight().setDrawLabels(false);
            chart.getXAxis().setDrawGridLines(false);
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

            chart.setData(data);
            float visCount = 1f;
            // Up to three tests show unzoomed. Beyond that the x scale is (n - 0.3) / 3, so six
            // tests zoom by 1.9 and about three groups fit on screen.
            if (yVals.size()<=3){
                visCount = 1f;
            }
            else{
                visCount = (yVals.size()-0.3f)*1f/3;
            }
            // Only the x axis is zoomed, anchored at the origin, and y scaling is turned off below
            // so the user can only scroll sideways.
            chart.zoom(visCount, 1f, 0, 0);

            chart.setDescription("");   // Hide the description
            chart.setScaleYEnabled(false);
            chart.setDescriptionPosition(0f,0f);
            chart.setOnChartValueSelectedListener(new ChartValueListener());
            chart.animateY(3000);
        }
        // The pager requires the page to be added to the container, and isViewFromObject matches
        // it by identity against the returned view.
        container.addView(pageView);
        return pageView;
    }


}
