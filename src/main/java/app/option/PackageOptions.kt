/*
 * Holds a package's options, each tied to one product. An option may carry items: drop-off
 * choices, a return-date flag and the available and unavailable visit dates.
 */
package app.option

import java.time.ZonedDateTime

data class PackageOptions(
    val packageId: String,
    val options: List<Option>
) {
    /**
     * optionItems is nullable, so callers must handle an option that has no items.
     */
    data class Option(
        val productId: String,
        val vertical_code: String,
        val optionItems: OptionItem?
    ) {
        data class OptionItem(
            val returnDate: Boolean,
            val dropOffs: List<DropOff>,
            val visitDate: VisitDate
        ) {
            data class DropOff(
                val id: Int,
                val name: String
            )
            data class VisitDate(
                val availableDates: List<ZonedDateTime>,
                val unavailableDates: List<ZonedDateTime>,
                val reservationUnit: String
            )
        }
    }
}
