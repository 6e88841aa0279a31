/*
 * Implements PreferenceRepository by passing toolTipShown reads and writes straight to another
 * PreferenceRepository, keeping no state of its own.
 */
package data.preference

import domain.preference.PreferenceRepository

class ToolTipPreferenceRepository(private val preferenceRepository: PreferenceRepository) : PreferenceRepository {
    override var toolTipShown: Boolean
        get() = preferenceRepository.toolTipShown
        set(isShown) { preferenceRepository.toolTipShown = isShown }
}
