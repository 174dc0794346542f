/*
 * Hosts a DailyNewsFragment for an optional month and medium, with a toolbar filter action whose
 * selections arrive as an activity result. onCreate injects dependencies, passes the "month_info"
 * and "medium" extras on to the fragment and seeds filterConfig with a Language filter. The filter
 * icon's clicks go to ActionClickDispatcher with 10 and this activity. A RESULT_OK result for
 * requestCode 1001 replaces filters and narrows the fragment's current items by language. The menu
 * is then rebuilt so its dot shows whether any filter is set.
 */
package com.garritia.selmetro.app.component.dailynews.activity

import collapsing.replaceFragment
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.ui.toolbar.BaseFragmentActivity
import com.garritia.selmetro.app.R
import com.garritia.selmetro.app.inject.HasFragmentInjector
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject
import app.player.listeners.ActionClickDispatcher
import app.inject.DailyNewsFragment
import app.models.DailyNews
import app.models.MonthInfo
import org.json.JSONArray
import org.json.JSONObject
import dagger.android.AndroidInjection

class DailyNewsListActivity : BaseFragmentActivity(), HasFragmentInjector {

    /**
     * Filled by AndroidInjection.inject in onCreate and handed out through supportFragmentInjector
     * to the fragments hosted here.
     */
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    private lateinit var _toolBar: Toolbar
    private lateinit var _fragment: DailyNewsFragment
    /**
     * onActivityResult has a parameter with the same name, so it compares against
     * this.requestCode.
     */
    @JvmField val requestCode = 1001

    /**
     * Maps each filter key to its selected values. An empty map means no filter is applied. A
     * result replaces the whole map rather than merging into it.
     */
    @JvmField var filters = HashMap<String, ArrayList<String>>()
    /**
     * Once seeded it reads
     * {"FilterData":{"Language":["English","Hindi"]},"mapping":{"Language":"language"}}.
     */
    @JvmField val filterConfig = JSONObject()
    private var menuVisible = true

    /**
     * Both extras are read from the intent once, at first use, and are null when absent.
     */
    private val monthInfo: MonthInfo? by lazy {
        intent.getParcelableExtra("month_info")
    }

    private val medium: String? by lazy {
        intent.getStringExtra("medium")
    }

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the fragment injector is ready when super
        // restores fragments that may ask for it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_news_list)

        _toolBar = findViewById(R.id.toolbar)!!

        title = monthInfo?.getDisplayLabel() ?: getString(R.string.dailynews)

        setSupportActionBar(_toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // A new fragment is created on every onCreate, with the same extras passed on as its
        // arguments.
        _fragment = DailyNewsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("month_info", this@DailyNewsListActivity.monthInfo)
                putString("medium", this@DailyNewsListActivity.medium)
            }
        }

        replaceFragment(R.id.fragment, _fragment)

        // filterConfig starts empty on every new instance, so this seeds it once per instance.
        if (filterConfig.length() == 0) {
            try {
                val filterData = JSONObject()
                val languages = JSONArray().apply {
                    put("English")
                    put("Hindi")
                }
                filterData.put("Language", languages)
                filterConfig.put("FilterData", filterData)

                val mapping = JSONObject().apply {
                    put("Language", "language")
                }
                filterConfig.put("mapping", mapping)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_pt, menu)
        val item = menu.findItem(R.id.menu_filter)
        // A custom action view takes the place of the plain menu item, so taps arrive through the
        // image view's listener instead.
        item.setActionView(R.layout.dot_on_filter)
        val actionView = item.actionView as RelativeLayout
        actionView.findViewById<ImageView>(R.id.image_view)!!.setOnClickListener(
            ActionClickDispatcher(10, this)
        )
        // The dot marks that a filter is currently applied
        val dotView = actionView.findViewById<View>(R.id.view)!!
        dotView.visibility = if (filters.isEmpty()) View.GONE else View.VISIBLE
        item.isVisible = menuVisible
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            @Suppress("UNCHECKED_CAST")
            filters = data!!.getSerializableExtra("callback_result") as HashMap<String, ArrayList<String>>
            // When the fragment holds no items yet, nothing is shown, but the new filters are
            // still kept and the menu dot updated.
            var newsArray = _fragment.newsItems
            if (newsArray != null) {
                if (filters.isEmpty()) {
                    DailyNewsFragment.showNewsOrNotFound(_fragment, newsArray)
                } else {
                    val filterList = ArrayList<DailyNews>()
                    val filterKeys = ArrayList(filters.keys)

                    // Keep only the items whose language is selected under every filter key
                    for (news in newsArray) {
                        var match = true
                        for (key in filterKeys) {
                            if (!filters[key]!!.contains(news.getLanguage())) {
                                match = false
                                break
                            }
                        }
                        if (match) {
                            filterList.add(news)
                        }
                    }
                    newsArray = filterList.toTypedArray()
                    val string = _fragment.getString(R.string.msg_daily_news_not_found_for_filter)
                    // An empty filtered list shows the filter-specific not-found message.
                    _fragment.showNews(newsArray, string)
                }
            }
            // Rebuilding the menu reruns onCreateOptionsMenu, so the dot follows the new filters.
            invalidateOptionsMenu()
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
