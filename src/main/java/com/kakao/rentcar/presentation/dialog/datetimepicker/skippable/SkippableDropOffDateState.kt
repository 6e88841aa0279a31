/*
 * Mavericks state holding the validation result for a selected drop-off date; it defaults to an
 * available Ok result, so a fresh state reports no problem.
 */
package com.kakao.rentcar.presentation.dialog.datetimepicker.skippable

import com.airbnb.mvrx.MavericksState

data class SkippableDropOffDateState(
    val selectedDateValidation: DateValidation = DateValidation.Ok(true)
) : MavericksState {

    /**
     * Every variant exposes isAvailable, and each non-Ok variant also carries the limit values
     * that apply to its case.
     */
    sealed interface DateValidation {
        val isAvailable: Boolean

        data class Ok(override val isAvailable: Boolean) :
            DateValidation

        data class RequireMoreThenMinHours(
            override val isAvailable: Boolean,
            val durationMinHours: Int
        ) :
            DateValidation

        /**
         * Although named for hours, this variant stores its limit in days.
         */
        data class RequireLessThenMaxHours(
            override val isAvailable: Boolean,
            val durationMaxDays: Int
        ) :
            DateValidation

        /**
         * Holds the day's start and end times as separate hour and minute values.
         */
        data class NotAvailableTime(
            override val isAvailable: Boolean,
            val dayStartHours: Int,
            val dayStartMinutes: Int,
            val dayEndHours: Int,
            val dayEndMinutes: Int,
        ) :
            DateValidation

    }
}
