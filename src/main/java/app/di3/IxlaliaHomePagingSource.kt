/*
 * Serves the home list to the Paging library in numbered pages, starting at 1. Each load fetches
 * one page on the IO dispatcher and returns either a Page or an Error carrying the response
 * message.
 */
package app.di3

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.ApiClient
import app.api.ApiResponse
import app.api.IxlaliaHomeDataFetch
import app.torrador.IxlaliaTestHomeDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IxlaliaHomePagingSource(
    private val _apiService: ApiClient
) : PagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        // Rebuilds the anchor page's own number from a neighbouring key. Page 3 has prevKey 2, so
        // 2 + 1 gives 3. Page 1 has no prevKey, so its nextKey 2 minus 1 gives 1.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val pageNumber = params.key ?: 1
        val pageSize = params.loadSize

        val (dto, response) = withContext(Dispatchers.IO,
            IxlaliaHomeDataFetch(_apiService, pageNumber, pageSize, null) as suspend CoroutineScope.() -> Pair<IxlaliaTestHomeDto?, ApiResponse>)

        return if (response.success) {
            val data = dto?.testList ?: emptyList()

            // Determine nextPage: if returned data is not empty, we can request next page
            val nextPage = if (dto?.testList.isNullOrEmpty()) null else pageNumber + 1
            val prevPage = if (pageNumber == 1) null else pageNumber - 1

            LoadResult.Page(
                data = data,
                prevKey = prevPage,
                nextKey = nextPage
            )
        } else {
            LoadResult.Error(Throwable(response.message))
        }
    }
}
