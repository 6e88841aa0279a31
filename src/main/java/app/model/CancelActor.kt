/*
 * Party a cancellation is attributed to; toCanceled picks UNKNOWN for unmatched codes.
 */
package app.model

enum class CancelActor {
    BILLING, RIDER, ERROR, DRIVER, UNKNOWN
}
