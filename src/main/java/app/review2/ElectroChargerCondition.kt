/*
 * Holds the charger lists for a station and works out, from one visible-count limit, how many
 * entries each list shows and whether a show-more control applies. The combined list is counted
 * per item, while the rapid and slow lists are counted in rows of two.
 */
package app.review2

import app.electro.model.PlugType
import app.operatingtime.ElectroInfo
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

data class ElectroChargerCondition(
        val chargerAvailables: ElectroInfo.ChargerAvailable,
        val items: List<ElectroInfo.Charger>,
        val rapidItems: List<ElectroInfo.Charger>,
        val rapidChargerTypes: List<PlugType>,
        val slowItems: List<ElectroInfo.Charger>,
        val slowChargerTypes: List<PlugType>,
        private val _visibleCount: Int
) {
    companion object {
        val mockData =
                ElectroChargerCondition(
                        chargerAvailables = ElectroInfo.ChargerAvailable.mockData,
                        items = ElectroInfo.Charger.mockData,
                        rapidItems = emptyList(),
                        rapidChargerTypes = listOf(PlugType.AC_3, PlugType.AC_5),
                        slowItems = emptyList(),
                        slowChargerTypes = listOf(PlugType.SUPER_CHARGER, PlugType.DESTINATION_CHARGER),
                        _visibleCount = 4,
                )
    }

    sealed class MoreState {
        object AllShownState : MoreState()
        object ShowMoreState : MoreState()
        object NoMoreState : MoreState()
    }

    /**
     * Clamped to the list size, so a limit of 10 with 6 items gives 6.
     */
    val visibleItemCount = min(_visibleCount, items.size)
    /**
     * Lists of four or fewer items never get a control. For example, 6 items with a limit of 4
     * gives ShowMoreState, and with a limit of 6 gives AllShownState.
     */
    val moreState =
            if (items.size <= 4) MoreState.NoMoreState
            else if (items.size > visibleItemCount) MoreState.ShowMoreState
            else MoreState.AllShownState
    // rapid and slow chargers are shown two per row
    private val rapidHalfCount = ceil(rapidItems.size / 2.0).roundToInt()
    val rapidVisibleItemCount = min(_visibleCount, rapidHalfCount)
    /**
     * Follows the same rule as moreState but counts rows: 9 rapid items make 5 rows, so a limit of
     * 4 gives ShowMoreState.
     */
    val rapidMoreState =
            if (rapidHalfCount <= 4) MoreState.NoMoreState
            else if (rapidHalfCount > rapidVisibleItemCount) MoreState.ShowMoreState
            else MoreState.AllShownState
    /**
     * Slow chargers repeat the rapid row logic on their own list.
     */
    private val slowHalfCount = ceil(slowItems.size / 2.0).roundToInt()
    val slowVisibleItemCount = min(_visibleCount, slowHalfCount)
    val slowMoreState =
            if (slowHalfCount <= 4) MoreState.NoMoreState
            else if (slowHalfCount > slowVisibleItemCount) MoreState.ShowMoreState
            else MoreState.AllShownState
}
