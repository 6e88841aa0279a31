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
     * Keys are review-id cursors that only page forward, so a refresh always starts from the first
     * page; a page started mid-list could never load the reviews above it.
     */
    override fun getRefreshKey(state: PagingState<Long, Review>): Long? = null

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
            // The cursor only pages forward, so no page has a prevKey.
            LoadResult.Page(
                data = reviews,
                prevKey = null,
                nextKey = nextCursor
            )
        } catch (e: Exception) {
            // Failures are logged and returned as an Error result rather than thrown.
            AppLogger.e(e)
            LoadResult.Error(e)
        }
    }

}
