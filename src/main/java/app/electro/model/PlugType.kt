/*
 * Maps each plug type to the string resources used to label it, and resolves names back to types.
 */
package app.electro.model

import app.resources7.NaviVerticalStringIds

enum class PlugType(val displayInfos: List<DisplayInfo>) {
    CHA_DEMO(
        listOf(DisplayInfo(NaviVerticalStringIds.navi_vertical_electro_coupler_chademo)),
    ),
    AC_3(
        listOf(DisplayInfo(NaviVerticalStringIds.navi_vertical_electro_coupler_iec62196)),
    ),
    AC_5(
        listOf(DisplayInfo(NaviVerticalStringIds.navi_vertical_electro_coupler_ac_5)),
    ),
    DC_COMBO(
        listOf(DisplayInfo(NaviVerticalStringIds.navi_vertical_electro_coupler_ccs_type1)),
    ),
    /**
     * Earlier constants are already built when this one is, so their lists join in order:
     * CHADEMO_AC3 gives the chademo entry, then the iec62196 entry.
     */
    CHADEMO_AC3(CHA_DEMO.displayInfos + AC_3.displayInfos),
    CHADEMO_DCCOMBO(CHA_DEMO.displayInfos + DC_COMBO.displayInfos),
    CHADEMO_AC3_DCCOMBO(CHA_DEMO.displayInfos + AC_3.displayInfos + DC_COMBO.displayInfos),
    SUPER_CHARGER(
        listOf(DisplayInfo(NaviVerticalStringIds.navi_vertical_electro_coupler_super_charger)),
    ),
    DESTINATION_CHARGER(
        listOf(DisplayInfo(NaviVerticalStringIds.navi_vertical_electro_coupler_destination)),
    ),
    /**
     * An empty list, so UNKNOWN has no label to show.
     */
    UNKNOWN(emptyList()),
    ;

    companion object {
        /**
         * Exact, case-sensitive match: "ac_3" gives UNKNOWN rather than AC_3.
         */
        fun from(name: String): PlugType = entries.firstOrNull { it.name == name } ?: UNKNOWN
    }

    data class DisplayInfo(val nameRes: Int)
}
