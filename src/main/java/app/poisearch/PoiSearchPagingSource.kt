package app.poisearch

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.poi2.PoiResp
import mapper2.toDomainModel

class PoiSearchPagingSource (
  private val remote: PoiRemoteSource,
  private val query: String, // The text we are searching for
  private val x: Int,
  private val y: Int,
) : PagingSource<Int, PoiResp>() {

  companion object

  /**
   * Per-instance flag that is never reset; after one short page, every later load returns no data
   * and no next key.
   */
  private var endReached = false

  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PoiResp> {
    // Pages are 1-based, so the first load with no key asks for page 1.
    val page = params.key ?: 1

    return try {
      val response = remote.getPoiSearches(query, page, 30, x, y)
      val mapper = response?.toDomainModel().orEmpty()
      val hasNextPage = !endReached && mapper.isNotEmpty()

      val next = if(hasNextPage) page + 1 else null
      val prev = if (page == 1) null else page - 1

      val domain = LoadResult.Page<Int, PoiResp>(
        data = if(endReached) emptyList() else mapper,
        prevKey = prev,
        nextKey = next
      )

      // Set only after the page is built, so this short page still keeps its items.
      if (mapper.size < 30) {
        endReached = true
      }

      domain
    } catch (e: Exception) {
      // Any exception becomes an error result for the paging library instead of propagating.
      LoadResult.Error(e)
    }
  }

  override fun getRefreshKey(state: PagingState<Int, PoiResp>): Int? {
    // We need to get the previous key (or next key if previous is null) of the page
    // that was closest to the most recently accessed index.
    // Anchor position is the most recently accessed index
    return state.anchorPosition?.let { anchorPosition ->
      state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
        ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
    }
  }

}
