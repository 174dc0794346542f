/*
 * Shows a paged two-column grid of months for the daily news. MonthPagingSource builds one POST
 * request per page carrying the buffer's page index and the "medium" argument, parses the result
 * array into MonthInfo objects and appends them to the PageBuffer. refresh starts loading through
 * loadData with the fragment arguments, and onAttach connects MonthListObserver to the view
 * model's liveData. MonthAdapter binds each month through data binding and gives its title a
 * gradient background chosen by position.
 */
package app.inject

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.ClickAction
import app.api.ApiClient
import app.api.ApiRequest
import app.api.ApiResponse
import app.api.DailyNewsMonthsCall
import retrofit2.Response
import app.base.BaseListFragment
import app.binding.ViewModelFactory
import app.databinding.LinearItemBinding
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import app.gesture.ChartData2
import com.garritia.selmetro.app.inject.HasFragmentInjector
import app.list.ItemAdapter
import app.models.MonthInfo
import app.observer.MonthListObserver
import app.paging2.PageBuffer
import app.paging2.PagedViewModel
import app.paging2.PagingAdapter
import app.injection.FragmentInjection
import com.garritia.selmetro.app.R
import javax.inject.Inject

class MonthListFragment : BaseListFragment<MonthListFragment.MonthAdapter>(), HasFragmentInjector  {

    @Inject @JvmField
    var fragmentInjector: DispatchingAndroidInjector<Fragment>? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    companion object {
        const val DEFAULT_TYPE = 0
    }

    val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MonthPagingSource::class.java)
    }

    class MonthPagingSource(val apiService: ApiClient, application: Application) :
            PagedViewModel<MonthInfo, ApiResponse>(application) {

        override fun createRequest(itemBuffer: PageBuffer<MonthInfo>, arguments: Bundle?): ApiResponse {
            // The call object is cast to a function from String to Response<String> so ApiRequest
            // can invoke it.
            val domainRequest = ApiRequest(ApiRequest.RequestType.POST, DailyNewsMonthsCall(apiService) as (String) -> Response<String>)
            domainRequest.params = hashMapOf<String, Any>().apply {
                // Taken from the buffer's current pageIndex, so which page is requested follows
                // the buffer's own state.
                this["page"] = itemBuffer.pageIndex
                val medium = arguments?.getString("medium") ?: ""
                this["medium"] = medium
            }
            var response = apiService.execute(domainRequest)
            // A failed response is returned unchanged and leaves the buffer untouched; a
            // successful one with a null result array is also returned as success without
            // appending.
            if(response.success) {
                response.resultArray?.also {
                    try {
                        val newsMonths = apiService.jsonMapper.fromJson(Array<MonthInfo>::class.java, it.toString())
                        itemBuffer.appendPage(newsMonths)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        response = ApiResponse("Failure", false)
                    }
                }
            }
            return response
        }
    }

    class MonthAdapter(_list: ArrayList<MonthInfo>, val arguments: Bundle?, onLoadMore : Function0<Unit>)
        : PagingAdapter<MonthInfo, ItemAdapter.ItemViewHolder>(_list, onLoadMore) {

        /**
         * Refers to the same list handed to PagingAdapter, so pages appended there are reachable
         * here by position.
         */
        val months: List<MonthInfo> = _list

        val backgroundProvider = ChartData2(6)

        override fun bindItem(holder: ItemAdapter.ItemViewHolder, item: MonthInfo, position: Int) {
            (holder as MonthViewHolder).apply {
                binding.setItem(months[position])
                // The gradient depends only on the row position, not on the month shown.
                binding.title.background = backgroundProvider.getGradient(position)
                // Applies the binding at once, so the row is drawn with current data instead of
                // waiting for the next frame.
                binding.executePendingBindings()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemAdapter.ItemViewHolder {
            val binding = DataBindingUtil.inflate<LinearItemBinding>(LayoutInflater.from(parent.context),
                    R.layout.item_daily_news_month, parent, false)
            return MonthViewHolder(binding)
        }

        inner class MonthViewHolder(val binding: LinearItemBinding) : ItemAdapter.ItemViewHolder(binding.root) {
            init {
                binding.title.setOnClickListener(ClickAction(2, this, this@MonthAdapter))
            }
        }
    }

    override fun refresh() {
        super.refresh()
        viewModel.loadData(arguments)
    }

    override fun initRecyclerView(view: View?) {
        super.initRecyclerView(view)
        // Two columns per row.
        recyclerView!!.layoutManager = GridLayoutManager(context, 2)
    }

    override fun onAttach(context: Context) {
        // Injection must precede reading viewModel below, because its lazy lookup needs
        // viewModelFactory.
        FragmentInjection.inject(this)
        super.onAttach(context)
        viewModel.liveData.observe(this, MonthListObserver(1, this))
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        // Throws if injection did not set the injector.
        return fragmentInjector!!
    }
}
