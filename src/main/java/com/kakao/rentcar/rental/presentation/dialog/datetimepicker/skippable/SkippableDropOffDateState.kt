/*
 * Keeps the drop-off date screen's Mavericks state: one validation result for the chosen date,
 * which is Available until a new state replaces it.
 */
package com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable

import com.airbnb.mvrx.MavericksState

data class SkippableDropOffDateState(
    val selectedDateValidation: DateValidation = DateValidation.Available,
) : MavericksState {
    /**
     * Every result exposes isAvailable. Only Available fixes it at true. Each data class takes it
     * as a constructor value, next to its own limits.
     */
    interface DateValidation {
        val isAvailable: Boolean

        object Available : DateValidation {
            override val isAvailable = true
        }

        data class Ok(override val isAvailable: Boolean) : DateValidation

        data class RequireLessThenMaxHours(
            override val isAvailable: Boolean,
            val durationMaxDays: Int
        ) : DateValidation

        data class RequireMoreThenMinHours(
            override val isAvailable: Boolean,
            val durationMinHours: Int
        ) : DateValidation

        /**
         * Gives the day's start and end as separate hour and minute values.
         */
        data class NotAvailableTime(
            override val isAvailable: Boolean,
            val dayStartHours: Int,
            val dayStartMinutes: Int,
            val dayEndHours: Int,
            val dayEndMinutes: Int
        ) : DateValidation
    }
}
