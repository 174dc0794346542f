/*
 * Pages infographics for one named section or for all of them, and caches the first page of each
 * section in an InfographicsStore. createRequest maps the section name to an id, serves a cached
 * first page when one exists, and otherwise calls ApiClient, storing a snapshot of the buffer on
 * success. The all-sections request goes through fetchSections, which also fills the name-to-id
 * map and publishes the sorted names.
 */
package app.sections

import android.app.Application
import android.os.Bundle
import app.api.ApiClient
import app.api.ApiResponse
import app.infographics.InfographicsStore
import app.infographics.InfographicsStore.InfographicsData.Infographic
import androidx.lifecycle.MutableLiveData
import app.paging2.PageBuffer
import app.paging2.PagedViewModel

class SectionPagingViewModel(_apiService: ApiClient, application: Application) : PagedViewModel<Infographic, ApiResponse>(application) {

    private val apiService = _apiService

    val sections = InfographicsStore()

    val sectionNames = MutableLiveData<Array<String>>()
    @JvmField
    val sectionTitle = MutableLiveData<String>()

    override fun createRequest(pagingData: PageBuffer<Infographic>, parameters: Bundle?): ApiResponse {

        // The lock keeps the cache check, the fetch and the cache write of one request from
        // interleaving with another request on this view model.
        synchronized(this) {
            // Clear items if requested
            if (parameters?.getBoolean("clear_data") == true) {
                pagingData.items.clear()
                pagingData.pageIndex = 0
            }

            // Id of the requested section, or -1 for all infographics
            val sectionName = parameters?.get("SectionName")
            // A missing name and a name absent from idsByName both give -1, so both fall back to
            // the all-sections request.
            val sectionId = if (sectionName != null) sections.idsByName[sectionName as String] ?: -1 else -1
            val fetchSections = sectionId == -1

            // Use cached values if possible
            if (pagingData.pageIndex == 0 && sections.sectionFlows[sectionId] != null) {
                sections.sectionFlows[sectionId]?.let { pagingData.apply { copyFrom(it) } }
                return ApiResponse("Success", true)
            }

            val response =

                if(fetchSections)
                    fetchSections()
                else
                    apiService.fetchInfographic(sectionId, buffer, fetchSections).first

            // A separate copy is cached, so later pages added to pagingData leave the stored first
            // page unchanged.
            if (response.success)
                PageBuffer<Infographic>()
                    .apply { copyFrom(pagingData) }
                    .run { sections.sectionFlows[sectionId] = this}

            return response

        }

    }

    private fun fetchSections(): ApiResponse {
        // The index is read before the call, so it still tells whether this was the first page
        // after the fetch advances the buffer.
        val prevIndex = buffer.pageIndex
        val (response, data) = apiService.fetchInfographic(null, buffer, true)

        data?.apply {
            if(infographics.isEmpty()) {}
            if(prevIndex == 0) {
                val section = InfographicsStore.InfographicsData.Section()
                this@SectionPagingViewModel.sections.idsByName[section.sectionName] = section.sectionId
            }

            if(prevIndex == 0)
                sections?.apply {
                    for (section in this)
                        this@SectionPagingViewModel.sections.idsByName[section.sectionName] = section.sectionId
                    // postValue lets this run off the main thread; a repeated section name keeps
                    // the last id it was given.
                    this@SectionPagingViewModel.sectionNames.postValue(this@SectionPagingViewModel.sections.idsByName.keys.toTypedArray().apply { if(size > 1) sort() })
                }
        }

        return response
    }

}
