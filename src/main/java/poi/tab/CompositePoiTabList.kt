/*
 * Wraps an ordered tab list and a tooltip state, and works out at construction where each tab kind
 * sits so callers can look up a position by class.
 */
package poi.tab

import kotlin.math.max

data class CompositePoiTabList(
    val tabs: List<PoiTab>,
    val tooltipState: TooltipState,
) {
    val itemCount = 1

    companion object {
        /**
         * Sample list with all four kinds enabled and only the first one selected.
         */
        val mockData = CompositePoiTabList(
            tabs = listOf(
                PoiTab.Product("이용권", enable = true, selected = true),
                PoiTab.Parking("주차정보", enable = true, selected = false),
                PoiTab.Valet("발레정보", enable = true, selected = false),
                PoiTab.Electro("전기차충전", enable = true, selected = false),
            ),
            tooltipState = TooltipState.None
        )
    }

    // Tab position keyed by the tab class's simple name; -1 when the tab is absent
    private val tabIndexByName = mapOf(
        PoiTab.Product::class.java.simpleName to tabs.indexOfFirst { it is PoiTab.Product },
        PoiTab.Parking::class.java.simpleName to tabs.indexOfFirst { it is PoiTab.Parking },
        PoiTab.Valet::class.java.simpleName to tabs.indexOfFirst { it is PoiTab.Valet },
        PoiTab.Electro::class.java.simpleName to tabs.indexOfFirst { it is PoiTab.Electro },
    )

    /**
     * An unknown class and a tab missing from the list (stored as -1, then clamped by max) both
     * return 0, so a result of 0 does not prove the tab is first.
     */
    fun getTabIndex(clazz: Class<out PoiTab>): Int {
        return max(tabIndexByName[clazz.simpleName] ?: 0, 0)
    }

    sealed class TooltipState {
        object None : TooltipState()
    }
}
