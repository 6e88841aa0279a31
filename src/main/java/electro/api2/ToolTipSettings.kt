/*
 * Mutable flags recording whether each of three tooltips was shown.
 */
package electro.api2

interface ToolTipSettings {
    var myCarSelectEmptyToolTipShown: Boolean
    var stationPageBookmarkToolTipShown: Boolean
    var bookmarkPageBookmarkToolTipShown: Boolean
}
