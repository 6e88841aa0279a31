/*
 * Pairs each cached call with repository suggestions for the given source and with a NowHere
 * banner aimed at that same call.
 */
package app.home2

import app.call.repository3.CallRepository
import app.call2.CachedCall
import app.home.promo.RecommendationCall
import app.nowhere.banner.NowHereBannerService
import app.nowhere3.NowHereSupportBanner
import app.navigation3.MainTab

class GetCallRecommendations(
    private val repository: CallRepository,
    private val nowHereSupportRepository: NowHereBannerService,
) {
    /**
     * Any exception here yields null, leaving the call without a banner.
     */
    private suspend fun fetchNowHereBanner(): NowHereSupportBanner? = try {
        nowHereSupportRepository.getNowHereBanner(MainTab.NOTIFICATION)
    } catch (e: Exception) {
        null
    }

    suspend operator fun invoke(
        cachedCalls: List<CachedCall>,
        from: String,
    ): List<RecommendationCall> {
        // A failed lookup gives every call empty suggestions instead of failing.
        val recommendations = try {
            repository.getRecommendations(from)
        } catch (e: Exception) {
            emptyList()
        }
        return cachedCalls.map { cachedCall ->
            val suggestion = recommendations.find {
                it.callId == cachedCall.id
                    && it.productCode == cachedCall.productCode
            }

             // The banner is fetched again for each cached call and kept only when its display
             // targets this call.
             RecommendationCall(
                 cachedCall, suggestion?.suggestions.orEmpty(),
                 fetchNowHereBanner()
                     ?.takeIf {
                         cachedCall.id == it.display?.callId
                             && cachedCall.productCode == it.display?.productCode
                     }
             )
        }
    }
}
