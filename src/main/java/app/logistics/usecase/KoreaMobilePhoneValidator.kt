/*
 * Maps a phone string to a ValidationResult with the Korea mobile-number check: Success when it
 * passes, None for an empty string when allowed, otherwise a shared Fail.
 */
package app.logistics.usecase

import app.logistics.strings.LogisticsStringIds
import app.ui.common3.ValidationResult
import app.util.PhoneNumberFormatter
import app.util.StringProvider

class KoreaMobilePhoneValidator(resourceProvider: StringProvider) {
    private val invalidPhoneResult = ValidationResult.Fail(
        resourceProvider.getString(
            LogisticsStringIds.logistics_address_input_invalid_phone_number
        )
    )

    operator fun invoke(userPhone: String, ignoreEmpty: Boolean = false): ValidationResult {
        return when {
            PhoneNumberFormatter.isValidKoreaMobilePhoneNumber(userPhone) -> ValidationResult.Success
            // Reached only after the format check fails, so an empty string gives None only when
            // ignoreEmpty is true.
            ignoreEmpty && userPhone.isEmpty() -> ValidationResult.None
            else -> invalidPhoneResult
        }
    }
}
