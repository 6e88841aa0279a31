package validation

import app.ui.common3.ValidationResult

/**
 * Outcome of checking one input field of the older request-address form: valid, or invalid with
 * the message the field shows.
 */
sealed class ValidationState {
    data object Valid : ValidationState()
    data class Invalid(val message: String?) : ValidationState()

    companion object {
        /** Success is valid; a failure (or an input not checked yet) is invalid with its message. */
        fun from(result: ValidationResult): ValidationState = when (result) {
            ValidationResult.Success -> Valid
            is ValidationResult.Fail -> Invalid(result.message)
            ValidationResult.None -> Invalid(null)
        }
    }
}
