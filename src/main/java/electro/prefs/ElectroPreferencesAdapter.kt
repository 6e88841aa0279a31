/*
 * Exposes the three tooltip-shown flags of ElectroPreferences through the ToolTipSettings
 * interface, so callers read and write them as plain properties. Nothing is cached here, so each
 * get or set goes straight to the preferences.
 */
package electro.prefs

import electro.api2.ToolTipSettings

class ElectroPreferencesAdapter(private val pref: ElectroPreferences) : ToolTipSettings {
    override var bookmarkPageBookmarkToolTipShown: Boolean
        get() = pref.getBookmarkPageBookmarkToolTipShown()
        set(isShown) {
            pref.setBookmarkPageBookmarkToolTipShown(isShown)
        }

    override var myCarSelectEmptyToolTipShown: Boolean
        get() = pref.getMyCarSelectEmptyToolTipShown()
        set(isShown) {
            pref.setMyCarSelectEmptyToolTipShown(isShown)
        }

    override var stationPageBookmarkToolTipShown: Boolean
        get() = pref.getStationPageBookmarkToolTipShown()
        set(isShown) {
            pref.setStationPageBookmarkToolTipShown(isShown)
        }
}
