/*
 * A navigation outcome: do nothing, go to the map, or pop the back stack.
 */
package booking.cancellation

sealed class NavigationAction {
  data object NoAction : NavigationAction()
  data object ToMapAction : NavigationAction()
  data object PopBackStackAction : NavigationAction()
}
