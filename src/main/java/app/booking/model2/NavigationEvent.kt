/*
 * Closed set of three navigation signals, each a stateless singleton object.
 */
package app.booking.model2

sealed class NavigationEvent {
    data object BackButton : NavigationEvent()
    data object Expanded : NavigationEvent()
    data object Origin : NavigationEvent()
}
