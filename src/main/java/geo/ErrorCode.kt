/*
 * Lists the kinds of error that QueryValidationResult can report in its type field.
 */
package geo

enum class ErrorCode {
    EMPTY,
    OVER_FLOW,
    INVALID_CHAR,
    UNKNOWN
}
