/*
 * Outcomes of a request, including a denial not yet classified.
 */
package app.permission

enum class PermissionState {
    GRANTED,
    NOT_GRANTED_UNKNOWN,
    NOT_GRANTED_DO_NOT_SHOW_AGAIN,
    NOT_GRANTED_RESOLVABLE
}
