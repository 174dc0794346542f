/*
 * Shows the daily news items of one month as a list, taken either from a JSON list in the fragment
 * arguments or loaded through the view model. When that offline list is present, refresh shows it
 * at once and onAttach skips observing; otherwise refresh runs MonthLoadTask on a one-off
 * executor, and the observer registered in onAttach stores the result in newsItems and shows it or
 * an error status. showNews picks between an empty-state message and a new DailyNewsAdapter. The
 * adapter's view holders write like and view counts reported by the footer card back into the
 * shared news array.
 */
package app.inject

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.ApiResponse
import app.base.BaseListFragment
import app.binding.ViewModelFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import com.garritia.selmetro.app.inject.HasFragmentInjector
import app.list.ItemAdapter
import filters.FilterClickListener
import app.model.ContextEntry
import app.models.DailyNews
import app.models.MonthInfo
import app.task.MonthLoadTask
import app.injection.FragmentInjection
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.garritia.selmetro.app.R
import json.value.JsonMapper
import ui.feed.FeedItemCard
import java.util.concurrent.Executors
import javax.inject.Inject

class DailyNewsFragment : BaseListFragment<DailyNewsFragment.DailyNewsAdapter>(), HasFragmentInjector {

    @Inject @JvmField
    var fragmentInjector: DispatchingAndroidInjector<Fragment>? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Created on first access; reading it before FragmentInjection.inject has set the lateinit
     * viewModelFactory throws.
     */
    val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)
                .get(DailyNewsViewModel::class.java)
    }

    val monthInfo by lazy {
        arguments?.getParcelable<MonthInfo>("month_info")
    }

    /**
     * Parsed once from the "offline_list" argument and null when it is absent, which selects the
     * loading path in refresh and onAttach.
     */
    val offlineNews : Array<DailyNews>? by lazy {
        arguments?.getString("offline_list")?.let {
            JsonMapper().fromJson(Array<DailyNews>::class.java, it)
        }
    }

    @JvmField
    var newsItems : Array<DailyNews>? = null

    /**
     * Falls back to an empty string, so MonthLoadTask always receives a non-null medium.
     */
    val medium by lazy {
        arguments?.getString("medium") ?: ""
    }

    companion object {

        const val DEFAULT_POSITION = 0

        @JvmStatic
        fun showNewsOrNotFound(dailyNewsFragment : DailyNewsFragment, news: Array<DailyNews>) {
            // The localized not-found text becomes the empty-state message used by showNews.
            val msg = dailyNewsFragment.getString(R.string.msg_daily_news_not_found)
            dailyNewsFragment.showNews(news, msg)
        }
    }

    class DailyNewsViewModel(val apiService: ApiClient, application: Application) : AndroidViewModel(application) {
        val newsLiveData = MutableLiveData<Pair<Array<DailyNews>?, ApiResponse>>()
    }

    override fun refresh() {
        super.refresh()
        // An offline list is shown directly; otherwise the month is loaded in the background
        offlineNews?.let {
            showNewsOrNotFound(this, it)
        } ?: monthInfo?.also {
            // Each refresh makes its own executor; shutdown lets the queued task finish and then
            // ends the thread.
            val executor = Executors.newSingleThreadExecutor()
            executor.execute(MonthLoadTask(viewModel, it, medium))
            executor.shutdown()
        }
    }

    override fun initRecyclerView(header : View?) {
        super.initRecyclerView(header)
        // The header row with the title and view-all link is visible only for offline lists and
        // hidden otherwise.
        header?.findViewById<LinearLayout>(R.id.top_LL)?.apply {
            offlineNews?.let {
                visibility = View.VISIBLE
                findViewById<TextView>(R.id.title)?.text = getString(R.string.dailynews)
                findViewById<LinearLayout>(R.id.view_all)?.setOnClickListener(FilterClickListener(this@DailyNewsFragment, 7))
            } ?: run {
                visibility = View.GONE
            }
        }
    }

    class DailyNewsAdapter(val news : Array<DailyNews>) : ItemAdapter<ItemAdapter.ItemViewHolder>() {

        override fun onBindViewHolder (holder: ItemAdapter.ItemViewHolder, position : Int) {
            // The item at this position supplies the title, its language as subtitle, and the
            // summary for the footer card.
            news[position].also {
                (holder as DailyNewsViewHolder).apply {
                    title.text = it.getTitle()
                    subTitle.text = it.language
                    footer.sourceName = itemView.context.getString(R.string.dailynews)
                    footer.bind(it.toSummary())
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemAdapter.ItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_daily_news_list, parent, false)
            return DailyNewsViewHolder(view)
        }

        override fun getItemCount(): Int {
            return news.size
        }

        inner class DailyNewsViewHolder(itemView : View) : ItemAdapter.ItemViewHolder(itemView), FeedItemCard.FeedCallbacks {

            /**
             * The non-null assertions make a layout without these ids fail when the holder is
             * constructed rather than at bind time.
             */
            val title: TextView = itemView.findViewById<TextView>(R.id.title)!!
            val subTitle: TextView = itemView.findViewById<TextView>(R.id.sub_title)!!
            val footer : FeedItemCard

            init{
                val footerView: ViewGroup = itemView.findViewById<ViewGroup>(R.id.footer)!!
                footer = FeedItemCard(footerView, this)
                itemView.findViewById<ImageView>(R.id.icon)?.setImageResource(R.drawable.icon_daily_news_color)
            }

            override fun onItemBound(item: FeedItemCard.FeedItem) {
                // Updates the entry in the adapter's array, so the new like count survives
                // rebinding.
                findPosition(item)?.also {
                    news[it].also {
                        thisNews ->
                        thisNews.setTotalLiked(item.totalLikes)
                        thisNews.markLiked()
                    }
                }
            }

            override fun onItemDownloaded(item : FeedItemCard.FeedItem) {
                findPosition(item)?.also {
                    news[it].setTotalCount(item.totalViews)
                }
            }

            /**
             * Linear search by newsId where the first match wins, so ids [5, 8, 8] and item id 8
             * give position 1; null means no callback changes anything.
             */
            fun findPosition(item : FeedItemCard.FeedItem) : Int? {
                news.forEachIndexed {
                    position, dailyNews ->
                    if(dailyNews.newsId == item.id) return position
                }
                return null
            }

            override fun onItemOpened(item: FeedItemCard.FeedItem) {

            }

            /**
             * Rebinds every row, not just the one whose card asked for a refresh.
             */
            override fun onRefresh() {
                notifyDataSetChanged()
            }
        }
    }

    fun showNews(news : Array<DailyNews>, msg : String) {
        // An empty array only shows msg with status false and keeps whatever adapter was set
        // before.
        if(news.isEmpty()) showStatus(false, msg)
        else {
            setAdapter(DailyNewsAdapter(news))
            showStatus(true, "Success")
        }
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach and before viewModel is read below, because the
        // lazy lookup needs viewModelFactory.
        FragmentInjection.inject(this)
        super.onAttach(context)
        // Offline lists already carry their data in the arguments, so no observer is attached.
        if(offlineNews != null) return
        viewModel.newsLiveData.observe(this, Observer {
            result ->
            newsItems = result.first
            // newsItems is overwritten even with null; a null array counts as failure and shows
            // the response message.
            result.first?.also {
                showNewsOrNotFound(this, it)
            } ?: showStatus(false, result.second.message)
        })
        ContextEntry.updateContext(activity)
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        // Throws if injection did not set the injector.
        return fragmentInjector!!
    }

    override fun getLayoutId(): Int = R.layout.home_screen_card_holder
}
