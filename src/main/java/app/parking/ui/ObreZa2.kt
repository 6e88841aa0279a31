/*
 * Models a parking search screen's state as a sealed type in which every variant exposes a Filter,
 * and Filter is itself a variant that returns itself. Filter holds a ticket-type selection, an
 * optional date, detail option flags and a sort choice. Defaults come from ObreZaCache each time
 * one is built, and Filter.create rebuilds one from a period and a stored date string. Changes are
 * made by copying, for example by passing the result of getToggledTypeOptions to copy. The string
 * helpers render the state as localized labels, and isDefault compares those labels with resource
 * strings to tell whether anything was chosen.
 */
package app.parking.ui

import app.ext2.toDate

import app.time2.toZonedDateTime

import android.content.Context
import obreza.ObreZaCache
import app.parkingticket.ParkingTicketPeriod
import app.resource.DateUtils
import app.resource.DateUtils.fromDbDateStringToCalendar
import app.resource.DateUtils.toDate
import app.resource.DateUtils.toZonedDateTime
import app.resources7.NaviVerticalStringIds
import app.ui3.PickerItem
import java.time.ZonedDateTime
import geo.IntPoint

sealed class ObreZa2 {

    /**
     * Every variant carries a Filter, so callers can read the current filter without knowing which
     * variant they hold.
     */
    abstract val filter: Filter

    /**
     * Search state tied to a destination point, keyword and parking lot id; dest and parkingLotId
     * may be null, and the filter starts as a freshly built default Filter.
     */
    data class FilterWithLocation(
        val dest: IntPoint?,
        val keyword: String,
        val parkingLotId: String?,
        override val filter: Filter = Filter(),
    ) : ObreZa2()

    data class None(override val filter: Filter = Filter()) : ObreZa2()

    /**
     * Default arguments run on each construction, so the cached date and detail options for ALL
     * are read again each time Filter() is called without them.
     */
    data class Filter(
        val typeList: List<TypeOption> = listOf(
            TypeOption(ParkingTicketPeriod.ALL, true),
            TypeOption(ParkingTicketPeriod.DAILY, false),
            TypeOption(ParkingTicketPeriod.SEASON, false),
        ),
        val date: ZonedDateTime? = ObreZaCache.getCachedDate(ParkingTicketPeriod.ALL),
        val optionList: List<ParkingOptionItem> = ObreZaCache.getCachedDetailOptions(ParkingTicketPeriod.ALL),
        val sort: ParkingSortItem = ParkingSortItem(
            false,
            type = ParkingSortItem.SortType.RECOMMEND,
            optionList = listOf(
                ParkingSortItem.SortOption(ParkingSortItem.SortType.RECOMMEND, true, null, null),
                ParkingSortItem.SortOption(ParkingSortItem.SortType.LOW_PRICE, false, null, null),
            )
        ),
    ) : ObreZa2() {

        companion object {
            /**
             * Builds a filter for a period from a stored date string. The string is parsed with
             * the default database format first, and with yyyy-MM-dd only if that fails. A null or
             * unparseable string leaves date null, which replaces the cached date of the base
             * filter. Options are reloaded from the cache for the given period, not for ALL.
             */
            fun create(type: ParkingTicketPeriod, dateStr: String?): Filter {
                val baseFilter = Filter()
                // Exactly the options whose period equals type become selected; if that period is
                // not in the list, none are.
                val typeList = baseFilter.typeList.map { option ->
                    TypeOption(
                        type = option.type,
                        isSelected = option.type == type,
                    )
                }
                val selectedType = typeList.lastOrNull { it.type == type }?.type
                val date: ZonedDateTime? = dateStr?.let {
                    it.fromDbDateStringToCalendar()
                        ?: it.fromDbDateStringToCalendar("yyyy-MM-dd")
                }?.time?.let {
                    it.toZonedDateTime()
                }
                // A date in the past is moved up to now.
                return baseFilter.copy(
                    typeList = typeList,
                    date = if (date is ZonedDateTime && date.isBefore(ZonedDateTime.now())) ZonedDateTime.now() else date,
                    optionList = ObreZaCache.getCachedDetailOptions(type),
                )
            }
        }

        /**
         * Filter is itself a ObreZa2, so its own filter is this instance.
         */
        override val filter: Filter = this

        /**
         * First selected option, falling back to the first entry when none is selected; an empty
         * typeList throws NoSuchElementException here.
         */
        val selectedType: TypeOption get() = typeList.filter { it.isSelected }.getOrNull(0) ?: typeList.first()

        val selectedTime: Int get() = 1

        /**
         * Returns a new list with only the given period selected and leaves this filter unchanged;
         * pass the list to copy to apply the toggle.
         */
        fun getToggledTypeOptions(type: ParkingTicketPeriod): List<TypeOption> {
            return typeList.map { option ->
                TypeOption(
                    type = option.type,
                    isSelected = option.type == type,
                )
            }
        }

        /**
         * These three checks look only at the first selected option. With none selected all three
         * return false, and with several selected only the earliest in the list counts.
         */
        fun isAllTicket(): Boolean = typeList.filter { it.isSelected }.getOrNull(0)?.type == ParkingTicketPeriod.ALL

        fun isGarriVex(): Boolean = typeList.filter { it.isSelected }.getOrNull(0)?.type == ParkingTicketPeriod.SEASON

        fun isTicket(): Boolean = typeList.filter { it.isSelected }.getOrNull(0)?.type == ParkingTicketPeriod.DAILY


        /**
         * True only when the type is ALL, no date is set, no detail option is selected and
         * sort.type is RECOMMEND. Date and options are tested by comparing their rendered labels
         * with the fallback strings that toDateStr and toSelectedOptionStr return when nothing is
         * set. The selection flags inside sort.optionList are not checked.
         */
        fun isDefault(context: Context): Boolean {
            if (!isAllTicket()) return false
            if (toDateStr(context) != context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_select_date)) return false
            if (toSelectedOptionStr(context) != context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_option_default)) return false
            return sort.type == ParkingSortItem.SortType.RECOMMEND
        }

        /**
         * Today and tomorrow come from the system clock and zone, while selectedDate uses the zone
         * stored in date. Any other date, past or future, is formatted by
         * DateUtils.getInTimeFormat.
         */
        fun toDateStr(context: Context): String {
            val today = ZonedDateTime.now().toLocalDate()
            val tomorrow = ZonedDateTime.now().plusDays(1).toLocalDate()
            val selectedDate = date?.toLocalDate()
            // Only the calendar date is compared. Today is checked before tomorrow, and a null date
            // shows the select-date prompt.
            return when {
                selectedDate == null -> context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_select_date)
                selectedDate == today -> context.getString(NaviVerticalStringIds.navi_vertical_today)
                selectedDate == tomorrow -> context.getString(NaviVerticalStringIds.navi_vertical_tomorrow)
                else -> DateUtils.getInTimeFormat(date!!.toDate())
            }
        }

        /**
         * Joins the localized names of the selected options with slashes in list order; for
         * example, CHARGING and COUPON selected render as their two names separated by one slash.
         */
        fun toSelectedOptionStr(context: Context): String {
            val result = StringBuilder()
            val optionList = optionList.filter { it.isSelected }
            return if (optionList.isNotEmpty()) {
                // The List is built only to run the append once per option, and each name is
                // followed by a slash.
                List(optionList.size) {
                    result.append("${optionList[it].toOptionName(context)}/")
                }
                // Drops the trailing slash left by the last append; this branch has at least one
                // option, so the builder is never empty here.
                result.substring(0, result.length - 1)
            } else {
                context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_option_default)
            }
        }


        /**
         * A plain class rather than a data class, so equality is by identity: two filters with
         * equal selections that were built separately compare unequal on typeList.
         */
        class TypeOption(val type: ParkingTicketPeriod, val isSelected: Boolean) {
            fun toTypeText(context: Context): String {
                // The when has no else branch, so a new ParkingTicketPeriod value needs its own
                // label here.
                return when (type) {
                    ParkingTicketPeriod.ALL -> context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_type_all)
                    ParkingTicketPeriod.DAILY -> context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_type_ticket)
                    ParkingTicketPeriod.SEASON -> context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_type_season_ticket)
                }
            }
        }

        /**
         * One detail filter flag; toOptionName gives the localized display label and toOptionStr
         * gives a fixed lowercase key.
         */
        data class ParkingOptionItem(val type: OptionType, val isSelected: Boolean) {
            @Suppress("unused")
            enum class OptionType {
                PUBLIC_SERVICE,
                NON_MECHANICAL,
                CHARGING,
                FREE_PARKING,
                COUPON,
                AVAILABLE,
                ON_SITE
            }

            fun toOptionName(context: Context): String {
                return when (type) {
                    OptionType.PUBLIC_SERVICE -> context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_option_public)
                    OptionType.NON_MECHANICAL -> context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_option_non_mechanical)
                    OptionType.CHARGING -> context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_option_charging)
                    OptionType.FREE_PARKING -> context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_option_free_parking)
                    OptionType.COUPON -> context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_option_coupon)
                    OptionType.AVAILABLE -> context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_option_available)
                    OptionType.ON_SITE -> context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_option_on_site)
                }
            }

            /**
             * Keys are the lowercase enum names, except ON_SITE, which maps to onsite without an
             * underscore.
             */
            fun toOptionStr(): String {
                return when (type) {
                    OptionType.PUBLIC_SERVICE -> "public_service"
                    OptionType.NON_MECHANICAL -> "non_mechanical"
                    OptionType.CHARGING -> "charging"
                    OptionType.FREE_PARKING -> "free_parking"
                    OptionType.COUPON -> "coupon"
                    OptionType.AVAILABLE -> "available"
                    OptionType.ON_SITE -> "onsite"
                }
            }
        }

        data class ParkingSortItem(val multiple: Boolean, val type: SortType, val optionList: List<SortOption>) {
            /**
             * First selected sort option, or null when none is selected.
             */
            fun toSelectedOption(): SortOption? = optionList.filter { it.isSelected }.getOrNull(0)

            @Suppress("unused")
            enum class SortType {
                RECOMMEND,
                LOW_PRICE,
                DISTANCE;

                fun toSortName(context: Context): String {
                    return when (this) {
                        RECOMMEND -> context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_sort_recommend)
                        LOW_PRICE -> context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_sort_low_price)
                        DISTANCE -> context.getString(NaviVerticalStringIds.navi_vertical_parking_filter_sort_distance)
                    }
                }

                // Returns the lowercase enum name, which from maps back to the same value.
                fun toSortStr(): String {
                    return when(this) {
                        RECOMMEND -> "recommend"
                        LOW_PRICE -> "low_price"
                        DISTANCE -> "distance"
                    }
                }

                companion object {
                    /**
                     * Matches the uppercased input against the enum names, so low_price gives
                     * LOW_PRICE; any string that matches no name falls back to RECOMMEND.
                     */
                    fun from(str: String): SortType {
                        return SortType.entries.find { it.name == str.uppercase() }
                            ?: RECOMMEND
                    }
                }
            }

            data class SortOption(
                val type: SortType,
                val isSelected: Boolean,
                val imgUrl: String?,
                val darkImgUrl: String?
            ) {
                /**
                 * Builds a PickerItem from the localized name, the selection flag, the toSortStr
                 * key and both nullable image URLs, in that argument order.
                 */
                fun toPickerItem(context: Context): PickerItem {
                    return PickerItem(
                        type.toSortName(context),
                        isSelected,
                        type.toSortStr(),
                        imgUrl,
                        darkImgUrl
                    )
                }
            }
        }
    }
}
