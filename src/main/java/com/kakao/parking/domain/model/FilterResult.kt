/*
 * Holds a parking search filter made of a day, an hour and a mutable list of selected parking lot
 * types, and derives request and log values from it. getFilterValue turns the type list into one
 * comma-joined string, which showLog also uses. getDate maps the day to a Date, and deepCopy
 * returns an instance that shares no state with this one.
 */
package com.kakao.parking.domain.model

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.kakao.parking.data.model.Day
import com.kakao.parking.util.getToday
import com.kakao.parking.util.getTomorrow
import timber.log.Timber
import java.util.Date

data class FilterResult(
    var day: Day = DEFAULT_DAY,
    var hour: Int = DEFAULT_HOUR,
    var parkingLotTypes: MutableList<ParkingLotType> = mutableListOf()
) {
    // @formatter:off
    companion object {
        val DEFAULT_DAY = Day.TODAY
        const val DEFAULT_HOUR = 1
    }
    // @formatter:on

    enum class ParkingLotType(val value: String) {
        FREE_PARKING("free_parking"),
        RESERVED("reserved"),
        ONSITE("onsite"),
        PUBLIC_SERVICE("public_service"),
        NON_MECHANICAL("non_mechanical");
    }

    enum class SortType(val value: String) {
        RECOMMEND("recommend"),
        LOW_PRICE("low_price"),
        LOW_DIFFICULTY("low_difficulty")
    }

    /**
     * The object is written to JSON and parsed back, so the copy gets a new parkingLotTypes list
     * and later edits to either list don't reach the other.
     */
    fun deepCopy(): FilterResult {
        return Gson().fromJson(Gson().toJson(this), FilterResult::class.java)
    }

    fun isSelectedParkingLotTpye(parkingLotType: ParkingLotType): Boolean {
        return parkingLotTypes.contains(parkingLotType)
    }

    fun isContainsFreeParkingType(): Boolean {
        return parkingLotTypes.contains(ParkingLotType.FREE_PARKING)
    }

    /**
     * Joins each type's value in list order with commas and no spaces. For example, [FREE_PARKING,
     * ONSITE] gives "free_parking,onsite", an empty list gives an empty string, and duplicates are
     * kept.
     */
    fun getFilterValue(): String {
        var value = ""

        parkingLotTypes.forEachIndexed { index, type ->
            if (index > 0) value += ","
            value += type.value
        }

        return value
    }

    fun getDate(): Date {
        // Any day other than Day.TODAY gives tomorrow's date.
        return if (this.day == Day.TODAY) getToday()
        else getTomorrow()
    }

    @SuppressLint("BinaryOperationInTimber")
    fun showLog() {
        Timber.d(
            "***FilterResult LOG***" +
                "\nfilter.day=${day.name}" +
                "\nfilter.hour=$hour" +
                "\nfilter.parkingLotTypes=${getFilterValue()}"
        )
    }
}
