/*
 * Closed two-valued visibility flag: either shown or hidden.
 */
package app.suspension.visibility

sealed class VisibilityState {
    data object Show : VisibilityState()
    data object Hide : VisibilityState()
}
