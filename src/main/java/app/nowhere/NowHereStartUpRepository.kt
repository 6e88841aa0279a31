/*
 * Holds startup configuration in three state flows that callers can observe. Before fetchStartUp
 * completes they hold an empty POI list, false paired with null, and an empty whitelist.
 * fetchStartUp converts the server response and replaces the flows one after another, so a
 * collector may briefly see new POIs alongside old region data. The tutorial flag is read from and
 * written to RecentHistoryStore.
 */
package app.nowhere

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import app.nowhere.api.NowHereApi
import com.kakao.t.library.core.model.Location
import com.kakao.t.now.here.data.model.toModel
import app.feed.AppStartupApi
import app.history.RecentHistoryStore
import app.nowhere.model.NowHereRegionShape
import app.nowhere.model.PoiRegion
import kotlin.text.Regex

class NowHereStartUpRepository(
    private val service: NowHereApi,
    private val localCache: RecentHistoryStore,
) : AppStartupApi {
    private val majorPoiState: MutableStateFlow<List<PoiRegion>> = MutableStateFlow(listOf())
    /**
     * The first value is enable_dim_screen_layer from the startup response. The second is the
     * restriction shape, which is null when the response has none.
     */
    private val restrictedRegionState: MutableStateFlow<Pair<Boolean, NowHereRegionShape?>> = MutableStateFlow(false to null)
    private val urlWhiteListState: MutableStateFlow<List<Regex>> = MutableStateFlow(emptyList())

    override fun majorPoiList(): Flow<List<PoiRegion>> = majorPoiState

    override fun restrictedRegion(): Flow<Pair<Boolean, NowHereRegionShape?>> = restrictedRegionState

    /**
     * Once false is stored, shouldShowTutorial reads false until something else in the store sets
     * it again.
     */
    override fun setTutorialHasShown() {
        localCache.shouldShowTutorial = false
    }

    override fun shouldShowTutorial(): Boolean = localCache.shouldShowTutorial

    override fun urlWhiteList(): Flow<List<Regex>> = urlWhiteListState

    override suspend fun fetchStartUp() {
        service.getStartUp().apply {
            val majorPois = major_poi_list.map {
                // The third PoiRegion argument is always an empty string here.
                PoiRegion(it.code, Location(it.lat, it.lng), "")
            }
            // This is null when either restriction_region or its shape is absent.
            val regionShape = restriction_region?.shape?.toModel()
            // Each state is replaced through a compare-and-set retry loop.
            while (true) {
                val current = majorPoiState.value
                // compareAndSet fails only if another writer changed the value between the read
                // and the set. In that case the loop rereads the value and tries again.
                if (majorPoiState.compareAndSet(current, majorPois)) break
            }
            while (true) {
                val current = restrictedRegionState.value
                if (restrictedRegionState.compareAndSet(current, enable_dim_screen_layer to regionShape)) break
            }
            // Each domain string is compiled as a pattern. An invalid one throws after the POI and
            // region states have already been replaced, which leaves the whitelist at its old
            // value.
            val whiteList = white_list_domains.map { Regex(it) }
            while (true) {
                val current = urlWhiteListState.value
                if (urlWhiteListState.compareAndSet(current, whiteList)) break
            }
        }
    }
}
