/*
 * Defines a closed set of four tab kinds, each a data class with a display name and enabled and
 * selected flags, so a when over PoiTab needs no else branch.
 */
package poi.tab

/**
 * Each subclass overrides all three properties and passes the same values up here.
 */
sealed class PoiTab(
    open val name: String,
    open val enable: Boolean,
    open val selected: Boolean,
) {
    data class Product(
        override val name: String,
        override val enable: Boolean,
        override val selected: Boolean,
    ) : PoiTab(name, enable, selected)

    data class Parking(
        override val name: String,
        override val enable: Boolean,
        override val selected: Boolean,
    ) : PoiTab(name, enable, selected)

    data class Valet(
        override val name: String,
        override val enable: Boolean,
        override val selected: Boolean,
    ) : PoiTab(name, enable, selected)

    data class Electro(
        override val name: String,
        override val enable: Boolean,
        override val selected: Boolean,
    ) : PoiTab(name, enable, selected)
}
