package app.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.data.remote.BookingRemoteDataSource
import app.logging.AppLogger
import app.review.model.Review

/**
 * Composite Review Paging Source
 *
 * @param dataSource DataSource
 * @param packageId The Package Blueprint ID
 * @param verticalCode The current vertical code
 */
class CompositeReviewPagingSource(
    private val dataSource: BookingRemoteDataSource,
    private val packageId: String,
    private val verticalCode: String
) : PagingSource<Long, Review>() {

    /**
     * Keys are review-id cursors. The refresh key is one step from a neighbouring page's key, and
     * is null without an anchor, so refresh starts from the first page.
     */
    override fun getRefreshKey(state: PagingState<Long, Review>): Long? {
        return state.anchorPosition?.let { anchorPosition ->
            val page = state.closestPageToPosition(anchorPosition)
            page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Review> {
        return try {
            val cursor = params.key
            val reviewModels = dataSource.getCompositeReviewList(
                verticalCode = verticalCode,
                packageId = packageId,
                cursor = cursor,
                pageSize = params.loadSize
            )

            val reviews = reviewModels.map { ReviewMapper.toDomain(it) }
            // A full page means more reviews may follow; the last review id is the next cursor
            val nextCursor = if (reviews.size < params.loadSize) null else reviewModels.lastOrNull()?.reviewId
            // prevKey is the cursor that loaded this page, so it is null only for the first page.
            LoadResult.Page(
                data = reviews,
                prevKey = cursor,
                nextKey = nextCursor
            )
        } catch (e: Exception) {
            // Failures are logged and returned as an Error result rather than thrown.
            AppLogger.e(e)
            LoadResult.Error(e)
        }
    }

}
