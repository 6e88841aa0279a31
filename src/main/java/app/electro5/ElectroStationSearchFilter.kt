/*
 * Holds six charging-station search filter groups, each with a default key and selectable items,
 * plus a logo map and optional banner text; the getters read each group's selected item and report
 * whether any group differs from its default.
 */
package app.electro5

data class ElectroStationSearchFilter(
    val `public`: SearchFilter,
    val chargerTypes: SearchFilter,
    val business: SearchFilter,
    val distance: SearchFilter,
    val naviPay: SearchFilter,
    val businessLogoMap: Map<String, String> = emptyMap(),
    val output: SearchFilter,
    val bannerText: String? = null
) {
    /**
     * The default is an item key compared against the selected item's key in isSelectedFilter;
     * when omitted it is the empty string.
     */
    data class SearchFilter(
        val default: String = "",
        val items: List<SearchFilterItem> = listOf()
    )

    /**
     * The title copies displayName only at construction, so reassigning displayName later leaves
     * title unchanged.
     */
    data class SearchFilterItem(
        val key: String,
        var displayName: String,
        var title: String = displayName,
        var selected: Boolean,
        val enabled: Boolean = true
    )

    val selectedPublic: SearchFilterItem?
        get() = `public`.items.getSelectedItem()

    val selectedChargerType: SearchFilterItem?
        get() = chargerTypes.items.getSelectedItem()

    val selectedBusiness: SearchFilterItem?
        get() = business.items.getSelectedItem()

    val selectedDistance: SearchFilterItem?
        get() = distance.items.getSelectedItem()

    val selectedNaviPay: SearchFilterItem?
        get() = naviPay.items.getSelectedItem()

    val selectedOutput: SearchFilterItem?
        get() = output.items.getSelectedItem()

    /**
     * A group with no selected item yields null here, which never equals its String default, so
     * that group also counts as changed.
     */
    val isSelectedFilter: Boolean
        get() = selectedPublic?.key != `public`.default ||
                selectedChargerType?.key != chargerTypes.default ||
                selectedBusiness?.key != business.default ||
                selectedDistance?.key != distance.default ||
                selectedNaviPay?.key != naviPay.default ||
                selectedOutput?.key != output.default
}
