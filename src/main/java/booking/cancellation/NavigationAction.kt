package booking.cancellation

/**
 * Closed set of cases, so a `when` over it needs no else branch.
 */
sealed class NavigationAction {
  data object None : NavigationAction()
  data object ToMap : NavigationAction()
  data object PopBackStack : NavigationAction()
}
