/*
 * Helpers that branch on the sealed tab kind: a copy that changes the flags but keeps the concrete
 * type, and a fixed category string for each kind.
 */
package poi.tab

fun PoiTab.copy(enable: Boolean = this.enable, selected: Boolean = this.selected): PoiTab {
    return when (this) {
        is PoiTab.Product -> copy(enable = enable, selected = selected)
        is PoiTab.Parking -> copy(enable = enable, selected = selected)
        is PoiTab.Valet -> copy(enable = enable, selected = selected)
        is PoiTab.Electro -> copy(enable = enable, selected = selected)
    }
}

fun PoiTab.toTiaraCategory(): String {
    return when (this) {
        is PoiTab.Product -> "product"
        is PoiTab.Parking -> "parking"
        is PoiTab.Valet -> "valet"
        is PoiTab.Electro -> "electro"
    }
}
