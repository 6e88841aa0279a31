/*
 * Nested options for a package: each product option may carry items with a return-date flag,
 * drop-off choices and a visit window of available and unavailable dates.
 */
package parking

import java.time.ZonedDateTime

data class CompositePackageOptions(val packageId: String, val options: List<Option>) {

    /**
     * optionItems is nullable, so an option can have no items.
     */
    data class Option(val productId: String, val vertical_code: String, val optionItems : OptionItem?) {

        data class OptionItem(val returnDate: Boolean, val dropOffs: List<DropOff>, val visitDate: VisitDate) {

            data class DropOff(val id: Int, val name: String)

            data class VisitDate(
                val availableDates: List<ZonedDateTime>,
                val unavailableDates: List<ZonedDateTime>,
                val reservationUnit: String
            )
        }
    }
}
