/*
 * Three-state validation outcome: not yet checked, passed, or failed with an optional message.
 */
package app.ui.common3

sealed class ValidationResult {
    data object Success : ValidationResult()
    data class Fail(val message: String? = null) : ValidationResult()
    data object None : ValidationResult()
}
