/*
 * Adapts CompositePreferences to PreferenceRepository, passing toolTipShown reads and writes
 * straight to compositeToolTipShown.
 */
package app.composite.storage

import domain.preference.PreferenceRepository

class ToolTipStoreAdapter(
    private val pref: CompositePreferences
) : PreferenceRepository {
    override var toolTipShown: Boolean
        get() = pref.compositeToolTipShown
        set(isShown) {
            pref.compositeToolTipShown = isShown
        }
}
