package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.bike.service.BikeApi
import com.brisavik.newbike.data.model.GalleNoVO

/**
 * Pages through the user's outdated passes. A page's key is the (since, id_before) pair the server
 * handed back with the previous page; the first page asks with neither.
 */
class PassHistoryPagingSource(
    private val bikeService: BikeApi,
) : PagingSource<Pair<String?, String?>, GalleNoVO>() {

    override suspend fun load(params: LoadParams<Pair<String?, String?>>): LoadResult<Pair<String?, String?>, GalleNoVO> =
        try {
            val page = bikeService.getGalleNoList(params.key?.first, params.key?.second)
            LoadResult.Page(
                data = page.data,
                prevKey = null,
                nextKey = if (page.next_page_dt == null && page.next_page_id == null) null else page.next_page_dt to page.next_page_id,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }

    override fun getRefreshKey(state: PagingState<Pair<String?, String?>, GalleNoVO>): Pair<String?, String?>? = null
}
