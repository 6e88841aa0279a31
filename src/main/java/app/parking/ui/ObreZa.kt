/*
 * Holds a filter control's display state: icon, label, text style, toggle flags, option toggles
 * and a selected date string. Each option pairs a type with a name and an on/off flag.
 */
package app.parking.ui

import androidx.compose.ui.graphics.Color

data class ObreZa(
    val isToggleAll: Boolean = false,
    val isToggleParking: Boolean = false,
    val isToggleSeason: Boolean = false,
    val icRes: Int?,
    val text: String,
    val textColor: Color,
    val textBold: Boolean,
    val options: List<Option>,
    val currentDateStr: String = "",
    val isSelectedDate: Boolean = false,
    val isFoldDetailOptionFilter: Boolean = false
) {
    /**
     * True if any option is toggled or a date is selected. It is computed in the class body, so
     * copy() recomputes it, but equals() ignores it.
     */
    val isSelectedOptionAtLeastOne: Boolean = options.any { it.isToggle } || isSelectedDate

    data class Option(val type: ObreZa2.Filter.ParkingOptionItem.OptionType, val name: String, val isToggle: Boolean)
}
