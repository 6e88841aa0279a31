/*
 * Holds the Mavericks state for a skippable pick-up date picker as one validation result for the
 * selected date, which starts as Ok(true). Every DateValidation variant exposes isAvailable and
 * may add the limits tied to that outcome.
 */
package com.kakao.rentcar.presentation.dialog.datetimepicker.skippable

import com.airbnb.mvrx.MavericksState

data class SkippablePickUpDateState(
    val selectedDateValidation: DateValidation = DateValidation.Ok(true),
) : MavericksState {

    /**
     * Being sealed, a when over DateValidation must handle all six variants unless it has an else
     * branch.
     */
    sealed interface DateValidation {

        val isAvailable: Boolean

        data class Ok(
            override val isAvailable: Boolean,
        ) : DateValidation

        /**
         * Every variant takes isAvailable from its caller, so a failing variant can still carry
         * true.
         */
        data class RequireMoreThenMinHours(
            override val isAvailable: Boolean,
            val bufferMinHours: Int,
        ) : DateValidation

        data class RequireLessThenMaxHours(
            override val isAvailable: Boolean,
            val bufferMaxDays: Int,
        ) : DateValidation

        /**
         * Day start and end times are kept as separate Int hours and minutes, unlike the String
         * hour and min of the BeforeTheOpen variants.
         */
        data class NotAvailableTime(
            override val isAvailable: Boolean,
            val dayStartHours: Int,
            val dayStartMinutes: Int,
            val dayEndHours: Int,
            val dayEndMinutes: Int,
        ) : DateValidation

        data class BeforeTheOpenToday(
            override val isAvailable: Boolean,
            val hour: String,
            val min: String,
        ) : DateValidation

        data class BeforeTheOpenTomorrow(
            override val isAvailable: Boolean,
            val hour: String,
            val min: String,
        ) : DateValidation
    }
}
