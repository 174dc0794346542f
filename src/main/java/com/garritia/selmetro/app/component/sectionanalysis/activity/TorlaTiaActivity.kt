/*
 * Hosts the sectional analysis screen: a header with a filter list and a bar chart sits above a
 * fragment container. onCreate injects dependencies, inflates the header, sets up the toolbar,
 * observes the view model's result and shows TorlaTiaFragment for the pid from the launching
 * intent. Picking a filter (deliver), picking a section (onIndexChanged) and pressing back all
 * redraw the chart through renderChart. In those paths, scoreFlags turns viewModel.scoreType into
 * axis settings, and isTestFragmentShown chooses between section-level and test-level data.
 * Picking a test sends its id, name and status back to the caller and finishes the activity.
 */
package com.garritia.selmetro.app.component.sectionanalysis.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.utils.ColorTemplate
import com.garritia.selmetro.app.R
import javax.inject.Inject
import dagger.android.AndroidInjection
import app.binding.ViewModelFactory
import axisformat.ScoreAxisFormatter
import app.callback2.IntCallback
import app.callback2.ItemCallback
import app.callback2.ObjectCallback
import app.analysis.AnalysisFilter
import app.analysis.GraphInfo
import app.analysis.TorlaTiaData
import app.viewmodel2.AnalysisViewModel
import valueformat.AccuracyCallbacks
import app.callback3.ChartCallbacks
import androidx.lifecycle.Observer
import ui.dialog.DialogClickListener
import app.ui.toolbar.CollapsingToolbarActivity
import app.ui.toolbar.ToolbarOffsetListener
import collapsing.replaceFragment
import app.sectional.TorlaTiaFragment
import app.sectional.SectionalTestListFragment
import torlatia.SectionFilterAdapter
import androidx.core.content.ContextCompat
import dagger.android.DispatchingAndroidInjector
import com.garritia.selmetro.app.inject.HasFragmentInjector

class TorlaTiaActivity : CollapsingToolbarActivity(),
        ItemCallback, IntCallback, ObjectCallback, HasFragmentInjector {

    /**
     * The pid extra is read from the launching intent on first use and is null if the extra is
     * missing.
     */
    private val pidLazy by lazy { intent.getStringExtra("pid") }

    /**
     * Lazy because viewModelFactory is lateinit and only set by AndroidInjection.inject; touching
     * viewModel before injection throws.
     */
    private val viewModelLazy by lazy { ViewModelProviders.of(this, viewModelFactory)[AnalysisViewModel::class.java] }

    val viewModel get() = viewModelLazy

    /**
     * This holds the section last chosen in onIndexChanged. While the test list is showing,
     * deliver uses it to find that section's tests.
     */
    var sectionId: Int = DEFAULT_SECTION_ID

    /**
     * This field is filled in onPrepareOptionsMenu and stays null until then, so calls on it made
     * earlier do nothing.
     */
    var infoMenuItem: MenuItem? = null

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * filterRecyclerView and barChart are assigned in inflateHeader. Reading either one before
     * that call throws UninitializedPropertyAccessException.
     */
    lateinit var filterRecyclerView: RecyclerView

    lateinit var barChart: BarChart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_sectional_analysis)
        // This call must come before the barChart and filterRecyclerView setup below, because it
        // assigns both lateinit views.
        inflateHeader(findViewById(R.id.collapsingLayout))
        // collapsingToolbar, appBar and toolbar are not declared here, so they are inherited from
        // CollapsingToolbarActivity.
        collapsingToolbar = findViewById(R.id.collapsingToolbarLayout)
        appBar = findViewById(R.id.appBar)
        toolbar = findViewById(R.id.toolbar)

        collapsingToolbar?.isTitleEnabled = false
        toolbar?.run {

            setSupportActionBar(this)
            setBackgroundColor(ContextCompat.getColor(this@TorlaTiaActivity, R.color.colorPrimary))
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // resolveAttribute puts the theme's colorPrimary into typedValue.data, and that colour int
        // is passed to ToolbarOffsetListener.
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        val color = typedValue.data

        appBar?.addOnOffsetChangedListener(ToolbarOffsetListener(this, color))

        // With an empty no-data text, the chart shows nothing until a result is drawn.
        barChart.setNoDataText("")
        // The adapter receives every AnalysisFilter value, the current scoreType, and this
        // activity as its callback.
        filterRecyclerView.adapter = SectionFilterAdapter(AnalysisFilter.values(), viewModel.scoreType, this)

        // Each new result calls deliver with the current scoreType, so the chart is redrawn
        // whenever data arrives. The observer is tied to this activity's lifecycle.
        viewModel.resultLiveData.observe(this, Observer { deliver(viewModel.scoreType) })

        val fragment = TorlaTiaFragment().apply {
            arguments = Bundle().apply {
                putString("pid", pidLazy)
            }
        }

        replaceFragment(R.id.fragment, fragment)
    }

    /**
     * Stores the chosen filter in scoreLiveData and then redraws. When the test list is showing,
     * it plots the tests of sectionId. Otherwise it plots the entries from toGraphInfos. Nothing
     * is drawn while result is null.
     */
    override fun deliver(filter: AnalysisFilter) {
        viewModel.scoreLiveData.value = filter
        viewModel.scoreLiveData.postValue(filter)

        viewModel.result?.run {

            // If no section matches sectionId, graphInfoList is null and the chart keeps its old
            // data.
            val graphInfoList = if (isTestFragmentShown) findSection(sectionId)?.getTestGraphInfos(viewModel.scoreType)
            else toGraphInfos(viewModel.scoreType)

            val (isSkipped, isRotated) = scoreFlags()

            graphInfoList?.run { renderChart(this, isSkipped, isRotated, 1000) }
        }
    }

    /**
     * The index is treated as a section id. It is passed to SectionalTestListFragment as "sid",
     * and pid is passed as an Int. A pid that is not numeric makes toInt throw
     * NumberFormatException.
     */
    override fun onIndexChanged(index: Int) {

        val fragment = SectionalTestListFragment().apply {
            arguments = Bundle().apply {
                putInt("sid", index)
                pidLazy?.run { putInt("pid", this.toInt()) }
            }
        }

        replaceFragment(R.id.fragment, fragment, true)

        val (isSkipped, isRotated) = scoreFlags()

        viewModel.result?.run {

            findSection(index)?.run {
                renderChart(getTestGraphInfos(viewModel.scoreType), isSkipped, isRotated, 3000)
            }
        }

        // After drawing, this sets a bottom offset of 10 for the test view, whatever offsets
        // renderChart chose.
        barChart.setExtraOffsets(0F, 0F, 0F, 10F)
        sectionId = index

        // If there is no result or no matching section, the title falls back to "Test Analysis".
        title = viewModel.result?.findSection(index)?.sectionName ?: "Test Analysis"

        infoMenuItem?.isVisible = true

    }

    /**
     * Returns RESULT_OK with the test id and the status ordinal as strings, plus the test name,
     * and then closes the activity.
     */
    override fun onItemChosen(test: TorlaTiaData.Section.Test) {

        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("test_id", test.testId.toString())
            putExtra("test_name", test.testName)
            putExtra("test_status", test.status.ordinal.toString())
        })

        finish()
    }

    /**
     * When the test list is showing, this redraws the section-level chart, clears the chart
     * offsets, restores the title and hides the info item. After that, super handles the back
     * press as usual.
     */
    override fun onBackPressed() {
        if (isTestFragmentShown) {

            val (isSkipped, isRotated) = scoreFlags()

            viewModel.result?.run {
                renderChart(toGraphInfos(viewModel.scoreType), isSkipped, isRotated, 1000)
            }
            barChart.setExtraOffsets(0f, 0f, 0f, 0f)

            title = getString(R.string.sectional_analysis)
            infoMenuItem?.isVisible = false
        }
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sectional_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        infoMenuItem = menu.findItem(R.id.info_icon)

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.info_icon -> {

                // If result or messages is null, the dialog shows an empty message.
                val holdingInfoMessage: String = viewModel.result?.messages?.infoMessage ?: ""

                val alertDialog = AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                .setMessage(holdingInfoMessage)
                .setPositiveButton(getString(R.string.dismiss), DialogClickListener(5))
                .create()

                if ("".isBlank().not())
                    alertDialog.setTitle("")

                alertDialog.show()
            }
        }
        // Every item, including the info icon, falls through to super, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    /**
     * This is true only when the fragment in R.id.fragment is a SectionalTestListFragment. It is
     * false when the container is empty.
     */
    val isTestFragmentShown: Boolean
        get() = supportFragmentManager.findFragmentById(R.id.fragment)?.run { this is SectionalTestListFragment }
        ?: false

    /**
     * Inflates the header layout into the container and then finds the views across the whole
     * content. The !! throws if either id is missing.
     */
    fun inflateHeader(container: FrameLayout?) {
        layoutInflater.inflate(R.layout.header_sectional_analysis_graph, container)

        filterRecyclerView = findViewById(R.id.filter_recyclerView)!!

        barChart = findViewById(R.id.chart)!!
    }

    /**
     * Derives both flags from scoreType. For example, SCORE gives (false, true) and ACCURACY gives
     * (true, false).
     */
    fun scoreFlags(): Pair<Boolean, Boolean> {
        val isSkipped = viewModel.scoreType != AnalysisFilter.SCORE
        val isRotated = viewModel.scoreType == AnalysisFilter.SCORE
        return Pair(isSkipped, isRotated)
    }

    /**
     * Sets up the axes for the current view and filter, rebuilds the bar data from dataInfoList,
     * picks a value formatter and animates the y axis for duration milliseconds.
     */
    fun renderChart(dataInfoList: ArrayList<GraphInfo>, labelSkipped: Boolean,
                    rotateLabel: Boolean, duration: Int) {

        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Setting labels to skip to 0 draws every x label.
        xAxis.setLabelsToSkip(0)
        xAxis.textSize = 1F
        xAxis.setDrawGridLines(false)
        // In the test view, only the bottom offset is set here. In the section view, labels turn
        // to -90 degrees and all offsets are cleared.
        if (isTestFragmentShown) barChart.setExtraOffsets(0f, 0f, 0f, 10F)
        else {
            xAxis.labelRotationAngle = -90f
            barChart.setExtraOffsets(0f, 0f, 0f, 0f)
        }

        // For filters other than SCORE, the y axis minimum is pinned at 0. For SCORE, the minimum
        // is computed from the data again.
        if (labelSkipped) barChart.axisLeft.axisMinValue = 0F
        else barChart.axisLeft.resetAxisMinValue()
        // With SCORE, the y axis steps by 0.1. Otherwise it steps by 1. ScoreAxisFormatter
        // receives the same flag.
        barChart.axisLeft.isGranularityEnabled = rotateLabel
        barChart.axisLeft.granularity = if (rotateLabel) 0.1F else 1F
        barChart.axisLeft.valueFormatter = ScoreAxisFormatter(rotateLabel)

        val barEntryList = ArrayList<BarEntry>()
        val label = ArrayList<String>()

        // Entry index i matches label i. For example, the third GraphInfo becomes BarEntry(point,
        // 2) under its own label.
        for (index in dataInfoList.indices) {
            barEntryList.add(BarEntry(dataInfoList[index].point, index))
            label.add(dataInfoList[index].label)
        }

        val chartCallback = ChartCallbacks(14)
        val accuracyCallbacks = AccuracyCallbacks(12)

        val barDataSet = BarDataSet(barEntryList, "")
        barDataSet.setColors(ColorTemplate.JOYFUL_COLORS)
        barChart.data = BarData(label, barDataSet)

        // SCORE keeps the default formatter. ACCURACY ends up with accuracyCallbacks, which
        // replaces chartCallback. Every other filter uses chartCallback.
        if (viewModel.scoreType != AnalysisFilter.SCORE) barDataSet.valueFormatter = chartCallback
        if (viewModel.scoreType == AnalysisFilter.ACCURACY) {
            barDataSet.valueFormatter = accuracyCallbacks
        }
        barChart.animateY(duration)
        barChart.setDescription("")
        barChart.legend.isEnabled = false
        barChart.axisRight.isEnabled = false
        // At most 15 bars are in view at once, and the rest are reached by panning.
        barChart.setVisibleXRangeMaximum(15F)
    }

    /**
     * Returns the injected fragment injector so that fragments hosted here can be injected through
     * HasFragmentInjector.
     */
    override fun supportFragmentInjector() = fragmentInjector

    companion object {
        const val DEFAULT_SECTION_ID = 0
    }

}
