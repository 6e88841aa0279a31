/*
 * Validates a phone string with the general Korean phone-number check, returning Success, None for
 * an allowed empty input, or a shared Fail.
 */
package app.logistics.usecase

import app.logistics.strings.LogisticsStringIds
import app.ui.common3.ValidationResult
import app.util.isValidKoreanPhoneNumber
import app.util.StringProvider

class KoreanPhoneValidator(resourceProvider: StringProvider) {
    /**
     * Built once when the validator is created and returned for every failing input, so the
     * message is looked up only once.
     */
    private val invalidPhoneResult = ValidationResult.Fail(
        resourceProvider.getString(
            LogisticsStringIds.logistics_address_input_invalid_phone_number
        )
    )

    operator fun invoke(userPhone: String, ignoreEmpty: Boolean = false): ValidationResult {
        return when {
            isValidKoreanPhoneNumber(userPhone) -> ValidationResult.Success
            ignoreEmpty && userPhone.isEmpty() -> ValidationResult.None
            else -> invalidPhoneResult
        }
    }
}
