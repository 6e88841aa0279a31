/*
 * Holds the immutable outcome of checking a query: an optional title and message, the validity and
 * limit flags, and an ErrorCode.
 */
package geo

data class QueryValidationResult(
    val errorTitle: String?,
    val errorMessage: String?,
    val isValid: Boolean,
    val needLimit: Boolean,
    val type: ErrorCode
) {
    override fun toString(): String {
        return "QueryValidationResult(errorTitle=$errorTitle, errorMessage=$errorMessage, isValid=$isValid, needLimit=$needLimit, type=$type)"
    }
}
