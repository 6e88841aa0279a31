/*
 * Holds the filter selections for each ParkingTicketPeriod in a process-wide singleton. ALL and
 * DAILY each keep a selected date, and all three periods keep a list of parking option items.
 * Callers save values with the cached... methods and read them back with the getters. clear puts
 * every period's options back to the shared default list and sets both dates to null. SEASON never
 * stores a date: its getter always returns null and its setter ignores the value.
 */
package obreza

import java.time.ZonedDateTime
import app.parking.ui.ObreZa2.Filter.ParkingOptionItem
import app.parkingticket.ParkingTicketPeriod

object ObreZaCache {
    /**
     * All four option types start unselected. This one list instance backs all three option fields
     * at start and again after clear.
     */
    private val defaultOptions = listOf(
        ParkingOptionItem(
            type = ParkingOptionItem.OptionType.PUBLIC_SERVICE,
            isSelected = false
        ),
        ParkingOptionItem(
            type = ParkingOptionItem.OptionType.FREE_PARKING,
            isSelected = false
        ),
        ParkingOptionItem(
            type = ParkingOptionItem.OptionType.ON_SITE,
            isSelected = false
        ),
        ParkingOptionItem(
            type = ParkingOptionItem.OptionType.NON_MECHANICAL,
            isSelected = false
        )
    )

    private var allSelectedDate: ZonedDateTime? = null
    private var allDetailOptions = defaultOptions
    private var dailySelectedDate: ZonedDateTime? = null
    private var dailyDetailOptions = defaultOptions
    private var seasonDetailOptions = defaultOptions

    fun getCachedDate(type: ParkingTicketPeriod) = when (type) {
        ParkingTicketPeriod.ALL -> allSelectedDate
        ParkingTicketPeriod.DAILY -> dailySelectedDate
        ParkingTicketPeriod.SEASON -> null
    }

    fun cachedSelectedDate(type: ParkingTicketPeriod, date: ZonedDateTime?) {
        when (type) {
            ParkingTicketPeriod.ALL -> {
                allSelectedDate = date
            }
            ParkingTicketPeriod.DAILY -> {
                dailySelectedDate = date
            }
            else -> {}
        }
    }

    fun getCachedDetailOptions(type: ParkingTicketPeriod) = when (type) {
        ParkingTicketPeriod.ALL -> allDetailOptions
        ParkingTicketPeriod.DAILY -> dailyDetailOptions
        ParkingTicketPeriod.SEASON -> seasonDetailOptions
    }

    fun cachedDetailOptionFilter(type: ParkingTicketPeriod, optionList: List<ParkingOptionItem>?) {
        // A null list leaves the saved options unchanged. In cachedSelectedDate, by contrast, a
        // null date is stored and clears the saved date.
        if(optionList == null) return

        when (type) {
            ParkingTicketPeriod.ALL -> {
                allDetailOptions = optionList
            }
            ParkingTicketPeriod.DAILY -> {
                dailyDetailOptions = optionList
            }
            ParkingTicketPeriod.SEASON -> {
                seasonDetailOptions = optionList
            }
        }
    }

    fun clear() {
        allDetailOptions = defaultOptions
        dailyDetailOptions = defaultOptions
        seasonDetailOptions = defaultOptions
        allSelectedDate = null
        dailySelectedDate = null
    }
}
