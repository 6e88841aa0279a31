/*
 * Drives a region picker three levels deep. Selected regions are held per depth in
 * selectedAddress, and visibleAddress holds the depth currently listed with its regions. Selecting
 * a region loads the next depth's regions, and clearing a depth nulls that depth and those below
 * it, then reloads it.
 */
package app.velmenia

import app.feed.LocationApi
import app.koin.KoinManager
import app.nowhere.model.NowHereHCode
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.now.here.presentation.search.feed.region.setting.NowHereSearchVelmeNiaState
import kotlinx.coroutines.launch

class VelmeNiaViewModel(
    initState: NowHereSearchVelmeNiaState,
    private val regionRepository: LocationApi
) : MavericksViewModel<NowHereSearchVelmeNiaState>(initState) {
    /**
     * Starts with an empty list at depth 1 and nothing selected at depths 1 to 3.
     */
    init {
        setState {
            copy(
                visibleAddress = 1 to emptyList(),
                selectedAddress = mapOf(1 to null, 2 to null, 3 to null)
            )
        }
    }

    /**
     * For depth 2, depths 2 and 3 become null, depth 1 stays, and depth 2's regions are reloaded
     * under depth 1's code. For depth 1 there is no depth 0 entry, so the code passed is null.
     */
    fun clearRegionByDepth(depth: Int): Unit = withState { state ->
        val targetDepth = depth - 1
        val previousRegion = state.selectedAddress.getOrDefault(targetDepth, null)
        val clearedAddress = buildMap {
            putAll(state.selectedAddress)
            for (i in depth..MAX_DEPTH) {
                put(i, null)
            }
        }
        setState { copy(selectedAddress = clearedAddress) }
        requestRegions(depth, previousRegion?.code)
    }

    fun requestRegions(depth: Int, regionCode: String?) {
        viewModelScope.launch {
            val data = regionRepository.getRegionsSettingAddress(depth, regionCode)
            // A null response is shown as an empty list for that depth.
            setState { copy(visibleAddress = depth to data.orEmpty()) }
        }
    }

    /**
     * Stores the region at its own depth and leaves the other depths as they were. It then loads
     * the regions below it, except at depth 3.
     */
    fun selectRegion(region: NowHereHCode): Unit = withState { state ->
        val selectedAddress = buildMap {
            putAll(state.selectedAddress)
            put(region.depth, region)
        }
        setState { copy(selectedAddress = selectedAddress) }
        if (region.depth == MAX_DEPTH) return@withState
        requestRegions(region.depth + 1, region.code)
    }

    companion object : MavericksViewModelFactory<VelmeNiaViewModel, NowHereSearchVelmeNiaState> {
        const val MAX_DEPTH: Int = 3

        /**
         * The region repository is fetched from Koin when Mavericks creates the view model.
         */
        override fun create(
            viewModelContext: ViewModelContext,
            state: NowHereSearchVelmeNiaState
        ): VelmeNiaViewModel =
            VelmeNiaViewModel(
                state,
                KoinManager.getKoin().get()
            )
    }
}
