/*
 * Builds a screen with a collapsing toolbar, a bar chart of seven fixed values labelled by
 * weekday, and two recycler views. Everything is wired once in onCreate, after setContentView,
 * because each findViewById depends on that layout. The section details list scrolls vertically
 * and the data list scrolls horizontally.
 */
package com.garritia.selmetro.app.component.sectionanalysis.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.utils.ColorTemplate
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.garritia.selmetro.app.R

class TestAnalysisActivity : AppCompatActivity() {

    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    /**
     * These view and layout manager fields start as null and are assigned in onCreate, which then
     * reads them with !!, so they must not be used before onCreate runs.
     */
    var barChart: BarChart? = null

    var dataRecycler: RecyclerView? = null

    var sectionDetailsRecycler: RecyclerView? = null

    var sectionDetailsLayoutManager: LinearLayoutManager? = null

    var dataLayoutManager: LinearLayoutManager? = null

    /**
     * This annotation turns off lint's WrongConstant check for the whole method.
     */
    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_analysis_main_layout)

        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar)
        collapsingToolbarLayout.title = "jhwskf"
        collapsingToolbarLayout.setExpandedTitleColor(resources.getColor(R.color.colorPrimary))

        barChart = findViewById(R.id.chart)

        dataRecycler = findViewById(R.id.data_recycler)

        sectionDetailsRecycler = findViewById(R.id.section_details)

        // Each BarEntry pairs a value with an x index that lines up with the label at the same
        // position in the label list. For example, 85 at index 4 is drawn above "Fri".
        val barEntry = ArrayList<BarEntry>()
        barEntry.add(BarEntry(38f, 0))
        barEntry.add(BarEntry(52f, 1))
        barEntry.add(BarEntry(65f, 2))
        barEntry.add(BarEntry(30f, 3))
        barEntry.add(BarEntry(85f, 4))
        barEntry.add(BarEntry(19f, 5))
        barEntry.add(BarEntry(75f, 6))

        val label = ArrayList<String>()
        label.add("Mon")
        label.add("Tue")
        label.add("Wed")
        label.add("Thus")
        label.add("Fri")
        label.add("Sat")
        label.add("Sun")

        // The data set gets an empty legend label, and BarData joins the x labels to that one set.
        val barDataSet = BarDataSet(barEntry, "")
        val barData = BarData(label, barDataSet)
        barChart!!.data = barData
        barChart!!.setDescription("Description")

        // The colours are set on the same data set object that barData holds, so they still reach
        // the chart even though the data was attached first.
        barDataSet.setColors(ColorTemplate.LIBERTY_COLORS)
        barChart!!.animateY(5000)


        val items: List<String> =
                listOf("Score", "Accuracy", "Attempt", "Correct", "Incorrect", "Time",
                        "Score", "Accuracy", "Attempt", "Correct", "Incorrect", "Time")

        // The section details list uses a vertical layout manager and the data list a horizontal
        // one, and neither reverses its order.
        sectionDetailsLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // setHasFixedSize tells the RecyclerView that changes to its items do not change its own
        // size, which lets it skip a full layout pass.
        sectionDetailsRecycler!!.setHasFixedSize(true)

        sectionDetailsRecycler!!.layoutManager = sectionDetailsLayoutManager

        dataLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        dataRecycler!!.setHasFixedSize(true)

        dataRecycler!!.layoutManager = dataLayoutManager

    }

}
