/*
 * Wraps the call API, returning calls and recommendations as domain models. Only get() writes the
 * fetched calls into the cache. The two recommendation methods just convert API responses with
 * extension mappers and never touch the cache.
 */
package app.call.repository3

import call.api.CallApi
import app.call2.CallCache
import com.kakao.t.library.call.repository.model.Call
import com.kakao.t.library.call.repository.model.toHistoryRecommendation
import com.kakao.t.library.call.repository.model.toRecommendation
import recommend.HistoryRecommendation
import recommend.Recommendation as SuggestionGroup

class CallRepository(
    private val callService: CallApi,
    private val callCache: CallCache
) {
    suspend fun get(): List<Call> {
        val calls = callService.getCalls()
        // The cache is updated before returning, so it holds the same list the caller gets. If
        // getCalls() throws, the cache stays unchanged.
        callCache.update(calls) // 캐싱한다!
        return calls
    }

    suspend fun getRecommendations(from: String): List<SuggestionGroup> {
        val response = callService.getRecommendations(from)
        return response.map { it.toRecommendation() }
    }

    suspend fun getRecommendationsByHistory(lat: Double, lng: Double): HistoryRecommendation {
        val response = callService.getHistoryRecommendations(lat, lng)
        return response.toHistoryRecommendation()
    }
}
