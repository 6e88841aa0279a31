/*
 * Top-level extension helpers for the taxi screens that turn reservation times, phone numbers,
 * ride items, payment types, map viewports and calls into display text, link strings or other
 * model objects. They keep no state of their own. Several read the clock through
 * ZonedDateTime.now(), and the day-name, date-word and duration helpers look up strings through
 * TaxiPlugin.applicationContext, so that context must be set before they run. The
 * continued-reservation helpers come in two parallel sets, one on AppointedReservationHome and one
 * on CallOption, and both build their link's basedate with
 * getContinuedReservationAppSchemeBaseDate. toCallOption copies a TaxiCall into a CallOption and
 * maps its reservation routes and payment code on the way.
 */
package app.location8

import com.kakao.t.library.core.model.SearchResultItem

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import app.resources8.StringIds
import app.reservation.RideState.AppointedReservationHome
import app.reservation.ServiceMarker
import app.servicehistory.ServiceHistory.ServiceHistoryDecoration
import app.resources3.StringResourceIds
import app.ui.util.format
import app.biz2.BizPayInitInfo
import app.biz2.ZenriRa.PayType
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.ReservationInfoData
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.convertGroup
import com.kakao.taxi.ui.home.PlaceItem
import com.kakao.taxi.ui.home.toLocationItem
import com.kakao.taxi.ui.home.toLocationSource
import com.kakao.taxi.ui.home.toSource
import com.kakao.vectormap.KakaoMap
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import java.text.DecimalFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.Period
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Stores the parcelable under the fixed key "mavericks:arg", so any reader of that key gets this
 * value back.
 */
fun Bundle.addToArgsAsMavericksArgs(parcelable: Parcelable) {
    putParcelable("mavericks:arg", parcelable)
}

/**
 * Builds "MM.dd(day) HH:mm", with the weekday in parentheses from getDayOfWeekToKorean.
 */
fun ZonedDateTime.convertReservationTime(): String {
    val result = StringBuilder()
    // Adds a "yy." prefix only when this time's year is later than the current year, so times in
    // the current year or earlier carry no year.
    if (ZonedDateTime.now().year < format(DateTimeFormatter.ofPattern("yyyy")).toInt()) {
        result.append(format(DateTimeFormatter.ofPattern("yy"))).append(".")
    }
    result.append(format(DateTimeFormatter.ofPattern("MM.dd")))
    result.append(getDayOfWeekToKorean()).append(" ")
    result.append(format(DateTimeFormatter.ofPattern("HH:mm")))
    return result.toString()
}

/**
 * Same layout as convertReservationTime but never adds the year prefix, even for a later year.
 */
fun ZonedDateTime.convertReservationTimeForContinuedReservation(): String {
    val result = StringBuilder()
    result.append(format(DateTimeFormatter.ofPattern("MM.dd")))
    result.append(getDayOfWeekToKorean()).append(" ")
    result.append(format(DateTimeFormatter.ofPattern("HH:mm")))
    return result.toString()
}

/**
 * Maps an hour value to 12-hour text with an AM or PM resource. Traced cases: 13 gives 1 PM, 12
 * gives 12 PM, 24 gives 12 AM, and 9 gives 9 AM. Values of 0 or below give 0 AM, and values above
 * 24 give 0 PM. When format is non-empty the hour goes through String.format, so "%02d" turns 1
 * into "01".
 */
fun Int.convertToStandardTime(context: Context, format: String? = null): String {
    var hour: Int

    if (this > 24 || this <= 0) {
        hour = 0
    } else {
        if (this == 24) {
            hour = 12
        } else {
            hour = if (this <= 12) this else this - 12
        }
    }
    // The PM branch covers 12 through 23 and anything above 24, while 24 itself goes to the AM
    // branch.
    return if (this >= 12 && this != 24) {
        StringResourceIds.taxi_safe_return_time_pm.format(context, "time" to if (format.isNullOrEmpty()) hour else String.format(format, hour))
    } else {
        StringResourceIds.taxi_safe_return_time_am.format(context, "time" to if (format.isNullOrEmpty()) hour else String.format(format, hour))
    }.toString()
}

/**
 * Parses a "yyMMddHH" prefix followed by minutes that run to the end of the string, and always
 * places the result in Asia/Seoul. It throws on input shorter than nine characters, on non-digits,
 * or on an invalid date.
 */
fun String.convertToZonedDateTime(): ZonedDateTime {
    // The two-digit year is read as 20yy, so only years 2000 to 2099 can be produced.
    val date = LocalDate.of(
        "20${substring(0, 2)}".toInt(),
        substring(2, 4).toInt(),
        substring(4, 6).toInt()
    )
    // The minute field takes everything from position 8 on, so the usual ten-character form gives
    // a two-digit minute.
    val time = LocalTime.of(substring(6, 8).toInt(), substring(8, length).toInt())

    return ZonedDateTime.of(date.atTime(time), ZoneId.of("Asia/Seoul"))
}

/**
 * Compares the total day count between the two dates. A gap of one month and two days counts
 * every day in between.
 */
fun ZonedDateTime.dateCompare(selectedTime: ZonedDateTime, compareDate: Int): Boolean {
    // The check is strict and signed. With compareDate 7, a gap of 7 days gives false and 8 gives
    // true, and any selectedTime before this gives a negative count and so false.
    return ChronoUnit.DAYS.between(this.toLocalDate(), selectedTime.toLocalDate()) > compareDate
}

/**
 * Groups thousands with the default locale's separator, for example 12500 becomes "12,500" where
 * that separator is a comma. 0 gives "0".
 */
fun Int.formatMoney(): String =
    DecimalFormat("#,##0").format(this)

fun String.formatPhoneNumber(): String {
    // Keeps x and X along with the digits, so the masked numbers from maskFormatPhoneNumber keep
    // their mask characters.
    val num = this.replace("[^0-9xX]".toRegex(), "")
    val sb  = StringBuilder()

    // Splits by length: 0–3 stay as they are, 4–6 become 3-rest, 7–10 become 3-3-rest, and 11 or
    // more become 3-4-rest. An 11-digit number therefore reads 3-4-4 and a 10-digit one 3-3-4.
    when (num.length) {
        in 0..3 -> sb.append(num)
        in 4..6 -> {
            sb.append(num.substring(0, 3))
            sb.append("-")
            sb.append(num.substring(3))
        }
        in 7..10 -> {
            sb.append(num.substring(0, 3))
            sb.append("-")
            sb.append(num.substring(3, 6))
            sb.append("-")
            sb.append(num.substring(6))
        }
        else -> {
            sb.append(num.substring(0, 3))
            sb.append("-")
            sb.append(num.substring(3, 7))
            sb.append("-")
            sb.append(num.substring(7))
        }
    }

    return sb.toString()
}

/**
 * Picks the PayType whose enum name matches paymentMethod, ignoring case. A null method or an
 * unmatched name falls back to PERSONAL_CARD.
 */
fun BizPayInitInfo.getBizPaymentMethod(): PayType {
    return this.paymentMethod.let { method ->
        (
            method?.let {
                PayType.values().find { payType ->
                    payType.name.equals(method, ignoreCase = true)
                }
            }
        ) ?: run {
            PayType.PERSONAL_CARD
        }
    }
}

/**
 * Picks the call-failure text for the ride item. && binds tighter than ||, so only SMART needs the
 * BUSINESS zenriRaType to join the first group. A missing display name becomes an empty item name.
 */
fun RideItem.getCallFailDescription(context: Context, isSameItem: Boolean = false): String =
    if (rideItemType == "BLUE" ||
        rideItemType == "DELUXE" ||
        rideItemType == "VAN" ||
        rideItemType == "BLACK" ||
        rideItemType == "ROBOT" ||
        rideItemType == "SMART" && zenriRaType == RideItem.ZenriRaType.BUSINESS
    ) {
        // When isSameItem is true the retry wording is used, and otherwise the general failure
        // title, both filled with the item's display name.
        if (isSameItem) {
            StringResourceIds.taxi_call_fail_retry_call_item.format(context, "item_name" to (displayAttribute?.name ?: "")).toString()
        } else {
            StringResourceIds.taxi_call_fail_title_all.format(context, "item_name" to (displayAttribute?.name ?: "")).toString()
        }
    } else if (rideItemType == "COMBINATION") {
        context.getString(StringResourceIds.taxi_call_fail_title_combination_again)
    } else if (rideItemType == "NORMAL") {
        StringResourceIds.taxi_call_fail_title_normal.format(context, "item_name" to (displayAttribute?.name ?: "")).toString()
    } else if (rideItemType == "SMART") {
        if (isSameItem) {
            StringResourceIds.taxi_call_fail_retry_call_item.format(context, "item_name" to context.getString(StringIds.taxi_history_prior_tag)).toString()
        } else {
            StringResourceIds.taxi_call_fail_title_all.format(context, "item_name" to context.getString(StringIds.taxi_history_prior_tag)).toString()
        }
    } else {
        context.getString(StringResourceIds.taxi_call_fail_description_default)
    }

/**
 * Builds the custom-scheme link that reopens a reservation with the same route, item and time.
 * Null coordinates, names or item type are interpolated as the literal text null.
 */
fun AppointedReservationHome.getContinuedReservationAppScheme(): String = StringBuilder().apply {
    val originLat = orig?.latitude
    val originLng = orig?.longitude
    val destLat = dest?.latitude
    val destLng = dest?.longitude
    val originName = orig?.displayName
    val destName = dest?.displayName
    val itemType = rideItemType
    // The duration parameter is added only for a positive rentTime.
    val rentTimeText = if (rentTime > 0) "&duration=$rentTime" else ""
    // basedate is the ten-digit yyMMddHHmm form from getContinuedReservationAppSchemeBaseDate.
    val baseDate = reservationTime?.getContinuedReservationAppSchemeBaseDate()

    // The link's host is "pet" when the reservation came from the pet flow and "taxi" otherwise.
    val serviceName = when (isFromPet) {
        true -> "PET".toLowerCase()
        else -> "TAXI".toLowerCase()
    }

    val reservationAppScheme = "kakaot://${serviceName}/set?origin_lat=$originLat" +
        "&origin_lng=$originLng&dest_lat=$destLat&dest_lng=$destLng&origin_name=$originName&dest_name=$destName" +
        "&item_type=$itemType&demand_type=RESERVATION$rentTimeText&basedate=$baseDate&ref=explore_history"

    append(reservationAppScheme)
}.toString()

/**
 * Concatenates yy, MMdd and HHmm into ten digits, which is the same layout convertToZonedDateTime
 * reads back.
 */
fun ZonedDateTime.getContinuedReservationAppSchemeBaseDate(): String =
    "${format(DateTimeFormatter.ofPattern("yy"))}${format(DateTimeFormatter.ofPattern("MMdd"))}${format(
        DateTimeFormatter.ofPattern("HHmm")
    )}"

/**
 * Produces a hand-built JSON-style object of the four coordinates as quoted strings, with a
 * missing endpoint giving empty strings. Names and times are not part of it.
 */
fun AppointedReservationHome.getContinuedReservationId(): String {
    val olat = orig?.latitude?.toString() ?: ""
    val olnt = orig?.longitude?.toString() ?: ""
    val dlat = dest?.latitude?.toString() ?: ""
    val dlnt = dest?.longitude?.toString() ?: ""

    return "{\"origin_lat\":\"$olat\", \"origin_lng\":\"$olnt\", \"dest_lat\":\"$dlat\", \"dest_lng\":\"$dlnt\"}"
}

/**
 * Joins the origin and destination names with the right-arrow decoration, and a missing name
 * becomes empty.
 */
fun AppointedReservationHome.getContinuedReservationMessage1(): String {
    val origText = orig?.displayName.orEmpty()
    val divider = ServiceHistoryDecoration.ARROW_RIGHT.value
    val destText = dest?.displayName.orEmpty()
    return "$origText$divider$destText"
}

/**
 * Combines the reservation date text, an optional rental length and the item name.
 */
fun AppointedReservationHome.getContinuedReservationMessage2(): String {
    val reservationTimeText = reservationTime?.convertReservationTimeForContinuedReservation() ?: ""
    // Traced values: rentTime 90 gives " (1시간30분)", 120 gives " (2시간)", 30 gives " (30분)", and 0
    // or below gives no text.
    val hourText = when {
        rentTime <= 0 -> ""
        else -> {
            val hour = if (rentTime / 60 <= 0) "" else "${rentTime / 60}"
            val min = if (rentTime % 60 <= 0) "시간" else "${if (rentTime / 60 <= 0) "30분" else "시간30분"
            }"
            " ($hour$min)"
        }
    }
    // PET reservations carry no item part. For others a null rideItemType shows as "null" after
    // the divider.
    val itemNameText = when {
        rideItemType == "PET" -> ""
        else -> "${ServiceHistoryDecoration.DIVIDER.value} ${rideItemType?.getItemName()}"
    }

    // A space always separates the time part from the item part, so a PET reservation ends in a
    // trailing space.
    return "$reservationTimeText$hourText $itemNameText"
}

/**
 * Returns the same choice as the link's host but in upper case.
 */
fun AppointedReservationHome.getContinuedReservationProductCode(): String =
    when (isFromPet) {
        true -> "PET"
        else -> "TAXI"
    }

/**
 * Wraps the localized weekday name in parentheses. The name comes from
 * TaxiPlugin.applicationContext, so the receiver's own locale plays no part.
 */
fun ZonedDateTime.getDayOfWeekToKorean(): String =
    when (dayOfWeek) {
        DayOfWeek.MONDAY -> "(${TaxiPlugin.applicationContext.getString(StringIds.base_monday)})"
        DayOfWeek.TUESDAY -> "(${TaxiPlugin.applicationContext.getString(StringIds.base_tuesday)})"
        DayOfWeek.WEDNESDAY -> "(${TaxiPlugin.applicationContext.getString(StringIds.base_wednesday)})"
        DayOfWeek.THURSDAY -> "(${TaxiPlugin.applicationContext.getString(StringIds.base_thursday)})"
        DayOfWeek.FRIDAY -> "(${TaxiPlugin.applicationContext.getString(StringIds.base_friday)})"
        DayOfWeek.SATURDAY -> "(${TaxiPlugin.applicationContext.getString(StringIds.base_saturday)})"
        DayOfWeek.SUNDAY -> "(${TaxiPlugin.applicationContext.getString(StringIds.base_sunday)})"
    }

/**
 * Splits a minute count into hours and the remainder. For example 90 gives hour 1 followed by a
 * minute part, 60 gives only the hour text, and 0 gives an empty string.
 */
fun Int.getHourString(): String {
    val hour = this / 60
    val minute = this % 60

    return if (hour > 0) {
        val hourText = StringIds.base_format_hour.format(TaxiPlugin.applicationContext, "hour" to "$hour")
        val minuteText = if (minute == 0) "" else StringIds.base_format_minute.format(TaxiPlugin.applicationContext, "minute" to "30").toString()
        "$hourText$minuteText"
    } else {
        if (minute == 0) {
            ""
        } else {
            StringIds.base_format_minute.format(TaxiPlugin.applicationContext, "minute" to "30").toString()
        }
    }
}

/**
 * Maps PET, BLACK and VAN to their Korean display names, and any other code gets a fixed fallback
 * word.
 */
fun String.getItemName(): String {
    return when (this) {
        "PET" -> {
            "펫"
        }
        "BLACK" -> {
            "블랙"
        }
        "VAN" -> {
            "벤티"
        }
        else -> {
            "알수없음"
        }
    }
}

/**
 * Reads this[0] in both branches, so an empty list throws. One item shows its name, and three
 * items show the first name with a count of 2 for the rest.
 */
fun List<LocationItem>.getLocationText(): CharSequence {
    return if (this.size < 2) {
        this[0].name as CharSequence
    } else {
        val placeName = this[0].name
        val count = size - 1
        StringIds.base_search_way_point_formet.format(TaxiPlugin.applicationContext, "place_name" to placeName, "count" to count)
    }
}

/**
 * Converts the four viewport corners to map coordinates. It returns an empty list as soon as any
 * corner can't be converted, so the result holds either four points or none.
 */
fun KakaoMap.getMapBoundary(): List<Location> {
    val llTopLeft = fromScreenPoint(this.viewport.left, this.viewport.top) ?: return emptyList()
    val llTopRight = fromScreenPoint(this.viewport.right, this.viewport.top) ?: return emptyList()
    val llBottomLeft = fromScreenPoint(this.viewport.left, this.viewport.bottom) ?: return emptyList()
    val llBottomRight = fromScreenPoint(this.viewport.right, this.viewport.bottom) ?: return emptyList()

    val mapBoundaryLocations = ArrayList<Location>()
    // The points are emitted in the order top-right, top-left, bottom-left, bottom-right, which is
    // not the order they were computed in.
    listOf(llTopRight, llTopLeft, llBottomLeft, llBottomRight).forEach {
        val location = Location(it.latitude, it.longitude)
        mapBoundaryLocations.add(location)
    }

    return mapBoundaryLocations
}

/**
 * Maps the string codes written by getRideItemPaymentMethodType back to types, with "OFFLINE"
 * becoming EXTERN. Null and unknown codes become CARD.
 */
fun String?.getPaymentProviderType(): PaymentMethodType2 =
    when (this) {
        "FAMILY_SHARE" -> PaymentMethodType2.FAMILY_SHARE
        "TPOINT" -> PaymentMethodType2.TPOINT
        "OFFLINE" -> PaymentMethodType2.EXTERN
        "CARD" -> PaymentMethodType2.CARD
        "TCARD" -> PaymentMethodType2.TCARD
        "GLOBAL_CARD" -> PaymentMethodType2.GLOBAL_CARD
        else -> PaymentMethodType2.CARD
    }

/**
 * Business calls get their own report-dialog text, and the choice rests only on isBizCall().
 */
fun TaxiCall.getReportDriverDialogMessage(context: Context): String {
    val stringId = if (isBizCall()) {
        StringResourceIds.taxi_report_biz_driver_dialog_message
    } else {
        StringResourceIds.taxi_report_driver_dialog_message
    }
    return context.getString(stringId)
}

/**
 * Returns the earliest reservable time: the current time with minutes rounded down to a multiple
 * of ten, plus ten minutes, plus the minimum offset. Offsets of 60 or more add only whole hours,
 * and smaller ones add minutes. At 14:37 with an offset of 90, this gives 14:30 + 10 minutes + 1
 * hour = 15:40.
 */
fun getReservationAbleTime(minAvailableReservationTime: Int): ZonedDateTime {
    val addHour = if (minAvailableReservationTime >= 60) minAvailableReservationTime / 60L else 0L
    val addMinute =
        if (minAvailableReservationTime < 60) minAvailableReservationTime.toLong() else 0L
    val time = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS).plusHours(
        ZonedDateTime.now().hour.toLong() + addHour
    ).plusMinutes((ZonedDateTime.now().minute / 10L * 10L) + 10L + addMinute)

    return time
}

/**
 * Chooses the failure-screen retry label per item type, and for SMART the caller's isBizCall flag
 * decides between the plus and prior wording.
 */
fun RideItem.getRetryBtnLabel(context: Context, isBizCall: Boolean = false): String {
    return when (rideItemType) {
        "NORMAL" -> context.getString(StringResourceIds.taxi_call_fail_retry_call_normal_button)
        "DELUXE" -> context.getString(StringResourceIds.taxi_call_fail_retry_deluxe)
        "ROBOT" -> context.getString(StringResourceIds.taxi_call_fail_retry_robot)
        "SMART" -> {
            if (isBizCall) context.getString(StringResourceIds.taxi_call_fail_retry_call_plus_button) else context.getString(
                StringResourceIds.taxi_call_fail_retry_paidoption_prior
            )
        }

        "VAN" -> context.getString(StringResourceIds.taxi_call_fail_retry_paidoption_venti)
        "BLUE" -> context.getString(StringResourceIds.taxi_call_fail_retry_paidoption_instant)
        "COMBINATION" -> context.getString(StringResourceIds.taxi_call_fail_retry_combination)
        "BLACK" -> context.getString(StringResourceIds.black_callfail_recall)
        else -> context.getString(StringResourceIds.taxi_call_fail_retry_solo)
    }
}

/**
 * A second retry-label mapping in which SMART depends on the item's own isBizItem, BIKE has a
 * label, and COMBINATION uses a fixed Korean literal instead of a resource.
 */
fun RideItem.getRetryButtonLabel(context: Context): String {
    return when (rideItemType) {
        "NORMAL" -> context.getString(StringResourceIds.taxi_call_fail_call_normal_taxi_button)
        "SMART" -> if (isBizItem) context.getString(StringResourceIds.taxi_call_fail_call_plus_button) else context.getString(
            StringResourceIds.taxi_call_fail_retry_call_smart_button
        )

        "BIKE" -> context.getString(StringResourceIds.taxi_call_fail_call_search_bike_button)
        "VAN" -> context.getString(StringResourceIds.taxi_call_fail_retry_call_venti_button)
        "BLUE" -> context.getString(StringResourceIds.taxi_call_fail_retry_call_blue_button)
        "BLACK" -> context.getString(StringResourceIds.taxi_call_fail_retry_call_black_button)
        "ROBOT" -> context.getString(StringResourceIds.taxi_call_fail_retry_robot)
        "COMBINATION" -> "바로호출 요청하기"
        "DELUXE" -> context.getString(StringResourceIds.taxi_call_fail_retry_call_deluxe_button)
        else -> context.getString(StringResourceIds.taxi_call_fail_retry_solo)
    }
}

/**
 * Gives the short display tag for each item type. Business SMART items get the plus tag and
 * unknown types the general taxi title.
 */
fun RideItem.getRideItemLable(context: Context): String {
    return when (rideItemType) {
        "NORMAL" -> context.getString(StringIds.home_notification_channel_common)
        "SMART" -> if (isBizItem) context.getString(StringIds.taxi_history_plus_tag) else context.getString(
            StringIds.taxi_history_prior_tag
        )

        "VAN" -> context.getString(StringIds.taxi_history_venti_tag)
        "BLUE" -> context.getString(StringIds.taxi_history_instant_tag)
        "ROBOT" -> context.getString(StringIds.taxi_history_robot_tag)
        "DELUXE" -> context.getString(StringIds.taxi_kind_deluxe)
        "BLACK" -> context.getString(StringResourceIds.black_service_name)

        else -> context.getString(StringResourceIds.taxi_title)
    }
}

/**
 * Maps each payment type to where payment happens. EXTERN and any type not listed map to OFFLINE.
 */
fun PaymentMethodType2.getRideItemPaymentLocationType(): RideItem.PaymentLocationType {
    return when (this) {
        PaymentMethodType2.CARD -> RideItem.PaymentLocationType.IN_APP
        PaymentMethodType2.TPOINT -> RideItem.PaymentLocationType.TPOINT
        PaymentMethodType2.FAMILY_SHARE -> RideItem.PaymentLocationType.FAMILY_SHARE
        PaymentMethodType2.GLOBAL_CARD -> RideItem.PaymentLocationType.GLOBAL_CARD
        PaymentMethodType2.TCARD -> RideItem.PaymentLocationType.TCARD
        else -> RideItem.PaymentLocationType.OFFLINE
    }
}

/**
 * This when has no else, so adding a PaymentLocationType constant stops compilation here until it
 * is mapped. OFFLINE maps back to EXTERN, which mirrors getRideItemPaymentLocationType.
 */
fun RideItem.PaymentLocationType.getPaymentProviderType(): PaymentMethodType2 {
    return when (this) {
        RideItem.PaymentLocationType.IN_APP -> PaymentMethodType2.CARD
        RideItem.PaymentLocationType.OFFLINE -> PaymentMethodType2.EXTERN
        RideItem.PaymentLocationType.TPOINT -> PaymentMethodType2.TPOINT
        RideItem.PaymentLocationType.FAMILY_SHARE -> PaymentMethodType2.FAMILY_SHARE
        RideItem.PaymentLocationType.GLOBAL_CARD -> PaymentMethodType2.GLOBAL_CARD
        RideItem.PaymentLocationType.TCARD -> PaymentMethodType2.TCARD
    }
}

/**
 * Writes the string codes that String?.getPaymentProviderType reads, and any other subtype falls
 * back to "CARD".
 */
fun PaymentMethod2.getRideItemPaymentMethodType(): String {
    return when (this) {
        is PaymentMethod2.KakaoPayCardMethod -> "CARD"
        is PaymentMethod2.ExternalMethod -> "OFFLINE"
        is PaymentMethod2.TPointMethod -> "TPOINT"
        is PaymentMethod2.FamilyShareMethod -> "FAMILY_SHARE"
        is PaymentMethod2.GlobalCardMethod -> "GLOBAL_CARD"
        is PaymentMethod2.TCardMethod -> "TCARD"
        else -> "CARD"
    }
}

/**
 * Only the three listed item kinds carry a search result, and every other PlaceItem yields null.
 */
fun PlaceItem.getSearchResult(): SearchResult? {
    return when (this) {
        is PlaceItem.ResultItem -> this.data
        is PlaceItem.SearchResultItem2 -> this.searchData
        is PlaceItem.HistoryItem -> this.searchData
        else -> null
    }
}

/**
 * True only when selectedTime is strictly earlier than the receiver, so the receiver acts as the
 * later bound.
 */
fun ZonedDateTime.isBeforeTime(selectedTime: ZonedDateTime): Boolean =
    selectedTime.isBefore(this)

/**
 * Compares the default zone id as text, so any other id with the same UTC offset returns false.
 */
fun isKrZone(): Boolean = TimeZone.getDefault().id == "Asia/Seoul"

/**
 * Strictly after the same local time fourteen days from now, so exactly fourteen days ahead
 * returns false.
 */
fun ZonedDateTime.isTwoWeeksAfter(): Boolean = this.isAfter(ZonedDateTime.now().plusDays(14))

/**
 * For seven or more characters it keeps the first and last three and fills the middle with x, so
 * the length stays the same. An 11-digit number formats as "010-xxxx-x678". Masking runs before
 * non-digits are stripped, so separators in the input count toward the length.
 */
fun String.maskFormatPhoneNumber(): String {
    var target = this
    if (target.length >= 7) {
        target = target.substring(0, 3) + target.substring(target.length - 3).padStart(target.length - 3, 'x')
    }

    return target.formatPhoneNumber()
}

/**
 * Moves the time thirty minutes earlier.
 */
fun ZonedDateTime.minusMinutesForContinuedReservation(): ZonedDateTime = this.minusMinutes(30)

fun ZonedDateTime.showDate(): String {
    // KR 시간이면 내일, 오늘이라고 표시
    val fixDateInt = format(DateTimeFormatter.ofPattern("yyyyMMdd")).toInt()
    val currentDateInt =
        ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")).toInt()
    // This is the day count between the two dates. 0 means the same date, any
    // positive value a later one, and only exactly 1 selects the tomorrow text.
    val dayOfWeek = ChronoUnit.DAYS.between(ZonedDateTime.now().toLocalDate(), toLocalDate()).toInt()
    var timeText = ""

    // The "yy." prefix is kept only by the plain date branches, because the tomorrow and today
    // branches replace timeText entirely.
    if (ZonedDateTime.now().year < format(DateTimeFormatter.ofPattern("yyyy")).toInt()) {
        timeText += "${format(DateTimeFormatter.ofPattern("yy"))}."
    }

    timeText = if (dayOfWeek > 0) {
        // The tomorrow word is used only for exactly one day ahead in the Seoul zone, and
        // elsewhere the date is written out.
        if (dayOfWeek == 1 && isKrZone()) {
            "${TaxiPlugin.applicationContext.getString(
                StringIds.base_tomorrow
            )} "
        } else {
            timeText + "${format(
                DateTimeFormatter.ofPattern("MM.dd")
            )}${getDayOfWeekToKorean()}"
        }
    } else if (dayOfWeek == 0) {
        // Today's date gives the today word only in the Seoul zone.
        if (isKrZone()) {
            TaxiPlugin.applicationContext.getString(StringIds.base_today)
        } else {
            timeText + "${format(
                DateTimeFormatter.ofPattern("MM.dd")
            )}${getDayOfWeekToKorean()}"
        }
    } else {
        // Past dates are always written out as MM.dd(day).
        timeText + "${format(DateTimeFormatter.ofPattern("MM.dd"))}${getDayOfWeekToKorean()}"
    }

    return timeText
}

/**
 * Like showDate, but it uses the today and tomorrow words in every zone and always ends with the
 * HH:mm time.
 */
fun ZonedDateTime.showDateText(): String {
    // KR 시간이면 내일, 오늘이라고 표시
    val fixDateInt = format(DateTimeFormatter.ofPattern("yyyyMMdd")).toInt()
    val currentDateInt =
        ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")).toInt()
    val dayOfWeek = ChronoUnit.DAYS.between(ZonedDateTime.now().toLocalDate(), toLocalDate()).toInt()
    val builder = StringBuilder()

    val yearText = if (ZonedDateTime.now().year < format(DateTimeFormatter.ofPattern("yyyy")).toInt()) {
        "${format(DateTimeFormatter.ofPattern("yy"))}."
    } else {
        ""
    }

    // Any date not after today, including past ones, takes the today text, and the year prefix
    // appears only for dates two or more days ahead.
    if (dayOfWeek > 0) {
        if (dayOfWeek == 1) {
            builder.append(TaxiPlugin.applicationContext.getString(StringIds.base_tomorrow)).append(
                " "
            )
        } else {
            builder.append(yearText).append(format(DateTimeFormatter.ofPattern("MM.dd"))).append(
                getDayOfWeekToKorean()
            ).append(" ")
        }
    } else {
        builder.append(TaxiPlugin.applicationContext.getString(StringIds.base_today)).append(
            " "
        )
    }

    builder.append(format(DateTimeFormatter.ofPattern("HH:mm")))
    return builder.toString()
}

fun ZonedDateTime.showTime(): String = format(DateTimeFormatter.ofPattern("HH:mm"))

@SuppressLint("NewApi")
fun TaxiCall.toCallOption(): CallOption =
    CallOption().apply {
        origin = this@toCallOption.origin
        // The source tag is derived from the origin's generateFrom value, lowercased with the
        // default locale, and is set on the CallOption's origin that was just assigned from the
        // call.
        this@toCallOption.origin.generateFrom?.apply {
            origin?.source = this.toLowerCase().toLocationSource().toSource()
        }
        destination = this@toCallOption.destination
        returnTaxiOnly = this@toCallOption.returnTaxiOnly
        guestPhone = this@toCallOption.guest?.phone
        coupon = this@toCallOption.coupon
        bizPassword = this@toCallOption.bizPassword
        bizPayType = this@toCallOption.bizGroup?.payType
        rideItem = this@toCallOption.rideItem
        bizGroup = this@toCallOption.bizGroup?.convertGroup()
        // Marks prepayment only when payment happens in the app.
        isPrePay = this@toCallOption.rideItem.paymentLocationType == RideItem.PaymentLocationType.IN_APP
        // The app location falls back to the origin coordinates when the call has none.
        appLocationLat = this@toCallOption.appLocationLat ?: this@toCallOption.origin.latitude
        appLocationLng = this@toCallOption.appLocationLng ?: this@toCallOption.origin.longitude
        referrer = this@toCallOption.referrer
        estimatedTotalFare = this@toCallOption.estimatedTotalFare

        // 예약이면 reservation 추가
        this@toCallOption.reservation?.let { reservation ->
            val locationList = ArrayList<LocationItem>()
            // Each route point becomes a LocationItem whose place id is set only for PLACE type,
            // matched without regard to case. LAND becomes JIBUN and unknown types become PLACE,
            // and the route name fills both name fields.
            reservation.routes.forEach {
                locationList.add(
                    LocationItem(
                        it.lat,
                        it.lng,
                        if (it.type.equals("PLACE", true)) {
                            it.placeId.toString()
                        } else {
                            null
                        },
                        when (it.type.uppercase(Locale.ENGLISH)) {
                            "PLACE".uppercase(Locale.ENGLISH) -> LocationItem.Type.PLACE
                            "ROAD".uppercase(Locale.ENGLISH) -> LocationItem.Type.ROAD
                            "LAND".uppercase(Locale.ENGLISH) -> LocationItem.Type.JIBUN
                            "REGION".uppercase(Locale.ENGLISH) -> LocationItem.Type.REGION
                            else -> LocationItem.Type.PLACE
                        },
                        it.name,
                        it.name
                    )
                )
            }
            // The reservation time is rebuilt in the device's default zone, not in Asia/Seoul.
            state = ReservationInfoData(
                locationList,
                ZonedDateTime.ofInstant(reservation.reservedAt?.toInstant(), ZoneId.systemDefault()),
                reservation.duration
            )
            // Only RESERVATION and TIME_PLAN demand types get a service marker, and any other type
            // clears it to null.
            this.reservation = when (this@toCallOption.rideItem.demandType) {
                "RESERVATION" -> ServiceMarker.Reservation
                "TIME_PLAN" -> ServiceMarker.TimePlan
                else -> null
            }
            selectedPetsList = this@toCallOption.petsList
        }

        // A missing payment method is treated as IN_APP, which ends in "CARD". FAMILY_SHARE also
        // ends in "CARD" because it has no branch of its own.
        paymentMethodType = when (this@toCallOption.paymentMethod?.type ?: "IN_APP") {
            "TPOINT" -> "TPOINT"
            "OFFLINE" -> "OFFLINE"
            "TCARD" -> "TCARD"
            "GLOBAL_CARD" -> "GLOBAL_CARD"
            else -> "CARD"
        }
    }

fun Date.toDateTimeString(s: String = "."): String =
    this.format("HH${s}mm")

fun ArrayList<PlaceItem>.toLocationItemList(): List<LocationItem> {
    return this.map {
        it.toLocationItem()
    }
}

/**
 * Uses the default locale, so results can differ under locales with special casing rules. The pet
 * and taxi link hosts and the origin source tag go through it.
 */
fun String.toLowerCase(): String = this.lowercase(Locale.getDefault())

fun String.toUpperCase(): String = this.uppercase(Locale.getDefault())

/**
 * CallOption version of the route text, with the same arrow divider and empty text for a missing
 * endpoint.
 */
fun CallOption.getContinuedReservationMessage1(): String {
    val origText = origin?.displayName ?: ""
    val divider = ServiceHistoryDecoration.ARROW_RIGHT.value
    val destText = destination?.displayName ?: ""

    return "$origText$divider$destText"
}

/**
 * Reads the date and rental length from state, and a missing state or rentTime counts as no
 * duration. The rental text follows the same traced cases as the AppointedReservationHome version.
 */
fun CallOption.getContinuedReservationMessage2(): String {
    val reservationTimeText = state?.reservationTime?.convertReservationTimeForContinuedReservation() ?: ""
    val hourText = when {
        (state?.rentTime ?: -1) <= 0 -> ""
        else -> {
            val hour = (state?.rentTime ?: 0).let { if (it / 60 <= 0) "" else "${it / 60}" }
            val min = (state?.rentTime ?: 0).let { if (it % 60 <= 0) "시간" else "${if (it / 60 <= 0) "30분" else "시간30분" }" }
            " ($hour$min)"
        }
    }
    // Uses a literal "| " divider rather than the decoration constant used by the
    // AppointedReservationHome version.
    val itemNameText = when {
        rideItem?.rideItemType == "PET" -> ""
        else -> "| ${rideItem?.rideItemType?.getItemName()}"
    }

    return "$reservationTimeText$hourText $itemNameText"
}

/**
 * Builds the same link as the AppointedReservationHome version, but decides pet versus taxi from
 * rideItemType == "PET" and reads the duration and basedate from state.
 */
fun CallOption.getContinuedReservationAppScheme(): String {
    val originLat = origin?.latitude
    val originLng = origin?.longitude
    val destLat = destination?.latitude
    val destLng = destination?.longitude
    val originName = origin?.displayName
    val destName = destination?.displayName
    val itemType = rideItem?.rideItemType
    val rentTimeText = if ((state?.rentTime ?: -1) > 0) "&duration=${state?.rentTime ?: 0}" else ""
    val baseDate = state?.reservationTime?.getContinuedReservationAppSchemeBaseDate()

    val serviceName = when (rideItem?.rideItemType == "PET") {
        true -> "PET".toLowerCase()
        else -> "TAXI".toLowerCase()
    }

    return "kakaot://${serviceName}/set?origin_lat=$originLat" +
        "&origin_lng=$originLng&dest_lat=$destLat&dest_lng=$destLng&origin_name=$originName&dest_name=$destName" +
        "&item_type=$itemType&demand_type=RESERVATION$rentTimeText&basedate=$baseDate&ref=explore_history"
}
