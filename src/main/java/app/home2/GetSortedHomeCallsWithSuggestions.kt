/*
 * Attaches to each sorted home call the first suggestion from its matching HOME group, fetching
 * recommendations again on every emission.
 */
package app.home2

import app.call.repository3.CallRepository
import app.home.promo.HomeRecommendation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetSortedHomeCallsWithSuggestions(
    private val getSortedHomeCalls: CallSortingUseCase,
    private val repository: CallRepository,
) {

    operator fun invoke(): Flow<List<HomeRecommendation>> {
        return getSortedHomeCalls().map { calls ->
            val suggestions = repository.getRecommendations("HOME")
            calls.map {
                val suggestionGroup = suggestions.find { suggestion ->
                    suggestion.productCode == it.productCode && suggestion.callId == it.id
                }
                // A missing group or an empty suggestion list leaves the suggestion null, and
                // repository exceptions are not caught here.
                HomeRecommendation(it, suggestionGroup?.suggestions?.firstOrNull())
            }
        }
    }
}
