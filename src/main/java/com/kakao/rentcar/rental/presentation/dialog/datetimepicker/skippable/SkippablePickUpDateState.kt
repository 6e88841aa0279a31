/*
 * Describes the pickup date screen state as a single validation outcome, which defaults to an
 * available Ok result. Each DateValidation case carries an availability flag plus the data needed
 * to explain a rejection, such as buffer limits, an opening time or a daily time window.
 */
package com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable

import com.airbnb.mvrx.MavericksState

data class SkippablePickUpDateState(
    val selectedDateValidation: DateValidation = DateValidation.Ok(true)
) : MavericksState {

    /**
     * Every case declares isAvailable, so callers can read it without matching on the case.
     */
    sealed interface DateValidation {
        val isAvailable: Boolean

        data class Ok(
            override val isAvailable: Boolean
        ) : DateValidation

        data class RequireLessThenMaxHours(
            override val isAvailable: Boolean,
            val bufferMaxDays: Int
        ) : DateValidation

        data class RequireMoreThenMinHours(
            override val isAvailable: Boolean,
            val bufferMinHours: Int
        ) : DateValidation

        /**
         * Hour and minute are kept as strings here, unlike the integer fields of NotAvailableTime.
         */
        data class BeforeTheOpenToday(
            override val isAvailable: Boolean,
            val hour: String,
            val min: String
        ) : DateValidation

        data class BeforeTheOpenTomorrow(
            override val isAvailable: Boolean,
            val hour: String,
            val min: String
        ) : DateValidation

        /**
         * Start and end of the daily window are stored as separate hour and minute integers.
         */
        data class NotAvailableTime(
            override val isAvailable: Boolean,
            val dayStartHours: Int,
            val dayStartMinutes: Int,
            val dayEndHours: Int,
            val dayEndMinutes: Int,
        ) : DateValidation
    }
}
