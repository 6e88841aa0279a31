/*
 * Validates a user name in two stages, checking presence and length before characters, and returns
 * Success, None, or one of two Fail results with different messages.
 */
package app.logistics.usecase

import app.logistics.strings.LogisticsStringIds
import app.ui.common3.ValidationResult
import app.util.isValidUserName
import app.util.StringProvider

class UserNameValidator(resourceProvider: StringProvider) {
    private val invalidUserNameResult = ValidationResult.Fail(
        resourceProvider.getString(
            LogisticsStringIds.logistics_address_input_invalid_user_name
        )
    )
    private val invalidCharactersResult = ValidationResult.Fail(
        resourceProvider.getString(
            LogisticsStringIds.logistics_address_input_invalid_characters
        )
    )

    operator fun invoke(
        userName: String,
        maxNameLength: Int = 10,
        ignoreEmpty: Boolean = false
    ): ValidationResult {
        return when {
            // Blank names and names longer than maxNameLength fail here; with the default 10, an
            // 11-character name is rejected before its characters are checked.
            !(userName.isNotBlank() && maxNameLength >= userName.length) ->
                when {
                    // Only a truly empty string can yield None, so a whitespace-only name still
                    // gets the invalid-name failure even when ignoreEmpty is true.
                    ignoreEmpty && userName.isEmpty() -> ValidationResult.None
                    else -> invalidUserNameResult
                }

            // Runs only for non-blank names within the length limit.
            isValidUserName(userName) -> ValidationResult.Success
            else -> invalidCharactersResult
        }
    }
}
