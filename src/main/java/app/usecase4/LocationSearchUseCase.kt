/*
 * Looks up a search result for a product code and location through the place search service,
 * mapping failures other than cancellation to null.
 */
package app.usecase4

import app.place.search.PlaceSearchService
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import java.util.concurrent.CancellationException

class LocationSearchUseCase(
        private val locationExtraRepository: PlaceSearchService
) {
    // Cancellation is rethrown; any other failure yields null.
    suspend operator fun invoke(
            productCode: String,
            location: Location
    ): SearchResult? {
        return try {
            // Both arguments are passed through unchanged.
            locationExtraRepository.getByLocation(productCode, location)
        } catch (e: CancellationException) {
            // This catch must stay above the Throwable catch, because catch clauses are tried in
            // order.
            throw e
        } catch (e: Throwable) {
            null
        }
    }
}
