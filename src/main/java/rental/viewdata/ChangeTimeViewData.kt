/*
 * Singleton view item with no data, told apart only by its type.
 */
package rental.viewdata

data object ChangeTimeViewData : ViewData()
